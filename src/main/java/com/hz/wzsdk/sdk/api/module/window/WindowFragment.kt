/*
 * Turns view-model results into one-shot LiveData. Each request calls the view model, and the
 * observers attached in onCreate send every result through callBack into one of two conflated
 * channels. The returned liveData block then emits the next value from that channel once it is
 * observed.
 */
package com.hz.wzsdk.sdk.api.module.window

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import com.hz.wzsdk.sdk.api.entity.RedFloatWindowBean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * @Description: Fragment窗口管理
 */
class WindowFragment: Fragment() {
    private val model: WindowViewModel by viewModels()
    /**
     * Conflated, so only the latest state waiting to be received is kept.
     */
    private val channel: Channel<ReportState> by lazy {
        Channel(Channel.CONFLATED)
    }

    /**
     * Conflated channel for red circle report results.
     */
    private val redCircleChannel: Channel<ReportState> by lazy {
        Channel(Channel.CONFLATED)
    }

    private fun callBack(state: ReportState) {
        lifecycleScope.launch {
            // send suspends, so it runs in lifecycleScope. Any state other than RedFloatConfig,
            // including Error, goes to redCircleChannel.
            if (state is ReportState.RedFloatConfig) channel.send(state) else redCircleChannel.send(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.redFloatConfigState.observe(this) { bean: RedFloatWindowBean? ->
            callBack(ReportState.RedFloatConfig(bean))
        }
        model.redCircleState.observe(this) {
            // true becomes ReportSuccess and false becomes Error.
            if (it) {
                callBack(ReportState.ReportSuccess)
            } else {
                callBack(ReportState.Error())
            }
        }
    }

    fun getRedFloatConfig(): LiveData<ReportState> {
        model.getRedFloatConfig()
        // Runs only once observed, then emits the single next float config state from the channel.
        return liveData {
            emit(channel.receive())
        }
    }

    /**
     * 上报红圈
     */
    fun reportRedCircles(circles: Int): LiveData<ReportState> {
        // The request is sent now, but its result is read only after the returned LiveData gets an
        // active observer.
        model.reportCircles(circles)
        return liveData {
            emit(redCircleChannel.receive())
        }
    }
}
