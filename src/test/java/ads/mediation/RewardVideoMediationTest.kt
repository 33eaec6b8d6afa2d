package ads.mediation

import adcore.AdBaseListener
import android.app.Activity
import android.os.Looper
import app.adsdk.AdError2
import app.adsdk.AdModels2
import backend.BackendServer
import callback.RewardAdCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A rewarded video through the mediation wrapper on the TopOn stand-in: the adapter's callbacks reach
 * the app's listener up to the reward, and with the stand-ins' failure setting the load ends in the
 * error callback.
 */
@RunWith(RobolectricTestRunner::class)
class RewardVideoMediationTest {
    private lateinit var server: BackendServer
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty("app.baseUrl", server.baseUrl())
        MediationManager.mediaPlatform = MediationManager.PLATFORM_TOP_ON
    }

    @After
    fun stop() {
        adstubs.AdStubSettings.failLoads = false
        server.stop()
        System.clearProperty("app.baseUrl")
    }

    private fun loadAndShow(destroyWhileLoading: Boolean = false): List<String> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = MediationRewardedVideoAd(activity, "reward-slot")
        ad.setRewardListener(object : RewardAdCallback {
            override fun onPlayStart() { events += "loaded"; ad.loadAd(activity, "reward-place") }
            override fun onShow(info: AdModels2?) { events += "shown" }
            override fun reportEvent() { events += "clicked" }
            override fun onReward(duration: Long) { events += "reward" }
            override fun onPlayEnd() { events += "played" }
            override fun onClose(duration: Long) { events += "closed" }
            override fun onVideoError() { events += "videoError" }
            override fun onError(error: AdError2?) { events += "error" }
            override fun onShowError(error: AdError2?) { events += "loadFailed" }
        })
        ad.setEventListener(object : AdBaseListener {
            override fun onAdShow(adInfo: AdModels2?) {}
            override fun onAdClick(adInfo: AdModels2?) {}
            override fun onAdReward(adInfo: AdModels2?) {}
            override fun onAdClosed(adInfo: AdModels2?) {}
            override fun onAdError(adInfo: AdModels2?, error: AdError2?) { events += "sourceFailed" }
            override fun onAdLoadError(adInfo: AdModels2?, error: AdError2?) {}
        })
        ad.load()
        if (destroyWhileLoading) ad.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        return events
    }

    @Test
    fun aLoadedVideoShowsAndPaysTheReward() {
        assertEquals(listOf("loaded", "shown", "reward", "played", "closed"), loadAndShow())
    }

    @Test
    fun aFailedLoadEndsInTheErrorCallback() {
        adstubs.AdStubSettings.failLoads = true
        assertEquals(listOf("sourceFailed", "loadFailed"), loadAndShow())
    }

    @Test
    fun aVideoDestroyedWhileLoadingReportsNothing() {
        // The user leaves before the video has loaded: the app doesn't crash and no video starts or pays.
        assertEquals(emptyList<String>(), loadAndShow(destroyWhileLoading = true))
    }
}
