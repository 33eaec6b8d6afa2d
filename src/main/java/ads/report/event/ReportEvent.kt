/*
 * Holds one crash report as a retryable event and converts it to and from Android ContentValues
 * rows. toContentValues writes the crash fields and the inherited retry settings under fixed
 * column keys, and fromContentValues reads the same keys back into a new ReportEvent, so the two
 * key sets must stay in step. Equality and hashing use eventId alone, so a restored row equals the
 * event it came from.
 */
package ads.report.event

import android.content.ContentValues
import java.util.UUID

/**
 * Each new event gets a random UUID as eventId unless one is passed; the last four parameters go
 * straight to RetryConfig, defaulting to three retries 15000 apart, no prior attempt and creation
 * at the current wall-clock time.
 */
class ReportEvent constructor(
    val eventId: String = UUID.randomUUID().toString(),
    var crashName: String? = "",
    var crashThread: String? = "",
    var crashStack: String? = "",
    var crashMessage: String? = "",
    var crashType: String? = "",
    var remark: String? = "",
    lastAttemptTime: Long = 0,
    maxRetryCount: Int = 3,
    retryInterval: Long = 15000,
    createdTime: Long = System.currentTimeMillis()
) : RetryConfig(lastAttemptTime, maxRetryCount, retryInterval, createdTime) {


    fun toContentValues(): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("crashStack", crashStack)
        contentValues.put("crashMessage", crashMessage)
        contentValues.put("eventId", eventId)
        contentValues.put("crashThread", crashThread)

        // The maximum retry count is stored under the key retryCount, which fromContentValues
        // reads back into maxRetryCount.
        contentValues.put("retryCount", maxRetryCount)
        contentValues.put("retryInterval", retryInterval)
        contentValues.put("lastTempts", lastAttemptTime)
        contentValues.put("crashName", crashName)
        contentValues.put("eventCreatedTs", createdTime)
        contentValues.put("crashType", crashType)
        contentValues.put("remark",remark)
        return contentValues
    }

    /**
     * Reads none of this instance's state and returns a new event built only from the row's
     * values.
     */
    fun fromContentValues(contentValues: ContentValues): ReportEvent {
        val eventId = contentValues.getAsString("eventId")
        val maxAttemptCount = contentValues.getAsInteger("retryCount")
        val retryInterval = contentValues.getAsLong("retryInterval")
        val lastTempts = contentValues.getAsLong("lastTempts")
        val createdTime = contentValues.getAsLong("eventCreatedTs")

        val crashName = contentValues.getAsString("crashName")
        val crashThread = contentValues.getAsString("crashThread")
        val crashStack = contentValues.getAsString("crashStack")
        val crashMessage = contentValues.getAsString("crashMessage")
        val crashType = contentValues.getAsString("crashType")
        val remark = contentValues.getAsString("remark")

        return ReportEvent(
            eventId = eventId,
            maxRetryCount = maxAttemptCount,
            retryInterval = retryInterval,
            lastAttemptTime = lastTempts,
            createdTime = createdTime,

            crashName = crashName,
            crashThread = crashThread,
            crashStack = crashStack,
            crashMessage = crashMessage,
            crashType = crashType,
            remark = remark

        )


    }

    // Events are identified by their eventId only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ReportEvent

        if (eventId != other.eventId) return false


        return true
    }

    /**
     * Hashes only eventId so hashing agrees with equals, letting events work as set or map keys.
     */
    override fun hashCode(): Int {
        return eventId.hashCode()
    }

}
