/*
 * Shows an upgrade prompt for the VersionBean passed in the fragment arguments under
 * "versionBean", then downloads the new APK and launches its installer. onViewCreated fills in the
 * text, picks the force or normal button layout from isForceUpdate, shows a banner and wires the
 * click handlers. Both update buttons lead to downloadApk, which swaps the buttons for a progress
 * row and starts a download whose callbacks drive the progress bar and the final button state.
 * Each stage posts reportUpgradeStat to an application-scoped ReportViewModel. installedApkPath is
 * set after a good download and lets tvForceUpdate reinstall that file instead of downloading
 * again.
 */
package com.hz.wzsdk.sdk.api.module.update

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hz.lib.xutil.app.AppUtils
import com.hz.lib.xutil.display.ScreenUtils
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.appViewModelFactory
import com.hz.wzsdk.architecture.extension.createViewModelLazy
import com.hz.wzsdk.architecture.extension.appViewModelStore
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdManager
import com.hz.wzsdk.implarchitecture.base.BaseDialogFragment
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.api.entity.VersionBean
import com.hz.wzsdk.sdk.api.module.report.ReportViewModel
import com.hz.wzsdk.sdk.databinding.DialogCheckVersionBinding
import downloader.AdLoader
import downloader.AdapterListener
import downloader.DownloadTask
import java.io.File

class CheckVersionDialog : BaseDialogFragment<CheckVersionViewModel>() {

    /**
     * Read lazily on first use. It throws if the fragment has no arguments or if "versionBean" is
     * absent or not a VersionBean.
     */
    private val versionBean by lazy { requireArguments().getSerializable("versionBean") as VersionBean }

    /**
     * binding reads the delegate on every access, so it is only usable while the view exists; the
     * init block clears it when the view is destroyed.
     */
    private val bindingDelegate = ViewBindingDelegate(this, DialogCheckVersionBinding::bind)
    private val binding: DialogCheckVersionBinding
        get() = bindingDelegate.value

    /**
     * Scoped to this fragment's own ViewModelStore with a null factory, so it lives only as long
     * as the dialog.
     */
    override val model: CheckVersionViewModel by createViewModelLazy(
        CheckVersionViewModel::class,
        { viewModelStore },
        null
    )
    /**
     * Scoped to the application's store and factory, so reports share one instance that outlives
     * the dialog.
     */
    private val reportModel: ReportViewModel by createViewModelLazy(
        ReportViewModel::class,
        { requireActivity().application.appViewModelStore() },
        { requireActivity().application.appViewModelFactory() }
    )

    private var cancelListener: (() -> Unit)? = null

    private var installedApkPath: String? = null

    /**
     * Each time the delegate binds, an observer is added to that view's lifecycle. At view destroy
     * it nulls the binding and removes itself, so a recreated view gets a fresh binding.
     */
    init {
        bindingDelegate.doOnBind {
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

                override fun onDestroy(owner: LifecycleOwner) {
                    bindingDelegate.setBinding(null)
                    viewLifecycleOwner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    override val layoutId: Int = R.layout.dialog_check_version

    /**
     * Both return false, so back press and outside taps do not close the dialog; in this code only
     * the tvCancel handler calls dismiss.
     */
    override fun cancelable(): Boolean {
        return false
    }

    override fun canceledOnTouchOutside(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent with code 1 every time the view is created, including after recreation.
        reportModel.reportUpgradeStat(versionBean.versionId, versionBean.versionCode, 1)

        binding.tvVersionName.text =
            "版本号：${versionBean.versionName}"

        binding.tvVersionDesc.text = versionBean.desc

        // Only the value 1 selects the force layout; any other value gets the normal button group.
        // The progress row stays hidden in both cases until a download starts.
        if (versionBean.isForceUpdate == 1) {
            binding.groupNormalUpdate.visibility = View.GONE
            binding.tvForceUpdate.visibility = View.VISIBLE
            binding.rlProgress.visibility = View.GONE
        } else {
            binding.groupNormalUpdate.visibility = View.VISIBLE
            binding.tvForceUpdate.visibility = View.GONE
            binding.rlProgress.visibility = View.GONE
        }

        // If adLoader() returns null, no banner is shown.
        AdManager.adLoader()?.showBanner(requireActivity(), binding.bannerLayout, AdPlaceEnum.DialogBottom.key, null)
        initListener()
    }


    private fun initListener() {
        // A click less than a second after the view's last accepted click is ignored.
        val tvCancel = binding.tvCancel
        tvCancel.setOnClickListener {
            val cancelBindTime = System.currentTimeMillis()
            if (cancelBindTime - tvCancel.getLastClickTime() >= 1000L) {
                tvCancel.setLastClickTime(cancelBindTime)
                reportModel.reportUpgradeStat(versionBean.versionId, versionBean.versionCode, 3)
                cancelListener?.invoke()
                dismiss()
            }
        }

        val tvUpdate = binding.tvUpdate
        tvUpdate.setOnClickListener {
            val updateBindTime = System.currentTimeMillis()
            if (updateBindTime - tvUpdate.getLastClickTime() >= 1000L) {
                tvUpdate.setLastClickTime(updateBindTime)
                downloadApk()
            }
        }

        // tvForceUpdate is the force-mode button, and after a download ends it is also the retry
        // or install button in both modes.
        val tvForceUpdate = binding.tvForceUpdate
        tvForceUpdate.setOnClickListener {
            val forceUpdateBindTime = System.currentTimeMillis()
            if (forceUpdateBindTime - tvForceUpdate.getLastClickTime() >= 1000L) {
                tvForceUpdate.setLastClickTime(forceUpdateBindTime)
                val path = installedApkPath
                // If the downloaded APK is still on disk, the installer is reopened; otherwise the
                // whole download runs again.
                if (path != null && File(path).exists()) AppUtils.installApp(path) else downloadApk()
            }
        }
    }

    /**
     * Sends code 2, then hides whichever button layout is showing and shows the progress row.
     */
    private fun downloadApk() {
        reportModel.reportUpgradeStat(versionBean.versionId, versionBean.versionCode, 2)
        if (versionBean.isForceUpdate == 1) {
            binding.tvForceUpdate.visibility = View.GONE
            binding.rlProgress.visibility = View.VISIBLE
        } else {
            binding.groupNormalUpdate.visibility = View.GONE
            binding.rlProgress.visibility = View.VISIBLE
        }

        val apkDir = requireContext().cacheDir.absolutePath + "/app/upgrade"
        // The package name and versionName are joined with no separator; for example, "com.x" and
        // "2.1" give cacheDir/app/upgrade/com.x2.1.apk.
        val apkPath = apkDir + "/" + AppUtils.getPackageName() + "${versionBean.versionName}.apk"
        binding.tvDownloadProgress.text = "0%"
        // onStart, onPause and onResume do nothing; only onComplete, onError and onProgress change
        // the UI or send reports.
        AdapterListener.getInstance().load(versionBean.appDownUrl)
            .path(apkPath)
            .setListener(object : AdLoader {
                override fun onStart(task: DownloadTask) {
                }

                override fun onPause(task: DownloadTask, downloadProgress: Long, totalProgress: Long) {
                }

                override fun onResume(task: DownloadTask, downloadProgress: Long, totalProgress: Long) {
                }

                override fun onComplete(task: DownloadTask) {
                    // A null result from getApkInfo means the file is treated as corrupt: it is
                    // deleted, a retry prompt is shown and code 6 is reported with a message.
                    val apkInfo = AppUtils.getApkInfo(task.path)
                    if (apkInfo == null) {
                        // 文件可能下载错误，删除下载文件
                        val file = File(task.path)
                        if (file.exists()) {
                            file.delete()
                        }

                        // The download can finish after the dialog's view is gone, so UI changes
                        // are skipped then, but the report is still sent.
                        if (this@CheckVersionDialog.view != null) {
                            binding.rlProgress.visibility = View.GONE
                            binding.tvForceUpdate.text = "更新失败，请点击重试"
                            binding.tvForceUpdate.visibility = View.VISIBLE
                        }
                        reportModel.reportUpgradeStat(
                            versionBean.versionId,
                            versionBean.versionCode,
                            6,
                            "apk文件解析失败，检查apk文件是否完整"
                        )
                    } else {
                        // Saved even when the view is gone, so a later tap on tvForceUpdate can
                        // install without downloading again.
                        installedApkPath = task.path
                        if (this@CheckVersionDialog.view != null) {
                            binding.rlProgress.visibility = View.GONE
                            binding.tvForceUpdate.text = "立即安装"
                            binding.tvForceUpdate.visibility = View.VISIBLE
                        }
                        // 弹出安装
                        AppUtils.installApp(task.path)
                        // 下载成功
                        reportModel.reportUpgradeStat(versionBean.versionId, versionBean.versionCode, 5)
                    }
                }

                // The retry prompt reuses tvForceUpdate; the error message, or an empty string if
                // there is none, goes out with code 6.
                override fun onError(task: DownloadTask, error: Throwable?) {
                    if (this@CheckVersionDialog.view != null) {
                        binding.rlProgress.visibility = View.GONE
                        binding.tvForceUpdate.text = "更新失败，请点击重试"
                        binding.tvForceUpdate.visibility = View.VISIBLE
                    }
                    // 下载失败
                    reportModel.reportUpgradeStat(versionBean.versionId, versionBean.versionCode, 6, error?.message ?: "")
                }

                override fun onProgress(task: DownloadTask, downloadProgress: Long, totalProgress: Long) {
                    if (this@CheckVersionDialog.view == null || !isAdded) return
                    // An unknown or zero total is skipped, which also avoids dividing by zero.
                    if (totalProgress <= 0L) return
                    // For example, 512 of 2048 bytes gives 0.25 × 100 = 25, rounded to the nearest
                    // integer.
                    val progress = Math.round(downloadProgress * 1f / totalProgress * 100F)
                    binding.downloadProgress.setProgress(progress)

                    binding.tvDownloadProgress.text = "${progress}%"
                    // The cursor moves by the bar's width times the fraction, plus a fixed 10dp;
                    // for example, a 400px bar at 25% gives 100px plus dp2px(10).
                    val cursorLeft = binding.downloadProgress.width * (progress / 100F) + ScreenUtils.dp2px(requireContext(), 10)
                    val cursorLayoutParams = binding.ivProgressCursor.layoutParams as RelativeLayout.LayoutParams
                    cursorLayoutParams.leftMargin = Math.round(cursorLeft)
                    binding.ivProgressCursor.layoutParams = cursorLayoutParams
                }
            })
            .start()
    }

    /**
     * Set this before the dialog is shown. It is only called from the tvCancel click, just before
     * dismiss.
     */
    fun setCancelListener(cancelListener: () -> Unit) {
        this.cancelListener = cancelListener
    }

}
