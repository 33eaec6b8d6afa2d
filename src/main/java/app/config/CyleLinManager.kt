/*
 * Initializes the ad SDK through a companion-object singleton and reports completion to an
 * optional InitCallback. initSdk resets the shared flags, stores the callback, posts a 2-second
 * timeout on the main looper, then hands the configuration and internalListener to SdkInitManager.
 * Completion can come from the listener (code 1, no ADNs fetched, or enough ADN results) or from
 * the timeout. completeInit is guarded by isInitialized, so whichever trigger arrives first wins
 * and the rest are ignored. All fields live in the companion and are shared by every
 * CyleLinManager instance.
 */
package app.config

import ads.report.event.EventConfig as AdReportLogger
import ads.report.event.SdkInfo
import android.os.Handler
import android.os.Looper
import com.cylelin.base.LogUtils as PrefsLog
import com.cylelin.ads.InternalSdkInitialListener
import com.cylelin.base.SdkInitManager
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.sdk.BaseMPInit
import com.cylelin.sdk.MPSdkConfiguration
import com.cylelin.utils.Logger

/**
 * CyleLin SDK 管理类
 * 
 * 特点：
 * - 使用 MPSdkConfiguration 配置类
 * - 使用 InternalSdkInitialListener 监听器
 */
class CyleLinManager {
    /**
     * Because this object is the BaseMPInit implementation, its state outlives any single manager
     * instance.
     */
    companion object CyleLinInit : BaseMPInit() {
        private const val TAG = "CyleLin"
        private var initCallback: InitCallback? = null
        private var isInitialized = false
        private var adnInitCount = 0
        private var adnCount: Int = 0

        private var mainHandler: Handler? = Handler(Looper.getMainLooper())
        private var internalListener: InternalSdkInitialListener? = object : InternalSdkInitialListener {
            override fun onInitComplete(code: Int, msg: String?) {
                PrefsLog.log(TAG, "onInitComplete  msg: $msg")
                // Other codes are only logged; completion is then left to the ADN count checks or
                // the timeout.
                if (code == 1) {
                    CyleLinInit.completeInit(msg)
                }
            }

            override fun onFetchConfigsComplete(isSuccessful: Boolean, msg: String?, adnCount: Int) {
                PrefsLog.log(TAG, "onFetchConfigsComplete   isSuccessful:${isSuccessful}   adnCount:${adnCount}  msg: ${msg} ")
                CyleLinInit.setAdnCount(adnCount)
                // A count of zero or less means no onADNInitComplete calls are expected, so
                // completion cannot wait for them.
                if (adnCount <= 0) {
                    CyleLinInit.completeInit( msg)
                }
            }

            override fun onADNInitComplete(adnName: String?, info: Error?) {
                PrefsLog.log(
                    TAG,
                    "onADNInitComplete   adnName:${adnName}" + "  " + info?.message
                )
                if (info != null) {
                    Logger.Printer.log(2, "[$TAG]", "sdk init error:" + info.message)

                }
                // The counter advances whether or not the ADN reported an error, so failed ADNs
                // count toward completion.
                CyleLinInit.setAdnInitCount(CyleLinInit.getAdnInitCount() + 1)
                // 最多等待前 5 个 ADN 初始化完成
                if (CyleLinInit.getAdnCount() >= 5 && CyleLinInit.getAdnInitCount() == 5) {
                    CyleLinInit.completeInit( "")
                    return
                }
                if (CyleLinInit.getAdnCount() == CyleLinInit.getAdnInitCount()) {
                    CyleLinInit.completeInit( "")
                    return
                }
            }

            override fun onSDKInitFailure(info: Error?) {
                PrefsLog.log(TAG, "onSDKInitFailure  ${info?.message}")
                // isInitialized is set here, so a pending timeout does not call
                // onInitComplete afterwards.
                CyleLinInit.setInitialized(true)
                // This sets the flag without clearing the handler, so the timeout still fires
                // later but completeInit then skips it.
                CyleLinInit.getInitCallback()?.onInitFailure(info)
            }
        }

        override fun initSdk(configuration: MPSdkConfiguration, callback: InitCallback?) {
            // 调试模式
            if (configuration.isDebug) {
                setLogLevel(LogLevel.DEBUG)
            }

            // These are reset before the SDK starts so that callbacks from this run begin from a
            // clean count and an unfinished state.
            isInitialized = false
            adnInitCount = 0
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            setInitCallback(callback)

            PrefsLog.init()

            // On failure this returns before the timeout is posted and before SdkInitManager runs,
            // but the callback set above stays stored.
            if (!verifySdkSupport(configuration, internalListener)) {
                return
            }
            try {
                configuration.context?.let {
                    logGrantedPermissions(
                        it,
                        arrayOf(
                            android.Manifest.permission.INTERNET,
                            android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.ACCESS_NETWORK_STATE
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                CrashManager.reportException(TAG, "initialize", e)
            }
            // 2 秒后仍未完成则强制回调
            mainHandler?.postDelayed({
                PrefsLog.log(TAG, "postDelayed  InitCompleteCallBack")
                completeInit("")
            }, 2000)
            // 初始化 CyleLin SDK
            SdkInitManager.initSdk(
                configuration,
                internalListener
            )
        }

        override fun startSdk(configuration: MPSdkConfiguration) {
            // With a null callback, completeInit returns at its first check, so isInitialized is
            // never set and the timeout does nothing.
            initSdk(configuration, null)
        }

        override fun getSdkVersion(): String {
            return SdkInfo.instance.getVersion()
        }

        private fun completeInit(message: String?) {
            // This returns before touching any state, so a later trigger can still complete once a
            // callback is present.
            getInitCallback() ?: return
            if (!isInitialized()) {
                // 移除剩余回调
                mainHandler?.removeCallbacksAndMessages(null)
                // From here on, mainHandler stays null until a later initSdk call recreates
                // it.
                mainHandler = null

                setInitialized(true)
                getInitCallback()?.onInitComplete(message)
                PrefsLog.log(TAG, "Init Complete CallBack")
            }
        }

        override fun setCertPem(certpemStr: String) {
            AdReportLogger.instance.setCertPem(certpemStr)
        }

        override fun setData(data: String) {
            AdReportLogger.instance.setData(data)

        }

        override fun setChannel(channel: String) {
            AdReportLogger.instance.setChannel(channel)
        }

        override fun setSubChannel(channel: String) {
            AdReportLogger.instance.setSubChannel(channel)
        }

        fun setInitCallback(callback: InitCallback?) {
            initCallback = callback
        }

        fun getInitCallback(): InitCallback? {
            return initCallback
        }

        fun setInitialized(isInit: Boolean) {
            isInitialized = isInit
        }

        fun isInitialized(): Boolean {
            return isInitialized
        }

        fun setAdnInitCount(count: Int) {
            adnInitCount = count
        }

        fun getAdnInitCount(): Int {
            return adnInitCount
        }

        fun setAdnCount(count: Int) {
            adnCount = count
        }

        fun getAdnCount(): Int {
            return adnCount
        }
    }

    /**
     * This clears the companion's shared handler, which cancels any pending timeout for the whole
     * singleton and not just this instance.
     */
    fun destroy() {
        try {
            // 移除handle
            mainHandler?.removeCallbacksAndMessages(null)
            mainHandler = null
        } catch (e : java.lang.Exception) {
            Logger.Printer.log(3, TAG, "destroy e!")
            CrashManager.reportException(TAG, "destroy", e)

        }
    }
}
