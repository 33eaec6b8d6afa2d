/*
 * Shows one app's download state in a button and acts on taps in that state. The caller binds an
 * app through updateAppInfo. The button then asks the shared DownloadManager.instance for that
 * app's status and progress, and updateView maps the result onto the background, progress bar and
 * label. Redraws happen on bind, on attach to a window, and whenever the window turns visible, as
 * long as a package name is set. Taps on the inner layout pass a fast-double-click filter and
 * reach handleClick, which pauses, installs or hands the tap to the external listener, then
 * redraws.
 */
package com.hz.wzsdk.implarchitecture.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.info.AppInfoHelper;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.implarchitecture.R;
import com.hz.wzsdk.implarchitecture.download.DownloadManager;
import com.hz.wzsdk.implarchitecture.download.DownloadStatus;
import com.hz.wzsdk.implarchitecture.download.PutStatHelper;

import app.context.AppContextHolder;

public class AppDownloadButton extends FrameLayout {

    public final RelativeLayout backLayout;
    public final ProgressBar progressBar;
    public final TextView statusText;
    /**
     * Drawable resource ids read from XML attributes, each with a built-in default; updateView
     * swaps them in per status.
     */
    public final int noTaskBgRes;
    public final int installedBgRes;
    public final int progressDrawableRes;
    public final int updateBgRes;
    /**
     * Held in pixels; the constructor converts it back to a density-independent number before
     * calling setTextSize(float), which applies its own scaling.
     */
    public final float textSize;
    /**
     * Passed with appId and packageName into PutStatHelper.StatInfo just before an install is
     * started.
     */
    public int pageForm;

    /**
     * One label colour per status; each falls back to a fixed colour resource when the attribute
     * is absent.
     */
    public final int noTaskTextColor, downloadingTextColor, pauseTextColor, updateTextColor, downloadedTextColor, installedTextColor;

    /**
     * Label for the NOT_TASK state, taken from the attribute or replaced by a fixed string when
     * missing or empty.
     */
    public String noTaskText;
    // 标记组件是否已从窗口分离
    public boolean isDetached;

    public int pendingProgress = -1;

    /**
     * Together with appName and versionCode, this forms the key for every status lookup; while it
     * is empty, attach and visibility changes do not refresh.
     */
    public String packageName;
    public String downUrl;
    public String appDesc;
    public String appIcon;
    public int versionCode;
    public String appName;
    public int appId;

    public AppDownloadButton(@NonNull Context context) {
        this(context, null);
    }

    public AppDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 属性读取
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppDownloadButton);
        // Each getResourceId call returns the given default drawable when the XML does not set
        // that attribute.
        noTaskBgRes = a.getResourceId(R.styleable.AppDownloadButton_no_task_bg, R.drawable.shape_r25_solid_ff304e);
        installedBgRes = a.getResourceId(R.styleable.AppDownloadButton_installed_bg, R.drawable.shape_r25_stroke_ff6d24);
        progressDrawableRes = a.getResourceId(R.styleable.AppDownloadButton_progressDrawable, R.drawable.shape_progress_ffa2af);
        updateBgRes = a.getResourceId(R.styleable.AppDownloadButton_updateDrawable, R.drawable.shape_r25_stroke_ffb830);
        textSize = a.getDimensionPixelSize(R.styleable.AppDownloadButton_text_size, ScreenUtils.dp2px(context, 16));

        noTaskTextColor = a.getColor(R.styleable.AppDownloadButton_no_task_text_color, ResUtils.getColor(R.color.Color_FFFFFF));
        downloadingTextColor = a.getColor(R.styleable.AppDownloadButton_downloading_text_color, ResUtils.getColor(R.color.Color_FFFFFF));
        pauseTextColor = a.getColor(R.styleable.AppDownloadButton_pause_text_color, ResUtils.getColor(R.color.Color_FFFFFF));
        updateTextColor = a.getColor(R.styleable.AppDownloadButton_update_text_color, ResUtils.getColor(R.color.Color_FF571A));
        downloadedTextColor = a.getColor(R.styleable.AppDownloadButton_downloaded_text_color, ResUtils.getColor(R.color.Color_FFFFFF));
        installedTextColor = a.getColor(R.styleable.AppDownloadButton_installed_text_color, ResUtils.getColor(R.color.Color_FFFFFF));

        noTaskText = a.getString(R.styleable.AppDownloadButton_no_task_text);
        // The attribute is read as null when it is not set, and isEmpty covers both null and "".
        if (TextUtils.isEmpty(noTaskText)){
            noTaskText = "\u4e0b\u8f7d";
        }

        // Recycled only after every attribute has been read; reading from the TypedArray
        // afterwards is not allowed.
        a.recycle();
        // view init
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_download_button, this, true);
        backLayout = inflate.findViewById(R.id.rl_back);
        // Starts in the no-task look until a status is known.
        backLayout.setBackground(ResUtils.getDrawable(noTaskBgRes));
        progressBar = inflate.findViewById(R.id.pb_progressbar);
        progressBar.setProgressDrawable(ResUtils.getDrawable(progressDrawableRes));
        statusText = inflate.findViewById(R.id.tv_download_desc);
        final float textSizePx = DensityUtils.px2dip(textSize);
        statusText.setTextSize(textSizePx);


        // Must run after backLayout is assigned, since the listener is set on it.
        initClickListener();
    }

    /**
     * Queries a fresh status, whereas applyStatus reuses the status it is given; both fetch the
     * current progress.
     */
    public void refreshStatus() {
        DownloadStatus downloadStatus = DownloadManager.instance.getDownloadStatus(packageName, appName, versionCode);
        // 进度更新
        int progress = DownloadManager.instance.getProgress(packageName);
        updateView(downloadStatus, progress);
    }

    public void applyStatus(DownloadStatus downloadStatus) {
        // 进度更新
        int progress = DownloadManager.instance.getProgress(packageName);
        updateView(downloadStatus, progress);
    }

    public View.OnClickListener clickListener;

    public void setBtnCLickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * The listener receives the inner backLayout as the clicked view, not this button.
     */
    public final void notifyClickListener() {
        if (clickListener != null) {
            clickListener.onClick(backLayout);
        }
    }

    public void initClickListener() {
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick(v)) {
                        return;
                    }
                    handleClick();
                }
            });
        }
    }

    public DownloadStatus getDownloadStatus() {
        return DownloadManager.instance.getDownloadStatus(packageName, appName, versionCode);
    }

    /**
     * Each status sets the background, progress bar visibility, label colour and text.
     * DOWNLOADING, PAUSE and DOWNLOADED clear the background so the progress drawable forms the
     * button's look; a status not listed leaves the view untouched.
     */
    public void updateView(DownloadStatus downloadStatus, int progress) {
        switch (downloadStatus) {
            case UPDATE:
                backLayout.setBackground(ResUtils.getDrawable(updateBgRes));
                progressBar.setVisibility(GONE);
                statusText.setTextColor(updateTextColor);
                statusText.setText("\u66f4\u65b0");
                break;
            case NOT_TASK:
                backLayout.setBackground(ResUtils.getDrawable(noTaskBgRes));
                progressBar.setVisibility(GONE);
                statusText.setTextColor(noTaskTextColor);
                statusText.setText(noTaskText);
                break;
            case DOWNLOADING:
                backLayout.setBackground(null);
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(progress);
                statusText.setTextColor(downloadingTextColor);
                // Only the label is clamped, so a reported -1 shows as "0%".
                if (progress < 0) {
                    progress = 0;
                }
                statusText.setText(progress + "%");
                break;
            case PAUSE:
                backLayout.setBackground(null);
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(progress);
                statusText.setTextColor(pauseTextColor);
                statusText.setText("\u7ee7\u7eed\u4e0b");
                break;
            case INSTALLED:
                backLayout.setBackground(ResUtils.getDrawable(installedBgRes));
                progressBar.setVisibility(GONE);
                statusText.setTextColor(installedTextColor);
                statusText.setText("\u6253\u5f00");
                break;
            case DOWNLOADED:
                backLayout.setBackground(null);
                progressBar.setVisibility(VISIBLE);
                // A finished download always shows a full bar, whatever progress was passed in.
                progressBar.setProgress(100);
                statusText.setTextColor(downloadedTextColor);
                statusText.setText("\u5b89\u88c5");
                break;
            case OUT_SHELF:
                // Off-shelf apps use a fixed drawable and colour that no attribute can change.
                backLayout.setBackground(ResUtils.getDrawable(R.drawable.shape__r25_solid_f6f6f6));
                progressBar.setVisibility(GONE);
                statusText.setTextColor(ResUtils.getColor(R.color.Color_FFFFFF));
                statusText.setText("\u5df2\u4e0b\u67b6");
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetached = false;  // 更新绑定状态
        if (!TextUtils.isEmpty(packageName)) {
            refreshStatus();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;   // 更新绑定状态

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 处理窗口可见性变化
        if (visibility == VISIBLE) {
            if (!TextUtils.isEmpty(packageName)) {
                refreshStatus();
            }
        }
    }


    /**
     * Reads the status at tap time rather than trusting what is drawn.
     */
    public void handleClick() {
        final DownloadManager downloadManager = DownloadManager.instance;
        final DownloadStatus downloadStatus = downloadManager.getDownloadStatus(packageName, appName, versionCode);
        switch (downloadStatus) {
            case UPDATE:
            case NOT_TASK:
                // Shows an interim label and returns early, skipping the redraw at the end that
                // would overwrite it; starting the download is left to the listener.
                statusText.setText("\u8fde\u63a5\u4e2d");
                notifyClickListener();
                return;
            case DOWNLOADING:
                // The redraw below still uses the DOWNLOADING status read before pausing, together
                // with fresh progress.
                downloadManager.pause(packageName);
                break;
            case PAUSE:
            case INSTALLED:
                notifyClickListener();
                break;
            case DOWNLOADED:
                // A downloaded package may already be installed, so its installed version is
                // compared before reinstalling.
                boolean installed = AppInfoHelper.isAppInstalled(packageName, getContext());
                if (installed) {
                    int systemVersionCode = AppInfoHelper.getAppVersionCode(AppContextHolder.getContext(), packageName);
                    // For example, an installed version 3 with bound versionCode 5 gives 3 < 5, so
                    // the app is installed; an installed version 5 only redraws.
                    if (systemVersionCode < versionCode) {
                        // Records stat info for this app and page before installing, unless an
                        // entry is already present.
                        PutStatHelper.getInstance().addInfoIfAbsent(new PutStatHelper.StatInfo(appId, packageName, pageForm));
                        // The install key is appName and packageName joined with no separator, for
                        // example "Foo" plus "com.x" gives "Foocom.x".
                        downloadManager.installApp(appName + packageName);
                    } else {
                        //已安装相同或更高版本
                        applyStatus(downloadStatus);

                    }
                } else {
                    PutStatHelper.getInstance().addInfoIfAbsent(new PutStatHelper.StatInfo(appId, packageName, pageForm));
                    downloadManager.installApp(appName + packageName);
                }
                break;
        }
        // Redraws with the status read at tap time, combined with current progress.
        applyStatus(downloadStatus);
    }


    public void updateAppInfo(final int appId, String packageName, int versionCode,
                              String appName, String appIcon,
                              String downUrl,int pageForm) {
        // Rebinding the same package and version returns without storing the other arguments.
        // TextUtils.equals treats two nulls as equal, so a null package with version 0 on a fresh
        // button also returns here.
        if (TextUtils.equals(packageName, this.packageName) && versionCode == this.versionCode) {
            return;
        }
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.versionCode = versionCode;
        this.downUrl = downUrl;
        this.appName = appName;
        this.appId = appId;
        this.pageForm = pageForm;

        // Refreshes at once, whether or not the view is attached.
        refreshStatus();
    }
}
