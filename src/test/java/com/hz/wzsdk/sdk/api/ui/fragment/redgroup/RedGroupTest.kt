package com.hz.wzsdk.sdk.api.ui.fragment.redgroup

import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import adstubs.AdStubSettings
import app.route.RouteOpener
import backend.BackendServer
import com.hz.wzsdk.ad.WzAdLoader
import com.hz.wzsdk.business.Backend
import com.hz.wzsdk.business.TestSetup
import com.hz.wzsdk.business.TestSetup.run
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.module.redbag.RedBagDialog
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
import org.robolectric.Shadows.shadowOf

/**
 * The red-packet group page ("redGroupPage"): its feed grows every 3 s from the server's fake
 * users, each with the avatar the server names, and a tapped red packet pays after its reward video.
 */
@RunWith(RobolectricTestRunner::class)
class RedGroupTest {

    @get:Rule
    val backend = Backend()
    private val server: BackendServer get() = backend.server

    @Before
    fun start() {
        DynamicConfig.init()
        TestSetup.onlineNetwork()
        TestSetup.signIn(server, "13800000041")
        WzAdLoader.install(RuntimeEnvironment.getApplication())
        AdStubSettings.rewardPlayMs = 6000
    }

    @After
    fun stop() {
        AdStubSettings.rewardPlayMs = 0
    }

    @Test
    fun theFeedGrowsEveryThreeSecondsAndATappedPacketPays() {
        val app = RuntimeEnvironment.getApplication()
        RouteOpener.openPath(app, "redGroupPage")
        val page = Robolectric.buildActivity(RedGroupActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val feed = page.findViewById<RecyclerView>(R.id.rv_red)
        run(1000)
        val first = feed.adapter!!.itemCount
        run(10000) { feed.adapter!!.itemCount >= first + 2 }
        assertTrue(feed.adapter!!.itemCount >= first + 2)
        // Each row loads its user's avatar from the stand-in; Glide fades it in over the placeholder.
        val avatar = feed.getChildAt(0).findViewById<ImageView>(R.id.iv_avatar)
        run(5000) { avatar.drawable is TransitionDrawable }
        assertTrue(avatar.drawable is TransitionDrawable)
        assertTrue(listOf("xiaoyu", "ajie", "qingtian").sumOf { server.requestCount("/files/avatar_$it.png") } > 0)

        val account = server.accounts().byToken(SdkConfig.token)
        // The first item is a red packet; the feed has scrolled on to the newest.
        feed.scrollToPosition(0)
        run(200)
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_red).performClick()
        run(5000) { page.supportFragmentManager.fragments.any { it is RedBagDialog && it.view != null } }
        val bag = page.supportFragmentManager.fragments.filterIsInstance<RedBagDialog>().first()
        bag.requireView().findViewById<View>(R.id.clickView).performClick()
        run(30000) { server.requestCount("/user/api/wz/reward/claim") > 0 }
        run(500)
        // The packet's video kind (reward, interstitial, full) is drawn by the configured weights.
        assertTrue(server.lastRequest("/user/api/wz/reward/info")!!.get("sceneParam").asString.matches(Regex("RedGroup(Reward|Chap|Full)Ad#1")))
        // The offered 100 gold: the page claims a watched packet video with rewardBeh 1.
        assertEquals(100L, account.gold)
    }
}
