package com.hz.wzsdk.sdk.api.ui.fragment.discover

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hz.wzsdk.business.MainTabTest
import com.hz.wzsdk.business.TestSetup.run
import org.junit.Assert.assertEquals
import org.junit.Test

/** MainActivity tab 3 lists the server's recommended apps (type 1), then its footer. */
class DiscoverTest : MainTabTest() {

    @Test
    fun theTabListsTheRecommendedApps() {
        startOnTab("13800000033", 3)
        val list = tab(DiscoverFragment::class.java).requireView().findViewById<RecyclerView>(id("recycler"))
        run(5000) { list.adapter?.itemCount == 3 }
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id("tv_name"))?.text?.toString() }
        assertEquals(listOf("com.example.reader", "com.example.weather"), names)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(1, server.lastRequest("/app/api/wz/recApp/infoList")!!.get("type").asInt)
    }
}
