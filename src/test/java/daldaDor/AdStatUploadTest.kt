package daldaDor

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import ads.mediation.MediationManager
import adstubs.AdStubSettings
import backend.BackendServer
import com.hz.ad.sdk.R
import com.hz.ad.sdk.stat.base.BaseAnalysisManager
import com.hz.wzsdk.ad.WzAdLoader
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import manager.AdCacheManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Ad statistics through the ad layer: ads shown and clicked while the server is out of reach stay
 * in the Room stores (show/click nodes, the ad's material, a failed show) and the resource stat
 * file; once the network is back the app's own triggers (the connectivity receiver, the next ad
 * info) upload them, the server counts them and the uploaded rows are gone.
 */
@RunWith(RobolectricTestRunner::class)
class AdStatUploadTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @After
    fun stop() {
        AdStubSettings.selfRender = false
        AdStubSettings.networkFirms = emptyList()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun adsShownOfflineAreKeptAndTheNextUploadTakesThem() {
        val app = RuntimeEnvironment.getApplication()
        TestSetup.onlineNetwork()
        TestSetup.signIn(server, "13800000021")
        MediationManager.initSdk(app, MediationManager.PLATFORM_TOP_ON, "app", "user")
        WzAdLoader.install(app as Application)
        // GDT serves self-render ads, whose material the app reads for its ad info report.
        AdStubSettings.networkFirms = listOf(8)
        AdStubSettings.selfRender = true
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val loader = AdLoaderProvider.getAdLoader()!!
        val feed = FrameLayout(activity).also { activity.setContentView(it) }

        System.setProperty("app.baseUrl", "http://127.0.0.1:1/")
        loader.showInterstitialVideo(activity, AdPlaceEnum.PageSwitch.key, false, null)
        loader.showAd(activity, feed, AdPlaceEnum.RedGroupInfo.key, null)
        idleUntil { feed.findViewById<View>(R.id.native_ad_title) != null }
        feed.findViewById<View>(R.id.native_ad_title).performClick()
        // The user leaves the screen before the full-screen video is shown: its show fails.
        val gone = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        loader.showFeedVideo(gone, AdPlaceEnum.RedGroupFull.key, false, null)
        gone.finish()

        val resources = AdResourceStatManager.getInstance()
        val uploaded = listOf("/ad/api/wz/pad/v2/ad-act-stat", "/ad/api/wz/pad/budgetCollection",
            "/ad/api/wz/pad/error-report", "/ad/api/wz/pad/v2/ad-info-material")
        idleUntil {
            BaseAnalysisManager.statDb().queryAll().any { it.node == "HZ_AD_STAT_NODE_CLICK" }
                    && BaseAnalysisManager.infoDb().queryAll().isNotEmpty()
                    && BaseAnalysisManager.errorDb().queryAll().isNotEmpty() && resources.hasPendingData()
        }
        val stats = BaseAnalysisManager.statDb().queryAll()
        val infos = BaseAnalysisManager.infoDb().queryAll()
        val errors = BaseAnalysisManager.errorDb().queryAll()
        assertTrue(stats.map { it.node }.containsAll(listOf("HZ_AD_STAT_NODE_SHOW", "HZ_AD_STAT_NODE_CLICK")))
        assertTrue(infos.isNotEmpty() && errors.isNotEmpty() && resources.hasPendingData())
        assertTrue(uploaded.none { server.recordCount(it) > 0 })
        // The failed uploads give up and keep their rows.
        val managers = listOf(AdBizStatManager2.getInstance(), AdBizStatManager.getInstance(), resources)
        idleUntil { managers.none { it.isRequesting() } && !AdCacheManager.getInstance().sending }

        System.setProperty("app.baseUrl", server.baseUrl())
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        loader.showAd(activity, FrameLayout(activity).also { feed.addView(it) }, AdPlaceEnum.RedGroupInfo.key, null)
        // Rows of the kept ones still in the stores.
        fun left(): Int = BaseAnalysisManager.statDb().queryAll().count { r -> stats.any { it.primaryId == r.primaryId } } +
                BaseAnalysisManager.infoDb().queryAll().count { r -> infos.any { it.id == r.id } } +
                BaseAnalysisManager.errorDb().queryAll().count { r -> errors.any { it.primaryId == r.primaryId } }
        idleUntil { left() == 0 && !resources.hasPendingData() && uploaded.all { server.recordCount(it) > 0 } }
        uploaded.forEach { assertTrue(it, server.recordCount(it) > 0) }
        // Each form field arrives as it was sent, the last one too.
        uploaded.forEach { p -> assertTrue(p, server.lastRequest(p)!!.entrySet().none { it.value.isJsonPrimitive && it.value.asString.endsWith("\r\n") }) }
        assertTrue(server.recordCount("/ad/api/wz/pad/budgetCollection") >= infos.size)
        assertTrue(left() == 0 && !resources.hasPendingData())
    }
}
