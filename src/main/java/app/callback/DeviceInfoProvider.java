/*
 * Supplies a device id and an IMSI string, and either getter may return null.
 */
package app.callback;

import androidx.annotation.Nullable;

public interface DeviceInfoProvider {
    @Nullable
    String getDeviceId();

    @Nullable
    String getImsi();
}
