// Stand-in for the AppLog SDK's OneKit Analytics service (services.AnalyticsImpl): the service
// object app.registry.AnalyticsRegistrar hands out; no members are called.
package services;

import com.volcengine.onekit.service.Analytics;

public class AnalyticsImpl implements Analytics {
}
