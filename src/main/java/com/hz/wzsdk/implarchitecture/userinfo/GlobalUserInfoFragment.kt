/*
 * Each refresh queues a deferred and asks the view model to load; the next infoState value
 * observed from onCreate completes every queued deferred, and each deferred's LiveData then emits
 * it.
 */
package com.hz.wzsdk.implarchitecture.userinfo

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CompletableDeferred

internal class GlobalUserInfoFragment : Fragment() {

    private val model by viewModels<GlobalUserInfoViewModel>()

    // Refreshes still waiting for a state; each delivered state completes all of them
    private val pending = mutableListOf<CompletableDeferred<UserInfoState>>()

    private fun callBack(state: UserInfoState){
        // Snapshot then clear, so a refresh queued while the waiters complete waits for the next
        // state.
        val waiters = pending.toList()
        pending.clear()
        waiters.forEach { it.complete(state) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.infoState.observe(this) {
            callBack(it)
        }
    }

    fun refreshUserInfo() : LiveData<UserInfoState> {
        val waiter = CompletableDeferred<UserInfoState>()
        pending.add(waiter)
        model.userInfo()
        return liveData {
            // This suspends until callBack delivers a state, so the LiveData emits exactly once.
            emit(waiter.await())
        }
    }
}
