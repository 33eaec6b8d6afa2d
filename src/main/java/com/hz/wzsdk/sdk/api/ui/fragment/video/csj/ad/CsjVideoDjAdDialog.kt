/*
 * Shows a dialog with two unlock choices, fills its texts from four string arguments, and passes
 * each choice to a callback that the caller registers. Callers put the texts in the arguments
 * under the companion keys and set both callbacks before the user can tap. A tap runs its callback
 * and then dismisses the dialog. The view binding lives in a delegate that is cleared when the
 * view lifecycle ends.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.csj.ad

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.createViewModelLazy
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.base.BaseAdDialogFragment
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.DialogFragmentVideoDjxAdBinding

class CsjVideoDjAdDialog : BaseAdDialogFragment<CsjVideoDjAdViewModel>() {

    companion object {
        /**
         * These are argument keys; each string stored under one of them ends up as the text of one
         * view in initView.
         */
        const val DJX_ONLY_UNLOCK_NUM = "djx_only_unlock_num"
        const val DJX_UNLOCK_NUM = "djx_unlock_num"
        const val DJX_NUM = "djx_num"
        const val DJX_POINT = "djx_point"
    }

    override val layoutId: Int = R.layout.dialog_fragment_video_djx_ad
    override val model: CsjVideoDjAdViewModel by createViewModelLazy(
        CsjVideoDjAdViewModel::class,
        { viewModelStore },
        null
    )

    private val bindingDelegate = ViewBindingDelegate(this, DialogFragmentVideoDjxAdBinding::bind)
    private val binding: DialogFragmentVideoDjxAdBinding
        get() = bindingDelegate.value

    /**
     * Each value is read once, on first access; a missing bundle or key yields an empty string, so
     * that view shows no text.
     */
    private val onlyUnlockNum: String by lazy { arguments?.getString(DJX_ONLY_UNLOCK_NUM) ?: "" }
    private val unlockNum: String by lazy { arguments?.getString(DJX_UNLOCK_NUM) ?: "" }
    private val num: String by lazy { arguments?.getString(DJX_NUM) ?: "" }
    private val djxPoint: String by lazy { arguments?.getString(DJX_POINT) ?: "" }

    /**
     * Both callbacks default to no-ops, so a tap before a setter is called only dismisses the
     * dialog.
     */
    private var getBlock: () -> Unit = {}
    private var upBlock: () -> Unit = {}


    init {

        // Clears the cached binding once the view lifecycle is destroyed
        bindingDelegate.doOnBind {

            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    bindingDelegate.setBinding(null)
                    // The observer removes itself, so it clears the binding only once.
                    viewLifecycleOwner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    override fun initView() {
        with(binding) {
            // Clicks less than a second after the last accepted one are ignored
            tvUnlockGet.setOnClickListener {
                val getTime = System.currentTimeMillis()
                // Each button keeps its own timestamp. If the last accepted tap was at 4400 ms, a
                // tap at 5000 ms is dropped (600 < 1000) and a tap at 5400 ms runs.
                if (getTime - tvUnlockGet.getLastClickTime() >= 1000L) {
                    tvUnlockGet.setLastClickTime(getTime)
                    getBlock.invoke()
                    // This dismisses even after the state has been saved, where dismiss() would
                    // throw.
                    dismissAllowingStateLoss()
                }
            }
            tvUnlockUp.setOnClickListener {
                val upTime = System.currentTimeMillis()
                if (upTime - tvUnlockUp.getLastClickTime() >= 1000L) {
                    tvUnlockUp.setLastClickTime(upTime)
                    upBlock.invoke()
                    dismissAllowingStateLoss()
                }
            }

            tvCoin.setText(djxPoint)
            coverDesc.setText(num)
            ivUnlockUpLabel.setText(onlyUnlockNum)
            tvUnlockGetDesc.setText(unlockNum)
        }
    }

    /**
     * Both return false, telling the base dialog not to close on outside touches or on cancel.
     */
    override fun canceledOnTouchOutside(): Boolean = false
    override fun cancelable(): Boolean = false

    /**
     * Replaces any earlier callback; only the last one set runs.
     */
    fun setUnlockGet(block: () -> Unit) {
        getBlock = block
    }

    fun setUnlockUp(block: () -> Unit) {
        upBlock = block
    }
}
