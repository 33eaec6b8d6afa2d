/*
 * Base class of overridable settings for collecting device data. Subclasses override only the
 * getters they need to change. By default every identifier and state permission returns true,
 * debug is off, and location, requested keys and filter list are null. The device, secure ID and
 * SIM operator strings are empty.
 */
package app.config;

import android.location.Location;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class DataCollectionConfig {

    public boolean isEnabled() {
        return true;
    }

    /**
     * The default null means no keys were requested.
     */
    public @Nullable String[] getRequestedKeys() {
        return null;
    }

    /**
     * The default is an empty string, not null, even though the return type allows null.
     */
    public @Nullable String getDeviceId() {
        return "";
    }

    public boolean isPhoneStateAllowed() {
        return true;
    }

    public boolean isMacAllowed() {
        return true;
    }

    public boolean isDebugEnabled() {
        return false;
    }

    public boolean isImeiAllowed() {
        return true;
    }

    public boolean isOaidAllowed() {
        return true;
    }

    public boolean isIccidAllowed() {
        return true;
    }

    public boolean isAndroidIdAllowed() {
        return true;
    }

    public @Nullable Location getLocation() {
        return null;
    }

    public @Nullable String getSimOperator() {
        return "";
    }

    public @Nullable List<String> getFilterList() {
        return null;
    }

    public @Nullable String getSecureId() {
        return "";
    }

    public boolean isNetworkStateAllowed() {
        return true;
    }
}
