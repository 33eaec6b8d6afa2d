package com.cylelin

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.config.CyleLinManager
import app.config.DataCollectionConfig
import app.config.InitCallback
import backend.BackendServer
import com.cylelin.ads.AdSize
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.ads.MPAdViewConfiguration
import com.cylelin.ads.MPBannerAd
import com.cylelin.ads.MPFeedAd
import com.cylelin.ads.MPInterstitialAd
import com.cylelin.ads.MPNativeAd
import com.cylelin.ads.MPSplashAd
import com.cylelin.ads.listeners.MPBannerAdListener
import com.cylelin.ads.listeners.MPFeedAdListener
import com.cylelin.ads.listeners.MPInterstitialAdListener
import com.cylelin.ads.listeners.MPNativeAdListener
import com.cylelin.ads.listeners.MPSplashAdListener
import com.cylelin.base.BannerRefreshController
import com.cylelin.base.SdkInitManager
import com.cylelin.sdk.MPSdkConfiguration
import com.hz.wzsdk.business.Backend
import com.google.gson.JsonArray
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The bundled mediation SDK against the backend stand-in: init from CyleLinManager fetches the
 * placement config, then a splash, an in-feed, a banner, an interstitial and a native ad each run
 * an auction over the configured Qumeng lines, show the winner, and their events reach the
 * server's event endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class MediationAuctionTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server
    private val uncaught = java.util.Collections.synchronizedList(ArrayList<Throwable>())

    @Before
    fun start() {
        ShadowLog.stream = System.out
        // Crash reporting would end the test JVM; uncaught errors are kept and fail the test.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); uncaught.add(e) }
    }

    private fun pumpUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun initSdk() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        var initDone = false
        CyleLinManager.initSdk(
            MPSdkConfiguration.Builder(app).setAppId("app_1").setDebug(true).setController(object : DataCollectionConfig() {}).build(),
            object : InitCallback {
                override fun onInitComplete(deviceId: String?) { initDone = true }
                override fun onInitFailure(error: Error?) = throw AssertionError("init failed: $error")
            })
        pumpUntil("SDK init") { initDone && SdkInitManager.initialized }
    }

    @Test
    fun splashFeedAndBannerAuctionsShowTheWinningQmAdAndReportEvents() {
        initSdk()
        assertTrue(server.recordCount("/mediation/sdk/getPlacementMapping") > 0)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val splashBox = FrameLayout(activity)
        val feedBox = FrameLayout(activity)
        val root = RelativeLayout(activity).apply { addView(splashBox); addView(feedBox) }
        activity.setContentView(root)

        var splashLoaded = false
        var splashShown = false
        val splash = MPSplashAd(activity, "mp_splash", AdSize(1080, 1920))
        splash.setAdListener(object : MPSplashAdListener() {
            override fun onAdLoadSucceeded(ad: MPSplashAd) { splashLoaded = true }
            override fun onAdLoadFailed(ad: MPSplashAd, status: MPAdRequestStatus) = throw AssertionError("splash: $status")
            override fun onAdImpression(ad: MPSplashAd) { splashShown = true }
        })
        splash.load()
        pumpUntil("splash auction") { splashLoaded }
        assertTrue(splash.getEcpm() > 0)
        splash.showAd(MPAdViewConfiguration(activity, splashBox))
        pumpUntil("splash impression") { splashShown }
        assertTrue(splashBox.childCount > 0)

        var feedLoaded = false
        var feedShown = false
        val feed = MPFeedAd(activity, "mp_feed", AdSize(360, 240))
        feed.setAdListener(object : MPFeedAdListener() {
            override fun onAdLoadSucceeded(ad: MPFeedAd) { feedLoaded = true }
            override fun onAdLoadFailed(ad: MPFeedAd, status: MPAdRequestStatus) = throw AssertionError("feed: $status")
            override fun onAdImpression(ad: MPFeedAd) { feedShown = true }
        })
        feed.load()
        pumpUntil("feed auction") { feedLoaded }
        feed.show(MPAdViewConfiguration(activity, feedBox))
        pumpUntil("feed impression") { feedShown }
        assertTrue(feedBox.childCount > 0)

        var bannerLoaded = false
        var bannerShown = false
        val banner = MPBannerAd(activity, "mp_banner")
        root.addView(banner)
        banner.setAdListener(object : MPBannerAdListener() {
            override fun onAdLoadSucceeded(ad: MPBannerAd) { bannerLoaded = true }
            override fun onAdLoadFailed(ad: MPBannerAd, status: MPAdRequestStatus) = throw AssertionError("banner: $status")
            override fun onAdImpression(ad: MPBannerAd) { bannerShown = true }
        })
        banner.setBannerSize(AdSize(320, 50))
        banner.load()
        pumpUntil("banner auction") { bannerLoaded }
        pumpUntil("banner impression") { bannerShown }
        assertTrue(banner.childCount > 0)
        // A banner loaded before it has a size fails with InvalidAdSize instead of crashing.
        var sizeless: MPAdRequestStatus? = null
        MPBannerAd(activity, "mp_banner").apply {
            setAdListener(object : MPBannerAdListener() {
                override fun onAdLoadFailed(ad: MPBannerAd, status: MPAdRequestStatus) { sizeless = status }
            })
        }.load()
        pumpUntil("sizeless banner failure") { sizeless != null }
        assertEquals(MPAdRequestStatus.InvalidAdSize, sizeless)

        var interLoaded = false
        var interShown = false
        val inter = MPInterstitialAd(activity, "mp_interstitial", AdSize(1080, 1920))
        inter.setAdListener(object : MPInterstitialAdListener() {
            override fun onAdLoadSucceeded(ad: MPInterstitialAd) { interLoaded = true }
            override fun onAdLoadFailed(ad: MPInterstitialAd, status: MPAdRequestStatus) = throw AssertionError("interstitial: $status")
            override fun onAdImpression(ad: MPInterstitialAd) { interShown = true }
        })
        inter.load()
        pumpUntil("interstitial auction") { interLoaded && inter.isAdAvailable() }
        inter.showAd()
        pumpUntil("interstitial impression") { interShown }

        // The native winner's material is laid out by the publisher, then bound to its container.
        var nativeLoaded = false
        var nativeShown = false
        val native = MPNativeAd(activity, "mp_native", AdSize(360, 240))
        native.setAdListener(object : MPNativeAdListener() {
            override fun onAdLoadSucceeded(ad: MPNativeAd) { nativeLoaded = true }
            override fun onAdLoadFailed(ad: MPNativeAd, status: MPAdRequestStatus) = throw AssertionError("native: $status")
            override fun onAdImpression(ad: MPNativeAd) { nativeShown = true }
        })
        native.load()
        pumpUntil("native auction") { nativeLoaded }
        assertEquals("QM", native.getNativeAdData()?.adnName)
        assertEquals(100, native.getEcpm())
        val nativeBox = FrameLayout(activity).also { root.addView(it) }
        val eventsBefore = server.recordCount("/mediation/sdk/event")
        native.registerNativeView(nativeBox, arrayListOf(nativeBox))
        pumpUntil("native impression") { nativeShown }
        assertTrue(nativeBox.childCount > 0)
        // networkTriggerDisplay, networkDisplay and impression of the native winner
        pumpUntil("native events at the server") { server.recordCount("/mediation/sdk/event") >= eventsBefore + 3 }

        pumpUntil("events at the server") { server.recordCount("/mediation/sdk/event") >= 6 }
        assertTrue("uncaught: $uncaught", uncaught.isEmpty())
        println("[mediation] splash ecpm=${splash.getEcpm()} feed ecpm=${feed.ecpm} banner ecpm=${banner.ecpm} events=${server.recordCount("/mediation/sdk/event")}")
    }

    // A config of its own gives this test its own Robolectric sandbox, so the SDK's statics start
    // fresh: init registers the focus observer on the first test's application only.
    @Config(instrumentedPackages = ["sandbox.of.its.own.focus"])
    @Test
    fun adEventsReachTheServerAfterTheAppLostAndRegainedFocus() {
        // The user leaves the app and comes back: the next ad's events still reach the server.
        initSdk()
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        screen.pause().stop() // the app loses focus: the SDK stops its reporters
        pumpUntil("SDK stopped with the focus lost") { !SdkInitManager.initializing }
        screen.restart().resume() // and regains it: they start again
        pumpUntil("SDK started with the focus back") { SdkInitManager.initializing }
        val eventsBefore = server.recordCount("/mediation/sdk/event")
        var loaded = false
        val feed = MPFeedAd(screen.get(), "mp_feed", AdSize(360, 240))
        feed.setAdListener(object : MPFeedAdListener() {
            override fun onAdLoadSucceeded(ad: MPFeedAd) { loaded = true }
        })
        feed.load()
        pumpUntil("feed auction") { loaded }
        pumpUntil("feed events at the server") { server.recordCount("/mediation/sdk/event") > eventsBefore }
    }

    // A config of its own gives this test its own Robolectric sandbox, so the SDK fetches the
    // placement config changed below (the fetch runs once per process).
    @Config(instrumentedPackages = ["sandbox.of.its.own.waterfall"])
    @Test
    fun bannerLoadsFromTheNextWaterfallLineWhenTheFirstFails() {
        // The banner's first waterfall line fails (its slot id is missing): the banner still loads, from the next line.
        val config = server.settings().getAsJsonObject("mediation").getAsJsonArray("config")
            .map { it.asJsonObject }.first { it.get("placementId").asString == "mp_banner" }
        config.add("bidding", JsonArray())
        config.getAsJsonArray("waterfall")[0].asJsonObject.addProperty("tripartitePlatformPlacementId", "")
        initSdk()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var loads = 0
        val banner = MPBannerAd(activity, "mp_banner")
        activity.setContentView(RelativeLayout(activity).apply { addView(banner) })
        banner.setAdListener(object : MPBannerAdListener() {
            override fun onAdLoadSucceeded(ad: MPBannerAd) { loads++ }
            override fun onAdLoadFailed(ad: MPBannerAd, status: MPAdRequestStatus) = throw AssertionError("banner: $status")
        })
        banner.setBannerSize(AdSize(320, 50))
        banner.load()
        pumpUntil("banner auction") { loads > 0 }

        // The banner refreshes: after the default interval (20 s) it loads a new ad.
        Thread.sleep(BannerRefreshController.DEFAULT_REFRESH_INTERVAL - 5000L)
        pumpUntil("banner refresh") { loads == 2 }
    }
}
