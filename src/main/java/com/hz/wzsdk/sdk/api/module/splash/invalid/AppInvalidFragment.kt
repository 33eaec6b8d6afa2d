/*
 * Runs a startup validity check on a fragment and hands its first outcome back as a LiveData.
 * checkInvalid starts the view model's check, and observers registered in onCreate react to its
 * results. A status of 1, or a return from ProductUpdateActivity, leads to a blacklist check. A
 * ban shows a dialog; every other path sends FeatureState.Enable through the channel that
 * checkInvalid's LiveData reads.
 */
package com.hz.wzsdk.sdk.api.module.splash.invalid

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.customer.goCustomerService
import com.hz.wzsdk.implarchitecture.util.ActivityHelper
import com.hz.wzsdk.implarchitecture.util.UiEvent
import com.hz.wzsdk.implarchitecture.widget.showCommonDialog
import com.hz.wzsdk.sdk.api.module.splash.invalid.update.ProductUpdateActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class AppInvalidFragment : Fragment() {

    /**
     * Conflated, so send never suspends and the latest state waits until the LiveData block
     * receives it.
     */
    private val channel by lazy { Channel<FeatureState>(Channel.CONFLATED) }
    private val model: AppInvalidViewModel by viewModels()
    private val launcher = ActivityHelper(this)

    private fun callBack(state: FeatureState) {
        // Sent inside lifecycleScope, so a pending send is cancelled if the fragment is destroyed.
        lifecycleScope.launch { channel.send(state) }
    }

    private fun showBlackDialog() {
        var dialogContent = "尊敬的（游客：${SdkConfig.devId}）\n" +
                "您的设备存在异常，请联系客服！"
        // The member id is added to the greeting only when it is neither null nor empty.
        if (!SdkConfig.memberId.isNullOrEmpty()) {
            dialogContent = "尊敬的（游客：${SdkConfig.devId} / 会员：${SdkConfig.memberId}）\n" +
                    "您的设备存在异常，请联系客服！"
        }
        showCommonDialog(
            "设备异常",
            dialogContent,
            rightBtnText = "联系客服",
            rightBtnClick = {
                (requireActivity() as AppCompatActivity).goCustomerService(6)
            }, closeClick = {
                requireActivity().finish()
            }
        )
    }

    /**
     * Starts the check and emits the first resulting state.
     */
    fun checkInvalid(): LiveData<FeatureState> {
        model.checkInvalid()
        // The block starts once the LiveData gets an active observer, then emits exactly one
        // received state.
        return liveData<FeatureState> {
            emit(channel.receive())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.checkInvalidStatus.observe(this) {
            // A null decryptData or productList becomes an empty list, so that result falls
            // through to Enable.
            val products = it.decryptData?.productList ?: emptyList()
            if (it.decryptData?.status == 1) {
                model.checkBlack()
            } else if (products.isNotEmpty()) {
                val intent = Intent(requireContext(), ProductUpdateActivity::class.java).apply {
                    putParcelableArrayListExtra("product_list", ArrayList(products))
                }
                // A returned bundle and a back press both continue to the blacklist check.
                launcher.launch(intent) { uiEvent ->
                    when (uiEvent) {
                        is UiEvent.BundleEvent -> {
                            model.checkBlack()
                        }
                        is UiEvent.OnBackPress -> {
                            model.checkBlack()
                        }
                    }

                }
            } else {
                callBack(FeatureState.Enable)
            }
        }

        model.checkBlackStatus.observe(this) {
            // A ban sends no state, so checkInvalid's LiveData never emits; closing the dialog
            // finishes the activity.
            if (it.decryptData?.banLogin == 1) {
                showBlackDialog()
            } else callBack(FeatureState.Enable)
        }
    }

}
