package com.hz.wzsdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.hz.wzsdk.sdk.api.module.update.CheckVersionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start against the backend stand-in when the server names a newer version that must be
 * installed: the start stops at the update dialog instead of opening the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateStartTest {

    private backend.BackendServer server;

    @Before
    public void start() {
        server = backend.BackendServer.start(0);
        System.setProperty("app.baseUrl", server.baseUrl());
        StartupProviders.install();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("app.baseUrl");
    }

    @Test
    public void aForcedNewerVersionStopsAtTheUpdateDialog() throws Exception {
        JsonObject version = server.settings().getAsJsonObject("version");
        version.addProperty("versionCode", BuildConfig.VERSION_CODE + 1);
        version.addProperty("isForceUpdate", 1);
        StartFlow flow = new StartFlow(server, (screen, activity) -> { });
        flow.run("13800000022");
        assertNull(flow.main);
        assertEquals(CheckVersionDialog.class.getSimpleName(), flow.stoppedAt());
    }
}
