package com.hz.ad.sdk.topon.mg;

/**
 * The app's TopOn custom adapter for MG rewarded-video ads. The MG SDK is not part of this build, so no
 * network loads through it; ad.display.MgAdParser only tells it apart from other adapters.
 */
public abstract class MgRewardVideoAdapter extends com.anythink.core.api.ATBaseAdAdapter {
}
