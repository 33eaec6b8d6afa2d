/*
 * Callback reporting the end of initialization, with either a device ID or an Error, either of
 * which may be null.
 */
package app.config;

import org.jetbrains.annotations.Nullable;

public interface InitCallback {

    void onInitComplete(@Nullable String deviceId);

    void onInitFailure(@Nullable Error error);
}
