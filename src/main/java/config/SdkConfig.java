package config;

import android.content.SharedPreferences;

import com.bytedance.applog.InitConfig;

/**
 * The analytics SDK's settings at run time: its preference store and the options it was started
 * with (read by DowngradeTracker).
 */
public class SdkConfig {

    public final SharedPreferences prefs;
    public final InitConfig adConfig;

    public SdkConfig(SharedPreferences prefs, InitConfig adConfig) {
        this.prefs = prefs;
        this.adConfig = adConfig;
    }
}
