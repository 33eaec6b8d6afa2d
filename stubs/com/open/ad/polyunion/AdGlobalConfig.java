// Stand-in for the Cloooud (OpenAD) SDK's AdGlobalConfig: its global settings and the helpers its ad
// objects use for monitor reports, clicks and video files. Reports only go to the log (no ad server
// here); a click opens the landing page ("url" of the click data); files really download.
package com.open.ad.polyunion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

public final class AdGlobalConfig {
    public static int[] allowedNetworkTypes;
    public static boolean showDownDialog;
    public static String userAgent;

    private AdGlobalConfig() {
    }

    public static void setUserAgent(Context context, String ua) {
        userAgent = ua;
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The stand-in knows none of the ad server's macros, so the url stays as it is. */
    public static String replaceMacros(Context context, String url) {
        return url;
    }

    public static void sendRequest(Context context, String url, boolean post) {
        AdLogger.debug("monitor report: " + url);
    }

    public static String buildVideoMonitorUrl(String url, int duration, int layoutType, int playPhase, int completed, int startTime, int endTime) {
        return url + (url.contains("?") ? "&" : "?") + "duration=" + duration + "&layout=" + layoutType + "&phase=" + playPhase
                + "&completed=" + completed + "&start=" + startTime + "&end=" + endTime;
    }

    public static void reportImpression(Context context, List<String> monitors, String bidId, String price, int width, int height) {
        for (String url : monitors) {
            sendRequest(context, url, false);
        }
    }

    public static void reportClick(Context context, List<String> monitors, String price, ClickInfo clickInfo) {
        for (String url : monitors) {
            sendRequest(context, url, false);
        }
    }

    /** Opens the click's landing page and returns its url ("" when there is none). */
    public static String handleClick(Context context, JSONObject clickData, String price, ClickInfo clickInfo) {
        String url = clickData == null ? "" : clickData.optString("url");
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return url;
    }

    public static boolean downloadFile(String url, String dir, String name) {
        File target = new File(dir, name);
        target.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            target.delete();
            return false;
        }
    }
}
