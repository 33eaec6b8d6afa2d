package com.hz.wzsdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start as a user meets it, against the backend stand-in: splash, privacy, permissions, the
 * forced mobile login, then the main screen with its five tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theStartReachesTheMainScreenWithItsFiveTabs() throws Exception {
        java.util.List<String> screens = new java.util.ArrayList<>();
        StartFlow flow = new StartFlow(backend.server, (screen, activity) -> screens.add(screen));
        flow.run("13800000021");
        // The login is asked for only by the server's dynamic config (the bundled one says 0).
        assertEquals(java.util.Arrays.asList("splash", "privacy", "permission", "login", "main"), screens);
        for (String path : new String[]{"/user/api/wz/user/device/check", "/user/api/wz/user/aliyunDevice/deviceToken",
                "/app/api/wz/dynamic/cfg", "/app/api/wz/app/channel-type", "/user/api/wz/blackUser/black-info"}) {
            assertTrue(path, backend.server.requestCount(path) > 0);
        }
        int bar = RuntimeEnvironment.getApplication().getResources().getIdentifier("bottomTab", "id", "com.rgls.dyhm");
        assertEquals(5, ((ViewGroup) flow.main.findViewById(bar)).getChildCount());
        // The app holds the token of the account the login made on the server.
        backend.Accounts.Account account = backend.server.accounts().byToken(com.hz.wzsdk.implarchitecture.config.SdkConfig.INSTANCE.getToken());
        assertEquals("13800000021", account.mobile);
    }
}
