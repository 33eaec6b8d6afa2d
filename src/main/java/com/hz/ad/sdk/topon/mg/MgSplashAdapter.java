package com.hz.ad.sdk.topon.mg;

/**
 * The app's TopOn custom adapter for MG splash ads. The MG SDK is not part of this build, so no
 * network loads through it; ad.display.MgAdParser only tells it apart from other adapters.
 */
public abstract class MgSplashAdapter extends com.anythink.core.api.ATBaseAdAdapter {
}
