/*
 * Shows a confirm-style dialog with a title, a message, up to two buttons and an ad slot. The
 * showCommonDialog extensions put the texts into the fragment arguments under the keys that
 * CustomDialog's companion declares. They pass the click callbacks through setters, then show the
 * dialog from the activity's or the fragment's manager. When the view is set up, initView fills
 * the views from arguments read lazily, hides buttons that have no text and debounces clicks. It
 * also registers an ad listener that renders a page-center ad into the ad container once an ad is
 * ready.
 */
package com.hz.wzsdk.implarchitecture.widget

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.hz.wzsdk.architecture.extension.addArguments
import android.view.View
import com.hz.wzsdk.implarchitecture.base.AdCallbacks
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.R
import com.hz.wzsdk.implarchitecture.api.AdManager
import com.hz.wzsdk.implarchitecture.base.BaseAdDialogFragment
import com.hz.wzsdk.implarchitecture.base.EmptyViewModel
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.databinding.DialogCustomBaseBinding
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo

/**
 * The argument keys must match the PARAM_ constants that CustomDialog reads. An empty button text
 * hides that button, so by default both buttons are hidden and only closeClick is wired.
 */
fun AppCompatActivity.showCommonDialog(
    title: String, content: String,
    leftBtnText: String = "", rightBtnText: String = "",
    leftBtnClick: () -> Unit = {},
    rightBtnClick: () -> Unit = {},
    closeClick: () -> Unit
) {
    val dialog = CustomDialog()
    dialog.addArguments(
        Pair("custom_title", title),
        Pair("custom_content", content),
        Pair("custom_left_btn_txt", leftBtnText),
        Pair("custom_right_btn_txt", rightBtnText)
    )
    dialog.setLeftBtnCallBack(leftBtnClick)
    dialog.setRightBtnCallBack(rightBtnClick)
    dialog.setCloseListener { closeClick.invoke() }
    dialog.show(supportFragmentManager)
}

/**
 * Same as the activity version, but shown through childFragmentManager, so the dialog is managed
 * by this fragment rather than by its activity.
 */
fun Fragment.showCommonDialog(
    title: String, content: String,
    leftBtnText: String = "", rightBtnText: String = "",
    leftBtnClick: () -> Unit = {},
    rightBtnClick: () -> Unit = {},
    closeClick: () -> Unit
) {
    val dialog = CustomDialog()
    dialog.addArguments(
        Pair("custom_title", title),
        Pair("custom_content", content),
        Pair("custom_left_btn_txt", leftBtnText),
        Pair("custom_right_btn_txt", rightBtnText)
    )
    dialog.setLeftBtnCallBack(leftBtnClick)
    dialog.setRightBtnCallBack(rightBtnClick)
    dialog.setCloseListener { closeClick.invoke() }
    dialog.show(childFragmentManager)
}


/**
 * 基础dialog
 */
class CustomDialog : BaseAdDialogFragment<EmptyViewModel>() {
    companion object {
        /**
         * 标题
         */
        const val PARAM_TITLE = "custom_title"

        /**
         * 内容
         */
        const val PARAM_CONTENT = "custom_content"

        /**
         * 左按钮文字内容
         */
        const val PARAM_LEFT_BUTTON_TEXT = "custom_left_btn_txt"

        /**
         * 右按钮文字内容
         */
        const val PARAM_RIGHT_BUTTON_TEXT = "custom_right_btn_txt"
    }


    /**
     * 标题
     */
    private val title: String by lazy {
        // Read once, on first access. A missing bundle or a missing key gives "".
        arguments?.getString(PARAM_TITLE) ?: ""
    }

    /**
     * 内容
     */
    private val content: String by lazy {
        arguments?.getString(PARAM_CONTENT) ?: ""
    }

    /**
     * 左按钮文字内容
     */
    private val leftBtnText: String by lazy {
        arguments?.getString(PARAM_LEFT_BUTTON_TEXT) ?: ""
    }

    /**
     * 右按钮文字内容
     */
    private val rightBtnText: String by lazy {
        arguments?.getString(PARAM_RIGHT_BUTTON_TEXT) ?: ""
    }

    //左按钮点击回调
    private var leftBtnClick: () -> Unit = {}

    //右按钮点击回调
    private var rightBtnClick: () -> Unit = {}

    // the binding is released when the view lifecycle is destroyed
    private val binding by ViewBindingDelegate(this, DialogCustomBaseBinding::bind).apply {
        doOnBind {
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    setBinding(null)
                    // The observer removes itself after clearing the binding, so it does not stay
                    // registered on the lifecycle after the view is gone.
                    viewLifecycleOwner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    override val model by viewModels<EmptyViewModel>()

    override fun cancelable(): Boolean = false

    override val layoutId: Int = R.layout.dialog_custom_base

    override fun canceledOnTouchOutside(): Boolean = false

    override fun initView() {
        binding.tvTitle.text = title
        binding.tvContent.text = content
        // Visibility follows the texts. With left "" and right "OK", only the right button shows
        // and the spacer is hidden. The spacer appears only when both buttons are visible.
        binding.tvLeftBtn.visibility = if (leftBtnText.isEmpty()) View.GONE else View.VISIBLE
        binding.tvLeftBtn.text = leftBtnText
        binding.tvRightBtn.visibility = if (rightBtnText.isEmpty()) View.GONE else View.VISIBLE
        binding.tvRightBtn.text = rightBtnText
        binding.space.visibility =
            if (leftBtnText.isNotEmpty() && rightBtnText.isNotEmpty()) View.VISIBLE else View.GONE

        // clicks less than a second after the last accepted one are ignored
        val leftBtn = binding.tvLeftBtn
        // Each button keeps its own last-click time on its view, so a quick tap on one button does
        // not block the other. The callback runs before the dialog is dismissed.
        // dismissAllowingStateLoss still works after the host's state has been saved.
        leftBtn.setOnClickListener {
            val leftClickTime = System.currentTimeMillis()
            // If the last accepted click was at 4200 ms, a tap at 5000 ms gives a gap of 800,
            // which is under 1000, so it is dropped. A tap at 5200 ms is accepted and becomes the
            // new last-click time.
            if (leftClickTime - leftBtn.getLastClickTime() >= 1000L) {
                leftBtn.setLastClickTime(leftClickTime)
                leftBtnClick()
                dismissAllowingStateLoss()
            }
        }

        val rightBtn = binding.tvRightBtn
        rightBtn.setOnClickListener {
            val rightClickTime = System.currentTimeMillis()
            if (rightClickTime - rightBtn.getLastClickTime() >= 1000L) {
                rightBtn.setLastClickTime(rightClickTime)
                rightBtnClick()
                dismissAllowingStateLoss()
            }
        }
        // Only onAdReady does anything; the other callbacks are left empty.
        setAdListener(object : AdCallbacks.AdListener2 {
            override fun onAdRequested(timestamp: Long) {}

            override fun onAdReady(replay: WzAdInfo?) {
                // adLoader is nullable, and when it is null no ad is shown. A null info or network
                // type passes "" as the network name.
                AdManager.adLoader?.showAd(
                    requireActivity(),
                    binding.adContainer,
                    AdPlaceEnum.PageCenter.getKey(),
                    replay?.networkType?.name ?: "",
                    null
                )
            }

            override fun onAdRendered(timestamp: Long) {}

            override fun onAdLoadFailed(error: WZAdError?) {}

            override fun onAdShown() {}

            override fun onAdShowFailed(error: WZAdError?) {}

            override fun onAdClosed() {}

            override fun onAdClicked() {}

            override fun onAdLoaded() {}
        })
    }

    /**
     * Callbacks are held only in fields, not in the arguments, so a dialog recreated by the
     * fragment manager starts with the empty defaults.
     */
    fun setLeftBtnCallBack(block: () -> Unit) {
        leftBtnClick = block
    }

    fun setRightBtnCallBack(block: () -> Unit) {
        rightBtnClick = block
    }
}
