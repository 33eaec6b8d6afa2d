/*
 * Holds process-wide SDK state in top-level variables (the application context, app ID, cached
 * user agent, data-collection listener and an initialized flag) and exposes it through the
 * companion object of SdkGlobals. setContext should run before setAppId and getUserAgent, because
 * setAppId only persists to preferences when a context is stored and getUserAgent only looks up an
 * agent then. Other helpers keep the SDK version and a database-deletion flag in a separate
 * preference store, build paths under the app's files and no-backup directories, and run suspend
 * blocks on a shared background coroutine scope.
 */
package com.cylelin.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import ads.report.event.StorageCleaner
import androidx.annotation.RequiresApi
import app.config.DataCollectionConfig
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

internal val TAG = SdkGlobals::class.java.simpleName

private const val STORE_NAME = "mp_store"
private const val APP_ID_KEY = "mp_app_id"
private const val SDK_VERSION_STORE_NAME = "mp_sdk_version_store"
private const val SDK_VERSION_KEY = "sdk_version"
private const val DB_DELETION_FAILED_KEY = "db_deletion_failed"
private const val EMPTY_STRING = ""
private const val NO_BACKUP_CONTENT_DIR = "mp_no_backup_content"
private const val CACHED_CONTENT_FILE = "mp_cached_content"

/**
 * Lint flags a Context held in a static field as a possible leak; the warning is suppressed here.
 */
@SuppressLint("StaticFieldLeak")
private var appContext: Context? = null

/**
 * SupervisorJob keeps one failing block from cancelling the scope, so blocks launched later still
 * run on the Default dispatcher.
 */
private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

private var listener: DataCollectionConfig? = null
private val initialized: AtomicBoolean = AtomicBoolean(false)
private var appId: String? = null
/**
 * Despite its name, this holds the cached user agent string that getUserAgent fills.
 */
private var sdkVersion: String? = null

internal class SdkGlobals {

    companion object {

        fun launch(block: suspend () -> Unit) {
            // Returns at once; the block runs asynchronously on the shared scope.
            scope.launch { block.invoke() }
        }

        fun setInitialized(init: Boolean) {
            initialized.set(init)
        }

        fun getContext(): Context? = appContext

        // Property forms of the getters, as most of the SDK's Kotlin files read them.
        val context: Context? @JvmName("contextValue") get() = appContext
        /**
         * The getter is renamed on the JVM because getAppId() already compiles to the same
         * signature; the same applies to the context and userAgent properties.
         */
        val appId: String? @JvmName("appIdValue") get() = getAppId()
        val userAgent: String @JvmName("userAgentValue") get() = getUserAgent()
        /** The application context, which the config and the adapters' init configs carry as tag. */
        val tag: Context? get() = appContext
        fun getAppContext(): Context? = appContext
        /**
         * Yields null when no context has been stored yet.
         */
        fun getApplicationContext(): Context? = appContext?.applicationContext

        fun setContext(context: Context?) {
            appContext = context
        }

        fun getAppId(): String? {
            return com.cylelin.base.appId
        }

        fun setAppId(appId: String) {
            storeAppId(appId)
            appContext?.let {
                // Without a stored context the ID is kept in memory only and nothing is written.
                PrefStore.FACTORY.create(it, STORE_NAME).putString(APP_ID_KEY, appId)
            }
        }

        /**
         * Keeps the application ID in memory only, without writing it to preferences.
         *
         * @param appId The application ID.
         */
        fun storeAppId(appId: String?) {
            com.cylelin.base.appId = appId
        }

        // The user agent is looked up once and then cached.
        fun getUserAgent(): String {
            // With no context the empty string is returned and nothing is cached, so a later call
            // after setContext still does the lookup.
            val context = appContext ?: return EMPTY_STRING
            val agent =
                sdkVersion
            // Only the first call with a context does the lookup; the result, even an empty
            // fallback, is cached for all later calls. fetchUserAgent returns a non-null String,
            // so the !! below holds.
            if (agent == null) {
                sdkVersion = fetchUserAgent(context)
            }
            return sdkVersion!!
        }

        fun fetchUserAgent(context: Context): String {
            return try {
                // The fallback chain is the WebView default agent, then the http.agent system
                // property, then the empty string, with each failure logged and reported.
                readDefaultUserAgent(context)
            } catch (e: Exception) {
                Logger.log(
                    TAG,
                    "SDK encountered an unexpected error in getting user agent information; $e",
                )
                CrashManager.report(
                    TAG,
                    "getDefaultUserAgent",
                    e,
                    JSONObject().put("msg", "getDefaultUserAgentInternal error ").toString(),
                )
                try {
                    val agent = System.getProperty("http.agent") ?: EMPTY_STRING
                    Logger.log(TAG, "Using system-defined User Agent: $agent")
                    agent
                } catch (ex: Exception) {
                    Logger.log(
                        TAG,
                        "SDK encountered an unexpected error in getting property of http.agent $ex.message",
                    )
                    CrashManager.report(
                        TAG,
                        "getDefaultUserAgent",
                        ex,
                        JSONObject().put("msg", "getProperty error ").toString(),
                    )
                    EMPTY_STRING
                }
            }
        }

        fun getListener(): DataCollectionConfig? {
            return listener
        }

        fun setListener(config: DataCollectionConfig?) {
            listener = config
        }

        fun saveDbDeletionFailed(context: Context, failed: Boolean) {
            // Shares the preference store with the SDK version but uses its own key.
            PrefStore.FACTORY.create(context, SDK_VERSION_STORE_NAME).putBoolean(DB_DELETION_FAILED_KEY, failed)
        }

        fun saveSdkVersion(context: Context, sdkVersion: String) {
            PrefStore.FACTORY.create(context, SDK_VERSION_STORE_NAME).putString(SDK_VERSION_KEY, sdkVersion)
        }

        fun getStoredSdkVersion(context: Context): String? {
            return try {
                val prefStore = PrefStore.FACTORY.create(context, SDK_VERSION_STORE_NAME)
                if (prefStore.hasKey(SDK_VERSION_KEY)) {
                    // Reached only when the key exists, so the empty default is not normally
                    // returned; a stored non-string value makes the cast throw, which the catch
                    // turns into null.
                    prefStore[SDK_VERSION_KEY, EMPTY_STRING] as String
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger.logInternal(
                    TAG,
                    "Exception occurred while getting sdk info from pref",
                    e,
                )
                CrashManager.report(
                    TAG,
                    "getStoredSdkVersion",
                    e,
                )
                // Callers get the same null for a missing key and for a failed read.
                null
            }
        }

        /**
         * noBackupFilesDir exists only from API 21, hence the annotation.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun getNoBackupContentDir(context: Context): File {
            return File(context.noBackupFilesDir, NO_BACKUP_CONTENT_DIR)
        }

        fun getCachedContentFile(context: Context): File {
            return File(context.filesDir, CACHED_CONTENT_FILE)
        }

        fun registerLifecycleCallbacks(
            context: Context,
            lifecycleCallbacks: Application.ActivityLifecycleCallbacks,
        ) {
            // Any other kind of context, such as an application context, leaves the callbacks
            // unregistered.
            if (context is Activity) {
                context.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }

        fun clearDirectory(root: File, dirName: String?) {
            // A null or blank name, for example "  ", which trims to empty, deletes the root
            // directory itself rather than a child.
            if (dirName != null && dirName.trim().isNotEmpty()) {
                StorageCleaner.deleteDirectory(
                    File(root, dirName),
                )
            } else {
                StorageCleaner.deleteDirectory(root)
            }
        }

        fun readDefaultUserAgent(context: Context): String {
            return WebSettings.getDefaultUserAgent(context)
        }
    }
}
