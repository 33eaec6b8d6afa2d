/*
 * Turns a GDT ad loaded through the AnyThink layer into an ActivityOutcome record. The record
 * holds the network key, ad type, placement id and eCPM, plus creative fields such as title, icon,
 * cover image, video and app details. Five methods each check that the adapter held by the
 * ATAdInfo has the class they expect, follow their own chain of private fields to a JSONObject,
 * and copy known keys into a new record. The native method first branches on express versus
 * self-rendered. The class keeps no state apart from the log tag, so calls may come in any order,
 * but the caller must pick the method that matches the ad's format.
 */
package ad.display;

import android.util.Log;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.gdt.GDTATBannerAdapter;
import com.anythink.network.gdt.GDTATInterstitialAdapter;
import com.anythink.network.gdt.GDTATRewardedVideoAdapter;
import com.anythink.network.gdt.GDTATSplashAdapter;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.ad.sdk.type.NetworkType;

import java.lang.reflect.Field;

import org.json.JSONObject;

import ad.model.ActivityOutcome;

/**
 * Builds an ActivityOutcome for a GDT ad served through the AnyThink layer. Every method
 * except the self-rendered native path reaches the ad's raw JSON by walking private SDK fields
 * with reflection. Each chain therefore depends on the exact field names and class hierarchy of
 * the bundled SDK builds. Any broken link, such as a renamed field, a null value or a wrong type,
 * ends in the catch block, and the caller gets null instead of an exception.
 */
public class GdtAdInfoConverter {
    /**
     * Tag on every Log.d trace in this class, so filtering logcat by it shows each hop of a chain
     * in order. The stack traces printed in the catch blocks go through printStackTrace and do not
     * carry this tag.
     */
    public static final String LOG_TAG = "GdtAdInfo";

    /**
     * Follows the reward-video chain: the ATAdInfo field a, the adapter's field a, field a
     * declared two classes up, then a, then o, and finally L declared on the superclass of that
     * last object. The method returns null when the adapter is not a GDTATRewardedVideoAdapter,
     * when L does not hold a JSONObject, or when any hop throws. Otherwise the record's ad type is
     * HZAdType.REWARD_VIDEO.indexOf().
     */
    public static ActivityOutcome fromRewardVideo(ATAdInfo adinfo) {
        try {
            // getDeclaredField looks only at the runtime class itself, not at its parents. This
            // lookup works only while the concrete ATAdInfo class declares a; a subclass of it
            // would raise NoSuchFieldException and the call would end in null.
            Field a = adinfo.getClass().getDeclaredField("a");
            Log.d(LOG_TAG, "a--------" + a);
            // Reading a private field without setAccessible(true) throws IllegalAccessException,
            // so every hop enables access before calling get.
            a.setAccessible(true);
            Object adAdapter = a.get(adinfo);
            Log.d(LOG_TAG, "adAdapter--------" + adAdapter);
            // instanceof is false both for a null adapter and for another network's adapter. In
            // either case the chain is skipped and the method reaches return null without an
            // exception or stack trace.
            if (adAdapter instanceof GDTATRewardedVideoAdapter) {
                //通过反射逐层读取SDK内部字段，取出广告原始数据的JSONObject
                Field rewardAd = adAdapter.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "rewardAd--------" + rewardAd);
                rewardAd.setAccessible(true);
                Object adObj = rewardAd.get(adAdapter);
                Log.d(LOG_TAG, "adObj--------" + adObj);
                // getSuperclass is called twice because field a is declared on the grandparent of
                // the runtime class, and getDeclaredField would not find it on the subclass. If
                // the class hierarchy gains or loses a level, this hop throws.
                Field adObj2 = adObj.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
                Log.d(LOG_TAG, "adObj2--------" + adObj2);
                adObj2.setAccessible(true);
                Object msInterstitialAd2 = adObj2.get(adObj);
                Log.d(LOG_TAG, "msInterstitialAd2--------" + msInterstitialAd2);
                Field wrapper = msInterstitialAd2.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "wrapper--------" + wrapper);
                wrapper.setAccessible(true);
                Object wrapperObj = wrapper.get(msInterstitialAd2);
                Log.d(LOG_TAG, "wrapperObj--------" + wrapperObj);
                // This hop reads field o rather than a. If it yields null, the next getClass call
                // throws NullPointerException, which the catch turns into a null result.
                Field i0 = wrapperObj.getClass().getDeclaredField("o");
                Log.d(LOG_TAG, "i0--------" + i0);
                i0.setAccessible(true);
                Object adSlotObj = i0.get(wrapperObj);
                Log.d(LOG_TAG, "adSlotObj--------" + adSlotObj);
                // Every chain ends the same way: it reads field L, declared on the direct
                // superclass of the last object reached, and treats it as the raw ad data.
                Field l = adSlotObj.getClass().getSuperclass().getDeclaredField("L");
                Log.d(LOG_TAG, "l--------" + l);
                l.setAccessible(true);
                Object lObj = l.get(adSlotObj);
                Log.d(LOG_TAG, "lObj--------" + lObj);
                // Any value in L other than a JSONObject, including null, skips record building
                // and falls through to return null.
                if (lObj instanceof JSONObject) {
                    JSONObject lObjj = (JSONObject) lObj;
                    // The first four setters read from the ATAdInfo, not from the JSON, so they
                    // are filled whenever the chain reaches a JSONObject.
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.GDT.getName());
                    adInfoReportBean.setAdType(HZAdType.REWARD_VIDEO.indexOf());
                    adInfoReportBean.setAdp(adinfo.getNetworkPlacementId());
                    // String.valueOf turns the numeric eCPM into text. For example, a double of
                    // 35.0 is stored as "35.0".
                    adInfoReportBean.setEcpm(String.valueOf(adinfo.getEcpm()));
                    // Each key is copied only when present. A missing key leaves that property
                    // unset rather than writing null or an empty string. Here img2 fills the icon,
                    // while img further down fills the cover.
                    if (lObjj.has("img2")) {
                        adInfoReportBean.setAppIcon(lObjj.getString("img2"));
                    }
                    if (lObjj.has("txt")) {
                        adInfoReportBean.setTitle(lObjj.getString("txt"));
                    }
                    if (lObjj.has("desc")) {
                        adInfoReportBean.setDesc(lObjj.getString("desc"));
                    }
                    if (lObjj.has("button_txt")) {
                        adInfoReportBean.setActionText(lObjj.getString("button_txt"));
                    }
                    // getJSONObject throws JSONException when ext holds something other than an
                    // object. The exception reaches the catch, so the whole call returns null and
                    // the setters that already ran are discarded.
                    if (lObjj.has("ext")) {
                        JSONObject ext = lObjj.getJSONObject("ext");
                        if (ext.has("appname")) {
                            adInfoReportBean.setAppName(ext.getString("appname"));
                        }
                        if (ext.has("packagename")) {
                            adInfoReportBean.setPackageName(ext.getString("packagename"));
                        }
                        if (ext.has("pkgurl")) {
                            adInfoReportBean.setDownloadUrl(ext.getString("pkgurl"));
                        }
                        // The publisher comes from author_name nested two levels down, under ext
                        // and then app_channel_info. If either level is missing, the publisher
                        // stays unset.
                        if (ext.has("app_channel_info")) {
                            JSONObject app_channel_info = ext.getJSONObject("app_channel_info");
                            if (app_channel_info.has("author_name")) {
                                adInfoReportBean.setPublisher(app_channel_info.getString("author_name"));
                            }
                        }
                    }
                    if (lObjj.has("img")) {
                        adInfoReportBean.setCoverUrl(lObjj.getString("img"));
                    }
                    if (lObjj.has("video")) {
                        adInfoReportBean.setVideoUrl(lObjj.getString("video"));
                    }
                    if (lObjj.has("universal_link")) {
                        adInfoReportBean.setLandingPageUrl(lObjj.getString("universal_link"));
                    }
                    if (lObjj.has("customized_invoke_url")) {
                        adInfoReportBean.setDeeplinkUrl(lObjj.getString("customized_invoke_url"));
                    }
                    // This is the only non-null return. Every other path leaves the try block and
                    // returns null.
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            // Catching Exception covers NoSuchFieldException, IllegalAccessException,
            // NullPointerException from a null hop, and JSONException alike, so none of them
            // reaches the caller.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the record the same way as fromRewardVideo but tags it HZAdType.SPLASH.indexOf(). The
     * chain is longer: adapter field j, then h, then j again, then a two classes up, a, a, u, and
     * L on the superclass. A GDTATSplashAdapter is required; any other adapter gives null.
     */
    public static ActivityOutcome fromSplash(ATAdInfo adinfo) {
        try {
            Field a = adinfo.getClass().getDeclaredField("a");
            Log.d(LOG_TAG, "a--------" + a);
            a.setAccessible(true);
            Object adAdapter = a.get(adinfo);
            Log.d(LOG_TAG, "adAdapter--------" + adAdapter);
            if (adAdapter instanceof GDTATSplashAdapter) {
                //通过反射逐层读取SDK内部字段，取出广告原始数据的JSONObject
                Field j = adAdapter.getClass().getDeclaredField("j");
                Log.d(LOG_TAG, "j--------" + j);
                j.setAccessible(true);
                Object splashAd = j.get(adAdapter);
                Log.d(LOG_TAG, "splashAd--------" + splashAd);
                // Field names repeat across objects, for example j on the adapter and again two
                // hops later. Each lookup therefore depends on which object the previous get
                // returned, not only on the name.
                Field h = splashAd.getClass().getDeclaredField("h");
                Log.d(LOG_TAG, "h--------" + h);
                h.setAccessible(true);
                Object splashAdapter = h.get(splashAd);
                Log.d(LOG_TAG, "splashAdapter--------" + splashAdapter);
                Field js = splashAdapter.getClass().getDeclaredField("j");
                Log.d(LOG_TAG, "js--------" + js);
                js.setAccessible(true);
                Object splashAdObj = js.get(splashAdapter);
                Log.d(LOG_TAG, "splashAdObj--------" + splashAdObj);
                // As in the reward path, a is found two superclass levels above splashAdObj's
                // runtime class.
                Field ab = splashAdObj.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
                Log.d(LOG_TAG, "ab--------" + ab);
                ab.setAccessible(true);
                Object abObj = ab.get(splashAdObj);
                Log.d(LOG_TAG, "abObj--------" + abObj);
                Field ae = abObj.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "ae--------" + ae);
                ae.setAccessible(true);
                Object aeObj = ae.get(abObj);
                Log.d(LOG_TAG, "aeObj--------" + aeObj);
                Field ah = aeObj.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "ah--------" + ah);
                ah.setAccessible(true);
                Object ahObj = ah.get(aeObj);
                Log.d(LOG_TAG, "ahObj--------" + ahObj);
                // Field u sits on the object reached after three a hops in a row, and it holds the
                // object whose superclass declares L.
                Field u = ahObj.getClass().getDeclaredField("u");
                Log.d(LOG_TAG, "u--------" + u);
                u.setAccessible(true);
                Object uObj = u.get(ahObj);
                Log.d(LOG_TAG, "uObj--------" + uObj);
                Field l = uObj.getClass().getSuperclass().getDeclaredField("L");
                Log.d(LOG_TAG, "l--------" + l);
                l.setAccessible(true);
                Object lObj = l.get(uObj);
                Log.d(LOG_TAG, "lObj--------" + lObj);
                // A value in L that is not a JSONObject ends the method with null, the same as a
                // failed hop.
                if (lObj instanceof JSONObject) {
                    JSONObject lObjj = (JSONObject) lObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.GDT.getName());
                    // Only this ad type value sets splash records apart. The key mapping below is
                    // the same in all six reflective copies, so any change to the JSON keys has to
                    // be made in each of them.
                    adInfoReportBean.setAdType(HZAdType.SPLASH.indexOf());
                    adInfoReportBean.setAdp(adinfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(adinfo.getEcpm()));
                    if (lObjj.has("img2")) {
                        adInfoReportBean.setAppIcon(lObjj.getString("img2"));
                    }
                    if (lObjj.has("txt")) {
                        adInfoReportBean.setTitle(lObjj.getString("txt"));
                    }
                    if (lObjj.has("desc")) {
                        adInfoReportBean.setDesc(lObjj.getString("desc"));
                    }
                    if (lObjj.has("button_txt")) {
                        adInfoReportBean.setActionText(lObjj.getString("button_txt"));
                    }
                    // An ext value that is not a JSON object throws inside getJSONObject, and the
                    // catch returns null even though earlier setters already ran.
                    if (lObjj.has("ext")) {
                        JSONObject ext = lObjj.getJSONObject("ext");
                        if (ext.has("appname")) {
                            adInfoReportBean.setAppName(ext.getString("appname"));
                        }
                        if (ext.has("packagename")) {
                            adInfoReportBean.setPackageName(ext.getString("packagename"));
                        }
                        if (ext.has("pkgurl")) {
                            adInfoReportBean.setDownloadUrl(ext.getString("pkgurl"));
                        }
                        if (ext.has("app_channel_info")) {
                            JSONObject app_channel_info = ext.getJSONObject("app_channel_info");
                            if (app_channel_info.has("author_name")) {
                                adInfoReportBean.setPublisher(app_channel_info.getString("author_name"));
                            }
                        }
                    }
                    if (lObjj.has("img")) {
                        adInfoReportBean.setCoverUrl(lObjj.getString("img"));
                    }
                    if (lObjj.has("video")) {
                        adInfoReportBean.setVideoUrl(lObjj.getString("video"));
                    }
                    // universal_link maps to the landing page URL, and customized_invoke_url just
                    // below maps to the deeplink.
                    if (lObjj.has("universal_link")) {
                        adInfoReportBean.setLandingPageUrl(lObjj.getString("universal_link"));
                    }
                    if (lObjj.has("customized_invoke_url")) {
                        adInfoReportBean.setDeeplinkUrl(lObjj.getString("customized_invoke_url"));
                    }
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            // The trace goes to standard error and the caller sees only null, with no way to tell
            // which hop failed. The last Log.d line printed before the trace shows how far the
            // chain got.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires a GDTATInterstitialAdapter and walks adapter field a, then a two classes up, a, b,
     * y, and L on the superclass. The record is tagged HZAdType.INTERSTITIAL.indexOf().
     */
    public static ActivityOutcome fromInterstitial(ATAdInfo adinfo) {
        try {
            Field a = adinfo.getClass().getDeclaredField("a");
            Log.d(LOG_TAG, "a--------" + a);
            a.setAccessible(true);
            Object adAdapter = a.get(adinfo);
            Log.d(LOG_TAG, "adAdapter--------" + adAdapter);
            // fromFullVideo accepts this same adapter class, so the check alone does not separate
            // the two formats. The paths split at the wrapper object, which this method reads
            // through field b.
            if (adAdapter instanceof GDTATInterstitialAdapter) {
                //通过反射逐层读取SDK内部字段，取出广告原始数据的JSONObject
                Field interstitialAd = adAdapter.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "interstitialAd--------" + interstitialAd);
                interstitialAd.setAccessible(true);
                Object msInterstitialAd = interstitialAd.get(adAdapter);
                Log.d(LOG_TAG, "msInterstitialAd--------" + msInterstitialAd);
                // Like the reward path, this hop climbs two superclass levels from the adapter's
                // field a before reading another a.
                Field interstitialAd2 = msInterstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
                Log.d(LOG_TAG, "interstitialAd2--------" + interstitialAd2);
                interstitialAd2.setAccessible(true);
                Object msInterstitialAd2 = interstitialAd2.get(msInterstitialAd);
                Log.d(LOG_TAG, "msInterstitialAd2--------" + msInterstitialAd2);
                Field wrapper = msInterstitialAd2.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "wrapper--------" + wrapper);
                wrapper.setAccessible(true);
                Object wrapperObj = wrapper.get(msInterstitialAd2);
                Log.d(LOG_TAG, "wrapperObj--------" + wrapperObj);
                // Reading b at this hop is what makes this the interstitial path. If the object
                // found here has no field y, the next getDeclaredField throws and the call returns
                // null.
                Field b = wrapperObj.getClass().getDeclaredField("b");
                Log.d(LOG_TAG, "b--------" + b);
                b.setAccessible(true);
                Object adSlotObj = b.get(wrapperObj);
                Log.d(LOG_TAG, "adSlotObj--------" + adSlotObj);
                Field y = adSlotObj.getClass().getDeclaredField("y");
                Log.d(LOG_TAG, "y--------" + y);
                y.setAccessible(true);
                Object yObj = y.get(adSlotObj);
                Log.d(LOG_TAG, "yObj--------" + yObj);
                Field l = yObj.getClass().getSuperclass().getDeclaredField("L");
                Log.d(LOG_TAG, "l--------" + l);
                l.setAccessible(true);
                Object lObj = l.get(yObj);
                Log.d(LOG_TAG, "lObj--------" + lObj);
                // L must hold a JSONObject for a record to be built; otherwise the method falls
                // through to null.
                if (lObj instanceof JSONObject) {
                    JSONObject lObjj = (JSONObject) lObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.GDT.getName());
                    // The ad type here is INTERSTITIAL even though fromFullVideo reaches its JSON
                    // from the same adapter class.
                    adInfoReportBean.setAdType(HZAdType.INTERSTITIAL.indexOf());
                    adInfoReportBean.setAdp(adinfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(adinfo.getEcpm()));
                    if (lObjj.has("img2")) {
                        adInfoReportBean.setAppIcon(lObjj.getString("img2"));
                    }
                    if (lObjj.has("txt")) {
                        adInfoReportBean.setTitle(lObjj.getString("txt"));
                    }
                    if (lObjj.has("desc")) {
                        adInfoReportBean.setDesc(lObjj.getString("desc"));
                    }
                    if (lObjj.has("button_txt")) {
                        adInfoReportBean.setActionText(lObjj.getString("button_txt"));
                    }
                    if (lObjj.has("ext")) {
                        JSONObject ext = lObjj.getJSONObject("ext");
                        if (ext.has("appname")) {
                            adInfoReportBean.setAppName(ext.getString("appname"));
                        }
                        if (ext.has("packagename")) {
                            adInfoReportBean.setPackageName(ext.getString("packagename"));
                        }
                        if (ext.has("pkgurl")) {
                            adInfoReportBean.setDownloadUrl(ext.getString("pkgurl"));
                        }
                        if (ext.has("app_channel_info")) {
                            JSONObject app_channel_info = ext.getJSONObject("app_channel_info");
                            if (app_channel_info.has("author_name")) {
                                adInfoReportBean.setPublisher(app_channel_info.getString("author_name"));
                            }
                        }
                    }
                    if (lObjj.has("img")) {
                        adInfoReportBean.setCoverUrl(lObjj.getString("img"));
                    }
                    if (lObjj.has("video")) {
                        adInfoReportBean.setVideoUrl(lObjj.getString("video"));
                    }
                    if (lObjj.has("universal_link")) {
                        adInfoReportBean.setLandingPageUrl(lObjj.getString("universal_link"));
                    }
                    if (lObjj.has("customized_invoke_url")) {
                        adInfoReportBean.setDeeplinkUrl(lObjj.getString("customized_invoke_url"));
                    }
                    // This is reached only when every hop succeeded and every nested JSON value
                    // had the expected type.
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shares its first three hops with fromInterstitial, then reads field a on the wrapper and d
     * on the result before reading L on the superclass. The record is tagged
     * HZAdType.FULL_VIDEO.indexOf().
     */
    public static ActivityOutcome fromFullVideo(ATAdInfo adinfo) {
        try {
            Field a = adinfo.getClass().getDeclaredField("a");
            Log.d(LOG_TAG, "a--------" + a);
            a.setAccessible(true);
            Object adAdapter = a.get(adinfo);
            Log.d(LOG_TAG, "adAdapter--------" + adAdapter);
            // An interstitial adapter is required here as well, so this method and
            // fromInterstitial can both pass this check for the same ad. Only the deeper hops
            // decide which one reaches a JSONObject.
            if (adAdapter instanceof GDTATInterstitialAdapter) {
                //通过反射逐层读取SDK内部字段，取出广告原始数据的JSONObject
                Field interstitialAd = adAdapter.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "interstitialAd--------" + interstitialAd);
                interstitialAd.setAccessible(true);
                Object msInterstitialAd = interstitialAd.get(adAdapter);
                Log.d(LOG_TAG, "msInterstitialAd--------" + msInterstitialAd);
                Field interstitialAd2 = msInterstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
                Log.d(LOG_TAG, "interstitialAd2--------" + interstitialAd2);
                interstitialAd2.setAccessible(true);
                Object msInterstitialAd2 = interstitialAd2.get(msInterstitialAd);
                Log.d(LOG_TAG, "msInterstitialAd2--------" + msInterstitialAd2);
                Field wrapper = msInterstitialAd2.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "wrapper--------" + wrapper);
                wrapper.setAccessible(true);
                Object wrapperObj = wrapper.get(msInterstitialAd2);
                Log.d(LOG_TAG, "wrapperObj--------" + wrapperObj);
                // The wrapper's field a is read here, where fromInterstitial reads b.
                Field ag = wrapperObj.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "ag--------" + ag);
                ag.setAccessible(true);
                Object adSlotObj = ag.get(wrapperObj);
                Log.d(LOG_TAG, "adSlotObj--------" + adSlotObj);
                // Field d on the slot object leads to the object whose superclass declares L.
                Field dw = adSlotObj.getClass().getDeclaredField("d");
                Log.d(LOG_TAG, "dw--------" + dw);
                dw.setAccessible(true);
                Object dwObj = dw.get(adSlotObj);
                Log.d(LOG_TAG, "dwObj--------" + dwObj);
                Field l = dwObj.getClass().getSuperclass().getDeclaredField("L");
                Log.d(LOG_TAG, "l--------" + l);
                l.setAccessible(true);
                Object lObj = l.get(dwObj);
                Log.d(LOG_TAG, "lObj--------" + lObj);
                // Without a JSONObject in L, no record is built and the method returns null.
                if (lObj instanceof JSONObject) {
                    JSONObject lObjj = (JSONObject) lObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.GDT.getName());
                    adInfoReportBean.setAdType(HZAdType.FULL_VIDEO.indexOf());
                    adInfoReportBean.setAdp(adinfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(adinfo.getEcpm()));
                    if (lObjj.has("img2")) {
                        adInfoReportBean.setAppIcon(lObjj.getString("img2"));
                    }
                    if (lObjj.has("txt")) {
                        adInfoReportBean.setTitle(lObjj.getString("txt"));
                    }
                    if (lObjj.has("desc")) {
                        adInfoReportBean.setDesc(lObjj.getString("desc"));
                    }
                    if (lObjj.has("button_txt")) {
                        adInfoReportBean.setActionText(lObjj.getString("button_txt"));
                    }
                    if (lObjj.has("ext")) {
                        JSONObject ext = lObjj.getJSONObject("ext");
                        if (ext.has("appname")) {
                            adInfoReportBean.setAppName(ext.getString("appname"));
                        }
                        if (ext.has("packagename")) {
                            adInfoReportBean.setPackageName(ext.getString("packagename"));
                        }
                        if (ext.has("pkgurl")) {
                            adInfoReportBean.setDownloadUrl(ext.getString("pkgurl"));
                        }
                        if (ext.has("app_channel_info")) {
                            JSONObject app_channel_info = ext.getJSONObject("app_channel_info");
                            if (app_channel_info.has("author_name")) {
                                adInfoReportBean.setPublisher(app_channel_info.getString("author_name"));
                            }
                        }
                    }
                    if (lObjj.has("img")) {
                        adInfoReportBean.setCoverUrl(lObjj.getString("img"));
                    }
                    if (lObjj.has("video")) {
                        adInfoReportBean.setVideoUrl(lObjj.getString("video"));
                    }
                    if (lObjj.has("universal_link")) {
                        adInfoReportBean.setLandingPageUrl(lObjj.getString("universal_link"));
                    }
                    if (lObjj.has("customized_invoke_url")) {
                        adInfoReportBean.setDeeplinkUrl(lObjj.getString("customized_invoke_url"));
                    }
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            // Failures print a trace and fall through to the shared null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the longest chain: adapter field d, then a, a two classes up, a, a, k on the
     * superclass, c, f, a, b on the superclass, and L on that object's superclass. It requires a
     * GDTATBannerAdapter and tags the record HZAdType.BANNER.indexOf().
     */
    public static ActivityOutcome fromBanner(ATAdInfo adinfo) {
        try {
            Field a = adinfo.getClass().getDeclaredField("a");
            Log.d(LOG_TAG, "a--------" + a);
            a.setAccessible(true);
            Object adAdapter = a.get(adinfo);
            Log.d(LOG_TAG, "adAdapter--------" + adAdapter);
            if (adAdapter instanceof GDTATBannerAdapter) {
                //通过反射逐层读取SDK内部字段，取出广告原始数据的JSONObject
                Field d = adAdapter.getClass().getDeclaredField("d");
                Log.d(LOG_TAG, "d--------" + d);
                d.setAccessible(true);
                Object bannerViewObj = d.get(adAdapter);
                Log.d(LOG_TAG, "bannerViewObj--------" + bannerViewObj);
                Field ad = bannerViewObj.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "adField--------" + ad);
                ad.setAccessible(true);
                Object bannerAdObj = ad.get(bannerViewObj);
                Log.d(LOG_TAG, "bannerAdObj--------" + bannerAdObj);
                // The number of getSuperclass calls at each hop must match the class in the
                // hierarchy that declares the field. Here it is two for a; later it is one each
                // for k, b and L.
                Field ae = bannerAdObj.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
                Log.d(LOG_TAG, "ae--------" + ae);
                ae.setAccessible(true);
                Object aeObj = ae.get(bannerAdObj);
                Log.d(LOG_TAG, "aeObj--------" + aeObj);
                Field af = aeObj.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "af--------" + af);
                af.setAccessible(true);
                Object afObj = af.get(aeObj);
                Log.d(LOG_TAG, "afObj--------" + afObj);
                Field ad2 = afObj.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "ad--------" + ad2);
                ad2.setAccessible(true);
                Object adObj = ad2.get(afObj);
                Log.d(LOG_TAG, "adObj--------" + adObj);
                // k is declared on the direct superclass of adObj, not on adObj's own runtime
                // class.
                Field ka = adObj.getClass().getSuperclass().getDeclaredField("k");
                Log.d(LOG_TAG, "ka--------" + ka);
                ka.setAccessible(true);
                Object kaObj = ka.get(adObj);
                Log.d(LOG_TAG, "kaObj--------" + kaObj);
                // The log labels at this hop and the next ones use different letters from the
                // variable names, so match log output by label, not by variable.
                Field bj = kaObj.getClass().getDeclaredField("c");
                Log.d(LOG_TAG, "cj--------" + bj);
                bj.setAccessible(true);
                Object bjObj = bj.get(kaObj);
                Log.d(LOG_TAG, "cjObj--------" + bjObj);
                Field fh = bjObj.getClass().getDeclaredField("f");
                Log.d(LOG_TAG, "fh--------" + fh);
                fh.setAccessible(true);
                Object fhObj = fh.get(bjObj);
                Log.d(LOG_TAG, "fhObj--------" + fhObj);
                Field ib = fhObj.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "ab--------" + ib);
                ib.setAccessible(true);
                Object ibObj = ib.get(fhObj);
                Log.d(LOG_TAG, "abObj--------" + ibObj);
                // b is again looked up one class up, and its value is the object searched for L.
                Field ar = ibObj.getClass().getSuperclass().getDeclaredField("b");
                Log.d(LOG_TAG, "br--------" + ar);
                ar.setAccessible(true);
                Object arObj = ar.get(ibObj);
                Log.d(LOG_TAG, "brObj--------" + arObj);
                Field l = arObj.getClass().getSuperclass().getDeclaredField("L");
                Log.d(LOG_TAG, "l--------" + l);
                l.setAccessible(true);
                Object lObj = l.get(arObj);
                Log.d(LOG_TAG, "lObj--------" + lObj);
                // As in the other paths, a non-JSONObject value in L leads to null.
                if (lObj instanceof JSONObject) {
                    JSONObject lObjj = (JSONObject) lObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.GDT.getName());
                    // BANNER is the only value that differs from the other reflective mappings;
                    // the keys read below are the same.
                    adInfoReportBean.setAdType(HZAdType.BANNER.indexOf());
                    adInfoReportBean.setAdp(adinfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(adinfo.getEcpm()));
                    if (lObjj.has("img2")) {
                        adInfoReportBean.setAppIcon(lObjj.getString("img2"));
                    }
                    if (lObjj.has("txt")) {
                        adInfoReportBean.setTitle(lObjj.getString("txt"));
                    }
                    if (lObjj.has("desc")) {
                        adInfoReportBean.setDesc(lObjj.getString("desc"));
                    }
                    if (lObjj.has("button_txt")) {
                        adInfoReportBean.setActionText(lObjj.getString("button_txt"));
                    }
                    if (lObjj.has("ext")) {
                        JSONObject ext = lObjj.getJSONObject("ext");
                        if (ext.has("appname")) {
                            adInfoReportBean.setAppName(ext.getString("appname"));
                        }
                        if (ext.has("packagename")) {
                            adInfoReportBean.setPackageName(ext.getString("packagename"));
                        }
                        if (ext.has("pkgurl")) {
                            adInfoReportBean.setDownloadUrl(ext.getString("pkgurl"));
                        }
                        if (ext.has("app_channel_info")) {
                            JSONObject app_channel_info = ext.getJSONObject("app_channel_info");
                            if (app_channel_info.has("author_name")) {
                                adInfoReportBean.setPublisher(app_channel_info.getString("author_name"));
                            }
                        }
                    }
                    if (lObjj.has("img")) {
                        adInfoReportBean.setCoverUrl(lObjj.getString("img"));
                    }
                    if (lObjj.has("video")) {
                        adInfoReportBean.setVideoUrl(lObjj.getString("video"));
                    }
                    if (lObjj.has("universal_link")) {
                        adInfoReportBean.setLandingPageUrl(lObjj.getString("universal_link"));
                    }
                    if (lObjj.has("customized_invoke_url")) {
                        adInfoReportBean.setDeeplinkUrl(lObjj.getString("customized_invoke_url"));
                    }
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks one of two sources using isNativeExpress. A self-rendered ad is read through the
     * public getAdMaterial API, while an express ad goes through a reflective chain starting at
     * NativeAd's field mBaseNativeAd. Both branches tag the record HZAdType.FEED.indexOf(). Unlike
     * the other methods, no adapter class is checked before the self-rendered branch builds its
     * record.
     */
    public static ActivityOutcome fromNativeAd(NativeAd nativeAd, ATAdInfo adinfo) {
        try {
            Log.d(LOG_TAG, "isNativeExpress--------" + nativeAd.isNativeExpress());
            // A null nativeAd already throws NullPointerException at the log call above, and the
            // catch makes the method return null.
            if (!nativeAd.isNativeExpress()) {
                // If the material is null, the first getter call on it below throws, and the catch
                // returns null.
                IATThirdPartyMaterial atNativeMaterial = nativeAd.getAdMaterial();
                ActivityOutcome adInfoReportBean = new ActivityOutcome();
                adInfoReportBean.setAdProviderKey(NetworkType.GDT.getName());
                adInfoReportBean.setAdType(HZAdType.FEED.indexOf());
                // On both branches, adinfo supplies only the placement id and eCPM; a null adinfo
                // throws here and yields null.
                adInfoReportBean.setAdp(adinfo.getNetworkPlacementId());
                adInfoReportBean.setEcpm(String.valueOf(adinfo.getEcpm()));
                adInfoReportBean.setAppIcon(atNativeMaterial.getIconImageUrl());
                adInfoReportBean.setTitle(atNativeMaterial.getTitle());
                adInfoReportBean.setDesc(atNativeMaterial.getDescriptionText());
                adInfoReportBean.setActionText(atNativeMaterial.getCallToActionText());
                ATAdAppInfo adAppInfo = atNativeMaterial.getAdAppInfo();
                // App details are optional in the material. When getAdAppInfo returns null, the
                // app name, package name and publisher stay unset, while the rest of the record is
                // still returned.
                if (adAppInfo != null) {
                    adInfoReportBean.setAppName(adAppInfo.getAppName());
                    adInfoReportBean.setPackageName(adAppInfo.getAppPackageName());
                    adInfoReportBean.setPublisher(adAppInfo.getPublisher());
                }
                adInfoReportBean.setCoverUrl(atNativeMaterial.getMainImageUrl());
                adInfoReportBean.setVideoUrl(atNativeMaterial.getVideoUrl());
                // This branch has no source for download, landing page or deeplink URLs, so it
                // writes empty strings for them on every call. The reflective paths instead leave
                // a property unset when its key is missing.
                adInfoReportBean.setDownloadUrl("");
                adInfoReportBean.setLandingPageUrl("");
                adInfoReportBean.setDeeplinkUrl("");
                return adInfoReportBean;
            } else {
                //模板广告：通过反射逐层读取SDK内部字段，取出广告原始数据的JSONObject
                Field mBaseNativeAd = nativeAd.getClass().getDeclaredField("mBaseNativeAd");
                Log.d(LOG_TAG, "mBaseNativeAd--------" + mBaseNativeAd);
                mBaseNativeAd.setAccessible(true);
                Object baseNativeAd = mBaseNativeAd.get(nativeAd);
                Log.d(LOG_TAG, "baseNativeAd--------" + baseNativeAd);
                Field bj = baseNativeAd.getClass().getDeclaredField("b");
                Log.d(LOG_TAG, "bj--------" + bj);
                bj.setAccessible(true);
                Object bjObj = bj.get(baseNativeAd);
                Log.d(LOG_TAG, "bjObj--------" + bjObj);
                Field fh = bjObj.getClass().getDeclaredField("f");
                Log.d(LOG_TAG, "fh--------" + fh);
                fh.setAccessible(true);
                Object fhObj = fh.get(bjObj);
                Log.d(LOG_TAG, "fhObj--------" + fhObj);
                Field ae = fhObj.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "ae--------" + ae);
                ae.setAccessible(true);
                Object aeObj = ae.get(fhObj);
                Log.d(LOG_TAG, "aeObj--------" + aeObj);
                Field ib = aeObj.getClass().getSuperclass().getDeclaredField("I");
                Log.d(LOG_TAG, "ib--------" + ib);
                ib.setAccessible(true);
                Object ibObj = ib.get(aeObj);
                Log.d(LOG_TAG, "ibObj--------" + ibObj);
                Field ar = ibObj.getClass().getDeclaredField("a");
                Log.d(LOG_TAG, "ar--------" + ar);
                ar.setAccessible(true);
                Object arObj = ar.get(ibObj);
                Log.d(LOG_TAG, "arObj--------" + arObj);
                Field l = arObj.getClass().getSuperclass().getDeclaredField("L");
                Log.d(LOG_TAG, "l--------" + l);
                l.setAccessible(true);
                Object lObj = l.get(arObj);
                Log.d(LOG_TAG, "lObj--------" + lObj);
                // Without a JSONObject in L, the express branch returns null, while the
                // self-rendered branch returns a record whenever no exception occurs.
                if (lObj instanceof JSONObject) {
                    JSONObject lObjj = (JSONObject) lObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.GDT.getName());
                    // Express and self-rendered records carry the same FEED type, so the type
                    // alone does not show which branch produced a record.
                    adInfoReportBean.setAdType(HZAdType.FEED.indexOf());
                    adInfoReportBean.setAdp(adinfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(adinfo.getEcpm()));
                    if (lObjj.has("img2")) {
                        adInfoReportBean.setAppIcon(lObjj.getString("img2"));
                    }
                    if (lObjj.has("txt")) {
                        adInfoReportBean.setTitle(lObjj.getString("txt"));
                    }
                    if (lObjj.has("desc")) {
                        adInfoReportBean.setDesc(lObjj.getString("desc"));
                    }
                    if (lObjj.has("button_txt")) {
                        adInfoReportBean.setActionText(lObjj.getString("button_txt"));
                    }
                    if (lObjj.has("ext")) {
                        JSONObject ext = lObjj.getJSONObject("ext");
                        if (ext.has("appname")) {
                            adInfoReportBean.setAppName(ext.getString("appname"));
                        }
                        if (ext.has("packagename")) {
                            adInfoReportBean.setPackageName(ext.getString("packagename"));
                        }
                        if (ext.has("pkgurl")) {
                            adInfoReportBean.setDownloadUrl(ext.getString("pkgurl"));
                        }
                        if (ext.has("app_channel_info")) {
                            JSONObject app_channel_info = ext.getJSONObject("app_channel_info");
                            if (app_channel_info.has("author_name")) {
                                adInfoReportBean.setPublisher(app_channel_info.getString("author_name"));
                            }
                        }
                    }
                    if (lObjj.has("img")) {
                        adInfoReportBean.setCoverUrl(lObjj.getString("img"));
                    }
                    if (lObjj.has("video")) {
                        adInfoReportBean.setVideoUrl(lObjj.getString("video"));
                    }
                    if (lObjj.has("universal_link")) {
                        adInfoReportBean.setLandingPageUrl(lObjj.getString("universal_link"));
                    }
                    if (lObjj.has("customized_invoke_url")) {
                        adInfoReportBean.setDeeplinkUrl(lObjj.getString("customized_invoke_url"));
                    }
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            // Exceptions from either branch end here, so a failure in the self-rendered getters
            // also gives null.
            e.printStackTrace();
        }
        return null;
    }
}
