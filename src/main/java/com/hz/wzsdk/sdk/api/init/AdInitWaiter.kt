package com.hz.wzsdk.sdk.api.init

import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polls every 300 ms until the ad SDK reports ready, then resumes the caller and cancels this scope.
 */
suspend fun CoroutineScope.waitAdInit(continuation: Continuation<Boolean>) {
    // If the SDK never becomes ready, this waits until cancelled.
    while (this.isActive) {
        if (TTAdSdk.isSdkReady()) {
            continuation.resume(true)
            // Cancelling makes the next delay throw, ending the loop so continuation resumes once.
            coroutineContext.cancel()
        }
        delay(300)
    }
}
