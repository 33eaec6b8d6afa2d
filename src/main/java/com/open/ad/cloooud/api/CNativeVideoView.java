/*
 * Plays a native ad video inside a frame that stacks a TextureView, a cover image showing the
 * response's frame bitmap, a centered play button, a voice toggle and a replay overlay.
 * setVideoSource binds a CNativeVideoResponse, resets any player and posts prepareVideoThread on
 * the main-thread handler. Once the TextureView has a surface and the video file is on disk,
 * initMediaPlayer builds a MediaPlayer and prepares it asynchronously. The player's listeners then
 * drive the view: rendering start hides the cover and overlay, completion marks play type 3 and
 * builds a fresh player behind the replay overlay, and errors release the player. Started players
 * are registered with NativeVideoManager, which can pause them through a callback.
 */
package com.open.ad.cloooud.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.open.ad.R;
import com.open.ad.cloooud.api.listener.CVideoPlayListener;
import com.open.ad.polyunion.AdGlobalConfig;
import com.open.ad.polyunion.AdLogger;
import com.open.ad.polyunion.NativeVideoManager;
import com.open.ad.polyunion.SdkInitHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Needs API 14, the level at which TextureView and MediaPlayer.setSurface exist.
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CNativeVideoView extends FrameLayout {
    public TextureView textureView;
    public Surface surface;
    /**
     * Set to true in initViews just before the surface listener is registered, and set back to
     * false when a surface becomes available. prepareVideoThread builds a player only while it is
     * false, so no player is created before the first onSurfaceTextureAvailable.
     */
    public AtomicBoolean surfaceListenerBound = new AtomicBoolean(false);
    public MediaPlayer mediaPlayer;
    public ImageView coverImage;
    public ImageView playButton;
    /**
     * When true, updateLayoutSize leaves the video and cover at their MATCH_PARENT size instead of
     * fitting them to the bitmap's aspect ratio.
     */
    public boolean fixedSize;
    public ImageView voiceButton;

    /**
     * One params object shared by the TextureView and the cover image, so resizing it in
     * updateLayoutSize moves both together.
     */
    public FrameLayout.LayoutParams videoLayoutParams;
    public String videoFilePath;
    public String videoUrl;
    public String imageUrl;
    public CNativeVideoResponse videoResponse;
    public Bitmap frameBitmap;
    public boolean autoPlay = false;
    /**
     * 1 by default, 2 after a pause, and 3 once the response is marked complete; it is passed to
     * the play-end monitors and chooses between the play button and the replay overlay in
     * releasePlayer.
     */
    public int playType = 1;
    /**
     * Seconds already reported as watched; pauses store getCurrentPosition() / 1000 here, so 12500
     * ms becomes 12.
     */
    public int playPosition = 0;
    /**
     * Bound to the main looper, so prepareVideoThread and every retry run on the UI thread, where
     * the views and the player fields are touched.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A play request made before preparation finished; onPrepared starts the player and clears it.
     */
    public boolean shouldAutoPlay = false;
    /**
     * Last measured size, compared in onLayout so updateLayoutSize runs only when the size really
     * changes.
     */
    public int viewWidth;
    public int viewHeight;
    public boolean isVoiceOn = false;
    public RelativeLayout overlayLayout;
    public TextView actionText;
    /**
     * Volume applied to both channels while the voice is on; with the voice off, the volume is 0.
     */
    public float voiceVolume = 1.0f;
    public CVideoPlayListener mPlayListener;

    public CNativeVideoView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The fixed-size flag is set after initViews. This is harmless because only updateLayoutSize
     * reads it, and that runs later, from onLayout or setVideoSource.
     */
    public CNativeVideoView(Context context, boolean fixedSize) {
        super(context);
        initViews(context);
        this.fixedSize = fixedSize;
    }

    public CNativeVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CNativeVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Returns the view to its idle state: the player is unregistered, stopped and released, and
     * the playback fields are reset. The play type is reread from the response, so a response
     * marked 3 by completionListener shows the replay overlay instead of the play button. Without
     * a local file, neither the play button nor the overlay shown here appears.
     */
    public final void releasePlayer() {
        try {
            // Unregisters before release so that NativeVideoManager no longer holds a player that
            // is about to be freed. mediaPlayer may still be null at this point.
            NativeVideoManager.getInstance().removePlayer(mediaPlayer);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playPosition = 0;
            shouldAutoPlay = false;
            // Clearing isPrepare lets prepareVideoThread build a new player and makes playVideo
            // defer through shouldAutoPlay.
            isPrepare = false;
            playType = videoResponse != null ? videoResponse.getPlay_type() : 1;

            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }
            if (playButton != null) {
                if (AdGlobalConfig.isFileExists(videoFilePath)) {
                    if (playType == 3){
                        playButton.setVisibility(View.INVISIBLE);
                        showReplayOverlay();
                    }else {
                        playButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    playButton.setVisibility(View.INVISIBLE);
                }
            }
            if (voiceButton != null) {
                voiceButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AdLogger.error(e);
        }
    }

    /**
     * Aspect-fits the video and cover to the frame bitmap within the measured view. Example with a
     * 1280x720 bitmap (ratio 1.78): a 1080x1080 view is narrower, so the height becomes 1080 /
     * 1.78 = 607 and the frame is centered vertically. A 1920x600 view (ratio 3.2) is wider, so
     * the width becomes 600 * 1.78 = 1066 and the frame is centered horizontally.
     */
    public final void updateLayoutSize() {
        try {
            if (frameBitmap != null && viewWidth > 0 && viewHeight > 0 && !fixedSize) {
                float widthRatio = (float) frameBitmap.getWidth() / (float) frameBitmap.getHeight();
                int videoWidth = viewWidth;
                int videoHeight = viewHeight;
                // A view at least as wide as the bitmap's ratio is limited by its height; a
                // narrower view is limited by its width.
                if ((float) videoWidth / (float) videoHeight >= widthRatio) {
                    videoWidth = (int) ((float) videoHeight * widthRatio);
                    videoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    videoHeight = (int) ((float) videoWidth / widthRatio);
                    videoLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                }
                videoLayoutParams.width = videoWidth;
                videoLayoutParams.height = videoHeight;
                AdLogger.debug("requestUpdate---------updateViewLayout---------w: " + videoWidth + "-----h: " + videoHeight);
                // updateViewLayout is posted rather than called directly, because this method runs
                // from onLayout and changing child layout during a layout pass would not take
                // effect until the next one.
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewLayout(textureView, videoLayoutParams);
                        updateViewLayout(coverImage, videoLayoutParams);
                    }
                });
            }
        } catch (Exception e) {
            AdLogger.error(e);
        }
    }

    /**
     * Before building a player, it waits for the local file, no completed preparation, no existing
     * player, and a surface. Without a surface it re-posts itself every 200 ms while attached, and
     * the removeCallbacks call keeps at most one retry pending.
     */
    public Runnable prepareVideoThread = new Runnable() {
        @Override
        public void run() {
            // isPrepare stops a second build while a prepared player already exists. The file
            // check means nothing is built until the local file is present.
            if (!isPrepare && AdGlobalConfig.isFileExists(videoFilePath)) {
                // Surface not ready yet, retry shortly
                if (surface == null && mHandler != null && !isDetachedFromWindow) {
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, 200);
                    return;
                }
                // Reached with a null surface only when the view is detached; then nothing is
                // built, and onAttachedToWindow reposts this runnable.
                if (surface != null && !surfaceListenerBound.get() && mediaPlayer == null) {
                    initMediaPlayer();
                }
            }
        }
    };

    /**
     * The end-of-play path: it reports the full watched range, notifies both listeners, and marks
     * the response as play type 3. It then releases the player and reposts preparation so that the
     * replay overlay's play tap finds a freshly prepared player.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            if (videoResponse != null) {
                AdLogger.info("Mediaplayer----------------onCompletion");
                videoResponse.sendVideoPlayEndMonitors(playType, autoPlay, playPosition, videoResponse.getVideoDuration());
                videoResponse.sendPlayCompleteMonitors();
                mPlayListener.onVideoPlayEnd();
                videoResponse.getmNativeVideoActionListener().onVideoPlayComplete();
                // Must come before releasePlayer, which reads the play type from the response to
                // decide whether to show the replay overlay.
                videoResponse.setPlay_type(3);
            }
            releasePlayer();
            if (mHandler != null){
                mHandler.removeCallbacks(prepareVideoThread);
                mHandler.post(prepareVideoThread);
            }
        }
    };

    /**
     * Marks the player as ready, and if the response has no duration yet, fills it in seconds, so
     * 30500 ms is stored as 30. A play request made while preparing is honoured here, and the
     * started player is registered for external pauses.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            AdLogger.debug("MediaPlayer.OnPreparedListener onPreparedListener---onPrepared");
            isPrepare = true;
            if (videoResponse != null && videoResponse.getVideoDuration() <= 0 && mediaPlayer != null) {
                videoResponse.setVideoDuration(mediaPlayer.getDuration() / 1000);
            }
            if (videoResponse != null) {
                videoResponse.getmNativeVideoActionListener().onVideoReadyPlay();
            }
            playPosition = 0;
            if (mediaPlayer != null && shouldAutoPlay) {
                shouldAutoPlay = false;
                mediaPlayer.start();
                registerPauseListener();
            }
        }
    };

    /**
     * On the first rendered frame, the cover and overlay are hidden so the video shows through,
     * and the start callbacks and start monitors are sent. Returning false leaves other info codes
     * unhandled.
     */
    public MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer player, int i, int i1) {
            AdLogger.info("MediaPlayer.OnInfoListener----onInfo: i: " + i);
            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (coverImage != null) {
                    coverImage.setVisibility(View.INVISIBLE);
                }
                if (overlayLayout != null){
                    overlayLayout.setVisibility(View.INVISIBLE);
                }
                if (videoResponse != null) {
                    videoResponse.getmNativeVideoActionListener().onVideoStartPlay();
                    mPlayListener.onVideoPlayStart();
                    videoResponse.sendStartPlayMonitors();
                }
            }
            return false;
        }
    };

    /**
     * Reports the framework what and extra codes to the action listener. Returning true tells
     * MediaPlayer the error was handled, so OnCompletionListener is not called afterwards.
     */
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int i, int i1) {
            if (videoResponse != null) {
                videoResponse.getmNativeVideoActionListener().onVideoError("MediaPlayer--onError: " + i + "-" + i1);
            }
            // stop() throws in the Error state, so the errored player is released here and
            // releasePlayer only resets the view.
            NativeVideoManager.getInstance().removePlayer(player);
            // The field is cleared only when the errored player is the current one, so that
            // releasePlayer does not stop a player that was already released.
            if (player == mediaPlayer) {
                mediaPlayer = null;
            }
            player.release();
            releasePlayer();
            return true;
        }
    };

    /**
     * Uses the local file if it exists, otherwise the remote URL, and binds it to the current
     * surface before prepareAsync. The result arrives later on preparedListener or errorListener.
     * The volume is set after prepareAsync, which MediaPlayer allows while preparing.
     */
    public final void initMediaPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            String playPath = AdGlobalConfig.isFileExists(videoFilePath) ? videoFilePath : videoUrl;
            mediaPlayer.setDataSource(playPath);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            mediaPlayer.setVolume(isVoiceOn ? voiceVolume : 0.0f, isVoiceOn ? voiceVolume : 0.0f);
        } catch (Exception e) {
            // Drops the half-built player so the mediaPlayer == null check lets a later run retry.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (videoResponse != null) {
                videoResponse.getmNativeVideoActionListener().onVideoError("Mediaplayer初始化错误");
            }
            AdLogger.error(e);
        }
    }

    /**
     * Builds the child views in z-order: video, cover, play button, voice toggle, then the overlay
     * (created hidden). Sizes are converted from dp using the display density, so a 35 dp button
     * is 70 px at density 2.
     */
    public final void initViews(Context context) {
        DisplayMetrics displayMetrics = SdkInitHelper.getDisplayMetrics(context);
        float density = displayMetrics.density;
        this.textureView = new TextureView(context);
        coverImage = new ImageView(context);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.c_union_play_video);
        LayoutParams playButtonParams = new LayoutParams(
                (int) (35 * density), (int) (35 * density));
        playButtonParams.gravity = Gravity.CENTER;
        playButton.setLayoutParams(playButtonParams);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current voice setting is passed on, so a tap neither mutes nor unmutes the
                // video.
                playVideo(isVoiceOn);
            }
        });

        addView(this.textureView);
        addView(coverImage);
        addView(playButton);

        LayoutParams voiceParams = new LayoutParams(
                (int) (41 * density), (int) (28.5 * density));

        voiceButton = new ImageView(context);
        // isVoiceOn is still false here during construction, so the toggle starts with the muted
        // icon until playVideo updates it.
        voiceButton.setImageResource(isVoiceOn ? R.drawable.c_union_list_voice_on : R.drawable.c_union_list_voice_off);
        int padding = (int) (8 * density);
        voiceButton.setPadding(padding, padding, padding * 2, padding);
        voiceParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        voiceButton.setLayoutParams(voiceParams);
        // The icon is swapped using the old value before setVoiceOn flips the flag, so the icon
        // and the volume stay in agreement.
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoiceOn) {
                    voiceButton.setImageResource(R.drawable.c_union_list_voice_off);
                } else{
                    voiceButton.setImageResource(R.drawable.c_union_list_voice_on);
                }
                setVoiceOn(!isVoiceOn);
            }
        });
        addView(voiceButton);
        voiceButton.setVisibility(INVISIBLE);

        // Creates the overlay once during construction so that overlayLayout is never null
        // afterwards, then hides it at once.
        showReplayOverlay();
        overlayLayout.setVisibility(INVISIBLE);

        videoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoLayoutParams.gravity = Gravity.CENTER;
        this.textureView.setLayoutParams(videoLayoutParams);
        coverImage.setLayoutParams(videoLayoutParams);
        coverImage.setAdjustViewBounds(true);
        setClickable(true);

        // getAndSet makes sure the surface listener is registered only once, and leaves the flag
        // true so preparation waits for onSurfaceTextureAvailable.
        if (!surfaceListenerBound.getAndSet(true)) {
            this.textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * Position in milliseconds as reported by MediaPlayer, or -1 when there is no player.
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return -1;
        } else {
            return mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Prefers the duration stored on the response. When that is missing or not positive, it falls
     * back to MediaPlayer's own duration; it returns -1 when neither gives a positive value.
     */
    public int getVideoDuration() {
        int videoDuration = videoResponse != null ? videoResponse.getVideoDuration() : -1;
        if (videoDuration <= 0) {
            if (mediaPlayer == null) {
                return -1;
            }
            videoDuration = mediaPlayer.getDuration();
            if (videoDuration <= 0) {
                return -1;
            }
        }
        return videoDuration;
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        } else {
            return mediaPlayer.isPlaying();
        }
    }

    /**
     * Starts true so that the surface retry loop in prepareVideoThread stays idle until the view
     * is attached.
     */
    public boolean isDetachedFromWindow = true;

    public boolean isPrepare = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching restarts preparation; removeCallbacks before post keeps at most one pending
        // run.
        isDetachedFromWindow = false;
        mHandler.removeCallbacks(prepareVideoThread);
        mHandler.post(prepareVideoThread);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetachedFromWindow = true;
        // Only stops pending preparation runs; an existing player is released through surface
        // destruction, not here.
        mHandler.removeCallbacks(prepareVideoThread);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int currentViewWidth = getMeasuredWidth();
        int currentViewHeight = getMeasuredHeight();
        // The layout is recomputed only on a real size change. This avoids the posted
        // updateViewLayout causing another layout that would post it again.
        if (viewWidth != currentViewWidth || viewHeight != currentViewHeight) {
            viewWidth = currentViewWidth;
            viewHeight = currentViewHeight;
            updateLayoutSize();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Last window visibility seen; starting at INVISIBLE makes the first VISIBLE change restart
     * preparation.
     */
    public int visbile = INVISIBLE;

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Preparation is reposted only on a change from not visible to visible, not on repeated
        // VISIBLE calls.
        if (visbile != VISIBLE && visibility == VISIBLE){
            mHandler.removeCallbacks(prepareVideoThread);
            mHandler.post(prepareVideoThread);
        }
        visbile = visibility;
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Always cancels a pending autoplay, but does the rest only while playing. It reports the
     * range from playPosition to the current second and moves playPosition forward, so the next
     * report starts where this one ended. Unregistering stops NativeVideoManager from pausing this
     * player again.
     */
    public void pauseVideo() {
        AdLogger.info("NativeVideoView----------------pauseVideo");
        shouldAutoPlay = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playButton != null){
                playButton.setVisibility(VISIBLE);
            }
            if (videoResponse != null) {
                videoResponse.sendVideoPlayEndMonitors(playType, autoPlay, playPosition, mediaPlayer.getCurrentPosition() / 1000);
                videoResponse.getmNativeVideoActionListener().onVideoPlayPause();
                mPlayListener.onVideoPlayPause();
            }
            playPosition = mediaPlayer.getCurrentPosition() / 1000;
            playType = 2;
            NativeVideoManager.getInstance().removePlayer(mediaPlayer);
        }
    }

    /**
     * Hides the play controls and records the voice choice. If the player isn't prepared, it sets
     * shouldAutoPlay so that onPrepared starts playback. Otherwise it starts the paused or idle
     * player and registers it with NativeVideoManager.
     */
    public void playVideo(boolean isVoiceOn) {
        if (playButton != null) {
            playButton.setVisibility(View.INVISIBLE);
        }
        if (overlayLayout != null){
            overlayLayout.setVisibility(View.INVISIBLE);
        }
        this.isVoiceOn = isVoiceOn;
        if (voiceButton != null) {
            voiceButton.setImageResource(isVoiceOn ? R.drawable.c_union_list_voice_on : R.drawable.c_union_list_voice_off);
        }
        if (!isPrepare){
            shouldAutoPlay = true;
            AdLogger.debug("playVideo------is not Prepared");
        }else if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            registerPauseListener();
        }
    }

    /**
     * Posted to the main thread so it can be called from any thread. It rereads the file path from
     * the response, which lets a file that has just been downloaded pass the existence check in
     * prepareVideoThread. The play button is left hidden when autoplay is already pending.
     */
    public void prepareVideoViewPlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoResponse != null) {
                    videoFilePath = videoResponse.getVideoFilePath();
                }
                if (playButton != null) {
                    if (!shouldAutoPlay){
                        playButton.setVisibility(View.VISIBLE);
                    }
                }
                if (!isDetachedFromWindow && mHandler != null){
                    mHandler.removeCallbacks(prepareVideoThread);
                    mHandler.post(prepareVideoThread);
                }
            }
        });

    }

    /**
     * Owns the Surface built from the TextureView's texture. Becoming available only stores it and
     * clears the flag; the pending 200 ms retry in prepareVideoThread then builds the player.
     */
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            surface = new Surface(surfaceTexture);
            surfaceListenerBound.set(false);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // The old Surface is kept so it can be released after the player that renders into it
            // is gone.
            Surface oldSurface = surface;
            try {
                surface = null;
                if (mediaPlayer != null){
                    int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    // Reports a play-end range only when playback moved past the last reported
                    // second, for example from 5 to 9 seconds, so a destroyed but idle view sends
                    // nothing.
                    if (currentPosition > playPosition){
                        videoResponse.sendVideoPlayEndMonitors(playType, autoPlay, playPosition, currentPosition);
                    }
                }
                releasePlayer();
            } catch (Exception e) {
                AdLogger.error(e);
            }
            if (oldSurface != null) {
                oldSurface.release();
            }
            // Returning true lets the TextureView release the SurfaceTexture itself, since nothing
            // renders into it any more.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * Registers the current player with NativeVideoManager. The callback acts only if it still
     * refers to this view's current player and that player is playing. It then pauses, shows the
     * play button, reports the watched range and advances playPosition, like pauseVideo.
     */
    public final void registerPauseListener() {
        NativeVideoManager.getInstance().addPlayer(mediaPlayer, new NativeVideoManager.OnPauseListener() {
            @Override
            public void onPause(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        if (playButton != null){
                            playButton.setVisibility(View.VISIBLE);
                        }
                        if (videoResponse != null) {
                            AdLogger.info("Mediaplayer----------------NativeVideoManager--onPause");
                            videoResponse.sendVideoPlayEndMonitors(playType, autoPlay, playPosition, mediaPlayer.getCurrentPosition() / 1000);
                            videoResponse.getmNativeVideoActionListener().onVideoPlayPause();
                        }
                        playPosition = mediaPlayer.getCurrentPosition() / 1000;
                        playType = 2;
                    }
                }
            }
        });
    }

    /**
     * Binds a new ad response. Without a response or a frame bitmap, nothing changes. It copies
     * the paths, voice and autoplay flags, resets any previous player, resizes to the bitmap, and
     * reposts preparation. Autoplay is requested only when the response has not already finished
     * playing, play type 3.
     */
    public void setVideoSource(CNativeVideoResponse videoResponse, CVideoPlayListener playListener) {
        if (videoResponse == null) {
            return;
        }
        Bitmap frameBitmap = videoResponse.getFrameBitmap();
        if (frameBitmap == null) {
            return;
        }
        this.frameBitmap = frameBitmap;
        this.videoResponse = videoResponse;
        this.mPlayListener = playListener;
        // Gives the response a reference back to this view.
        videoResponse.bindNativeVideoView(this);
        videoFilePath = videoResponse.getVideoFilePath();
        videoUrl = videoResponse.getVideoUrl();
        imageUrl = videoResponse.getImg_url();
        if (coverImage != null) {
            coverImage.setImageBitmap(frameBitmap);
        }
        isVoiceOn = videoResponse.isVideoVoiceOn();
        autoPlay = videoResponse.isAutoPlay();
        releasePlayer();
        updateLayoutSize();
        if (mHandler != null) {
            mHandler.removeCallbacks(prepareVideoThread);
            mHandler.post(prepareVideoThread);
        }
        if (autoPlay && videoResponse.getPlay_type() != 3) {
            // releasePlayer just cleared isPrepare, so this only sets shouldAutoPlay; playback
            // starts in onPrepared.
            playVideo(isVoiceOn);
        }
    }

    /**
     * Changes only the flag when there is no player; initMediaPlayer applies it when the next
     * player is built.
     */
    public void setVoiceOn(boolean isVoiceOn) {
        this.isVoiceOn = isVoiceOn;
        if (mediaPlayer != null) {
            if (isVoiceOn) {
                mediaPlayer.setVolume(voiceVolume, voiceVolume);
            } else {
                mediaPlayer.setVolume(0.0f, 0.0f);
            }
        }
    }

    /**
     * Builds the dimmed overlay lazily, with a centered action button that reports an ad click and
     * a bottom-right replay control that calls playVideo. Later calls only re-add the overlay if
     * it has no parent, refresh the action label from the current response, and show it.
     */
    public final void showReplayOverlay(){
        if (overlayLayout == null){
            DisplayMetrics displayMetrics = SdkInitHelper.getDisplayMetrics(getContext());
            float density = displayMetrics.density;

            overlayLayout = new RelativeLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            overlayLayout.setLayoutParams(layoutParams);
            overlayLayout.setBackgroundColor(Color.parseColor("#70000000"));

            RelativeLayout clickContainer = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams layoutParams_clickContainer = new RelativeLayout.LayoutParams((int)(81.5*density), (int)(27*density));
            layoutParams_clickContainer.addRule(RelativeLayout.CENTER_IN_PARENT);
            clickContainer.setLayoutParams(layoutParams_clickContainer);
            clickContainer.setBackgroundResource(R.drawable.c_union_list_video_btnback);
            actionText = new TextView(getContext());
            actionText.setSingleLine();
            actionText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            String text = "查看详情";
            // App ads get a different action label from the default one.
            if (videoResponse != null && videoResponse.isAppAd()){
                text = "立即下载";
            }
            actionText.setText(text);
            // Pixel sizes scaled by density make the text 15 dp; the user's font scale is not
            // applied.
            actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (15 * density));
            actionText.setTextColor(Color.parseColor("#F4F5F5"));
            RelativeLayout.LayoutParams layoutParams_actionText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_actionText.addRule(RelativeLayout.CENTER_IN_PARENT);
            clickContainer.addView(actionText,layoutParams_actionText);
            overlayLayout.addView(clickContainer);

            LinearLayout view_replay = new LinearLayout(getContext());
            RelativeLayout.LayoutParams layoutParams_view_replay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_view_replay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams_view_replay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            view_replay.setLayoutParams(layoutParams_view_replay);
            int padding_replay = (int)(8*density);
            view_replay.setPadding(padding_replay,padding_replay,padding_replay,padding_replay);
            view_replay.setOrientation(LinearLayout.HORIZONTAL);
            view_replay.setGravity(Gravity.CENTER_VERTICAL);
            ImageView replay_img = new ImageView(getContext());
            replay_img.setImageResource(R.drawable.c_union_list_replay);
            LinearLayout.LayoutParams layoutParams_img = new LinearLayout.LayoutParams((int)(12*density),(int)(12.5*density));
            replay_img.setLayoutParams(layoutParams_img);
            layoutParams_img.setMargins(0,0,padding_replay,0);
            view_replay.addView(replay_img);
            TextView replay_text = new TextView(getContext());
            replay_text.setSingleLine();
            replay_text.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            replay_text.setText("重播");
            replay_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (14 * density));
            replay_text.setTextColor(Color.parseColor("#CACACA"));
            view_replay.addView(replay_text);
            overlayLayout.addView(view_replay);

            view_replay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo(isVoiceOn);
                }
            });
            clickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoResponse != null){
                        videoResponse.setAdClick(getContext());
                    }
                }
            });
        }
        if (overlayLayout.getParent() == null){
            addView(overlayLayout);
        }
        // The label is refreshed on every call because the overlay may have been built before any
        // response was bound, when the default label was chosen.
        if (actionText != null){
            String text = "查看详情";
            if (videoResponse != null && videoResponse.isAppAd()){
                text = "立即下载";
            }
            actionText.setText(text);
        }
        overlayLayout.setVisibility(View.VISIBLE);
    }
}
