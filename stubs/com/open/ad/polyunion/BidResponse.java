// Stand-in for the Cloooud (OpenAD) SDK's BidResponse: a served ad; NativeAd is a native one.
package com.open.ad.polyunion;

import java.util.ArrayList;
import java.util.List;

public class BidResponse {
    public static class NativeAd {
        public String title = "Ad";
        public String desc = "Ad";
        public int price;
        public String imageUrl = "";
        public List<String> imageUrls = new ArrayList<>();
        public String videoUrl = "";
        public List<String> clickMonitors = new ArrayList<>();
        public List<String> impressionMonitors = new ArrayList<>();

        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public int getPrice() { return price; }
        public String getImageUrl() { return imageUrl; }
        public List<String> getImageUrls() { return imageUrls; }
        public String getVideoUrl() { return videoUrl; }
        public List<String> getClickMonitors() { return clickMonitors; }
        public List<String> getImpressionMonitors() { return impressionMonitors; }
    }
}
