package com.hz.wzsdk.implarchitecture.share

/**
 * 流程的几种状态
 */
sealed class FlowState {
    /**
     * 开始
     */
    data object Start : FlowState()

    /**
     * 完成
     */
    data object Success : FlowState()

    /**
     * 失败（携带错误信息）
     */
    data class Error(val errorMsg: String) : FlowState()

    /**
     * 取消/中断
     */
    data object Cancel : FlowState()
}
