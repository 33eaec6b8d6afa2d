package com.hz.wzsdk.implarchitecture.customer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonParser
import com.hz.wzsdk.business.MainTabTest
import com.hz.wzsdk.business.TestSetup.run
import com.hz.wzsdk.sdk.api.ui.fragment.video.csj.CsjVideoDjFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Tab 0's 加群 and 客服 with the backend stand-in's shipped customer-service settings. */
class CustomerServiceTest : MainTabTest() {

    @Test
    fun joinGroupShowsTheQrCodeAndCustomerServiceOpensItsAddress() {
        startOnTab("13800000036", 0)
        val feed = tab(CsjVideoDjFragment::class.java).requireView()
        feed.findViewById<View>(id("tv_add_group")).performClick()
        run(5000) { main.supportFragmentManager.fragments.any { it is JoinWxGroupDialog && it.view != null } }
        val qr = tab(JoinWxGroupDialog::class.java).requireView().findViewById<ImageView>(id("qr_code"))
        // The stand-in's QR image is one colour (files "service_qr.png").
        run(10000) { centre(qr) == 0x43A047 }
        assertEquals(0x43A047, centre(qr))

        while (shadowOf(main).nextStartedActivity != null) { }
        feed.findViewById<View>(id("tv_custom_service")).performClick()
        run(5000) { shadowOf(main).peekNextStartedActivity() != null }
        val wechat = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, wechat.action)
        assertEquals("weixin://dl/chat", wechat.dataString)

        // When the configuration can't be read, the error of a second request on the screen reaches that request.
        server.settings().add("customerService", JsonParser.parseString("{\"default\": \"none\"}"))
        val answers = mutableListOf<String>()
        val screen = main as AppCompatActivity
        screen.goCustomerService(3) { answers += "first" }
        screen.goCustomerService(3) { answers += "second" }
        run(5000) { "second" in answers }
        assertEquals(setOf("second"), answers.toSet())
    }

    /** The colour (RGB) at the middle of what the view's drawable draws; 0 without one. */
    private fun centre(view: ImageView): Int {
        val d = view.drawable ?: return 0
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return 0
        val b = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
        d.setBounds(0, 0, b.width, b.height)
        d.draw(Canvas(b))
        return b.getPixel(b.width / 2, b.height / 2) and 0xFFFFFF
    }
}
