package com.hz.wzsdk.ad

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.AppInitializer
import ads.mediation.MediationManager
import adstubs.AdStubSettings
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup.run
import com.hz.wzsdk.business.TestSetup.waitFor
import com.hz.wzsdk.implarchitecture.api.AdLoaderProvider
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.reward.showRewardAd
import com.hz.wzsdk.sdk.api.init.MultipleSdkInitializer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's ad loader preloads an interstitial that fails to load; the next reward flow that shows
 * an interstitial (a red-group packet's) still gets its ad shown and closed.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialPreloadTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aRewardFlowShowsItsInterstitialAfterAFailedPreload() {
        val app = RuntimeEnvironment.getApplication() as Application
        MediationManager.initSdk(app, MediationManager.PLATFORM_TOP_ON, "app", "user")
        AppInitializer.getInstance(app).initializeComponent(MultipleSdkInitializer::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WzAdLoader.install(app)
        AdStubSettings.failLoads = true
        AdLoaderProvider.getAdLoader()!!.preload(activity)
        run(2000)
        AdStubSettings.failLoads = false

        var closed: Boolean? = null
        showRewardAd(activity, AdPlaceEnum.RedGroupChap.key, 1, adClose = { closed = it })
        waitFor("the interstitial closed") { closed == true }
    }
}
