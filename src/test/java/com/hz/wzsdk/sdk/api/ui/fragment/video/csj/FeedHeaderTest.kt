package com.hz.wzsdk.sdk.api.ui.fragment.video.csj

import android.view.View
import adstubs.AdStubSettings
import com.hz.wzsdk.business.MainTabTest
import com.hz.wzsdk.business.TestSetup.run
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.reward.RewardNoticeDialog
import com.hz.wzsdk.implarchitecture.reward.RewardResultDialog
import com.hz.wzsdk.sdk.api.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Tab 0's header: 提现 opens the withdraw page, 学堂 the school's web page, the red bubble pays and hides. */
class FeedHeaderTest : MainTabTest() {

    @Test
    fun withdrawSchoolAndTheRedBubble() {
        AdStubSettings.rewardPlayMs = 6000
        // No watch-count reward in between.
        server.settings().getAsJsonObject("dynamicConfig").getAsJsonObject("appIn").getAsJsonObject("video")
            .addProperty("shortDramaViewRedPacketFrequency", 0)
        startOnTab("13800000035", 0)
        val feed = tab(CsjVideoDjFragment::class.java).requireView()
        while (shadowOf(main).nextStartedActivity != null) { }
        feed.findViewById<View>(id("btnWithdraw")).performClick()
        assertEquals("WithdrawPage", shadowOf(main).nextStartedActivity.getBundleExtra("arg_launch_options")!!.getString("home"))
        feed.findViewById<View>(id("tv_school")).performClick()
        val school = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, school.component!!.className)
        assertEquals(server.baseUrl() + "h5/school.html", school.getStringExtra(WebViewActivity.WEB_URL))

        val account = server.accounts().byToken(SdkConfig.token)
        val before = account.gold
        val bubble = feed.findViewById<View>(id("redBubble"))
        bubble.performClick()
        run(5000) { main.supportFragmentManager.fragments.any { it is RewardNoticeDialog } }
        tab(RewardNoticeDialog::class.java).requireDialog().findViewById<View>(id("btn_action")).performClick()
        run(30000) { main.supportFragmentManager.fragments.any { it is RewardResultDialog } }
        tab(RewardResultDialog::class.java).requireDialog().findViewById<View>(id("btn_action")).performClick()
        run(3000) { bubble.visibility == View.GONE }
        assertEquals(View.GONE, bubble.visibility)
        assertEquals("BubbleRedBag#1", server.lastRequest("/user/api/wz/reward/info")!!.get("sceneParam").asString)
        assertEquals(200, account.gold - before)
    }
}
