package com.hz.wzsdk.implarchitecture.risk

import android.os.Looper
import app.risk.RiskFacade
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup.waitFor
import com.hz.wzsdk.implarchitecture.common.ApiResponses
import com.hz.wzsdk.implarchitecture.net.header.HeaderWrapper
import com.hz.wzsdk.implarchitecture.repository.CenterRepositoryImpl
import com.hz.wzsdk.implarchitecture.risk.tip.showActivityRiskTip
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Risk gates from the server: the risk config's tags and the device's black info, as the ad layer
 * asks them (RiskManager, BlackManager).
 */
@RunWith(RobolectricTestRunner::class)
class RiskCheckTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Before
    fun start() {
        HeaderWrapper.setDeviceId("dev-risk")
    }

    private fun riskTags(vararg tags: String) {
        server.settings().getAsJsonObject("riskConfig").add("riskTags", JsonArray().apply { tags.forEach { add(it) } })
        RiskFacade.triggerCheck()
        val deadline = System.currentTimeMillis() + 5000
        while (RiskFacade.getRiskTags().toSet() != tags.toSet() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun riskTagsFromTheServerBlockAndClear() {
        riskTags("nodrawvideo")
        assertTrue(RiskManager.isNoDrawVideo())
        assertFalse(RiskManager.isNoInfoAd())
        riskTags()
        assertFalse(RiskManager.isNoDrawVideo())
    }

    @Test
    fun blackInfoForThisDeviceBansItsAdType() = runBlocking {
        server.settings().getAsJsonObject("black").getAsJsonObject("devices")
            .add("dev-risk", JsonObject().apply { addProperty("banVideo", 1) })
        val reply = CenterRepositoryImpl().getBlackInfo()
        assertTrue("$reply", reply is ApiResponses.ApiResult.Success)
        // A started screen brings the process to the foreground, where BlackManager's observer runs.
        org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup()
        BlackManager.getBlackInfoState().postValue((reply as ApiResponses.ApiResult.Success).data)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("${BlackManager.blackInfo}", BlackManager.isVideoBanned)
        assertFalse(BlackManager.isBannerBanned)
    }

    @Test
    fun theRiskTipDialogShowsTheServersTip() {
        server.settings().getAsJsonObject("riskTips").addProperty("tipWord", "Tip from the server")
        val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        com.hz.wzsdk.implarchitecture.risk.tip.RiskTipHelper.instance.showTip(activity, "default tip", 1, 1)
        val deadline = System.currentTimeMillis() + 5000
        var dialog: androidx.fragment.app.DialogFragment? = null
        while (dialog?.view == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = activity.supportFragmentManager.findFragmentByTag("RiskTipDialog") as? androidx.fragment.app.DialogFragment
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val content = dialog!!.requireView().findViewById<android.widget.TextView>(com.hz.wzsdk.implarchitecture.R.id.tv_content)
        assertEquals("Tip from the server", content.text.toString())
        // A second tip on the same screen gets the server's answer to it, not the first one.
        server.settings().getAsJsonObject("riskTips").addProperty("tipWord", "Second tip")
        var second: String? = null
        activity.showActivityRiskTip("default tip", 1, 1) { if (second == null) second = it.tipWord }
        waitFor("the second tip") { second != null }
        assertEquals("Second tip", second)
    }
}
