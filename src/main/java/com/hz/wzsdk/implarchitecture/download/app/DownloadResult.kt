/*
 * Represents a download's outcome: plain success, or an error with its message.
 */
package com.hz.wzsdk.implarchitecture.download.app

/**
 * 下载结果
 */
sealed class DownloadResult {
    data object Success : DownloadResult()
    data class Error(val msg: String) : DownloadResult()
}
