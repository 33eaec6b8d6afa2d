package params

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.context.AppContextHolder
import app.token.DeviceInfoUtils
import app.token.HzParameter
import com.hz.wzsdk.implarchitecture.config.ConfigConstants
import com.hz.wzsdk.implarchitecture.config.SdkConfig
import com.hz.wzsdk.implarchitecture.net.HttpApi
import deviceid.Ids

/**
 * The device and install facts the start's device config (MultipleSdkViewModel.initDeviceConfig)
 * sends with every request, each getter named for the field it fills. Facts the system hides from
 * apps (IMEI, IMSI, serial, MAC) come back empty.
 */
object SdkParams {

    /** 0 none, 1 wifi, 2 cellular, 3 ethernet, 4 other. */
    fun getNetworkType(context: Context): Int = HzParameter.getNetworkType(context)

    /** The Android API level. */
    fun getSdkVersion(): Int = DeviceInfoUtils.getSdkVersion()

    /** The Android release name (osVersionName). */
    fun getOsVersionName(): String? = DeviceInfoUtils.getOsVersionName()

    /** The system build's display name (osAliaName). */
    fun getOsAliasName(): String? = Build.DISPLAY

    /** The ROM's incremental build version (osRomVersion). */
    fun getOsRomVersion(): String? = Build.VERSION.INCREMENTAL

    /** The Android API level as the OS version type (osVersionType). */
    fun getOsVersionType(): Int = Build.VERSION.SDK_INT

    /** The local device id of this install (originalDeviceId). */
    fun getSafeDeviceId(context: Context): String? = Ids.getDeviceID(context)

    /** The SSID of the connected wifi, or "". */
    fun getWifiSsidRaw(): String? = AppContextHolder.getContext()?.let { DeviceInfoUtils.getWifiSsid(it) }

    /** ANDROID_ID (androidId). */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? = try {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    } catch (e: Exception) {
        null
    }

    /** The IMEI of slot 0 (imei); apps without the privileged permission get "". */
    fun getImei(context: Context): String? = imei(context, 0)

    /** The IMEI of slot 1 (imei2). */
    fun getImei2(context: Context): String? = imei(context, 1)

    /** The screen density (pixelRatio). */
    fun getPixelRatio(): Float =
        AppContextHolder.getContext()?.resources?.displayMetrics?.density ?: 1f

    /** The screen width in px (screenWidth). */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The screen height in px (screenHeight). */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** 1 phone, 2 tablet (sdkType). */
    fun getSdkType(context: Context): Int {
        val layout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (layout >= Configuration.SCREENLAYOUT_SIZE_LARGE) 2 else 1
    }

    /** The app window's height in px, the screen less the status bar (windowHeight). */
    fun getWindowHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val statusBar = if (id > 0) res.getDimensionPixelSize(id) else 0
        return res.displayMetrics.heightPixels - statusBar
    }

    /** 1 while charging, else 0 (chargeState). */
    fun getChargeState(context: Context): Int {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        return if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) 1 else 0
    }

    /** The SIM operator code (imsi). */
    fun getImsi(context: Context): String? = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator
    } catch (e: Exception) {
        null
    }

    /** The subscriber id (imsi2); hidden from apps, so "". */
    fun getImsi2(context: Context): String? = ""

    /** The brand of this app (wzSdkType), the same brand id the config holds. */
    fun getBrandIdCache(): Int = SdkConfig.brandId

    /** How the app cooperates with the platform (wzSdkCooperateType): 1, the app's own release. */
    fun getCooperateType(): Int = 1

    /** The server environment the app talks to. */
    fun getEnvName(): String = when (ConfigConstants.httpApi) {
        HttpApi.TestEnv -> "test"
        HttpApi.ExpEnv -> "exp"
        else -> "product"
    }

    /** The risk type stored for this device (riskType). */
    fun getRiskType(): String? = SdkConfig.riskType

    /** The OAID (oaid), or "" when none is known. */
    fun getOaid(): String? = HzParameter.getDeviceIdSafe()

    /** The wifi MAC (macAddress); Android hands apps a fixed placeholder, so "". */
    fun getMacAddressSafe(context: Context): String? = ""

    /** The device serial (serialNum); hidden from apps, so "". */
    fun getSafeDeviceSn(): String? = ""

    /** The IMEI read without the slot (originImei). */
    fun getOriginImei(context: Context): String? = imei(context, -1)

    /** The phone brand (cplDeviceMediaId), as the request headers send it. */
    fun getBrand(): String? = HzParameter.getBrand()

    /** The SDK's version code (sdkVerCode of web pages), as the device config holds it. */
    fun getSdkVersionCode(context: Context): Int = SdkConfig.androidSdkVersionCode

    /** The stored token. */
    fun getToken(): String? = HzParameter.getToken()

    /** The stored member id, or null when there is none. */
    fun getMemberId(): String? = HzParameter.getMemberId().ifEmpty { null }

    /** The invite code stored for this install (inviteCode). */
    fun getInviteCode(): String? = SdkConfig.inviteCode

    /** The channel id handed in from outside, or else the stored cid. */
    fun getChannelIdOrDefault(): String? = HzParameter.getChannelIdOrDefault()

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun imei(context: Context, slot: Int): String? = try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        when {
            tm == null -> ""
            slot < 0 -> tm.imei ?: ""
            else -> tm.getImei(slot) ?: ""
        }
    } catch (e: Exception) {
        // SecurityException: only privileged apps may read it.
        ""
    }
}
