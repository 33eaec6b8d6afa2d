// Stand-in for the Cloooud (OpenAD) SDK's NativeListener: show and click of a native ad.
package com.open.ad.cloooud.api.listener;

public interface NativeListener {
    void onAdShow();

    void onAdClick();
}
