/*
 * Holds an event's retry timing, the allowed retry count, its creation time and the pending and
 * done status codes.
 */
package ads.report.event

open class RetryConfig(
    open var lastAttemptTime: Long = 0L,
    open var maxRetryCount: Int = 3,
    open var retryInterval: Long = 15_000L,
    val createdTime: Long = 0L,
) {
    companion object {
        const val STATUS_PENDING: Int = 0
        const val STATUS_DONE: Int = 1
    }
}
