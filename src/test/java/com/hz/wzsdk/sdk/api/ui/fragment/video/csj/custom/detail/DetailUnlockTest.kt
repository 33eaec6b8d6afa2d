package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.bytedance.sdk.djx.model.DJXDrama
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup
import com.hz.wzsdk.business.TestSetup.button
import com.hz.wzsdk.business.TestSetup.run
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The drama player's unlock: playing past the free episodes asks for the unlock, the user takes
 * the video unlock, the reward video plays, and the server is told which episodes were unlocked.
 */
@RunWith(RobolectricTestRunner::class)
class DetailUnlockTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Before
    fun start() {
        DynamicConfig.init()
        // The host is online: the app checks the active network before each reward request.
        TestSetup.onlineNetwork()
        TestSetup.signIn(server, "13800000011")
    }

    @After
    fun stop() {
        adstubs.AdStubSettings.rewardPlayMs = 0
    }

    @Test
    fun aLockedEpisodeUnlocksAfterTheRewardVideo() {
        // The reward video comes from the app's ad loader, put in place at ad init.
        com.hz.wzsdk.ad.WzAdLoader.install(RuntimeEnvironment.getApplication())
        CsjVideoDjxDetailActivity.outerDrama =
            DJXDrama().apply { id = 1001; index = 1; total = 20; title = "Sample Drama One"; type = "Urban" }
        val activity = Robolectric.buildActivity(CsjVideoDjxDetailActivity::class.java).setup().get()
        run(1000)
        val unlockPath = "/user/api/wz/user/app/shortPlay/unlockReport"
        val free = DynamicConfig.config?.appIn?.video?.defaultUnlockedEpisodes ?: 3
        val next = button(activity.window.decorView, "Next")!!
        repeat(free) { next.performClick(); run(300) }
        run(2000)

        val dialog = activity.supportFragmentManager.findFragmentByTag("BaseAdDialogFragment") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.tv_unlock_get).performClick()
        run(15000)

        val report = server.lastRequest(unlockPath)!!
        assertEquals("1001", report.get("shortPlayId").asString)
        assertTrue("$report", report.get("unlockEpisodes").asString.split(",").contains("${free + 1}"))
        assertTrue(server.recordCount(unlockPath) >= 2)
    }

    @Test
    fun theExitRewardVideoIsClaimedBeforeThePageCloses() {
        com.hz.wzsdk.ad.WzAdLoader.install(RuntimeEnvironment.getApplication())
        // The reward video pays only when watched past the app's minimum (5 s).
        adstubs.AdStubSettings.rewardPlayMs = 6000
        CsjVideoDjxDetailActivity.outerDrama = DJXDrama().apply { id = 1002; index = 1; total = 30; title = "Sample Drama Two" }
        val activity = Robolectric.buildActivity(CsjVideoDjxDetailActivity::class.java).setup().get()
        run(1000)
        activity.onBackPressed()
        run(500)
        // The exit dialog's "stay" offers the exit reward video.
        (activity.supportFragmentManager.findFragmentByTag("BaseAdDialogFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.iv_enter).performClick()
        run(20000)

        assertEquals("ExitReward#1", server.lastRequest("/user/api/wz/reward/info")!!.get("sceneParam").asString)
        assertEquals(1, server.requestCount("/user/api/wz/reward/claim"))
        val result = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.dialog?.isShowing == true }
        result.requireDialog().findViewById<View>(com.hz.wzsdk.implarchitecture.R.id.btn_action).performClick()
        run(500)
        assertTrue(activity.isFinishing)
    }
}
