package com.hz.wzsdk.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.hz.wzsdk.implarchitecture.widget.CustomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start of a device the server bans (black info, banLogin 1): the black-list dialog's 联系客服 opens customer service. */
@RunWith(RobolectricTestRunner.class)
public class BlackListStartTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theBlackDialogReachesCustomerService() throws Exception {
        backend.server.settings().getAsJsonObject("black").getAsJsonObject("default").addProperty("banLogin", 1);
        JsonObject kf = new JsonObject();
        kf.addProperty("url", "weixin://kf");
        backend.server.settings().getAsJsonObject("customerService").add("6", kf);
        StartFlow flow = new StartFlow(backend.server, (screen, activity) -> { });
        flow.run("13800000024");
        assertEquals(CustomDialog.class.getSimpleName(), flow.stoppedAt());
        Fragment black = flow.splash.getSupportFragmentManager().findFragmentByTag("AppInvalidFragment").getChildFragmentManager().getFragments().get(0);
        StartFlow.click(black.requireView(), "tv_right_btn");
        // Customer service type 6 opens the WeChat address the server names.
        Intent wechat = StartFlow.until("customer service", () -> {
            Intent i = shadowOf(flow.splash).getNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
        });
        assertEquals("weixin://kf", wechat.getDataString());
    }
}
