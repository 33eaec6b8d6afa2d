package com.lanvotia.react_native;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import adcache.AdCacheManager;
import backend.BackendServer;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.hz.wzsdk.ad.WzAdLoader;
import com.hz.wzsdk.business.StartupProviders;
import com.lanvotia.react_native.modules.ReactAndroidApiModule;
import com.lanvotia.react_native.update.ShareResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * README example: does the JavaScript's part as the React Native host would. It takes the
 * "androidApi" module from the app's registered package and calls it with React Native's own
 * Callback type, against the backend stand-in, printing what each call answered and which screen
 * it opened; then it creates the three native ad views through their registered view managers and
 * sends each its load command, printing the events the views send to JavaScript.
 */
@RunWith(RobolectricTestRunner.class)
public class RnModuleExample {

    private static Callback print(String name) {
        return args -> System.out.println("[rn] " + name + " -> " + Arrays.toString(args));
    }

    /** The JavaScript side of the events: React Native's event emitter, printing what arrives. */
    @SuppressWarnings("unchecked")
    private static <T extends JavaScriptModule> T js(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            System.out.println("[rn] event " + method.getName() + " " + Arrays.toString(args));
            return null;
        });
    }

    private static void idle(long ms) throws InterruptedException {
        for (long i = 0; i < ms / 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The screen or dialog a call opened on the app's current screen. */
    private static void opened(Application app, AppCompatActivity screen, String call) {
        Intent next = shadowOf(app).getNextStartedActivity();
        String what = next != null && next.getComponent() != null ? next.getComponent().getShortClassName() : "nothing";
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.isAdded()) {
                what = f.getClass().getSimpleName();
            }
        }
        System.out.println("[rn] " + call + " -> opened " + what);
    }

    @Test
    public void callTheModule() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.baseUrl", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        StartupProviders.install();
        // The user allowed storage at the start (downloads ask for it).
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // One of the app's screens is the current one (the module acts on it), and the app's ad loader is in place as ad init puts it.
        AppCompatActivity screen = Robolectric.buildActivity(com.hz.wzsdk.sdk.api.ui.activity.setting.SettingActivity.class).setup().get();
        WzAdLoader.install(app);
        ReactApplicationContext context = new ReactApplicationContext(app) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                return js(type);
            }
        };
        NativeModule module = new ShareResult().createNativeModules(context).get(0);
        System.out.println("[rn] module " + module.getName());
        ReactAndroidApiModule api = (ReactAndroidApiModule) module;
        api.getAppId(print("getAppId"));
        api.getUserToken(print("getUserToken"));
        api.getCommonParams(print("getCommonParams"));
        api.getDynamicConfig(print("getDynamicConfig"));
        api.login(print("login success"), print("login fail"));
        idle(500);
        opened(app, screen, "login");
        api.openWeb(null, "");
        System.out.println("[rn] openWeb(null) -> toast " + ShadowToast.getTextOfLatestToast());
        api.openWeb(server.baseUrl() + "h5/school.html", "school");
        idle(500);
        opened(app, screen, "openWeb");
        // The link share (type 2; WeChat's share needs the WeChat app, which this host hasn't got).
        api.shareApp(2, 0, "10001");
        idle(500);
        android.content.ClipData clip = app.getSystemService(android.content.ClipboardManager.class).getPrimaryClip();
        System.out.println("[rn] shareApp -> copied " + (clip == null ? "nothing" : clip.getItemAt(0).getText()));
        // One of the server's recommended apps (stubs/backend/settings.json), its package served by the stand-in.
        api.downloadApp("20011");
        idle(1000);
        opened(app, screen, "downloadApp");

        ThemedReactContext themed = new ThemedReactContext(context, screen) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                return js(type);
            }
        };
        ViewGroup root = screen.findViewById(android.R.id.content);
        String[] commands = {"loadBanner", "loadCenterAd", "loadInfoFlow"};
        int tag = 1;
        for (ViewManager<?, ?> manager : new AdCacheManager().createViewManagers(context)) {
            @SuppressWarnings("unchecked")
            ViewManager<View, ?> views = (ViewManager<View, ?>) manager;
            View view = views.createView(tag, themed, null, null, null);
            view.setId(tag++);
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            views.receiveCommand(view, commands[tag - 2], JavaOnlyArray.of("uuid-" + manager.getName()));
            idle(1000);
            System.out.println("[rn] " + manager.getName() + " -> " + (view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0) + " ad view(s) inside");
        }
        System.out.println("[rn] done; server saw " + server.recordCounts());
        server.stop();
    }
}
