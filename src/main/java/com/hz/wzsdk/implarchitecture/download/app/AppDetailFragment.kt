/*
 * Requests an app's detail by id from the view model and turns each reply into an error result or
 * a download/open action. When interceptType is 3 or 4, it first routes through a product-update
 * screen. Results reach callers through a conflated channel: callBack sends into it, and the
 * liveData block built by getAppDetail drains it. Each getAppDetail call cancels the previous
 * draining job and bumps a generation counter, so the newest call's loop is the one meant to read.
 * goDownloadOrOpen picks the action from DownloadManager's status.
 */
package com.hz.wzsdk.implarchitecture.download.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import route.AppRouter
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.addArguments
import com.hz.wzsdk.implarchitecture.api.SDKFunApiProvider
import com.hz.wzsdk.implarchitecture.download.DownloadManager
import com.hz.wzsdk.implarchitecture.download.DownloadStatus
import com.hz.wzsdk.implarchitecture.entity.AppDetailBean
import com.hz.wzsdk.implarchitecture.entity.ProductData
import com.hz.wzsdk.implarchitecture.util.ActivityHelper
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.util.UiEvent
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AppDetailFragment : Fragment() {

    private val launcher = ActivityHelper(this)
    private val model by viewModels<AppDetailViewModel>()
    /**
     * Job of the liveData block currently reading the channel; it is set from inside that block
     * and cancelled by the next getAppDetail call.
     */
    private var detailJob: Job? = null
    /**
     * Incremented on every call. For example, two quick calls produce generations 1 and 2; when
     * the first block starts, it sees 1 != 2 and returns without reading.
     */
    private var detailGeneration = 0

    fun getAppDetail(appId: String): LiveData<DownloadResult> {
        detailJob?.cancel()
        val generation = ++detailGeneration
        // The reply arrives through appDetailState, which is observed in onCreate, so onCreate
        // must already have registered that observer.
        model.getAppDetail(appId)
        // 持续把 channel 中的状态转发给观察者
        return liveData {
            // Suspends on receive until callBack sends, and stops when the liveData block is
            // cancelled after its observers go inactive or a later call starts its own loop.
            if (generation != detailGeneration) return@liveData
            detailJob = coroutineContext[Job]
            while (coroutineContext.isActive) {
                emit(channel.receive())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.appDetailState.observe(this) { result ->
            if (result.errCode.isNullOrEmpty()) {
                ToastUtils.toast("暂时无法打开该产品，请联系客服！")
                callBack(DownloadResult.Error("网络异常，请稍后再试"))
                return@observe
            }
            val appDetail = result.decryptData
            // A reply with no decrypted detail is reported with the server message, or "" when msg
            // is null.
            if (appDetail == null) {
                ToastUtils.toast("暂时无法打开该产品，请联系客服！")
                callBack(DownloadResult.Error(result.msg ?: ""))
            } else {
                if (appDetail.interceptType == 3 || appDetail.interceptType == 4) {
                    // Type 3 passes use_old_app = true and type 4 passes false.
                    val useOldApp = appDetail.interceptType == 3
                    appDetail.targetAppVersionVO?.let { product ->
                        val productData = arrayListOf(product).map {
                            // Wraps the single target version as a one-item ProductData list,
                            // turning null optional strings into "".
                            ProductData(
                                appId = it.appId.toString(),
                                appName = it.appName,
                                appVersionCode = it.versionCode,
                                appVersionName = it.versionName ?: "",
                                appDownUrl = it.appDownUrl ?: "",
                                appIcon = it.iconPath ?: "",
                                packageName = it.packageName ?: ""
                            )
                        }
                        SDKFunApiProvider.instance.api?.apply {
                            goProductUpdate(launcher, requireContext(),
                                "product_list" to ArrayList(productData),
                                "use_old_app" to useOldApp,
                                "can_back" to true
                            ) {
                                AppLogger.warn("======ActivityLauncherState  $it")
                                // Download or open continues only once the update screen reports
                                // its result (RESULT_OK).
                                if (it is UiEvent.BundleEvent) {
                                    goDownloadOrOpen(appDetail)
                                }
                            }
                        }
                    }
                } else {
                    goDownloadOrOpen(appDetail)
                }
            }
        }
    }

    /**
     * Launched in lifecycleScope because send is a suspend function; a result nobody has read yet
     * is replaced by this one.
     */
    private fun callBack(state: DownloadResult) {
        lifecycleScope.launch {
            channel.send(state)
        }
    }

    /**
     * Created lazily and shared between callBack and every getAppDetail loop.
     */
    private val channel by lazy {
        // 只保留最新的状态，发送不挂起
        Channel<DownloadResult>(Channel.CONFLATED)
    }


    internal fun goDownloadOrOpen(appDetail: AppDetailBean) {
        val downloadManager = DownloadManager.instance
        // The status is looked up by package name, app name and version code.
        val downloadStatus = downloadManager.getDownloadStatus(
            appDetail.packageName, appDetail.appName, appDetail.appVersionCode
        )
        when (downloadStatus) {
            // Update, new, in-progress and paused downloads all open the download page with the
            // full detail bean.
            DownloadStatus.UPDATE,
            DownloadStatus.NOT_TASK,
            DownloadStatus.DOWNLOADING,
            DownloadStatus.PAUSE -> {
                val bundle = Bundle()
                bundle.putSerializable(
                    "param_key_app_detail",
                    appDetail
                )
                AppRouter.openPath(
                    requireContext(),
                    "downloadAppPage",
                    bundle
                )
            }
            DownloadStatus.DOWNLOADED -> {
                // The install key is the app name followed directly by the package name, e.g.
                // "Foo" + "com.foo" gives "Foocom.foo".
                downloadManager.installApp(appDetail.appName + appDetail.packageName)
            }
            DownloadStatus.INSTALLED -> {
                // requireActivity throws when the fragment is detached; any such failure is
                // printed and swallowed. Statuses not listed here do nothing.
                try {
                    val fragment = OpenInstalledAppDialog().apply { addArguments("appDetail" to appDetail) }
                    fragment.show(requireActivity().supportFragmentManager)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            DownloadStatus.OUT_SHELF,
            DownloadStatus.ERROR -> {
                ToastUtils.toast("暂时无法打开该产品，请联系客服！")
            }
            else -> {

            }
        }
    }
}
