/*
 * Shows a web page in an embedded WebView, taking its address and title from the launching
 * intent's extras. initView pads the root by the system bar insets, sets the title, wires the back
 * button, loads the page and asks the ad loader for a bottom banner. The back button walks the
 * WebView history before leaving the screen. onDestroy tears down the WebView before the base
 * class runs its own cleanup.
 */
package com.hz.wzsdk.userlogin.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.route.PageUrlResolver
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.base.EmptyViewModel
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.router.RouterPage
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.userlogin.R
import com.hz.wzsdk.userlogin.databinding.ActivityWebBinding

class WebActivity : BaseActivity<EmptyViewModel>() {
    companion object {
        const val WEB_TITLE = "web_title"
        const val WEB_URL = "web_url"

        /**
         * Resolved once, when the companion object is first used; being a var, callers may replace
         * it at runtime.
         */
        var SERVERS_PROTOCOL: String =
            PageUrlResolver.resolveUrl(RouterPage.PrivacyPolicy)

        var USER_PROTOCOL: String = PageUrlResolver.resolveUrl(RouterPage.UserProtocol)

    }

    /**
     * A missing extra becomes an empty string, which loadWeb still passes to loadUrl.
     */
    private val url by lazy { intent.getStringExtra(WEB_URL) ?: "" }

    private val webTitle by lazy { intent.getStringExtra(WEB_TITLE) ?: "" }

    private val binding by ViewBindingDelegate(this, ActivityWebBinding::bind)

    override val layoutId: Int = R.layout.activity_web

    override val model: EmptyViewModel by viewModels()

    private fun loadWeb() {
        AppLogger.info("webUrl=======" + url)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // A null request or URL falls back to the default handling; otherwise the target
                // loads in this same WebView and returning true keeps each link inside this
                // screen.
                val target = request?.url?.toString() ?: return super.shouldOverrideUrlLoading(view, request)
                view?.loadUrl(target)
                return true
            }
        }
        binding.webView.loadUrl(url)
    }

    override fun initView() {
        // Pad the root view by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        binding.title.text = webTitle
        val imageView3 = binding.imageView3
        // Clicks less than 1000 ms after the last accepted one are ignored.
        imageView3.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: with the last accepted click at 5000 ms, a click at 5800 is ignored (800 <
            // 1000) and one at 6000 is accepted.
            if (currentTimeMillis - imageView3.getLastClickTime() >= 1000L) {
                imageView3.setLastClickTime(currentTimeMillis)
                // Only when the page history is empty does the press leave the activity through
                // the back dispatcher.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        loadWeb()
        // If getAdLoader returns null, no banner is requested.
        AdLoaderProvider.getAdLoader()?.loadBanner(this, binding.bannerLayout, AdPlaceEnum.PageBottom.key, null)
    }


    override fun onDestroy() {
        // Child views are detached before destroy, and both run before super.onDestroy.
        binding.webView.removeAllViews()
        binding.webView.destroy()
        super.onDestroy()
    }
}
