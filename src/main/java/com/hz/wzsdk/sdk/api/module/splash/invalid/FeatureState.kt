package com.hz.wzsdk.sdk.api.module.splash.invalid

/**
 * 类描述：功能开关状态
 */
sealed class FeatureState {
    /**
     * 启用（开启）
     */
    data object Enable : FeatureState()
}
