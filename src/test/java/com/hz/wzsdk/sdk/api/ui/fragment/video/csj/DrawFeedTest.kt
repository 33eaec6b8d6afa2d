package com.hz.wzsdk.sdk.api.ui.fragment.video.csj

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import adstubs.AdStubSettings
import com.hz.wzsdk.business.MainTabTest
import com.hz.wzsdk.business.TestSetup.button
import com.hz.wzsdk.business.TestSetup.run
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.reward.RewardNoticeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * MainActivity tab 0, the drama draw feed: every configured number of videos it shows the
 * info-flow ad from the ad loader the start installed and offers the watch-count reward, which
 * pays after its reward video.
 */
class DrawFeedTest : MainTabTest() {

    @Test
    fun everyThirdVideoShowsTheInfoFlowAdAndPaysTheWatchCountReward() {
        // min = max = 3: the info flow every third video, as the watch-count reward.
        server.settings().getAsJsonObject("dynamicConfig").getAsJsonObject("appIn").getAsJsonObject("video")
            .addProperty("maxShortDramaTriggerFrequency", 3)
        AdStubSettings.rewardPlayMs = 6000
        startOnTab("13800000031", 0)
        val feed = tab(CsjVideoDjFragment::class.java).requireView()
        val ad = feed.findViewById<ViewGroup>(id("adContainer"))
        val next = button(feed, "Next")!!
        // A video counts once it has played 2 s; the first one plays at start.
        var counted = 0
        ViewModelProvider(main)[VideoDjViewModel::class.java].videoCountState.observeForever { counted++ }
        run(5000) { counted == 1 }
        for (n in 2..3) { next.performClick(); run(5000) { counted == n } }
        run(5000) { ad.visibility == View.VISIBLE && main.supportFragmentManager.fragments.any { it is RewardNoticeDialog } }

        assertEquals(View.VISIBLE, ad.visibility)
        assertTrue(ad.childCount > 0)
        assertEquals("VideoNumReward#1", server.lastRequest("/user/api/wz/reward/info")!!.get("sceneParam").asString)
        val account = server.accounts().byToken(SdkConfig.token)
        val before = account.gold
        val notice = tab(RewardNoticeDialog::class.java)
        notice.requireDialog().findViewById<View>(id("btn_action")).performClick()
        run(30000) { server.requestCount("/user/api/wz/reward/claim") > 0 }
        run(500)
        assertEquals(200, account.gold - before)
        // The next video takes the ad down.
        next.performClick()
        run(300)
        assertEquals(View.GONE, ad.visibility)
    }
}
