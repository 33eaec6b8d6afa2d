package com.hz.wzsdk.business;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The app's start on Robolectric (README: "Start the app"): boots the Application from the manifest,
 * launches the launcher activity, and writes what it saw to the console and target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static backend.BackendServer server;

    /** The stand-in for the app's server, on loopback; the app's server setting points at it. */
    @BeforeClass
    public static void startServer() {
        server = backend.BackendServer.start(0);
        System.setProperty("app.baseUrl", server.baseUrl());
        System.out.println("[start] backend stand-in at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + " created (" + app.getPackageName() + ")");
        StartupProviders.install();
        System.out.println("[start] androidx.startup initializers run");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("[start] the manifest names no launcher activity");
            return;
        }
        System.out.println("[start] launcher " + found.get(0).activityInfo.name);
        int[] n = {0};
        new StartFlow(server, (screen, activity) -> {
            String file = "target/start-" + (++n[0]) + "-" + screen + ".png";
            StartFlow.shot(activity, file);
            System.out.println("[start] " + screen + ": " + activity.getClass().getName() + describe(activity) + ", screenshot " + file);
        }).run("13800000001");
    }

    /** What the main screen holds: its bottom tabs and the banner place. */
    private static String describe(Activity activity) {
        int tabs = activity.getResources().getIdentifier("bottomTab", "id", activity.getPackageName());
        View bar = activity.findViewById(tabs);
        int banner = activity.getResources().getIdentifier("bannerLayout", "id", activity.getPackageName());
        View place = activity.findViewById(banner);
        if (!(bar instanceof android.view.ViewGroup)) {
            return "";
        }
        return " with " + ((android.view.ViewGroup) bar).getChildCount() + " tabs"
                + (place instanceof android.view.ViewGroup ? " and a bottom banner of " + ((android.view.ViewGroup) place).getChildCount() + " view(s)" : "");
    }
}
