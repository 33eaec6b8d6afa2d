/*
 * Holds one string value: setValue requires it non-null, but getValue may still return null.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ValueStore {
    void setValue(@NonNull String data);

    @Nullable
    String getValue();
}
