package com.hz.wzsdk.sdk.api.init

import com.hz.wzsdk.implarchitecture.repository.CenterRepositoryImpl

// 提供CenterRepository实例的Provider
val CenterRepositoryProvider = { CenterRepositoryImpl() }
