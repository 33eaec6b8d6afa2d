/*
 * Hosts a subclass layout inside a shared full-screen ad dialog shell, loads a banner or native ad
 * for one fixed ad place below it, and locks the close button behind a countdown. onCreateView
 * nests the layout from layoutId inside the shell. onViewCreated then wires, in order, the insets,
 * the countdown observer, initView, the first countdown, the ad request and the close click.
 * Countdown requests go through countdownLiveData. The hidden countdown started during setup is
 * restarted as a visible one once the ad reports it was shown. Both dismiss overrides reset the
 * app status to idle, ask AdManager for the next popup ad and, in banner mode, destroy the banner.
 */
package com.hz.wzsdk.implarchitecture.base

import com.hz.wzsdk.implarchitecture.base.AdCallbacks.AdListener2
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.hz.wzsdk.implarchitecture.R
import com.hz.wzsdk.architecture.ArchDialogFragment
import com.hz.wzsdk.architecture.extension.countDown
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.architecture.extension.observe
import com.hz.wzsdk.implarchitecture.ad.AdManager
import com.hz.wzsdk.implarchitecture.api.AdApiProvider
import com.hz.wzsdk.implarchitecture.config.DynamicConfig
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.databinding.DialogBaseAdBinding
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.implarchitecture.event.AppEventManager
import com.hz.wzsdk.implarchitecture.risk.RiskManager
import com.hz.wzsdk.implarchitecture.widget.VideoPausedObserver
import kotlinx.coroutines.Job
import com.hz.wzsdk.implarchitecture.common.ApiResponses.ApiResult as RequestResult

/**
 * Implements ViewBinding itself, so getRoot, and the root used in onViewCreated, mean the subclass
 * content view rather than the shell.
 */
abstract class BaseAdDialogFragment<VM : BaseViewModel> : ArchDialogFragment<VM>(), ViewBinding {
    /**
     * 所有广告弹窗统一使用的广告位id
     */
    val adPlaceId: String = AdPlaceEnum.DialogBottom.key
    /**
     * Binding of the shared shell layout; it is assigned in onCreateView, so nothing may read it
     * before the view is created.
     */
    lateinit var baseAdBinding: DialogBaseAdBinding
    /**
     * Receives the ad callbacks forwarded from the banner or native listener; onDestroy nulls it,
     * so callbacks arriving later are dropped.
     */
    private var adListener: AdListener2? = null
    /**
     * Gets the full countdown time first and then each remaining value, or 0 at once when the
     * configured time is zero.
     */
    private var countdownBlock: ((Long) -> Unit)? = null
    /**
     * Running countdown, kept so that a restart cancels it and two countdowns never write to the
     * same views.
     */
    private var countdownJob: Job? = null
    private var dismissBlock: ((DialogFragment) -> Unit)? = null
    private var closeBlock: ((DialogFragment) -> Unit)? = null
    /**
     * Subclass view inflated from layoutId and returned by getRoot.
     */
    private lateinit var contentView: View

    abstract val layoutId: Int

    /**
     * Falls back to 4 when the config, its appIn section or the value is null; 0 unlocks the close
     * button immediately.
     */
    private val countDownTime by lazy {
        DynamicConfig.instance.getConfig()?.appIn?.turnoffcountdown ?: 4
    }
    /**
     * Carries the countdown mode: true shows the number, false hides it while still locking the
     * close button.
     */
    private val countdownLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * 是否可以点击取消
     */
    open fun cancelable(): Boolean {
        return true
    }

    /**
     * 在外面点击是否退出
     */
    open fun canceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     *  是否开启/显示关闭按钮，默认开启
     */
    open fun hasClose(): Boolean = true

    /**
     * 是否展示banner/插入广告，默认不展示，false则展示原生广告
     */
    open fun isShowBanner(): Boolean = false

    /**
     * When false, the ad container stays gone and no ad is requested here.
     */
    open fun hasAd(): Boolean {
        return true
    }

    /**
     * 是否开启/显示关闭倒计时，默认开启
     */
    open fun hasCountDownTime(): Boolean = true

    /**
     * Only read in visible mode; when false, the observer leaves the number and icon as they were.
     */
    open fun showCountDownTime(): Boolean = true

    override fun getRoot(): View {
        return contentView
    }

    /**
     * setStyle has to run before onCreateDialog builds the dialog, or the theme is not applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.NoneWindowFullScreenFloatTransparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside())
        dialog.setCancelable(cancelable())
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // On back release the dialog dismisses only when cancelable; the listener returns
                // true, consuming the key, exactly when it is not cancelable.
                if (cancelable()) {
                    dismissAllowingStateLoss()
                }
                // 不可取消时拦截返回键
                return@setOnKeyListener false == cancelable()
            }
            // All other keys, including the back key press-down, are left to default handling.
            return@setOnKeyListener false
        }

        dialog.window?.let {
            setWindowAttr(it)
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissBlock?.invoke(this@BaseAdDialogFragment)
    }

    /**
     * Stretches the window over the whole screen; subclasses change placement through getGravity.
     */
    open fun setWindowAttr(window: Window) {
        val wlp = window.attributes
        wlp.verticalMargin = 0f
        wlp.gravity = getGravity()
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = wlp
        val statusBarColor = ContextCompat.getColor(requireContext(), R.color.Color_B0000000)
        window.statusBarColor = statusBarColor
    }

    open fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The shell is inflated first so that its flDialog frame exists to host the subclass
        // layout; inflating with false and then calling addView attaches contentView once.
        val root = inflater.inflate(R.layout.dialog_base_ad, container, false)
        baseAdBinding = DialogBaseAdBinding.bind(root)
        contentView = inflater.inflate(layoutId, baseAdBinding.flDialog, false)
        baseAdBinding.flDialog.addView(contentView)
        return root
    }

    override fun onDestroy() {
        // Nulled here so that callbacks arriving from the ad SDK or the countdown after
        // destruction reach no listener.
        adListener = null
        countdownBlock = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        VideoPausedObserver.onVideoPaused()
    }

    override fun onResume() {
        super.onResume()
        VideoPausedObserver.onVideoPlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //沉浸式适配，左右避开系统栏
        ViewCompat.setOnApplyWindowInsetsListener(root) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only left and right get the system bar insets; top and bottom stay 0, so content may
            // extend under the status and navigation bars.
            v.setPadding(systemBars.left, 0, systemBars.right, 0)
            insets
        }
        observe(countdownLiveData) {
            // A zero countdown unlocks the close button at once and reports 0, whatever mode was
            // posted.
            if (countDownTime == 0) {
                baseAdBinding.rlClose.isEnabled = true
                baseAdBinding.ivBaseDialogClose.visibility = View.VISIBLE
                baseAdBinding.ivBaseDialogClose.setImageResource(R.mipmap.ic_dialog_close)
                baseAdBinding.tvTimeTip.visibility = View.GONE
                countdownBlock?.invoke(0L)
            } else {
                // Visible mode shows the full time and the numbered close icon; hidden mode hides
                // the number and makes the icon INVISIBLE, which keeps its layout space.
                if (it) {
                    if (showCountDownTime()) {
                        baseAdBinding.tvTimeTip.visibility = View.VISIBLE
                        baseAdBinding.tvTimeTip.text = "$countDownTime"
                        baseAdBinding.ivBaseDialogClose.visibility = View.VISIBLE
                        baseAdBinding.ivBaseDialogClose.setImageResource(R.mipmap.ic_dialog_close_num)
                    }
                } else {
                    baseAdBinding.tvTimeTip.visibility = View.GONE
                    baseAdBinding.ivBaseDialogClose.visibility = View.INVISIBLE
                }
                // A repeat post restarts from the full time: with 4, a hidden countdown at 2
                // becomes a visible one at 4 after onAdShown, and countdownBlock receives 4 again.
                countdownJob?.cancel()
                baseAdBinding.rlClose.isEnabled = false
                baseAdBinding.tvTimeTip.text = "$countDownTime"
                countdownBlock?.invoke(countDownTime.toLong())
                // Bound to the view lifecycle scope, so it stops with the view; once remaining
                // reaches 0 or below, the close button is enabled and the plain close icon is
                // shown.
                countdownJob = viewLifecycleOwner.lifecycleScope.countDown(countDownTime) { remaining ->
                    baseAdBinding.tvTimeTip.text = "$remaining"
                    if (remaining.toLong() <= 0L) {
                        baseAdBinding.rlClose.isEnabled = true
                        baseAdBinding.ivBaseDialogClose.visibility = View.VISIBLE
                        baseAdBinding.ivBaseDialogClose.setImageResource(R.mipmap.ic_dialog_close)
                        baseAdBinding.tvTimeTip.visibility = View.GONE
                    }
                    // Called for every remaining value, including the final one.
                    countdownBlock?.invoke(remaining.toLong())
                }
            }
        }
        // 子类初始化视图
        initView()

        // This runs after initView, so subclasses set up their views before any countdown is
        // posted or any ad is requested.
        if (hasClose()) {
            baseAdBinding.rlClose.visibility = View.VISIBLE
            if (hasCountDownTime()) {
                // In both modes every risk outcome starts a hidden countdown; the explicit hiding
                // takes effect at once, because postValue delivers the mode to the observer only
                // later.
                if (isShowBanner()) {
                    //展示倒计时
                    if (RiskManager.instance.shouldShowBannerCountdown()) {
                        //需要展示倒计时
                        startCountDown(false)
                    } else {
                        //策略倒计时
                        baseAdBinding.tvTimeTip.visibility = View.GONE
                        baseAdBinding.ivBaseDialogClose.visibility = View.INVISIBLE
                        startCountDown(false)
                    }
                } else {
                    //策略倒计时
                    if (RiskManager.instance.shouldShowNativeCountdown()) {
                        //需要展示倒计时
                        startCountDown(false)
                    } else {
                        baseAdBinding.tvTimeTip.visibility = View.GONE
                        baseAdBinding.ivBaseDialogClose.visibility = View.INVISIBLE
                        startCountDown(false)
                    }
                }

            } else {
                // Without a countdown the close icon is shown at once and no number appears.
                baseAdBinding.tvTimeTip.visibility = View.GONE
                baseAdBinding.ivBaseDialogClose.visibility = View.VISIBLE
            }
        } else {
            baseAdBinding.rlClose.visibility = View.GONE
        }
        if (hasAd()) {
            // The container stays gone until onAdLoaded makes it visible, so a failed load leaves
            // no empty space.
            baseAdBinding.adContainer.visibility = View.GONE
            // 挂载广告
            val adContainerView = baseAdBinding.adContainer
            if (isShowBanner()) {
                // If getAdApi returns null, no ad loads and adListener receives nothing.
                AdApiProvider.getAdApi()
                    ?.loadBannerAd(requireActivity(), adContainerView, adPlaceId, object :
                        AdListener2 {
                        override fun onAdStarted() {}

                        override fun onAdLoadFailed(error: WZAdError?) {
                            adListener?.onAdLoadFailed(error)
                        }

                        override fun onAdShowFailed(error: WZAdError?) {
                            adListener?.onAdShowFailed(error)
                        }

                        override fun onAdTick(countdown: Long) {
                            adListener?.onAdTick(countdown)

                        }

                        override fun onAdClosed() {}
                        override fun onAdLoaded() {
                            adListener?.onAdLoaded()
                            adContainerView.visibility = View.VISIBLE
                        }

                        override fun onAdProgress(progress: Long) {}

                        override fun onAdShown(ad: WzAdInfo?) {
                            adListener?.onAdShown(ad)
                            if (hasClose() && hasCountDownTime()) {
                                // Switches to the visible countdown, restarting from the full time
                                // now that the ad is on screen.
                                startCountDown(true)
                            }
                        }

                        override fun onAdClicked() {}

                    })
            } else {
                // Native mode forwards the same callbacks as the banner branch and restarts the
                // countdown the same way.
                AdApiProvider.getAdApi()
                    ?.loadNativeAd(requireActivity(), adContainerView, adPlaceId, object :
                        AdListener2 {
                        override fun onAdStarted() {}

                        override fun onAdLoadFailed(error: WZAdError?) {
                            adListener?.onAdLoadFailed(error)

                        }

                        override fun onAdShowFailed(error: WZAdError?) {
                            adListener?.onAdShowFailed(error)
                        }

                        override fun onAdTick(countdown: Long) {
                            adListener?.onAdTick(countdown)
                        }

                        override fun onAdClosed() {}
                        override fun onAdLoaded() {
                            adListener?.onAdLoaded()
                            adContainerView.visibility = View.VISIBLE
                        }

                        override fun onAdProgress(progress: Long) {}

                        override fun onAdShown(ad: WzAdInfo?) {
                            adListener?.onAdShown(ad)
                            if (hasClose() && hasCountDownTime()) {
                                startCountDown(true)
                            }
                        }

                        override fun onAdClicked() {}

                    })
            }
        } else {
            baseAdBinding.adContainer.visibility = View.GONE
            // 外部自行调用api
        }
        // 关闭按钮防重复点击
        val rlClose = baseAdBinding.rlClose
        rlClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only when at least 1000 ms have passed since the last one counted:
            // clicks at 0 and 600 ms fire once, and a click at 1000 ms fires again.
            if (currentTimeMillis - rlClose.getLastClickTime() >= 1000L) {
                rlClose.setLastClickTime(currentTimeMillis)
                // closeBlock runs before dismissing; dismissAllowingStateLoss then sets idle
                // again, requests the next popup ad and destroys a banner, and dismissBlock
                // follows through onDismiss.
                AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
                closeBlock?.invoke(this@BaseAdDialogFragment)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 设置广告回调
     */
    fun setAdListener(block: AdListener2) {
        adListener = block
    }

    /**
     * 设置关闭回调
     */
    fun setCloseListener(block: (DialogFragment) -> Unit) {
        closeBlock = block
    }

    /**
     * 设置倒计时回调
     */
    fun setCountdownListener(block: (Long) -> Unit) {
        // Set this before the view is created to receive the first full-time value.
        countdownBlock = block
    }

    /**
     * 设置消失回调
     */
    fun setOnDismissListener(block: (DialogFragment) -> Unit) {
        dismissBlock = block
    }

    /**
     * 展示弹窗
     */
    fun show(manager: FragmentManager) {
        // Uses one fixed tag, so every dialog of this type shares the same tag in the
        // FragmentManager.
        super.show(manager, "BaseAdDialogFragment")
    }

    open fun initView() {

    }

    /**
     * 开始关闭按钮倒计时
     *
     * @param needShowCount 是否为需要展示倒计时模式
     */
    private fun startCountDown(needShowCount: Boolean) {
        // postValue delivers on the main thread later, and values posted before delivery collapse
        // into the last one, so an early onAdShown true replaces a pending false.
        countdownLiveData.postValue(needShowCount)
    }

    /**
     * The host activity is used only while attached; a native ad is not destroyed here, only a
     * banner.
     */
    override fun dismiss() {
        AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
        //加载下一次弹窗广告
        this@BaseAdDialogFragment.activity?.let {
            AdManager.tryShowPopupAd(it)
        }
        if (hasAd()) {
            if (isShowBanner()) {
                AdApiProvider.getAdApi()
                    ?.destroyBannerAd()
            }
        }
        super.dismiss()
    }

    /**
     * Same steps as dismiss, but dismisses even after the state has been saved; the close button
     * and the back key both use this path.
     */
    override fun dismissAllowingStateLoss() {
        AppEventManager.setNewStatus(AppEventManager.AppStatus.IDLE)
        //加载下一次弹窗广告
        this@BaseAdDialogFragment.activity?.let {
            AdManager.tryShowPopupAd(it)
        }
        if (hasAd()) {
            if (isShowBanner()) {
                AdApiProvider.getAdApi()
                    ?.destroyBannerAd()
            }
        }
        super.dismissAllowingStateLoss()
    }

    override fun handleException(exception: RequestResult.Failure) {
        // Request failures are handed to the view model.
        model.handleException(exception)
    }

    override fun traceException(exception: RequestResult.Failure) {

    }

    /**
     * The loading-state hooks do nothing here; subclasses can override them.
     */
    override fun showLoading() {

    }

    override fun showLoadSuccess() {

    }

    override fun showLoadFailed() {

    }
}
