/*
 * Stores ad placement configuration and SDK init entries in two SQLite tables and reads them back
 * as model objects. createTables builds both tables: the placement table keyed by placement id,
 * and the init table keyed by init id plus channel name. saveAdConfig writes one placement row
 * that holds its bidding and waterfall entries as JSON array text. getBiddingInfoList and
 * getWaterfallInfoList read that row and expand one of the arrays through parseAdnList into
 * AdnInfo objects, which also carry the row's timeouts and group fields. saveInitInfo stamps each
 * init row with the current time, and isUpdateNeeded compares that time against a configured
 * interval. Each method that queries or writes calls release() after its database work.
 */
package ads.report.event

import android.content.ContentValues
import ads.model.AdSdkInitConfig
import ads.model.SearchConfig as AdnInfo
import com.cylelin.base.LogUtils as PrefsLog
import app.prefs2.PrefsUtils
import com.cylelin.base.SdkGlobals
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

object ConfigDao : DbStore() {

    /**
     * The database name is the string form of SdkInfo.instance.version.
     */
    override fun getDatabaseName() = SdkInfo.instance.version.toString()

    @JvmField
    val TAG = "MPConfigDao"

    /**
     * The keys from here down to IS_REPORT_KEY are column names in the placement table.
     * PLACEMENT_ID_KEY is its primary key, so a placement id matches at most one row.
     */
    const val PLACEMENT_ID_KEY = "placementId"

    const val TYPE_KEY = "type"

    const val SHAKE_FLAG_KEY = "shakeFlag"

    const val BID_PASSTHROUGH_KEY = "bidPassthrough"

    const val BIDDING_TIMEOUT_KEY = "biddingTimeout"

    const val WATERFALL_TIMEOUT_KEY = "waterfallTimeout"
    
    const val TOTAL_TIMEOUT_KEY = "totalTimeout"

    const val BIDDING_KEY = "bidding"

    const val WATERFALL_KEY = "waterfall"

    const val PLACEMENT_GROUP_ID_KEY = "placementGroupId"

    const val PLACEMENT_GROUP_NAME_KEY = "placementGroupName"

    const val EXPERIMENT_ID_KEY = "experimentId"

    const val EXPERIMENT_TAG_KEY = "experimentTag"

    const val BIDDING_GROUP_TIMEOUT_KEY = "biddingGroupTimeout"

    const val WATERFALL_GROUP_TIMEOUT_KEY = "waterfallGroupTimeout"

    const val WATERFALL_REQUEST_MODE_KEY = "waterfallRequestMode"

    const val WATERFALL_CONCURRENT_NUM_KEY = "waterfallConcurrentNum"

    const val REPEATED_INIT_ADN_LIST_KEY = "repeatedInitAdnList"

    const val IS_REPORT_KEY = "isReport"

    const val UPDATE_TIME_KEY = "updateTime"

    /**
     * A1_KEY to A5_KEY are not table columns. Like PRICE_KEY, REVENUE_SHARE_KEY, BR_KEY,
     * TEMPLATE_KEY, CLICK_AREA_EXPANSION_KEY and the TRIPARTITE and PLATFORM keys, they are field
     * names read from each object inside the stored bidding or waterfall JSON arrays.
     */
    const val A1_KEY = "a1"

    const val A2_KEY = "a2"

    const val A3_KEY = "a3"

    const val DEFAULT_ZERO_A = 0

    const val DEFAULT_ONE_A = 1

    const val A4_KEY = "a4"

    const val A5_KEY = "a5"

    const val A6_KEY = 1

    const val PRIORITY_KEY = "priority"

    const val CLICK_AREA_EXPANSION_KEY = "clickAreaExpansion"

    const val PLATFORM_TYPE_KEY = "tripartitePlatformName"

    const val TRIPARTITE_APP_ID_KEY = "tripartitePlatformAppId"

    const val TRIPARTITE_PLACEMENT_ID_KEY = "tripartitePlatformPlacementId"

    const val CHANNEL_NAME_KEY = "channelName"

    const val SECRET_KEY_KEY = "secretKey"

    const val INIT_ID_KEY = "init_id"

    const val REVENUE_SHARE_KEY = "revenueShare"

    const val PRICE_KEY = "price"

    const val BR_KEY = "br"

    const val TEMPLATE_KEY = "template"

    const val AD_CONFIG_TABLE = "mp_ad_config"

    const val DEFAULT_ZERO_B = 0

    /**
     * This constant is the name of the init table, the one created with INIT_ID_KEY,
     * SECRET_KEY_KEY, CHANNEL_NAME_KEY and UPDATE_TIME_KEY. It is used as that table's name in
     * createTables, saveInitInfo, getInitList and isUpdateNeeded.
     */
    const val getDbVersion = "mp_init_list"

    /**
     * Returns the object itself, so every instance DbStore asks for is this same singleton.
     */
    override fun createInstance(): DbStore {
        return ConfigDao
    }

    /**
     * Builds each column list as a parenthesised SQL fragment and passes it to createTable with
     * the table name. Both tables must exist before any save or query here runs.
     */
    fun createTables() {
        val tableSql = StringBuilder()
        tableSql.append("(")
        tableSql.append(PLACEMENT_ID_KEY).append(" TEXT PRIMARY KEY NOT NULL,")
        tableSql.append(TYPE_KEY).append(" INTEGER ,")
        tableSql.append(SHAKE_FLAG_KEY).append(" INTEGER ,")
        tableSql.append(BID_PASSTHROUGH_KEY).append(" INTEGER ,")
        tableSql.append(BIDDING_TIMEOUT_KEY).append(" INTEGER ,")
        tableSql.append(WATERFALL_TIMEOUT_KEY).append(" INTEGER ,")
        tableSql.append(TOTAL_TIMEOUT_KEY).append(" INTEGER ,")
        tableSql.append(BIDDING_KEY).append(" TEXT ,")
        tableSql.append(WATERFALL_KEY).append(" TEXT ,")
        tableSql.append(PLACEMENT_GROUP_ID_KEY).append(" TEXT ,")
        tableSql.append(PLACEMENT_GROUP_NAME_KEY).append(" TEXT ,")
        tableSql.append(EXPERIMENT_ID_KEY).append(" INTEGER ,")
        tableSql.append(EXPERIMENT_TAG_KEY).append(" TEXT ,")
        tableSql.append(BIDDING_GROUP_TIMEOUT_KEY).append(" INTEGER ,")
        tableSql.append(WATERFALL_GROUP_TIMEOUT_KEY).append(" INTEGER ,")
        tableSql.append(WATERFALL_REQUEST_MODE_KEY).append(" INTEGER ,")
        tableSql.append(WATERFALL_CONCURRENT_NUM_KEY).append(" INTEGER ,")
        tableSql.append(REPEATED_INIT_ADN_LIST_KEY).append(" TEXT ,")
        tableSql.append(IS_REPORT_KEY).append(" INTEGER )")
        Logger.logWithLevel(3, TAG, "create sql ad:$tableSql")
        createTable(AD_CONFIG_TABLE, tableSql.toString())

        val tableSqlInit = StringBuilder()
        tableSqlInit.append("(")
        tableSqlInit.append(INIT_ID_KEY).append(" TEXT NOT NULL,")
        tableSqlInit.append(SECRET_KEY_KEY).append(" TEXT ,")
        tableSqlInit.append(CHANNEL_NAME_KEY).append(" TEXT ,")
        tableSqlInit.append(UPDATE_TIME_KEY).append(" TIME ,")
        // The composite key (init_id, channelName) lets one init id appear once per channel, so
        // the same id can be saved under different channel names.
        tableSqlInit.append(" PRIMARY KEY (").append(INIT_ID_KEY).append(",")
        tableSqlInit.append(CHANNEL_NAME_KEY).append(") )")
        Logger.logWithLevel(3, TAG, "create sql tableInit:$tableSqlInit")
        createTable(getDbVersion, tableSqlInit.toString())
        release()
    }

    /**
     * Reads only the bidding array and its related columns for one placement.
     * WATERFALL_TIMEOUT_KEY is left out because the bidding timeout goes into parseAdnList's
     * timeout slot instead.
     */
    @Throws(JSONException::class)
    fun getBiddingInfoList(placementId: String): List<AdnInfo> {
        val biddingList = mutableListOf<AdnInfo>()
        val results = query(
            AD_CONFIG_TABLE,
            arrayOf(
                BIDDING_KEY,
                BID_PASSTHROUGH_KEY,
                SHAKE_FLAG_KEY,
                BIDDING_TIMEOUT_KEY,
                TOTAL_TIMEOUT_KEY,
                PLACEMENT_GROUP_ID_KEY,
                PLACEMENT_GROUP_NAME_KEY,
                EXPERIMENT_ID_KEY,
                EXPERIMENT_TAG_KEY,
                BIDDING_GROUP_TIMEOUT_KEY,
                WATERFALL_GROUP_TIMEOUT_KEY,
                WATERFALL_REQUEST_MODE_KEY,
                WATERFALL_CONCURRENT_NUM_KEY,
                REPEATED_INIT_ADN_LIST_KEY
            ),
            "$PLACEMENT_ID_KEY=?",
            arrayOf(placementId),
            null,
            null,
            null,
            null
        )
        // With no matching row the method returns an empty list. Because the placement id is the
        // primary key, results[0] is the only row there can be.
        if (!results.isEmpty()) {
            try {
                val result = results[0]
                biddingList.addAll(
                    parseAdnList(
                        result.getAsString(BIDDING_KEY),
                        result.getAsInteger(BID_PASSTHROUGH_KEY),
                        result.getAsInteger(SHAKE_FLAG_KEY),
                        result.getAsInteger(BIDDING_TIMEOUT_KEY),
                        result.getAsInteger(TOTAL_TIMEOUT_KEY),
                        result.getAsString(PLACEMENT_GROUP_ID_KEY),
                        result.getAsString(PLACEMENT_GROUP_NAME_KEY),
                        result.getAsInteger(EXPERIMENT_ID_KEY),
                        result.getAsString(EXPERIMENT_TAG_KEY),
                        result.getAsInteger(BIDDING_GROUP_TIMEOUT_KEY),
                        result.getAsInteger(WATERFALL_GROUP_TIMEOUT_KEY),
                        result.getAsInteger(WATERFALL_REQUEST_MODE_KEY),
                        result.getAsInteger(WATERFALL_CONCURRENT_NUM_KEY),
                        result.getAsString(REPEATED_INIT_ADN_LIST_KEY),
                    )
                )
            } catch (e: Exception) {
                // parseAdnList catches its own JSON errors, so an exception reaching here comes
                // from reading the row, such as a missing value for a non-null parameter. Because
                // addAll never ran, the caller gets an empty list.
                PrefsLog.logError(TAG, "getBiddingInfoList got error!", e)
                CrashManager.reportException(
                    TAG,
                    "getBiddingInfoList",
                    e, JSONObject().put("params", "placementId: $placementId").toString()
                )
            }
        }
        release()
        return biddingList
    }

    /**
     * Mirrors getBiddingInfoList but reads the waterfall array. WATERFALL_TIMEOUT_KEY takes the
     * place of BIDDING_TIMEOUT_KEY, so each AdnInfo's timeMillis holds the waterfall timeout.
     */
    @Throws(JSONException::class)
    fun getWaterfallInfoList(placementId: String): List<AdnInfo> {
        val waterfallList = mutableListOf<AdnInfo>()
        val results = query(
            AD_CONFIG_TABLE,
            arrayOf(
                WATERFALL_KEY,
                BID_PASSTHROUGH_KEY,
                SHAKE_FLAG_KEY,
                WATERFALL_TIMEOUT_KEY,
                TOTAL_TIMEOUT_KEY,
                PLACEMENT_GROUP_ID_KEY,
                PLACEMENT_GROUP_NAME_KEY,
                EXPERIMENT_ID_KEY,
                EXPERIMENT_TAG_KEY,
                BIDDING_GROUP_TIMEOUT_KEY,
                WATERFALL_GROUP_TIMEOUT_KEY,
                WATERFALL_REQUEST_MODE_KEY,
                WATERFALL_CONCURRENT_NUM_KEY,
                REPEATED_INIT_ADN_LIST_KEY
            ),
            "$PLACEMENT_ID_KEY=?",
            arrayOf(placementId),
            null,
            null,
            null,
            null
        )
        if (!results.isEmpty()) {
            try {
                val result = results[0]
                waterfallList.addAll(
                    parseAdnList(
                        result.getAsString(WATERFALL_KEY),
                        result.getAsInteger(BID_PASSTHROUGH_KEY),
                        result.getAsInteger(SHAKE_FLAG_KEY),
                        result.getAsInteger(WATERFALL_TIMEOUT_KEY),
                        result.getAsInteger(TOTAL_TIMEOUT_KEY),
                        result.getAsString(PLACEMENT_GROUP_ID_KEY),
                        result.getAsString(PLACEMENT_GROUP_NAME_KEY),
                        result.getAsInteger(EXPERIMENT_ID_KEY),
                        result.getAsString(EXPERIMENT_TAG_KEY),
                        result.getAsInteger(BIDDING_GROUP_TIMEOUT_KEY),
                        result.getAsInteger(WATERFALL_GROUP_TIMEOUT_KEY),
                        result.getAsInteger(WATERFALL_REQUEST_MODE_KEY),
                        result.getAsInteger(WATERFALL_CONCURRENT_NUM_KEY),
                        result.getAsString(REPEATED_INIT_ADN_LIST_KEY),
                    )
                )
            } catch (e: Exception) {
                PrefsLog.logError(TAG, "getWaterfallInfoList got error!", e)
                CrashManager.reportException(
                    TAG,
                    "getWaterfallInfoList",
                    e, JSONObject().put("params", "placementId: $placementId").toString()
                )
            }
        }
        release()
        return waterfallList
    }

    /**
     * Turns one JSON array of network entries into AdnInfo objects. Every object gets the same
     * row-level values (pass-through flag, timeouts, group and experiment fields), plus fields
     * read from its own JSON entry.
     */
    @Throws(JSONException::class)
    fun parseAdnList(
        adnJson: String,
        bidPassthrough: Int,
        shakeFlag: Int?,
        timeout: Int,
        totalTimeout: Int,
        placementGroupId: String?,
        placementGroupName: String?,
        experimentId: Int?,
        experimentTag: String?,
        biddingGroupTimeout: Int?,
        waterfallGroupTimeout: Int?,
        waterfallRequestMode: Int?,
        waterfallConcurrentNum: Int?,
        repeatedInitAdnList: String?
    ): List<AdnInfo> {
        val adnList = mutableListOf<AdnInfo>()
        // An empty string returns an empty list without parsing.
        if (adnJson.isNotEmpty()) {
            try {
                val bidJsonArray = JSONArray(adnJson)
                val bidCount = bidJsonArray.length()
                // Array elements that are not JSON objects are skipped, so the output can be
                // shorter than the array.
                for (i in 0 until bidCount) {
                    val adnJsonObj = bidJsonArray.optJSONObject(i)
                    if (null != adnJsonObj) {
                        val label = adnJsonObj.optString(TRIPARTITE_PLACEMENT_ID_KEY)
                        val tag = adnJsonObj.optString(TRIPARTITE_APP_ID_KEY)
                        val keyword = adnJsonObj.optString(PLATFORM_TYPE_KEY)
                        // Defaults when a field is missing: a1, a2 and a5 become 0.0, and a3 and
                        // a4 become 0. Price and br use optInt's default of 0, and revenueShare
                        // uses optDouble's default of NaN. Template defaults to 1 and click area
                        // expansion to 0.
                        val threshold = adnJsonObj.optDouble(A1_KEY, 0.0)
                        val scale = adnJsonObj.optDouble(A2_KEY, 0.0)
                        val movementMethod = adnJsonObj.optInt(A3_KEY, 0)
                        val isReport = adnJsonObj.optInt(A4_KEY, 0)
                        val zoom = adnJsonObj.optDouble(A5_KEY, 0.0)
                        val count = adnJsonObj.optInt(PRICE_KEY)
                        val opacity = adnJsonObj.optDouble(REVENUE_SHARE_KEY)
                        val br = adnJsonObj.optInt(BR_KEY)
                        val rows = adnJsonObj.optInt(TEMPLATE_KEY, 1)
                        val index = adnJsonObj.optInt(CLICK_AREA_EXPANSION_KEY, 0)
                        adnList.add(
                            AdnInfo().apply {
                                // The entry's placement id is trimmed into category. With
                                // org.json, optString gives an empty string rather than null for a
                                // missing key.
                                category = label?.trim()
                                // A null shakeFlag leaves AdnInfo's own default in place instead
                                // of overwriting it.
                                shakeFlag?.let {
                                    this.shakeFlag = it
                                }
                                this.bidPassthrough = bidPassthrough
                                this.count = count
                                this.opacity = opacity
                                this.br = br
                                // A non-empty app id is trimmed. An empty one is stored as "".
                                this.tag = if (tag?.isNotEmpty() == true) {
                                    tag.trim()
                                } else {
                                    ""
                                }
                                this.keyword = keyword
                                // Row-level timeouts are widened to Long. Because the caller
                                // chooses which timeout to pass, timeMillis is the bidding timeout
                                // for bidding lists and the waterfall timeout for waterfall lists.
                                this.timeMillis = timeout.toLong()
                                this.elapsedMillis = totalTimeout.toLong()
                                // Row fields map onto AdnInfo fields with different names. query
                                // and label take the placement group id and name, maxResults and
                                // hint take the experiment id and tag, and maxCount takes the
                                // waterfall group timeout. startIndex and endIndex take the
                                // waterfall request mode and concurrent number, and placeholder
                                // takes the repeated init list.
                                this.query = placementGroupId
                                this.label = placementGroupName
                                this.maxResults = experimentId
                                this.hint = experimentTag
                                this.rows = rows
                                this.index = index
                                this.biddingGroupTimeout = biddingGroupTimeout
                                this.maxCount = waterfallGroupTimeout
                                this.startIndex = waterfallRequestMode
                                this.endIndex = waterfallConcurrentNum
                                this.threshold = threshold
                                this.scale = scale
                                // platformType is filled from the a3 value, not from
                                // PLATFORM_TYPE_KEY. PLATFORM_TYPE_KEY goes into keyword.
                                this.platformType = movementMethod
                                this.isReport = isReport
                                this.zoom = zoom
                                this.placeholder = repeatedInitAdnList
                            }
                        )
                    }
                }
            } catch (e: Exception) {
                // If parsing fails partway through the array, the entries already added stay in
                // adnList and are returned. For example, an error on the third element leaves the
                // first two in the list.
                PrefsLog.logWarning(TAG, "config error! ")
                CrashManager.reportException(
                    TAG,
                    "jsonStrToPlatformList",
                    e, JSONObject().put("msg", "config error").toString()
                )
            }
        }
        return adnList
    }

    /**
     * Returns true when there is no stored init row, or when the first row's update time is at
     * least one interval away from now.
     */
    fun isUpdateNeeded(): Boolean {
        val key = arrayOf(UPDATE_TIME_KEY)
        // Only the first row's update time is checked, although saveInitInfo stamps every row it
        // writes.
        val results = query(getDbVersion, key, null, null, null, null, null, null)
        if (results.isNotEmpty()) {
            val result = results[0]
            // interval is configured in hours; fall back to 10 hours when negative
            var interval = PrefsUtils.getUpdateIntervalHours() * 3600000
            if (interval < 0) {
                interval = 10 * 3600000
            }
            val updateTime = result.getAsLong(UPDATE_TIME_KEY)
            val currentTime = System.currentTimeMillis()
            // abs() means a stored time that is in the future also counts as recent. For example,
            // a row saved 2 hours ago with a 6-hour interval gives 7,200,000 < 21,600,000, so the
            // method returns false.
            if (abs(currentTime - updateTime) < interval) {
                release()
                return false
            }
        }
        release()
        return true
    }

    /**
     * Writes one init row stamped with the current time in milliseconds. That stamp is the value
     * isUpdateNeeded later compares. Any of the three strings may be null.
     */
    fun saveInitInfo(channelName: String?, initId: String?, secretKey: String?) {
        val values = ContentValues()
        values.put(CHANNEL_NAME_KEY, channelName)
        values.put(INIT_ID_KEY, initId)
        values.put(SECRET_KEY_KEY, secretKey)
        values.put(UPDATE_TIME_KEY, System.currentTimeMillis())
        insert(getDbVersion, values)
        release()
    }

    /**
     * The config parser's save of one network's init entry: its name and its app id there (the
     * app key is not stored). [context] is the SDK's tag, which getInitList puts back on read.
     */
    fun saveInitSdk(context: android.content.Context?, initId: String?, channelName: String?) {
        // Stores the entry with a null secret key through saveInitInfo, so the row also gets a
        // fresh update time.
        saveInitInfo(channelName, initId, null)
    }

    /**
     * Returns every init row as an AdSdkInitConfig. Each object's tag is set from SdkGlobals.tag
     * at read time, not from stored data.
     */
    fun getInitList(): MutableList<AdSdkInitConfig> {
        val initList: MutableList<AdSdkInitConfig> = ArrayList()
        try {
            // A null column list selects all columns, so channel name, init id and secret key are
            // all available.
            val results = query(getDbVersion, null, null, null, null, null, null, null)
            if (results.isNotEmpty()) {
                val s = results.size
                for (i in 0 until s) {
                    val row = results[i]
                    val channel = row.getAsString(CHANNEL_NAME_KEY)
                    val id = row.getAsString(INIT_ID_KEY)
                    val secretKey = row.getAsString(SECRET_KEY_KEY)
                    initList.add(
                        AdSdkInitConfig().apply {
                            channelName = channel
                            initId = id
                            this.secretKey = secretKey
                            tag = SdkGlobals.tag
                        }
                    )
                }
            }
        } catch (e: Exception) {
            // If a row fails, the objects built before it stay in initList and are returned.
            // release() still runs afterwards because it sits outside the try.
            Logger.logWithLevel(3, TAG, "getting sdk initial info failed. ${e.message}")
            PrefsLog.logError(TAG, "getting sdk initial info failed. ${e.message} ", e)
            CrashManager.reportException(
                TAG,
                "getInitList",
                e, JSONObject().put("msg", "getting sdk initial info failed").toString()
            )
        }
        release()
        return initList
    }

    /**
     * Passes an empty where clause with no arguments, so no row filter is given to delete.
     */
    fun deleteTable(tableName: String) {
        delete(tableName, "", arrayOf())
        release()
    }

    /**
     * Writes one placement row. The bidding and waterfall arguments are stored as text and read
     * back later by getBiddingInfoList and getWaterfallInfoList through parseAdnList, so they must
     * be JSON array strings for entries to come back. The nullable group and experiment values may
     * be stored as null.
     */
    fun saveAdConfig(
        placementId: String,
        type: Int,
        isReport: Int,
        biddingJaStr: String,
        waterfallJaStr: String,
        shakeFlag: Int,
        bidPassthrough: Int,
        bidTimeout: Int,
        biddingGroupTimeout: Int,
        waterfallTimeout: Int,
        waterfallGroupTimeout: Int,
        totalTimeout: Int,
        waterfallRequestMode: Int,
        waterfallConcurrentNum: Int,
        placementGroupId: String?,
        placementGroupName: String?,
        experimentId: Int?,
        experimentTag: String?,
        repeatedInitAdnList: String?
    ) {
        val values = ContentValues()
        values.put(PLACEMENT_ID_KEY, placementId)
        values.put(TYPE_KEY, type)
        values.put(SHAKE_FLAG_KEY, shakeFlag)
        values.put(BIDDING_KEY, biddingJaStr)
        values.put(WATERFALL_KEY, waterfallJaStr)
        values.put(IS_REPORT_KEY, isReport)
        values.put(BID_PASSTHROUGH_KEY, bidPassthrough)
        values.put(BIDDING_TIMEOUT_KEY, bidTimeout)
        values.put(WATERFALL_TIMEOUT_KEY, waterfallTimeout)
        values.put(TOTAL_TIMEOUT_KEY, totalTimeout)
        values.put(PLACEMENT_GROUP_ID_KEY, placementGroupId)
        values.put(PLACEMENT_GROUP_NAME_KEY, placementGroupName)
        values.put(EXPERIMENT_ID_KEY, experimentId)
        values.put(EXPERIMENT_TAG_KEY, experimentTag)
        values.put(BIDDING_GROUP_TIMEOUT_KEY, biddingGroupTimeout)
        values.put(WATERFALL_GROUP_TIMEOUT_KEY, waterfallGroupTimeout)
        values.put(WATERFALL_REQUEST_MODE_KEY, waterfallRequestMode)
        values.put(WATERFALL_CONCURRENT_NUM_KEY, waterfallConcurrentNum)
        values.put(REPEATED_INIT_ADN_LIST_KEY, repeatedInitAdnList)
        insert(AD_CONFIG_TABLE, values)
        release()
    }

    /**
     * 根据广告位获取广告类型
     *
     * @param placementId 广告位id
     * @return 广告类型
     */
    fun getAdTypeByAdUnitId(placementId: String?): Int {
        // A null or empty placement id skips the query and returns -1.
        placementId?.let {
            if (it.isNotEmpty()) {
                val results = query(AD_CONFIG_TABLE, null, "$PLACEMENT_ID_KEY=?", arrayOf(it), null, null, null, null)
                // release() runs right after the query. Reading the already returned results does
                // not need the database.
                release()
                if (results.isNotEmpty()) {
                    try {
                        val result = results[0]
                        // A row whose type column is null throws when unboxed to Int. That
                        // exception is caught below, so such a row also returns -1.
                        return result.getAsInteger(TYPE_KEY)
                    } catch (iie: Exception) {
                        Logger.logWithLevel(3, TAG, "getAdTypeByAdUnitId got error!")
                        CrashManager.reportException(
                            TAG,
                            "getAdTypeByAdUnitId",
                            iie, JSONObject().put("params", "placementId: $placementId").toString()
                        )
                        return -1
                    }
                }
            }
        }
        // -1 also covers the case where no row matches the placement id.
        return -1
    }

    /**
     * 判断广告位是否需要打点
     *
     * @param placementId 广告位id
     * @return 需要打点为true, 否则为false
     */
    fun isReport(placementId: String?): Boolean {
        // A null or empty id returns false without touching the database.
        if (null == placementId || placementId.isEmpty()) {
            return false
        }
        try {
            val results = query(AD_CONFIG_TABLE, arrayOf(IS_REPORT_KEY), "$PLACEMENT_ID_KEY=?", arrayOf(placementId), null, null, null, null)
            if (results.isNotEmpty()) {
                val result = results[0]
                val isReport = result.getAsInteger(IS_REPORT_KEY)
                // Only a stored value of exactly 1 gives true. For example, 0 or 2 gives false,
                // and so does a null column.
                return isReport != null && isReport == 1
            }
        } catch (e: Exception) {
            Logger.logWithLevel(3, TAG, "buryIsReportByPId got error!")
            CrashManager.reportException(
                TAG,
                "buryIsReportByPId",
                e, JSONObject().put("params", "placementId: $placementId").toString()
            )
        } finally {
            // release() runs in finally, so it happens on the return path, the error path and the
            // fall-through path.
            release()
        }
        // When no row matches, or when the query throws, the method returns true.
        return true
    }
}
