/*
 * Turns the shared view model's check and unbind results into WechatUnbindState values and shows
 * WechatUnbindDialog when the check returns decrypted data. Each state passes through a conflated
 * channel to the LiveData that unbind() returns.
 */
package com.hz.wzsdk.userlogin.wechat.unbind

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class WechatUnbindFragment : Fragment() {
    internal val model: WechatUnbindViewModel by activityViewModels()

    // Hands the latest unbind result over to the LiveData returned by unbind()
    private val channel:
            Channel<WechatUnbindState> by lazy { Channel(Channel.CONFLATED) }

    internal fun callBack(state: WechatUnbindState) {
        // Launched in lifecycleScope because send suspends; a pending send is cancelled if the
        // fragment is destroyed.
        lifecycleScope.launch {
            channel.send(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.wechatCheckData.observe(this) { data ->
            if (data.decryptData == null) {
                // Missing decryptData ends the flow with the server message, or an empty string
                // when msg is null.
                callBack(WechatUnbindState.Error(data.msg.orEmpty()))
            } else {
                WechatUnbindDialog().apply {
                    setCloseListener {
                        callBack(WechatUnbindState.Cancelled)
                    }
                    setVerifyCallBack(VerifyCallBack(this@WechatUnbindFragment))
                }.show(childFragmentManager)
            }
        }
        model.unbindData.observe(this) { data ->
            if (data.errCode == "0000") {
                callBack(WechatUnbindState.Success)
            } else {
                callBack(WechatUnbindState.Error(data.msg.orEmpty()))
            }
        }
    }

    fun unbind(): LiveData<WechatUnbindState> {
        model.checkWechat()
        // Emits only one state, received once the LiveData gains an observer; the conflated
        // channel keeps only the latest one.
        return liveData {
            emit(channel.receive())
        }
    }
}
