/*
 * Turns a shown ad into an ActivityOutcome record by copying its text, image, video and link data
 * into one object. Four builders follow a chain of reflected fields down to a raw JSON string and
 * copy values from the first entry of its adInfo array. The banner builder reads single fields of
 * the banner view's content object instead, and the non-express native path uses the public
 * material getters. All methods are static and share no state. Each one fills placement id, eCPM,
 * provider and ad type from the ATAdInfo first, then returns a full record, a partly filled
 * record, or null.
 */
package ad.display;

import android.text.TextUtils;
import android.util.Log;

import com.anythink.banner.api.ATBannerView;
import com.anythink.basead.ui.BaseATView;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.hz.ad.sdk.type.HZAdType;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.model.ActivityOutcome;

/**
 * Builds an ActivityOutcome for a Kuaishou ad served through AnyThink by reading private
 * fields of the SDK objects through reflection. Every lookup is by exact field name, so a renamed
 * or moved field throws NoSuchFieldException, which is caught, and the builder returns null
 * instead of failing the caller.
 */
public class KsAdInfoParser {

    /**
     * Builds the record for a splash ad. It walks entity, then field "a", then field "b", then
     * mAdTemplate, then mOriginJString, and parses the resulting string. It returns null if any
     * step throws: a missing field, a null value in the chain (the next getClass call throws
     * NullPointerException), or invalid JSON. It also returns null when the final value is not a
     * String.
     */
    public static ActivityOutcome buildSplashInfo(ATAdInfo entity) {
        try {
            // getDeclaredField only searches the runtime class itself, not its superclasses. If
            // entity is a subclass that does not itself declare "a", NoSuchFieldException is
            // thrown here and the method returns null.
            Field adapterField = entity.getClass().getDeclaredField("a");
            Log.d("KsAdInfo", "a--------" + adapterField);
            // Without setAccessible, get on a non-public field throws IllegalAccessException,
            // which the outer catch would turn into a null result.
            adapterField.setAccessible(true);
            Object ksAdapter = adapterField.get(entity);
            Log.d("KsAdInfo", "ksAdapter--------" + ksAdapter);

            // Looked up on whatever object field "a" held. If that value was null, getClass throws
            // NullPointerException, so the method returns null.
            Field b1 = ksAdapter.getClass().getDeclaredField("b");
            Log.d("KsAdInfo", "b--------" + b1);
            b1.setAccessible(true);
            Object ksAd = b1.get(ksAdapter);
            Log.d("KsAdInfo", "ksAd--------" + ksAd);

            // Here mAdTemplate must be declared by the object's own class. buildTypedInfo and the
            // express native path look it up one superclass higher, so the level of this lookup is
            // not interchangeable between methods.
            Field ksAdTemplate = ksAd.getClass().getDeclaredField("mAdTemplate");
            Log.d("KsAdInfo", "mAdTemplate--------" + ksAdTemplate);
            ksAdTemplate.setAccessible(true);
            Object adTemplate = ksAdTemplate.get(ksAd);
            Log.d("adTemplate", "adTemplate--------" + adTemplate);

            // The value read here is the text parsed below. The whole string is also written to
            // the debug log.
            Field mOriginJString = adTemplate.getClass().getDeclaredField("mOriginJString");
            Log.d("KsAdInfo", "mOriginJString--------" + mOriginJString);
            mOriginJString.setAccessible(true);
            Object adString = mOriginJString.get(adTemplate);
            Log.d("KsAdInfo", "adString--------" + adString);

            // A null or non-String value skips parsing and falls through to the final return null.
            // Callers get no record at all rather than an empty one.
            if (adString instanceof String) {
                // Malformed text throws JSONException here, outside the inner try. It reaches the
                // outer catch, so the method returns null.
                JSONObject adJson = new JSONObject(adString.toString());

                // Once these four common fields are set, any later JSON failure still yields a
                // record that carries them.
                ActivityOutcome info = new ActivityOutcome();
                info.setAdProviderKey(com.hz.ad.sdk.type.NetworkType.KS.getName());
                info.setAdType(HZAdType.SPLASH.indexOf());
                info.setAdp(entity.getNetworkPlacementId());
                // The eCPM is stored as its String.valueOf text, so a value of 12.5 is kept as
                // "12.5".
                info.setEcpm(String.valueOf(entity.getEcpm()));

                //解析广告内容
                if (adJson.has("adInfo")) {
                    // This inner try is what allows partial results. A missing key stops filling
                    // at that point, but the record built so far is still returned below.
                    try {
                        JSONArray adInfoArray = adJson.getJSONArray("adInfo");
                        if (adInfoArray.length() > 0) {
                            // Only the first entry is used and later entries are ignored. An empty
                            // array leaves only the four common fields set.
                            JSONObject firstAdInfo = adInfoArray.getJSONObject(0);

                            //解析应用基本信息
                            if (firstAdInfo.has("adBaseInfo")) {
                                JSONObject baseInfo = firstAdInfo.getJSONObject("adBaseInfo");

                                //应用相关
                                info.setAppIcon(baseInfo.getString("appIconUrl"));
                                // getString throws when a key is absent. For example, an
                                // adBaseInfo without appName keeps icon, title, description and
                                // action text. It then jumps to the catch, skipping package,
                                // publisher and both later sections.
                                info.setTitle(baseInfo.getString("productName"));
                                info.setDesc(baseInfo.getString("adDescription"));
                                info.setActionText(baseInfo.getString("adActionDescription"));
                                info.setAppName(baseInfo.getString("appName"));
                                info.setPackageName(baseInfo.getString("appPackageName"));
                                info.setPublisher(baseInfo.getString("corporationName"));
                            }

                            //解析广告素材
                            if (firstAdInfo.has("adMaterialInfo")) {
                                JSONObject materialInfo = firstAdInfo.getJSONObject("adMaterialInfo");
                                // The material section is optional at two levels: a missing
                                // adMaterialInfo or a missing materialFeature skips the cover and
                                // video URLs without error.
                                if (materialInfo.has("materialFeature")) {
                                    JSONArray array = materialInfo.getJSONArray("materialFeature");
                                    if (array.length() > 0) {
                                        JSONObject materialInfo1 = array.getJSONObject(0);

                                        // Only the first feature is read. A missing coverUrl
                                        // throws before the video URL is set, and it also skips
                                        // the whole conversion section.
                                        info.setCoverUrl(materialInfo1.getString("coverUrl"));
                                        info.setVideoUrl(materialInfo1.getString("materialUrl"));
                                    }
                                }
                            }

                            //解析广告转化信息
                            if (firstAdInfo.has("adConversionInfo")) {
                                JSONObject conversionInfo = firstAdInfo.getJSONObject("adConversionInfo");

                                info.setDownloadUrl(conversionInfo.getString("appDownloadUrl"));
                                // h5Url is written first and then replaced when kwaiLandingPageUrl
                                // is non-empty. For example, h5Url "a" with kwaiLandingPageUrl ""
                                // keeps "a". Because getString throws on an absent key,
                                // kwaiLandingPageUrl must exist, even if empty, or the deeplink
                                // URL is never set.
                                info.setLandingPageUrl(conversionInfo.getString("h5Url"));
                                if (!TextUtils.isEmpty(conversionInfo.getString("kwaiLandingPageUrl"))) {
                                    info.setLandingPageUrl(conversionInfo.getString("kwaiLandingPageUrl"));
                                }
                                info.setDeeplinkUrl(conversionInfo.getString("deeplinkUrl"));
                            }
                        }
                    } catch (Exception e) {
                        // Failures inside adInfo parsing are printed and swallowed, and execution
                        // continues to return the partly filled record.
                        e.printStackTrace();
                    }
                }

                return info;
            }
        } catch (Exception e) {
            // Reflection failures and top-level parse failures are printed here and fall through
            // to the null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as buildSplashInfo, except the caller supplies the ad type. The ad object comes
     * from field "f", or from field "g" when "f" is null, and mAdTemplate is read from the
     * superclass.
     */
    public static ActivityOutcome buildTypedInfo(int adType, ATAdInfo entity) {
        try {
            Field adapterField = entity.getClass().getDeclaredField("a");
            Log.d("KsAdInfo", "a--------" + adapterField);
            adapterField.setAccessible(true);
            Object ksAdapter = adapterField.get(entity);
            Log.d("KsAdInfo", "ksAdapter--------" + ksAdapter);

            Field f = ksAdapter.getClass().getDeclaredField("f");
            Log.d("KsAdInfo", "f--------" + f);
            f.setAccessible(true);
            Object ksAd = f.get(ksAdapter);
            Log.d("KsAdInfo", "ksAd--------" + ksAd);
            // Fallback only on null: a non-null "f" is always used, even if its template chain
            // later fails. If both fields are null, the getSuperclass chain below throws
            // NullPointerException and the method returns null.
            if (ksAd == null) {
                Field g = ksAdapter.getClass().getDeclaredField("g");
                Log.d("KsAdInfo", "g--------" + g);
                g.setAccessible(true);
                ksAd = g.get(ksAdapter);
                Log.d("KsAdInfo", "ksAd--------" + ksAd);

            }

            // Here mAdTemplate is looked up on the direct superclass of the object's class. A
            // field declared on the class itself, or two levels up, throws NoSuchFieldException,
            // which gives null.
            Field ksAdTemplate = ksAd.getClass().getSuperclass().getDeclaredField("mAdTemplate");
            Log.d("KsAdInfo", "mAdTemplate--------" + ksAdTemplate);
            ksAdTemplate.setAccessible(true);
            Object adTemplate = ksAdTemplate.get(ksAd);
            Log.d("adTemplate", "adTemplate--------" + adTemplate);

            Field mOriginJString = adTemplate.getClass().getDeclaredField("mOriginJString");
            Log.d("KsAdInfo", "mOriginJString--------" + mOriginJString);
            mOriginJString.setAccessible(true);
            Object adString = mOriginJString.get(adTemplate);
            Log.d("KsAdInfo", "adString--------" + adString);

            // As in buildSplashInfo, a missing or non-String value gives null rather than a
            // record.
            if (adString instanceof String) {
                JSONObject adJson = new JSONObject(adString.toString());

                ActivityOutcome info = new ActivityOutcome();
                info.setAdProviderKey(com.hz.ad.sdk.type.NetworkType.KS.getName());
                // The caller's adType is stored unchanged, without any check against known types.
                info.setAdType(adType);
                info.setAdp(entity.getNetworkPlacementId());
                info.setEcpm(String.valueOf(entity.getEcpm()));

                //解析广告内容
                if (adJson.has("adInfo")) {
                    // Same rules as buildSplashInfo: first adInfo entry only, three optional
                    // sections, and a partial record when any required key is missing.
                    try {
                        JSONArray adInfoArray = adJson.getJSONArray("adInfo");
                        if (adInfoArray.length() > 0) {
                            JSONObject firstAdInfo = adInfoArray.getJSONObject(0);

                            //解析应用基本信息
                            if (firstAdInfo.has("adBaseInfo")) {
                                JSONObject baseInfo = firstAdInfo.getJSONObject("adBaseInfo");

                                //应用相关
                                info.setAppIcon(baseInfo.getString("appIconUrl"));
                                info.setTitle(baseInfo.getString("productName"));
                                info.setDesc(baseInfo.getString("adDescription"));
                                info.setActionText(baseInfo.getString("adActionDescription"));
                                info.setAppName(baseInfo.getString("appName"));
                                info.setPackageName(baseInfo.getString("appPackageName"));
                                info.setPublisher(baseInfo.getString("corporationName"));
                            }

                            //解析广告素材
                            if (firstAdInfo.has("adMaterialInfo")) {
                                JSONObject materialInfo = firstAdInfo.getJSONObject("adMaterialInfo");
                                if (materialInfo.has("materialFeature")) {
                                    JSONArray array = materialInfo.getJSONArray("materialFeature");
                                    if (array.length() > 0) {
                                        JSONObject materialInfo1 = array.getJSONObject(0);

                                        info.setCoverUrl(materialInfo1.getString("coverUrl"));
                                        info.setVideoUrl(materialInfo1.getString("materialUrl"));
                                    }
                                }
                            }

                            //解析广告转化信息
                            if (firstAdInfo.has("adConversionInfo")) {
                                JSONObject conversionInfo = firstAdInfo.getJSONObject("adConversionInfo");

                                info.setDownloadUrl(conversionInfo.getString("appDownloadUrl"));
                                // kwaiLandingPageUrl, when non-empty, overrides h5Url, and its
                                // absence skips the deeplink URL.
                                info.setLandingPageUrl(conversionInfo.getString("h5Url"));
                                if (!TextUtils.isEmpty(conversionInfo.getString("kwaiLandingPageUrl"))) {
                                    info.setLandingPageUrl(conversionInfo.getString("kwaiLandingPageUrl"));
                                }
                                info.setDeeplinkUrl(conversionInfo.getString("deeplinkUrl"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses between two sources by isNativeExpress. Express ads go through reflection, via
     * mBaseNativeAd and field "c", to the same JSON parsing as the other builders. Other native
     * ads read the public material getters. Both paths record the FEED type.
     */
    public static ActivityOutcome buildNativeInfo(com.anythink.nativead.api.NativeAd nativeAd, ATAdInfo entity) {

        try {

            Log.d("KsAdInfo", "isNativeExpress--------" + nativeAd.isNativeExpress());
            if (nativeAd.isNativeExpress()) {

                // mBaseNativeAd must be declared directly on nativeAd's runtime class; otherwise
                // this throws and the method returns null.
                Field mBaseNativeAd = nativeAd.getClass().getDeclaredField("mBaseNativeAd");
                Log.d("KsAdInfo", "mBaseNativeAd--------" + mBaseNativeAd);
                mBaseNativeAd.setAccessible(true);
                Object ksNativeAd = mBaseNativeAd.get(nativeAd);
                Log.d("KsAdInfo", "ksNativeAd--------" + ksNativeAd);

                Field c = ksNativeAd.getClass().getDeclaredField("c");
                Log.d("KsAdInfo", "c--------" + c);
                c.setAccessible(true);
                Object ksAd = c.get(ksNativeAd);
                Log.d("KsAdInfo", "ksAd--------" + ksAd);

                // Like buildTypedInfo, mAdTemplate is taken from the superclass of the object held
                // in field "c". A null in field "c" ends in NullPointerException and null.
                Field ksAdTemplate = ksAd.getClass().getSuperclass().getDeclaredField("mAdTemplate");
                Log.d("KsAdInfo", "mAdTemplate--------" + ksAdTemplate);
                ksAdTemplate.setAccessible(true);
                Object adTemplate = ksAdTemplate.get(ksAd);
                Log.d("adTemplate", "adTemplate--------" + adTemplate);

                Field mOriginJString = adTemplate.getClass().getDeclaredField("mOriginJString");
                Log.d("KsAdInfo", "mOriginJString--------" + mOriginJString);
                mOriginJString.setAccessible(true);
                Object adString = mOriginJString.get(adTemplate);
                Log.d("KsAdInfo", "adString--------" + adString);

                // If the string is missing, the express path leaves this if and reaches the final
                // return null. The non-express path always builds a record unless a call throws.
                if (adString instanceof String) {
                    JSONObject adJson = new JSONObject(adString.toString());

                    ActivityOutcome info = new ActivityOutcome();
                    info.setAdProviderKey(com.hz.ad.sdk.type.NetworkType.KS.getName());
                    info.setAdType(HZAdType.FEED.indexOf());
                    info.setAdp(entity.getNetworkPlacementId());
                    info.setEcpm(String.valueOf(entity.getEcpm()));

                    //解析广告内容
                    if (adJson.has("adInfo")) {
                        // Parsing matches buildSplashInfo, so a missing key yields a partial
                        // record instead of null.
                        try {
                            JSONArray adInfoArray = adJson.getJSONArray("adInfo");
                            if (adInfoArray.length() > 0) {
                                JSONObject firstAdInfo = adInfoArray.getJSONObject(0);

                                //解析应用基本信息
                                if (firstAdInfo.has("adBaseInfo")) {
                                    JSONObject baseInfo = firstAdInfo.getJSONObject("adBaseInfo");

                                    //应用相关
                                    info.setAppIcon(baseInfo.getString("appIconUrl"));
                                    info.setTitle(baseInfo.getString("productName"));
                                    info.setDesc(baseInfo.getString("adDescription"));
                                    info.setActionText(baseInfo.getString("adActionDescription"));
                                    info.setAppName(baseInfo.getString("appName"));
                                    info.setPackageName(baseInfo.getString("appPackageName"));
                                    info.setPublisher(baseInfo.getString("corporationName"));
                                }

                                //解析广告素材
                                if (firstAdInfo.has("adMaterialInfo")) {
                                    JSONObject materialInfo = firstAdInfo.getJSONObject("adMaterialInfo");
                                    if (materialInfo.has("materialFeature")) {
                                        JSONArray array = materialInfo.getJSONArray("materialFeature");
                                        if (array.length() > 0) {
                                            JSONObject materialInfo1 = array.getJSONObject(0);

                                            info.setCoverUrl(materialInfo1.getString("coverUrl"));
                                            info.setVideoUrl(materialInfo1.getString("materialUrl"));
                                        }
                                    }
                                }

                                //解析广告转化信息
                                if (firstAdInfo.has("adConversionInfo")) {
                                    JSONObject conversionInfo = firstAdInfo.getJSONObject("adConversionInfo");

                                    info.setDownloadUrl(conversionInfo.getString("appDownloadUrl"));
                                    info.setLandingPageUrl(conversionInfo.getString("h5Url"));
                                    if (!TextUtils.isEmpty(conversionInfo.getString("kwaiLandingPageUrl"))) {
                                        info.setLandingPageUrl(conversionInfo.getString("kwaiLandingPageUrl"));
                                    }
                                    info.setDeeplinkUrl(conversionInfo.getString("deeplinkUrl"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return info;
                }

            } else {

                //获取IATThirdPartyMaterial对象
                IATThirdPartyMaterial mATThirdPartyMaterial = nativeAd.getAdMaterial();

                ActivityOutcome info = new ActivityOutcome();
                info.setAdProviderKey(com.hz.ad.sdk.type.NetworkType.KS.getName());
                info.setAdType(HZAdType.FEED.indexOf());
                info.setAdp(entity.getNetworkPlacementId());
                info.setEcpm(String.valueOf(entity.getEcpm()));

                // Getter values are copied as returned, null included, with no fallback to the
                // JSON data.
                info.setAppIcon(mATThirdPartyMaterial.getIconImageUrl());
                info.setTitle(mATThirdPartyMaterial.getTitle());
                info.setDesc(mATThirdPartyMaterial.getDescriptionText());
                info.setActionText(mATThirdPartyMaterial.getCallToActionText());

                ATAdAppInfo adAppInfo = mATThirdPartyMaterial.getAdAppInfo();
                // When no app info is available, app name, package name and publisher stay unset
                // while all other fields are still filled.
                if (adAppInfo != null) {
                    info.setAppName(adAppInfo.getAppName());
                    info.setPackageName(adAppInfo.getAppPackageName());
                    info.setPublisher(adAppInfo.getPublisher());
                }

                info.setCoverUrl(mATThirdPartyMaterial.getMainImageUrl());
                info.setVideoUrl(mATThirdPartyMaterial.getVideoUrl());

                //跳转链接
                info.setDownloadUrl("");
                info.setLandingPageUrl("");
                info.setDeeplinkUrl("");

                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as buildSplashInfo but with a caller-supplied ad type. The ad object comes only
     * from field "g", and mAdTemplate is read from that object's own class.
     */
    public static ActivityOutcome buildVideoInfo(int adType, ATAdInfo entity) {
        try {
            Field adapterField = entity.getClass().getDeclaredField("a");
            Log.d("KsAdInfo", "a--------" + adapterField);
            adapterField.setAccessible(true);
            Object ksAdapter = adapterField.get(entity);
            Log.d("KsAdInfo", "ksAdapter--------" + ksAdapter);

            // Unlike buildTypedInfo, there is no fallback here: a null in "g" ends in
            // NullPointerException and a null result.
            Field g = ksAdapter.getClass().getDeclaredField("g");
            Log.d("KsAdInfo", "g--------" + g);
            g.setAccessible(true);
            Object ksAd = g.get(ksAdapter);
            Log.d("KsAdInfo", "ksAd--------" + ksAd);

            // Declared-class lookup, as in buildSplashInfo, not the superclass lookup used by
            // buildTypedInfo.
            Field ksAdTemplate = ksAd.getClass().getDeclaredField("mAdTemplate");
            Log.d("KsAdInfo", "mAdTemplate--------" + ksAdTemplate);
            ksAdTemplate.setAccessible(true);
            Object adTemplate = ksAdTemplate.get(ksAd);
            Log.d("adTemplate", "adTemplate--------" + adTemplate);

            Field mOriginJString = adTemplate.getClass().getDeclaredField("mOriginJString");
            Log.d("KsAdInfo", "mOriginJString--------" + mOriginJString);
            mOriginJString.setAccessible(true);
            Object adString = mOriginJString.get(adTemplate);
            Log.d("KsAdInfo", "adString--------" + adString);

            // A non-String or null value returns null, as in the other JSON builders.
            if (adString instanceof String) {
                JSONObject adJson = new JSONObject(adString.toString());

                ActivityOutcome info = new ActivityOutcome();
                info.setAdProviderKey(com.hz.ad.sdk.type.NetworkType.KS.getName());
                info.setAdType(adType);
                info.setAdp(entity.getNetworkPlacementId());
                info.setEcpm(String.valueOf(entity.getEcpm()));

                //解析广告内容
                if (adJson.has("adInfo")) {
                    // Same parsing and partial-result rules as buildSplashInfo, including the
                    // kwaiLandingPageUrl override.
                    try {
                        JSONArray adInfoArray = adJson.getJSONArray("adInfo");
                        if (adInfoArray.length() > 0) {
                            JSONObject firstAdInfo = adInfoArray.getJSONObject(0);

                            //解析应用基本信息
                            if (firstAdInfo.has("adBaseInfo")) {
                                JSONObject baseInfo = firstAdInfo.getJSONObject("adBaseInfo");

                                //应用相关
                                info.setAppIcon(baseInfo.getString("appIconUrl"));
                                info.setTitle(baseInfo.getString("productName"));
                                info.setDesc(baseInfo.getString("adDescription"));
                                info.setActionText(baseInfo.getString("adActionDescription"));
                                info.setAppName(baseInfo.getString("appName"));
                                info.setPackageName(baseInfo.getString("appPackageName"));
                                info.setPublisher(baseInfo.getString("corporationName"));
                            }

                            //解析广告素材
                            if (firstAdInfo.has("adMaterialInfo")) {
                                JSONObject materialInfo = firstAdInfo.getJSONObject("adMaterialInfo");
                                if (materialInfo.has("materialFeature")) {
                                    JSONArray array = materialInfo.getJSONArray("materialFeature");
                                    if (array.length() > 0) {
                                        JSONObject materialInfo1 = array.getJSONObject(0);

                                        info.setCoverUrl(materialInfo1.getString("coverUrl"));
                                        info.setVideoUrl(materialInfo1.getString("materialUrl"));
                                    }
                                }
                            }

                            //解析广告转化信息
                            if (firstAdInfo.has("adConversionInfo")) {
                                JSONObject conversionInfo = firstAdInfo.getJSONObject("adConversionInfo");

                                info.setDownloadUrl(conversionInfo.getString("appDownloadUrl"));
                                info.setLandingPageUrl(conversionInfo.getString("h5Url"));
                                if (!TextUtils.isEmpty(conversionInfo.getString("kwaiLandingPageUrl"))) {
                                    info.setLandingPageUrl(conversionInfo.getString("kwaiLandingPageUrl"));
                                }
                                info.setDeeplinkUrl(conversionInfo.getString("deeplinkUrl"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a banner record from the view most recently shown by the banner, not from any JSON
     * text. Only BaseATView instances are handled; anything else returns null. Each value comes
     * from a separately looked-up field, and null values are skipped.
     */
    public static ActivityOutcome buildBannerInfo(ATBannerView bannerView, ATAdInfo entity) {
        try {
            Field mLastShowBannerView = bannerView.getClass().getDeclaredField("mLastShowBannerView");
            Log.d("KsAdInfo", "mLastShowBannerView--------" + mLastShowBannerView);
            mLastShowBannerView.setAccessible(true);
            // Reading this field at a different time can give a different view, so the result
            // reflects whichever banner was shown last when this runs.
            Object lastBannerView = mLastShowBannerView.get(bannerView);
            Log.d("KsAdInfo", "lastBannerView--------" + lastBannerView);

            // A null value, or any view that is not a BaseATView, skips to the final return null.
            if (lastBannerView instanceof BaseATView) {
                // Looked up on BaseATView itself rather than on the view's runtime class, so the
                // field is found even when lastBannerView is a subclass.
                Field g = BaseATView.class.getDeclaredField("g");
                Log.d("KsAdInfo", "g--------" + g);
                g.setAccessible(true);
                Object thirdPartyAdContent = g.get(lastBannerView);
                Log.d("KsAdInfo", "thirdPartyAdContent--------" + thirdPartyAdContent);

                // As in the other builders, the four common fields are set before any risky
                // lookups, so later failures still return them.
                ActivityOutcome info = new ActivityOutcome();
                info.setAdProviderKey(com.hz.ad.sdk.type.NetworkType.KS.getName());
                info.setAdType(HZAdType.BANNER.indexOf());
                info.setAdp(entity.getNetworkPlacementId());
                info.setEcpm(String.valueOf(entity.getEcpm()));

                // Inner try: a missing field stops filling, but the record so far is returned. For
                // example, if the field copied to the description is absent, the icon and title
                // stay set and every later field is skipped.
                try {
                    // Every field below is looked up on the direct superclass of the content
                    // object's class. If the content object is null, getClass throws and the
                    // record keeps only its four common fields.
                    Class<?> superclass = thirdPartyAdContent.getClass().getSuperclass();

                    //iconUrl
                    Field q = superclass.getDeclaredField("q");
                    q.setAccessible(true);
                    Object iconUrl = q.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "iconUrl--------" + iconUrl);
                    // "" + value turns any non-null object into its String.valueOf text. Null is
                    // skipped, leaving the field unset instead of holding the text "null".
                    if (iconUrl != null) info.setAppIcon("" + iconUrl);

                    //title
                    Field o = superclass.getDeclaredField("o");
                    o.setAccessible(true);
                    Object title = o.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "title--------" + title);
                    // This same value is copied into the app name further down, so when it is
                    // non-null, title and app name hold identical text.
                    if (title != null) info.setTitle("" + title);

                    //desc
                    Field p = superclass.getDeclaredField("p");
                    p.setAccessible(true);
                    Object desc = p.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "desc--------" + desc);
                    if (desc != null) info.setDesc("" + desc);

                    //ctaText
                    Field u = superclass.getDeclaredField("u");
                    u.setAccessible(true);
                    Object ctaText = u.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "ctaText--------" + ctaText);
                    if (ctaText != null) info.setActionText("" + ctaText);

                    //appName
                    if (title != null) info.setAppName("" + title);

                    //pkgName
                    Field z = superclass.getDeclaredField("z");
                    z.setAccessible(true);
                    Object pkgName = z.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "pkgName--------" + pkgName);
                    // The order of these lookups decides partial results: a field missing here
                    // leaves the publisher, cover, video and link fields unset.
                    if (pkgName != null) info.setPackageName("" + pkgName);

                    //publisher
                    Field I = superclass.getDeclaredField("I");
                    I.setAccessible(true);
                    Object publisher = I.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "publisher--------" + publisher);
                    if (publisher != null) info.setPublisher("" + publisher);

                    //endCardImageUrl
                    Field s = superclass.getDeclaredField("s");
                    s.setAccessible(true);
                    Object endCardImageUrl = s.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "endCardImageUrl--------" + endCardImageUrl);
                    // The value stored as the cover URL comes from this field, not from a main
                    // image getter as in the non-express native path.
                    if (endCardImageUrl != null) info.setCoverUrl("" + endCardImageUrl);

                    //videoUrl
                    Field v = superclass.getDeclaredField("v");
                    v.setAccessible(true);
                    Object videoUrl = v.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "videoUrl--------" + videoUrl);
                    if (videoUrl != null) info.setVideoUrl("" + videoUrl);

                    //jumpUrl
                    Field H = superclass.getDeclaredField("H");
                    H.setAccessible(true);
                    Object jumpUrl = H.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "jumpUrl--------" + jumpUrl);
                    // This value fills the download URL, while the next field fills the landing
                    // page. The two links come from different fields and are not derived from each
                    // other.
                    if (jumpUrl != null) info.setDownloadUrl("" + jumpUrl);

                    //previewUrl
                    Field w = superclass.getDeclaredField("w");
                    w.setAccessible(true);
                    Object previewUrl = w.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "previewUrl--------" + previewUrl);
                    if (previewUrl != null) info.setLandingPageUrl("" + previewUrl);

                    //deeplinkUrl
                    Field x = superclass.getDeclaredField("x");
                    x.setAccessible(true);
                    Object deeplinkUrl = x.get(thirdPartyAdContent);
                    Log.d("KsAdInfo", "deeplinkUrl--------" + deeplinkUrl);
                    // The deeplink URL is the last field set, so any earlier missing field leaves
                    // it unset.
                    if (deeplinkUrl != null) info.setDeeplinkUrl("" + deeplinkUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The record is returned whether or not the inner lookups all succeeded.
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the banner view is missing or of another type, or when the outer reflection
        // steps throw.
        return null;
    }

}
