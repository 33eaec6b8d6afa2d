// Stand-in for com.alliance.ssp.ad.bean.Material (Alliance/NM SSP): the creative of one served ad and
// its landing page and monitor urls.
package com.alliance.ssp.ad.bean;

import java.util.ArrayList;
import java.util.List;

public class Material {
    public String tempid = "1";
    public List<String> imgurl = new ArrayList<>();
    public String videourl = "";
    public String desc = "Ad";
    public String apkname = "Ad";
    /** 0: open the landing page, 1: download. */
    public int ldptype;
    public String ldp = "";
    public List<String> imptrack = new ArrayList<>();
    public List<String> clicktrack = new ArrayList<>();
    /** Seconds a pre-roll video runs before it can be skipped. */
    public int duration = 5;

    public String getTempid() { return tempid; }
    public List<String> getImgurl() { return imgurl; }
    public String getVideourl() { return videourl; }
    public String getDesc() { return desc; }
    public String getApkname() { return apkname; }
    public int getLdptype() { return ldptype; }
    public String getLdp() { return ldp; }
    public List<String> getImptrack() { return imptrack; }
    public List<String> getClicktrack() { return clicktrack; }
    public int getDuration() { return duration; }
}
