// Stand-in for com.alliance.ssp.ad.api.SAAllianceAdParams (Alliance/NM SSP ad request parameters).
package com.alliance.ssp.ad.api;

public class SAAllianceAdParams {
    public String posId;
    public int imageAcceptedWidth;
    public int imageAcceptedHeight;
    public int expressViewAcceptedWidth;
    public int expressViewAcceptedHeight;

    public int getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public int getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    @Override
    public String toString() {
        return "SAAllianceAdParams{posId=" + posId + "}";
    }
}
