package com.hz.wzsdk.sdk.api.ui.fragment.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hz.wzsdk.business.MainTabTest
import com.hz.wzsdk.business.TestSetup.waitFor
import com.hz.wzsdk.sdk.api.ui.fragment.video.ks.custom.KsTubeFeedFragment
import org.junit.Test

/**
 * The video feeds that VideoEnum hands out (KS, BD, CSJ) and the KS theatre feed, each attached to
 * MainActivity after a signed-in start, open their feed from the content stand-ins.
 */
class VideoFeedsTest : MainTabTest() {

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun eachFeedOpensItsContent() {
        startOnTab("13800000042", 0)
        listOf(VideoEnum.createFragment(0) to "Next", VideoEnum.createFragment(1) to "Content",
            VideoEnum.createFragment(2) to "Next", KsTubeFeedFragment() to "Drama 1").forEach { (feed, text) ->
            main.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
            waitFor("${feed.javaClass.simpleName} shows $text") { text in texts(feed.requireView()) }
        }
    }
}
