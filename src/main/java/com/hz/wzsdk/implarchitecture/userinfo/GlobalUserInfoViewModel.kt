package com.hz.wzsdk.implarchitecture.userinfo

import com.hz.wzsdk.implarchitecture.base.BaseViewModel
import com.hz.wzsdk.implarchitecture.common.CommonResult
import com.hz.wzsdk.implarchitecture.config.AppConfig
import com.hz.wzsdk.implarchitecture.event.EventLiveData

/**
 * desc: 全局用户信息
 */
class GlobalUserInfoViewModel : BaseViewModel() {

    private val dataSource by lazy { UserInfoRepositoryImpl() }

    val infoState by lazy { EventLiveData<UserInfoState>() }

    fun userInfo() = launchIO {
        // A null payload posts ErrorState and leaves stored prefs and config untouched.
        val data = fetchPayload(defaultResult = CommonResult()) { dataSource.fetchUserInfo() }.decryptData
        data?.let {
            // Missing fields are stored as "" or 0, so neither store ever holds null.
            UserInfoPrefs.phone = it.mobile ?: ""
            UserInfoPrefs.gold = it.gold ?: 0
            UserInfoPrefs.wxBind = it.wxBind ?: 0
            UserInfoPrefs.avatar = it.avatar ?: ""
            UserInfoPrefs.name = it.userName ?: ""
            AppConfig.mobile = it.mobile ?: ""
            AppConfig.nickname = it.nickname ?: ""
            AppConfig.avatar = it.avatar ?: ""
            AppConfig.devId = it.devId ?: ""
            AppConfig.memberId = it.memberId ?: ""
            // Posted after both stores are written, so observers read the fresh values.
            infoState.postValue(UserInfoState.Success(it))
        }?:infoState.postValue(UserInfoState.ErrorState)
    }
}
