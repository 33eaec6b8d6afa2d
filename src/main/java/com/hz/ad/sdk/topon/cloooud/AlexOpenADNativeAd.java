package com.hz.ad.sdk.topon.cloooud;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.open.ad.polyunion.view.NativeAdsResponse;

/**
 * One Cloooud (OpenAD) native ad as TopOn sees it: the creative of the SDK's response, whose view
 * the SDK tracks once TopOn prepares it.
 */
public class AlexOpenADNativeAd extends CustomNativeAd {
    private final NativeAdsResponse response;

    public AlexOpenADNativeAd(Context context, NativeAdsResponse response) {
        this.response = response;
        setTitle(response.getTitle());
        setDescriptionText(response.getDesc());
        setIconImageUrl(response.getIconUrl());
        setMainImageUrl(response.getImageUrl());
        setCallToActionText(response.getButtonText());
    }

    @Override
    public void prepare(View view, Object prepareInfo) {
        response.registerViewForInteraction(view);
    }
}
