// Stand-in for com.alliance.ssp.ad.bean.SAAllianceAdData (Alliance/NM SSP): one ad of a response.
package com.alliance.ssp.ad.bean;

public class SAAllianceAdData {
    public int restype;
    public String price = "0";
    public Material material = new Material();

    public int getRestype() { return restype; }
    public String getPrice() { return price; }
    public Material getMaterial() { return material; }
}
