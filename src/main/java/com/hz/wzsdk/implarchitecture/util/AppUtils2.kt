/*
 * Collects stateless helpers that read facts about the running app and device from Android system
 * services: status bar height, package name, label, icon, version, current process name and
 * whether another package is installed, plus a random ID and a file MD5. Most lookups start from
 * getAppPackageName and go through PackageManager. Most of them catch their failure, print the
 * stack trace and return a fallback instead of throwing: "" for strings, 0 or -1 for numbers,
 * false or null. isMainProcess joins two helpers by comparing the package name with the current
 * process name.
 */
package com.hz.wzsdk.implarchitecture.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

object AppUtils2 {

    /**
     * Looks up the framework's status_bar_height dimension. When that id is missing, getIdentifier
     * yields 0, getDimensionPixelSize then throws, and the catch returns 0.
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(): Int {
        return try {
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getAppVersionName(context: Context): String {
        val packageName = getAppPackageName(context)
        if (packageName.isEmpty()) return ""

        return try {
            context.packageManager.getPackageInfo(packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A random UUID is 36 characters with four hyphens, so the result is 32 hex characters.
     */
    fun generateUuid(): String = UUID.randomUUID().toString().replace("-", "")

    /**
     * URLEncoder uses form encoding, so an app named "My App" becomes "My+App". An empty label
     * gives an empty result.
     */
    fun getUrlEncodedAppName(context: Context): String {
        val appName = getAppName(context)
        return try {
            URLEncoder.encode(appName, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * From API 28 the platform reports the process name directly. Older versions scan the running
     * processes for the entry whose pid matches this one, and return "" when the list is null or
     * empty or when no entry matches.
     */
    fun getCurrentProcessName(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }

        return try {
            val pid = android.os.Process.myPid()
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)
            val runningAppList = activityManager?.runningAppProcesses

            if (runningAppList.isNullOrEmpty()) return ""

            val current = runningAppList.firstOrNull { it.pid == pid }

            current?.processName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * True when the current process name equals the package name, as in the default process. A
     * process declared with a suffix such as "pkg:remote" gives false, and so does an empty name
     * from the lookup.
     */
    fun isMainProcess(context: Context): Boolean {
        val pkg = getAppPackageName(context)
        val cur = getCurrentProcessName(context)
        return pkg == cur
    }

    /**
     * Returns -1 when the package name is empty or the package is not found.
     */
    fun getAppVersionCode(context: Context): Int {
        val packageName = getAppPackageName(context)
        if (packageName.isEmpty()) return -1

        return try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)

            // versionCode is deprecated in favour of longVersionCode. The int form is read here
            // and the warning is suppressed.
            @Suppress("DEPRECATION")
            packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * The label comes from the package's ApplicationInfo, which is the name the system shows for
     * the app.
     */
    fun getAppName(context: Context): String {
        val packageName = context.packageName
        if (packageName.isNullOrEmpty()) return ""

        return try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val label = packageInfo.applicationInfo.loadLabel(packageManager)
            label.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    fun getAppPackageName(context: Context): String {
        return context.packageName
    }

    /**
     * Streams the file in 8 KB chunks so a large file is never loaded whole. An empty path, a
     * missing file, a read error or a missing MD5 provider all end in "".
     */
    fun getFileMd5(path: String): String {
        if (path.isEmpty()) return ""
        val file = File(path)
        if (!file.exists()) return ""

        var bigInt: BigInteger? = null
        try {
            val buffer = ByteArray(8192)
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { fis ->
                var len: Int
                while (fis.read(buffer).also { len = it } != -1) {
                    digest.update(buffer, 0, len)
                }
                // Signum 1 reads the digest as unsigned. toString(16) drops leading zeros, so the
                // hex string is padded back to 32 characters.
                bigInt = BigInteger(1, digest.digest())
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bigInt?.toString(16)?.padStart(32, '0') ?: ""
    }

    /**
     * This is declared as a member extension, so it can only be called inside AppUtils2 or inside
     * a with(AppUtils2) scope. Any exception from the lookup, not just a missing package, counts
     * as not installed.
     */
    fun Context.isAppInstalled(packageName: String): Boolean {
        if (packageName.isEmpty()) return false

        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Unlike the other lookups, a failure here returns null without printing a stack trace.
     */
    fun getAppIcon(context: Context): Drawable? {
        val packageName = getAppPackageName(context)
        return try {
            val pm = context.packageManager
            val applicationInfo = pm.getApplicationInfo(packageName, 0)
            applicationInfo.loadIcon(pm)
        } catch (e: Exception) {
            null
        }
    }
}
