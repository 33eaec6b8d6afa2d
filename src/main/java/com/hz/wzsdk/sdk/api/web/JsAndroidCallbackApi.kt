/*
 * Exposes native Android features to JavaScript running in a CustomWebView: each
 * @JavascriptInterface method can be called from page script, and a few plain helpers support
 * them. These calls arrive on a background bridge thread, so anything that touches an activity is
 * posted with runOnUiThread or launched in the class's own main-thread coroutine scope. Most entry
 * points first call refreshActivity, which points the weak activity reference at the foreground
 * web activity, and then act on that activity. Results go back as return values, through a React
 * Native Callback, or by evaluating a named JavaScript function in the same WebView through
 * evaluateJs.
 */
package com.hz.wzsdk.sdk.api.web

import com.hz.wzsdk.implarchitecture.config.ConfigConstants

import downloader.AdapterListener
import downloader.DownloadListener2
import downloader.DownloadTask
import app.device.info.BuildInfo
import app.device.info.DeviceInfo2
import app.device.info.Logger2
import app.token.HzParameter
import app.route.RouteOpener

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface

import androidx.appcompat.app.AppCompatActivity

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.hz.lib.xutil.XUtil
import com.hz.lib.xutil.app.AppUtils
import com.hz.lib.xutil.display.ImageUtils
import com.hz.lib.xutil.net.JsonUtil
import com.hz.lib.xutil.security.AesUtils
import com.hz.lib.xutil.security.CipherUtils
import com.hz.lib.xutil.system.ClipboardUtils
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.config.AdConfig
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.ShareLocEnum
import com.hz.wzsdk.implarchitecture.constant.ShareTypeEnum
import com.hz.wzsdk.implarchitecture.customer.goCustomerService
import com.hz.wzsdk.implarchitecture.download.app.goAppDetail
import com.hz.wzsdk.implarchitecture.download.db.DownloadApp
import com.hz.wzsdk.implarchitecture.permission.PermissionEnum
import com.hz.wzsdk.implarchitecture.permission.requestPermission
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.implarchitecture.risk.RiskManager
import com.hz.wzsdk.implarchitecture.share.shareApp
import com.hz.wzsdk.implarchitecture.userinfo.UserInfo
import com.hz.wzsdk.implarchitecture.util.QQHelper
import com.hz.wzsdk.implarchitecture.util.WechatHelper
import com.hz.wzsdk.userlogin.mobile.verifyMobile
import com.hz.wzsdk.userlogin.web.WebActivity
import com.hz.wzsdk.userlogin.wechat.loginWithWechat

import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Bridge object for one WebView. context stays bound to the constructor's activity for the
 * bridge's whole life, while activityRef can later move to another web activity.
 */
class JsAndroidCallbackApi(private val webView: CustomWebView, activity: AppCompatActivity) : CoroutineScope {

    /**
     * Supervisor parent for every coroutine launched here, so one failing launch does not cancel
     * the others.
     */
    private val job = SupervisorJob()

    /**
     * Launched blocks run on the main thread, which lets getParams and saveBase64File touch UI and
     * WebView state directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Built by GsonFactory on first access and reused afterwards; gson below is the public
     * read-only view.
     */
    private val gsonLazy by lazy(GsonFactory)

    val gson: Gson
        get() = gsonLazy

    /**
     * Strong reference used for package manager lookups, starting intents and saving images;
     * unlike activityRef it never changes.
     */
    val context: Context = activity

    /**
     * Weak so the bridge does not keep a closed activity alive. get() can return null, and every
     * use of it in this class then skips the action.
     */
    private var activityRef = WeakReference(activity)

    /**
     * Created once on first read; the same Calendar instance is returned each time, so any fields
     * set on it persist between uses.
     */
    private val calendarLazy by lazy { Calendar.getInstance() }

    val calendar: Calendar
        get() = calendarLazy

    companion object {
        const val TAG = "JsCallbackUtils"
    }


    /**
     * Runs GetParamsTask on the main thread and hands it the callback string unchanged.
     */
    @JavascriptInterface
    fun getParams(params: String?, callback: String) {

        launch {
            GetParamsTask(params, this@JsAndroidCallbackApi, callback).run()
        }

    }

    @JavascriptInterface
    fun toWeChatScanDirect() {
        // The completion lambda is empty, so the outcome of starting the scanner is ignored.
        WechatHelper.scanDirect(context) { }
    }

    @JavascriptInterface
    fun Browser(url: String) {
        println("--------Browser-----------" + url)
        // Page script can pass the literal text undefined for a missing value, so that string is
        // rejected the same way as an empty one.
        if (!TextUtils.isEmpty(url) && "undefined" != url) {
            val openUrl = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, openUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    /**
     * Not exposed to JavaScript; qqCustomer reaches it. It opens a chat through the app's URI
     * scheme only when isQqInstalled finds the package.
     */
    fun openQq(qqNum: String) {
        if (isQqInstalled()) {
            val qq = "mqqwpa://im/chat?chat_type=crm&uin=$qqNum&version=1&src_type=web&web_src=http:://wpa.b.qq.com"
            val qqIntent = Intent()
            qqIntent.action = Intent.ACTION_VIEW
            qqIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            qqIntent.data = Uri.parse(qq)
            // resolveActivity with MATCH_DEFAULT_ONLY confirms that some app handles the URI
            // before starting it, so a missing handler is skipped instead of throwing.
            val resolveInfo = context.packageManager.resolveActivity(qqIntent, PackageManager.MATCH_DEFAULT_ONLY)
            if (resolveInfo != null) context.startActivity(qqIntent)
        } else {
            ToastUtils.toast("您的QQ版本过低或您当前未安装QQ，请安装最新版QQ后再试")
        }
    }

    /**
     * Calls back into the page. For example, with filechooser onSaved, flag true and a null path,
     * it runs javascript:onSaved('{"status":1}'), because JSONObject.put with a null value drops
     * the key.
     */
    fun reportSavedFile(flag: Boolean, filePath: String?, filechooser: String?) {

        // With no JavaScript function name there is nobody to notify; the one-argument
        // saveBase64File reaches this point with null.
        if (TextUtils.isEmpty(filechooser)) {
            return
        }
        try {
            val json = JSONObject()
            if (flag) {
                json.put("status", 1)
            } else {
                json.put("status", -1)
            }
            json.put("filePath", filePath)
            // The JSON is wrapped in single quotes, so the page function receives a string and
            // must parse it itself.
            evaluateJs("javascript:$filechooser('$json')")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Decodes the file at filePath into a bitmap and stores it through ImageUtils.saveFile,
     * reporting the outcome only as a toast.
     */
    fun saveBitmap(filePath: String?) {

        refreshActivity()
        val result = ImageUtils.saveFile(context, ImageUtils.getBitmap(filePath))
        if (result) {
            ToastUtils.toast("图片保存成功")
        } else {
            ToastUtils.toast("图片保存失败，请重试")
        }
    }

    /**
     * Evaluation is posted to the UI thread of the current web activity. If that activity is gone,
     * the script is dropped, and the evaluation result is ignored.
     */
    fun evaluateJs(jsContent: String?) {
        refreshActivity()
        activityRef.get()?.runOnUiThread { webView.evaluateJavascript(jsContent) { null } }
    }

    /**
     * Scans every installed package and matches by substring, so any package whose name contains
     * the checked id counts as installed.
     */
    fun isQqInstalled(): Boolean {
        val packests = context.getPackageManager().getInstalledPackages(0)
        for (i in packests.indices) {
            val packName = packests[i].packageName
            if (packName.contains("com.tencent.mobileqq")) {
                return true
            }
        }
        return false
    }

    @JavascriptInterface
    fun closeActivity() {
        refreshActivity()
        activityRef.get()?.finish()
    }

    @JavascriptInterface
    fun contactCustomer(serviceType: Int) {
        refreshActivity()
        activityRef.get()?.let {
            it.goCustomerService(serviceType)
        }
    }

    @JavascriptInterface
    fun contactWxCustomer(serviceType: Int) {
        refreshActivity()
        activityRef.get()?.let { activity ->
            activity.runOnUiThread { activity.goCustomerService(serviceType) }
        }
    }

    @JavascriptInterface
    fun decrypt(data: String?): String {
        // Null or empty input returns an empty string without calling AesUtils. Otherwise it uses
        // the ConfigConstants key, the same key that encrypt and getCommonParams use.
        return if (data.isNullOrEmpty()) "" else AesUtils.decrypt(data, ConfigConstants.aesKey)
    }

    @JavascriptInterface
    fun downloadApp(appId: String) {
        refreshActivity()
        activityRef.get()?.let { activity ->
            activity.runOnUiThread { activity.goAppDetail(appId) }
        }
    }

    /**
     * Takes a JSON DownloadApp and a React Native Callback. The callback receives the local file
     * path once the download completes, and nothing is reported on error.
     */
    @JavascriptInterface
    fun downloadFile(json: String, callback: Callback?) {
        // Bad JSON and a blank appDownUrl both fall to the elvis branch, which shows the data
        // error toast.
        JsonUtil.fromJson(json, DownloadApp::class.java)?.takeUnless { it.appDownUrl.isNullOrEmpty() }?.let {
            try {
                val fileParent = File(BuildInfo.externalDir(), "wz/down/app/").absolutePath
                val lastPath = Uri.parse(it.appDownUrl).lastPathSegment
                // The file is named after the last URL segment, so a URL ending in /files/game.apk
                // saves to wz/down/app/game.apk. A URL with no path uses the URL's hashCode as the
                // name.
                val filePath = if (lastPath.isNullOrEmpty()) "$fileParent/${it.appDownUrl.hashCode()}" else "$fileParent/$lastPath"
                // Reports the downloaded file back to the caller once the download finishes
                val listener = object : DownloadListener2 {
                    override fun onStart(task: DownloadTask?) {}
                    override fun onConnected(task: DownloadTask?, totalOffset: Int, totalLength: Int) {}
                    override fun onError(task: DownloadTask?, e: Throwable?) {}
                    override fun onProgress(task: DownloadTask, soFarBytes: Int, totalBytes: Int) {}
                    override fun onPaused(task: DownloadTask, soFarBytes: Int, totalBytes: Int) {}

                    override fun onCompleted(task: DownloadTask) {
                        callback?.invoke(task.path)
                    }
                }
                // Builds and starts the download with timeout 500 and 3 retries, then also
                // registers the same listener with the shared downloader.
                AdapterListener.downloader().url(it.appDownUrl).path(filePath).listener(listener).timeout(500).retryCount(3).build().start()
                AdapterListener.downloader().registerListener(listener, false)
            } catch (e: Throwable) {
                e.printStackTrace()
                ToastUtils.toast("下载失败，请重试!")
            }
        } ?: ToastUtils.toast("数据异常")
    }

    @JavascriptInterface
    fun encrypt(data: String?): String {
        return if (data.isNullOrEmpty()) "" else AesUtils.encrypt(data, ConfigConstants.aesKey)
    }

    @JavascriptInterface
    fun getAdConfig(): String {
        return JsonUtil.toJson(AdConfig.adConfigBean)
    }

    @JavascriptInterface
    fun getAppId(): String {
        return HzParameter.getAppId()
    }

    @JavascriptInterface
    fun getAppPackageName(): String {
        return AppUtils.getPackageName()
    }

    @JavascriptInterface
    fun getBlackInfo(): String {
        // Null black info becomes an empty string rather than the JSON null literal.
        return BlackManager.blackInfo?.let { JsonUtil.toJson(it) } ?: ""
    }

    @JavascriptInterface
    fun getClipboardData(): String {
        Logger2.logDebug("pgaipcjsandroid", " getClipboardData--->")
        // Returns an empty string when the clipboard holds no text.
        return if (!TextUtils.isEmpty(ClipboardUtils.getText())) ClipboardUtils.getText().toString() else ""
    }

    /**
     * Builds the signed parameter set. Login params plus SDK user fields are serialized with Gson
     * and AES-encrypted into data, and a timestamp and an MD5 sign are added to the device params.
     */
    @JavascriptInterface
    fun getCommonParams(): String {

        val hashMap = DeviceInfo2.getDeviceParams()
        val params = DeviceInfo2.getLoginParams()
        params["platAppId"] = SdkConfig.platAppId
        params["hzToken"] = SdkConfig.token
        params["nickname"] = SdkConfig.nickname
        params["gender"] = SdkConfig.gender
        params["avatar"] = SdkConfig.avatar
        params["openid"] = SdkConfig.openid
        params["unionid"] = SdkConfig.unionid
        val data = gson.toJson(params)
        val jsParams = AesUtils.encrypt(data.toString(), ConfigConstants.aesKey)
        hashMap["data"] = jsParams
        val timestamp = System.currentTimeMillis()
        hashMap["timestamp"] = timestamp

        // The sign input joins appId, cid, deviceId, hzToken, the plaintext JSON and the timestamp
        // with no separators; with A1, C, D, T, {} and 42 it is A1CDT{}42. StringBuffer appends a
        // missing value as the text null.
        val signStr2 = StringBuffer().append(params["appId"]).append(params["cid"]).append(hashMap["deviceId"]).append(params["hzToken"]).append(data).append(timestamp).toString()
        val sign2 = CipherUtils.md5(signStr2)

        hashMap["sign"] = sign2
        hashMap["appKey"] = "YOUR_APP_KEY"
        // Map plus merges both maps, and where a key exists in both, the value from params wins.
        return JsonUtil.toJson(hashMap + params)
    }

    @JavascriptInterface
    fun getDynamicConfig(): String {
        // A null config becomes an empty string.
        return DynamicConfig.getConfig()?.let { JsonUtil.toJson(it) } ?: ""
    }

    @JavascriptInterface
    fun getFirstInstallTime(packageName: String): Long {
        // Returns 0 when the package is not installed or the lookup fails, so 0 means unknown.
        return try {
            context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    @JavascriptInterface
    fun getLastInstallTime(packageName: String): Long {
        return try {
            // lastUpdateTime equals firstInstallTime until the package has been updated.
            context.packageManager.getPackageInfo(packageName, 0).lastUpdateTime
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    @JavascriptInterface
    fun getUserToken(): String {
        return try {
            SdkConfig.token
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    @JavascriptInterface
    fun getVersionCode(): Int {
        return AppUtils.getAppVersionCode()
    }

    @JavascriptInterface
    fun getVersionName(): String {
        return AppUtils.getAppVersionName()
    }

    @JavascriptInterface
    fun isInstallApk(packName: String): Boolean {
        Logger2.logDebug("pgaipcjsandroid", " isInstallApk packName--->$packName")
        // An empty package name answers false without querying.
        return if (!TextUtils.isEmpty(packName)) AppUtils.isInstallApp(packName) else false
    }

    @JavascriptInterface
    fun isItemDisabled(key: String): Boolean {
        Logger2.logDebug(TAG, "isItemDisabled----$key")
        // True when RiskManager lists the key as limited.
        return RiskManager.isInLimitList(key)
    }

    @JavascriptInterface
    fun log(msg: String?) {

        Logger2.logDebug("webLog", msg)
    }

    @JavascriptInterface
    fun login() {
        refreshActivity()
        activityRef.get()?.let { activity ->
            activity.runOnUiThread {
                activity.verifyMobile(LoginCallback(activity))
            }
        }
    }

    @JavascriptInterface
    fun openInstallApk(packName: String) {
        Logger2.logDebug("pgaipcjsandroid", " openInstallApk packName--->$packName")
        // An empty package name is ignored.
        if (!TextUtils.isEmpty(packName)) AppUtils.launchApp(packName)
    }

    @JavascriptInterface
    fun openQQGroup(key: String) {
        QQHelper.goQQGroupPage(context, key, OpenQqGroupHandler)
    }

    @JavascriptInterface
    fun openWeb(url: String?, params: String? = "") {
        if (url.isNullOrEmpty()) ToastUtils.toast("地址为空") else RouteOpener.openWebPage(context, url, params)
    }

    @JavascriptInterface
    fun qqCustomer(qqNum: String) {
        openQq(qqNum)
    }

    /**
     * Not exposed to JavaScript. It downloads an image into Download/wz/image/, copies it into
     * storage with ImageUtils.saveFile on completion, then removes the downloaded copy.
     */
    fun doSaveImage(downUrl: String?, scanWeixin: Boolean) {
        refreshActivity()
        try {
            if (TextUtils.isEmpty(downUrl)) {
                ToastUtils.toast("下载地址为空")
                return
            }
            val fileParent = File(BuildInfo.externalDir(), "Download/wz/image/").absolutePath
            val lastPath = Uri.parse(downUrl).lastPathSegment
            // Uses the same naming rule as downloadFile: the last path segment, or the URL's
            // hashCode when the URL has no path.
            val filePath = if (TextUtils.isEmpty(lastPath)) "$fileParent/${downUrl.hashCode()}" else "$fileParent/$lastPath"

            val listener = object : DownloadListener2 {
                override fun onStart(task: DownloadTask?) {}
                override fun onConnected(task: DownloadTask?, totalOffset: Int, totalLength: Int) {}

                override fun onError(task: DownloadTask?, e: Throwable?) {
                    ToastUtils.toast("图片保存失败，请重试!")
                }

                override fun onProgress(task: DownloadTask, soFarBytes: Int, totalBytes: Int) {}
                override fun onPaused(task: DownloadTask, soFarBytes: Int, totalBytes: Int) {}

                override fun onCompleted(task: DownloadTask) {
                    val result = ImageUtils.saveFile(context, ImageUtils.getBitmap(task.path))
                    if (result) {
                        // The downloaded copy is deleted only after saveFile succeeds; on failure
                        // it stays on disk.
                        val file = File(filePath)
                        if (file.exists()) {
                            file.delete()
                        }
                        ToastUtils.toast("图片保存成功!")
                        // When scanWeixin is set, the scanner opens only if the checked package is
                        // installed; otherwise a toast explains why.
                        if (scanWeixin) {
                            if (AppUtils.isInstallApp("com.tencent.mm")) {
                                toWeChatScanDirect()
                            } else {
                                ToastUtils.toast("您的微信版本过低或您当前未安装微信，请安装最新版微信后再试")
                            }
                        }
                    } else {
                        ToastUtils.toast("图片保存失败，请重试!")
                    }
                }
            }
            AdapterListener.downloader().url(downUrl).path(filePath).listener(listener).timeout(500).retryCount(3).build().start()
            AdapterListener.downloader().registerListener(listener, false)
        } catch (e: Throwable) {
            e.printStackTrace()
            ToastUtils.toast("图片保存失败，请重试!")
        }
    }

    @JavascriptInterface
    fun saveBase64File(base64: String?) {
        saveBase64File(base64, null)
    }

    @JavascriptInterface
    fun saveBase64File(base64: String?, callback: String?) {

        refreshActivity()
        // Decoding and saving run in a main-thread coroutine, and any exception, including bad
        // Base64, becomes a false result.
        launch {
            val result = try {
                // substringAfter drops a data URL header, so data:image/png;base64,AAAA keeps only
                // AAAA. Without a comma, the whole string is decoded.
                val bytes = Base64.decode(base64.orEmpty().substringAfter(","), Base64.DEFAULT)
                ImageUtils.saveFile(context, BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // filePath is null because the image goes straight to storage, so the page only sees
            // status.
            reportSavedFile(result, null, callback)
        }
    }

    @JavascriptInterface
    fun saveImage(url: String, scanWeixin: Boolean) {
        // Requests both storage permissions on the UI thread with enforce set. On success,
        // SaveImageAction runs with this bridge, the url and the scan flag.
        refreshActivity()
        activityRef.get()?.let { activity ->
            activity.runOnUiThread {
                activity.requestPermission(*arrayOf(PermissionEnum.WRITE_EXTERNAL_STORAGE.permission, PermissionEnum.READ_EXTERNAL_STORAGE.permission),
                    enforce = true, success = SaveImageAction(this, url, scanWeixin))
            }
        }
    }

    @JavascriptInterface
    fun saveLocalImg(filePath: String) {
        refreshActivity()
        // Unlike saveImage, this permission request is not posted to the UI thread. Once
        // permission is granted, saveBitmap stores the local file.
        activityRef.get()?.requestPermission(*arrayOf(PermissionEnum.READ_EXTERNAL_STORAGE.permission, PermissionEnum.WRITE_EXTERNAL_STORAGE.permission), enforce = true) { saveBitmap(filePath) }
    }


    @JavascriptInterface
    fun setClipboardData(clipboardData: String) {
        Logger2.logDebug("pgaipcjsandroid", " setClipboardData clipboardData--->$clipboardData")
        ClipboardUtils.copyText(clipboardData)
    }

    @JavascriptInterface
    fun shareApp(shareType: Int, shareLoc: Int, appId: String?) {

        refreshActivity()
        activityRef.get()?.let { activity ->
            var tempAppId = appId ?: ""
            if (tempAppId.isEmpty()) {
                tempAppId = HzParameter.getAppId()
            }
            activity.runOnUiThread {
                activity.shareApp(tempAppId, ShareTypeEnum.entries.first { s -> s.type == shareType }, ShareLocEnum.entries.first {
                    s -> s.indexOf() == shareLoc
                }, ShareAppHandler)
                    }
        }
    }

    @JavascriptInterface
    fun sharePicture(filePath: String, shareType: Int, shareLoc: Int) {
        refreshActivity()
        activityRef.get()?.let { activity ->
            activity.runOnUiThread {
                activity.requestPermission(*arrayOf(PermissionEnum.READ_EXTERNAL_STORAGE.permission, PermissionEnum.WRITE_EXTERNAL_STORAGE.permission),
                    enforce = true, success = SharePictureAction(activity, filePath, shareType, shareLoc))
            }
        }
    }

    @JavascriptInterface
    fun startPage(path: String, params: String? = "") {
        try {
            refreshActivity()
            params?.let {
                if (it.isNotEmpty()) {
                    val jsonObject = JSONObject(it)
                    val pairList = mutableListOf<Pair<String, Any>>()
                    for (key in jsonObject.keys()) {
                        pairList.add(Pair(key, jsonObject.get(key)))
                    }
                    RouteOpener.openRoute(context, path, *pairList.toTypedArray())
                    // Returns from startPage, so openPath below is skipped.
                    return
                }
            }
            RouteOpener.openPath(context, path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun startQQ(qqNum: String) {
        QQHelper.goQQInfoPage(context, qqNum, StartQqHandler)
    }

    @JavascriptInterface
    fun startReactPage(path: String, pageParams: String? = "") {
        try {
            refreshActivity()
            RouteOpener.openReactPage(context, path, pageParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun taskGoBack() {
        refreshActivity()
        activityRef.get()?.finish()
    }

    @JavascriptInterface
    fun toast(msg: String?) {
        ToastUtils.toast(msg)
    }

    /**
     * Refreshes before returning, so callers get the foreground web activity when one is showing;
     * the reference may still hold null.
     */
    fun contextRef(): WeakReference<AppCompatActivity>? {
        refreshActivity()
        return activityRef
    }

    /**
     * Rebinds only when the foreground activity is a WebViewActivity or WebActivity. Otherwise the
     * previous reference is kept, which may still be the constructor's activity.
     */
    fun refreshActivity() {
        val currentActivity = XUtil.getActivityLifecycleHelper().currentActivity
        if (currentActivity is WebViewActivity || currentActivity is WebActivity) {
            activityRef = WeakReference(XUtil.getActivityLifecycleHelper().currentActivity as AppCompatActivity)
        }
    }

    @JavascriptInterface
    fun wechatAuth() {
        refreshActivity()

        activityRef.get()?.let { activity ->
            activity.runOnUiThread {
                if (UserInfo.phone.isEmpty()) {
                    activity.verifyMobile(LoginCallback(activity))
                } else {
                    activity.loginWithWechat(block = LoginCallback(activity))
                }
            }
        }
    }

    @JavascriptInterface
    fun clearCache() {}
}
