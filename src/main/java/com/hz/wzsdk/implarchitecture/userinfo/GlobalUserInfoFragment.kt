package com.hz.wzsdk.implarchitecture.userinfo

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class GlobalUserInfoFragment : Fragment() {

    private val model by viewModels<GlobalUserInfoViewModel>()

    // Holds only the latest state until refreshUserInfo's LiveData receives it
    private val channel by lazy { Channel<UserInfoState>(Channel.CONFLATED) }

    private fun callBack(state: UserInfoState){
        lifecycleScope.launch {
            // send is suspending, hence the launch; a conflated send never waits and replaces any
            // unread state.
            channel.send(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.infoState.observe(this) {
            callBack(it)
        }
    }

    fun refreshUserInfo() : LiveData<UserInfoState> {
        model.userInfo()
        return liveData {
            // Emits one received state and then finishes, so each returned LiveData delivers at
            // most once.
            emit(channel.receive())
        }
    }
}
