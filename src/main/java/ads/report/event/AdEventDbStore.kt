/*
 * Stores ad reporting events as rows of a local SQL table and reads them back for resending and
 * cleanup. Each companion function creates a new store instance, runs one statement and calls
 * release, so no connection is held between calls. Events are written through toContentValues and
 * rebuilt through fromContentValues. The hasReported flag ('0' or '1') and retryCount decide a
 * row's stage: getUnreportedEvents finds rows to send, updateEvent rewrites them after an attempt,
 * and removeStaleEvents and removeEventsForRequest delete finished rows. createTable has to run
 * before the other calls can find the table.
 */
package ads.report.event

import com.cylelin.utils.Logger

internal class AdEventDbStore : DbStore() {

    companion object {
        const val tableName = "ad_event"
        const val idColumn = "id"
        const val eventIdColumn = "eventId"
        const val requestIdColumn = "requestId"
        const val eventTypeColumn = "eventType"
        const val placementIdColumn = "placementId"
        const val thirdPartyPlacementIdColumn = "thirdPartyPlacementId"
        const val networkLatencyColumn = "networkLatency"
        const val retryCountColumn = "retryCount"
        const val retryIntervalColumn = "retryInterval"
        const val lastAttemptTsColumn = "lastAttemptTs"
        const val eventCreatedTsColumn = "eventCreatedTs"
        const val hasReportedColumn = "hasReported"
        const val errorColumn = "error"
        const val channelNameColumn = "channelName"
        const val auctionStrategyColumn = "auctionStrategy"

        const val adnNameColumn = "adnName"
        const val advPriceColumn = "advPrice"
        const val pubPriceColumn = "pubPrice"
        const val urlColumn = "url"
        const val placementTypeColumn = "placementType"
        const val placementGroupIdColumn = "placementGroupId"
        const val placementGroupNameColumn = "placementGroupName"
        const val experimentIdColumn = "experimentId"
        const val experimentTagColumn = "experimentTag"
        const val remarkColumn = "remark"

        /**
         * Only the column list in parentheses is given here; createTable supplies the table name
         * separately. error and the last five columns may be null, but SQLite rejects any insert
         * or update that leaves another column without a value.
         */
        const val createTableSql = "($idColumn INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "$eventIdColumn TEXT NOT NULL, " +
            "$requestIdColumn TEXT NOT NULL, " +
            "$eventTypeColumn TEXT NOT NULL, " +
            "$placementIdColumn TEXT NOT NULL, " +
            "$thirdPartyPlacementIdColumn TEXT NOT NULL, " +
            "$networkLatencyColumn TEXT NOT NULL, " +
            "$retryCountColumn INTEGER NOT NULL, " +
            "$retryIntervalColumn TEXT NOT NULL, " +
            "$lastAttemptTsColumn TEXT NOT NULL, " +
            "$eventCreatedTsColumn TEXT NOT NULL, " +
            "$hasReportedColumn INTEGER NOT NULL, " +
            "$errorColumn TEXT, " +
            "$channelNameColumn TEXT NOT NULL, " +
            "$auctionStrategyColumn INTEGER NOT NULL, " +
            "$adnNameColumn TEXT NOT NULL, " +
            "$advPriceColumn INTEGER NOT NULL, " +
            "$pubPriceColumn INTEGER NOT NULL, " +
            "$placementTypeColumn INTEGER NOT NULL, " +
            "$urlColumn TEXT NOT NULL, " +
            "$placementGroupIdColumn TEXT , " +
            "$placementGroupNameColumn TEXT , " +
            "$experimentIdColumn TEXT , " +
            "$experimentTagColumn TEXT , " +
            "$remarkColumn TEXT  )"

        fun createTable() {
            AdEventDbStore().apply {
                createTable(
                    tableName, createTableSql
                )
            }.release()
            log(" createTable")
        }

        /**
         * The insert result is logged and not returned, so callers cannot see whether the row was
         * written.
         */
        fun addEvent(event: AdEvent) {
            AdEventDbStore().apply {
                val result = insert(tableName, event.toContentValues())
                log("addEvent result=$result")
            }.release()
        }

        /**
         * The filter compares hasReported with the text '0'. If the query gives null or no rows,
         * the store is released early and an empty list is returned.
         */
        fun getUnreportedEvents(): List<AdEvent> {
            val unReportedEvents: MutableList<AdEvent> = ArrayList()
            AdEventDbStore().apply {
                val countResult = query(
                    tableName, null, " $hasReportedColumn='0'", null, null, null, null, null
                )
                // forEach returns Unit, which is never null, so the run branch is reached only
                // when the query result is null or empty.
                countResult?.takeUnless { it.isEmpty() }?.forEach {
                    unReportedEvents.add(AdEvent().fromContentValues(it))
                } ?: run {
                    release()
                    return unReportedEvents
                }
                release()
            }
            return unReportedEvents
        }

        /**
         * An empty requestId returns at once. Each lookup yields only the first reported row, so
         * one call removes at most one click and one impression row per eventId.
         */
        fun removeEventsForRequest(requestId: String) {
            if (requestId.isEmpty()) return

            getReportedEvent(requestId, "click")?.apply {
                deleteEvent(this)
                log("removeEvent: click")
            }

            getReportedEvent(requestId, "impression")?.apply {
                deleteEvent(this)
                log("removeEvent: imp")
            }
        }

        /**
         * Rows whose retryCount is 0 or that are already reported are deleted one by one. Each
         * deleteEvent opens its own store while this one is still open.
         */
        fun removeStaleEvents() {
            AdEventDbStore().apply {
                query(
                    tableName, null, "$retryCountColumn= 0 or $hasReportedColumn='1'", null, null, null, null, null
                )?.takeUnless { it.isEmpty() }?.forEach {
                    deleteEvent(AdEvent().fromContentValues(it))
                }
                release()
            }
        }

        /**
         * The match is on eventId alone, so every row sharing that eventId is removed. A null
         * eventId is bound as an empty string.
         */
        fun deleteEvent(adEvent: AdEvent?) {
            if (adEvent == null) return
            AdEventDbStore().apply {
                delete(tableName, "$eventIdColumn=? ", arrayOf(adEvent.eventId ?: ""))
                release()
            }
        }

        /**
         * The row is found by requestId, eventId and eventType. All of its columns are then
         * replaced from toContentValues. A null key field becomes the text "null" through
         * toString.
         */
        fun updateEvent(adEvent: AdEvent?) {
            if (adEvent == null) return
            AdEventDbStore().apply {
                val result = update(
                    tableName,
                    adEvent.toContentValues(),
                    "$requestIdColumn=? and $eventIdColumn=? and $eventTypeColumn=?",
                    arrayOf(
                        adEvent.requestId.toString(),
                        adEvent.eventId.toString(),
                        adEvent.eventType.toString()
                    )
                )
                log("updateEvent: $result")
                release()
            }
        }


        /**
         * Only reported rows are searched, and only the first match is used.
         */
        fun getReportedEvent(requestId: String, trackerType: String): AdEvent? {
            if (requestId.isEmpty()) return null
            AdEventDbStore().apply {
                val results = query(
                    tableName,
                    null,
                    " $requestIdColumn=?" +
                        " and $eventTypeColumn=?" +
                        " and $hasReportedColumn='1'",
                    arrayOf(requestId, trackerType),
                    null,
                    null,
                    null,
                    null
                )
                // release runs on both paths, because the non-empty branch returns from the
                // function directly.
                results?.takeUnless { it.isEmpty() }
                    ?.run {
                        release()
                        return AdEvent().fromContentValues(first())
                    }
                    ?: run { release() }
                return null
            }
        }


        fun log(message: String) {
            Logger.logI(3, "AdEventDbStore", message)
        }
    }

    /**
     * The database file is named after the SDK version string.
     */
    override fun getDatabaseName(): String {
        return SdkInfo.instance.sdkVersion.toString()
    }

    override fun createInstance(): DbStore {
        return this
    }
}
