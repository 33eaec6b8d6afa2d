package com.hz.wzsdk.ad

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import ads.mediation.MediationManager
import backend.BackendServer
import com.google.gson.JsonObject
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.base.AdCallbacks.AdListener2
import com.hz.wzsdk.implarchitecture.common.ApiResponses
import com.hz.wzsdk.implarchitecture.constant.AdNetworkType
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.implarchitecture.net.header.HeaderWrapper
import com.hz.wzsdk.implarchitecture.repository.CenterRepositoryImpl
import com.hz.wzsdk.implarchitecture.risk.BlackManager
import com.hz.wzsdk.sdk.api.init.MultipleSdkInitializer
import adcallback.AdCallbacks
import adstubs.AdStubSettings
import androidx.startup.AppInitializer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's ad loader on the TopOn stand-in: a reward video asked for by its place key reaches
 * the caller's listener with the reward, and once the server black-lists reward videos for this
 * device the same request is refused with the code's own error; a network that showed a reward
 * video is skipped for the server's interval.
 */
@RunWith(RobolectricTestRunner::class)
class WzAdLoaderTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Before
    fun start() {
        HeaderWrapper.setDeviceId("dev-ad")
        MediationManager.initSdk(RuntimeEnvironment.getApplication(), MediationManager.PLATFORM_TOP_ON, "app", "user")
    }

    private class Events : AdListener2 {
        val seen = mutableListOf<String>()
        var reward = -1L
        var network: AdNetworkType? = null
        override fun onAdShown(ad: WzAdInfo?) { network = ad?.networkType; seen += "shown" }
        override fun onReward(time: Long) { reward = time; seen += "reward" }
        override fun onAdClosed(time: Long) { seen += "closed" }
        override fun onAdLoadFailed(error: WZAdError?) { seen += "failed: ${error?.errorMsg}" }
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aRewardVideoPaysTheCallerSkipsANetworkInsideItsIntervalAndABlackListedTypeIsRefused() = runBlocking {
        AdStubSettings.networkFirms = listOf(15, 8) // the waterfall: Pangle, then GDT
        val app = RuntimeEnvironment.getApplication() as Application
        AppInitializer.getInstance(app).initializeComponent(MultipleSdkInitializer::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WzAdLoader.install(app)
        val place = AdPlaceEnum.ShortDramaEpisodeUnlock.key

        val first = Events()
        AdLoaderProvider.getAdLoader()!!.showRewardVideo(activity, place, true, first)
        idleUntil { "closed" in first.seen }
        assertEquals(listOf("shown", "reward", "closed"), first.seen)
        assertTrue(first.reward >= 0)
        assertEquals(AdNetworkType.PANGLE, first.network)

        // the next request's interval check fetches the networks' intervals (Pangle: 30 s) ...
        val again = Events()
        AdLoaderProvider.getAdLoader()!!.showRewardVideo(activity, place, true, again)
        idleUntil { "closed" in again.seen && server.requestCount("/ad/api/wz/pad/provider-configs") > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        // ... and from then on Pangle, inside its interval, is skipped
        val third = Events()
        AdLoaderProvider.getAdLoader()!!.showRewardVideo(activity, place, true, third)
        idleUntil { "closed" in third.seen }
        assertEquals(AdNetworkType.GDT, third.network)

        // Page-switch full-screen ads asked for while one is loading or playing are refused, the later ones too.
        val runs = mutableListOf<String>()
        repeat(3) { i ->
            AdLoaderProvider.getAdLoader()!!.loadAndShow(activity, "run-test", AdPlaceEnum.PageSwitch.key, 0, 9, 0, object : AdCallbacks {
                override fun onAdShow(adType: Int, info: WzAdInfo?) { runs += "$i shown" }
                override fun onAdClose(adType: Int) { runs += "$i closed" }
                override fun onAdFailed(adType: Int, errorMsg: String?) { runs += "$i refused" }
            })
        }
        idleUntil { "0 closed" in runs }
        assertEquals(listOf("1 refused", "2 refused", "0 shown", "0 closed"), runs)

        server.settings().getAsJsonObject("black").getAsJsonObject("devices")
            .add("dev-ad", JsonObject().apply { addProperty("banVideo", 1) })
        val black = CenterRepositoryImpl().getBlackInfo() as ApiResponses.ApiResult.Success
        BlackManager.getBlackInfoState().postValue(black.data)
        shadowOf(Looper.getMainLooper()).idle()

        val second = Events()
        AdLoaderProvider.getAdLoader()!!.showRewardVideo(activity, place, true, second)
        idleUntil { second.seen.isNotEmpty() }
        assertEquals(listOf("failed: 黑名单禁止展示广告"), second.seen)
    }
}
