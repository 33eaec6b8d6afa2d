/*
 * Pairs a retry configuration with a request that can be replaced.
 */
package ads.report.event

class EventWithRequest(
    val event: RetryConfig,
    var request: EventRequest
)
