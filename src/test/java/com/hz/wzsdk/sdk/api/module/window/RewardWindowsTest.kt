package com.hz.wzsdk.sdk.api.module.window

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import adstubs.AdStubSettings
import backend.BackendServer
import com.google.gson.JsonObject
import com.hz.wzsdk.ad.WzAdLoader
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup
import com.hz.wzsdk.business.TestSetup.run
import com.hz.wzsdk.implarchitecture.common.ApiResponses
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.repository.CenterRepositoryImpl
import com.hz.wzsdk.implarchitecture.reward.RewardNoticeDialog
import com.hz.wzsdk.implarchitecture.reward.RewardResultDialog
import com.hz.wzsdk.implarchitecture.userinfo.UserInfo
import com.hz.wzsdk.sdk.api.module.incomeup.IncomeUpDialog
import com.hz.wzsdk.sdk.api.ui.window.UpIncomeWindow
import com.hz.wzsdk.userlogin.LoginRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The windows that pay gold, against the backend stand-in and the ad stand-ins: the float red
 * window's first round pops its reward text, the cycle's last round ends in a reward notice that is
 * claimed after a reward video (result dialog and user info show the server's amount), and
 * income-up pays once per claim up to the daily limit of the dynamic config.
 */
@RunWith(RobolectricTestRunner::class)
class RewardWindowsTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server
    private lateinit var activity: AppCompatActivity

    @Before
    fun start() = runBlocking {
        TestSetup.onlineNetwork()
        TestSetup.signIn(server, "13800000012")
        WzAdLoader.install(RuntimeEnvironment.getApplication())
        // A reward video pays only when watched past the app's minimum (5 s without a config).
        AdStubSettings.rewardPlayMs = 6000
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        AdStubSettings.rewardPlayMs = 0
    }

    /**
     * Lets the main looper and the app's background work (network, timers, ads) run for up to [ms]
     * of looper time, until [done].
     */

    private fun <T : DialogFragment> shown(type: Class<T>): T? =
        activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.dialog?.isShowing == true }

    private fun view(dialog: DialogFragment, id: String): View {
        val v = dialog.requireDialog().window!!.decorView
        return v.findViewById(v.resources.getIdentifier(id, "id", v.context.packageName))
    }

    @Test
    fun theFloatRedWindowsRoundIsClaimedThroughTheNoticeDialog() {
        server.settings().add("floatBall", JsonObject().apply {
            addProperty("circleNum", 2); addProperty("circleTime", 2); addProperty("limitFlag", 0)
        })
        val window = activity.buildRedFloatWindow()
        window.showWindow()
        // Round 1 ends in the reward text's bubble pop, round 2 ends the cycle.
        run(10000) { window.progressText?.text.toString() == "2/2" }
        assertEquals("2/2", window.progressText?.text.toString())
        assertEquals(View.INVISIBLE, window.rewardAnimText?.visibility)

        window.contentView.performClick()
        run(5000) { shown(RewardNoticeDialog::class.java) != null }
        assertTrue(server.recordCount("/app/api/wz/app/act/stat") >= 1)
        val notice = shown(RewardNoticeDialog::class.java)!!
        view(notice, "btn_action").performClick()
        run(30000) { shown(RewardResultDialog::class.java) != null }

        val result = shown(RewardResultDialog::class.java)!!
        assertTrue((view(result, "mtv_reward") as TextView).text.contains("200"))
        assertTrue((view(result, "tv_gold_balance") as TextView).text.contains("200金币"))
        assertEquals(200, UserInfo.gold)
    }

    @Test
    fun incomeUpPaysOncePerClaimUpToTheDailyLimit() = runBlocking {
        val appIn = server.settings().getAsJsonObject("dynamicConfig").getAsJsonObject("appIn")
        appIn.getAsJsonObject("increaserevenue").addProperty("increaserevenueDailtuUpperLimit", 2)
        DynamicConfig.config = (CenterRepositoryImpl().getDynamicConfig() as ApiResponses.ApiResult.Success).data
        val window = UpIncomeWindow(activity)
        window.showWindow()
        val claim = "/user/api/wz/reward/claim"

        repeat(2) { n ->
            window.contentView.performClick()
            run(30000) { shown(IncomeUpDialog::class.java) != null }
            run(4000)
            val dialog = shown(IncomeUpDialog::class.java)!!
            val get = view(dialog, "tvLittleGet")
            get.performClick()
            get.performClick()
            run(5000) { server.requestCount(claim) > n }
            run(1000)
            assertEquals(n + 1, server.requestCount(claim))
            assertEquals(100 * (n + 1), (LoginRepositoryImpl().getUserInfo() as ApiResponses.ApiResult.Success).data.decryptData!!.gold)
        }

        window.contentView.performClick()
        run(15000)
        assertEquals(3, server.requestCount("/user/api/wz/reward/info"))
        assertNull(shown(IncomeUpDialog::class.java))
        assertEquals(2, server.requestCount(claim))
    }
}
