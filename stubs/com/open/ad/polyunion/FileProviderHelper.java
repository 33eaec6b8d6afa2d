// Stand-in for the Cloooud (OpenAD) SDK's FileProviderHelper: the FileProvider authority for
// downloaded apps.
package com.open.ad.polyunion;

import android.content.Context;

public final class FileProviderHelper {
    public static String authority;

    private FileProviderHelper() {
    }

    public static void setAuthority(Context context, String value) {
        authority = value;
    }
}
