/*
 * Exposes a React Native native module named "androidApi" that forwards JavaScript calls to
 * Android and SDK features: environment constants, AES encryption, clipboard, file and APK
 * downloads, image saving, sharing, login, routing and QQ or WeChat entry points. Results go back
 * through React Native Callback objects, usually as plain values or JSON strings, and usually as
 * an empty string on failure. Methods that need an activity first call checkActivityValid, which
 * stores the current foreground activity in a weak reference, and then usually post their work to
 * that activity's UI thread. The class is also a coroutine scope on the main dispatcher.
 * getCommonParams, getParams and saveBase64File use it to move work to background dispatchers and
 * then report back.
 */
package com.lanvotia.react_native.modules

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.hz.lib.xutil.XUtil
import com.hz.lib.xutil.data.SPUtils
import com.hz.lib.xutil.app.AppUtils
import com.hz.lib.xutil.display.ImageUtils
import com.hz.lib.xutil.net.JsonUtil
import com.hz.lib.xutil.security.AesUtils
import com.hz.lib.xutil.system.ClipboardUtils
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.implarchitecture.api.SdkApiHolder
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.config.AdConfig
import com.hz.wzsdk.implarchitecture.config.ConfigConstants
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.constant.ShareLocEnum
import com.hz.wzsdk.implarchitecture.constant.ShareTypeEnum
import com.hz.wzsdk.implarchitecture.customer.goCustomerService
import com.hz.wzsdk.implarchitecture.download.app.goAppDetail
import com.hz.wzsdk.implarchitecture.download.db.DownloadApp
import com.hz.wzsdk.implarchitecture.net.HttpApi
import com.hz.wzsdk.implarchitecture.permission.PermissionEnum
import com.hz.wzsdk.implarchitecture.permission.requestPermission
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.implarchitecture.risk.RiskManager
import com.hz.wzsdk.implarchitecture.share.shareApp
import com.hz.wzsdk.implarchitecture.userinfo.refreshUserInfoActivity
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.util.QQHelper
import com.hz.wzsdk.implarchitecture.util.WechatHelper
import com.hz.wzsdk.userlogin.mobile.loginWithMobile
import com.hz.wzsdk.userlogin.wechat.loginWithWechat
import com.lanvotia.react_native.ui.ReactNativeActivity
import app.route.RouteOpener
import app.device.info.BuildInfo
import app.device.info.Logger2
import app.token.HzParameter
import downloader.AdapterListener
import downloader.DownloadListener2
import downloader.DownloadTask
import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor's application context is used for startActivity, system services and the package
 * manager. It is not an activity, so it cannot host dialogs or permission requests; those go
 * through mActivity instead.
 */
class ReactAndroidApiModule(internal val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(), CoroutineScope {

    /**
     * A SupervisorJob lets one launched coroutine fail without cancelling the others running in
     * this scope.
     */
    private val job: Job = SupervisorJob()
    /**
     * Only checkActivityValid assigns this, so it can be null before the first such call. The weak
     * reference avoids keeping a finished activity alive, and get() returns null once the activity
     * has been collected.
     */
    private var mActivity: WeakReference<AppCompatActivity>? = null

    /**
     * Coroutines started with launch begin on the main thread. Their catch blocks therefore invoke
     * callbacks and show toasts on the main thread even when the work itself ran on another
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * JavaScript reaches these methods under this name, for example
     * NativeModules.androidApi.decrypt(...).
     */
    override fun getName(): String {
        return "androidApi"
    }

    /**
     * React Native reads these constants when it initialises the module. "env" is "test" or "exp"
     * for the two matching HttpApi values, and "product" for any other value.
     */
    override fun getConstants(): Map<String, Any> {
        val constants: MutableMap<String, Any> = LinkedHashMap()
        if (ConfigConstants.httpApi == HttpApi.TestEnv) {
            constants["env"] = "test"
        } else if (ConfigConstants.httpApi == HttpApi.ExpEnv) {
            constants["env"] = "exp"
        } else {
            constants["env"] = "product"
        }

        return constants
    }

    @ReactMethod
    fun checkRewardVideoValid(callback: Callback?) {
        if (callback != null) {
            // The callback gets true only when RiskManager reports no active restriction.
            callback.invoke(!RiskManager.isAnyRestricted())
        }
    }

    @ReactMethod
    fun Browser(url: String) {
        println("--------Browser-----------$url")
        // Skips empty input and the literal text "undefined", which is what a JavaScript undefined
        // becomes when it is turned into a string.
        if (!TextUtils.isEmpty(url) && "undefined" != url) {
            val uri = Uri.parse(url)
            val intent = Intent("android.intent.action.VIEW", uri)
            // The context here is not an activity, and Android requires NEW_TASK to start an
            // activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @ReactMethod
    fun closeActivity() {
        // Refresh the tracked activity first, so the current screen is finished rather than one
        // tracked earlier.
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        tmpActivity?.finish()
    }

    @ReactMethod
    fun contactCustomer(type: Int) {
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        if (tmpActivity != null) {
            tmpActivity.goCustomerService(type)
        }
    }

    @ReactMethod
    fun copyWebText(content: String?) {
        // Writes to the system clipboard directly with a fixed label. setClipboardData does the
        // same job through ClipboardUtils instead.
        val clipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("Label", content)
        clipboard.setPrimaryClip(clip)
        ToastUtils.toast("复制成功")
    }

    /**
     * 解码
     */
    @ReactMethod
    fun decrypt(objStr: String?, callback: Callback?) {
        // Empty input or a missing callback returns without invoking anything, so the JavaScript
        // side gets no reply at all.
        if (objStr == null || objStr.isEmpty() || callback == null) {
            return
        }
        // Uses the same ConfigConstants.aesKey as encrypt, so text encrypted there can be
        // decrypted here.
        callback.invoke(AesUtils.decrypt(objStr, ConfigConstants.aesKey))
    }

    @ReactMethod
    fun downloadApp(appId: String?) {
        if (appId == null || appId.isEmpty()) return
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        // goAppDetail runs on the activity's UI thread because React methods are called on a
        // bridge thread.
        tmpActivity?.runOnUiThread {
            tmpActivity.goAppDetail(appId)
        }
    }

    @ReactMethod
    fun downloadFile(json: String?, onProgress: Callback?) {
        // Expects a JSON-serialised DownloadApp. Progress and completion both go to onProgress,
        // but in two JSON shapes: progress reports have fileSize, progress, speed and filePath,
        // while completion reports have status and filePath.
        if (json == null || json.isEmpty()) return
        val downloadApp = JsonUtil.fromJson(
            json,
            DownloadApp::class.java
        )
        // A JSON string that does not parse, or one with no download URL, only shows a toast;
        // onProgress is never invoked.
        if (downloadApp == null || TextUtils.isEmpty(downloadApp.appDownUrl)) {
            ToastUtils.toast("数据异常")
            return
        }
        try {
            val destPath =
                File(BuildInfo.externalStorageDir(), "wz/down/app/").absolutePath
            val uri = Uri.parse(downloadApp.appDownUrl)
            val name = uri.lastPathSegment
            // The file name is the URL's last path segment, or the URL's hashCode when there is
            // none. For example, ".../files/a.apk" is saved as "<destPath>/a.apk". A URL ending in
            // "/" has no last segment, so it gets a numeric name that can be negative and has no
            // ".apk", and onComplete will then report it as failed.
            val filePath: String?
            filePath = if (TextUtils.isEmpty(name)) {
                "$destPath/" + downloadApp.appDownUrl.hashCode()
            } else {
                "$destPath/$name"
            }

            val listener = object : DownloadListener2 {
                override fun onStart(task: DownloadTask?) {

                }

                override fun onRetry(task: DownloadTask?, current: Int, total: Int) {

                }

                override fun onProgress(task: DownloadTask, current: Int, total: Int) {
                }

                override fun onError(task: DownloadTask?, e: Throwable?) {
                }

                override fun onUpdate(task: DownloadTask, current: Int, total: Int) {
                    // A total of zero or less means the size is unknown. The ratio is skipped in
                    // that case, which also keeps the division by zero out of the report.
                    if (total > 0) {
                        Logger2.logDebug(
                            "ReactAndroidApi",
                            "onDownloadListener downloadFile: total: " + (total / 1024 / 1024) + " MB current: " + current + " speed：" + current * 1f / (total * 1f)
                        )
                        if (onProgress != null) {
                            val obj1 = JSONObject()

                            obj1.put("fileSize", total)
                            obj1.put(
                                "progress",
                                String.format("%.4f", current * 1f / (total * 1f))
                            )
                            obj1.put("speed", "0")

                            obj1.put("filePath", task.path)

                            val jsonStr = obj1.toString()
                            onProgress.invoke(jsonStr)
                        }
                    } else {
                        Logger2.logDebug(
                            "ReactAndroidApi",
                            "onDownloadListener downloadFile: total: 0 MB current: $current progress："
                        )
                    }
                }

                override fun onComplete(task: DownloadTask) {
                    // Only a saved path containing ".apk" or ".APK" goes to the package installer;
                    // any other path gets a toast and status -1.
                    if (task.path.contains(".apk") || task.path.contains(".APK")) {
                        val installPath = task.path
                        if (installPath != null && "" != installPath && installPath.length > 0) {
                            try {
                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    val fileUri = FileProvider.getUriForFile(
                                        context,
                                        context.packageName + ".fileprovider",
                                        File(installPath)
                                    ) //通过FileProvider创建一个content类型的Uri
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
                                } else {
                                    intent.setDataAndType(
                                        Uri.fromFile(File(installPath)),
                                        "application/vnd.android.package-archive"
                                    )
                                }
                                context.startActivity(intent)
                                // Status 1 only means the installer screen was started, not that
                                // the installation finished.
                                invokeCallback(true, task.path, onProgress)
                            } catch (e: Throwable) {
                                ToastUtils.toast("安装失败，请重试!")
                                // Failures to build the URI or to start the installer are reported
                                // as status -1 with the same path.
                                invokeCallback(false, task.path, onProgress)
                            }
                        }
                    } else {
                        ToastUtils.toast("应用下载失败!")
                        invokeCallback(false, task.path, onProgress)
                    }
                }
            }

            // Builds and queues the download task with the listener, an interval of 500 and up to
            // 3 retries. The listener is then also registered with the shared AdapterListener
            // instance.
            AdapterListener.getInstance()
                .url(downloadApp.appDownUrl).savePath(filePath).listener(listener).interval(500)
                .retry(3).build().enqueue()
            AdapterListener.getInstance().addListener(listener, false)
        } catch (e: Throwable) {
            // Errors while building or queueing the task only log and show a toast; onProgress
            // gets no failure status.
            e.printStackTrace()
            ToastUtils.toast("下载失败，请重试!")
        }
    }

    /**
     * Sends {"status": 1 or -1, "filePath": url} as a JSON string. Nothing is sent when there is
     * no callback.
     */
    internal fun invokeCallback(flag: Boolean, url: String?, onDownloadListener: Callback?) {
        if (onDownloadListener == null) return

        try {
            val obj1 = JSONObject()
            if (flag) {
                obj1.put("status", 1)
            } else {
                obj1.put("status", -1)
            }

            obj1.put("filePath", url)
            val jsonStr = obj1.toString()
            onDownloadListener.invoke(jsonStr)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 加密
     */
    @ReactMethod
    fun encrypt(dataJson: String?, callback: Callback?) {
        // Same silent-return rule as decrypt. The callback gets the AES output of the whole
        // string.
        if (dataJson == null || dataJson.isEmpty() || callback == null) {
            return
        }
        callback.invoke(AesUtils.encrypt(dataJson, ConfigConstants.aesKey))
    }

    @ReactMethod
    fun getAdConfig(dataCallback: Callback?) {
        if (dataCallback != null) {
            // The callback gets AdConfig.adConfigBean as a JSON string, or whatever JsonUtil
            // produces for it.
            dataCallback.invoke(
                JsonUtil.toJson(
                    AdConfig.adConfigBean
                )
            )
        }
    }

    /**
     * 获取项目的id
     */
    @ReactMethod
    fun getAppId(callback: Callback?) {
        if (null != callback) {
            callback.invoke(HzParameter.getAppId())
        }
    }

    @ReactMethod
    fun getAppPackageName(callback: Callback?) {
        // Without a tracked activity, the chain yields null and the callback receives null rather
        // than a string.
        checkActivityValid()
        if (null != callback) {
            try {
                callback.invoke(mActivity?.get()?.packageName)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.invoke("")
            }
        }
    }

    @ReactMethod
    fun getBlackInfo(callback: Callback?) {
        // Sends BlackManager.blackInfo as JSON, or an empty string when it is null.
        val blackInfo = BlackManager.blackInfo
        if (blackInfo != null) {
            if (callback != null) {
                callback.invoke(JsonUtil.toJson(blackInfo))
                return
            }
        }
        if (callback != null) {
            callback.invoke("")
        }
    }

    @ReactMethod
    fun getClipboardData(callback: Callback?) {
        var res = ""
        Logger2.logDebug("pgaipcjsandroid", " getClipboardData--->")
        // ClipboardUtils.getText is called twice, once for the emptiness check and once for the
        // value. An empty clipboard gives "".
        if (!TextUtils.isEmpty(ClipboardUtils.getText())) {
            res = ClipboardUtils.getText().toString()
        }
        if (null != callback) {
            callback.invoke(res)
        }
    }

    @ReactMethod
    fun getCommonParams(callback: Callback?) {
        // Starts on the main dispatcher and runs the package-level getCommonParams on
        // Dispatchers.Default. The fully qualified name is needed because an unqualified call
        // would resolve to this member function and recurse. If it throws, the callback gets "" on
        // the main thread.
        launch {
            try {
                withContext(Dispatchers.Default) {
                    com.lanvotia.react_native.modules.getCommonParams(callback)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (callback != null) {
                    callback.invoke("")
                }
            }
        }
    }

    @ReactMethod
    fun getDynamicConfig(callback: Callback?) {
        // Same pattern as getBlackInfo: the config as JSON, or "" when DynamicConfig.config is
        // null.
        val bean = DynamicConfig.config
        if (bean != null) {
            if (callback != null) {
                callback.invoke(JsonUtil.toJson(bean))
                return
            }
        }
        if (callback != null) {
            callback.invoke("")
        }
    }

    @ReactMethod
    fun getFirstInstallTime(packageName: String?, callback: Callback?) {
        if (packageName == null || packageName.isEmpty()) {
            return
        }
        try {
            // firstInstallTime is in milliseconds since the epoch. An unknown package throws
            // NameNotFoundException, and the callback then gets 0L. An empty package name returns
            // with no reply.
            val info = context.packageManager.getPackageInfo(packageName, 0)
            callback?.invoke(info.firstInstallTime)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(0L)
        }
    }

    @ReactMethod
    fun getLastInstallTime(packageName: String?, callback: Callback?) {
        if (packageName == null || packageName.isEmpty()) {
            return
        }
        try {
            // lastUpdateTime is also in milliseconds since the epoch, and it equals
            // firstInstallTime if the package was never updated. Failure gives 0L, as in
            // getFirstInstallTime.
            val info = context.packageManager.getPackageInfo(packageName, 0)
            callback?.invoke(info.lastUpdateTime)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(0L)
        }
    }

    @ReactMethod
    fun getParams(
        json: String?,
        callback: Callback?
    ) {
        // Same dispatch as getCommonParams. The raw json string is passed through to the
        // package-level getParams, which does the work.
        launch {
            try {
                withContext(Dispatchers.Default) {
                    com.lanvotia.react_native.modules.getParams(json, callback)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (callback != null) {
                    callback.invoke("")
                }
            }
        }
    }

    @ReactMethod
    fun getUserToken(callback: Callback?) {
        try {
            // Any exception while reading SdkConfig.token is caught and reported as "".
            val userToken = SdkConfig.token
            if (callback != null) {
                callback.invoke(userToken)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback?.invoke("")
        }
    }

    @ReactMethod
    fun getVersionCode(callback: Callback?) {
        if (null != callback) {
            // The value comes from AppUtils.getAppVersionCode for this app, not for the tracked
            // activity.
            callback.invoke(AppUtils.getAppVersionCode())
        }
    }

    /**
     * 获取应用的版本名称
     */
    @ReactMethod
    fun getVersionName(callback: Callback?) {
        if (null != callback) {
            callback.invoke(AppUtils.getAppVersionName())
        }
    }

    @ReactMethod
    fun goHomeTab(position: Int) {
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        // Opens the "mainPage" route with clearTop and a tabPosition extra, so the existing main
        // page can be reused on the requested tab.
        tmpActivity?.runOnUiThread {
            RouteOpener.openRoute(
                tmpActivity,
                "mainPage",
                "tabPosition" to position,
                clearTop = true
            )
        }
    }

    @ReactMethod
    fun isFirstOpen(callback: Callback?) {
        // Returns true only on the first call ever, then stores false under "isFirstRedBook".
        // Every later call, including after a restart, returns false.
        val isFirst = SPUtils.getDefaultSharedPreferences().getBoolean("isFirstRedBook", true)
        if (isFirst) {
            SPUtils.put("isFirstRedBook", false)
        }
        callback?.invoke(isFirst)
    }

    @ReactMethod
    fun isInstallApk(packName: String?, callback: Callback?) {
        // An empty name returns without a reply, so the callback(false) branch below only runs for
        // text that TextUtils treats as empty but this check does not.
        if (packName == null || packName.isEmpty()) {
            return
        }
        Logger2.logDebug("pgaipcjsandroid", " isInstallApk packName--->$packName")
        if (TextUtils.isEmpty(packName)) {
            if (null != callback) {
                callback.invoke(false)
            }
        } else {
            if (null != callback) {
                callback.invoke(AppUtils.isInstallApp(packName))
            }
        }
    }

    /**
     * 判断
     */
    @ReactMethod
    fun isItemDisabled(key: String?, callback: Callback?) {
        // Asks RiskManager whether the key is in its limit list. An empty key gets no reply.
        if (key == null || key.isEmpty()) {
            return
        }
        Logger2.logDebug("ReactAndroidApi", "isItemDisabled----$key")
        if (null != callback) {
            callback.invoke(RiskManager.isInLimitList(key))
        }
    }

    @ReactMethod
    fun log(txt: String?) {
        // Forwards JavaScript log text under the "webLog" tag; null text is passed on unchanged.
        Logger2.logDebug("webLog", txt)
    }

    @ReactMethod
    fun login(onSuccess: Callback?, onFail: Callback?) {
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        tmpActivity?.runOnUiThread {
            // Mobile login runs on the UI thread, and both JavaScript callbacks are handed to
            // ReactAndroidApiModuleLoginCallback together with the activity.
            tmpActivity.loginWithMobile(block = ReactAndroidApiModuleLoginCallback(tmpActivity, onSuccess, onFail))
        }
    }

    @ReactMethod
    fun openInstallApk(packName: String?) {
        if (packName == null || packName.isEmpty()) {
            return
        }
        Logger2.logDebug("pgaipcjsandroid", " openInstallApk packName--->$packName")
        if (TextUtils.isEmpty(packName)) return
        // AppUtils.launchApp starts the installed app with this package name.
        AppUtils.launchApp(packName)
    }

    /**
     * 打开QQ群
     *
     * @param key 加群的Key
     */
    @ReactMethod
    fun openQQGroup(key: String) {
        // The key is passed to QQHelper unchecked, together with a shared callback object.
        QQHelper.goQQGroupPage(context, key, ReactAndroidApiModuleQqGroupCallback)
    }

    @ReactMethod
    fun openWeb(url: String?, title: String? = "") {
        if (url == null || url.isEmpty()) {
            ToastUtils.toast("地址为空")
            return
        }
        RouteOpener.openWebPage(context, url, title)
    }

    @ReactMethod
    fun qqCustomer(qqNum: String?) {
        if (qqNum == null || qqNum.isEmpty()) {
            return
        }
        // skipToQQ checks that QQ is installed before it builds the chat intent.
        skipToQQ(qqNum)
    }

    @ReactMethod
    fun refreshUserInfo() {
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        tmpActivity?.runOnUiThread {
            // Runs the SDK's user info refresh on the tracked activity's UI thread.
            tmpActivity.refreshUserInfoActivity()
        }
    }

    fun saveBase64File(file: String?) {
        if (file == null || file.isEmpty()) {
            return
        }
        saveBase64File(file, null)
    }

    /**
     * 保存图片
     */
    @ReactMethod
    fun saveImage(url: String?, isOpenWx: Boolean) {
        // Storage permissions are requested with enforce = true. Only on success does
        // saveImageFile download the url and, when isOpenWx is set, open WeChat scanning.
        if (url == null || url.isEmpty()) {
            return
        }
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        tmpActivity?.runOnUiThread {
            tmpActivity.requestPermission(
                *arrayOf(
                    PermissionEnum.WRITE_EXTERNAL_STORAGE.permission,
                    PermissionEnum.READ_EXTERNAL_STORAGE.permission,
                ),
                enforce = true,
                success = {
                    saveImageFile(url, isOpenWx)
                }
            )
        }
    }

    @ReactMethod
    fun saveLocalImg(filePath: String?) {
        if (filePath == null || filePath.isEmpty()) {
            return
        }
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        tmpActivity?.runOnUiThread {
            tmpActivity.requestPermission(
                *arrayOf(
                    PermissionEnum.READ_EXTERNAL_STORAGE.permission,
                    PermissionEnum.WRITE_EXTERNAL_STORAGE.permission,
                ),
                enforce = true,
                success = {
                    saveImageFile(filePath)
                }
            )
        }
    }

    @ReactMethod
    fun setClipboardData(clipboardData: String?) {
        Logger2.logDebug("pgaipcjsandroid", " setClipboardData clipboardData--->$clipboardData")
        // Only null is ignored; an empty string is still copied, which clears the clipboard's
        // text.
        if (clipboardData == null) return
        ClipboardUtils.copyText(clipboardData)
    }

    /**
     * 点击分享
     */
    @ReactMethod
    fun shareApp(shareType: Int, shareLoc: Int, appId: String?) {
        AppLogger.warnTagged(
            "ShareFragment",
            "shareType: $shareType----shareLoc: $shareLoc----appId: $appId"
        )
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        if (tmpActivity != null) {
            var realAppId: String = appId ?: ""
            // A missing or empty appId falls back to this app's own id from HzParameter.
            if (appId == null || appId.isEmpty()) realAppId = HzParameter.getAppId()
            tmpActivity.runOnUiThread {
                val shareTypeEnum: ShareTypeEnum =
                    ShareTypeEnum.entries.first { it.type == shareType }
                val shareLocEnum: ShareLocEnum =
                    ShareLocEnum.entries.first { it.indexOf() == shareLoc }
                tmpActivity.shareApp(
                    appId = realAppId,
                    shareType = shareTypeEnum,
                    shareLoc = shareLocEnum,
                    block = ReactAndroidApiModuleShareAppCallback
                )
            }
        }
    }

    @ReactMethod
    fun sharePicture(
        filePath: String?,
        shareType: Int,
        shareLoc: Int
    ) {
        if (filePath == null || filePath.isEmpty()) {
            return
        }
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        tmpActivity?.runOnUiThread {
            tmpActivity.requestPermission(
                *arrayOf(
                    PermissionEnum.READ_EXTERNAL_STORAGE.permission,
                    PermissionEnum.WRITE_EXTERNAL_STORAGE.permission,
                ),
                enforce = true,
                success = SharePictureAction(filePath, this, tmpActivity, shareType, shareLoc)
            )
        }
    }

    @ReactMethod
    fun showAddGroupEnter(x: Int, y: Int) {
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        tmpActivity?.runOnUiThread {
            // If SdkApiHolder.sdkFunApi or the tracked activity is null, nothing happens and
            // JavaScript gets no signal.
            SdkApiHolder.sdkFunApi?.showAd(tmpActivity, x, y)
        }
    }

    @ReactMethod
    fun showCustomerServiceEnter(x: Int, y: Int) {
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        tmpActivity?.runOnUiThread {
            // Same null handling as showAddGroupEnter, but it calls showFeedAd with the given
            // coordinates.
            SdkApiHolder.sdkFunApi?.showFeedAd(tmpActivity, x, y)
        }
    }

    @ReactMethod
    fun startPage(path: String?, param: String? = "") {
        if (path == null || path.isEmpty()) {
            return
        }
        try {
            if (param == null || param.isEmpty()) {
                RouteOpener.openPath(context, path)
                return
            }
            val paramsJson = JSONObject(param)

            val params = mutableListOf<Pair<String, Any>>()
            val jsonIter = paramsJson.keys()
            while (jsonIter.hasNext()) {
                val key = jsonIter.next()
                val value = paramsJson.get(key)
                params.add(Pair(key, value))
            }

            RouteOpener.openRoute(context, path, *params.toTypedArray())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @ReactMethod
    fun startQQ(qqNum: String) {
        QQHelper.goQQInfoPage(context, qqNum, QqNotInstalledToast)
    }

    @ReactMethod
    fun startReactPage(path: String?, param: String? = "") {
        if (path == null || path.isEmpty()) {
            return
        }
        try {
            checkActivityValid()
            // The page is opened from the application context with the raw param string.
            // checkActivityValid only refreshes the tracked activity here.
            RouteOpener.openReactPage(context, path, param)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @ReactMethod
    fun taskGoBack() {
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        // Same effect as closeActivity: finish the tracked activity, if there is one.
        tmpActivity?.finish()
    }

    /**
     * 跳转到微信
     */
    @ReactMethod
    fun toWeChatScanDirect() {
        // Passes an empty completion block, so the caller is never told whether the scan screen
        // opened.
        WechatHelper.scanDirect(context) {}
    }

    @ReactMethod
    fun toast(msg: String?) {
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        // The toast is posted through the tracked activity, so with no valid activity tracked no
        // toast is shown.
        tmpActivity?.runOnUiThread {
            ToastUtils.toast(msg)
        }
    }

    @ReactMethod
    fun wechatAuth(onWxAuthSuccess: Callback?, onWxAuthFail: Callback?) {
        checkActivityValid()
        val tmpActivity = mActivity?.get()
        tmpActivity?.runOnUiThread {
            // WechatAuthLoginCallback takes the failure callback before the success callback, the
            // reverse of this method's parameter order.
            tmpActivity.loginWithWechat(block = WechatAuthLoginCallback(tmpActivity, onWxAuthFail, onWxAuthSuccess))
        }
    }

    @ReactMethod
    fun saveBase64File(
        file: String?,
        onDownloadListener: Callback?
    ) {
        if (file == null || file.isEmpty()) {
            return
        }
        checkActivityValid()
        launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val filePath: String =
                        File(BuildInfo.externalStorageDir(), "Download/wz/image/").absolutePath
                    val bitmap: Bitmap? = ImageUtils.decodeBase64(file)
                    ImageUtils.saveBitmap(filePath, bitmap)
                }
                // An empty result means saveBitmap produced no path, which is treated as a save
                // failure.
                if (!TextUtils.isEmpty(result)) {
                    withContext(Dispatchers.Main) {
                        Logger2.logDebug("react-spread", "保存图片成功：$result")
                        try {
                            if (onDownloadListener == null) {
                                ToastUtils.toast("保存成功：$result")
                            } else {
                                val obj1 = JSONObject()
                                obj1.put("status", 1)
                                obj1.put("message", "保存成功")
                                obj1.put("filePath", result)
                                val jsonStr = obj1.toString()
                                onDownloadListener.invoke(jsonStr)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                } else if (onDownloadListener == null) {
                    ToastUtils.toast("图片保存失败，请重试")
                } else {
                    onDownloadListener.invoke(
                        JSONObject().put("status", -1).put("message", "图片保存失败").toString()
                    )
                }
            } catch (e: Exception) {
                if (onDownloadListener == null) {
                    ToastUtils.toast("图片保存失败，请重试")
                } else {
                    try {
                        val obj1 = JSONObject()
                        obj1.put("status", -1)
                        obj1.put("message", "图片保存失败")
                        val jsonStr = obj1.toString()
                        onDownloadListener.invoke(jsonStr)
                    } catch (ee: JSONException) {
                        ee.printStackTrace()
                    }
                }
            }
        }
    }

    // Only React Native or SDK base activities are tracked as the current activity
    private fun checkActivityValid() {
        // If the current activity is neither a ReactNativeActivity nor a BaseActivity, mActivity
        // keeps its previous value. Later calls may then act on an earlier activity, or on none.
        val curActivity = XUtil.getActivityLifecycleHelper().getCurrentActivity()
        if (curActivity is ReactNativeActivity || curActivity is BaseActivity<*>) {
            mActivity =
                WeakReference(XUtil.getActivityLifecycleHelper().getCurrentActivity() as AppCompatActivity)
        }
    }

    private fun isQQClientAvailable(): Boolean {
        val pkgManager = context.packageManager
        // Checks every installed package name for a substring match. From Android 11 onward this
        // list only includes packages the app is allowed to see.
        val pkgInfoList = pkgManager.getInstalledPackages(0)
        for (info in pkgInfoList) {
            val pkgName = info.packageName
            if (pkgName.contains("com.tencent.mobileqq")) {
                return true
            }
        }
        return false
    }

    internal fun saveImageFile(filePath: String?) {
        if (filePath == null || filePath.isEmpty()) {
            return
        }
        checkActivityValid()
        // Loads the local file as a bitmap and gives it to ImageUtils.saveFile, whose boolean
        // result chooses the toast.
        val bitmap = ImageUtils.getBitmap(filePath)
        if (ImageUtils.saveFile(context, bitmap)) {
            ToastUtils.toast("图片保存成功")
        } else {
            ToastUtils.toast("图片保存失败，请重试")
        }
    }

    /**
     * Downloads the image into Download/wz/image, named like downloadFile names its files. Once
     * ImageUtils.saveFile has stored a copy, the downloaded file is deleted. If isOpenWx is set
     * and WeChat is installed, WeChat scanning opens next.
     */
    internal fun saveImageFile(url: String?, isOpenWx: Boolean) {
        if (url == null || url.isEmpty()) {
            ToastUtils.toast("下载地址为空")
            return
        }

        checkActivityValid()
        try {
            val destPath = File(BuildInfo.externalStorageDir(), "Download/wz/image/").absolutePath
            val uri = Uri.parse(url)
            val name = uri.lastPathSegment
            val filePath: String?
            filePath = if (TextUtils.isEmpty(name)) {
                "$destPath/${url.hashCode()}"
            } else {
                "$destPath/$name"
            }


            val listener = object : DownloadListener2 {
                override fun onStart(task: DownloadTask?) {

                }

                override fun onRetry(task: DownloadTask?, current: Int, total: Int) {

                }

                override fun onProgress(task: DownloadTask, current: Int, total: Int) {
                }

                override fun onError(task: DownloadTask?, e: Throwable?) {
                    // Only download errors show this toast here; progress and retry events are
                    // ignored.
                    ToastUtils.toast("图片保存失败，请重试!")
                }

                override fun onUpdate(task: DownloadTask, current: Int, total: Int) {
                }

                override fun onComplete(task: DownloadTask) {
                    // The downloaded file is only deleted after saveFile succeeds, so after a
                    // failed save it stays on disk.
                    if (ImageUtils.saveFile(context, ImageUtils.getBitmap(task.path))) {
                        val file = File(filePath)
                        if (file.exists()) {
                            file.delete()
                        }

                        ToastUtils.toast("图片保存成功!")

                        if (isOpenWx) {
                            // Checks for WeChat's package name before opening its scan screen. If
                            // WeChat is missing, a toast is shown instead.
                            if (!AppUtils.isInstallApp("com.tencent.mm")) {
                                ToastUtils.toast("您的微信版本过低或您当前未安装微信，请安装最新版微信后再试")
                            } else {
                                toWeChatScanDirect()
                            }
                        }
                    } else {
                        ToastUtils.toast("图片保存失败，请重试!")
                    }
                }
            }

            // The task is queued with the same interval and retry settings as in downloadFile.
            AdapterListener.getInstance()
                .url(url).savePath(filePath).listener(listener).interval(500)
                .retry(3).build().enqueue()
            AdapterListener.getInstance().addListener(listener, false)
        } catch (e: Throwable) {
            e.printStackTrace()
            ToastUtils.toast("图片保存失败，请重试!")
        }
    }

    private fun skipToQQ(qqNum: String) {
        if (isQQClientAvailable()) {
            // The QQ number goes into a QQ chat URI, and the URI is opened with ACTION_VIEW.
            val url = "mqqwpa://im/chat?chat_type=crm&uin=$qqNum&version=1&src_type=web&web_src=http:://wpa.b.qq.com"
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(url)
            // resolveActivity keeps startActivity from throwing ActivityNotFoundException. If no
            // activity handles the URI, nothing happens and no toast is shown.
            if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent)
            }
        } else {
            ToastUtils.toast("QQ未安装或版本不支持")
        }
    }

    companion object {
        private const val TAG: String = "ReactAndroidApi"
    }
}
