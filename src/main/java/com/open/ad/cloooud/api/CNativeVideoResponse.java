/*
 * Holds one native video ad's bid fields, media state and tracking lists, and runs its video
 * download, impression, click and monitor reporting. The first constructor copies fields from a
 * BidResponse.NativeAd. prepareVideoSource then resolves a local video file on CAdView's thread
 * pool and reports the result through the action listener and a bound CNativeVideoView.
 * setAdImpression attaches a VisibilityChecker and a touch listener to the ad view: the first
 * visible report fires impression tracking once, and each touch-up builds a ClickInfo from the
 * stored touch coordinates and times. setAdsResponseHelper must be called before setAdImpression,
 * which uses the helper without a null check.
 */
package com.open.ad.cloooud.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.open.ad.cloooud.api.listener.CAdViewListener;
import com.open.ad.cloooud.api.listener.CNativeVideoActionListener;
import com.open.ad.cloooud.api.listener.NativeListener;
import com.open.ad.cloooud.view.CWebViewActivity;
import com.open.ad.polyunion.ClickInfo;
import com.open.ad.polyunion.AdGlobalConfig;
import com.open.ad.polyunion.AdsResponseHelper;
import com.open.ad.polyunion.VideoCacheHelper;
import com.open.ad.polyunion.AppDetailDialog;
import com.open.ad.polyunion.VisibilityChecker;
import com.open.ad.polyunion.BidResponse;
import com.open.ad.polyunion.AdLogger;
import com.open.ad.polyunion.HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CNativeVideoResponse {

	/**
	 * Material type codes stored in native_type; only NATIVE_AD_MATERIAL_TYPE_VIDEO lets
	 * prepareVideoSource proceed.
	 */
	public static final int NATIVE_AD_MATERIAL_TYPE_UNKNOWN = -1;

	public static final int NATIVE_AD_MATERIAL_TYPE_TEXT = 0;
	public static final int NATIVE_AD_MATERIAL_TYPE_BIG_IMAGE = 1;
	public static final int NATIVE_AD_MATERIAL_TYPE_SMALL_IMAGE = 2;
	public static final int NATIVE_AD_MATERIAL_TYPE_TRI_IMAGE = 3;
	public static final int NATIVE_AD_MATERIAL_TYPE_VIDEO = 4;

	public static final int NATIVE_AD_MATERIAL_TYPE_IMAGE_TEXT = 5;

	public String desc;// 广告描述
	public List<String> imageUrls;//广告素材图片url
	public long serverBackTime;// 服务器返回时间
	public int price;// 竞价广告的价格
	public NativeListener nativeListener;

	/**
	 * Defaults to image-text, so prepareVideoSource returns early until
	 * setNative_type(NATIVE_AD_MATERIAL_TYPE_VIDEO) has been called.
	 */
	public int native_type = NATIVE_AD_MATERIAL_TYPE_IMAGE_TEXT;// 广告素材类型
	// 图文广告图片，Logo等信息
	public String img_url;// 广告大图URL
	public List<String> imgUrls;// 广告小图集合
	public String logo_url;// 广告logo URL
	public String title;//广告标题

	public BidResponse.NativeAd bidData;

	/**
	 * Sets autoPlay on and sound off, unlike the field defaults that the context-only constructor
	 * keeps (autoPlay false). That constructor also leaves bidData, desc and price unset.
	 */
	public CNativeVideoResponse(Context mContext, BidResponse.NativeAd nativeAd, Bitmap frame,String videoPath) {
		this.mContext = mContext;
		this.videoFilePath = videoPath;
		this.desc = nativeAd.getDesc();
		this.price = nativeAd.getPrice();
		this.title = nativeAd.getTitle();
		this.imageUrls = nativeAd.getImageUrls();
		// Falls back to the first of imageUrls only when getImageUrl() is empty and the list is
		// non-empty; if both are empty, img_url is "".
		this.img_url = !nativeAd.getImageUrl().isEmpty() ? nativeAd.getImageUrl() : (nativeAd.getImageUrls().size() > 0 ? nativeAd.getImageUrls().get(0) : "");
		// Taken from the local clock at construction, not from the server. setAdClick passes
		// showSuccessTime minus this value, e.g. built at 1000 ms and shown at 1800 ms gives 800.
		this.serverBackTime = System.currentTimeMillis();
		frameBitmap = frame;
		autoPlay = true;
		videoVoiceOn = false;
		videoUrl = nativeAd.getVideoUrl();

		this.bidData = nativeAd;
	}

	/****************** 以下为自定义原生视频View属性信息 ****************/
	public int layoutType;// 广告显示尺寸类型
	public String videoUrl;//视频物料地址
	public Bitmap frameBitmap;//封面图帧图
	public String videoFilePath;//本地视频路径
	public int videoDuration;
	public boolean isAppAd = false;
	public boolean videoVoiceOn = false;//静音	true: 正常 false:静音 注：默认false
	public boolean autoPlay = false;// 是否自动播放

	/**
	 * Start and complete lists default to empty lists, but videoMonitorUrl starts null, so
	 * sendVideoPlayEndMonitors checks it for null.
	 */
	public List<String> startPlayMonitors = new ArrayList<String>();
	public List<String> videoMonitorUrl;
	public List<String> playCompleteMonitors = new ArrayList<String>();

	public void setNativeListener(NativeListener nativeListener) {
		this.nativeListener = nativeListener;
	}

	public int getInteractionType() {
		return interactionType;
	}

	public String getAppDetailName() {
		return appDetailName;
	}

	public String getAppDetailVersion() {
		return appDetailVersion;
	}

	public String getAppDetailDev() {
		return appDetailDev;
	}

	public String getPrivacyFile() {
		return privacyFile;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public String getAppPermission() {
		return appPermission;
	}

	/**
	 * setAdClick opens the app detail dialog when this is 2 and calls AdGlobalConfig.handleClick
	 * for any other value, including the default -1.
	 */
	public int interactionType = -1;// 2:弹出应用详情对话框
	public String appDetailName = "";
	public String appDetailVersion = "";
	public String appDetailDev = "";
	public String privacyFile = "";
	public String appIconUrl = "";
	public String appPermission = "";
	/**
	 * Set once the ad view is first reported visible. After that, setVisibility returns at once,
	 * so later setAdImpression calls do not register another checker or report again.
	 */
	public AtomicBoolean impressionAtom = new AtomicBoolean(false);

	public boolean isVideoVoiceOn() {
		return videoVoiceOn;
	}

	public void setVideoVoiceOn(boolean videoVoiceOn) {
		this.videoVoiceOn = videoVoiceOn;
	}

	public int getNative_type() {
		return native_type;
	}

	public void setNative_type(int native_type) {
		this.native_type = native_type;
	}

	public List<String> getStartPlayMonitors() {
		return startPlayMonitors;
	}

	public void setStartPlayMonitors(List<String> startPlayMonitors) {
		this.startPlayMonitors = startPlayMonitors;
	}

	public List<String> getPlayCompleteMonitors() {
		return playCompleteMonitors;
	}

	public void setPlayCompleteMonitors(List<String> playCompleteMonitors) {
		this.playCompleteMonitors = playCompleteMonitors;
	}

	public String getImg_url() {
		return img_url;
	}

	public List<String> getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public void setDialogInformation(int interactionType, String appDetailName, String appDetailVersion, String appDetailDev, String privacyFile, String appIconUrl, String appPermission) {
		this.interactionType = interactionType;
		this.appDetailName = appDetailName;
		this.appDetailVersion = appDetailVersion;
		this.appDetailDev = appDetailDev;
		this.privacyFile = privacyFile;
		this.appIconUrl = appIconUrl;
		this.appPermission = appPermission;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setimageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getServerBackTime() {
		return serverBackTime;
	}

	public void setServerBackTime(long serverBackTime) {
		this.serverBackTime = serverBackTime;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public Bitmap getFrameBitmap() {
		return frameBitmap;
	}

	public void setFrameBitmap(Bitmap frameBitmap) {
		this.frameBitmap = frameBitmap;

	}

	public int getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	public int getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
	}

	public String getVideoFilePath() {
		return videoFilePath;
	}

	public void setVideoFilePath(String videoFilePath) {
		this.videoFilePath = videoFilePath;
	}

	public boolean isAppAd() {
		return isAppAd;
	}

	public void setAppAd(boolean isAppAd) {
		this.isAppAd = isAppAd;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public List<String> getVideoMonitorUrl() {
		return videoMonitorUrl;
	}

	public void setVideoMonitorUrl(List<String> videoMonitorUrl) {
		this.videoMonitorUrl = videoMonitorUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final void showAppDialog(JSONObject jsonObject, ClickInfo clickInfo) {
		// Created lazily with mContext unless setAdImpression already built one from an Activity
		// context; no click listener is attached to the dialog.
		if (appDetailDialog == null) appDetailDialog = new AppDetailDialog(mContext);
		appDetailDialog.setAppInfo(appDetailName, appDetailVersion, appDetailDev, privacyFile, appIconUrl, appPermission).setClickData(jsonObject, clickInfo).setListener((CAdViewListener) null).show();
	}

	// Events implement start
	public long down_time;
	public long up_time;
	public float down_x;
	public float down_y;
	public float up_x;
	public float up_y;

	public long showSuccessTime;

	/**
	 * Returns true for every action, so the view consumes the whole gesture. Only ACTION_UP
	 * triggers a click, with no check on how far the finger moved.
	 */
	public final boolean handleTouch(Context context, View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.down_x = event.getX();
				this.down_y = event.getY();
				this.down_time = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				this.up_x = event.getX();
				this.up_y = event.getY();
				this.up_time = System.currentTimeMillis();
				setAdClick(context);

				break;
		}
		return true;
	}

	public String bidId;
	public AdsResponseHelper adsResponseHelper;
	public Context mContext;
	public String searchId = "";
	public View impressionView;
	public VisibilityChecker visibilityChecker;
	public AppDetailDialog appDetailDialog;

	public final String getSearchId() {
		return searchId;
	}

	public final AdsResponseHelper getAdsResponseHelper() {
		return adsResponseHelper;
	}

	public CNativeVideoView mNativeVideoView;

	public CNativeVideoActionListener nativeVideoActionListener;

	/**
	 * Set true before the background work starts, so a failed download is not retried by later
	 * prepareVideoSource calls.
	 */
	public boolean sourcePrepared = false;

	public CNativeVideoResponse(Context context) {
		this.mContext = context;
	}

	public void bindNativeVideoView(CNativeVideoView videoView) {
		mNativeVideoView = videoView;
	}

	/**
	 * Returns a new no-op listener on each call when none is set, so prepareVideoSource can fire
	 * callbacks without null checks.
	 */
	public CNativeVideoActionListener getmNativeVideoActionListener() {
		return nativeVideoActionListener != null ? nativeVideoActionListener : new CNativeVideoActionListener() {
			@Override
			public void onVideoSourceSuccess() {

			}

			@Override
			public void onVideoSourceFailed(String error) {

			}

			@Override
			public void onVideoReadyPlay() {

			}

			@Override
			public void onVideoStartPlay() {

			}

			@Override
			public void onVideoPlayPause() {

			}

			@Override
			public void onVideoResumePlay() {

			}

			@Override
			public void onVideoPlayComplete() {

			}

			@Override
			public void onVideoError(String error) {

			}

			@Override
			public void onAdShow() {

			}

			@Override
			public void onAdClick(String arg0) {

			}
		};
	}

	public void setNativeVideoActionListener(CNativeVideoActionListener listener) {
		this.nativeVideoActionListener = listener;
	}

	/**
	 * Synchronized so two threads cannot both pass the sourcePrepared check and start two
	 * downloads.
	 */
	public synchronized void prepareVideoSource() {
		if (sourcePrepared) return;

		if (native_type != NATIVE_AD_MATERIAL_TYPE_VIDEO) {
			AdLogger.debug("图文类原生广告请勿调用该接口");
			return;
		}

		sourcePrepared = true;
		// Listener callbacks and prepareVideoViewPlay below run on the pool thread that executes
		// this Runnable, not on the caller's thread.
		CAdView.MTHREADPOOL.execute(new Runnable() {
			@TargetApi(14)
			@Override
			public void run() {
				if (AdGlobalConfig.isNotEmpty(videoUrl)) {
					// The cache key hashes searchId joined with videoUrl, so the same URL under a
					// different search id maps to a different file.
					HashMap<File, Boolean> cache = VideoCacheHelper.getCachedVideoFile(mContext, HashUtil.hash(getSearchId() + videoUrl));

					AdLogger.debug("get VideoFile");
					if (cache != null) {
						Set<File> keyset = cache.keySet();
						// Exactly one file entry is expected; an empty map or several entries
						// count as failure.
						if (keyset != null && keyset.size() == 1) {
							for (File f : keyset) {
								// A false flag means the file still has to be fetched, so the
								// video is downloaded into that file's own directory and name.
								if (!cache.get(f)) {

									if (AdGlobalConfig.downloadFile(videoUrl, f.getParentFile().getAbsolutePath(), f.getName())) {
										setVideoFilePath(f.getAbsolutePath());
										// Only this freshly downloaded branch asks the bound view
										// to prepare playback; the already-cached branch below
										// only notifies the listener.
										if (mNativeVideoView != null) mNativeVideoView.prepareVideoViewPlay();
										getmNativeVideoActionListener().onVideoSourceSuccess();
									} else {
										getmNativeVideoActionListener().onVideoSourceFailed("video download failed");
									}

								} else {
									setVideoFilePath(f.getAbsolutePath());
									getmNativeVideoActionListener().onVideoSourceSuccess();
								}
							}
						} else {
							getmNativeVideoActionListener().onVideoSourceFailed("video file error!!!");
						}
					} else {
						getmNativeVideoActionListener().onVideoSourceFailed("video file error!!!");
					}
				} else {
					getmNativeVideoActionListener().onVideoSourceFailed("video url is null");
				}
			}
		});

	}

	/**
	 * 发送视频开始播放的监控
	 */
	public void sendStartPlayMonitors() {
		// Each URL has its macros replaced, and results that come out empty are skipped. An
		// exception stops the remaining URLs, and it is logged, not thrown.
		try {
			if (startPlayMonitors != null && startPlayMonitors.size() > 0) {
				for (int i = 0; i < startPlayMonitors.size(); i++) {
					String destUrl = startPlayMonitors.get(i);
					destUrl = AdGlobalConfig.replaceMacros(mContext, destUrl);
					if (AdGlobalConfig.isNotEmpty(destUrl)) AdGlobalConfig.sendRequest(mContext, destUrl, false);
				}
			}
		} catch (Exception e) {
			AdLogger.error(e);
		}
	}

	/**
	 * 发送视频播放完成的监控
	 */
	public void sendPlayCompleteMonitors() {
		// Same flow as sendStartPlayMonitors, applied to playCompleteMonitors.
		try {
			if (playCompleteMonitors != null && playCompleteMonitors.size() > 0) {
				for (int i = 0; i < playCompleteMonitors.size(); i++) {
					String destUrl = playCompleteMonitors.get(i);
					destUrl = AdGlobalConfig.replaceMacros(mContext, destUrl);
					if (AdGlobalConfig.isNotEmpty(destUrl)) AdGlobalConfig.sendRequest(mContext, destUrl, false);
				}
			}
		} catch (Exception e) {
			AdLogger.error(e);
		}
	}

	/**
	 * 发送视频播放的监控
	 */
	public void sendVideoPlayEndMonitors(int playPhase, boolean completed, int startTime, int endTime) {
		try {
			List<String> videoMonitors = getVideoMonitorUrl();
			if (videoMonitors != null) {
				for (int i = 0; i < videoMonitors.size(); i++) {
					// The completion flag is sent as 1 when completed is true and 2 otherwise.
					// Duration and layout type come from the current fields, so they should be set
					// before playback ends.
					String monitorUrl = videoMonitors.get(i), destUrl = AdGlobalConfig.buildVideoMonitorUrl(monitorUrl, getVideoDuration(), getLayoutType(), playPhase, completed ? 1 : 2, startTime, endTime);
					AdLogger.debug("NativeVideo HttpGet VideoMonitor：" + destUrl);
					AdGlobalConfig.sendRequest(mContext, destUrl, false);
				}
			}
		} catch (Exception e) {
			AdLogger.error(e);
		}
	}

	/**
	 * 用户发生点击的回调接口
	 */
	public String setAdClick(Context context) {
		// Returns handleClick's result. It returns "" when the click data is null, when the dialog
		// is shown instead, or when any step throws; a missing helper is caught here.
		try {
			JSONObject jsonObject = getAdsResponseHelper().getClickData();

			if (jsonObject != null) {

				// The listener is told before click monitors are reported or the click is handled.
				if (nativeListener != null) nativeListener.onAdClick();

				// Width and height are 0 when no impression view has been set. Without
				// setAdImpression, showSuccessTime is 0, so the last value is negative.
				ClickInfo clickInfo = new ClickInfo(bidId, (int) down_x, (int) down_y, (int) up_x, (int) up_y, impressionView != null ? impressionView.getWidth() : 0, impressionView != null ? impressionView.getHeight() : 0, up_time - down_time, showSuccessTime - serverBackTime);

				AdGlobalConfig.reportClick(context, bidData.getClickMonitors(), price + "", clickInfo);

				if (interactionType != 2) {
					return AdGlobalConfig.handleClick(context, jsonObject, price + "", clickInfo);
				} else showAppDialog(jsonObject, clickInfo);

			}
		} catch (Exception e) {
			AdLogger.error(e);
		}
		return "";
	}

	public void setAdImpression(View view, Context context) {
		if (view != null) {
			// Registers visibility with mContext rather than the context argument; the touch
			// listener and dialog below use the argument instead.
			setVisibility(mContext, view);

			impressionView = view;
			showSuccessTime = System.currentTimeMillis();

			// Replaces any touch listener already on the view, so every touch goes to handleTouch
			// and each ACTION_UP calls setAdClick.
			view.setOnTouchListener((view1, motionEvent) -> handleTouch(context, view1, motionEvent));

			// The dialog is prebuilt only for an Activity context; otherwise showAppDialog builds
			// one later from mContext.
			if (context != null && context instanceof Activity && appDetailDialog == null)
				appDetailDialog = new AppDetailDialog(context);
		}
		// Runs even when view is null, so the helper's impression is reported without visibility
		// tracking.
		getAdsResponseHelper().onImpression(mContext);
	}

	public void setVisibility(Context context, final View adView) {
		try {
			// Once an impression has been recorded, no new checker is created.
			if (impressionAtom.get()) return;
			visibilityChecker = new VisibilityChecker(context.getApplicationContext());
			visibilityChecker.addView(adView, 0, null);
			visibilityChecker.setOnVisibilityChangedListener(new VisibilityChecker.OnVisibilityChangedListener() {

				@Override
				public void onVisibilityChanged(List<View> visiableViews, List<View> invisiableViews) {
					if (visiableViews != null) {
						try {
							for (int index = 0; index < visiableViews.size(); index++) {
								// Matches by identity. The checker is removed and then released
								// before anything else, so onAdShow and reportImpression fire once
								// for this view.
								if (visiableViews.get(index) == adView && visibilityChecker != null) {
									visibilityChecker.removeView(adView);
									impressionAtom.set(true);
									if (nativeListener != null) nativeListener.onAdShow();

									// Size is read at the moment of visibility, so it reflects the
									// laid-out view.
									AdGlobalConfig.reportImpression(mContext, bidData.getImpressionMonitors(), bidId, price + "", adView.getWidth(), adView.getHeight());

									releaseVisibilityChecker();
								}
							}
						} catch (Throwable th) {
							th.printStackTrace();
						}
					}
				}
			});

		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Setting the field to null also stops any listener call still in flight from matching,
	 * because that check requires a non-null checker.
	 */
	public final void releaseVisibilityChecker() {
		if (visibilityChecker != null) {
			visibilityChecker.destroy();
			visibilityChecker = null;
		}
	}

	/**
	 * Opens the URL in CWebViewActivity under the extra key "WEB_URL_KEY", which that activity is
	 * expected to read.
	 */
	public void skipWebpage(Context context, String targetUrl) {
		Intent intent = new Intent(context, CWebViewActivity.class);
		intent.putExtra("WEB_URL_KEY", targetUrl);
		context.startActivity(intent);
	}

	/**
	 * Values for play_type, which starts at first play; the shown code only stores and returns it.
	 */
	public static final int NATIVEVIDEO_PLAY_TYPE_FIRSTPLAY = 1;//第一次播放
	public static final int NATIVEVIDEO_PLAY_TYPE_RESUMEPLAY = 2;//继续播放
	public static final int NATIVEVIDEO_PLAY_TYPE_REPLAY = 3;//重新播放-->（第二次包括以后）


	public int play_type = NATIVEVIDEO_PLAY_TYPE_FIRSTPLAY;

	public int getPlay_type() {
		return play_type;
	}

	public void setPlay_type(int play_type) {
		this.play_type = play_type;
	}

	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	public void setAdsResponseHelper(AdsResponseHelper adsResponseHelper) {
		this.adsResponseHelper = adsResponseHelper;
	}

}
