package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hz.wzsdk.business.MainTabTest
import com.hz.wzsdk.business.TestSetup.run
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.CsjDjxCustomFragment
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.custom.detail.CsjVideoDjxDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * MainActivity tab 1: its search entry opens the search with the drama categories as hot labels;
 * a label's results open a drama in the detail player.
 */
class DramaSearchTest : MainTabTest() {

    @Test
    fun aHotLabelsResultOpensTheDrama() {
        startOnTab("13800000032", 1)
        tab(CsjDjxCustomFragment::class.java).requireView().findViewById<View>(id("search_content")).performClick()
        val search = Robolectric.buildActivity(CsjDjxSearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val labels = search.findViewById<RecyclerView>(id("hot_history"))
        run(5000) { labels.childCount > 0 }
        val label = labels.getChildAt(0) as ViewGroup
        val category = label.findViewById<TextView>(id("tv_label")).text.toString()
        label.performClick()
        val results = search.findViewById<RecyclerView>(id("search_content"))
        run(5000) { results.childCount > 0 }
        results.getChildAt(0).performClick()

        val opened = shadowOf(search).nextStartedActivity
        assertEquals(CsjVideoDjxDetailActivity::class.java.name, opened.component!!.className)
        val drama = CsjVideoDjxDetailActivity.outerDrama!!
        assertEquals(category, drama.type)
        assertEquals(drama.groupId, opened.getLongExtra("from_gid", 0))
    }
}
