// Stand-in for the Cloooud (OpenAD) SDK's AppDetailDialog: the details of an app ad (name, version,
// developer, privacy, permissions) before it downloads; "Download" hands the click on.
package com.open.ad.polyunion;

import android.app.AlertDialog;
import android.content.Context;

import com.open.ad.cloooud.api.listener.CAdViewListener;

import org.json.JSONObject;

public class AppDetailDialog {
    private final Context context;
    private String text = "";
    private JSONObject clickData;
    private ClickInfo clickInfo;

    public AppDetailDialog(Context context) {
        this.context = context;
    }

    public AppDetailDialog setAppInfo(String name, String version, String developer, String privacy, String iconUrl, String permissions) {
        text = name + "\n" + version + "\n" + developer + "\n" + privacy + "\n" + permissions;
        return this;
    }

    public AppDetailDialog setClickData(JSONObject clickData, ClickInfo clickInfo) {
        this.clickData = clickData;
        this.clickInfo = clickInfo;
        return this;
    }

    public AppDetailDialog setListener(CAdViewListener listener) {
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context).setMessage(text)
                .setPositiveButton("Download", (d, w) -> AdGlobalConfig.handleClick(context, clickData, "", clickInfo))
                .setNegativeButton("Cancel", null).show();
    }
}
