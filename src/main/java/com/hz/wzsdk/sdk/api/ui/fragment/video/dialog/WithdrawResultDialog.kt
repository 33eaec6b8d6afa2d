/*
 * A non-cancelable dialog that shows a withdrawal result. initView fills the view binding with the
 * amount and account name, both read lazily from fragment arguments. A debounced button passes the
 * dialog itself to the callback stored by setGetClickListener. The cached binding is cleared when
 * the view lifecycle is destroyed.
 */
package com.hz.wzsdk.sdk.api.ui.fragment.video.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hz.lib.xutil.display.AnimationUtils
import com.hz.wzsdk.architecture.extension.ViewBindingDelegate
import com.hz.wzsdk.architecture.extension.getLastClickTime
import com.hz.wzsdk.architecture.extension.setLastClickTime
import com.hz.wzsdk.implarchitecture.base.BaseAdDialogFragment
import com.hz.wzsdk.implarchitecture.base.EmptyViewModel
import com.hz.wzsdk.sdk.R
import com.hz.wzsdk.sdk.databinding.DialogWithdrawResultBinding

class WithdrawResultDialog : BaseAdDialogFragment<EmptyViewModel>() {
    override val layoutId = R.layout.dialog_withdraw_result
    private val binding: DialogWithdrawResultBinding by ViewBindingDelegate(this, DialogWithdrawResultBinding::bind).also { delegate ->
        // Drop the cached binding once the view lifecycle is destroyed
        delegate.doOnBind {
            // The observer removes itself after clearing the binding, so it does not stay attached
            // to a view lifecycle that has already ended.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    delegate.setBinding(null)
                    viewLifecycleOwner.lifecycle.removeObserver(this)
                }
            })
        }
    }
    override val model: EmptyViewModel by viewModels()
    /**
     * A missing argument becomes an empty string, so the text views get blank text rather than
     * null.
     */
    private val withdrawAmount by lazy { arguments?.getString("withdrawAmount") ?: "" }
    private val accountName by lazy { arguments?.getString("accountName") ?: "" }


    override fun initView() {
        super.initView()
        binding.mtvRealAmount.setContentText(withdrawAmount)
        binding.tvAccountName.setText(accountName)
        val btnMore = binding.btnMore
        // Clicks less than a second after the last accepted one are ignored
        btnMore.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // For example, if the last accepted click was at 5000 ms, a click at 5800 gives 800
            // and is ignored, while a click at 6000 gives 1000 and passes.
            if (currentTimeMillis - btnMore.getLastClickTime() >= 1000L) {
                btnMore.setLastClickTime(currentTimeMillis)
                // With no callback set, an accepted click still records its time but does nothing
                // else.
                this@WithdrawResultDialog.getBlock?.let { it(this@WithdrawResultDialog) }
            }
        }
        AnimationUtils.startBreathAnimation(binding.btnMore, floatArrayOf(1.0f, 1.1f, 1.0f))
    }

    /**
     * Both flags are false, so closing the dialog is left to the click callback, which receives
     * this dialog.
     */
    override fun cancelable(): Boolean {
        return false
    }

    override fun canceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * This is read when the button is clicked, not in initView, so the callback can be set before
     * or after the view is built.
     */
    private var getBlock: ((DialogFragment) -> Unit)? = null
    fun setGetClickListener(getBlock: (dialogFragment: DialogFragment) -> Unit) {
        this.getBlock = getBlock
    }
}
