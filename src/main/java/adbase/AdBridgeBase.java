package adbase;

import adcore.AdBase;
import app.adsdk.AdModels2;

/** An ad object that also reports the info of the ad it serves (the banner bridge types in app.bridge). */
public interface AdBridgeBase extends AdBase {
    AdModels2 getAdReportInfo();
}
