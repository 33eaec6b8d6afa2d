// Stand-in for the FL SaaS SDK's MediaReturnMaterialBean: the creative of an ad as the SDK hands it to
// the media in JSON.
package com.fl.saas.base.bean;

public class MediaReturnMaterialBean {
    public String imageUrl, videoUrl, icon, title, desc, deeplinkUrl, landingPageUrl, downloadUrl;
    public int width, height;

    public void setImageUrl(String v) { imageUrl = v; }
    public void setVideoUrl(String v) { videoUrl = v; }
    public void setWidth(int v) { width = v; }
    public void setHeight(int v) { height = v; }
    public void setIcon(String v) { icon = v; }
    public void setTitle(String v) { title = v; }
    public void setDesc(String v) { desc = v; }
    public void setDeeplinkUrl(String v) { deeplinkUrl = v; }
    public void setLandingPageUrl(String v) { landingPageUrl = v; }
    public void setDownloadUrl(String v) { downloadUrl = v; }
}
