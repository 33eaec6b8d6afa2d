/*
 * Wraps one server-to-server ad record as a native ad: it builds a video view for video creatives,
 * turns the record into material for the host, and routes taps, gestures and visibility into
 * click, impression and bidding reports. render binds the click views, optional shake or slide
 * tips, the media view click and a one-time exposure watcher, while bindActionView builds a
 * gesture view chosen by the record's hot type and the placement type. Touch points, shake values,
 * video progress and measured size are written onto the shared AdInfoPoJo so the report helpers
 * send them with the click or display. Calling bindActionView before render sets mType, which
 * makes render skip its own shake and slide tips. Gesture triggers do not report by themselves;
 * they call performClick on a click view so the bound click listener does the reporting.
 */
package com.fl.saas.s2s.mixNative;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.fl.saas.api.mixNative.NativeMaterial;
import com.fl.saas.api.mixNative.NativePrepareInfo;
import com.fl.saas.base.bean.MediaReturnMaterialBean;
import com.fl.saas.base.bidding.BiddingResult;
import com.fl.saas.base.innterNative.ActionView;
import com.fl.saas.base.innterNative.BaseNativeAd;
import com.fl.saas.base.widget.RainTextureView;
import com.fl.saas.base.widget.ShakeView;
import com.fl.saas.base.widget.VideoFingerSlidingView;
import com.fl.saas.common.saas.bean.AdSource;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.common.util.ViewHelper;
import com.fl.saas.common.util.feature.Optional;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.json.Yson;
import com.fl.saas.s2s.R;
import com.fl.saas.s2s.sdk.helper.AdInfoPoJo;
import com.fl.saas.s2s.sdk.helper.CacheListener;
import com.fl.saas.s2s.sdk.helper.CommJumpHelper;
import com.fl.saas.s2s.sdk.helper.CommReportHelper;
import com.fl.saas.s2s.sdk.util.S2SVideoPlayListener;
import com.fl.saas.s2s.sdk.util.S2SVideoView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 内部使用 {@link S2SMixNativeHandler} 处理返回数据
 */
public class S2SNative extends BaseNativeAd<AdInfoPoJo> implements  BiddingResult, ActionView {

    private static final String TAG = CommConstant.getClassTag("S2S", S2SNative.class);

    /**
     * Only created for video creatives in createMediaView; stays null otherwise, and
     * bindMediaViewClick then does nothing.
     */
    private S2SVideoView mediaView;
    /**
     * Shared by render, the tap bindings and every gesture callback, which all fire performClick
     * on the first entry that is not a RainTextureView.
     */
    private List<View> clickViews;
    /**
     * Null until bindActionView runs; render checks it to decide whether to add its own tips, and
     * destroy checks it for the Spread case.
     */
    private Type mType;
    /**
     * Guards the display report so it is sent at most once per instance, even if render is called
     * again.
     */
    private boolean isReportExposure = false;
    /**
     * Receives the creative id on click or impression; render and the tips code tolerate it being
     * null.
     */
    private final AdSource mAdSource;
    private final CacheListener mCacheListener;

    public S2SNative(@NonNull Context context, @NonNull AdInfoPoJo adInfo, AdSource adSource, CacheListener cacheListener) {
        super(context, adInfo);
        this.mAdSource = adSource;
        this.mCacheListener = cacheListener;
        // The media view is built here so it exists before createNativeMaterial hands it to the
        // handler and before render binds its click.
        createMediaView(adInfo);
    }

    @Override
    public void init(@NonNull AdInfoPoJo adInfo) {
    }

    /**
     * data 转换为 NativeMaterial
     *
     * @param adInfo data
     */
    @Override
    public NativeMaterial createNativeMaterial(@NonNull AdInfoPoJo adInfo) {
        // Passes the media view along so the material carries it; for non-video records the
        // handler receives null.
        return S2SMixNativeHandler.adInfoToNativeMaterial(adInfo, mediaView);
    }

    /**
     * Shared click path for taps, media view clicks and gesture-triggered performClick: report
     * first, then jump only when an Activity is present, then record the creative id and fire the
     * click event.
     */
    private void adViewClickDispose(Activity activity, AdInfoPoJo adInfoPoJo) {
        CommReportHelper.getInstance().reportClick(adInfoPoJo);
        Optional.ofNullable(activity).ifPresent(act -> CommJumpHelper.getInstance().jump(activity, adInfoPoJo));
        // The creative id is copied only when present and non-empty, so an empty cid leaves any
        // earlier value in place.
        if (adInfoPoJo != null && adInfoPoJo.creative != null && !TextUtils.isEmpty(adInfoPoJo.creative.cid)) {
            mAdSource.creative_id = adInfoPoJo.creative.cid;
        }
        onAdClickedEvent();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickViews(final Activity activity, List<View> clickViews, final AdInfoPoJo adInfoPoJo) {
        this.clickViews = clickViews;
        for (View view : clickViews) {
            // Records press and release points for the click report; local coordinates plus the
            // view's screen position give absolute ones, e.g. a view at screen x 100 touched at
            // local 40.7 gives down_x 40 and abs_down_x 140.
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    adInfoPoJo.down_x = (int) event.getX();
                    adInfoPoJo.down_y = (int) event.getY();
                    int[] outLocation = new int[2];
                    v.getLocationOnScreen(outLocation);
                    adInfoPoJo.abs_down_x = outLocation[0] + adInfoPoJo.down_x;
                    adInfoPoJo.abs_down_y = outLocation[1] + adInfoPoJo.down_y;
                    adInfoPoJo.DOWN_TIME = System.currentTimeMillis();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    adInfoPoJo.up_x = (int) event.getX();
                    adInfoPoJo.up_y = (int) event.getY();
                    int[] outLocation = new int[2];
                    v.getLocationOnScreen(outLocation);
                    adInfoPoJo.abs_up_x = outLocation[0] + adInfoPoJo.up_x;
                    adInfoPoJo.abs_up_y = outLocation[1] + adInfoPoJo.up_y;
                    adInfoPoJo.UP_TIME = System.currentTimeMillis();
                }
                // Returning false leaves the event unconsumed, so the single-click listener below
                // still receives the tap.
                return false;
            });
            // The single-click helper wraps the report, so a tap goes through adViewClickDispose
            // with the touch data recorded just before.
            ViewHelper.onSingleClickListener(view, v -> adViewClickDispose(activity, adInfoPoJo));
        }
    }

    private void bindMediaViewClick(final Activity activity, @NonNull final AdInfoPoJo adInfoPoJo) {
        if (mediaView == null) {
            return;
        }
        mediaView.setOnClickListener(v -> {
            // Progress is stored in milliseconds and whole seconds by integer division, e.g. 12345
            // gives PROGRESS_SEC 12.
            adInfoPoJo.PROGRESS = mediaView.getProgress();
            adInfoPoJo.PROGRESS_SEC = mediaView.getProgress() / 1000;
            adViewClickDispose(activity, adInfoPoJo);
        });
    }

    private void bindNativeView(AdInfoPoJo adInfoPoJo) {
        // Once exposure has been reported, no further visibility listener is registered.
        if (isReportExposure){
            return;
        }
        getNativeAdView().setOnVisibilityChanged(currentVisible -> {
            if (!isReportExposure && currentVisible) {
                // The listener removes itself on the first visible callback, so later visibility
                // changes send nothing.
                getNativeAdView().unOnVisibilityChanged();
                isReportExposure = true;
                // The rendered size is taken at the moment it first becomes visible, when layout
                // has given it real dimensions.
                adInfoPoJo.realWidth = getNativeAdView().getWidth();
                adInfoPoJo.realHeight = getNativeAdView().getHeight();
                CommReportHelper.getInstance().reportDisplay(adInfoPoJo, mCacheListener.isCache());
                onAdImpressedEvent();
                if (adInfoPoJo.creative != null && !TextUtils.isEmpty(adInfoPoJo.creative.cid)) {
                    mAdSource.creative_id = adInfoPoJo.creative.cid;
                }
            }
        });
    }

    /**
     * 视频素材时创建 MediaView
     *
     * @param adInfoPoJo data
     */
    private void createMediaView(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) {
            return;
        }
        // A video view is built only once, and only when a video URL is present and creative.ctype
        // is 2.
        if (mediaView == null && !TextUtils.isEmpty(adInfoPoJo.video_url) && adInfoPoJo.creative.ctype == 2) {
            mediaView = new S2SVideoView(getContext());
            mediaView.setVideo(adInfoPoJo);
            mediaView.setVideoPlayListener(new S2SVideoPlayListener() {

                @Override
                public void onVideoPlayStart() {
                    onAdVideoStartEvent();
                }

                @Override
                public void onVideoPlayComplete() {
                    onAdVideoEndEvent();

                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {

                }
            });
        }
    }

    @Override
    public void render(AdInfoPoJo data, NativePrepareInfo prepareInfo) {
        final AdInfoPoJo adInfoPoJo = getNativeAd();
        if (adInfoPoJo == null) {
            // Without ad data nothing is bound; the failure event is raised instead.
            onAdFailedEvent(YdError.create(20401,"S2SMixNative render but AdInfoPoJo is null"));
            return;
        }

        // The host's click views become the list that gesture triggers later click through.
        clickViews = prepareInfo.getAllClickViews();
        // Built-in shake tips are added only when the source asks for them, no action view has
        // been bound, and the device has an accelerometer.
        if (mAdSource != null && mAdSource.needShowShakeTips() && mType == null ) {
            if (DeviceUtil.deviceHasAccelerometerSensor) {
                // 摇一摇
                View sharkView = getShakeTipsView();
                if (clickViews == null) {
                    clickViews = new ArrayList<>();
                }
                // The tips view joins the click list, so tapping it also counts as an ad click
                // once bindClickViews runs.
                clickViews.add(sharkView);
                ShakeView shakeView = sharkView.findViewById(R.id.yd_shark_view);
                shakeView.setCallback(false);
                // On shake, the first non-RainTextureView click view is clicked, then the tips
                // view removes itself so it fires once.
                shakeView.setShakeListener(adInfoPoJo.getShakeSpeed(), (x, y, z) -> {
                    if (clickViews != null && !clickViews.isEmpty()) {
                        for (View clickView : clickViews) {
                            if (clickView instanceof RainTextureView) {
                                continue;
                            }
                            clickView.performClick();
                            break;
                        }
                    }
                    ViewHelper.removeParent(sharkView);
                });

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                // Centred over the ad view with wrap-content size.
                getNativeAdView().addView(sharkView, params);
            }
        }

        // Slide tips follow the same rule but need no sensor and fill the ad view.
        if (mAdSource != null && mAdSource.needShowSlideTips() && mType == null) {
            // 滑动
            VideoFingerSlidingView videoFingerSlidingView = getVideoFingerSlidingView(adInfoPoJo);
            getNativeAdView().addView(videoFingerSlidingView,ViewHelper.getMatchParent());
        }

        // Order matters only for clickViews: bindClickViews runs last so it also covers the tips
        // view added above.
        bindMediaViewClick(prepareInfo.getActivity(), adInfoPoJo);
        bindNativeView(adInfoPoJo);
        bindClickViews(prepareInfo.getActivity(), clickViews, adInfoPoJo);
    }

    /************************************** 滑动 ****************************************/
    private VideoFingerSlidingView getVideoFingerSlidingView(AdInfoPoJo adInfoPoJo) {
        VideoFingerSlidingView videoFingerSlidingView = new VideoFingerSlidingView(getContext());
        // When a slide is detected, it clicks the first non-RainTextureView click view, then
        // removes itself so the gesture fires once.
        videoFingerSlidingView.setSlidingListener(adInfoPoJo.getShakeSpeed(), new VideoFingerSlidingView.SlidingListener() {
            @Override
            public void onSliding() {
                if (clickViews != null && !clickViews.isEmpty()) {
                    for (View clickView : clickViews) {
                        if (clickView instanceof RainTextureView) {
                            continue;
                        }
                        clickView.performClick();
                        break;
                    }
                }
                ViewHelper.removeParent(videoFingerSlidingView);
            }
        });
        videoFingerSlidingView.createView();
        return videoFingerSlidingView;
    }


    /**************************************动作 view*******************************************/
    private void handleSharkView(View v, Type type, AdInfoPoJo adInfoPoJo) {
        // Stores the shake readings on the record before clicking so the click report can carry
        // them; Spread keeps its view on screen, other types remove it.
        listenShakeView(v, false, type, adInfoPoJo.getShakeSpeed(), (x, y, z) -> {
            adInfoPoJo.shake_x = x;
            adInfoPoJo.shake_y = y;
            adInfoPoJo.shake_z = z;
            if (clickViews != null && !clickViews.isEmpty()) {
                for (View clickView : clickViews) {
                    if (clickView instanceof RainTextureView) {
                        continue;
                    }
                    clickView.performClick();
                    break;
                }
            }
            if (type != Type.Spread) {
                ViewHelper.removeParent(v);
            }
        });
    }


    private void handleInclineView(View v, Type type, AdInfoPoJo adInfoPoJo) {
        // Same flow as handleSharkView but driven by the incline listener, used by the hot type 4
        // view.
        listenInclineView(v, false, type, adInfoPoJo.getShakeSpeed(), (x, y, z) -> {
            adInfoPoJo.shake_x = x;
            adInfoPoJo.shake_y = y;
            adInfoPoJo.shake_z = z;
            if (clickViews != null && !clickViews.isEmpty()) {
                for (View clickView : clickViews) {
                    if (clickView instanceof RainTextureView) {
                        continue;
                    }
                    clickView.performClick();
                    break;
                }
            }
            if (type != Type.Spread) {
                ViewHelper.removeParent(v);
            }
        });
    }

    /**
     * 上报竞价结果
     *
     * @param isWin 是否竞价成功
     * @param price 竞价价格，大于 0 时写入广告数据
     */
    @Override
    public void biddingResult(boolean isWin, int price, int lossReason, int lossADN) {
        getNativeAdOpt().ifPresent(adInfoPoJo -> {
            // A price of zero or below keeps the record's existing price; only positive prices
            // overwrite it.
            if (price > 0) {
                adInfoPoJo.price = price;
            }
            CommReportHelper instance = CommReportHelper.getInstance();
            // Win and loss each send one report; without ad data nothing is sent.
            if (isWin){
                instance.reportApiBidSuccess(adInfoPoJo);
            }else {
                instance.reportApiBidFail(adInfoPoJo);
            }
        });
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public String getMaterialJson() {
        // With no ad data the material is an empty string rather than a JSON object.
        if (getNativeAd() == null) {
            return "";
        }
        AdInfoPoJo adInfoPoJo = getNativeAd();
        MediaReturnMaterialBean data = new MediaReturnMaterialBean();
        data.setImageUrl(adInfoPoJo.img_url);
        data.setVideoUrl(adInfoPoJo.video_url);
        data.setWidth(adInfoPoJo.width);
        data.setHeight(adInfoPoJo.height);
        data.setIcon(adInfoPoJo.logo_icon);
        data.setTitle(adInfoPoJo.title);
        data.setDesc(adInfoPoJo.description);
        data.setDeeplinkUrl(adInfoPoJo.deep_url);
        data.setLandingPageUrl(adInfoPoJo.click_url);
        data.setDownloadUrl(adInfoPoJo.download_url);
        // The bean holds media URLs, size, texts and link targets only; tracking fields on the
        // record are not included.
        return new Yson().toJson(data);
    }

    @Override
    public View bindActionView(Type type) {
        // Stored before the null check, so even a null result marks an action view as bound and
        // stops render adding its tips.
        this.mType = type;
        final AdInfoPoJo adInfoPoJo = getNativeAd();
        View view = null;
        // Records without a hot area get no action view.
        if (adInfoPoJo == null || !adInfoPoJo.isHotArea()) {
            return null;
        }
        // type=2 摇一摇
        if (adInfoPoJo.getHotType() == 2 && DeviceUtil.deviceHasAccelerometerSensor) {
            if (type == Type.Spread) {
                view = getSpreadShakesView();
                if (view != null) {
                    // Sizes are in dp: 280 by 80 by default, 320 by 100 when scale_type is
                    // non-zero, placed 30 dp worth of pixels above the bottom edge.
                    int width = 280;
                    int height = 80;
                    if (adInfoPoJo.scale_type != 0) {
                        width = 320;
                        height = 100;
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtil.dip2px(width), DeviceUtil.dip2px(height));
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    params.setMargins(0,0,0, (int) (DeviceUtil.dip2px(10) * 3));
                    view.setLayoutParams(params);
                }
            } else if (type == Type.Interstitial) {
                view = getInterstitalShakesView();
            } else if (type == Type.Template || type == Type.Banner) {
                view = getTemplateShakesView();
            }
            // Unsupported placement types leave view null and return before any listener is
            // attached.
            if (view == null) {
                return null;
            }
            // type=4 倾斜
        } else if (adInfoPoJo.getHotType() == 4 && type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
            view = getSpreadInlineView();
            // Falls back to 900 dp when the screen height is unknown; the view takes 20, 30 or 40
            // percent of it for scale_type 0 or other, 1 and 2, e.g. 2000 px with scale_type 1
            // gives 600 px.
            int screenHeight = DeviceUtil.getMobileHeight() <= 0 ? DeviceUtil.dip2px(900) : DeviceUtil.getMobileHeight();
            int height = (int) (screenHeight * 0.2d);
            if (adInfoPoJo.scale_type == 1) {
                height = (int) (screenHeight * 0.3d);
            } else if (adInfoPoJo.scale_type == 2) {
                height = (int) (screenHeight * 0.4d);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(params);
            handleInclineView(view, type, adInfoPoJo);
            return view;
            // type=1 提示信息
        } else if (adInfoPoJo.getHotType() == 1 && type == Type.Spread) {
            // Tips view returns directly with no gesture listener.
            return getTipsView(adInfoPoJo.scale_type);
            // type=5 滑动
        } else if (adInfoPoJo.getHotType() == 5) {
            // Template reuses the same slide view render adds; any type other than Template or
            // Spread returns null.
            if (type == Type.Template) {
                return getVideoFingerSlidingView(adInfoPoJo);
            }
            if (type == Type.Spread) {
                // The callback clicks the first non-RainTextureView click view; the view is not
                // removed here.
                view = getSpreadSlidingView(adInfoPoJo.scale_type, adInfoPoJo.getShakeSpeed(), () -> {
                    if (clickViews != null && !clickViews.isEmpty()) {
                        for (View clickView : clickViews) {
                            if (clickView instanceof RainTextureView) {
                                continue;
                            }
                            clickView.performClick();
                            break;
                        }
                    }
                });
            }
            return view;
            // type=6 区域摇一摇
        } else if (adInfoPoJo.getHotType() == 6 && type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
            view = getAreaShakesView();
            // Same height rule as the incline view; unlike hot type 2 this branch falls through to
            // handleSharkView below after sizing.
            int screenHeight = DeviceUtil.getMobileHeight() <= 0 ? DeviceUtil.dip2px(900) : DeviceUtil.getMobileHeight();
            int height = (int) (screenHeight * 0.2d);
            if (adInfoPoJo.scale_type == 1) {
                height = (int) (screenHeight * 0.3d);
            } else if (adInfoPoJo.scale_type == 2) {
                height = (int) (screenHeight * 0.4d);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.BOTTOM;
            params.setMargins(0, 0, 0, 0);
            view.setLayoutParams(params);
            // type=7 滑动或扭动
        } else if (adInfoPoJo.getHotType() == 7 && type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
            // The callback clicks the first non-RainTextureView click view, like the slide branch.
            view = getSpreadSlidingTwistingView(adInfoPoJo.scale_type, true, adInfoPoJo.getShakeSpeed(), () -> {
                if (clickViews != null && !clickViews.isEmpty()) {
                    for (View clickView : clickViews) {
                        if (clickView instanceof RainTextureView) {
                            continue;
                        }
                        clickView.performClick();
                        break;
                    }
                }
            });
            return view;
        } else {
            // Any other hot type or placement combination returns null.
            return view;
        }
        // Reached only by hot types 2 and 6 with a view built, which share the shake handling.
        handleSharkView(view, type, adInfoPoJo);
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The download dialog is dismissed only for Spread placements, after the base cleanup.
        if (mType == Type.Spread){
            CommJumpHelper.getInstance().dismissDownLoadDialog();
        }
    }
}
