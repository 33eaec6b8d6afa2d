package com.hz.wzsdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.hz.wzsdk.sdk.api.module.update.CheckVersionDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start against the backend stand-in when the server names a newer version that must be
 * installed: the start stops at the update dialog instead of opening the main screen, and its
 * button downloads the update that the stand-in serves and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateStartTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aForcedNewerVersionStopsAtTheUpdateDialogAndDownloadsIt() throws Exception {
        JsonObject version = backend.server.settings().getAsJsonObject("version");
        version.addProperty("versionCode", BuildConfig.VERSION_CODE + 1);
        version.addProperty("isForceUpdate", 1);
        StartFlow flow = new StartFlow(backend.server, (screen, activity) -> { });
        flow.run("13800000022");
        assertNull(flow.main);
        assertEquals(CheckVersionDialog.class.getSimpleName(), flow.stoppedAt());

        View dialog = StartFlow.dialog(flow.splash, CheckVersionDialog.class).requireView();
        StartFlow.click(dialog, "tvForceUpdate");
        TextView button = (TextView) StartFlow.find(dialog, "tvForceUpdate");
        StartFlow.until("the update's download", () -> button.getVisibility() == View.VISIBLE ? button : null);
        assertEquals("立即安装", button.getText().toString());
        assertEquals(1, backend.server.requestCount("/files/update.apk"));
        Intent install = shadowOf(flow.splash.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A second tap on 立即安装 opens the installer for the finished file at once, with no new download.
        TestSetup.INSTANCE.run(1100, () -> false); // past the button's 1 s double-tap guard
        int stats = backend.server.requestCount("/app/api/wz/app/upgrade/stat");
        button.performClick();
        Intent again = shadowOf(flow.splash.getApplication()).getNextStartedActivity();
        assertNotNull("no installer on the second tap", again);
        assertEquals("application/vnd.android.package-archive", again.getType());
        assertEquals(View.GONE, StartFlow.find(dialog, "rlProgress").getVisibility());
        TestSetup.INSTANCE.run(1000, () -> false);
        assertEquals(1, backend.server.requestCount("/files/update.apk"));
        assertEquals(stats, backend.server.requestCount("/app/api/wz/app/upgrade/stat"));

        // The update dialog outlives the splash being recreated (a rotation). The recreated splash
        // shows no dialog for the version it already had: at most one more for each check it makes.
        int checks = backend.server.requestCount("/app/api/wz/app/version/check");
        flow.splashController.recreate();
        StartFlow.until("the update dialog again", () -> StartFlow.dialog(flow.splashController.get(), CheckVersionDialog.class));
        TestSetup.INSTANCE.run(3000, () -> false);
        int newChecks = backend.server.requestCount("/app/api/wz/app/version/check") - checks;
        assertTrue(updateDialogs(flow.splashController.get().getSupportFragmentManager()) <= 1 + newChecks);
    }

    private static int updateDialogs(FragmentManager fm) {
        int n = 0;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof CheckVersionDialog) n++;
            if (f.isAdded()) n += updateDialogs(f.getChildFragmentManager());
        }
        return n;
    }
}
