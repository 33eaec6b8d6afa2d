/*
 * Wraps the WindMill ad SDK's shared instance for the app. initSdk configures it once before
 * starting it with the app ID: a global custom map carrying a token and channel, a debug flag
 * taken from the app, adult, personalization, age and consent settings, a local strategy asset
 * path, and a controller that supplies a device ID. The other methods pass placement-level custom
 * parameters and network filters to that same shared instance. Small helpers read ANDROID_ID or
 * the text of an asset file.
 */
package ad.gromore.reward

import android.content.Context
import android.provider.Settings
import app.device.info.AppInfoHelper
import app.device.info.Logger2
import app.token.DeviceInfoUtils
import com.windmill.sdk.WMAdConfig
import com.windmill.sdk.WMCustomController
import com.windmill.sdk.WindMillAd
import com.windmill.sdk.WindMillConsentStatus
import com.windmill.sdk.WindMillUserAgeStatus
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

object WindMillAdManager {

    @JvmStatic
    fun init(context: Context, appId: String) {
        // Only delegates; @JvmStatic lets Java callers invoke WindMillAdManager.init without going
        // through INSTANCE.
        initSdk(context, appId)
    }

     var enabled = false
    /**
     * 获取 SDK 版本号
     * @return SDK 版本号
     */
    val version2: String
        get() = WindMillAd.getVersion()

    /**
     * 判断 SDK 是否已初始化
     *
     * @return true：已初始化，false：未初始化
     */
    fun isInit(): Boolean {
        val sharedAds: WindMillAd? = WindMillAd.sharedAds()
        // The safe call makes a null shared instance count as not initialized instead of throwing.
        return sharedAds?.isInit ?: false
    }

    fun setFilterNetworkFirmIdList2(placementId: String, networkFirmList: List<String>) {
        Logger2.logDebug("filterNetwork","placementId：$placementId   networkFirmList：$networkFirmList")
        WindMillAd.sharedAds().setFilterNetworkFirmIdList(placementId, networkFirmList)
    }


    public fun preInit(context: Context) {
    }

    /**
     * 初始化广告 SDK
     */
    public fun initSdk(context: Context, appId: String) {
        // Once the SDK reports itself initialized, later calls skip all configuration and the
        // start call entirely.
        if (!isInit()) {
            val sharedAds: WindMillAd = WindMillAd.sharedAds()
            val customMap: MutableMap<String, String> = java.util.HashMap()
            // The token becomes user_id and the channel becomes sub_channel in the global custom
            // map, which applies to every placement.
            customMap["user_id"] = DeviceInfoUtils.HzParameter.getToken()
            customMap["sub_channel"] = DeviceInfoUtils.HzParameter.getChannelIdOrDefault()
            sharedAds.initCustomMap(customMap)
            sharedAds.setDebugEnable(AppInfoHelper.isDebugMode(context))
            sharedAds.setAdult(true)
            sharedAds.setPersonalizedAdvertisingOn(true)
            val userAgeStatus: WindMillUserAgeStatus =
                WindMillUserAgeStatus.WindAgeRestrictedStatusNO
            sharedAds.setIsAgeRestrictedUser(userAgeStatus)
            sharedAds.setUserGDPRConsentStatus(WindMillConsentStatus.ACCEPT)
            // Every setting above is applied before startWithAppId below, so the start call sees
            // the finished configuration.
            sharedAds.setLocalStrategyAssetPath(context, "sigmob_ab")
            sharedAds.startWithAppId(
                context, appId,
                WMAdConfig.Builder().customController(object : WMCustomController() {
                    /**
                     * 当前设备的开发者匿名设备ID
                     */
                    override fun getDevOaid(): String? {
                        // The value supplied for the OAID is the app's device ID, not one read
                        // from the system.
                        return DeviceInfoUtils.HzParameter.getDeviceIdSafe()
                    }
                }).build()
            )
        }
    }

    /**
     * 设置自定义参数
     *
     * @param placementId   广告位ID
     * @param customMap     设置自定义 map
     */
    fun setCustomMap(placementId: String, customMap: MutableMap<String, String>)
    {
        try {
            // An empty placementId selects the global map. For example, setAdGroup("", "A") sets
            // ad_group=A for all placements, while setAdGroup("p1", "A") sets it only for p1.
            if (placementId.isNotEmpty()) {
                WindMillAd.sharedAds()?.initPlacementCustomMap(placementId, customMap)
            } else {
                WindMillAd.sharedAds()?.initCustomMap(customMap)
            }
        } catch (e: Exception) {

        }
    }
    fun setAdGroup(placementId: String, rule: String) {
        try {
            // This builds a one-entry map whose only key is ad_group.
            val customMap: MutableMap<String, String> = java.util.LinkedHashMap()
            customMap.put("ad_group", rule)
            setCustomMap(placementId, customMap)
        } catch (e: java.lang.Exception) {
        }
    }
    fun getNetworkFirmList(adnName: String): List<String> {
        return NetworkTypeMapper.getPlacementIds(adnName)
    }

    /**
     * 获取 ANDROID_ID
     *
     * @param context 上下文对象
     * @return Settings.System.ANDROID_ID
     */
    fun getAndroidId(context: Context): String? {
        return try {
            // Any exception is printed and turned into a null return.
            Settings.System.getString(context.contentResolver, Settings.System.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取 assets 文件内容
     *
     * @param fileName 文件名
     * @param context  上下文对象
     * @return 读取到的文件内容
     */
    fun readAssetText(fileName: String, context: Context): String {
        val text = StringBuilder()
        try {
            val assetsManager = context.assets
            val inputStream = assetsManager.open(fileName)
            // The use block closes the reader. readLine strips line breaks, so lines are joined
            // with no separator: a file holding "a\nb" returns "ab".
            BufferedReader(InputStreamReader(inputStream)).use { bf ->
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    text.append(line)
                }
            }
        } catch (e: IOException) {
            // A missing or unreadable file returns whatever was read so far, which is an empty
            // string if open failed.
            e.printStackTrace()
        }
        return text.toString()
    }
}
