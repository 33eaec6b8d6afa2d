/*
 * Builds an ActivityOutcome report for a loaded MG-network ad by reading private fields of the ad
 * adapter with reflection. Each parse method first stores four header fields taken from ATAdInfo:
 * the network key, the ad type, the placement id and the eCPM. It then reads the declared field a
 * of ATAdInfo and goes on only when that value is the adapter class the method expects. From there
 * a chain of named fields leads to the first ad entry, whose media, text, app and link fields are
 * copied into the bean. If an adapter or list has another type, the bean comes back with only the
 * header fields; any exception along the way makes the method return null.
 */
package ad.display;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.topon.mg.MgChaPingAdapter;
import com.hz.ad.sdk.topon.mg.MgInformationAdapter;
import com.hz.ad.sdk.topon.mg.MgRewardVideoAdapter;
import com.hz.ad.sdk.topon.mg.MgSplashAdapter;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.ad.sdk.type.NetworkType;

import ad.model.ActivityOutcome;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Builds an ActivityOutcome for an MG-network ad by reading fields of the network's
 * objects through reflection. All four parse methods fill the same bean fields. They differ only
 * in the adapter class they expect, the path to the ad list and the ad type they store.
 */
public class MgAdParser {
    /**
     * Tag for every Log.e call in the class. All trace output goes out at error level, so
     * filtering on this tag shows each value read during a parse.
     */
    public static final String LOG_TAG = "MgAdParser";
    /**
     * Splash parser. It expects an MgSplashAdapter and walks mMobiSplashAd, then that object's
     * field m, then m's data list. It keeps no state between calls, so the result depends only on
     * the adapter objects at the moment of the call. A null link anywhere before data throws
     * NullPointerException at getClass, and the catch turns that into a null result.
     */
    public static ActivityOutcome parseSplashAd(ATAdInfo atAdInfo) {
        try{
            // The bean is created before any reflection so the header fields survive when a later
            // type check fails. They are lost only when an exception reaches the catch, which
            // returns null instead of the partly filled bean.
            ActivityOutcome adInfoReportBean = new ActivityOutcome();
            adInfoReportBean.setAdProviderKey(NetworkType.MG.getName());
            adInfoReportBean.setAdType(HZAdType.SPLASH.indexOf());
            adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
            // The eCPM is stored as text through String.valueOf, so the bean gets the default
            // string form of getEcpm's value rather than a formatted amount.
            adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
            // getDeclaredField looks only at fields declared on the exact runtime class of
            // atAdInfo, not at inherited ones. If that class declares no field named a,
            // NoSuchFieldException is thrown and the method returns null.
            Field a = atAdInfo.getClass().getDeclaredField("a");
            // Logs the Field object itself, whose string form is its declaration, before access to
            // it is opened.
            Log.e(LOG_TAG, "a--------" + a);
            // setAccessible(true) must come before get. Without it, reading a non-public field
            // raises IllegalAccessException, which the catch would turn into a null result.
            a.setAccessible(true);
            Object adAdapter = a.get(atAdInfo);
            Log.e(LOG_TAG, "adAdapter--------" + adAdapter);
            // instanceof is false for null as well as for other adapter classes. In either case
            // all reflection below is skipped and the bean is returned with header fields only.
            if (adAdapter instanceof MgSplashAdapter) {
                // The name must match the adapter's declared field exactly. A lookup that finds no
                // such field throws, and the whole result becomes null rather than header-only.
                Field mMobiSplashAd = adAdapter.getClass().getDeclaredField("mMobiSplashAd");
                mMobiSplashAd.setAccessible(true);
                Object mMobiSplashAdObj = mMobiSplashAd.get(adAdapter);
                // Field m is looked up on the runtime class of the splash object. If
                // mMobiSplashAdObj is null, getClass throws before this lookup.
                Field mObj = mMobiSplashAdObj.getClass().getDeclaredField("m");
                mObj.setAccessible(true);
                Object m = mObj.get(mMobiSplashAdObj);

                // Whether any creative fields get filled depends on this data value.
                Field data = m.getClass().getDeclaredField("data");
                data.setAccessible(true);
                Object dataObj = data.get(m);

                // Only an ArrayList passes this check. A null data value or any other List
                // implementation leaves the bean with header fields only and throws nothing.
                if (dataObj instanceof ArrayList) {
                    // Only the first entry is used. For example, with a data list of size 3,
                    // entries 1 and 2 are ignored. With size 0, get(0) throws
                    // IndexOutOfBoundsException, so an empty response yields null rather than a
                    // header-only bean.
                    Object zero = ((ArrayList<?>) dataObj).get(0); // 获取 data 列表的第一个元素
                    // 获取 adInfo
                    Field adInfo = zero.getClass().getDeclaredField("adInfo");
                    adInfo.setAccessible(true);
                    Object adInfoObj = adInfo.get(zero);
                    // The same rule applies one level down: adInfo must be an ArrayList, and its
                    // first element zero1 is the single ad whose details are copied. An empty
                    // adInfo list also ends in null.
                    if (adInfoObj instanceof ArrayList) {
                        Object zero1 = ((ArrayList<?>) adInfoObj).get(0); // 获取 adInfo 列表的第一个元素
                        // 获取 materialFeature
                        Field adMaterialInfoField = zero1.getClass().getDeclaredField("adMaterialInfo");
                        adMaterialInfoField.setAccessible(true);
                        Object adMaterialInfo = adMaterialInfoField.get(zero1);

                        Field materialFeatureField = adMaterialInfo.getClass().getDeclaredField("materialFeature");
                        materialFeatureField.setAccessible(true);
                        Object materialFeatureList = materialFeatureField.get(adMaterialInfo);

                        // Unlike data and adInfo, this list is checked for emptiness. An empty
                        // list, or a value that is not an ArrayList, leaves coverUrl and videoUrl
                        // unset and the parse goes on to the base info.
                        if (materialFeatureList instanceof ArrayList && !((ArrayList<?>) materialFeatureList).isEmpty()) {
                            Object materialFeature = ((ArrayList<?>) materialFeatureList).get(0);

                            // 获取 coverUrl
                            Field coverUrlField = materialFeature.getClass().getDeclaredField("coverUrl");
                            coverUrlField.setAccessible(true);
                            // The value stays an Object until the cast at the setter. A non-String
                            // value fails there with ClassCastException and the method returns
                            // null.
                            Object coverUrl = coverUrlField.get(materialFeature);

                            // 获取 materialUrl
                            Field materialUrlField = materialFeature.getClass().getDeclaredField("materialUrl");
                            materialUrlField.setAccessible(true);
                            Object materialUrl = materialUrlField.get(materialFeature);

                            // Casting null to String does not throw, so a missing cover or
                            // material URL is stored as null.
                            adInfoReportBean.setCoverUrl((String) coverUrl);
                            // The first material's materialUrl fills the bean's video URL slot.
                            adInfoReportBean.setVideoUrl((String) materialUrl);
                            Log.e(LOG_TAG, "coverUrl========" + coverUrl);
                            Log.e(LOG_TAG, "materialUrl========" + materialUrl);
                        }
                        // 获取 adBaseInfo
                        Field adBaseInfoField = zero1.getClass().getDeclaredField("adBaseInfo");
                        adBaseInfoField.setAccessible(true);
                        Object adBaseInfo = adBaseInfoField.get(zero1);

                        // 获取 appIconUrl
                        Field appIconUrlField = adBaseInfo.getClass().getDeclaredField("appIconUrl");
                        appIconUrlField.setAccessible(true);
                        // Each base-info value is cast straight to String. A null passes through
                        // and is stored; any other type throws and discards the whole bean.
                        String appIconUrl = (String) appIconUrlField.get(adBaseInfo);
                        adInfoReportBean.setAppIcon(appIconUrl);
                        Log.e(LOG_TAG, "appIconUrl========" + appIconUrl);
                        Field adTitleField = adBaseInfo.getClass().getDeclaredField("adTitle");
                        adTitleField.setAccessible(true);
                        String adTitle = (String) adTitleField.get(adBaseInfo);
                        adInfoReportBean.setTitle(adTitle);
                        Log.e(LOG_TAG, "adTitle========" + adTitle);
                        Field adDescriptionField = adBaseInfo.getClass().getDeclaredField("adDescription");
                        adDescriptionField.setAccessible(true);
                        String adDescription = (String) adDescriptionField.get(adBaseInfo);
                        adInfoReportBean.setDesc(adDescription);
                        Log.e(LOG_TAG, "adDescription========" + adDescription);
                        Field adActionDescriptionField = adBaseInfo.getClass().getDeclaredField("adActionDescription");
                        adActionDescriptionField.setAccessible(true);
                        String adActionDescription = (String) adActionDescriptionField.get(adBaseInfo);
                        adInfoReportBean.setActionText(adActionDescription);
                        Log.e(LOG_TAG, "adActionDescription========" + adActionDescription);
                        Field appNameField = adBaseInfo.getClass().getDeclaredField("appName");
                        appNameField.setAccessible(true);
                        String appName = (String) appNameField.get(adBaseInfo);
                        adInfoReportBean.setAppName(appName);
                        Log.e(LOG_TAG, "appName========" + appName);
                        Field appPackageNameField = adBaseInfo.getClass().getDeclaredField("appPackageName");
                        appPackageNameField.setAccessible(true);
                        String appPackageName = (String) appPackageNameField.get(adBaseInfo);
                        adInfoReportBean.setPackageName(appPackageName);
                        Log.e(LOG_TAG, "appPackageName========" + appPackageName);
                        Field corporationNameField = adBaseInfo.getClass().getDeclaredField("corporationName");
                        corporationNameField.setAccessible(true);
                        String corporationName = (String) corporationNameField.get(adBaseInfo);
                        // corporationName fills the bean's publisher field.
                        adInfoReportBean.setPublisher(corporationName);
                        Log.e(LOG_TAG, "corporationName========" + corporationName);

                        // 获取 adConversionInfo
                        Field adConversionInfoField = zero1.getClass().getDeclaredField("adConversionInfo");
                        adConversionInfoField.setAccessible(true);
                        Object adConversionInfo = adConversionInfoField.get(zero1);

                        // 获取 appDownloadUrl
                        Field appDownloadUrlField = adConversionInfo.getClass().getDeclaredField("appDownloadUrl");
                        appDownloadUrlField.setAccessible(true);
                        String appDownloadUrl = (String) appDownloadUrlField.get(adConversionInfo);
                        adInfoReportBean.setDownloadUrl(appDownloadUrl);
                        Log.e(LOG_TAG, "appDownloadUrl========" + appDownloadUrl);

                        // 获取 h5Url
                        Field h5UrlField = adConversionInfo.getClass().getDeclaredField("h5Url");
                        h5UrlField.setAccessible(true);
                        String h5Url = (String) h5UrlField.get(adConversionInfo);
                        // h5Url fills the landing-page URL.
                        adInfoReportBean.setLandingPageUrl(h5Url);
                        Log.e(LOG_TAG, "h5Url========" + h5Url);

                        // 获取 deeplinkUrl
                        Field deeplinkUrlField = adConversionInfo.getClass().getDeclaredField("deeplinkUrl");
                        deeplinkUrlField.setAccessible(true);
                        String deeplinkUrl = (String) deeplinkUrlField.get(adConversionInfo);
                        // Deeplink is the last value copied. Once it is stored, the bean holds
                        // every field this parser fills.
                        adInfoReportBean.setDeeplinkUrl(deeplinkUrl);
                        Log.e(LOG_TAG, "deeplinkUrl========" + deeplinkUrl);
                    }
                }
            }
            // This return is reached both after a full walk and when an instanceof check fails
            // early. Callers can tell the two apart only by which bean fields are null.
            return adInfoReportBean;
        } catch (Exception e) {
            // printStackTrace writes to standard error, not through Log under LOG_TAG, so failures
            // do not appear under this class's tag.
            e.printStackTrace();
            // Null stands for any reflection, cast, null-link or index failure. Callers must
            // handle it separately from a bean whose creative fields are empty.
            return null;
        }
    }
    /**
     * Reward-video parser. It does the same walk as the splash parser but expects
     * MgRewardVideoAdapter. The adapter's ad object is held in a field named mMobiInterstitialAd,
     * and its response holder is field j rather than m. Every later step and every failure rule
     * matches the splash path.
     */
    public static ActivityOutcome parseRewardVideoAd(ATAdInfo atAdInfo) {
        try{
            ActivityOutcome adInfoReportBean = new ActivityOutcome();
            adInfoReportBean.setAdProviderKey(NetworkType.MG.getName());
            // Each of the four methods stores its own ad type.
            adInfoReportBean.setAdType(HZAdType.REWARD_VIDEO.indexOf());
            adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
            adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
            // The lookup of a runs before the adapter check. So an ATAdInfo whose runtime class
            // lacks that field returns null here, not a header-only bean, even when its adapter is
            // of another kind.
            Field a = atAdInfo.getClass().getDeclaredField("a");
            Log.e(LOG_TAG, "a--------" + a);
            a.setAccessible(true);
            Object adAdapter = a.get(atAdInfo);
            Log.e(LOG_TAG, "adAdapter--------" + adAdapter);
            // A splash or interstitial adapter fails this check and yields header fields only. The
            // caller must therefore choose the parse method that matches the ad format.
            if (adAdapter instanceof MgRewardVideoAdapter){
                Field mMobiInterstitialAd = adAdapter.getClass().getDeclaredField("mMobiInterstitialAd");
                mMobiInterstitialAd.setAccessible(true);
                Object mMobiInterstitialAdObj = mMobiInterstitialAd.get(adAdapter);
                // On this path the holder field is named j. If the object's class declares no such
                // field, NoSuchFieldException ends the parse with null.
                Field jObj = mMobiInterstitialAdObj.getClass().getDeclaredField("j");
                jObj.setAccessible(true);
                Object j = jObj.get(mMobiInterstitialAdObj);

                // From data onward, the structure is read exactly as in the splash parser.
                Field data = j.getClass().getDeclaredField("data");
                data.setAccessible(true);
                Object dataObj = data.get(j);

                if (dataObj instanceof ArrayList) {
                    // An empty data list throws at get(0) and makes the result null.
                    Object zero = ((ArrayList<?>) dataObj).get(0); // 获取 data 列表的第一个元素
                    // 获取 adInfo
                    Field adInfo = zero.getClass().getDeclaredField("adInfo");
                    adInfo.setAccessible(true);
                    Object adInfoObj = adInfo.get(zero);
                    // A non-ArrayList adInfo skips the copying and returns the header-only bean.
                    if (adInfoObj instanceof ArrayList) {
                        Object zero1 = ((ArrayList<?>) adInfoObj).get(0); // 获取 adInfo 列表的第一个元素
                        // 获取 materialFeature
                        Field adMaterialInfoField = zero1.getClass().getDeclaredField("adMaterialInfo");
                        adMaterialInfoField.setAccessible(true);
                        Object adMaterialInfo = adMaterialInfoField.get(zero1);

                        Field materialFeatureField = adMaterialInfo.getClass().getDeclaredField("materialFeature");
                        materialFeatureField.setAccessible(true);
                        Object materialFeatureList = materialFeatureField.get(adMaterialInfo);

                        // Media URLs stay optional here too. Missing material does not stop the
                        // base-info reads below.
                        if (materialFeatureList instanceof ArrayList && !((ArrayList<?>) materialFeatureList).isEmpty()) {
                            Object materialFeature = ((ArrayList<?>) materialFeatureList).get(0);

                            // 获取 coverUrl
                            Field coverUrlField = materialFeature.getClass().getDeclaredField("coverUrl");
                            coverUrlField.setAccessible(true);
                            Object coverUrl = coverUrlField.get(materialFeature);

                            // 获取 materialUrl
                            Field materialUrlField = materialFeature.getClass().getDeclaredField("materialUrl");
                            materialUrlField.setAccessible(true);
                            Object materialUrl = materialUrlField.get(materialFeature);

                            // A non-String value in either field throws ClassCastException at
                            // these casts, after both reflective reads have succeeded.
                            adInfoReportBean.setCoverUrl((String) coverUrl);
                            adInfoReportBean.setVideoUrl((String) materialUrl);
                            Log.e(LOG_TAG, "coverUrl========" + coverUrl);
                            Log.e(LOG_TAG, "materialUrl========" + materialUrl);
                        }
                        // 获取 adBaseInfo
                        Field adBaseInfoField = zero1.getClass().getDeclaredField("adBaseInfo");
                        adBaseInfoField.setAccessible(true);
                        Object adBaseInfo = adBaseInfoField.get(zero1);

                        // 获取 appIconUrl
                        Field appIconUrlField = adBaseInfo.getClass().getDeclaredField("appIconUrl");
                        appIconUrlField.setAccessible(true);
                        String appIconUrl = (String) appIconUrlField.get(adBaseInfo);
                        adInfoReportBean.setAppIcon(appIconUrl);
                        Log.e(LOG_TAG, "appIconUrl========" + appIconUrl);
                        Field adTitleField = adBaseInfo.getClass().getDeclaredField("adTitle");
                        adTitleField.setAccessible(true);
                        String adTitle = (String) adTitleField.get(adBaseInfo);
                        adInfoReportBean.setTitle(adTitle);
                        Log.e(LOG_TAG, "adTitle========" + adTitle);
                        Field adDescriptionField = adBaseInfo.getClass().getDeclaredField("adDescription");
                        adDescriptionField.setAccessible(true);
                        String adDescription = (String) adDescriptionField.get(adBaseInfo);
                        adInfoReportBean.setDesc(adDescription);
                        Log.e(LOG_TAG, "adDescription========" + adDescription);
                        Field adActionDescriptionField = adBaseInfo.getClass().getDeclaredField("adActionDescription");
                        adActionDescriptionField.setAccessible(true);
                        String adActionDescription = (String) adActionDescriptionField.get(adBaseInfo);
                        adInfoReportBean.setActionText(adActionDescription);
                        Log.e(LOG_TAG, "adActionDescription========" + adActionDescription);
                        Field appNameField = adBaseInfo.getClass().getDeclaredField("appName");
                        appNameField.setAccessible(true);
                        String appName = (String) appNameField.get(adBaseInfo);
                        adInfoReportBean.setAppName(appName);
                        Log.e(LOG_TAG, "appName========" + appName);
                        Field appPackageNameField = adBaseInfo.getClass().getDeclaredField("appPackageName");
                        appPackageNameField.setAccessible(true);
                        String appPackageName = (String) appPackageNameField.get(adBaseInfo);
                        adInfoReportBean.setPackageName(appPackageName);
                        Log.e(LOG_TAG, "appPackageName========" + appPackageName);
                        Field corporationNameField = adBaseInfo.getClass().getDeclaredField("corporationName");
                        corporationNameField.setAccessible(true);
                        String corporationName = (String) corporationNameField.get(adBaseInfo);
                        adInfoReportBean.setPublisher(corporationName);
                        Log.e(LOG_TAG, "corporationName========" + corporationName);

                        // 获取 adConversionInfo
                        Field adConversionInfoField = zero1.getClass().getDeclaredField("adConversionInfo");
                        adConversionInfoField.setAccessible(true);
                        Object adConversionInfo = adConversionInfoField.get(zero1);

                        // 获取 appDownloadUrl
                        Field appDownloadUrlField = adConversionInfo.getClass().getDeclaredField("appDownloadUrl");
                        appDownloadUrlField.setAccessible(true);
                        String appDownloadUrl = (String) appDownloadUrlField.get(adConversionInfo);
                        adInfoReportBean.setDownloadUrl(appDownloadUrl);
                        Log.e(LOG_TAG, "appDownloadUrl========" + appDownloadUrl);

                        // 获取 h5Url
                        Field h5UrlField = adConversionInfo.getClass().getDeclaredField("h5Url");
                        h5UrlField.setAccessible(true);
                        String h5Url = (String) h5UrlField.get(adConversionInfo);
                        adInfoReportBean.setLandingPageUrl(h5Url);
                        Log.e(LOG_TAG, "h5Url========" + h5Url);

                        // 获取 deeplinkUrl
                        Field deeplinkUrlField = adConversionInfo.getClass().getDeclaredField("deeplinkUrl");
                        deeplinkUrlField.setAccessible(true);
                        String deeplinkUrl = (String) deeplinkUrlField.get(adConversionInfo);
                        adInfoReportBean.setDeeplinkUrl(deeplinkUrl);
                        Log.e(LOG_TAG, "deeplinkUrl========" + deeplinkUrl);
                    }
                }
            }
            // The header-only and fully filled cases both return through here.
            return adInfoReportBean;
        } catch (Exception e) {
            e.printStackTrace();
            // As in the other parsers, null means some step threw. No partial bean is returned.
            return null;
        }
    }
    /**
     * Interstitial parser. It expects MgChaPingAdapter, reads its mMobiInterstitialAd and then
     * field m, as the splash path does, and stores the interstitial ad type. From data onward, the
     * walk and its failure rules match the other parsers.
     */
    public static ActivityOutcome parseInterstitialAd(ATAdInfo atAdInfo) {
        try{
            ActivityOutcome adInfoReportBean = new ActivityOutcome();
            adInfoReportBean.setAdProviderKey(NetworkType.MG.getName());
            adInfoReportBean.setAdType(HZAdType.INTERSTITIAL.indexOf());
            adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
            adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
            Field a = atAdInfo.getClass().getDeclaredField("a");
            Log.e(LOG_TAG, "a--------" + a);
            a.setAccessible(true);
            Object adAdapter = a.get(atAdInfo);
            Log.e(LOG_TAG, "adAdapter--------" + adAdapter);
            // Only MgChaPingAdapter passes this check. MgRewardVideoAdapter also holds a field
            // named mMobiInterstitialAd but is rejected here, so it gives a header-only bean.
            if (adAdapter instanceof MgChaPingAdapter){
                Field mMobiInterstitialAd = adAdapter.getClass().getDeclaredField("mMobiInterstitialAd");
                mMobiInterstitialAd.setAccessible(true);
                Object mMobiInterstitialAdObj = mMobiInterstitialAd.get(adAdapter);
                // Here the holder is field m, while the reward path reads j from an adapter field
                // of the same name. The instanceof check above keeps each parser on its own field
                // name.
                Field mObj = mMobiInterstitialAdObj.getClass().getDeclaredField("m");
                mObj.setAccessible(true);
                Object m = mObj.get(mMobiInterstitialAdObj);

                Field data = m.getClass().getDeclaredField("data");
                data.setAccessible(true);
                Object dataObj = data.get(m);

                // A null or non-ArrayList data value skips the copying without an exception.
                if (dataObj instanceof ArrayList) {
                    // As before, only the first response entry counts, and an empty list leads to
                    // a null result.
                    Object zero = ((ArrayList<?>) dataObj).get(0); // 获取 data 列表的第一个元素
                    // 获取 adInfo
                    Field adInfo = zero.getClass().getDeclaredField("adInfo");
                    adInfo.setAccessible(true);
                    Object adInfoObj = adInfo.get(zero);
                    if (adInfoObj instanceof ArrayList) {
                        Object zero1 = ((ArrayList<?>) adInfoObj).get(0); // 获取 adInfo 列表的第一个元素
                        // 获取 materialFeature
                        Field adMaterialInfoField = zero1.getClass().getDeclaredField("adMaterialInfo");
                        adMaterialInfoField.setAccessible(true);
                        Object adMaterialInfo = adMaterialInfoField.get(zero1);

                        Field materialFeatureField = adMaterialInfo.getClass().getDeclaredField("materialFeature");
                        materialFeatureField.setAccessible(true);
                        Object materialFeatureList = materialFeatureField.get(adMaterialInfo);

                        // Empty or missing material leaves the cover and video URLs null and does
                        // not end the parse.
                        if (materialFeatureList instanceof ArrayList && !((ArrayList<?>) materialFeatureList).isEmpty()) {
                            Object materialFeature = ((ArrayList<?>) materialFeatureList).get(0);

                            // 获取 coverUrl
                            Field coverUrlField = materialFeature.getClass().getDeclaredField("coverUrl");
                            coverUrlField.setAccessible(true);
                            Object coverUrl = coverUrlField.get(materialFeature);

                            // 获取 materialUrl
                            Field materialUrlField = materialFeature.getClass().getDeclaredField("materialUrl");
                            materialUrlField.setAccessible(true);
                            Object materialUrl = materialUrlField.get(materialFeature);

                            adInfoReportBean.setCoverUrl((String) coverUrl);
                            adInfoReportBean.setVideoUrl((String) materialUrl);
                            Log.e(LOG_TAG, "coverUrl========" + coverUrl);
                            Log.e(LOG_TAG, "materialUrl========" + materialUrl);
                        }
                        // 获取 adBaseInfo
                        Field adBaseInfoField = zero1.getClass().getDeclaredField("adBaseInfo");
                        adBaseInfoField.setAccessible(true);
                        Object adBaseInfo = adBaseInfoField.get(zero1);

                        // 获取 appIconUrl
                        Field appIconUrlField = adBaseInfo.getClass().getDeclaredField("appIconUrl");
                        appIconUrlField.setAccessible(true);
                        String appIconUrl = (String) appIconUrlField.get(adBaseInfo);
                        adInfoReportBean.setAppIcon(appIconUrl);
                        Log.e(LOG_TAG, "appIconUrl========" + appIconUrl);
                        Field adTitleField = adBaseInfo.getClass().getDeclaredField("adTitle");
                        adTitleField.setAccessible(true);
                        String adTitle = (String) adTitleField.get(adBaseInfo);
                        adInfoReportBean.setTitle(adTitle);
                        Log.e(LOG_TAG, "adTitle========" + adTitle);
                        Field adDescriptionField = adBaseInfo.getClass().getDeclaredField("adDescription");
                        adDescriptionField.setAccessible(true);
                        String adDescription = (String) adDescriptionField.get(adBaseInfo);
                        adInfoReportBean.setDesc(adDescription);
                        Log.e(LOG_TAG, "adDescription========" + adDescription);
                        Field adActionDescriptionField = adBaseInfo.getClass().getDeclaredField("adActionDescription");
                        adActionDescriptionField.setAccessible(true);
                        String adActionDescription = (String) adActionDescriptionField.get(adBaseInfo);
                        adInfoReportBean.setActionText(adActionDescription);
                        Log.e(LOG_TAG, "adActionDescription========" + adActionDescription);
                        Field appNameField = adBaseInfo.getClass().getDeclaredField("appName");
                        appNameField.setAccessible(true);
                        String appName = (String) appNameField.get(adBaseInfo);
                        adInfoReportBean.setAppName(appName);
                        Log.e(LOG_TAG, "appName========" + appName);
                        Field appPackageNameField = adBaseInfo.getClass().getDeclaredField("appPackageName");
                        appPackageNameField.setAccessible(true);
                        String appPackageName = (String) appPackageNameField.get(adBaseInfo);
                        adInfoReportBean.setPackageName(appPackageName);
                        Log.e(LOG_TAG, "appPackageName========" + appPackageName);
                        Field corporationNameField = adBaseInfo.getClass().getDeclaredField("corporationName");
                        corporationNameField.setAccessible(true);
                        String corporationName = (String) corporationNameField.get(adBaseInfo);
                        adInfoReportBean.setPublisher(corporationName);
                        Log.e(LOG_TAG, "corporationName========" + corporationName);

                        // 获取 adConversionInfo
                        Field adConversionInfoField = zero1.getClass().getDeclaredField("adConversionInfo");
                        adConversionInfoField.setAccessible(true);
                        Object adConversionInfo = adConversionInfoField.get(zero1);

                        // 获取 appDownloadUrl
                        Field appDownloadUrlField = adConversionInfo.getClass().getDeclaredField("appDownloadUrl");
                        appDownloadUrlField.setAccessible(true);
                        String appDownloadUrl = (String) appDownloadUrlField.get(adConversionInfo);
                        adInfoReportBean.setDownloadUrl(appDownloadUrl);
                        Log.e(LOG_TAG, "appDownloadUrl========" + appDownloadUrl);

                        // 获取 h5Url
                        Field h5UrlField = adConversionInfo.getClass().getDeclaredField("h5Url");
                        h5UrlField.setAccessible(true);
                        String h5Url = (String) h5UrlField.get(adConversionInfo);
                        adInfoReportBean.setLandingPageUrl(h5Url);
                        Log.e(LOG_TAG, "h5Url========" + h5Url);

                        // 获取 deeplinkUrl
                        Field deeplinkUrlField = adConversionInfo.getClass().getDeclaredField("deeplinkUrl");
                        deeplinkUrlField.setAccessible(true);
                        String deeplinkUrl = (String) deeplinkUrlField.get(adConversionInfo);
                        adInfoReportBean.setDeeplinkUrl(deeplinkUrl);
                        Log.e(LOG_TAG, "deeplinkUrl========" + deeplinkUrl);
                    }
                }
            }
            // The bean reaches the caller here only when no step threw.
            return adInfoReportBean;
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace has already been printed. The caller sees only null.
            return null;
        }
    }
    /**
     * Feed parser. It expects MgInformationAdapter and follows mMgNativeAd, then
     * mNativeExpressAdInfo, then dataDTO. dataDTO is a single object rather than a list, so the ad
     * list is reached one level sooner than in the other three parsers, and only atAdInfo decides
     * the result.
     */
    public static ActivityOutcome parseNativeAd(NativeAd nativeAd, ATAdInfo atAdInfo) {
        try{
            ActivityOutcome adInfoReportBean = new ActivityOutcome();
            adInfoReportBean.setAdProviderKey(NetworkType.MG.getName());
            adInfoReportBean.setAdType(HZAdType.FEED.indexOf());
            adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
            adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
            Field a = atAdInfo.getClass().getDeclaredField("a");
            Log.e(LOG_TAG, "a--------" + a);
            a.setAccessible(true);
            Object adAdapter = a.get(atAdInfo);
            Log.e(LOG_TAG, "adAdapter--------" + adAdapter);
            // An adapter of any other class, or a null one, returns the header-only bean.
            if (adAdapter instanceof MgInformationAdapter){
                Field mMgNativeAd = adAdapter.getClass().getDeclaredField("mMgNativeAd");
                mMgNativeAd.setAccessible(true);
                Object mMgNativeAdObj = mMgNativeAd.get(adAdapter);
                // mNativeExpressAdInfo is looked up on the runtime class of the native ad object.
                // A null mMgNativeAdObj throws at getClass and the method returns null.
                Field mNativeExpressAdInfoObj = mMgNativeAdObj.getClass().getDeclaredField("mNativeExpressAdInfo");
                mNativeExpressAdInfoObj.setAccessible(true);
                Object mNativeExpressAdInfo = mNativeExpressAdInfoObj.get(mMgNativeAdObj);

                // dataDTO is read as a plain object with no instanceof check. If it is null, the
                // next getClass throws and the method returns null, whereas the other parsers skip
                // a null data list and keep the header bean.
                Field dataDTO = mNativeExpressAdInfo.getClass().getDeclaredField("dataDTO");
                dataDTO.setAccessible(true);
                Object dataDTOObj = dataDTO.get(mNativeExpressAdInfo);

                // Here adInfo comes straight off dataDTO, with no outer data list to index first.
                Field adInfo = dataDTOObj.getClass().getDeclaredField("adInfo");
                adInfo.setAccessible(true);
                Object adInfoObj = adInfo.get(dataDTOObj);

                // adInfo must be an ArrayList. Any other value returns the header-only bean, and
                // an empty list throws at get(0) and returns null.
                if (adInfoObj instanceof ArrayList) {
                    // zero plays the role that zero1 plays in the other parsers: it is the one ad
                    // whose fields are copied.
                    Object zero = ((ArrayList<?>) adInfoObj).get(0); // 获取 adInfo 列表的第一个元素
                    // 获取 adMaterialInfo
                    Field adMaterialInfoField = zero.getClass().getDeclaredField("adMaterialInfo");
                    adMaterialInfoField.setAccessible(true);
                    Object adMaterialInfo = adMaterialInfoField.get(zero);

                        Field materialFeatureField = adMaterialInfo.getClass().getDeclaredField("materialFeature");
                        materialFeatureField.setAccessible(true);
                        Object materialFeatureList = materialFeatureField.get(adMaterialInfo);

                        // The same emptiness guard applies, so a feed ad without material still
                        // gets its base and conversion fields.
                        if (materialFeatureList instanceof ArrayList && !((ArrayList<?>) materialFeatureList).isEmpty()) {
                            Object materialFeature = ((ArrayList<?>) materialFeatureList).get(0);

                            // 获取 coverUrl
                            Field coverUrlField = materialFeature.getClass().getDeclaredField("coverUrl");
                            coverUrlField.setAccessible(true);
                            Object coverUrl = coverUrlField.get(materialFeature);

                            // 获取 materialUrl
                            Field materialUrlField = materialFeature.getClass().getDeclaredField("materialUrl");
                            materialUrlField.setAccessible(true);
                            Object materialUrl = materialUrlField.get(materialFeature);

                            adInfoReportBean.setCoverUrl((String) coverUrl);
                            adInfoReportBean.setVideoUrl((String) materialUrl);
                            Log.e(LOG_TAG, "coverUrl========" + coverUrl);
                            Log.e(LOG_TAG, "materialUrl========" + materialUrl);
                        }
                        // 获取 adBaseInfo
                        Field adBaseInfoField = zero.getClass().getDeclaredField("adBaseInfo");
                        adBaseInfoField.setAccessible(true);
                        Object adBaseInfo = adBaseInfoField.get(zero);

                        // 获取 appIconUrl
                        Field appIconUrlField = adBaseInfo.getClass().getDeclaredField("appIconUrl");
                        appIconUrlField.setAccessible(true);
                        String appIconUrl = (String) appIconUrlField.get(adBaseInfo);
                        adInfoReportBean.setAppIcon(appIconUrl);
                        Log.e(LOG_TAG, "appIconUrl========" + appIconUrl);
                        Field adTitleField = adBaseInfo.getClass().getDeclaredField("adTitle");
                        adTitleField.setAccessible(true);
                        String adTitle = (String) adTitleField.get(adBaseInfo);
                        adInfoReportBean.setTitle(adTitle);
                        Log.e(LOG_TAG, "adTitle========" + adTitle);
                        Field adDescriptionField = adBaseInfo.getClass().getDeclaredField("adDescription");
                        adDescriptionField.setAccessible(true);
                        String adDescription = (String) adDescriptionField.get(adBaseInfo);
                        adInfoReportBean.setDesc(adDescription);
                        Log.e(LOG_TAG, "adDescription========" + adDescription);
                        Field adActionDescriptionField = adBaseInfo.getClass().getDeclaredField("adActionDescription");
                        adActionDescriptionField.setAccessible(true);
                        String adActionDescription = (String) adActionDescriptionField.get(adBaseInfo);
                        adInfoReportBean.setActionText(adActionDescription);
                        Log.e(LOG_TAG, "adActionDescription========" + adActionDescription);
                        Field appNameField = adBaseInfo.getClass().getDeclaredField("appName");
                        appNameField.setAccessible(true);
                        String appName = (String) appNameField.get(adBaseInfo);
                        adInfoReportBean.setAppName(appName);
                        Log.e(LOG_TAG, "appName========" + appName);
                        Field appPackageNameField = adBaseInfo.getClass().getDeclaredField("appPackageName");
                        appPackageNameField.setAccessible(true);
                        String appPackageName = (String) appPackageNameField.get(adBaseInfo);
                        adInfoReportBean.setPackageName(appPackageName);
                        Log.e(LOG_TAG, "appPackageName========" + appPackageName);
                        Field corporationNameField = adBaseInfo.getClass().getDeclaredField("corporationName");
                        corporationNameField.setAccessible(true);
                        String corporationName = (String) corporationNameField.get(adBaseInfo);
                        adInfoReportBean.setPublisher(corporationName);
                        Log.e(LOG_TAG, "corporationName========" + corporationName);

                        // 获取 adConversionInfo
                        Field adConversionInfoField = zero.getClass().getDeclaredField("adConversionInfo");
                        adConversionInfoField.setAccessible(true);
                        Object adConversionInfo = adConversionInfoField.get(zero);

                        // 获取 appDownloadUrl
                        Field appDownloadUrlField = adConversionInfo.getClass().getDeclaredField("appDownloadUrl");
                        appDownloadUrlField.setAccessible(true);
                        String appDownloadUrl = (String) appDownloadUrlField.get(adConversionInfo);
                        adInfoReportBean.setDownloadUrl(appDownloadUrl);
                        Log.e(LOG_TAG, "appDownloadUrl========" + appDownloadUrl);

                        // 获取 h5Url
                        Field h5UrlField = adConversionInfo.getClass().getDeclaredField("h5Url");
                        h5UrlField.setAccessible(true);
                        String h5Url = (String) h5UrlField.get(adConversionInfo);
                        adInfoReportBean.setLandingPageUrl(h5Url);
                        Log.e(LOG_TAG, "h5Url========" + h5Url);

                        // 获取 deeplinkUrl
                        Field deeplinkUrlField = adConversionInfo.getClass().getDeclaredField("deeplinkUrl");
                        deeplinkUrlField.setAccessible(true);
                        String deeplinkUrl = (String) deeplinkUrlField.get(adConversionInfo);
                        adInfoReportBean.setDeeplinkUrl(deeplinkUrl);
                        Log.e(LOG_TAG, "deeplinkUrl========" + deeplinkUrl);
                }
            }
            // This return covers both the header-only case and the full walk.
            return adInfoReportBean;
        } catch (Exception e) {
            e.printStackTrace();
            // Null means some reflective read, cast or get(0) threw. The feed parser follows the
            // same rule as the other three.
            return null;
        }
    }
}
