/*
 * Each static method starts from a TopOn ATAdInfo (the feed variant from a NativeAd's material)
 * and follows a fixed chain of declared fields down to a Meishu ad slot object. It then maps that
 * slot's creative fields, plus the placement id and eCPM, into a new ActivityOutcome. The chain
 * differs by format: reward and banner read the slot straight off the ad object, while splash,
 * interstitial, full-screen video and feed first go through a wrapper object whose superclass
 * declares the slot. The methods share no state and need no call order. Any type mismatch along
 * the chain, or any reflective or null failure, yields null instead of a bean.
 */
package ad.display;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.ad.sdk.type.NetworkType;
import com.meishu.sdk.core.ad.BaseAdSlot;
import com.meishu.sdk.meishu_ad.banner.BannerAdSlot;
import com.meishu.sdk.meishu_ad.interstitial.InterstitialAdSlot;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.meishu_ad.splash.SplashAdSlot;
import com.meishu.sdk.platform.topon.banner.MsBannerAdapter;
import com.meishu.sdk.platform.topon.intertitial.MsIntertitialAdapter;
import com.meishu.sdk.platform.topon.recycler.MsExpressAd;
import com.meishu.sdk.platform.topon.reward.MsRewardAdapter;
import com.meishu.sdk.platform.topon.splash.MsSplashAdapter;

import ad.model.ActivityOutcome;

import java.lang.reflect.Field;

/**
 * Reads the ad slot data of Meishu ads loaded through TopOn by reflecting into the
 * adapter's private fields, and copies it into a report bean.
 */
public class MeishuAdInfoConverter {


    /**
     * Walks ATAdInfo field a to the reward adapter, then to its rewardVideoAd, then to that
     * object's adSlot. A bean is built only when the adapter is an MsRewardAdapter and the slot is
     * a NativeAdSlot; every other path ends at the final return null.
     */
    public static ActivityOutcome toRewardVideoInfo(ATAdInfo atAdInfo) {
        try {
            // getDeclaredField looks only at fields declared on the exact runtime class, not
            // inherited ones. If the runtime class of atAdInfo does not itself declare a,
            // NoSuchFieldException is thrown and caught below, giving null.
            Field a = atAdInfo.getClass().getDeclaredField("a");
            Log.d("MsAdInfo", "a--------" + a);
            // Without this, get would throw IllegalAccessException for a field not accessible from
            // this class, and the catch would turn the whole call into null.
            a.setAccessible(true);
            Object msAdapter = a.get(atAdInfo);
            Log.d("MsAdInfo", "msAdapter--------" + msAdapter);
            // instanceof is false for null, so an unset field a also falls through to null here
            // rather than throwing.
            if (msAdapter instanceof MsRewardAdapter) {

                Field rewardVideoAd = msAdapter.getClass().getDeclaredField("rewardVideoAd");
                Log.d("MsAdInfo", "rewardVideoAd--------" + rewardVideoAd);
                rewardVideoAd.setAccessible(true);
                // If rewardVideoAd holds null, the getClass call on the next lookup throws
                // NullPointerException, which the catch turns into null.
                Object msRewardVideoAd = rewardVideoAd.get(msAdapter);
                Log.d("MsAdInfo", "msRewardVideoAd--------" + msRewardVideoAd);

                Field adSlot = msRewardVideoAd.getClass().getDeclaredField("adSlot");
                Log.d("MsAdInfo", "adSlot--------" + adSlot);
                adSlot.setAccessible(true);
                Object adSlotObj = adSlot.get(msRewardVideoAd);
                Log.d("MsAdInfo", "adSlotObj--------" + adSlotObj);

                // The reward ad's slot is checked as a NativeAdSlot, so its getters such as
                // getVideoUrl and getVideo_cover are used rather than the getdUrl and
                // getApp_intor_url used by the splash, interstitial and banner paths.
                if (adSlotObj instanceof NativeAdSlot) {
                    NativeAdSlot nativeAdSlot = (NativeAdSlot) adSlotObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    // Provider key, ad type, placement id and eCPM come from the enums and the
                    // TopOn info; only the creative fields below come from the slot.
                    adInfoReportBean.setAdProviderKey(NetworkType.MS.getName());
                    // indexOf supplies the numeric ad type code, REWARD_VIDEO here; each method
                    // sets its own enum constant.
                    adInfoReportBean.setAdType(HZAdType.REWARD_VIDEO.indexOf());
                    adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
                    // The eCPM is stored as text via String.valueOf, so the bean carries the
                    // number's decimal string form rather than a number.
                    adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfoReportBean.setAppIcon(nativeAdSlot.getIconUrl());
                    adInfoReportBean.setTitle(nativeAdSlot.getTitle());
                    adInfoReportBean.setDesc(nativeAdSlot.getDesc());
                    adInfoReportBean.setActionText(nativeAdSlot.getActionText());
                    adInfoReportBean.setAppName(nativeAdSlot.getAppName());
                    adInfoReportBean.setPackageName(nativeAdSlot.getPackageName());
                    adInfoReportBean.setPublisher(nativeAdSlot.getDeveloper());
                    // Cover URL is set provisionally from the video cover and may be overwritten a
                    // few lines below by the first image URL.
                    adInfoReportBean.setCoverUrl(nativeAdSlot.getVideo_cover());
                    adInfoReportBean.setVideoUrl(nativeAdSlot.getVideoUrl());
                    // Null and empty arrays both leave the landing page unset, and only index 0 is
                    // used: with click URLs {u1, u2} the bean gets u1 and u2 is dropped.
                    if (nativeAdSlot.getClickUrl() != null && nativeAdSlot.getClickUrl().length > 0) {
                        adInfoReportBean.setLandingPageUrl(nativeAdSlot.getClickUrl()[0]);
                    }
                    // When at least one image URL exists it replaces the cover set earlier. For
                    // example, video cover c and images {i1, i2} end with cover i1, while an empty
                    // image array keeps c.
                    if (nativeAdSlot.getImageUrls() != null && nativeAdSlot.getImageUrls().length > 0) {
                        adInfoReportBean.setCoverUrl(nativeAdSlot.getImageUrls()[0]);
                    }
                    adInfoReportBean.setDeeplinkUrl(nativeAdSlot.getDeep_link());
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            // Every failure lands here, from a missing field to a null link in the chain or a
            // ClassCastException; the stack trace is printed and the method goes on to return
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows a, then the splash adapter's splashAd, then its adWrapper, and reads adSlot from the
     * wrapper's superclass. A bean is built only for an MsSplashAdapter whose slot is a
     * SplashAdSlot.
     */
    public static ActivityOutcome toSplashInfo(ATAdInfo atAdInfo) {
        try {
            Field a = atAdInfo.getClass().getDeclaredField("a");
            Log.d("MsAdInfo", "a--------" + a);
            a.setAccessible(true);
            Object msAdapter = a.get(atAdInfo);
            Log.d("MsAdInfo", "msAdapter--------" + msAdapter);
            if (msAdapter instanceof MsSplashAdapter) {

                Field splashAd = msAdapter.getClass().getDeclaredField("splashAd");
                Log.d("MsAdInfo", "splashAd--------" + splashAd);
                splashAd.setAccessible(true);
                Object msSplashAd = splashAd.get(msAdapter);
                Log.d("MsAdInfo", "msSplashAd--------" + msSplashAd);

                Field adWrapper = msSplashAd.getClass().getDeclaredField("adWrapper");
                Log.d("MsAdInfo", "adWrapper--------" + adWrapper);
                adWrapper.setAccessible(true);
                Object adWrapperObj = adWrapper.get(msSplashAd);
                Log.d("MsAdInfo", "adWrapperObj--------" + adWrapperObj);
                // The slot field is looked up on the superclass because getDeclaredField ignores
                // inherited fields. This works only when adSlot is declared exactly one level
                // above the wrapper's runtime class; otherwise NoSuchFieldException yields null.
                Class<?> wrapperSuperClass = adWrapperObj.getClass().getSuperclass();
                Field adSlot = wrapperSuperClass.getDeclaredField("adSlot");
                Log.d("MsAdInfo", "adSlot--------" + adSlot);
                adSlot.setAccessible(true);
                // Reading through the superclass's Field with the subclass instance is valid
                // because the wrapper object is an instance of that superclass.
                Object adSlotObj = adSlot.get(adWrapperObj);
                Log.d("MsAdInfo", "adSlotObj--------" + adSlotObj);

                if (adSlotObj instanceof SplashAdSlot) {
                    SplashAdSlot splashAdSlot = (SplashAdSlot) adSlotObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.MS.getName());
                    adInfoReportBean.setAdType(HZAdType.SPLASH.indexOf());
                    adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfoReportBean.setAppIcon(splashAdSlot.getIconUrl());
                    adInfoReportBean.setTitle(splashAdSlot.getTitle());
                    adInfoReportBean.setDesc(splashAdSlot.getDesc());
                    // Action text on this path is taken from getS_ext, not from an action-text
                    // getter as in the reward, interstitial and feed paths.
                    adInfoReportBean.setActionText(splashAdSlot.getS_ext());
                    adInfoReportBean.setAppName(splashAdSlot.getAppName());
                    adInfoReportBean.setPackageName(splashAdSlot.getPackageName());
                    adInfoReportBean.setPublisher(splashAdSlot.getDeveloper());
                    // Cover starts as getApp_intor_url and is replaced below by the first image
                    // URL when one exists.
                    adInfoReportBean.setCoverUrl(splashAdSlot.getApp_intor_url());
                    // Only the first entry of getdUrl becomes the video URL; a null or empty array
                    // leaves the video URL unset.
                    if (splashAdSlot.getdUrl() != null && splashAdSlot.getdUrl().length > 0) {
                        adInfoReportBean.setVideoUrl(splashAdSlot.getdUrl()[0]);
                    }
                    if (splashAdSlot.getClickUrl() != null && splashAdSlot.getClickUrl().length > 0) {
                        adInfoReportBean.setLandingPageUrl(splashAdSlot.getClickUrl()[0]);
                    }
                    if (splashAdSlot.getImageUrls() != null && splashAdSlot.getImageUrls().length > 0) {
                        adInfoReportBean.setCoverUrl(splashAdSlot.getImageUrls()[0]);
                    }
                    adInfoReportBean.setDeeplinkUrl(splashAdSlot.getDeep_link());
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the adapter is not an MsSplashAdapter, when the slot is not a SplashAdSlot,
        // or when an exception was caught.
        return null;
    }


    /**
     * Goes a level deeper than splash: a, then the adapter's interstitialAd, then an inner field
     * also named interstitialAd, then wrapper, then adSlot on the wrapper's superclass. It needs
     * an MsIntertitialAdapter with an InterstitialAdSlot.
     */
    public static ActivityOutcome toInterstitialInfo(ATAdInfo atAdInfo) {
        try {
            Field a = atAdInfo.getClass().getDeclaredField("a");
            Log.d("MsAdInfo", "a--------" + a);
            a.setAccessible(true);
            Object msAdapter = a.get(atAdInfo);
            Log.d("MsAdInfo", "msAdapter--------" + msAdapter);
            // toFullVideoInfo uses the same MsIntertitialAdapter check, so the adapter type alone
            // does not tell the two formats apart.
            if (msAdapter instanceof MsIntertitialAdapter) {

                Field interstitialAd = msAdapter.getClass().getDeclaredField("interstitialAd");
                Log.d("MsAdInfo", "interstitialAd--------" + interstitialAd);
                interstitialAd.setAccessible(true);
                Object msInterstitialAd = interstitialAd.get(msAdapter);
                Log.d("MsAdInfo", "msInterstitialAd--------" + msInterstitialAd);

                // The second lookup reuses the name interstitialAd but runs against the runtime
                // class of the object just read, so it resolves a field of that inner object, not
                // the adapter's field again.
                Field interstitialAd2 = msInterstitialAd.getClass().getDeclaredField("interstitialAd");
                Log.d("MsAdInfo", "interstitialAd2--------" + interstitialAd2);
                interstitialAd2.setAccessible(true);
                Object msInterstitialAd2 = interstitialAd2.get(msInterstitialAd);
                Log.d("MsAdInfo", "msInterstitialAd2--------" + msInterstitialAd2);

                Field wrapper = msInterstitialAd2.getClass().getDeclaredField("wrapper");
                Log.d("MsAdInfo", "wrapper--------" + wrapper);
                wrapper.setAccessible(true);
                Object wrapperObj = wrapper.get(msInterstitialAd2);
                Log.d("MsAdInfo", "wrapperObj--------" + wrapperObj);
                // As in the splash path, adSlot must be declared directly on the wrapper's
                // superclass for the lookup to succeed.
                Class<?> wrapperSuperClass = wrapperObj.getClass().getSuperclass();
                Field adSlot = wrapperSuperClass.getDeclaredField("adSlot");
                Log.d("MsAdInfo", "adSlot--------" + adSlot);
                adSlot.setAccessible(true);
                Object adSlotObj = adSlot.get(wrapperObj);
                Log.d("MsAdInfo", "adSlotObj--------" + adSlotObj);

                if (adSlotObj instanceof InterstitialAdSlot) {
                    InterstitialAdSlot interstitialAdSlot = (InterstitialAdSlot) adSlotObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.MS.getName());
                    // This bean is tagged as interstitial; toFullVideoInfo walks the identical
                    // chain and differs only in this ad type.
                    adInfoReportBean.setAdType(HZAdType.INTERSTITIAL.indexOf());
                    adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfoReportBean.setAppIcon(interstitialAdSlot.getIconUrl());
                    adInfoReportBean.setTitle(interstitialAdSlot.getTitle());
                    adInfoReportBean.setDesc(interstitialAdSlot.getDesc());
                    adInfoReportBean.setActionText(interstitialAdSlot.getActionText());
                    adInfoReportBean.setAppName(interstitialAdSlot.getAppName());
                    adInfoReportBean.setPackageName(interstitialAdSlot.getPackageName());
                    adInfoReportBean.setPublisher(interstitialAdSlot.getDeveloper());
                    adInfoReportBean.setCoverUrl(interstitialAdSlot.getApp_intor_url());
                    if (interstitialAdSlot.getdUrl() != null && interstitialAdSlot.getdUrl().length > 0) {
                        adInfoReportBean.setVideoUrl(interstitialAdSlot.getdUrl()[0]);
                    }
                    if (interstitialAdSlot.getClickUrl() != null && interstitialAdSlot.getClickUrl().length > 0) {
                        adInfoReportBean.setLandingPageUrl(interstitialAdSlot.getClickUrl()[0]);
                    }
                    if (interstitialAdSlot.getImageUrls() != null && interstitialAdSlot.getImageUrls().length > 0) {
                        adInfoReportBean.setCoverUrl(interstitialAdSlot.getImageUrls()[0]);
                    }
                    adInfoReportBean.setDeeplinkUrl(interstitialAdSlot.getDeep_link());
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Repeats the interstitial chain step for step (a, interstitialAd twice, wrapper, superclass
     * adSlot) and accepts the same adapter and slot types. The same input therefore produces the
     * same creative fields as toInterstitialInfo.
     */
    public static ActivityOutcome toFullVideoInfo(ATAdInfo atAdInfo) {
        try {
            Field a = atAdInfo.getClass().getDeclaredField("a");
            Log.d("MsAdInfo", "a--------" + a);
            a.setAccessible(true);
            Object msAdapter = a.get(atAdInfo);
            Log.d("MsAdInfo", "msAdapter--------" + msAdapter);
            if (msAdapter instanceof MsIntertitialAdapter) {

                Field interstitialAd = msAdapter.getClass().getDeclaredField("interstitialAd");
                Log.d("MsAdInfo", "interstitialAd--------" + interstitialAd);
                interstitialAd.setAccessible(true);
                Object msInterstitialAd = interstitialAd.get(msAdapter);
                Log.d("MsAdInfo", "msInterstitialAd--------" + msInterstitialAd);

                Field interstitialAd2 = msInterstitialAd.getClass().getDeclaredField("interstitialAd");
                Log.d("MsAdInfo", "interstitialAd2--------" + interstitialAd2);
                interstitialAd2.setAccessible(true);
                Object msInterstitialAd2 = interstitialAd2.get(msInterstitialAd);
                Log.d("MsAdInfo", "msInterstitialAd2--------" + msInterstitialAd2);

                Field wrapper = msInterstitialAd2.getClass().getDeclaredField("wrapper");
                Log.d("MsAdInfo", "wrapper--------" + wrapper);
                wrapper.setAccessible(true);
                Object wrapperObj = wrapper.get(msInterstitialAd2);
                Log.d("MsAdInfo", "wrapperObj--------" + wrapperObj);
                Class<?> wrapperSuperClass = wrapperObj.getClass().getSuperclass();
                Field adSlot = wrapperSuperClass.getDeclaredField("adSlot");
                Log.d("MsAdInfo", "adSlot--------" + adSlot);
                adSlot.setAccessible(true);
                Object adSlotObj = adSlot.get(wrapperObj);
                Log.d("MsAdInfo", "adSlotObj--------" + adSlotObj);

                if (adSlotObj instanceof InterstitialAdSlot) {
                    InterstitialAdSlot interstitialAdSlot = (InterstitialAdSlot) adSlotObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.MS.getName());
                    // The FULL_VIDEO type here is the only value that separates this result from
                    // the interstitial one for the same ad.
                    adInfoReportBean.setAdType(HZAdType.FULL_VIDEO.indexOf());
                    adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfoReportBean.setAppIcon(interstitialAdSlot.getIconUrl());
                    adInfoReportBean.setTitle(interstitialAdSlot.getTitle());
                    adInfoReportBean.setDesc(interstitialAdSlot.getDesc());
                    adInfoReportBean.setActionText(interstitialAdSlot.getActionText());
                    adInfoReportBean.setAppName(interstitialAdSlot.getAppName());
                    adInfoReportBean.setPackageName(interstitialAdSlot.getPackageName());
                    adInfoReportBean.setPublisher(interstitialAdSlot.getDeveloper());
                    adInfoReportBean.setCoverUrl(interstitialAdSlot.getApp_intor_url());
                    if (interstitialAdSlot.getdUrl() != null && interstitialAdSlot.getdUrl().length > 0) {
                        adInfoReportBean.setVideoUrl(interstitialAdSlot.getdUrl()[0]);
                    }
                    if (interstitialAdSlot.getClickUrl() != null && interstitialAdSlot.getClickUrl().length > 0) {
                        adInfoReportBean.setLandingPageUrl(interstitialAdSlot.getClickUrl()[0]);
                    }
                    if (interstitialAdSlot.getImageUrls() != null && interstitialAdSlot.getImageUrls().length > 0) {
                        adInfoReportBean.setCoverUrl(interstitialAdSlot.getImageUrls()[0]);
                    }
                    adInfoReportBean.setDeeplinkUrl(interstitialAdSlot.getDeep_link());
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Follows a, then the banner adapter's iBannerAd, then adSlot declared directly on that ad
     * object's class, with no wrapper step. A bean is built only for an MsBannerAdapter with a
     * BannerAdSlot.
     */
    public static ActivityOutcome toBannerInfo(ATAdInfo atAdInfo) {
        try {
            Field a = atAdInfo.getClass().getDeclaredField("a");
            Log.d("MsAdInfo", "a--------" + a);
            a.setAccessible(true);
            Object msAdapter = a.get(atAdInfo);
            Log.d("MsAdInfo", "msAdapter--------" + msAdapter);
            if (msAdapter instanceof MsBannerAdapter) {

                Field iBannerAd = msAdapter.getClass().getDeclaredField("iBannerAd");
                Log.d("MsAdInfo", "iBannerAd--------" + iBannerAd);
                iBannerAd.setAccessible(true);
                Object msBannerAd = iBannerAd.get(msAdapter);
                Log.d("MsAdInfo", "msBannerAd--------" + msBannerAd);

                Field adSlot = msBannerAd.getClass().getDeclaredField("adSlot");
                Log.d("MsAdInfo", "adSlot--------" + adSlot);
                adSlot.setAccessible(true);
                Object adSlotObj = adSlot.get(msBannerAd);
                Log.d("MsAdInfo", "adSlotObj--------" + adSlotObj);

                if (adSlotObj instanceof BannerAdSlot) {
                    // The slot is held as BaseAdSlot after the BannerAdSlot check, so every getter
                    // used below is one that BaseAdSlot exposes.
                    BaseAdSlot bannerAdSlot = (BannerAdSlot) adSlotObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.MS.getName());
                    adInfoReportBean.setAdType(HZAdType.BANNER.indexOf());
                    adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfoReportBean.setAppIcon(bannerAdSlot.getIconUrl());
                    adInfoReportBean.setTitle(bannerAdSlot.getTitle());
                    adInfoReportBean.setDesc(bannerAdSlot.getDesc());
                    // Like the splash path, action text here comes from getS_ext.
                    adInfoReportBean.setActionText(bannerAdSlot.getS_ext());
                    adInfoReportBean.setAppName(bannerAdSlot.getAppName());
                    adInfoReportBean.setPackageName(bannerAdSlot.getPackageName());
                    adInfoReportBean.setPublisher(bannerAdSlot.getDeveloper());
                    adInfoReportBean.setCoverUrl(bannerAdSlot.getApp_intor_url());
                    // Video URL comes from the first getdUrl entry. The cover starts as
                    // getApp_intor_url and is replaced by the first image URL when present, so
                    // images {b1} give cover b1.
                    if (bannerAdSlot.getdUrl() != null && bannerAdSlot.getdUrl().length > 0) {
                        adInfoReportBean.setVideoUrl(bannerAdSlot.getdUrl()[0]);
                    }
                    if (bannerAdSlot.getClickUrl() != null && bannerAdSlot.getClickUrl().length > 0) {
                        adInfoReportBean.setLandingPageUrl(bannerAdSlot.getClickUrl()[0]);
                    }
                    if (bannerAdSlot.getImageUrls() != null && bannerAdSlot.getImageUrls().length > 0) {
                        adInfoReportBean.setCoverUrl(bannerAdSlot.getImageUrls()[0]);
                    }
                    adInfoReportBean.setDeeplinkUrl(bannerAdSlot.getDeep_link());
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other methods, the reflective chain starts from the NativeAd's material object,
     * and atAdInfo is used only for placement id and eCPM.
     */
    public static ActivityOutcome toFeedInfo(NativeAd nativeAd, ATAdInfo atAdInfo) {
        try {
            // If nativeAd is null or getAdMaterial returns null, the resulting
            // NullPointerException is caught and the method returns null.
            ATNativeMaterial adMaterial = nativeAd.getAdMaterial();
            // Field a is read from the material's runtime class and must hold an MsExpressAd for
            // the walk to go on.
            Field a = adMaterial.getClass().getDeclaredField("a");
            Log.d("MsAdInfo", "a--------" + a);
            a.setAccessible(true);
            Object msExpressAd = a.get(adMaterial);
            Log.d("MsAdInfo", "msExpressAd--------" + msExpressAd);
            if (msExpressAd instanceof MsExpressAd) {

                // The chain then goes through adData and adWrapper to adSlot on the wrapper's
                // superclass, the same wrapper pattern used for splash and interstitial.
                Field adData = msExpressAd.getClass().getDeclaredField("adData");
                Log.d("MsAdInfo", "adData--------" + adData);
                adData.setAccessible(true);
                Object msAdData = adData.get(msExpressAd);
                Log.d("MsAdInfo", "msAdData--------" + msAdData);

                Field adWrapper = msAdData.getClass().getDeclaredField("adWrapper");
                Log.d("MsAdInfo", "adWrapper--------" + adWrapper);
                adWrapper.setAccessible(true);
                Object adWrapperObj = adWrapper.get(msAdData);
                Log.d("MsAdInfo", "adWrapperObj--------" + adWrapperObj);
                Class<?> wrapperSuperClass = adWrapperObj.getClass().getSuperclass();
                Field adSlot = wrapperSuperClass.getDeclaredField("adSlot");
                Log.d("MsAdInfo", "adSlot--------" + adSlot);
                adSlot.setAccessible(true);
                Object adSlotObj = adSlot.get(adWrapperObj);
                Log.d("MsAdInfo", "adSlotObj--------" + adSlotObj);

                // The slot must be a NativeAdSlot, so the field mapping matches the reward path:
                // video cover and video URL come from the slot, and the cover is replaced if
                // images exist.
                if (adSlotObj instanceof NativeAdSlot) {
                    NativeAdSlot nativeAdSlot = (NativeAdSlot) adSlotObj;
                    ActivityOutcome adInfoReportBean = new ActivityOutcome();
                    adInfoReportBean.setAdProviderKey(NetworkType.MS.getName());
                    // Tagged FEED; this is the only method whose slot is reached from a native
                    // material rather than from an adapter in ATAdInfo.
                    adInfoReportBean.setAdType(HZAdType.FEED.indexOf());
                    adInfoReportBean.setAdp(atAdInfo.getNetworkPlacementId());
                    adInfoReportBean.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adInfoReportBean.setAppIcon(nativeAdSlot.getIconUrl());
                    adInfoReportBean.setTitle(nativeAdSlot.getTitle());
                    adInfoReportBean.setDesc(nativeAdSlot.getDesc());
                    adInfoReportBean.setActionText(nativeAdSlot.getActionText());
                    adInfoReportBean.setAppName(nativeAdSlot.getAppName());
                    adInfoReportBean.setPackageName(nativeAdSlot.getPackageName());
                    adInfoReportBean.setPublisher(nativeAdSlot.getDeveloper());
                    adInfoReportBean.setCoverUrl(nativeAdSlot.getVideo_cover());
                    adInfoReportBean.setVideoUrl(nativeAdSlot.getVideoUrl());
                    if (nativeAdSlot.getClickUrl() != null && nativeAdSlot.getClickUrl().length > 0) {
                        adInfoReportBean.setLandingPageUrl(nativeAdSlot.getClickUrl()[0]);
                    }
                    if (nativeAdSlot.getImageUrls() != null && nativeAdSlot.getImageUrls().length > 0) {
                        adInfoReportBean.setCoverUrl(nativeAdSlot.getImageUrls()[0]);
                    }
                    adInfoReportBean.setDeeplinkUrl(nativeAdSlot.getDeep_link());
                    return adInfoReportBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here means either a type check failed or an exception was caught; callers cannot
        // tell which from the result alone.
        return null;
    }

}
