/*
 * Runs SDK startup once per manager: initSdk stores the application context, installs a crash
 * handler, attaches reporting and a focus observer, and picks a data-collection config. It then
 * runs the subclass's initSdkCore on an IO coroutine under a mutex, retrying once on failure.
 * provideCallback delivers each outcome to the listener on the main thread. The volatile
 * initialized flag makes later calls return early. Focus gains re-run initSdkCore, and focus
 * losses wait on awaitReady while initializing is set. Subclasses supply the core, secondary,
 * readiness and name hooks.
 */
package com.cylelin.sdk

import android.content.Context
import androidx.annotation.VisibleForTesting
import report.AdapterListener
import report.ConfigStore
import ads.report.event.CrashHandler
import report.ReportSetup
import ads.report.event.StorageCleaner
import app.config.DataCollectionConfig
import app.prefs2.PrefsUtils as SdkPrefs
import com.cylelin.ads.InternalSdkInitialListener
import com.cylelin.ads.MPAdRequestStatus
import com.cylelin.base.AdEventTracker
import com.cylelin.base.PrefsStore
import com.cylelin.base.SdkGlobals
import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.ApplicationFocusChangeObserver
import com.cylelin.utils.Logger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

/**
 * @suppress
 *
 */
internal abstract class AbstractInitManager {

    /**
     * Every coroutine this class starts, including listener callbacks and focus handling, runs in
     * this scope on the IO dispatcher under one shared Job.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.IO)
    /**
     * Serializes the launched init blocks so overlapping initSdk calls run initSdkCore one at a
     * time; a later block then sees initialized and reports code 1.
     */
    private val initMutex = Mutex()

    companion object {
        private val TAG = AbstractInitManager::class.java.simpleName
    }

    /**
     * Created and registered at most once per manager; it stays set, so later initSdk calls never
     * register again.
     */
    private var focusListener: ApplicationFocusChangeObserver.Listener? = null
    /**
     * Captured by value when the focus listener is built, so a listener passed to a later initSdk
     * call does not reach that AppFocusListener.
     */
    private var initialListener: InternalSdkInitialListener? = null

    /**
     * When true, initPrimaryComponents returns true without doing work, and a focus loss suspends
     * on awaitReady before clearing it.
     */
    @VisibleForTesting
    var initializing = false

    /**
     * Written on the IO coroutine and read on the caller's thread by isAlreadyInitialized, hence
     * volatile.
     */
    @VisibleForTesting
    @Volatile
    var initialized = false

    /**
     * @param configuration is MPSdkConfiguration
     * @param listener        is SdkInitialListener
     * Initializes the SDK and reports the result to the listener.
     */
    fun initSdk(configuration: MPSdkConfiguration, listener: InternalSdkInitialListener?) {
        // This try only covers the synchronous part; exceptions inside the launched coroutine are
        // handled by its own catch.
        try {
            // Stored before registerAppFocusObserver so the first focus listener receives this
            // listener.
            initialListener = listener

            val context = configuration.context
            // Holding applicationContext rather than the passed context keeps an Activity out of
            // the global.
            SdkGlobals.setContext(context?.applicationContext)
            // Code 1 tells the caller this was a repeat call, unlike the default code 0 sent on a
            // fresh success.
            if (isAlreadyInitialized()) {
                Logger.logInternal(TAG, "Sdk already initialized")
                provideCallback(listener, code = 1)
                return
            }

            // Runs before appId is validated, so even a rejected configuration leaves the crash
            // handler installed.
            installCrashHandler()

            // If no context was supplied, reporting and the focus observer are skipped and the
            // coroutine later reports UnKnownError.
            val contextRef = SdkGlobals.getContext()
            contextRef?.let {
                ReportSetup.attach(it)
                registerAppFocusObserver(it)
            }


            val appId = configuration.appId
            // A null or empty appId fails at once without launching, but reporting and the focus
            // observer are already attached.
            if (appId == null || appId.isEmpty()) {
                Logger.logInternal(TAG, "Error initializing SDK because appId is null")
                provideCallback(listener, MPAdRequestStatus.UnKnownError.message)
                return
            } else if (configuration.controller == null) {
                Logger.logInternal(
                    TAG,
                    "Error initializing SDK because userPrivateController is null"
                )
                SdkGlobals.setListener(object : DataCollectionConfig() {})
            } else {
                SdkGlobals.setListener(configuration.controller)
            }


            scope.launch {
                initMutex.lock()
                try {
                    // Rechecked under the lock: a second call made while the first was still
                    // running passed isAlreadyInitialized and is stopped here.
                    if (initialized) {
                        Logger.logInternal(TAG, "Sdk already initialized")
                        provideCallback(listener, code = 1)
                        return@launch
                    }
                    if (contextRef == null) {
                        Logger.logInternal(TAG, "Error initializing SDK because context is null ")
                        provideCallback(listener, MPAdRequestStatus.UnKnownError.message)
                        return@launch
                    }

                    // Unreachable server leaves initialized false, so a later initSdk call can try
                    // again.
                    if (!AdapterListener.isServerReachable(contextRef)) {
                        val status = MPAdRequestStatus.ServerUnreachable
                        Logger.logInternal(TAG, "SDK failed to initialize -" + status.message)
                        provideCallback(listener, status.message)
                        return@launch
                    }

                    // Stale preferences and caches are cleared before initSdkCore reads them.
                    contextRef.handleSdkVersionChange()

                    // The coroutine reads appId from configuration again; it was checked non-empty
                    // before the launch.
                    SdkGlobals.setAppId(configuration.appId!!)
                    // Receives configuration.controller as given, possibly null, not the fallback
                    // config stored above.
                    var res = initSdkCore(configuration.context, configuration.controller, listener)
                    Logger.logInternal(TAG, "SDK initialize res:$res")

                    if (res) {
                        Logger.logInternal(TAG, "SDK initialize successfully.")
                        initialized = true
                        provideCallback(listener)
                    } else {
                        // Exactly one retry: if both attempts return false, the listener gets
                        // ConfigFetchFailed.
                        res = initSdkCore(configuration.context, configuration.controller, listener)
                        if (res) {
                            Logger.logInternal(TAG, "SDK initialize successfully.")
                            initialized = true
                            provideCallback(listener)
                        } else {
                            Logger.logInternal(TAG, "SDK initialize failure.")
                            provideCallback(listener, MPAdRequestStatus.ConfigFetchFailed.message)
                        }
                    }

                    // 单独记录sdk初始化时间
                    val installTime = SdkPrefs.appInstallTime
                    // Install time is written only when absent or not positive, whatever the init
                    // outcome.
                    if (installTime == null || installTime <= 0L) {
                        SdkPrefs.setAppInstallTime(System.currentTimeMillis())
                    }

                    // 只需上报成功数据
                    if (initialized) {
                        // Tracked only after a successful attempt in this block.
                        AdEventTracker.trackEvent("sdkInit", "")
                    }
                } catch (e: Exception) {
                    Logger.logWithLevel(
                        1,
                        TAG,
                        "initSDK scope.launch error ",
                        e
                    )
                    CrashManager.recordCrash(TAG, "initSDK", e, JSONObject().put("msg", "scope.launch error ").toString())
                } finally {
                    // Unlocking in finally keeps an exception from blocking every later init
                    // block.
                    initMutex.unlock()
                }
            }
        } catch (ex: Exception) {
            Logger.logWithLevel(1, TAG, "initSDK error ", ex)
            CrashManager.reportCrash(TAG, "initSDK", ex)
        }
    }

    /**
     * @param context is Context
     * Determine whether the SDK version has been updated, and to empty the cache when it is changed
     */
    private fun Context.handleSdkVersionChange() {
        // On a change, the listed preference files are cleared, the deletion result and new name
        // are saved, and the cache directory is recreated; otherwise only caches are cleared.
        if (isSdkVersionChanged(this)) {
            val dbDele = StorageCleaner.clearPreferences(this, getSdkVersionList())
            SdkGlobals.saveDbDeletionFailed(this, dbDele)
            SdkGlobals.saveSdkVersion(this, getSdkName())
            createCacheDirectory(this)
            Logger.logInternal(TAG, "SDK/Version has changed, cleared out the prefs/db")
        } else {
            StorageCleaner.clearCaches()
        }
    }


    /**
     * @return sdk_preference file name, used to delete it when sdk version has been changed
     */
    private fun getSdkVersionList(): List<String> {
        // Copies the file keys known to PrefsStore.FACTORY into a list for StorageCleaner.
        return PrefsStore.FACTORY.getFileKeys().toList()
    }


    /**
     * Install a global exception handler for crash dumps.
     */
    private fun installCrashHandler() {
        try {
            val originalHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Prevents wrapping a CrashHandler inside another on repeated initSdk calls; the new
            // handler receives the previous one.
            if (originalHandler is CrashHandler) return
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(originalHandler))
        } catch (ex: Exception) {
            Logger.logWithLevel(
                1, TAG,
                "invokeMPCrashHandler error ", ex
            )
            CrashManager.reportCrash(TAG, "invokeMPCrashHandler", ex)
        }
    }

    /**
     * @return Boolean result for whether SDK has been initialized or not
     */
    private fun isAlreadyInitialized(): Boolean {
        // The context is set at the start of every initSdk, so in practice the initialized flag
        // decides this.
        return SdkGlobals.getContext() != null && initialized
    }

    private suspend fun updateComponentsInternal() {
        // Only while initializing: waits for awaitReady, then clears the flag so
        // initPrimaryComponents does its work next time.
        if (initializing) {
            awaitReady()
            initializing = false
        }
    }

    /**
     * @param context is Context
     * @return Boolean result for whether SDK version has been changed or not
     */
    private fun isSdkVersionChanged(context: Context): Boolean {
        // No stored version counts as a change, so first runs also clear prefs. Stored name equal
        // to getSdkName gives false; comparison is case-sensitive.
        if (SdkGlobals.getStoredSdkVersion(context) != null) {
            val oldVersion = SdkGlobals.getStoredSdkVersion(context)
            if (oldVersion.equals(getSdkName(), ignoreCase = false)) {
                return false
            }
        }
        return true
    }

    /**
     * Must return true on success; it runs up to twice per initSdk and again on every focus gain.
     */
    abstract suspend fun initSdkCore(
        context: Context?,
        controller: DataCollectionConfig?,
        initialListener: InternalSdkInitialListener?
    ): Boolean

    abstract fun getSdkName(): String

    /**
     * @param listener is InitialListener
     * @param errorMessage is used for failure callback
     * @param code default 0
     * @notice execute callback based on the provided listener and handle success or failure cases
     */
    private fun provideCallback(
        listener: InternalSdkInitialListener?,
        errorMessage: String? = null,
        code: Int = 0
    ) {
        // Main.immediate runs the callback inline if already on the main thread, otherwise posts
        // it, so the log lines below may appear first.
        scope.launch(Dispatchers.Main.immediate) {
            if (errorMessage == null) listener?.onInitComplete(code, "SDK initialize successfully")
            else listener?.onSDKInitFailure(Error(errorMessage))
        }
        if (errorMessage == null) Logger.logPublic(2, "[Lumora]", "SDK initialized successfully.")
        else Logger.logPublic(1, "[Lumora]", errorMessage)
    }

    /**
     * The listener holds the scope and manager only weakly.
     */
    private fun registerAppFocusObserver(context: Context) {
        if (focusListener == null) {
            focusListener = AppFocusListener(scope, this, initialListener)
            ApplicationFocusChangeObserver.register(scope, context, focusListener!!)
        }
    }

    class AppFocusListener(
        scope: CoroutineScope,
        initManager: AbstractInitManager,
        val listener: InternalSdkInitialListener?
    ) :
        ApplicationFocusChangeObserver.Listener {
        /**
         * If either referent is collected, a focus event only updates SdkGlobals.setInitialized.
         */
        val scopeRef = WeakReference(scope)
        val managerRef = WeakReference(initManager)

        companion object {
            val LOG_NAME = "AppFocusChangeListener"
        }

        override fun onAppFocusChanged(appHasFocus: Boolean) {
            // Records focus state in SdkGlobals; the manager's own initialized flag is untouched.
            SdkGlobals.setInitialized(appHasFocus)
            val cScope = scopeRef.get()
            val iManager = managerRef.get()
            cScope?.launch {
                iManager?.let { manager ->
                    if (appHasFocus) {
                        Logger.logInternal(LOG_NAME, "Initing the components")
                        // Exceptions from initSdkCore are caught so the result becomes false and
                        // the focus coroutine itself does not fail; the result is awaited but not
                        // used.
                        val result = async {
                            try {
                                manager.initSdkCore(
                                    SdkGlobals.getContext(),
                                    SdkGlobals.getListener(),
                                    listener
                                )
                            } catch (e: Exception) {
                                Logger.logWithLevel(1, LOG_NAME, "initSdkCore error ", e)
                                CrashManager.reportCrash(LOG_NAME, "onAppFocusChanged", e)
                                false
                            }
                        }
                        result.await()
                    } else {
                        Logger.logInternal(LOG_NAME, "Deiniting the components")
                        manager.updateComponentsInternal()
                    }
                }
            }
        }
    }

    /**
     * @param context is Context
     * @param controller is DataCollectionConfig
     * @param listener is InternalSdkInitialListener
     * @return Boolean result for whether init initializing or not
     * @notice starts the reporting service and stores the data collection config.
     */
    protected suspend fun initPrimaryComponents(
        context: Context?,
        controller: DataCollectionConfig?,
        listener: InternalSdkInitialListener?
    ): Boolean {
        Logger.logInternal(TAG, "Initing primary components.$initializing")
        // Returns true while initializing, skipping reporting start and config storage.
        if (initializing) return initializing
        if (context != null) ReportSetup.startReporting(context)

        // Stored even when null.
        ConfigStore.setConfig(controller)
        return initSecondaryComponents(context, listener)
    }

    protected abstract suspend fun initSecondaryComponents(
        context: Context?,
        listener: InternalSdkInitialListener?
    ): Boolean

    /**
     * @param context is Context
     * @notice creates the cache directory for the SDK
     */
    private fun createCacheDirectory(context: Context) {
        val cachedFile = SdkGlobals.getCachedContentFile(context)
        SdkGlobals.clearDirectory(cachedFile, null)
        // mkdir returns false when the directory already exists, so isDirectory keeps that case
        // from being logged as a failure.
        if (!cachedFile.mkdir() && !cachedFile.isDirectory) {
            Logger.logInternal(TAG, "Cannot create MP cache directory")
        }
    }

    /**
     * Suspended on by updateComponentsInternal before it clears initializing.
     */
    protected abstract suspend fun awaitReady()

}
