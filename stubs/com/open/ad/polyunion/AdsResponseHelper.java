// Stand-in for the Cloooud (OpenAD) SDK's AdsResponseHelper: the click data of a served ad and its
// impression report.
package com.open.ad.polyunion;

import android.content.Context;

import org.json.JSONObject;

public class AdsResponseHelper {
    private final JSONObject clickData;

    public AdsResponseHelper(JSONObject clickData) {
        this.clickData = clickData;
    }

    public JSONObject getClickData() {
        return clickData;
    }

    public void onImpression(Context context) {
        AdLogger.debug("impression");
    }
}
