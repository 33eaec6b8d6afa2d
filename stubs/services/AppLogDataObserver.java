// Stand-in for the AppLog SDK's OneKit observer (services.AppLogDataObserver): when AppLog reports
// a device id, it stops observing and runs the waiting component factory again.
package services;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.component.ComponentFactory;

public class AppLogDataObserver implements IDataObserver {
    private final ComponentFactory<?> factory;
    private final ComponentContainer container;

    public AppLogDataObserver(ComponentFactory<?> factory, ComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public void onIdLoaded(String did, String iid, String ssid) {
        if (TextUtils.isEmpty(did)) return;
        AppLog.removeDataObserver(this);
        factory.create(container);
    }
}
