/*
 * Shows a web page in an embedded WebView, opened by route with a URL and an optional title passed
 * as intent extras. initView registers a JavaScript bridge, sets up the toolbar and builds the
 * final URL by appending app id, app name, SDK version code and token as query parameters before
 * loading it. The chrome client set in initData moves full-screen views from the page into a
 * separate container and stores file-chooser callbacks, which onActivityResult later completes
 * with the picked URI or null. The page client hands non-http links to other apps and may close
 * this screen afterwards. Back navigation walks the WebView history first, and every resume after
 * the first notifies the page.
 */
package com.hz.wzsdk.sdk.api.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.device.info.Logger2 as AdLog
import app.token.HzParameter
import params.SdkParams
import com.chenenyu.router.annotation.Route
import com.hz.lib.xutil.app.AppUtils
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.base.EmptyViewModel
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.ActivityWebViewBinding
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

@Route("webPage")
class WebViewActivity : BaseActivity<EmptyViewModel>() {

    private val url: String by lazy {
        intent.getStringExtra(WEB_URL) ?: ""
    }

    /**
     * An empty or missing title hides the toolbar in initView and sets the top inset padding to
     * zero in setOnApplyWindowInsetsListener.
     */
    private val webTitle: String by lazy {
        intent.getStringExtra(WEB_TITLE) ?: ""
    }

    private val mBinding : ActivityWebViewBinding by ViewBindingDelegate(this){ ActivityWebViewBinding.bind(it) }

    /**
     * Pending chooser callbacks: uploadFile comes from openFileChooser and uploadFiles from
     * onShowFileChooser; onActivityResult answers each one and sets it back to null.
     */
    var uploadFile: ValueCallback<Uri>? = null
    var uploadFiles: ValueCallback<Array<Uri>>? = null

    /**
     * Created in initView and exposed to page scripts as "android"; onResume also uses it to call
     * into the page.
     */
    private var jsApi: JsAndroidCallbackApi? = null
    /**
     * The full-screen view the page asked to show; non-null means one is currently displayed in
     * flVideo.
     */
    private var mCustomView: View? = null
    private var mCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    override val layoutId: Int = R.layout.activity_web_view
    override val model: EmptyViewModel by viewModels()
    override fun initData() {
        mBinding.webView.setWebChromeClient(object : CustomWebChromeClient(this@WebViewActivity) {
            override fun onShowCustomView(
                view: View,
                customViewCallback: IX5WebChromeClient.CustomViewCallback
            ) {
                // A second show request while a view is already displayed is refused by reporting
                // it hidden at once.
                if (mCustomView != null) {
                    customViewCallback.onCustomViewHidden()
                    return
                }
                mCustomView = view
                if (mCustomView != null) {
                    mCustomView!!.visibility = View.VISIBLE
                    mCustomViewCallback = customViewCallback
                    // Added to flVideo and brought to the front so it covers the page until
                    // onHideCustomView removes it.
                    mBinding.flVideo.addView(mCustomView)
                    mBinding.flVideo.visibility = View.VISIBLE
                    mBinding.flVideo.bringToFront()
                }
                super.onShowCustomView(view, customViewCallback)
            }

            override fun onHideCustomView() {
                if (mCustomView != null) {
                    mCustomView!!.visibility = View.GONE
                    mBinding.flVideo.removeView(mCustomView)
                    mCustomView = null
                    mBinding.flVideo.visibility = View.GONE
                    // Tells the WebView that the custom view is gone, after the container has been
                    // emptied and hidden.
                    if (mCustomViewCallback != null) mCustomViewCallback!!.onCustomViewHidden()
                }
                super.onHideCustomView()
            }

            override fun onProgressChanged(webView: WebView, i: Int) {
                super.onProgressChanged(webView, i)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                AdLog.logError("webview", consoleMessage.message())
                return super.onConsoleMessage(consoleMessage)
            }

            // Single-file chooser path: the callback is kept and answered in onActivityResult,
            // which acts only on request code 0.
            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String,
                capture: String
            ) {
                AdLog.logInfo("test", "openFileChooser 3")
                uploadFile = uploadMsg
                launchFileChooser(this@WebViewActivity)
            }

            // Returning true means this class will deliver the result through filePathCallback;
            // onActivityResult sends a one-element array or null.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                AdLog.logInfo("test", "openFileChooser 4:$filePathCallback")
                uploadFiles = filePathCallback
                launchFileChooser(this@WebViewActivity)
                return true
            }
        })
        mBinding.webView.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(webView: WebView, s: String, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)
                if (mIsReload) {
                }
            }

            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
                AdLog.logDebug("123===", "onPageFinished mIsReload=$mIsReload")
                if (mIsReload) {
                    mIsReload = false
                }
            }

            override fun onReceivedError(
                webView: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(webView, request, error)
                AdLog.logError("123===", "onReceivedError:$error")
                mIsReload = false
            }


            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler,
                sslError: SslError
            ) {
                // 默认处理会取消加载，不信任无效的证书
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, request.url)
                        // The new-task flag lets the target app open in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        // mJumpFinish comes from the "jumpFinish" extra and defaults to true, so
                        // by default this screen closes after handing the link off.
                        if (mJumpFinish) finish()
                        // 表示该 URL 已由应用程序的其他部分加载，WebView 不再继续处理此 URL
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If no app can open the link, startActivity throws; the toast asks the
                        // user to check that the app is installed, and the URL then falls through
                        // to default handling below.
                        ToastUtils.toast("请检查是否安装应用")
                    }
                }

                // 如果是 HTTP、HTTPS 等网络 URL，交给 WebView 默认处理
                return super.shouldOverrideUrlLoading(view, request)
            }
        })
    }

    //下载监听
    override fun initListener() {
        mBinding.webView.setDownloadListener { s, s1, s2, s3, l -> }
    }

    override fun initView() {
        jsApi = JsAndroidCallbackApi(mBinding.webView, this)
        // Registered before loadUrl runs at the end of initView, so the bridge exists when the
        // first page's scripts run.
        mBinding.webView.addJavascriptInterface(jsApi, "android")

        mJumpFinish = intent.getBooleanExtra("jumpFinish", true)
        // The toolbar back button follows the same rule as the back key in onKeyDown.
        mBinding.toolbar.setOnBackClickListener{
            if(mBinding.webView.canGoBack()){
                mBinding.webView.goBack()
            }else{
                finish()
            }
        }
        if (TextUtils.isEmpty(webTitle)) {
            mBinding.toolbar.visibility = View.GONE
        } else {
            // Only with a title does the root fit system windows and the status color become
            // white.
            mBinding.root.fitsSystemWindows = true
            statusColor = R.color.Color_FFFFFF
            mBinding.toolbar.visibility = View.VISIBLE
            mBinding.toolbar.setTitle(webTitle)
        }
        loadUrl()
    }


    private fun loadUrl() {
        val urlBuilder = StringBuilder(url)
        if (urlBuilder.contains("?")) {
            urlBuilder.append("&")
        } else {
            urlBuilder.append("?")
        }

        if (!TextUtils.isEmpty(HzParameter.getAppId())) {
            urlBuilder.append("appid=")
            // Appended as its integer value, so an id of "007" is written as 7.
            urlBuilder.append(HzParameter.getAppId().toInt())
            urlBuilder.append("&")
        }

        // Each parameter is wrapped in its own try, so one failing source does not stop the rest;
        // a failure after "name=" was appended leaves that key with no value.
        try {
            urlBuilder.append("name=")
            urlBuilder.append(AppUtils.getAppName())
            urlBuilder.append("&")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            urlBuilder.append("sdkVerCode=")
            urlBuilder.append(SdkParams.getSdkVersionCode(this))
            urlBuilder.append("&")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The token is appended last with no trailing "&", so the log line below can drop it by
        // cutting at "hzToken=".
        try {
            urlBuilder.append("hzToken=")
            urlBuilder.append(SdkConfig.token)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 日志中不输出 token
        AdLog.logInfo("WebView", "load url: ${urlBuilder.toString().substringBefore("hzToken=")}")
        //没有有效网址的时候不进行加载
        if (urlBuilder.contains("http://") || urlBuilder.contains("https://"))
            // Example: an empty url builds a string beginning "?name=", which has no scheme, so
            // nothing is loaded.
            mBinding.webView.loadUrl(urlBuilder.toString())
    }

    /**
     * Overwritten in initView from the intent before any link can be handled.
     */
    private var mJumpFinish = true
    private var mIsReload: Boolean = false

    companion object {
        const val WEB_TITLE = "web_title"
        const val WEB_URL = "web_url"
    }

    override fun setOnApplyWindowInsetsListener() {
        // Example: with a title and a 60px status bar, the top padding is 60; with an empty title
        // it is 0. Left, right and bottom always take the system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, (webTitle.takeUnless { it.isEmpty() }?.let { systemBars.top } ?: 0), systemBars.right, systemBars.bottom)
            insets
        }
    }


    /**
     * Only RESULT_OK with request code 0 and RESULT_CANCELED are handled; any other result code
     * leaves pending callbacks unanswered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> if (requestCode == 0) {
                if (uploadFile != null) {
                    var result: Uri? = null
                    if (data != null) {
                        result = data.data
                    }
                    uploadFile!!.onReceiveValue(result)
                    uploadFile = null
                }
                if (uploadFiles != null) {
                    var result: Uri? = null
                    if (data != null) {
                        result = data.data
                    }
                    // A picked file becomes a one-element array; no data sends null.
                    uploadFiles!!.onReceiveValue(result?.let { arrayOf(it) })
                    uploadFiles = null
                }
            }

            // On cancel, null goes to whichever callback is pending so the page's chooser request
            // is completed.
            Activity.RESULT_CANCELED -> {
                if (uploadFile != null) {
                    uploadFile!!.onReceiveValue(null)
                    uploadFile = null
                }
                if (uploadFiles != null) {
                    uploadFiles!!.onReceiveValue(null)
                    uploadFiles = null
                }
            }
        }
    }

    override fun onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy runs.
        mBinding.webView.removeAllViews()
        mBinding.webView.destroy()
        super.onDestroy()
    }

    /**
     * Back steps through page history while there is any; only then does the default handling
     * close the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBinding.webView.canGoBack()) {
                mBinding.webView.goBack()
                return true
            } else return super.onKeyDown(keyCode, event)
        } else return super.onKeyDown(keyCode, event)
    }

    /**
     * Skips the first onResume, which follows creation; each later resume calls the page's
     * onPageResume function through jsApi.
     */
    private var isFirst = true
    override fun onResume() {
        super.onResume()
        if (!isFirst) {
            jsApi?.evaluateJs("javascript:onPageResume()")
        } else {
            isFirst = false
        }
    }
}
