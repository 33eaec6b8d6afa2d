package com.hz.wzsdk.sdk.api.module.update

import com.hz.wzsdk.sdk.api.entity.VersionBean

//更新状态密封类
sealed class UpdateStatus {
    //有版本更新
    data class HasUpdate(val versionBean: VersionBean) : UpdateStatus()

    //无版本更新
    data object NoUpdate : UpdateStatus()

    //取消版本更新
    data object Cancel : UpdateStatus()
}
