// Stand-in for the Cloooud (OpenAD) SDK's VideoCacheHelper: the cache file of an ad video under the
// app's cache folder, mapped to whether it is already there.
package com.open.ad.polyunion;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

public final class VideoCacheHelper {
    private VideoCacheHelper() {
    }

    public static HashMap<File, Boolean> getCachedVideoFile(Context context, String name) {
        File file = new File(new File(context.getCacheDir(), "openad_video"), name + ".mp4");
        HashMap<File, Boolean> result = new HashMap<>();
        result.put(file, file.exists());
        return result;
    }
}
