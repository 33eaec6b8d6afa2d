// Stand-in for the AppLog SDK's OneKit Device service (services.DeviceImpl): the service object
// app.registry.DeviceRegistrar hands out once AppLog has a device id; no members are called.
package services;

import com.volcengine.onekit.service.Device;

public class DeviceImpl implements Device {
}
