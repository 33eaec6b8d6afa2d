/*
 * Sets up the app's third-party SDKs and background requests at startup, and runs only after
 * LocalDataSourceInitializer. If a member id and token are already stored, it loads the user SDK
 * and requests the Kuaishou ad config at once; otherwise it waits for model.deviceIdAndToken to
 * emit LoggedIn. Each LoggedIn emission also triggers crash-report tagging, config and report
 * requests, and the ad timers. Events from EventCenter are routed to matching calls on the view
 * models. The Kuaishou ad SDK is initialized only after its provider config returns.
 */
package com.hz.wzsdk.sdk.api.init

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.hz.wzsdk.architecture.extension.appViewModelFactory
import com.hz.wzsdk.architecture.extension.appViewModelStore
import com.hz.wzsdk.architecture.extension.createViewModelLazy
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.implarchitecture.ad.TimerViewModel
import com.hz.wzsdk.implarchitecture.base.BaseInitializer
import com.hz.wzsdk.implarchitecture.common.CommonResult
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.config.ConfigViewModel
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.entity.AdProviderData
import com.hz.wzsdk.implarchitecture.event.EventCenter
import com.hz.wzsdk.implarchitecture.init.LocalDataSourceInitializer
import com.hz.wzsdk.implarchitecture.risk.RiskManager
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.sdk.api.module.report.ReportViewModel
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.SdkConfig as KsSdkConfig
import com.tencent.bugly.crashreport.CrashReport
import app.token.DeviceInfoUtils
import auth.state.AuthState

class MultipleSdkInitializer : BaseInitializer<MultipleSdkViewModel>() {

    /**
     * Each view model is created lazily from the application-wide ViewModelStore and factory, so
     * these instances are shared with any other code using that store rather than owned by this
     * initializer.
     */
    override val model: MultipleSdkViewModel by createViewModelLazy(
        MultipleSdkViewModel::class,
        { application.appViewModelStore() },
        { application.appViewModelFactory() }
    )

    private val timerModel: TimerViewModel by createViewModelLazy(
        TimerViewModel::class,
        { application.appViewModelStore() },
        { application.appViewModelFactory() }
    )
    private val reportModel: ReportViewModel by createViewModelLazy(
        ReportViewModel::class,
        { application.appViewModelStore() },
        { application.appViewModelFactory() }
    )

    private val configModel: ConfigViewModel by createViewModelLazy(
        ConfigViewModel::class,
        { application.appViewModelStore() },
        { application.appViewModelFactory() }
    )

    /**
     * Set on the first LoggedIn emission in the logged-out path of requestKsSdkParam, so the
     * Kuaishou config is requested at most once however often that state is emitted.
     */
    private var ksParamRequested = false

    /**
     * androidx.startup runs LocalDataSourceInitializer before calling init here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        mutableListOf<Class<out Initializer<*>>>(LocalDataSourceInitializer::class.java)

    override fun init(application: Application) {
        AppLogger.warnTagged("App启动", "MultipleSdkInitializer init==========")
        DeviceInfoUtils.Settings.setLogLevel(3)
        // With stored credentials the user SDK is loaded here, and the LoggedIn observer in
        // initObserve calls UserSdkLoader.Holder.init again, so it can run twice in one launch.
        if (SdkConfig.memberId.isNotEmpty() && SdkConfig.token.isNotEmpty()) {
            //已有用户凭证时提前初始化
            UserSdkLoader.Holder.init(application)
        }
        initObserve(application)
        requestKsSdkParam(application)

        model.initCSJ(application)
        RiskManager.initialize(application)
    }

    private fun requestKsSdkParam(context: Context) {
        // Both a member id and a token are needed to request now; if either is empty, the request
        // waits for login.
        if (SdkConfig.memberId.isNotEmpty() && SdkConfig.token.isNotEmpty()) {
            model.requestProviderConfig(
                ProviderId.KS.id, context
            ) {
                initKsAdSdk(context, it)
            }
        } else {
            //等待获取设备ID和token后再请求
            observe(model.deviceIdAndToken) {
                // The config is requested once, after the first logged-in emission.
                if (it is AuthState.LoggedIn && !ksParamRequested) {
                    ksParamRequested = true
                    model.requestProviderConfig(
                        ProviderId.KS.id, context
                    ) {
                        initKsAdSdk(context, it)
                    }
                }
            }
        }
    }

    private fun initObserve(context: Context) {
        DynamicConfig.init()
        model.initConfig(context)
        // This block has no once-only guard, so every LoggedIn emission repeats all of these
        // requests and restarts the timers.
        observe(model.deviceIdAndToken) {
            if (it is AuthState.LoggedIn) {
                CrashReport.setUserId(SdkConfig.memberId)
                configModel.requestDynamicConfig(application)
                configModel.requestAppChannel()
                UserSdkLoader.Holder.init(application)
                RiskManager.init(application)
                model.requestBlackInfoLoop()
                reportModel.reportInstallApp(application)

                timerModel.startTimerAd()
                timerModel.startTimerRedBag()

                configModel.requestRecAppCfg()
                configModel.requestRecAppList()
            }
        }
        observe(EventCenter.blackRequestEvent) {
            model.requestBlackInfoOnce()
        }
        observe(EventCenter.adCountRequestEvent) {
            // The event value must not be null; the !! throws a NullPointerException otherwise.
            model.requestAdCount(it!!)
        }
        observe(EventCenter.whiteRequestEvent) {
            model.requestWhiteInfo()
        }
        observe(EventCenter.adShareIdRequestEvent) {
            model.requestAdShareId()
        }
        observe(EventCenter.adnShowConfigRequestEvent) {
            model.requestAdShowConfig()
        }
        observe(EventCenter.adClickReportEvent) {
            reportModel.reportAdClickClose(it.adType, it.adProviderKey, it.adp)
        }
    }

    private fun initKsAdSdk(application: Context, result: CommonResult<AdProviderData>) {
        //快手sdk防重复初始化
        if (KsAdSDK.sHasInit.get()) {
            return
        }

        // The app id is only replaced when the response has one; otherwise the stored ksAppId is
        // kept.
        if (result.decryptData?.applicationId != null) {
            SdkConfig.ksAppId = result.decryptData?.applicationId ?: ""
        }

        if (result.decryptData?.contentId != null) {
            // A numeric string such as "12345" becomes 12345L; a non-numeric one throws
            // NumberFormatException and keeps the current ksContentId.
            val ksContentId = try {
                result.decryptData?.contentId?.toLong() ?: SdkConfig.ksContentId
            } catch (e: Exception) {
                SdkConfig.ksContentId
            }
            SdkConfig.ksContentId = ksContentId
        }

        // The callbacks only log the result; a failed init is not retried here.
        KsAdSDK.init(
            application, KsSdkConfig.Builder()
                .appId(SdkConfig.ksAppId)
                .showNotification(true) //设置是否展示下载通知栏
                .debug(false)
                .setInitCallback(object : KsInitCallback {
                    override fun onSuccess() {
                        AppLogger.info("====快手初始化成功")
                    }

                    override fun onFail(code: Int, msg: String) {
                        AppLogger.info("====快手初始化失败===code=$code===$msg")
                    }
                })
                .build()
        )
    }
}
