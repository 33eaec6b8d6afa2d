package com.hz.wzsdk.sdk.api.init

import androidx.lifecycle.MutableLiveData
import auth.state.AuthState

// 提供deviceIdAndToken LiveData实例的Provider
val DeviceIdAndTokenProvider = { MutableLiveData<AuthState>() }
