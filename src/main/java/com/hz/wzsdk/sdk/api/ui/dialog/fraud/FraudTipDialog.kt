/*
 * Shows a dialog fragment with three tip lines, each led by an inline icon, and dismisses it when
 * either the click view or the acknowledge button is tapped, ignoring repeat taps within one
 * second. The view binding comes from a delegate, and its bound instance is cleared when the view
 * lifecycle is destroyed. When an ad is reported ready through the listener set in initView, the
 * ad loader fills the ad container for the PageCenter place. Two extension functions open the
 * dialog from an activity or from inside a fragment.
 */
package com.hz.wzsdk.sdk.api.ui.dialog.fraud

import android.graphics.BitmapFactory
import com.hz.wzsdk.implarchitecture.base.AdCallbacks
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.api.AdManager
import com.hz.wzsdk.implarchitecture.base.BaseAdDialogFragment
import com.hz.wzsdk.implarchitecture.base.EmptyViewModel
import com.hz.wzsdk.implarchitecture.constant.AdPlaceEnum
import com.hz.wzsdk.implarchitecture.entity.ad.WZAdError
import com.hz.wzsdk.implarchitecture.entity.ad.WzAdInfo
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.DialogFraudTipBinding

class FraudTipDialog : BaseAdDialogFragment<EmptyViewModel>() {

    override val layoutId = R.layout.dialog_fraud_tip

    /**
     * The delegate builds the binding with DialogFraudTipBinding::bind; the property below reads
     * whatever instance it currently holds.
     */
    private val bindingDelegate = ViewBindingDelegate(this, DialogFraudTipBinding::bind)
    private val binding: DialogFraudTipBinding by bindingDelegate

    init {
        // The observer nulls the delegate's binding when the view lifecycle ends, so the fragment
        // does not keep a destroyed view tree. It then removes itself, so each view lifecycle
        // keeps at most one such observer.
        bindingDelegate.doOnBind {
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    bindingDelegate.setBinding(null)
                    viewLifecycleOwner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    override val model: EmptyViewModel by viewModels()

    override fun initView() {
        // 第一个TextView
        val text1 = " 示例平台旗下所有产品都无充值入口，会员免费注册"

        // 创建一个 SpannableString 对象，用于设置图片
        val spannableString1 = SpannableString(text1)

        // 从资源文件中获取你要显示的图片的 Bitmap
        val drawable1 = BitmapFactory.decodeResource(resources, R.mipmap.ic_fraud_tip1)

        // 创建一个 ImageSpan 对象，将图片设置到 SpannableString 中的第一个字符位置
        val imageSpan1 = ImageSpan(requireContext(), drawable1, ImageSpan.ALIGN_BASELINE)
        // Each text starts with a space, and the span covers index 0 to 1. The icon therefore
        // replaces that space rather than hiding a real character. Without the leading space, the
        // first visible character would be covered.
        spannableString1.setSpan(imageSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // 将设置了图片的文本设置给第一个TextView
        binding.tips1.text = spannableString1

        // 第二个TextView
        val text2 = " 示例平台有少许广告展示，注意分辨广告内容真实性"

        // 创建一个 SpannableString 对象，用于设置图片
        val spannableString2 = SpannableString(text2)

        // 从资源文件中获取你要显示的图片的 Bitmap
        val drawable2 = BitmapFactory.decodeResource(resources, R.mipmap.ic_fraud_tip2)

        // 创建一个 ImageSpan 对象，将图片设置到 SpannableString 中的第一个字符位置
        val imageSpan2 = ImageSpan(requireContext(), drawable2, ImageSpan.ALIGN_BASELINE)
        spannableString2.setSpan(imageSpan2, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // 将设置了图片的文本设置给第二个TextView
        binding.tips2.text = spannableString2

        // 第三个TextView
        val text3 = " 希望大家不要被骗，如有疑问，可直接在APP内咨询在线客服"

        // 创建一个 SpannableString 对象，用于设置图片
        val spannableString3 = SpannableString(text3)

        // 从资源文件中获取你要显示的图片的 Bitmap
        val drawable3 = BitmapFactory.decodeResource(resources, R.mipmap.ic_fraud_tip3)

        // 创建一个 ImageSpan 对象，将图片设置到 SpannableString 中的第一个字符位置
        val imageSpan3 = ImageSpan(requireContext(), drawable3, ImageSpan.ALIGN_BASELINE)
        spannableString3.setSpan(imageSpan3, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // 将设置了图片的文本设置给第三个TextView
        binding.tips3.text = spannableString3

        // 距上次点击不足1秒时不响应点击
        val clickView = binding.clickView
        clickView.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            // Taps closer than 1000 ms to the last accepted tap are ignored. For example, with the
            // last accepted tap at 5000 ms, a tap at 5800 ms gives 800 and does nothing, while a
            // tap at 6000 ms gives 1000 and dismisses.
            if (clickTime - clickView.getLastClickTime() >= 1000L) {
                clickView.setLastClickTime(clickTime)
                // The state-loss variant dismisses without throwing if the host has already saved
                // its state.
                dismissAllowingStateLoss()
            }
        }

        val tvKnown = binding.tvKnown
        // This uses the same one-second guard as clickView, but keeps its own last-click time on
        // tvKnown.
        tvKnown.setOnClickListener {
            val knownClickTime = System.currentTimeMillis()
            if (knownClickTime - tvKnown.getLastClickTime() >= 1000L) {
                tvKnown.setLastClickTime(knownClickTime)
                dismissAllowingStateLoss()
            }
        }

        // Of these callbacks, only onAdReady does anything; the others are empty.
        setAdListener(object : AdCallbacks.AdListener2 {
            override fun onAdClosed() {}

            override fun onAdLoadFailed(error: WZAdError?) {}

            override fun onAdShowFailed(error: WZAdError?) {}

            override fun onAdProgress(time: Long) {}

            override fun onAdShown() {}

            override fun onAdDuration(time: Long) {}

            override fun onAdReady(adInfo: WzAdInfo?) {
                // The network type name is passed through, or an empty string when adInfo or its
                // networkType is null. requireActivity throws if the fragment is no longer
                // attached.
                AdManager.getAdLoader()?.loadAd(requireActivity(), binding.adContainer, AdPlaceEnum.PageCenter.key, adInfo?.networkType?.name ?: "", null)
            }

            override fun onAdClicked() {}

            override fun onAdLoaded() {}
        })
    }

    override fun hasClose(): Boolean = false

}

fun AppCompatActivity.showInActivity() {
    val fragment = FraudTipDialog()
    fragment.show(supportFragmentManager)
}

fun Fragment.showInFragment() {
    val fragment = FraudTipDialog()
    // The child fragment manager ties the dialog to this fragment rather than to its activity.
    fragment.show(childFragmentManager)
}
