package com.hz.wzsdk.sdk.api.web

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.implarchitecture.api.SdkApiHolder
import com.hz.wzsdk.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web page screen, opened through the app's SDKFunApi (SDKFunApiImpl, set up at start), loads
 * the page with the app's parameters, and its JS bridge "android" answers a page's call through
 * the page's callback.
 */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    private fun systemWebView(v: View): android.webkit.WebView? {
        if (v is android.webkit.WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) systemWebView(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun theWebPageAnswersAJsBridgeCall() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val url = server.baseUrl() + "h5/task.html"
        SdkApiHolder.sdkFunApi!!.openWebPage(host, url)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        val web = shadowOf(systemWebView(page.findViewById(R.id.web_view))!!)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("$url?") && web.lastLoadedUrl.contains("hzToken="))

        val bridge = web.getJavascriptInterface("android") as JsAndroidCallbackApi
        bridge.getParams("{\"page\":\"task\"}", "onParams")
        shadowOf(Looper.getMainLooper()).idle()
        val js = web.lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:onParams(") && js.contains("task"))
    }
}
