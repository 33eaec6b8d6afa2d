/*
 * Shows one app's details in a styled window and lets the user start, pause or install its
 * download while live progress is shown. initView reads the app bean and the auto-download flag
 * from the intent. initData asks DownloadManager for the current status, then either requests
 * storage permission and downloads, or waits on the start button. Progress arrives through a
 * process-wide status event, filtered by appId in updateView, while the view model's speed ticker
 * fills in text when no real speed is known. The downloadStatus field is the shared state that
 * decides what each button click does.
 */
package com.hz.wzsdk.sdk.api.ui.activity.download

import android.Manifest
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.chenenyu.router.annotation.Route
import com.hz.lib.xutil.display.ScreenUtils
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.launchDelayed
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.download.DownloadManager
import com.hz.wzsdk.implarchitecture.download.DownloadStatus
import com.hz.wzsdk.implarchitecture.download.DownloadEvent
import com.hz.wzsdk.implarchitecture.download.db.DownloadApp
import com.hz.wzsdk.implarchitecture.entity.AppDetailBean
import com.hz.wzsdk.implarchitecture.event.EventCenter
import com.hz.wzsdk.implarchitecture.permission.requestPermission
import com.hz.wzsdk.implarchitecture.util.ImageLoader
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.module.window.setWindowSize
import com.hz.wzsdk.sdk.api.module.window.setWindowStyle
import com.hz.wzsdk.sdk.databinding.ActivityFloatDownloadBinding

@Route("downloadAppPage")
class FloatDownLoadActivity : BaseActivity<FloatDownloadViewModel>() {
    override val layoutId: Int = R.layout.activity_float_download
    private val binding: ActivityFloatDownloadBinding by ViewBindingDelegate(
        this,
        ActivityFloatDownloadBinding::bind
    )
    override val model: FloatDownloadViewModel by viewModels()
    var appDetailBean: AppDetailBean? = null    //应用详情
    private var isAutoDownload = false  //显示后是否自动下载

    /**
     * Set from DownloadManager in initData, to DOWNLOADING in startDownload and to DOWNLOADED in
     * updateView; the download button's click branch reads it.
     */
    var downloadStatus: DownloadStatus = DownloadStatus.NOT_TASK


    /**
     * Both storage permissions are requested with enforce set, and startDownload runs only inside
     * the grant callback, so no task is queued before permission.
     */
    private fun checkPermission() {
        requestPermission(
            *arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            enforce = true
        ) {
            startDownload()
        }
    }

    private
    
    /**
     * Does nothing when appDetailBean is null; otherwise restyles the button grey with the "cancel
     * download" label, copies the bean into a DownloadApp and hands it to DownloadManager. A null
     * packageName becomes an empty string.
     */
    fun startDownload() {
        appDetailBean?.let {
            binding.btnDownload.text = "取消下载"
            binding.btnDownload.shapeDrawableBuilder
                .setSolidColors(getColor(R.color.Color_F3F3F3), getColor(R.color.Color_F3F3F3))
                .invalidateDrawable()
            binding.btnDownload.textColorBuilder.setTextColor(getColor(R.color.Color_666666))
                .build()
            downloadStatus = DownloadStatus.DOWNLOADING
            val downloadApp = DownloadApp()
            downloadApp.appIcon = it.appIcon
            downloadApp.appDownUrl = it.appDownUrl
            downloadApp.appName = it.appName
            downloadApp.packageName = it.packageName ?: ""
            downloadApp.appid = it.appId
            downloadApp.versionCode = it.appVersionCode
            downloadApp.appType = 0
            DownloadManager.instance.download(downloadApp)
            //切到前台
            EventCenter.instance.downloadResumeEvent.postValue(Unit)
        }
    }

    /**
     * Last speed reported by a status event; any non-zero value stops the speedState observer from
     * overwriting the speed text.
     */
    private var speed = 0   //下载事件中的速度
    private
    
    
    fun updateView(downloadEvent: DownloadEvent) {
        // The status event is shared by all downloads, so events for other apps are ignored by
        // comparing appId.
        if (appDetailBean != null && appDetailBean?.appId == downloadEvent.app.appid) {
            // The label changes to "background download" only while it still reads "start
            // download", so an "install" or "cancel" label is left alone.
            if ("开始下载" == binding.btnDownload.text.toString()) {
                binding.btnDownload.text = "后台下载"
            }
            ImageLoader.loadImageOrDefault(
                this@FloatDownLoadActivity,
                downloadEvent.app.appIcon,
                binding.ivAppIcon,
                ScreenUtils.dp2px(this, 13)
            )
            binding.tvAppName.text = downloadEvent.app.appName
            binding.downloadProgress.progress = downloadEvent.progress
            speed = downloadEvent.speed

            //传入进度100停止定时器
            if (downloadEvent.progress == 100) {
                model?.stopSpeedLoop()
            }
            binding.tvDownloadSpeed.text = "当前网速${downloadEvent.speedString}/S"
            binding.tvDownloadProgress.text = "${downloadEvent.progress}%"
            // Cursor offset is a 29dp start inset plus the progress fraction of the bar width;
            // e.g. at density 3 with a 600px bar and progress 50, this gives 87 + 0.5 × 600 =
            // 387px.
            val marginLeft: Float =
                ScreenUtils.dp2px(this, 29) + (downloadEvent.progress / 100.0f) * binding.downloadProgress.getWidth()
            Log.e("pgaipc664", Math.round(marginLeft).toString())

            //进度条光标小球控制
            val params = binding.ivProgressCursor.layoutParams
            // The cast requires the cursor's parent to be a RelativeLayout; assigning the params
            // back makes the view lay out again at the new margin.
            val laParams = params as RelativeLayout.LayoutParams
            laParams.leftMargin = Math.round(marginLeft)
            binding.ivProgressCursor.layoutParams = laParams
            // Only DOWNLOADED changes state here; every other status keeps the current
            // downloadStatus and button label.
            downloadEvent.status?.let {
                when (it) {
                    DownloadStatus.DOWNLOADED -> {
                        binding.downloadProgress.progress = 100
                        downloadStatus = DownloadStatus.DOWNLOADED
                        binding.btnDownload.text =
                            "安装"
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun initData() {
        appDetailBean?.let {
            ImageLoader.loadImageOrDefault(
                this,
                it.appIcon ?: "",
                binding.ivAppIcon,
                ScreenUtils.dp2px(this, 13)
            )
            binding.tvAppName.text = it.appName

            //设置下载按钮状态
            downloadStatus = DownloadManager.instance.getDownloadStatus(
                it
                    .packageName, it.appName, it.appVersionCode
            )
            // Auto-download goes straight to the permission request. Otherwise only NOT_TASK waits
            // for a click, and any existing task runs the permission request and startDownload
            // again.
            if (isAutoDownload) {
                //直接自动下载
                checkPermission()
            } else {
                if (DownloadStatus.NOT_TASK == downloadStatus) {
                    //按钮为开始下载
                    binding.btnDownload.text = "开始下载"
                } else {
                    checkPermission()
                }
            }
            model?.startSpeedLoop()
        }

        // The ticker text shows only while no event has reported a speed and the state is
        // DOWNLOADING.
        observe(model.speedState) {
            if (speed == 0 && DownloadStatus.DOWNLOADING == downloadStatus) {
                binding.tvDownloadSpeed.text = "当前网速$it"
            }
        }

        // Observing with ProcessLifecycleOwner keeps this observer beyond the activity's own
        // lifecycle, which is why onDestroy removes it explicitly.
        EventCenter.instance.downloadStatusEvent.observe(
            ProcessLifecycleOwner.get()
        ) {
            updateView(it)
            // The page closes only once this event hits 100 and the manager reports no running
            // task; finish is scheduled through launchDelayed on lifecycleScope.
            if (it.progress == 100 && !DownloadManager.instance.hasRunningTask()) {
                //全部下载完成后延时关闭当前页面
                launchDelayed(lifecycleScope, 2) {
                    finish()
                }
            }
        }
    }

    override fun initListener() {
        //开始下载
        val btnDownload: View = binding.btnDownload
        //距上次点击不足1秒时不响应点击
        btnDownload.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - btnDownload.getLastClickTime() >= 1000L) {
                btnDownload.setLastClickTime(currentTimeMillis)
                // NOT_TASK starts a download. DOWNLOADED installs using appName followed by
                // packageName as the key, and DOWNLOADING pauses by packageName. Every
                // non-NOT_TASK branch closes the page, but only when appDetailBean is set.
                if (DownloadStatus.NOT_TASK == downloadStatus) {
                    checkPermission()
                } else {
                    appDetailBean?.let {
                        if (DownloadStatus.DOWNLOADED == downloadStatus) {
                            DownloadManager.instance.installApp(it.appName + it.packageName)
                        } else if (DownloadStatus.DOWNLOADING == downloadStatus) {
                            DownloadManager.instance.pause(it.packageName)
                        }
                        finish()
                    }
                }
            }
        }

        //后台下载
        val btnDownloadBackground: View = binding.btnDownloadBackground
        btnDownloadBackground.setOnClickListener {
            val backgroundClickTime = System.currentTimeMillis()
            if (backgroundClickTime - btnDownloadBackground.getLastClickTime() >= 1000L) {
                btnDownloadBackground.setLastClickTime(backgroundClickTime)
                // From NOT_TASK this requests permission and finishes at once, so any download
                // starts from the permission callback. Any other state just closes the page.
                if (DownloadStatus.NOT_TASK == downloadStatus) {
                    checkPermission()
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * If the extra is missing or not an AppDetailBean, the cast throws before isAutoDownload is
     * read. Both fields then keep their defaults, and initData skips all app-specific setup.
     */
    override fun initView() {
        setWindowStyle()
        setWindowSize()
        try {
            appDetailBean =
                intent.getSerializableExtra(PARAM_KEY_APP_DETAIL) as AppDetailBean
            isAutoDownload = intent.getBooleanExtra(PARAM_KEY_AUTO_DOWNLOAD, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val PARAM_KEY_APP_DETAIL = "param_key_app_detail"
        const val PARAM_KEY_AUTO_DOWNLOAD = "param_key_auto_download"
    }

    /**
     * removeObservers with ProcessLifecycleOwner drops every observer of this event registered
     * with that owner, not only this page's.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventCenter.instance.downloadStatusEvent.removeObservers(
            ProcessLifecycleOwner.get()
        )
    }

    /**
     * Leaving the foreground posts the event that shows the download window.
     */
    override fun onPause() {
        super.onPause()
        //切到后台
        EventCenter.instance.showDownloadWindowEvent.postValue(Unit)
    }

    override fun onResume() {
        super.onResume()
        //切到前台
        EventCenter.instance.downloadResumeEvent.postValue(Unit)
    }

    /**
     * Top padding is forced to zero while the left, right and bottom get the system-bar insets, so
     * the content runs under the status bar.
     */
    override fun setOnApplyWindowInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v: View, insets: WindowInsetsCompat ->
            val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(innerPadding.left, 0, innerPadding.right, innerPadding.bottom)
            insets
        }
    }
}
