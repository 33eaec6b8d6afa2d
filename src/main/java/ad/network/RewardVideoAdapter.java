/*
 * Wraps an AnyThink reward video ad so the rest of the ad layer can load and show it through the
 * AdBase and AdapterListener contract. The constructor creates the ad with local extras, then
 * registers two listeners. The first turns lifecycle events into calls on the AdNetworkType2
 * wrapper and fills the shared adInfo. The second relays each ad source's bidding and load status
 * to the space callback. A successful load sets the enabled flag that show() checks, and play
 * start or a load failure clears it again, so each load allows one show.
 */
package ad.network;

import android.app.Activity;
import android.text.TextUtils;

import ad.contracts.AdapterListener;
import ad.base.AdBase;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.device.info.Logger2;
import app.token.HzParameter;
import ad.display.AdDisplayRouter;
import ad.video.AdSpaceCallbackWrapper;
import advideo.AdNetworkType2;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.hz.ad.sdk.type.HZAdType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoAdapter extends AdBase implements AdapterListener {
    /**
     * Prefix on every debug log line, so this adapter's output can be filtered.
     */
    public String tag = "topon[rewardVideo] ===>";

    /**
     * Created in the constructor and set to null by destroy; the listeners and most methods go
     * through it.
     */
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Receiver of lifecycle events, set via setRewardWrapper; every listener checks it for null,
     * so events that arrive before it is set are only logged.
     */
    public AdNetworkType2 wrapper;

    /**
     * Show id of the last click that began a new show; the click handler uses it to tell a first
     * click from a repeat.
     */
    public String showId;
    /**
     * Receives per-source status events; while it is null those events are dropped.
     */
    public AdSpaceCallbackWrapper spaceCallback;

    public RewardVideoAdapter(Activity act, String appId, String playid, int price) {
        super(act, appId, HZAdType.REWARD_VIDEO.indexOf(), playid);

        // appId becomes the placement argument of the ATRewardVideoAd constructor.
        initRewardVideoAd(act, appId);
        if (rewardVideoAd == null) {
            return;
        }

        //设置监听
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Logger2.logDebug(tag, "[onRewardedVideoAdLoaded]");
                if (rewardVideoAd == null) {
                    return;
                }
                // The list of still-valid cached ads is only logged, for diagnostics.
                List<ATAdInfo> para = rewardVideoAd.checkValidAdCaches();
                Logger2.logDebug(tag, "[onRewardedVideoAdLoaded]---" + (para == null ? "null" : JSON.toJSONString(para)));

                // Both flags rise together; show() reads enabled, and isLoaded() also requires the
                // SDK to report the ad ready.
                loaded = true;
                enabled = true;
                if (wrapper != null) {
                    wrapper.onPlayStart();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Logger2.logDebug(tag, "[onRewardedVideoAdFailed] code:" + errorCode.getCode() + "  msg:" + errorCode.getDesc());
                // Clearing both flags makes show() report objectInvalid until a later load
                // succeeds.
                enabled = false;
                loaded = false;

                if (wrapper != null) {
                    wrapper.onShowError(new AdError2(errorCode.getCode(), errorCode.getDesc(), errorCode.getPlatformCode(), errorCode.getPlatformMSG()));
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Logger2.logDebug(tag, "[onRewardedVideoAdPlayStart]  " + JSON.toJSONString(entity));

                // The display router gets the ad before the flags are cleared and before the
                // wrapper is notified.
                AdDisplayRouter.handleRewardVideo(rewardVideoAd, entity);

                // Cleared at play start so the same loaded ad cannot be shown twice; a new load is
                // needed.
                enabled = false;
                loaded = false;

                // The shared adInfo is filled only when a wrapper exists, so without one it keeps
                // the values from an earlier show.
                if (wrapper != null) {
                    adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adInfo.setEncEcpmInfo(entity.getEncEcpmInfo());
                    adInfo.setSecretId(entity.getSecretId());
                    adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                    adInfo.setShowId(entity.getShowId());
                    adInfo.setAdSourceId(entity.getAdsourceId());
                    adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adInfo.setSegmentName(entity.getCustomRule());
                    // request_id must be a String and expireTimestamp a boxed Long. If a cast
                    // fails, the exception is printed and the later field in the try keeps its old
                    // value. For example, a valid request_id with an Integer expireTimestamp
                    // updates the id but leaves the timestamp unchanged.
                    if(entity.getExtInfoMap() != null) {
                        try{
                            if(entity.getExtInfoMap().get("request_id") != null) {
                                adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            } else {
                                adInfo.setRequestId(null);
                            }
                            if(entity.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfo.setExpireTimestamp((long) entity.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                adInfo.setExpireTimestamp(0);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        // With no ext map, the request id is null and the expiry is zero.
                        adInfo.setRequestId(null);
                        adInfo.setExpireTimestamp(0);
                    }
                    // The segment id is stored as text, e.g. 12 becomes "12".
                    adInfo.setSegmentId("" + entity.getSegmentId());
                    adInfo.setAbTestId(entity.getABTestId());

                    // The wrapper has held this same adInfo object since setRewardWrapper, so it
                    // sees the fields just written.
                    wrapper.onShow(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Logger2.logDebug(tag, "[onRewardedVideoAdPlayEnd] " + JSON.toJSONString(entity));
                if (wrapper != null) {
                    wrapper.onPlayEnd();
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Logger2.logDebug(tag, "[onRewardedVideoAdPlayFailed] " + JSON.toJSONString(entity));
                // A playback failure goes to onVideoError, not onShowError, and the flags are not
                // changed here.
                if (wrapper != null) {
                    wrapper.onVideoError();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Logger2.logDebug(tag, "[onRewardedVideoAdClosed]  " + JSON.toJSONString(entity));
                // Logs the cache that remains valid after the close.
                List<ATAdInfo> para = rewardVideoAd.checkValidAdCaches();
                Logger2.logDebug(tag, "[onRewardedVideoAdLoaded]--adclose-" + (para == null ? "null" : JSON.toJSONString(para)));
                if (wrapper != null) {
                    wrapper.onClose(0L);
                }
                rewardVideoAd.checkAdStatus();
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Logger2.logDebug(tag, "[onReward]  " + JSON.toJSONString(entity));
                // The transaction id from gdt_trans_id is written into the shared adInfo before
                // the wrapper's onReward, so the receiver can read it there; a missing map or key
                // sets it to null.
                if(entity.getExtInfoMap() != null) {
                    try{
                        if(entity.getExtInfoMap().get("gdt_trans_id") != null) {
                            adInfo.setTransId((String) entity.getExtInfoMap().get("gdt_trans_id"));
                        } else {
                            adInfo.setTransId(null);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    adInfo.setTransId(null);
                }
                if (wrapper != null) {
                    wrapper.onReward(0L);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Logger2.logDebug(tag, "[onRewardedVideoAdPlayClicked]  " + JSON.toJSONString(entity));
                // Example: showId starts null. A click with "A" reports false and stores "A", a
                // second click with "A" reports true, and a click with "B" reports false and
                // stores "B". An empty show id always reports false and is not stored.
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    if (entity.getShowId().equals(showId)) {
                        if (wrapper != null) {
                            wrapper.onFocusChanged(true);
                        }
                    } else {
                        if (wrapper != null) {
                            wrapper.onFocusChanged(false);
                        }
                        showId = entity.getShowId();
                    }
                } else {
                    if (wrapper != null) {
                        wrapper.onFocusChanged(false);
                    }
                }
            }
        });

        // 监听各广告源的状态回调
        rewardVideoAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            // Each source event passes spaceCallback the result of AdInfoConverter.copyWithAdInfo
            // over adInfo and that source's info.
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atTopAdInfo) {
                if (spaceCallback != null) {
                    spaceCallback.onAdClosed(AdInfoConverter.copyWithAdInfo(adInfo,atTopAdInfo));
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atTopAdInfo) {
                if (spaceCallback != null) {
                    spaceCallback.onAdReward(AdInfoConverter.copyWithAdInfo(adInfo,atTopAdInfo));
                }
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atTopAdInfo, AdError adError) {
                if (spaceCallback != null) {
                    AdError2 adError2 = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    // Bidding failures are tagged with error type 1.
                    adError2.setErrorType(1);
                    spaceCallback.onAdLoadError(AdInfoConverter.copyWithAdInfo(adInfo,atTopAdInfo), adError2);
                }
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atTopAdInfo) {
                if (spaceCallback != null) {
                    spaceCallback.onAdShow(AdInfoConverter.copyWithAdInfo(adInfo,atTopAdInfo));
                }
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atTopAdInfo) {
                if (spaceCallback != null) {
                    spaceCallback.onAdClick(AdInfoConverter.copyWithAdInfo(adInfo,atTopAdInfo));
                }
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atTopAdInfo, AdError adError) {
                if (spaceCallback != null) {
                    AdError2 adError2 = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    // Load failures are split by SDK code: "4001" gives type 2, and any other code
                    // gives type 3.
                    if ("4001".equals(adError.getCode())) {
                        adError2.setErrorType(2);
                    } else {
                        adError2.setErrorType(3);
                    }
                    spaceCallback.onAdError(AdInfoConverter.copyWithAdInfo(adInfo,atTopAdInfo), adError2);
                }
            }
        });
    }

    @Override
    public void setSpaceCallback(AdSpaceCallbackWrapper callback) {
        // Replaces any earlier callback; passing null turns the status relay off.
        spaceCallback = callback;
    }

    @Override
    public void show(Activity act, String hzPlaceId) {
        // The place id is written into the shared adInfo before showing, so the object the wrapper
        // later gets in onShow carries it.
        adInfo.setHzPlaceId(hzPlaceId);
        // Held weakly so the adapter does not keep a finished activity alive; show() checks that
        // it is still there.
        activityRef = new WeakReference<>(act);
        show();
    }

    public void initRewardVideoAd(Activity act, String para) {
        rewardVideoAd = new ATRewardVideoAd(act, para);

        // 设置激励视频请求的本地参数
        Map<String, Object> localMap = new HashMap<>();
        // Local extras sent with requests: the token as user id and the channel id as custom data.
        localMap.put("user_id", HzParameter.getToken());
        localMap.put("user_custom_data", HzParameter.getChannelId());
        localMap.put("ad_orientation", 1);

        localMap.put("dm_request_id", "");
        // The SDK may read the android id but not the oaid, which is supplied from
        // HzParameter.getDeviceIdSafe() instead.
        localMap.put("dm_is_can_get_android_id", true);
        localMap.put("dm_set_android_id", "");
        localMap.put("dm_is_can_get_oaid", false);
        localMap.put("dm_set_oaid", HzParameter.getDeviceIdSafe());

        // Set before the constructor attaches listeners, so every load uses these extras.
        rewardVideoAd.setLocalExtra(localMap);
    }

    @Override
    public void destroy() {
        super.destroy();
        // With enabled cleared and the wrapper null, later show() and load() calls return without
        // notifying anyone.
        enabled = false;
        rewardVideoAd = null;
        wrapper = null;
    }

    @Override
    public void setRewardWrapper(AdNetworkType2 adWrapper) {
        // The argument must be non-null because setAdInfo is called on it; the wrapper then shares
        // the adInfo that the listeners fill.
        wrapper = adWrapper;
        wrapper.setAdInfo(adInfo);
    }

    @Override
    public boolean isLoaded() {
        // Needs both the load flag and the SDK's ready check, so an ad the SDK no longer reports
        // ready reads as not loaded even while enabled is true.
        return enabled && rewardVideoAd.isAdReady();
    }

    @Override
    public void load() {
        // With no ad object, the wrapper gets objectInvalid through onShowError, the same callback
        // a failed load uses.
        if (rewardVideoAd == null) {
            if (wrapper != null) {
                wrapper.onShowError(AdError2.objectInvalid);
            }
            return;
        }
        // The result comes back through onRewardedVideoAdLoaded or onRewardedVideoAdFailed.
        rewardVideoAd.load();
    }

    @Override
    public void show(String zoneId) {
        // Reuses the activity from an earlier call; if there is none, show() reports
        // activityInvalid.
        adInfo.setHzPlaceId(zoneId);
        show();
    }

    @Override
    public void show() {
        // Checks run in order: a missing load reports objectInvalid, then a gone, destroyed or
        // finishing activity reports activityInvalid, and only then is the ad shown.
        if (!enabled) {
            if (wrapper != null) {
                wrapper.onError(AdError2.objectInvalid);
            }
            return;
        }
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            if (wrapper != null) {
                wrapper.onError(AdError2.activityInvalid);
            }
            return;
        }
        rewardVideoAd.show(activityRef.get());
    }

    @Override
    public AdModels2 getAdInfo() {
        // Builds a new model from the top ready ad without touching the shared adInfo. Returns
        // null when there is no ad, the ad is not ready, or the top info is missing.
        if (rewardVideoAd != null) {
            ATAdStatusInfo atAdStatusInfo = rewardVideoAd.checkAdStatus();
            if (atAdStatusInfo != null && atAdStatusInfo.isReady()) {
                ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (atTopAdInfo != null) {
                    AdModels2 nAdInfo = new AdModels2(this.placementId, this.adType);
                    // Unlike at play start, the encrypted ecpm and the secret id are not filled
                    // here.
                    nAdInfo.setEcpm(String.valueOf(atTopAdInfo.getEcpm()));
                    nAdInfo.setNetworkPlacementId(atTopAdInfo.getNetworkPlacementId());
                    nAdInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atTopAdInfo.getNetworkFirmId()));
                    nAdInfo.setShowId(atTopAdInfo.getShowId());
                    nAdInfo.setAdSourceId(atTopAdInfo.getAdsourceId());
                    nAdInfo.setAdSourceIndex(atTopAdInfo.getAdsourceIndex());
                    nAdInfo.setSegmentName(atTopAdInfo.getCustomRule());
                    // The ext map follows the same rules as at play start, including the partial
                    // update when a cast fails.
                    if(atTopAdInfo.getExtInfoMap() != null) {
                        try{
                            if(atTopAdInfo.getExtInfoMap().get("request_id") != null) {
                                nAdInfo.setRequestId((String) atTopAdInfo.getExtInfoMap().get("request_id"));
                            } else {
                                nAdInfo.setRequestId(null);
                            }
                            if(atTopAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                nAdInfo.setExpireTimestamp((long) atTopAdInfo.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                nAdInfo.setExpireTimestamp(0);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        nAdInfo.setRequestId(null);
                        nAdInfo.setExpireTimestamp(0);
                    }
                    nAdInfo.setSegmentId("" + atTopAdInfo.getSegmentId());
                    nAdInfo.setAbTestId(atTopAdInfo.getABTestId());
                    return nAdInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void show(Activity act) {
        // Replaces the activity but keeps the place id set by an earlier call.
        activityRef = new WeakReference<>(act);
        show();
    }
}
