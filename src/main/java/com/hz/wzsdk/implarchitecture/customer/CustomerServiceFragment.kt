/*
 * Asks the view model for a customer-service config by type and acts on each result it publishes:
 * type 6 opens WeChat, entranceType 1 shows the join-group dialog with the qrCode, and any other
 * result opens a QQ group page. A null result is turned into an error state. That error goes
 * through a conflated channel, which the LiveData returned by goCustomerService drains. Each call
 * raises a generation counter and cancels the previous reading job, so only the newest LiveData
 * reads the channel.
 */
package com.hz.wzsdk.implarchitecture.customer

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import com.hz.lib.xutil.tip.ToastUtils
import com.hz.wzsdk.architecture.extension.addArguments
import com.hz.wzsdk.implarchitecture.util.QQHelper
import com.hz.wzsdk.implarchitecture.util.WechatHelper
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class CustomerServiceFragment : Fragment() {

    private val model by viewModels<CustomerServiceViewModel>()

    /**
     * CONFLATED keeps only the latest unread state, so a send never suspends and a newer error
     * replaces an unread older one.
     */
    private val channel: Channel<ResultState> by lazy {
        Channel(Channel.CONFLATED)
    }

    private var serviceJob: Job? = null
    private var serviceGeneration = 0

    private fun callBack(state: ResultState) {
        lifecycleScope.launch {
            channel.send(state)
        }
    }

    private fun showJoinWxGroupDialog(url: String) {
        JoinWxGroupDialog().apply {
            addArguments("codeUrl" to url)
        }.show(requireActivity().supportFragmentManager)
    }

    /**
     * 请求客服配置，返回结果的LiveData
     *
     * @param type 客服类型
     */
    fun goCustomerService(type: Int): LiveData<ResultState> {
        // For example, two calls give generations 1 and 2, and a block from the first call that
        // starts late returns at once instead of competing for the channel.
        serviceJob?.cancel()
        val generation = ++serviceGeneration
        model.getCustomerService(type)
        return liveData {
            // Loops until the liveData block is cancelled, relaying each result sent through
            // callBack. The loop of an earlier call ends, so only the latest call reads the channel.
            if (generation != serviceGeneration) return@liveData
            // Stored so that the next call can cancel this loop.
            serviceJob = coroutineContext[Job]
            while (coroutineContext.isActive) {
                emit(channel.receive())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.customerServiceState.observe(this) {
            if (it != null) {
                when {
                    // Type 6 is checked first, so its entranceType is never consulted.
                    it.type == 6 -> {
                        WechatHelper.openWechat(requireContext(), it.url)
                    }
                    it.entranceType == 1 -> {
                        showJoinWxGroupDialog(it.qrCode)
                    }
                    else -> {
                        QQHelper.goQQGroupPage(requireContext(), it.url) {
                            ToastUtils.toast("您的QQ版本过低或您当前未安装QQ，请安装最新版QQ后再试")
                        }
                    }
                }
            } else {
                // Only this branch feeds the channel, so successful results never reach the
                // returned LiveData.
                callBack(ResultState.Error("获取客服配置失败"))
                ToastUtils.toast("此功能研发中，尽请期待")
            }
        }
    }
}
