/*
 * Maps a non-null logging Level to a header map, and may return null; AppLogManager accepts one
 * through setHeaderProvider.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.Level;

import java.util.HashMap;

public interface HeaderProvider {
    @Nullable
    HashMap<String,String> getHeadersForLevel(@NonNull Level level);
}
