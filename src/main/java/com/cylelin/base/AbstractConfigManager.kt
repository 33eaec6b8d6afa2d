/*
 * Fetches the SDK's ad mediation configuration from the server, stores it through ConfigDao and,
 * on a first fetch, hands the stored init list to AdapterManager. initialize is the entry point:
 * it claims fetchInProgress once, and it calls fetchConfigs only when no init list is stored yet.
 * fetchConfigs builds an encrypted, form-encoded POST and runs it in a background coroutine kept
 * in fetchJob. The response goes to validateAndStoreResponse, which decrypts the data field,
 * rewrites the placement and init-SDK tables, and calls parsePlatformConfig once per platform key.
 * waitForFetchJob suspends until that coroutine ends, cancelFetch clears the flag and cancels it,
 * and fetch results reach the caller through listener callbacks.
 */
package com.cylelin.base

import com.hz.wzsdk.implarchitecture.config.ConfigConstants

import android.util.Log
import androidx.annotation.VisibleForTesting
import app.prefs2.NetworkUtils as AdEventSender
import com.cylelin.base.LogUtils
import app.prefs2.PrefsUtils
import ads.model.AdSdkInitConfig
import ads.report.event.AppInfo
import ads.report.event.ConfigDao
import app.prefs2.PrefsUtils as DeviceIds
import ads.report.event.DeviceInfo2
import ads.report.event.EncryptUtils
import ads.report.event.SdkInfo
import com.cylelin.ads.InternalSdkInitialListener
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.core.networks.NetworkRequest
import com.cylelin.sdk.adapters.AdapterManager
import com.cylelin.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * AbstractConfigManager fetches the SDK configuration from the server, validates and stores it,
 * and starts the adapter initialization.
 */
abstract class AbstractConfigManager {

    abstract val sdkName: String

    // Coroutine scope for managing coroutines
    private val scope = CoroutineScope(Job() + Dispatchers.Default)

    // Job for configuration fetching
    private var fetchJob: Job? = null

    // Atomic boolean to track if fetching is in progress
    val fetchInProgress = AtomicBoolean(false)

    /**
     * The platform constants are the exact keys looked up in the initSdkList object of the
     * decrypted response, and each is stored as sdkName in its init row, so they must match the
     * server's spelling and case, such as "Sigmob" next to "KS".
     */
    companion object {
        const val platformKs = "KS"
        const val platformBd = "BD"
        const val platformSigmob = "Sigmob"
        const val platformJd = "JD"
        const val platformCsj = "CSJ"
        const val platformPdd = "PDD"
        const val platformGroMore = "GroMore"
        const val platformBillow = "Billow"
        const val platformQm = "QM"
        const val platformGdt = "GDT"
        const val platformUbix = "Ubix"
        const val platformMintegral = "Mintegral"
        private val logTag = "AbstractConfigManager"

        @VisibleForTesting
        @JvmStatic
        fun resetForTests() {
        }
    }

    /**
     * Initializes the configuration manager.
     *
     * @param listener The SDK initialization listener
     */
    suspend fun initialize(listener: InternalSdkInitialListener?) {
        Logger.logInternal(
            logTag,
            "AbstractConfigManager start ${fetchInProgress.get()}"
        )
        // getAndSet checks and claims the flag in one atomic step, so of two concurrent callers
        // only the first sees false and may start a fetch. The flag then stays true until
        // cancelFetch clears it, so later calls go straight to the success callback.
        val sdkInitializationInProgress = fetchInProgress.getAndSet(true)
        if (!sdkInitializationInProgress) {
            LogUtils.info(
                logTag,
                "AbstractConfigManager start  fetchConfigsFromServer "
            )
            val mutableList = ConfigDao.getInitList()
            // Only an empty stored init list starts a network fetch with isFirst true. A non-empty
            // list means adapters were stored earlier, and success is reported at once. A null
            // list also takes the else branch, because null == true is false.
            if (mutableList?.isEmpty() == true) {
                Logger.logInternal(
                    logTag,
                    "AbstractConfigManager fetchConfigsFromServer"
                )
                fetchConfigs(
                    true,
                    listener
                )
            } else {
                LogUtils.info(
                    logTag,
                    "AbstractConfigManager adapterList  isNullOrEmpty "
                )
                listener?.onInitComplete(
                    1,
                    "SDK initialize successfully"
                )
            }
        } else {
            LogUtils.info(logTag, "AbstractConfigManager start  onInitComplete ")
            // Reached when an earlier call already claimed the flag. Success is reported even
            // though that earlier fetch may still be running, so a caller that needs the stored
            // config can call waitForFetchJob first.
            listener?.onInitComplete(1, "SDK initialize successfully")
        }
    }

    /**
     * Fetches configurations from the server by constructing a proper request
     * with headers and parameters, dispatching the POST request, and then calling
     * the validation and storage logic for processing the response.
     *
     * @param isFirst Indicates whether this is the first request
     * @param listener The SDK initialization listener
     */
    open suspend fun fetchConfigs(isFirst: Boolean, listener: InternalSdkInitialListener?) {
        try {
            LogUtils.info(
                logTag,
                "fetchConfigsFromServer start"
            )
            // The payload and headers are built before the duplicate-fetch check below, so they
            // are assembled even when the request is then skipped.
            val requestBody = constructRequestPayload()
            LogUtils.info(
                logTag,
                "reqBody:$requestBody"
            )

            val params = mutableMapOf<String, String>()
            // The whole JSON payload travels as a single encrypted form field named cipher. If
            // encrypt returns null, the map stays empty and the POST carries no parameters.
            EncryptUtils.encrypt(requestBody.toString())?.let { params["cipher"] = it }
            val requestType = NetworkRequest.RequestType.POST
            val contentType = NetworkRequest.ContentType.URL_ENCODED.value
            val headers = buildHeaders()

            // trimEnd removes any trailing slashes from the base URL, so a base ending in "/" or
            // "//" still gets exactly one slash before mediation.
            val networkRequest = NetworkRequest(
                requestType,
                ConfigConstants.serverUrl().trimEnd('/') + "/mediation/sdk/getPlacementMapping",
                params,
                null,
                contentType,
                headers = headers,
                retryCount = 2,
                timeout = 10000L
            )

            // Prevent duplicate fetches
            if (fetchJob?.isActive == true) {
                // Only an active job blocks a new fetch. A finished or cancelled job leaves
                // fetchJob non-null but inactive, so a later call launches a fresh coroutine.
                Logger.logWithLevel(Log.DEBUG.toByte(), logTag, "Config fetch is already in progress.")
                return
            }

            // launch returns at once, so fetchConfigs finishes before the response arrives. The
            // request and all parsing run on Dispatchers.Default inside scope.
            fetchJob = scope.launch {
                // time first holds the start timestamp and is then overwritten with the elapsed
                // milliseconds. For example, a start of 1000 and an end of 1350 give 350, which is
                // logged and sent with the tracking event.
                var time = System.currentTimeMillis()
                val networkResponse = EventSender(networkRequest).send()
                time = System.currentTimeMillis() - time

                LogUtils.info(
                    logTag,
                    "fetchConfigsFromServer NetworkConnection  Response  Duration: $time"
                )

                if (!networkResponse.hasError()) {
                    // ensureActive throws CancellationException if cancelFetch cancelled the job
                    // while the request was in flight. Such a fetch stops before parsing, writes
                    // nothing and skips the tracking event.
                    ensureActive()
                    // A body that is not a JSON object yields null here instead of throwing, and
                    // the null leads to the failure callback below.
                    val rootJson = try {
                        JSONObject(networkResponse.response)
                    } catch (e: Exception) {
                        Logger.logError(logTag, "Config response is not valid JSON.", e)
                        null
                    }
                    if (rootJson != null) {
                        // Validate and store response data
                        validateAndStoreResponse(rootJson, isFirst, listener)
                    } else {
                        listener?.onFetchConfigsComplete(
                            false,
                            "Json parsing exception"
                        )
                    }
                } else {
                    listener?.onFetchConfigsComplete(
                        false,
                        "Network issues in fetching the configs"
                    )
                    Logger.logInternal(logTag, "Network issues in fetching the configs.")
                }
                // The tracking event is sent after every request that completes, whether it
                // succeeded or failed, but not when ensureActive has cancelled the coroutine.
                AdEventTracker.trackEvent(
                    "fetchConfigs",
                    "",
                    message = "ConfigsFromServer Response  Duration: $time"
                )
            }

        } catch (e: Exception) {
            // Only exceptions thrown while building and launching the request land here. Failures
            // inside the launched coroutine happen after launch has returned, so this try does not
            // catch them. The listener is not called on this path.
            LogUtils.error(
                logTag,
                "loadAd error ",
                e
            )
            CrashManager.reportCrash(
                logTag,
                "fetchConfigsFromServer",
                e,
                JSONObject().put(
                    "params",
                    "isFirst: $isFirst"
                ).toString()
            )
        }
    }

    /**
     * Waits for the configuration fetch to complete.
     */
    suspend fun waitForFetchJob() {
        // Returns at once when no fetch was launched or the job has ended. Otherwise it suspends
        // until the response has been handled, including the listener callbacks and the database
        // writes.
        fetchJob?.let { job ->
            if (job.isActive) {
                job.join()
            }
        }
    }

    /**
     * Resets the in-progress flag and cancels any ongoing fetch operation.
     */
    suspend fun cancelFetch() {
        // The job is touched only when the flag was set. If initialize never ran or the flag was
        // already cleared, fetchJob is left as it is. Clearing the flag lets the next initialize
        // call start over.
        if (fetchInProgress.getAndSet(false)) {
            fetchJob?.let { job ->
                if (job.isActive) {
                    // Cancellation is cooperative: the coroutine stops at its next suspension
                    // point or at the ensureActive check.
                    job.cancel()
                }
                fetchJob = null
            }
        }
    }

    /**
     * Validates the JSON response received from the configuration fetch operation
     * and stores the placement and SDK init configurations it contains.
     */
    @VisibleForTesting
    suspend fun validateAndStoreResponse(jsonObject: JSONObject, isFirst: Boolean, listener: InternalSdkInitialListener?) {

        Logger.logWithLevel(
            Log.DEBUG.toByte(),
            logTag,
            "isFirst: $isFirst , RawJson:$jsonObject"
        )
        // Reject responses with a non-zero code or without data
        try {
            // optInt returns 0 for a missing code, so a response with no code is accepted as long
            // as data is present and not JSON null.
            if (jsonObject.optInt("code") != 0 || (jsonObject.isNull("data"))){
                listener?.onFetchConfigsComplete(
                    false,
                    "Json parsing exception"
                )
                return
            }
            val data = jsonObject.optString("data")
            // data holds an encrypted string, and the decrypted text is parsed as JSON. A null or
            // blank result skips all parsing and leaves both tables unchanged, but the isFirst
            // step below still runs against whatever init list is already stored.
            val decodeJson = EncryptUtils.decrypt(data)
            LogUtils.info(
                logTag,
                "DecodeJson:$decodeJson"
            )
            Logger.logWithLevel(
                Log.DEBUG.toByte(),
                logTag,
                "DecodeJson:$decodeJson"
            )
            decodeJson?.let {
                if (decodeJson.isNotBlank()) {
                    val dataJson = JSONObject(decodeJson)
                    // A missing updateTime is stored as 0, because optInt returns 0 when the key
                    // is absent.
                    val updateTime = dataJson.optInt("updateTime")
                    PrefsUtils.accessor.configUpdateTime = updateTime
                    // Flattens the array into a comma-separated string, so ["KS","CSJ"] becomes
                    // KS,CSJ. A missing array leaves the string empty. The same string is then
                    // saved in every placement row.
                    val repeatedInitAdnListStr = StringBuilder()
                    val repeatedInitAdnList: JSONArray? =
                        dataJson.optJSONArray("repeatedInitAdnList")
                    if (repeatedInitAdnList != null) {
                        val length = repeatedInitAdnList.length()
                        for (i in 0 until length) {
                            repeatedInitAdnListStr.append(repeatedInitAdnList[i].toString())
                            if (i < repeatedInitAdnList.length() - 1) {
                                repeatedInitAdnListStr.append(",")
                            }
                        }
                    }
                    LogUtils.info(
                        logTag,
                        "repeatedInitAdnListStr: $repeatedInitAdnListStr   repeatedInitAdnList: $repeatedInitAdnList"
                    )

                    val placementConfigs =
                        dataJson.optJSONArray("config")
                    // Parse placements
                    if (placementConfigs != null) {
                        // The placement table is cleared only when a config array is present, so a
                        // response without one keeps the previous placements. Once the table is
                        // cleared, each array element adds one new row.
                        ConfigDao.deleteTable("mp_ad_config")
                        val length = placementConfigs.length()
                        for (i in 0 until length) {
                            // Each element must be a JSON object. Any other value throws
                            // ClassCastException and jumps to the catch block, after the table was
                            // cleared and the earlier rows were saved.
                            val configObj =
                                placementConfigs[i] as JSONObject
                            val placementId =
                                configObj.optString("placementId")
                            // The opt getters turn missing numeric fields into 0 and missing
                            // strings into empty text. placementGroupId is read as a long and
                            // stored as its decimal string.
                            val adType = configObj.optInt("type")
                            val isReportEnable = configObj.optInt("isReport")
                            val biddingObjs =
                                configObj.optJSONArray("bidding")
                            val waterfallObjs =
                                configObj.optJSONArray("waterfall")
                            val shakeFlag = configObj.optInt("shakeFlag")
                            val bidPassthrough =
                                configObj.optInt("bidPassthrough")
                            val biddingTimeout =
                                configObj.optInt("biddingTimeout")
                            val biddingGroupTimeout =
                                configObj.optInt("biddingGroupTimeout")
                            val waterfallTimeout =
                                configObj.optInt("waterfallTimeout")
                            val waterfallGroupTimeout =
                                configObj.optInt("waterfallGroupTimeout")
                            val totalTimeout =
                                configObj.optInt("totalTimeout")
                            val biddingRequestMode =
                                configObj.optInt("biddingRequestMode")
                            val waterfallRequestMode =
                                configObj.optInt("waterfallRequestMode")
                            val placementGroupId =
                                configObj.optLong("placementGroupId")
                            val placementGroupName =
                                configObj.optString("placementGroupName", "")
                            val experimentId = configObj.optInt("experimentId")
                            val experimentTag =
                                configObj.optString("experimentTag")
                            // An absent bidding or waterfall array and an empty one are both
                            // stored as an empty string, not as "[]".
                            val biddingJSONStr =
                                if (biddingObjs != null && biddingObjs.length() != 0) biddingObjs.toString() else ""
                            val waterfallJSONStr =
                                if (waterfallObjs != null && waterfallObjs.length() != 0) waterfallObjs.toString() else ""

                            ConfigDao.saveAdConfig(
                                placementId,
                                adType,
                                isReportEnable,
                                biddingJSONStr,
                                waterfallJSONStr,
                                shakeFlag,
                                bidPassthrough,
                                biddingTimeout,
                                biddingGroupTimeout,
                                waterfallTimeout,
                                waterfallGroupTimeout,
                                totalTimeout,
                                biddingRequestMode,
                                waterfallRequestMode,
                                placementGroupId.toString(),
                                placementGroupName,
                                experimentId,
                                experimentTag,
                                repeatedInitAdnListStr.toString()
                            )

                            LogUtils.info(
                                logTag,
                                "type: $adType  configObject: $configObj"
                            )
                        }
                    }
                    // Parse init sdk list
                    val mAdapterList: JSONObject =
                        dataJson.optJSONObject("initSdkList")
                    // The init-SDK table is cleared before the platform rows are rewritten, so
                    // only platforms present in this response remain stored.
                    ConfigDao.deleteTable("mp_init_list")
                    // apply on the companion only brings the platform constants into scope, and
                    // parsePlatformConfig still runs on this instance. Its return value is
                    // ignored. The call order fixes the order of the saveInitSdk calls.
                    AbstractConfigManager.apply {
                        parsePlatformConfig(mAdapterList, platformGdt)
                        parsePlatformConfig(mAdapterList, platformCsj)
                        parsePlatformConfig(mAdapterList, platformGroMore)
                        parsePlatformConfig(mAdapterList, platformKs)
                        parsePlatformConfig(mAdapterList, platformPdd)
                        parsePlatformConfig(mAdapterList, platformBd)
                        parsePlatformConfig(mAdapterList, platformJd)
                        parsePlatformConfig(mAdapterList, platformSigmob)
                        parsePlatformConfig(mAdapterList, platformQm)
                        parsePlatformConfig(mAdapterList, platformMintegral)
                        parsePlatformConfig(mAdapterList, platformBillow)
                        parsePlatformConfig(mAdapterList, platformUbix)
                    }
                }
            }

            // Only a first fetch reports the init list size and starts the adapters; the size is 0
            // when the list is null. Adapter initialization is skipped when the list is empty.
            if (isFirst) {
                val initList = ConfigDao.getInitList()
                listener?.onFetchConfigsComplete(true, "", initList?.size ?: 0)
                Logger.logWithLevel(Log.DEBUG.toByte(), logTag, "initList.size:${initList?.size}")

                if (initList?.size!! > 0) {
                    AdapterManager.initAdapters(initList, listener)
                }
            }
        } catch (ex: Exception) {
            Logger.logError(logTag, "validateAndStoreResponse Error!", ex)
            // The encrypted data field is replaced in place with its decrypted text before
            // reporting, so both the crash report and the caller's jsonObject then carry the
            // plaintext.
            if (!jsonObject.isNull("data")) {
                jsonObject.put(
                    "data",
                    EncryptUtils.decrypt(jsonObject.optString("data"))
                )
            }
            CrashManager.reportCrash(
                logTag,
                "validateAndStoreResponse",
                ex,
                JSONObject().put("params", JSONObject().put("rootJson", jsonObject)).toString()
            )

            // Every exception raised during parsing or storage ends with this failure callback,
            // even if some rows were already written.
            listener?.onFetchConfigsComplete(
                false,
                "analysis response error"
            )

        }
    }

    /**
     * Constructs the request payload for fetching configurations.
     */
    @VisibleForTesting
    fun constructRequestPayload(): JSONObject {
        // All the puts share one try. If one throws, the fields put before it stay in the payload
        // and the rest are missing, and the partial object is still returned and sent. With
        // org.json, putting a null value removes the key, so a null package name leaves bundleId
        // out.
        val params = JSONObject()
        try {
            params.put("bundleId", SdkGlobals.tag?.packageName)
            params.put("version", SdkInfo.instance.version)
            params.put("osType", "android")
            params.put("appVersionCode", AppInfo.versionCode)
            params.put("appVersionName", AppInfo.versionName)
            params.put("appName", AppInfo.appName)
            params.put("appChannel", AppInfo.channel)
            params.put("appSubchannel", AppInfo.subchannel)
            params.put("customRule", AppInfo.customRule)
            params.put("androidId", DeviceIds.androidId)
            params.put("connectType", AdEventSender.connectType)
            params.put("manufacturer", DeviceInfo2.getManufacturer())
            params.put("osVer", DeviceInfo2.getOsVersion())
            params.put("oaid", PrefsUtils.accessor.oaidLongTerm)
            params.put("imei", DeviceInfo2.getImei())
            params.put("installDate", PrefsUtils.accessor.appInstallTime)


        } catch (e: Exception) {
            LogUtils.error(logTag, "constructRequestPayload e! ", e)
            CrashManager.reportCrash(logTag, "constructRequestPayload", e)
        }
        return params
    }

    /**
     * Builds the HTTP headers for the configuration request.
     */
    fun buildHeaders(): Map<String, String> {

        val headers = mutableMapOf<String, String>()
        // The map holds only non-null String values, so SdkGlobals.userAgent must be non-null when
        // the headers are built.
        headers["user-agent"] = SdkGlobals.userAgent
        headers["Content-Type"] = "application/x-www-form-urlencoded"

        return headers
    }

    /**
     * Parses the platform-specific configuration from the given JSON object and stores it.
     *
     * @param rootJsonObject The JSON object containing the configuration data
     * @param platform The platform identifier
     * @return A new, empty AdSdkInitConfig object
     */
    fun parsePlatformConfig(
        rootJsonObject: JSONObject,
        platform: String
    ): AdSdkInitConfig {
        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // leaves no row for that platform.
        if (!rootJsonObject.isNull(platform)) {
            val mAdSdkInitConfig = AdSdkInitConfig()
            mAdSdkInitConfig.tag = SdkGlobals.tag
            mAdSdkInitConfig.sdkName = platform
            val jsonObject = rootJsonObject.optJSONObject(
                platform
            )
            // realId and tripartiteAppKey keep AdSdkInitConfig's defaults when they are absent.
            // Only tag, realId and sdkName are passed to saveInitSdk, so the app key read here is
            // not stored.
            if (!jsonObject.isNull("realId")) {
                mAdSdkInitConfig.realId = jsonObject.optString("realId")
            }
            if (!jsonObject.isNull("tripartitePlatformAppKey")) {
                mAdSdkInitConfig.tripartiteAppKey =
                    jsonObject.optString("tripartitePlatformAppKey")
            }
            ConfigDao.saveInitSdk(
                mAdSdkInitConfig.tag,
                mAdSdkInitConfig.realId,
                mAdSdkInitConfig.sdkName
            )
        }
        return AdSdkInitConfig()
    }
}
