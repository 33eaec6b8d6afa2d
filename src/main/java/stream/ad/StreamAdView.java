/*
 * Shows a muted video stream ad inside a host activity. The constructor sends an ad request, and
 * on success binds the first returned entry: it inflates the layout, sizes the SurfaceView,
 * registers attach and surface callbacks, and adds the view. Playback is split between playVideo,
 * which builds and asynchronously prepares the MediaPlayer, and startVideo, which starts it only
 * once the shared mediaPrepared flag is set. Detaching the view or destroying the surface releases
 * the player, and a later attach or surface creation builds a new one. A Handler runs a per-second
 * countdown label, and listener callbacks are posted to the AdThreadPool handler.
 */
package stream.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alliance.ssp.ad.R;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.stream.SAStreamAdLoadListener;
import com.alliance.ssp.ad.bean.Material;
import com.alliance.ssp.ad.bean.SAAllianceAdData;
import com.alliance.ssp.ad.bean.SAAllianceEngineData;
import com.alliance.ssp.ad.http.action.BaseNetAction;
import com.alliance.ssp.ad.http.action.AdRequestAction;
import com.alliance.ssp.ad.manager.AdEvent;
import com.alliance.ssp.ad.utils.AdLog;
import com.alliance.ssp.ad.utils.AdThreadPool;
import com.alliance.ssp.ad.utils.ContextUtils;
import com.alliance.ssp.ad.utils.ErrorReporter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 贴片广告View对象
 */
public final class StreamAdView extends BaseAdView
{
    /**
     * Stays null until inflateAdView finds it in the layout, so bindAd must inflate before it
     * reads this view's layout params.
     */
    public SurfaceView surfaceView = null;
    
    /**
     * Unchecked again on detach, on surface destruction, on playback completion and on every
     * start, so it never stays checked across a replay.
     */
    public CheckBox audioSwitch = null;
    
    public TextView countDownText = null;
    
    public ImageView checkInfoView = null;
    
    public ImageView screenOrientationView = null;
    
    public ImageView backButton = null;
    
    /**
     * One LayoutParams object shared by bindAd, enterFullScreen and restoreSize; each mutates it
     * in place, so bindAd must have set it before the full-screen buttons are used.
     */
    public FrameLayout.LayoutParams layoutParams = null;
    
    public String price = "";
    
    public AdWrapper adWrapper = null;
    
    public MediaPlayer mediaPlayer = null;
    
    public SurfaceHolder surfaceHolder = null;
    
    /**
     * True only between surfaceCreated and surfaceDestroyed; playVideo attaches the display only
     * while this is set, otherwise surfaceCreated attaches it later.
     */
    public AtomicBoolean surfaceReady = new AtomicBoolean(false);
    
    /**
     * Set only in onPrepared and cleared by playVideo, onError and releasePlayer; startVideo does
     * nothing to an existing player while this is false.
     */
    public AtomicBoolean mediaPrepared = new AtomicBoolean(false);
    
    public SAAllianceAdData adData = null;
    
    /**
     * Seconds left on the label; the default of 5 is replaced by the material duration in
     * inflateAdView.
     */
    public volatile AtomicInteger countDown = new AtomicInteger(5);
    
    /**
     * Message loop that drives the countdown label, one tick per message.
     */
    public Handler countDownHandler;
    
    public StreamAdView(WeakReference<Activity> activityRef, SAAllianceAdParams adParams,
        SAStreamAdLoadListener adListener, AdEvent eventWrapper)
    {
        super(activityRef, "", "", adParams, adListener, eventWrapper);
        final SAAllianceAdParams params = adParams;
        // The no-argument Handler binds to the Looper of the thread that runs the constructor, so
        // ticks are handled on that thread.
        countDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Context context = ContextUtils.getContext(StreamAdView.this.activityRef);
                if (countDownText != null) {
                    // The label is written before the zero check, so the final value 0 is also
                    // shown.
                    countDownText.setText(String.format(context.getResources().getString(R.string.nm_stream_count_down_tip), countDown.get()));
                }
                // Example: with countDown at 2, ticks show 2, 1 and 0, and the chain stops after
                // the third message without rescheduling.
                if (countDown.get() == 0) {
                    return;
                }
                countDown.decrementAndGet();
                countDownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        };
        // 设置贴片的eventWrapper
        eventWrapper.streamView = this;
        // 获取广告数据
        AdRequestAction oadRequestAction = new AdRequestAction(adParams, requestUrl, pageSize, 0, new ad.callback.RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The cast sits before the try, so only errors raised inside the try are turned
                // into the 001 report below.
                SAAllianceEngineData bean = (SAAllianceEngineData)obj;
                try {
                    List<SAAllianceAdData> datas = bean.getData();
                    // An empty list reports code 002; a null list throws at size() first and ends
                    // in the catch as code 001.
                    if (datas.size()<=0 || bean.getData().isEmpty() || bean.getData() == null) {
                        reportLoadFailure("002", "\u65e0\u586b\u5145");
                        return;
                    }
                    // Only the first entry is bound, because this view holds a single player,
                    // surface and set of view fields.
                    for (SAAllianceAdData data : datas) {
                        adData = data;
                        // The price is stored before bindAd so it is already set when binding
                        // starts.
                        price = data.getPrice();
                        bindAd(params);
                        break;
                    }
                } catch (Exception e) {
                    // Catches anything thrown while reading the data or inside bindAd, including a
                    // null material, and reports it as a load error with code 001.
                    reportValidationFailure("001", "\u65e0\u586b\u5145");
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A network failure forwards the server message under the same 100005 load error,
                // with code 001.
                reportPlayFailure("001", errorMsg);
            }
        }, BaseNetAction.Method.POST);
        // Execution is handed off, so adData, price and the views are filled in asynchronously
        // after the constructor returns.
        ad.request.AdCacheManager.execute(oadRequestAction);
    }
    
    /**
     * 绑定广告数据
     *
     * @param adParams 广告参数
     */
    private void bindAd(final SAAllianceAdParams adParams) {
        AdLog.log(StreamAdView.this, "load nm stream ad, params: " + adParams + "; third pos id: " + thirdPosId);
        // Both inputs are needed to pick the template and size the surface; either one null ends
        // binding with a load error.
        if (adParams == null || adData == null) {
            reportLoadError(100005, "001", "\u65e0\u586b\u5145");
            return;
        }
        adData.getRestype();
        
        Material material = adData.getMaterial();
        // A null material throws here, before inflateAdView's own null check, and the exception
        // reaches the catch in onSuccess.
        String adTempId = material.getTempid();
        final String videoUrl = material.getVideourl();
        
        // Besides building the view, this assigns every view field and the countdown, which the
        // following lines depend on.
        View adView = inflateAdView(adTempId, material);
        if (adView == null) {
            reportLoadError(100005, "001", "\u65e0\u586b\u5145");
            return;
        }
        this.adWrapper = new AdWrapper();
        
        // The cast requires the surface's parent in the layout to be a FrameLayout; the size comes
        // from the accepted express width and height.
        layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.width = adParams.getExpressViewAcceptedWidth();
        layoutParams.height = adParams.getExpressViewAcceptedHeight();
        surfaceView.setLayoutParams(layoutParams);
        
        adWrapper.adView = adView;
        // Each attach starts playback, notifies onAdShow and reports exposure again. Each detach
        // releases the player, so the next attach builds a fresh one through startVideo.
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Creates and prepares a player when none exists; actual playback then begins from
                // onPrepared.
                startVideo(videoUrl);
                if (adWrapper != null && adWrapper.adListener != null)
                    AdThreadPool.getInstance().handler.post(() ->
                        adWrapper.adListener.onAdShow());
                StreamAdView.this.reportExposure("", "", adData);
            }
            
            @Override
            public void onViewDetachedFromWindow(View v) {
                releasePlayer();
                audioSwitch.setChecked(false);
            }
        });
        addAdView(adWrapper);
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
            if (surfaceHolder != null) {
                surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                    /**
                     * Surface创建
                     *
                     * @param holder SurfaceHolder
                     */
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        // Set before playVideo so that playVideo attaches this holder as the
                        // display.
                        surfaceReady.set(true);
                        // 如果此时MediaPlayer为空，则进行重新初始化和赋值
                        if (mediaPlayer != null) {
                            mediaPlayer.setDisplay(holder);
                        } else {
                            // No player means it was released by a detach or an earlier surface
                            // destruction, so a new one is built and prepared.
                            playVideo(videoUrl);
                        }
                    }
                    
                    /**
                     * Surface尺寸变化
                     *
                     * @param holder SurfaceHolder
                     */
                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    }
                    
                    /**
                     * Surface即将被销毁，此时应该回收所有资源
                     *
                     * @param holder SurfaceHolder
                     */
                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        // Stops the countdown ticks together with the player, because the surface
                        // they belong to is gone.
                        countDownHandler.removeCallbacksAndMessages(null);
                        surfaceReady.set(false);
                        releasePlayer();
                        audioSwitch.setChecked(false);
                    }
                });
            }
        }
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAdClick is forwarded only when the base click handling reports success.
                boolean ret = checkClickable(material, adData);
                if (ret)
                    if (adWrapper != null && adWrapper.adListener != null)
                        AdThreadPool.getInstance().handler.post(() ->
                            adWrapper.adListener.onAdClick());
            }
        });
    }
    
    /**
     * 点击检测
     *
     * @param material 广告素材
     * @param adData   广告
     * @return 点击成功与否
     */
    private boolean checkClickable(Material material, SAAllianceAdData adData) {
        // Delegates to the base handleAdClick and returns its result unchanged.
        return handleAdClick(material, adData, true);
    }
    
    /**
     * 发起播放请求
     *
     * @param videoUrl 视频链接
     */
    public final void playVideo(String videoUrl) {
        // 视频地址校验
        if (TextUtils.isEmpty(videoUrl)) {
            // The error is posted only when a listener exists, because reportEmptyUrl dereferences
            // adWrapper.adListener directly.
            if (adWrapper != null && adWrapper.adListener != null)
                AdThreadPool.getInstance().handler.post(() ->
                    reportEmptyUrl());
            return;
        }
        
        // 初始化MediaPlayer
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns a reused player to the idle state, so setDataSource can be called on
            // it again.
            mediaPlayer.reset();
        }
        try {
            // Cleared before preparing, so startVideo cannot start a player that is still
            // preparing.
            mediaPrepared.set(false);
            if (surfaceReady.get()) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // 静音播放
            mediaPlayer.setVolume(0f, 0f);
            // 设置音频流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(videoUrl);
            // 异步准备视频
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failing setDataSource or prepare is reported as an init error, and the listeners
            // below are still attached to the player.
            if (adWrapper != null && adWrapper.adListener != null)
                AdThreadPool.getInstance().handler.post(() ->
                    reportInitError());
        }
        
        if (mediaPlayer != null) {
            // 设置Prepared监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                /**
                 * 视频准备完成，可开启播放操作
                 *
                 * @param mediaPlayer MediaPlayer
                 */
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is set first so that the startVideo call right after it passes its
                    // prepared check and begins playback.
                    mediaPrepared.set(true);
                    startVideo(videoUrl);
                    // Starts the countdown chain handled by countDownHandler once the video is
                    // ready.
                    countDownHandler.sendEmptyMessageAtTime(0, 1000);
                }
            });
            // 设置完成监听，当视频播放完成时调用
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                /**
                 * 视频播放完成
                 *
                 * @param mediaPlayer MediaPlayer
                 */
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Only the audio switch is reset; the player is kept for a later startVideo
                    // replay.
                    audioSwitch.setChecked(false);
                }
            });
            // 设置错误监听，当视频在播放过程中发生错误时调用
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                /**
                 * 视频播放过程出错
                 *
                 * @param mediaPlayer MediaPlayer
                 * @param what 错误码
                 * @param extra 错误信息
                 * @return 是否已处理该错误
                 */
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false leaves the error unhandled, so MediaPlayer then calls the
                    // completion listener, which unchecks the audio switch.
                    mediaPrepared.set(false);
                    return false;
                }
            });
        }
    }
    
    /**
     * 开始视频播放
     *
     * @param url 视频链接
     */
    private void startVideo(String url) {
        try {
            // Used on the attach path when no player exists yet.
            if (mediaPlayer == null) {
                playVideo(url);
            } else {
                // Before preparation this call is a no-op; onPrepared calls startVideo again once
                // the player is ready.
                if (mediaPrepared.get()) {
                    // 静音播放
                    mediaPlayer.setVolume(0f, 0f);
                    // Every start rewinds to the beginning, so re-attaching replays the ad from
                    // zero.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    surfaceView.setVisibility(View.VISIBLE);
                    audioSwitch.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 回收MediaPlayer资源
     */
    private void releasePlayer() {
        // Cleared before release so a later startVideo cannot try to start a released player.
        mediaPrepared.set(false);
        if (mediaPlayer != null) {
            // stop is called only while playing, but release always runs; nulling the field lets
            // playVideo create a new player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    /**
     * 上报加载失败错误码
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    private void reportLoadFailure(String errorCode, String errorMsg) {
        // This wrapper and the next two all map to the same 100005 load error and differ only in
        // name.
        reportLoadError(100005, errorCode, errorMsg);
    }
    
    /**
     * 上报校验失败错误码
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    private void reportValidationFailure(String errorCode, String errorMsg) {
        reportLoadError(100005, errorCode, errorMsg);
    }
    
    /**
     * 上报请求失败错误码
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    private void reportPlayFailure(String errorCode, String errorMsg) {
        reportLoadError(100005, errorCode, errorMsg);
    }
    
    /**
     * 视频播放未收到URL
     */
    private void reportEmptyUrl() {
        // Reached only after the caller checked that the listener is non-null.
        adWrapper.adListener.onAdError(200005, "\u8d34\u7247\u94fe\u63a5\u4e3a\u7a7a");
    }
    
    /**
     * 播放器初始化发生未知错误
     */
    private void reportInitError() {
        adWrapper.adListener.onAdError(200006, "\u8d34\u7247\u521d\u59cb\u5316\u5931\u8d25");
    }
    
    /**
     * 根据广告样式填充View
     *
     * @param adTempId 广告样式ID
     * @param material 素材
     * @return View
     */
    public final View inflateAdView(String adTempId, Material material) {
        // bindAd turns this null into a load error.
        if (material == null) return null;
        View view = null;
        Context context = ContextUtils.getContext(activityRef);
        try {
            if ("5".equalsIgnoreCase(adTempId)) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_nmssp_stream,
                    null, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.layout_nmssp_stream,
                    null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // A missing context also yields null, and the view fields are then left unchanged.
        if (view == null || context == null) return null;
        // findViewById returns null for an id absent from the layout, which is why the listener
        // setup below checks each field.
        surfaceView = view.findViewById(R.id.sv_nm_stream_ad);
        audioSwitch = view.findViewById(R.id.cb_nm_stream_audio_switch);
        countDownText = view.findViewById(R.id.tv_nm_stream_count_down);
        checkInfoView = view.findViewById(R.id.iv_nm_stream_check_info);
        screenOrientationView = view.findViewById(R.id.iv_nm_stream_screen_orientation);
        backButton = view.findViewById(R.id.iv_nm_stream_back);
        // 设置倒计时
        countDown.set(material.getDuration());
        if (countDownText != null && countDown.get() > 0) {
            countDownText.setText(String.format(context.getResources().getString(R.string.nm_stream_count_down_tip), countDown.get()));
        }
        // 设置事件监听
        if (countDownText != null) {
            // Skipping only cancels pending countdown ticks and notifies onAdSkip; playback itself
            // is not stopped here.
            countDownText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countDownHandler.removeCallbacksAndMessages(null);
                    if (adWrapper != null && adWrapper.adListener != null)
                        AdThreadPool.getInstance().handler.post(() ->
                            adWrapper.adListener.onAdSkip());
                }
            });
        }
        if (screenOrientationView != null) {
            screenOrientationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is weakly held and may already be gone, in which case the click
                    // does nothing.
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        // 播放器全屏
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        enterFullScreen();
                    }
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        // 退出播放器全屏
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        restoreSize();
                    }
                }
            });
        }
        return view;
    }
    
    /**
     * 播放器全屏
     */
    private void enterFullScreen() {
        try {
            Context context = ContextUtils.getContext(activityRef);
            backButton.setVisibility(View.VISIBLE);
            screenOrientationView.setVisibility(View.GONE);
            // 根据屏幕尺寸调整播放器大小
            layoutParams.width = null != context ? ErrorReporter.getScreenSize(context).x : 360;
            layoutParams.height = null != context ? ErrorReporter.getScreenSize(context).y : 540;
            surfaceView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 恢复播放器大小
     */
    private void restoreSize() {
        try {
            // Swaps the button visibility that enterFullScreen set.
            screenOrientationView.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            // Resets the shared layoutParams to the accepted express size taken from params.
            layoutParams.width = params.getExpressViewAcceptedWidth();
            layoutParams.height = params.getExpressViewAcceptedHeight();
            surfaceView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
