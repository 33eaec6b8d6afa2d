package com.hz.wzsdk.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hz.wzsdk.business.splash.SplashActivity;
import com.hz.wzsdk.sdk.api.module.splash.permission.PermissionDialog;
import com.hz.wzsdk.sdk.api.module.splash.privacy.PrivacyDialog;
import com.hz.wzsdk.userlogin.mobile.MobileLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

/**
 * Walks the app's start as a user does (SplashActivity: privacy agreement, permissions, the forced
 * mobile login, then MainActivity), on Robolectric against the backend stand-in. Each screen it
 * reaches is handed to {@link Listener}.
 */
final class StartFlow {

    interface Listener {
        void reached(String screen, Activity activity) throws Exception;
    }

    private final backend.BackendServer server;
    private final Listener listener;
    SplashActivity splash;
    org.robolectric.android.controller.ActivityController<SplashActivity> splashController;
    Activity main;

    StartFlow(backend.BackendServer server, Listener listener) {
        this.server = server;
        this.listener = listener;
    }

    /** Runs the start until MainActivity opens, or until the splash stops at a dialog the user must answer. */
    void run(String phone) throws Exception {
        // React Native's engine fails on its own thread (no native code here); that must not end
        // the JVM through the crash reporter's handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        TestSetup.onlineNetwork();
        splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = splashController.get();
        listener.reached("splash", splash);
        PrivacyDialog privacy = until("the privacy dialog", () -> dialog(splash, PrivacyDialog.class));
        listener.reached("privacy", splash);
        click(privacy.requireView(), "btn_agree");
        PermissionDialog permission = until("the permission dialog", () -> dialog(splash, PermissionDialog.class));
        listener.reached("permission", splash);
        click(permission.requireView(), "btn_agree");
        ShadowActivity.PermissionsRequest asked = until("the permission request", () -> shadowOf(splash).getLastRequestedPermission());
        shadowOf(splash.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        Intent next = until("the next screen", () -> stopped() ? new Intent() : nextScreen());
        if (next.getComponent() == null) {
            listener.reached("stopped-at-" + stoppedAt(), splash);
            return;
        }
        if (next.getComponent().getClassName().equals(MobileLoginActivity.class.getName())) {
            MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class, next).setup().get();
            listener.reached("login", login);
            ((TextView) find(login.getWindow().getDecorView(), "etPhone")).setText(phone);
            click(login.getWindow().getDecorView(), "tvSendCode");
            String code = until("the SMS code", () -> server.accounts().lastSmsCode(phone));
            ((TextView) find(login.getWindow().getDecorView(), "etCode")).setText(code);
            click(login.getWindow().getDecorView(), "tvLogin");
            until("the login", () -> login.isFinishing() ? Boolean.TRUE : null);
            shadowOf(splash).receiveResult(next, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            next = until("the screen after login", () -> stopped() ? new Intent() : nextScreen());
            if (next.getComponent() == null) {
                listener.reached("stopped-at-" + stoppedAt(), splash);
                return;
            }
        }
        main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle();
        listener.reached("main", main);
    }

    /** The next screen of the app that the splash opened (the system's permission request is not one). */
    private Intent nextScreen() {
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** The splash waits on a dialog that is not part of the walk (the update dialog, the black dialog). */
    private boolean stopped() {
        return stoppedAt() != null;
    }

    /** The dialog the splash stopped at, if any. */
    String stoppedAt() {
        return shownDialog(splash.getSupportFragmentManager());
    }

    /** A shown dialog of a fragment of this manager or of their children, other than the walk's own. */
    private static String shownDialog(androidx.fragment.app.FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && !(f instanceof PrivacyDialog) && !(f instanceof PermissionDialog)
                    && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return f.getClass().getSimpleName();
            }
            String inner = f.isAdded() ? shownDialog(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The dialog of the given type that the activity, or a fragment of it, shows now, if any. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        return dialog(activity.getSupportFragmentManager(), type);
    }

    private static <T extends DialogFragment> T dialog(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? dialog(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the app's worker threads run until the value shows (20 s at most). */
    static <T> T until(String what, java.util.function.Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the start did not reach " + what);
    }

    static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View v = root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName);
        }
        return v;
    }

    static void click(View root, String idName) {
        find(root, idName).performClick();
        idle();
    }

    /** The activity's window with the dialogs it shows drawn over it, as the screen shows them. */
    static void shot(Activity activity, String file) throws Exception {
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        v.draw(canvas);
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (d != null && d.isShowing() && d.getWindow() != null) {
                    View dv = d.getWindow().getDecorView();
                    canvas.save();
                    canvas.translate((v.getWidth() - dv.getWidth()) / 2f, (v.getHeight() - dv.getHeight()) / 2f);
                    dv.draw(canvas);
                    canvas.restore();
                }
            }
        }
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
