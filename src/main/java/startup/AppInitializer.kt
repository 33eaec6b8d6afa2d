package startup

import android.app.Application
import app.context.AppContextHolder
import app.storage.ActivityLifecycleListener
import app.tracking.AppActivityTracker
import com.hz.wzsdk.implarchitecture.api.SdkApiHolder
import com.hz.wzsdk.sdk.api.SDKFunApiImpl
import daldaDor.AdBridge

/**
 * App-wide set-up that App.onCreate runs once, after the androidx.startup initializers: the SDK
 * function api (SdkApiHolder), the ad event bridge and the activity lifecycle listeners (the
 * ad-cache refresh with the activity registry, and the page tracking of the ad events).
 */
object AppInitializer {

    private var initialized = false

    fun init() {
        if (initialized) return
        initialized = true
        val application = AppContextHolder.getContext() as Application
        SdkApiHolder.sdkFunApi = SDKFunApiImpl()
        AdBridge.getInstance().init()
        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
        application.registerActivityLifecycleCallbacks(AppActivityTracker())
    }
}
