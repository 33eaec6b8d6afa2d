/*
 * Keeps the last show time of each ad network for each of seven ad formats, stores those times as
 * JSON in shared preferences, and turns them into exclusion keyword lists for MediationManager.
 * The record* methods stamp a network's show time and write the whole map back. Later, a limit*
 * call compares each stored time with the per-network interval from findProviderConfig, merges in
 * the externally set block set, and pushes the result to the format's ad unit IDs. Provider
 * configs arrive through the observer set up in init. Until they arrive, every interval is 0, so
 * no time-based limit applies. Each format has its own map, block set, interval getter, limit
 * method and preference key, and formats never share state.
 */
package com.hz.wzsdk.ad

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.reflect.TypeToken
import ads.mediation.MediationManager
import com.hz.ad.sdk.type.NetworkType
import com.hz.lib.xutil.data.DateUtils
import com.hz.lib.xutil.data.SPUtils
import com.hz.lib.xutil.net.JsonUtil
import com.hz.wzsdk.implarchitecture.config.AdConfig
import com.hz.wzsdk.implarchitecture.entity.ad.AdProviderConfigBean
import com.hz.wzsdk.implarchitecture.event.EventCenter
import com.hz.wzsdk.implarchitecture.event.postUnitValue
import com.hz.wzsdk.implarchitecture.repository.GlobalState

/**
 * 按广告平台记录各类广告的展示时间，并按后台配置的间隔限制广告平台.
 */
object VideoIntervalUtil {

    /**
     * Shared log tag for every debug line in the limit* methods.
     */
    const val adShowIntervalTag: String = "广告展示间隔"
    //外部设置的防刷限制广告平台集合
    private var rewardBlockSet: HashSet<String>? = null
    /**
     * Block sets stay null until their setter is called, and null counts as empty when a result
     * set is built. The setter stores the caller's set object, but the limit* methods only read
     * from it.
     */
    private var fullScreenBlockSet: HashSet<String>? = null
    private var interstitialBlockSet: HashSet<String>? = null
    private var bannerBlockSet: HashSet<String>? = null
    private var patchBlockSet: HashSet<String>? = null
    private var infoFlowBlockSet: HashSet<String>? = null
    /**
     * Holds the latest non-empty config list from the observer. Null means no config has arrived
     * yet, which makes findProviderConfig request one.
     */
    private var providerConfigs: List<AdProviderConfigBean>? = null
    private var drawBlockSet: HashSet<String>? = null

    //各广告平台上次展示时间
    private var rewardShowTimes: HashMap<String, Long> = HashMap()
    /**
     * Show-time maps are keyed by NetworkType.name and hold System.currentTimeMillis values. init
     * may replace each empty map with one restored from preferences.
     */
    private var fullScreenShowTimes: HashMap<String, Long> = HashMap()
    private var interstitialShowTimes: HashMap<String, Long> = HashMap()
    private var bannerShowTimes: HashMap<String, Long> = HashMap()
    private var infoFlowShowTimes: HashMap<String, Long> = HashMap()
    private var drawShowTimes: HashMap<String, Long> = HashMap()
    private var patchShowTimes: HashMap<String, Long> = HashMap()

    /**
     * Runs on first access to the object. Each map is read from its own preference key, and a
     * missing or empty string or a null parse result leaves the empty map in place. All seven
     * reads share one try, so an exception while parsing one key skips the reads of every key
     * after it, and those maps start empty.
     */
    init {
        // The TypeToken carries the generic HashMap<String, Long> type to the JSON parser, so
        // values come back typed as the map's Long values.
        val type = object : TypeToken<HashMap<String, Long>>() {}.type
        var result: HashMap<String, Long>?
        try {
            var value = SPUtils.getString("videoShowTime", null)
            if (!TextUtils.isEmpty(value)) {
                result = JsonUtil.fromJson<HashMap<String, Long>>(value, type)
                if (result != null) {
                    rewardShowTimes = result
                }
            }
            value = SPUtils.getString("fullShowTime", null)
            if (!TextUtils.isEmpty(value)) {
                result = JsonUtil.fromJson<HashMap<String, Long>>(value, type)
                if (result != null) {
                    fullScreenShowTimes = result
                }
            }
            value = SPUtils.getString("interstitialShowTime", null)
            if (!TextUtils.isEmpty(value)) {
                result = JsonUtil.fromJson<HashMap<String, Long>>(value, type)
                if (result != null) {
                    interstitialShowTimes = result
                }
            }
            value = SPUtils.getString("bannerShowTime", null)
            if (!TextUtils.isEmpty(value)) {
                result = JsonUtil.fromJson<HashMap<String, Long>>(value, type)
                if (result != null) {
                    bannerShowTimes = result
                }
            }
            value = SPUtils.getString("infoShowTime", null)
            if (!TextUtils.isEmpty(value)) {
                result = JsonUtil.fromJson<HashMap<String, Long>>(value, type)
                if (result != null) {
                    infoFlowShowTimes = result
                }
            }
            value = SPUtils.getString("drawShowTime", null)
            if (!TextUtils.isEmpty(value)) {
                result = JsonUtil.fromJson<HashMap<String, Long>>(value, type)
                if (result != null) {
                    drawShowTimes = result
                }
            }
            value = SPUtils.getString("patchShowTime", null)
            if (!TextUtils.isEmpty(value)) {
                result = JsonUtil.fromJson<HashMap<String, Long>>(value, type)
                if (result != null) {
                    patchShowTimes = result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The observer is bound to ProcessLifecycleOwner, so it follows the app process lifecycle
        // rather than any single screen.
        GlobalState.adShowConfigState.observe(ProcessLifecycleOwner.get()) {
            // A null or empty emission is ignored, so a previously received config list is kept.
            if (it != null && it.isNotEmpty()) {
                providerConfigs = it
            }
        }
    }

    /**
     * The key is a NetworkType name as stored in the show-time maps, and the first entry with an
     * equal key wins. When no config list exists yet, it posts a request and returns null. When
     * the list exists but nothing matches, it returns null without a request.
     */
    fun findProviderConfig(key: String): AdProviderConfigBean? {
        providerConfigs?.let { itemList ->
            for (item in itemList) {
                if (item.key == key) {
                    return item
                }
            }
        } ?: let {
            fetchProviderConfigs()
        }
        return null
    }

    fun fetchProviderConfigs() {
        // Only posts an event and returns nothing. The lookup that triggered it still returns null
        // on this call.
        EventCenter.adnShowConfigRequestEvent.postUnitValue()
    }

    /**
     * 激励视频展示间隔(毫秒).
     */
    fun getVideoInterval(key: String): Long {
        // The config value is treated as seconds: videoInterval 30 gives 30000 ms. A missing
        // config or a null field gives 0, which the limit* methods read as "no limit".
        return findProviderConfig(key)?.videoInterval?.times(1000L) ?: 0
    }

    /**
     * Passing null clears the external reward block list; the next limitRewardVideo then uses only
     * time-based blocks.
     */
    fun setRewardBlockSet(blockSet: HashSet<String>?) {
        rewardBlockSet = blockSet
    }

    /**
     * 信息流展示间隔(毫秒).
     */
    fun getInfoFlowInterval(key: String): Long {
        return findProviderConfig(key)?.infoFlowInterval?.times(1000L) ?: 0
    }

    fun setInfoFlowBlockSet(blockSet: HashSet<String>?) {
        infoFlowBlockSet = blockSet
    }

    /**
     * 插屏展示间隔(毫秒).
     */
    fun getChatInterval(key: String): Long {
        // The interstitial interval is read from the config field chatInterval.
        return findProviderConfig(key)?.chatInterval?.times(1000L) ?: 0
    }

    fun setInterstitialBlockSet(blockSet: HashSet<String>?) {
        interstitialBlockSet = blockSet
    }

    /**
     * 全屏视频展示间隔(毫秒).
     */
    fun getFullInterval(key: String): Long {
        return findProviderConfig(key)?.fullInterval?.times(1000L) ?: 0
    }

    fun setFullScreenBlockSet(blockSet: HashSet<String>?) {
        fullScreenBlockSet = blockSet
    }

    /**
     * 横幅展示间隔(毫秒).
     */
    fun getBannerInterval(key: String): Long {
        return findProviderConfig(key)?.bannerInterval?.times(1000L) ?: 0
    }

    fun setBannerBlockSet(blockSet: HashSet<String>?) {
        bannerBlockSet = blockSet
    }

    /**
     * draw信息流展示间隔(毫秒).
     */
    fun getDrawInterval(key: String): Long {
        return findProviderConfig(key)?.drawInterval?.times(1000L) ?: 0
    }

    fun setDrawBlockSet(blockSet: HashSet<String>?) {
        drawBlockSet = blockSet
    }

    /**
     * 贴片广告展示间隔(毫秒).
     */
    fun getStickerInterval(key: String): Long {
        // The patch interval is read from the config field stickerInterval.
        return findProviderConfig(key)?.stickerInterval?.times(1000L) ?: 0
    }

    fun setPatchBlockSet(blockSet: HashSet<String>?) {
        patchBlockSet = blockSet
    }

    /**
     * Builds and pushes the reward-video exclusion list. If no reward show was ever recorded, it
     * returns before pushing anything, so the external reward block set is not applied either.
     */
    fun limitRewardVideo() {
        val key = "激励视频"
        if (rewardShowTimes.size == 0) {
            Log.d(adShowIntervalTag, "还未展示过${key}，不做任何限制")
            return
        }
        // A fresh set is built on each call, so a network whose interval has passed drops off the
        // list the next time this runs. The stored block set is copied in and never changed.
        val resultSet = HashSet<String>()
        rewardBlockSet?.let { blockSet -> resultSet.addAll(blockSet) }
        Log.d(adShowIntervalTag, "${key}防刷限制列表---${JsonUtil.toJson(resultSet)}")
        for (provider in rewardShowTimes.keys) {
            //配置的展示间隔
            val showDuration = getVideoInterval(provider)
            // The try covers the !! map reads, the date formatting and NetworkType.valueOf inside
            // addBlockedProviders. An exception skips only that provider, and the loop goes on.
            try {
                Log.d(
                    adShowIntervalTag,
                    "${key}---$provider---上次展示时间：${DateUtils.millis2String(rewardShowTimes[provider]!!, "yyyy-MM-dd HH:mm:ss:SSS")}" +
                            "---配置的间隔时间：${showDuration}"
                )
                if (showDuration != 0L) {
                    // Example: last show at 100000, interval 30000, now 120000. The gap of 20000
                    // is less than 30000, so the network is blocked. At now 130000 the gap equals
                    // the interval and the network is allowed. If the clock moves backwards, the
                    // gap is negative and still counts as inside the interval.
                    if (System.currentTimeMillis() - rewardShowTimes[provider]!! < showDuration) {
                        //仍然在间隔时间内，则过滤该广告平台
                        Log.d(adShowIntervalTag, "${key}---$provider---仍在间隔时间内，限制此广告平台")
                        addBlockedProviders(resultSet, provider)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d(adShowIntervalTag, "${key}最终限制列表---${JsonUtil.toJson(resultSet)}")
        // The same list goes to rewardID without an emptiness check, and to rewardShareID only
        // when that ID is non-empty.
        MediationManager.setKeywords(AdConfig.adConfigBean.rewardID, ArrayList(resultSet))
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.rewardShareID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.rewardShareID, ArrayList(resultSet))
        }
    }

    /**
     * Same flow as the reward version, using full-screen show times, getFullInterval and
     * fullScreenBlockSet.
     */
    fun limitFullScreenVideo() {
        val key = "全屏视频"
        if (fullScreenShowTimes.size == 0) {
            Log.d(adShowIntervalTag, "还未展示过${key}，不做任何限制")
            return
        }
        val resultSet = HashSet<String>()
        fullScreenBlockSet?.let { blockSet -> resultSet.addAll(blockSet) }
        Log.d(adShowIntervalTag, "${key}防刷限制列表---${JsonUtil.toJson(resultSet)}")
        for (provider in fullScreenShowTimes.keys) {
            //配置的展示间隔
            val showDuration = getFullInterval(provider)
            try {
                Log.d(
                    adShowIntervalTag,
                    "${key}---$provider---上次展示时间：${DateUtils.millis2String(fullScreenShowTimes[provider]!!, "yyyy-MM-dd HH:mm:ss:SSS")}" +
                            "---配置的间隔时间：${showDuration}"
                )
                if (showDuration != 0L) {
                    if (System.currentTimeMillis() - fullScreenShowTimes[provider]!! < showDuration) {
                        //仍然在间隔时间内，则过滤该广告平台
                        Log.d(adShowIntervalTag, "${key}---$provider---仍在间隔时间内，限制此广告平台")
                        addBlockedProviders(resultSet, provider)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d(adShowIntervalTag, "${key}最终限制列表---${JsonUtil.toJson(resultSet)}")
        // The list is pushed to fullID always, and to fullShareID only when it is non-empty.
        MediationManager.setKeywords(AdConfig.adConfigBean.fullID, ArrayList(resultSet))
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.fullShareID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.fullShareID, ArrayList(resultSet))
        }
    }

    /**
     * Same flow for interstitials, with interval values taken from getChatInterval.
     */
    fun limitInterstitial() {
        val key = "插屏"
        if (interstitialShowTimes.size == 0) {
            Log.d(adShowIntervalTag, "还未展示过${key}，不做任何限制")
            return
        }
        val resultSet = HashSet<String>()
        interstitialBlockSet?.let { blockSet -> resultSet.addAll(blockSet) }
        Log.d(adShowIntervalTag, "${key}防刷限制列表---${JsonUtil.toJson(resultSet)}")
        for (provider in interstitialShowTimes.keys) {
            //配置的展示间隔
            val showDuration = getChatInterval(provider)
            try {
                Log.d(
                    adShowIntervalTag,
                    "${key}---$provider---上次展示时间：${DateUtils.millis2String(interstitialShowTimes[provider]!!, "yyyy-MM-dd HH:mm:ss:SSS")}" +
                            "---配置的间隔时间：${showDuration}"
                )
                if (showDuration != 0L) {
                    if (System.currentTimeMillis() - interstitialShowTimes[provider]!! < showDuration) {
                        //仍然在间隔时间内，则过滤该广告平台
                        Log.d(adShowIntervalTag, "${key}---$provider---仍在间隔时间内，限制此广告平台")
                        addBlockedProviders(resultSet, provider)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d(adShowIntervalTag, "${key}最终限制列表---${JsonUtil.toJson(resultSet)}")
        // The list is pushed to interstitialID always, and to interstitialShareID only when it is
        // non-empty.
        MediationManager.setKeywords(AdConfig.adConfigBean.interstitialID, ArrayList(resultSet))
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.interstitialShareID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.interstitialShareID, ArrayList(resultSet))
        }
    }

    /**
     * Same flow for info-flow ads. The one list covers both the feed and feed-dialog placements.
     */
    fun limitInfoFlow() {
        val key = "信息流"
        if (infoFlowShowTimes.size == 0) {
            Log.d(adShowIntervalTag, "还未展示过${key}，不做任何限制")
            return
        }
        val resultSet = HashSet<String>()
        infoFlowBlockSet?.let { blockSet -> resultSet.addAll(blockSet) }
        Log.d(adShowIntervalTag, "${key}防刷限制列表---${JsonUtil.toJson(resultSet)}")
        for (provider in infoFlowShowTimes.keys) {
            //配置的展示间隔
            val showDuration = getInfoFlowInterval(provider)
            try {
                Log.d(
                    adShowIntervalTag,
                    "${key}---$provider---上次展示时间：${DateUtils.millis2String(infoFlowShowTimes[provider]!!, "yyyy-MM-dd HH:mm:ss:SSS")}" +
                            "---配置的间隔时间：${showDuration}"
                )
                if (showDuration != 0L) {
                    if (System.currentTimeMillis() - infoFlowShowTimes[provider]!! < showDuration) {
                        //仍然在间隔时间内，则过滤该广告平台
                        Log.d(adShowIntervalTag, "${key}---$provider---仍在间隔时间内，限制此广告平台")
                        addBlockedProviders(resultSet, provider)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d(adShowIntervalTag, "${key}最终限制列表---${JsonUtil.toJson(resultSet)}")
        // feedID and feedDialogID get the list without emptiness checks. The two share IDs get it
        // only when non-empty, so up to four ad units receive the same list.
        MediationManager.setKeywords(AdConfig.adConfigBean.feedID, ArrayList(resultSet))
        MediationManager.setKeywords(AdConfig.adConfigBean.feedDialogID, ArrayList(resultSet))
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.feedShareID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.feedShareID, ArrayList(resultSet))
        }
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.feedDialogShareID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.feedDialogShareID, ArrayList(resultSet))
        }
    }

    /**
     * Same flow for banners, using getBannerInterval and bannerBlockSet.
     */
    fun limitBanner() {
        val key = "Banner"
        if (bannerShowTimes.size == 0) {
            Log.d(adShowIntervalTag, "还未展示过${key}，不做任何限制")
            return
        }
        val resultSet = HashSet<String>()
        bannerBlockSet?.let { blockSet -> resultSet.addAll(blockSet) }
        Log.d(adShowIntervalTag, "${key}防刷限制列表---${JsonUtil.toJson(resultSet)}")
        for (provider in bannerShowTimes.keys) {
            //配置的展示间隔
            val showDuration = getBannerInterval(provider)
            try {
                Log.d(
                    adShowIntervalTag,
                    "${key}---$provider---上次展示时间：${DateUtils.millis2String(bannerShowTimes[provider]!!, "yyyy-MM-dd HH:mm:ss:SSS")}" +
                            "---配置的间隔时间：${showDuration}"
                )
                if (showDuration != 0L) {
                    if (System.currentTimeMillis() - bannerShowTimes[provider]!! < showDuration) {
                        //仍然在间隔时间内，则过滤该广告平台
                        Log.d(adShowIntervalTag, "${key}---$provider---仍在间隔时间内，限制此广告平台")
                        addBlockedProviders(resultSet, provider)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d(adShowIntervalTag, "${key}最终限制列表---${JsonUtil.toJson(resultSet)}")
        // The list is pushed to bannerID always, and to bannerShareID only when it is non-empty.
        MediationManager.setKeywords(AdConfig.adConfigBean.bannerID, ArrayList(resultSet))
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.bannerShareID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.bannerShareID, ArrayList(resultSet))
        }
    }

    /**
     * Same flow for draw ads, except that both target IDs are checked before pushing.
     */
    fun limitDraw() {
        val key = "draw"
        if (drawShowTimes.size == 0) {
            Log.d(adShowIntervalTag, "还未展示过${key}广告，不做任何限制")
            return
        }
        val resultSet = HashSet<String>()
        drawBlockSet?.let { blockSet -> resultSet.addAll(blockSet) }
        Log.d(adShowIntervalTag, "${key}广告防刷限制列表---${JsonUtil.toJson(resultSet)}")
        for (provider in drawShowTimes.keys) {
            //配置的展示间隔
            val showDuration = getDrawInterval(provider)
            try {
                Log.d(
                    adShowIntervalTag,
                    "${key}广告---$provider---上次展示时间：${DateUtils.millis2String(drawShowTimes[provider]!!, "yyyy-MM-dd HH:mm:ss:SSS")}" +
                            "---配置的间隔时间：${showDuration}"
                )
                if (showDuration != 0L) {
                    if (System.currentTimeMillis() - drawShowTimes[provider]!! < showDuration) {
                        //仍然在间隔时间内，则过滤该广告平台
                        Log.d(adShowIntervalTag, "${key}广告---$provider---仍在间隔时间内，限制此广告平台")
                        addBlockedProviders(resultSet, provider)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d(adShowIntervalTag, "${key}广告最终限制列表---${JsonUtil.toJson(resultSet)}")
        // When drawID and drawShareID are both empty, the list is computed and logged but sent
        // nowhere.
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.drawID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.drawID, ArrayList(resultSet))
        }
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.drawShareID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.drawShareID, ArrayList(resultSet))
        }
    }

    /**
     * Same flow for patch ads, with intervals from getStickerInterval and the same both-IDs check
     * as the draw version.
     */
    fun limitPatch() {
        val key = "贴片"
        if (patchShowTimes.size == 0) {
            Log.d(adShowIntervalTag, "还未展示过${key}广告，不做任何限制")
            return
        }
        val resultSet = HashSet<String>()
        patchBlockSet?.let { blockSet -> resultSet.addAll(blockSet) }
        Log.d(adShowIntervalTag, "${key}广告防刷限制列表---${JsonUtil.toJson(resultSet)}")
        for (provider in patchShowTimes.keys) {
            //配置的展示间隔
            val showDuration = getStickerInterval(provider)
            try {
                Log.d(
                    adShowIntervalTag,
                    "${key}广告---$provider---上次展示时间：${DateUtils.millis2String(patchShowTimes[provider]!!, "yyyy-MM-dd HH:mm:ss:SSS")}" +
                            "---配置的间隔时间：${showDuration}"
                )
                if (showDuration != 0L) {
                    if (System.currentTimeMillis() - patchShowTimes[provider]!! < showDuration) {
                        //仍然在间隔时间内，则过滤该广告平台
                        Log.d(adShowIntervalTag, "${key}广告---$provider---仍在间隔时间内，限制此广告平台")
                        addBlockedProviders(resultSet, provider)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d(adShowIntervalTag, "${key}广告最终限制列表---${JsonUtil.toJson(resultSet)}")
        // When patchID and patchShareID are both empty, the computed list is only logged.
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.patchID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.patchID, ArrayList(resultSet))
        }
        if (!TextUtils.isEmpty(AdConfig.adConfigBean.patchShareID)) {
            MediationManager.setKeywords(AdConfig.adConfigBean.patchShareID, ArrayList(resultSet))
        }
    }

    /**
     * Adds the content tags that MediationManager returns for the provider, not the provider name
     * itself. The keyword lists therefore hold tags. The provider is recorded by its enum name; the
     * tags are looked up by the network's short name.
     */
    fun addBlockedProviders(blocked: HashSet<String>, adSdk: String) {
        // NetworkType.valueOf throws IllegalArgumentException for a name that is not an enum
        // constant, such as a key read from preferences. In every limit* caller that exception is
        // caught, and the provider is skipped.
        val tags = MediationManager.getContentTags(NetworkType.valueOf(adSdk).getName())
        blocked.addAll(tags)
    }

    /**
     * Overwrites this network's previous time and serializes the whole reward map under
     * "videoShowTime", the key init reads. Saving on every show lets the interval hold across a
     * process restart.
     */
    fun recordRewardShow(networkType: NetworkType) {
        rewardShowTimes[networkType.name] = System.currentTimeMillis()
        SPUtils.putString("videoShowTime", JsonUtil.toJson(rewardShowTimes))
    }

    /**
     * Full-screen times go under "fullShowTime", matching the key read in init.
     */
    fun recordFullScreenShow(networkType: NetworkType) {
        fullScreenShowTimes[networkType.name] = System.currentTimeMillis()
        SPUtils.putString("fullShowTime", JsonUtil.toJson(fullScreenShowTimes))
    }

    fun recordInterstitialShow(networkType: NetworkType) {
        interstitialShowTimes[networkType.name] = System.currentTimeMillis()
        SPUtils.putString("interstitialShowTime", JsonUtil.toJson(interstitialShowTimes))
    }

    /**
     * The preference key is "infoShowTime", which is the key init restores infoFlowShowTimes from.
     */
    fun recordInfoFlowShow(networkType: NetworkType) {
        infoFlowShowTimes[networkType.name] = System.currentTimeMillis()
        SPUtils.putString("infoShowTime", JsonUtil.toJson(infoFlowShowTimes))
    }

    fun recordBannerShow(networkType: NetworkType) {
        bannerShowTimes[networkType.name] = System.currentTimeMillis()
        SPUtils.putString("bannerShowTime", JsonUtil.toJson(bannerShowTimes))
    }

    fun recordDrawShow(networkType: NetworkType) {
        drawShowTimes[networkType.name] = System.currentTimeMillis()
        SPUtils.putString("drawShowTime", JsonUtil.toJson(drawShowTimes))
    }

    /**
     * Patch times are saved under "patchShowTime", matching the read in init. An entry is never
     * removed, so a network stays in the map and is checked on every limitPatch.
     */
    fun recordPatchShow(networkType: NetworkType) {
        patchShowTimes[networkType.name] = System.currentTimeMillis()
        SPUtils.putString("patchShowTime", JsonUtil.toJson(patchShowTimes))
    }
}
