// Stand-in for the FL SaaS SDK's S2SMixNativeHandler: the app-facing material of an S2S native ad;
// its media view is the ad's video view, when it has one.
package com.fl.saas.s2s.mixNative;

import com.fl.saas.api.mixNative.NativeMaterial;
import com.fl.saas.s2s.sdk.helper.AdInfoPoJo;
import com.fl.saas.s2s.sdk.util.S2SVideoView;

public final class S2SMixNativeHandler {
    private S2SMixNativeHandler() {
    }

    public static NativeMaterial adInfoToNativeMaterial(AdInfoPoJo ad, S2SVideoView mediaView) {
        return () -> mediaView;
    }
}
