/*
 * Shows one product passed in the launching intent, downloads its APK into the cache directory and
 * hands the file to the system installer. The lazy checkPackage picks the product to show, and
 * initView binds its icon and name on first access. Two intent flags decide whether the cancel and
 * back controls appear, and whether system back is allowed. Tapping update disables the button,
 * checks that the target path stays inside the cache directory and deletes any old file. It then
 * starts a download whose listener updates the progress bar and, on completion, installs the APK
 * and finishes.
 */
package com.hz.wzsdk.sdk.api.module.splash.invalid.update

import downloader.AdapterListener
import downloader.DownloadListener2
import downloader.DownloadTask

import android.app.Activity

import androidx.activity.viewModels
import androidx.core.view.isVisible

import app.device.info.AppInfoHelper
import app.util2.showShortToast

import com.bumptech.glide.Glide
import com.chenenyu.router.annotation.Route
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.base.BaseActivity
import com.hz.wzsdk.implarchitecture.entity.ProductData
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.util.AppUtils2
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.ActivityProductUpdateBinding

import java.io.File

@Route("productUpdatePage")
class ProductUpdateActivity:BaseActivity<ProductUpdateViewModel>() {

    /**
     * Appends a trailing slash to the cache directory path and creates the directory on first
     * access; apply returns the string, so the result of mkdirs is ignored.
     */
    private val filePath by lazy {
        (cacheDir.absolutePath + "/").apply {
            val file = File(this)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    }


    /**
     * Falls back to an empty list when the extras or the list are missing.
     */
    private val products:List<ProductData> by lazy {
        intent.extras?.getParcelableArrayList(PRODUCT_LIST)?: emptyList()
    }

    private val canUseOld: Boolean by lazy {
        intent.getBooleanExtra(USE_OLD_APP, false)
    }

    private val canBack: Boolean by lazy {
        intent.getBooleanExtra(CAN_BACK, false)
    }

    /**
     * Keeps products that have an appId and a non-empty package name, then prefers the first one
     * that is not installed. For valid A (installed) and B (not installed) it picks B; if both are
     * installed it picks A. With no valid product, the first access calls setResult and finish and
     * returns an empty ProductData, so initView still binds blanks.
     */
    private val checkPackage:ProductData by lazy {
        val product = products.filter { product->
            product.appId != null && !product.packageName.isNullOrEmpty()
        }
        if (product.isNotEmpty()) {
            product.firstOrNull {
                val isInstallApp = with(AppUtils2) { isAppInstalled(it.packageName ?: "") }
                !isInstallApp
            } ?: product[0]
        } else {
            setResult(Activity.RESULT_OK)
            finish()
            ProductData()
        }
    }

    private val binding:ActivityProductUpdateBinding by ViewBindingDelegate(this, ActivityProductUpdateBinding::bind)

    override val layoutId: Int = R.layout.activity_product_update

    override val model:ProductUpdateViewModel by viewModels()

    override fun initView() {
        binding.apply {
            Glide.with(this@ProductUpdateActivity)
                .load(checkPackage.appIcon?:"")
                .into(ivNewIcon)
            tvNewName.text = checkPackage.appName?:""
            // Cancel is offered only when keeping the old app is allowed; back visibility is
            // controlled separately by canBack.
            tvUpdateCancel.isVisible = canUseOld
            ivBack.isVisible =canBack

            // 距上次点击不足1秒时不响应点击
            ivBack.setOnClickListener {
                val backClickTime = System.currentTimeMillis()
                if (backClickTime - ivBack.getLastClickTime() >= 1000L) {
                    ivBack.setLastClickTime(backClickTime)
                    finish()
                }
            }

            tvUpdate.setOnClickListener {
                val updateClickTime = System.currentTimeMillis()
                if (updateClickTime - tvUpdate.getLastClickTime() >= 1000L) {
                    tvUpdate.setLastClickTime(updateClickTime)
                    // The package name doubles as the APK file name, and null fields become empty
                    // strings.
                    update(checkPackage.appDownUrl?:"",checkPackage.packageName?:"")
                }
            }

            tvUpdateCancel.setOnClickListener {
                val cancelClickTime = System.currentTimeMillis()
                if (cancelClickTime - tvUpdateCancel.getLastClickTime() >= 1000L) {
                    tvUpdateCancel.setLastClickTime(cancelClickTime)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * When canUseOld is false, the system back press is consumed and does nothing.
     */
    override fun onBackPressed() {
        if (canUseOld){
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    private fun update(url:String,fileName:String){
        // Disabling the button blocks a second download until onError or onComplete re-enables it.
        binding.downloadProgress.progress = 0
        binding.tvUpdate.isEnabled = false

        //开始下载
        val savePath = filePath + fileName + ".apk"
        // Rejects names that resolve outside the cache directory; for example, "../x" gives
        // cache/../x.apk, whose canonical path lies outside it.
        if (!isInsideDir(File(savePath), File(filePath))) {
            binding.tvUpdate.isEnabled = true
            showShortToast("下载失败，请重试")
            return
        }
        // Removes a previous file so the download writes fresh; a failure here is only printed.
        try {
            val file = File(savePath)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val listener = object : DownloadListener2 {
            override fun onStart(task: DownloadTask?) {
            }

            override fun onWait(task: DownloadTask?, downloaded: Int, total: Int) {
            }

            override fun onError(task: DownloadTask?, e: Throwable?) {
                binding.tvUpdate.text = "下载赚钱"
                binding.tvUpdate.isEnabled = true
                showShortToast("下载失败，请重试")
            }

            override fun onProgress(task: DownloadTask?, downloaded: Int, total: Int) {
                // Computes the percentage in floating point; for example, 512 of 2048 gives 25.0,
                // which becomes progress 25.
                val value = downloaded.toFloat() * 1.0f / total * 100
                AppLogger.info("下载进度==================$value")
                binding.downloadProgress.progress = value.toInt()
                binding.tvUpdate.text = "下载中···"
            }

            override fun onPause(task: DownloadTask?, downloaded: Int, total: Int) {
            }

            override fun onComplete(task: DownloadTask?) {
                binding.tvUpdate.text = "下载赚钱"
                binding.tvUpdate.isEnabled = true
                // Installs from the same savePath that the download was written to.
                AppInfoHelper.installApk(savePath, this@ProductUpdateActivity)
                finish()
            }
        }
        // Starts the download with a timeout of 500 and up to 3 retries, reporting to the listener
        // above.
        AdapterListener.getDownloader().download(url)
            .savePath(savePath)
            .timeout(500)
            .listener(listener)
            .retryCount(3)
            .start()
    }


    private fun isInsideDir(file: File, dir: File): Boolean {
        return try {
            // The appended separator stops a prefix match on a sibling folder: with dir /c,
            // /cX/a.apk is rejected. Any exception while resolving paths counts as outside.
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * These are the intent extra keys read by the lazy fields above.
     */
    companion object{
        const val PRODUCT_LIST = "product_list"

        const val USE_OLD_APP = "use_old_app"

        const val CAN_BACK = "can_back"
    }
}
