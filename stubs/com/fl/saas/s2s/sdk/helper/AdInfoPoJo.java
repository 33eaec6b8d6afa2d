// Stand-in for the FL SaaS SDK's AdInfoPoJo: one ad of its S2S response, with the click and video
// facts the SDK reports back.
package com.fl.saas.s2s.sdk.helper;

public class AdInfoPoJo {
    public static class Creative {
        public String cid = "";
        /** 1 image, 2 video. */
        public int ctype = 1;
    }

    public Creative creative = new Creative();
    public String title = "Ad", description = "Ad", img_url = "", video_url = "", logo_icon = "";
    public String deep_url = "", click_url = "", download_url = "";
    public int width, height, price, scale_type, realWidth, realHeight;
    /** The interaction area: 0 none, 1 tips, 2 shake, 4 incline, 5 slide, 6 area shake, 7 slide-twist. */
    public int hot_type;
    public int shake_speed;
    public int down_x, down_y, abs_down_x, abs_down_y, up_x, up_y, abs_up_x, abs_up_y;
    public long DOWN_TIME, UP_TIME;
    public int PROGRESS, PROGRESS_SEC;
    public float shake_x, shake_y, shake_z;

    public int getShakeSpeed() { return shake_speed; }

    public int getHotType() { return hot_type; }

    public boolean isHotArea() { return hot_type != 0; }
}
