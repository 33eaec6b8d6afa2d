/*
 * Populates the shared SdkConfig object with app, device, OS, storage and identity values, pausing
 * once on the suspend call waitInit to get the device id. Values set before that call, namely
 * appid, cid and the environment name, are passed into waitInit. Fields written after it copy the
 * returned id, so the order of assignments matters. The device id, token and channel id are also
 * pushed into HeaderWrapper, and the channel id goes to the ad loader when one exists. The run
 * ends by posting an AuthState to deviceIdAndToken: LoggedIn when both the id and the token are
 * non-empty, and Error otherwise.
 */
package com.hz.wzsdk.sdk.api.init

import android.content.Context
import app.context.AppContextHolder
import auth.state.AuthState
import com.hz.sdk.core.utils.NetworkUtils
import com.hz.wzsdk.implarchitecture.api.AdLoaderHolder
import com.hz.wzsdk.implarchitecture.config.ConfigConstants
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.net.HttpApi
import com.hz.wzsdk.implarchitecture.net.header.HeaderWrapper
import com.hz.wzsdk.implarchitecture.util.AppLogger
import com.hz.wzsdk.implarchitecture.util.AppUtils2
import com.hz.wzsdk.implarchitecture.util.DeviceInfo2
import deviceid.Ids
import app.device.info.AppInfoHelper
import app.device.info.BuildInfo
import app.device.info.DeviceIdProvider
import app.device.info.HashHelper
import app.device.info.LocationHelper
import app.device.info.PermissionHelper
import params.SdkParams
import java.util.Locale

/**
 * Fills [DeviceConfig] with app and device data, waits for the SDK init
 * and publishes the resulting device id and token.
 */
internal suspend fun MultipleSdkViewModel.initDeviceConfig(context: Context) {
    // dinfo is just another name for SdkConfig, so each assignment below writes into the shared
    // config rather than into a local copy.
    val dinfo = SdkConfig
    dinfo.brandId = 3
    dinfo.packageName = AppUtils2.getAppPackageName(context)
    dinfo.appName = AppUtils2.getUrlEncodedAppName(context)
    dinfo.appVersionCode = AppUtils2.getAppVersionCode(context).toString()
    dinfo.appVersionName = AppUtils2.getAppVersionName(context)

    dinfo.brand = DeviceInfo2.getBrand()
    dinfo.model = DeviceInfo2.getDeviceModel()
    dinfo.networkType = SdkParams.getNetworkType(context).toString()
    // Nullable helpers are folded to an empty string here and in most fields below, so a missing
    // value is stored as "" rather than null.
    dinfo.appSign = AppInfoHelper.getAppSign(context) ?: ""
    dinfo.appMd5 = AppInfoHelper.getAppMd5(context) ?: ""
    dinfo.platformFlag = "1"
    // Compares the configured API against the test and exp entries; any other value falls through
    // to "product".
    val env = when {
        HttpApi.TestEnv == ConfigConstants.httpApi -> "test"
        HttpApi.ExpEnv == ConfigConstants.httpApi -> "exp"
        else -> "product"
    }
    AppLogger.warn("App启动", "MultipleSdkViewModel waitInit==========")
    // Suspends until waitInit returns the device id. appid must parse as an Int, or toInt throws
    // before waitInit runs. The cid passed here is the value held before the channel override
    // further down.
    val deviceId = waitInit(context, dinfo.appid.toInt(), dinfo.cid, env)
    AppLogger.warn("App启动", "MultipleSdkViewModel waitInit finish==========")
    dinfo.deviceId = deviceId
    // The id is only known once waitInit has returned, so the header update has to follow it.
    HeaderWrapper.setDeviceId(dinfo.deviceId)
    dinfo.baseStation = NetworkUtils.getBaseStation(context) ?: ""
    // With a location, the value is longitude and latitude joined by '&', so 116.4 and 39.9 give
    // "116.4&39.9". Without a location it is empty.
    dinfo.coordinates = LocationHelper.getLocation(context)?.let { "${it.longitude}&${it.latitude}" }
        ?: ""
    dinfo.language = Locale.getDefault().language
    dinfo.apkPath = AppInfoHelper.getApkPath(context) ?: ""
    // Reads the apkPath stored on the previous line, so the two assignments must stay in this
    // order.
    dinfo.appOriginalMd5 = HashHelper.md5(dinfo.apkPath) ?: ""
    dinfo.isSystemApp = if (AppInfoHelper.isSystemApp(context)) 1 else 0
    dinfo.sdkVersion = SdkParams.getSdkVersion()
    dinfo.osVersionName = SdkParams.getOsVersionName() ?: ""
    dinfo.osAliaName = SdkParams.getOsAliasName() ?: ""
    dinfo.osRomVersion = SdkParams.getOsRomVersion() ?: ""
    dinfo.osVersionType = SdkParams.getOsVersionType()
    dinfo.originalDeviceId = SdkParams.getSafeDeviceId(context) ?: ""
    dinfo.originalMd5DeviceId = DeviceIdProvider.getDeviceIdMd5(context) ?: ""
    dinfo.wifiSsid = SdkParams.getWifiSsidRaw() ?: ""
    // Both copies take the id returned by waitInit, so they equal deviceId once this function has
    // run.
    dinfo.spDeviceId = dinfo.deviceId
    dinfo.fileDeviceId = dinfo.deviceId
    dinfo.androidId = SdkParams.getAndroidId(context) ?: ""
    dinfo.imei = SdkParams.getImei(context) ?: ""
    dinfo.imei2 = SdkParams.getImei2(context) ?: ""
    dinfo.pixelRatio = SdkParams.getPixelRatio()
    dinfo.screenWidth = SdkParams.getScreenWidth(context)
    dinfo.screenHeight = SdkParams.getScreenHeight(context)
    dinfo.sdkType = SdkParams.getSdkType(context)
    dinfo.windowHeight = SdkParams.getWindowHeight(context)
    dinfo.statusBarHeight = AppUtils2.getStatusBarHeight()
    dinfo.isTable = if (LocationHelper.isTablet()) 1 else 0
    dinfo.isPortrait = if (PermissionHelper.isPortrait(context)) 1 else 0
    dinfo.cpuType = DeviceInfo2.getSupportedAbis()
    dinfo.internalTotalSize = BuildInfo.getInternalTotalSize()
    dinfo.internalAvailableSize = BuildInfo.getInternalAvailableSize()
    dinfo.externalTotalSize = BuildInfo.getExternalTotalSize()
    dinfo.externalAvailableSize = BuildInfo.getExternalAvailableSize()
    dinfo.platform = 1
    dinfo.androidSdkVersionCode = 3001
    dinfo.androidSdkVersionName = 3001
    dinfo.chargeState = SdkParams.getChargeState(context)
    dinfo.imsi = SdkParams.getImsi(context) ?: ""
    dinfo.imsi2 = SdkParams.getImsi2(context) ?: ""
    dinfo.wzSdkType = SdkParams.getBrandIdCache()
    dinfo.wzSdkCooperateType = SdkParams.getCooperateType()
    dinfo.envName = SdkParams.getEnvName()
    dinfo.wzSdkVersionName = dinfo.wzSdkVersionCode.toString()
    dinfo.riskType = SdkParams.getRiskType() ?: ""
    dinfo.oaid = SdkParams.getOaid() ?: ""
    dinfo.macAddress = SdkParams.getMacAddressSafe(context) ?: ""
    dinfo.serialNum = SdkParams.getSafeDeviceSn() ?: ""
    dinfo.originImei = SdkParams.getOriginImei(context) ?: ""
    dinfo.cuid = Ids.getDeviceID(context)
    // The mapping is inverted: an enabled AppContextHolder gives "0", otherwise "1".
    dinfo.debugFlag = if (AppContextHolder.isEnabled) "0" else "1"
    dinfo.platAppId = dinfo.wxAppId
    dinfo.cplDeviceMediaId = SdkParams.getBrand() ?: ""
    val token = SdkParams.getToken() ?: ""
    AppLogger.info("DeviceConfig", "token-------${maskToken(token)}}")
    dinfo.token = token
    AppLogger.info("DeviceConfig", "DeviceConfig token--111-----" + maskToken(dinfo.token) + "}")
    // Unlike the other fields, a null member id keeps whatever memberId already held instead of
    // clearing it.
    dinfo.memberId = SdkParams.getMemberId() ?: dinfo.memberId
    HeaderWrapper.setToken(token)
    AppLogger.info("DeviceConfig", "inviteCode-------" + SdkParams.getInviteCode())
    dinfo.inviteCode = SdkParams.getInviteCode() ?: ""
    AppLogger.info("DeviceConfig", "getChannel-------" + SdkParams.getChannelIdOrDefault())
    val cid = SdkParams.getChannelIdOrDefault()
    // A null or empty channel leaves cid and the headers as they were. Otherwise the same id goes
    // to the config, the request headers and the ad loader, if one is set.
    if (!cid.isNullOrEmpty()) {
        dinfo.cid = cid
        HeaderWrapper.setChannelId(cid)
        AdLoaderHolder.adLoader?.setChannelId(cid)
    }
    AppLogger.info("DeviceConfig", "DeviceConfig token--222-----" + maskToken(dinfo.token))
    AppLogger.warn("App启动", "MultipleSdkViewModel deviceIdAndToken  trigger==========")
    // Either value empty means Error. For example, a device id with no stored token still posts
    // Error.
    if (dinfo.deviceId.isEmpty() || dinfo.token.isEmpty()) {
        deviceIdAndToken.postValue(AuthState.Error)
    } else {
        deviceIdAndToken.postValue(
            AuthState.LoggedIn(
                deviceId = dinfo.deviceId,
                token = dinfo.token,
            )
        )
    }
    // The token is masked here, as in every token log in this function; the device id is logged in
    // full.
    AppLogger.log("初始化配置=======deviceID=" + dinfo.deviceId + " ==========token=" + maskToken(dinfo.token))

}

/** Hides the token value in log output, only showing whether one is present. */
private fun maskToken(token: String): String = if (token.isEmpty()) "" else "***"
