/*
 * Models one ad-report event and maps it to and from Android ContentValues, using column keys such
 * as "lastAttemptTs" and "eventCreatedTs". toContentValues writes every field under a fixed key,
 * and fromContentValues reads the same keys back into a new instance, so a key renamed in one
 * method must be renamed in the other. The retry and timing arguments are handed to the
 * RetryConfig superclass. Equality and hashing use only eventId and requestId.
 */
package ads.report.event

import android.content.ContentValues
import java.util.UUID

/**
 * Each new event gets a random UUID eventId unless one is supplied. By default it allows 3 retries
 * spaced 15 * 1000 = 15000 ms apart, and createdTime is taken when the object is built.
 */
class AdEvent(
    val eventId: String? = UUID.randomUUID().toString(),
    val eventType: String? = null,
    val requestId: String? = null,
    var url: String = "",
    lastAttemptTime: Long = 0,
    retryCount: Int = 3,
    retryInterval: Long = 15 * 1000,
    var placementId: String? = null,
    var thirdPartyPlacementId: String? = null,
    var networkLatency: Long = 0,
    var hasReported: Int = 0,
    var error: String = "",
    var placementType: Int? = null,
    var channelName: String? = null,
    var auctionStrategy: Int? = null,
    var pubPrice: Int? = null,
    var advPrice: Int? = null,
    var adnName: String? = null,
    var placementGroupId: String? = null,
    var placementGroupName: String? = null,
    var experimentId: Int? = null,
    var experimentTag: String? = null,
    var remark: String? = "",
    createdTime: Long = System.currentTimeMillis(),
) : RetryConfig(lastAttemptTime, retryCount, retryInterval, createdTime) {

    /**
     * Builds and returns a new AdEvent and never reads or changes the receiver. Columns feeding
     * the non-null parameters (url, error, retryCount, retryInterval, lastAttemptTs, hasReported,
     * networkLatency, eventCreatedTs) must be present, while missing nullable columns simply
     * become null.
     */
    fun fromContentValues(contentValues: ContentValues): AdEvent {
        val eventId =  contentValues.getAsString("eventId")
        val requestId = contentValues.getAsString("requestId")
        val eventType = contentValues.getAsString("eventType")
        val url = contentValues.getAsString("url")
        val retryCount = contentValues.getAsInteger("retryCount")
        val retryInterval = contentValues.getAsLong("retryInterval")
        val lastAttemptedTime = contentValues.getAsLong("lastAttemptTs")
        val hasReported = contentValues.getAsInteger("hasReported")
        val networkLatency = contentValues.getAsLong("networkLatency")
        val placementId = contentValues.getAsString("placementId")
        val thirdPartyPlacementId = contentValues.getAsString("thirdPartyPlacementId")
        val error = contentValues.getAsString("error")
        val channelName = contentValues.getAsString("channelName")
        val createTime = contentValues.getAsLong("eventCreatedTs")
        val placementType = contentValues.getAsInteger("placementType")
        val auctionStrategy = contentValues.getAsInteger("auctionStrategy")
        val pubPrice = contentValues.getAsInteger("pubPrice")
        val advPrice = contentValues.getAsInteger("advPrice")
        val adnName = contentValues.getAsString("adnName")
        val placementGroupId = contentValues.getAsString("placementGroupId")
        val placementGroupName = contentValues.getAsString("placementGroupName")
        // The value is read as a string and parsed, so both an Integer column and a numeric text
        // column work. A non-numeric value makes toInt throw NumberFormatException.
        val experimentId = contentValues.getAsString("experimentId")?.toInt()
        val experimentTag = contentValues.getAsString("experimentTag")
        val remark = contentValues.getAsString("remark")
        // The arguments are positional, so their order must stay in step with the constructor's
        // parameter list.
        return AdEvent(
            eventId,
            eventType,
            requestId,
            url,
            lastAttemptedTime,
            retryCount,
            retryInterval,
            placementId,
            thirdPartyPlacementId,
            networkLatency,
            hasReported,
            error,
            placementType,
            channelName,
            auctionStrategy,
            pubPrice,
            advPrice,
            adnName,
            placementGroupId,
            placementGroupName,
            experimentId,
            experimentTag,
            remark,
            createTime)
    }

    /**
     * Two events are equal when their eventId and requestId match, whatever their url, error or
     * retry state. For example, a stored copy with hasReported = 1 still equals the in-memory
     * original.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // This compares exact classes, so an instance of a subclass never equals an AdEvent.
        if (AdEvent::class.java != other?.javaClass) {
            return false
        }
        other as AdEvent
        if (eventId != other.eventId) {
            return false
        }
        if (requestId != other.requestId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null eventId or requestId hashes as 0.
        var result = if (eventId != null) eventId.hashCode() else 0
        // This mixes in the same two fields that equals compares, so equal events always share a
        // hash code.
        result = 31 * result + (requestId?.hashCode() ?: 0)
        return result
    }

    /**
     * The keys written here are the ones fromContentValues reads back.
     */
    fun toContentValues(): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("eventType", eventType)
        contentValues.put("requestId", requestId)
        contentValues.put("eventId", eventId)
        contentValues.put("url", url)
        // The "retryCount" column stores the inherited maxRetryCount, which fromContentValues
        // passes back in as the retryCount constructor argument.
        contentValues.put("retryCount", maxRetryCount)
        contentValues.put("retryInterval", retryInterval)
        contentValues.put("lastAttemptTs", lastAttemptTime)
        contentValues.put("hasReported", hasReported)
        contentValues.put("networkLatency", networkLatency)
        contentValues.put("placementId", placementId)
        contentValues.put("thirdPartyPlacementId", thirdPartyPlacementId)
        contentValues.put("error", error)
        contentValues.put("channelName", channelName)
        contentValues.put("eventCreatedTs", createdTime)
        contentValues.put("pubPrice", pubPrice)
        contentValues.put("advPrice", advPrice)
        contentValues.put("placementType", placementType)
        contentValues.put("auctionStrategy", auctionStrategy)
        contentValues.put("adnName", adnName)
        contentValues.put("placementGroupId", placementGroupId)
        contentValues.put("placementGroupName", placementGroupName)
        contentValues.put("experimentId", experimentId)
        contentValues.put("experimentTag", experimentTag)
        contentValues.put("remark", remark)
        return contentValues
    }

    /**
     * The output is labelled "SDKEvent" and shows placementType as adType, so log searches must
     * use those labels.
     */
    override fun toString(): String {
        return "SDKEvent{ eventId='$eventId', eventType='$eventType', requestId='$requestId', url='$url', networkLatency=$networkLatency, hasReported=$hasReported, error='$error', lastAttemptedTime=$lastAttemptTime, retryCount=$maxRetryCount, retryInterval=$retryInterval, createdTime = $createdTime, placementId = $placementId, thirdPartyPlacementId = $thirdPartyPlacementId, channelName = $channelName, adType = $placementType, auctionStrategy = $auctionStrategy, adnName = $adnName, placementGroupId = $placementGroupId, placementGroupName = $placementGroupName, experimentId = $experimentId, experimentTag = $experimentTag, remark = $remark}"
    }
}
