package com.cylelin.base

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.cylelin.utils.Logger
import app.device.info.StreamUtil as StreamUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

/**
 * Generic key value storage for Boolean, Long, Int and String values.
 * Constructor is private, so must get instance from
 * [getInstance] via context and file key.
 */
internal class KeyValueStore private constructor(context: Context, fileKey: String) {

    private val sharedPref: SharedPreferences = context.getSharedPreferences(
        fileKey,
        Context.MODE_PRIVATE
    )
    /**
     * A separate file named after the prefixed key, e.g. "com.cylelin.ads.session_LongTerm".
     * clear() and cold starts leave it alone.
     */
    private val longTermPref: SharedPreferences = context.getSharedPreferences(
        "${fileKey}_LongTerm",
        Context.MODE_PRIVATE
    )

    /** put() for a String value, as the PrefStore callers write it. */
    fun putString(key: String, value: String) = put(key, value)

    /** put() for a Boolean value, as the PrefStore callers write it. */
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    /**
     * Store key value pair in shared preference
     * @param key
     * @param value
     * Support Boolean, Long, Int and String
     */
    fun put(key: String, value: Any) {
        val edit = sharedPref.edit()
        when (value) {
            is Boolean -> {
                edit.putBoolean(key, value)
            }
            is Long -> {
                edit.putLong(key, value)
            }
            is Int -> {
                edit.putInt(key, value)
            }
            is String -> {
                edit.putString(key, value)
            }
            else -> {
                // Nothing is written for other types. Any existing value under the key stays
                // unchanged.
                Logger.logWithLevel(TAG, "Key value store doesn't support this format")
            }
        }
        edit.apply()
    }

    /**
     * Check if the key exists in shared preference
     * @param key
     */
    fun hasKey(key: String): Boolean {
        return sharedPref.contains(key)
    }

    /**
     * Retrieve the value of the key from shared preference
     * based on the type of defaultValue
     * @param key key to look for
     * @param defaultValue type of value is supported in Boolean, Int, Long, String; return defaultValue if key not found or type is not supported
     * @return the related value from shared preference
     */
    operator fun get(key: String, defaultValue: Any): Any? = when (defaultValue) {
        is Boolean -> sharedPref.getBoolean(key, defaultValue)
        is Int -> sharedPref.getInt(key, defaultValue)
        is Long -> sharedPref.getLong(key, defaultValue)
        is String -> sharedPref.getString(key, defaultValue)
        else -> {
            // The type comes from defaultValue. A key stored with a different type makes
            // SharedPreferences throw ClassCastException instead of reaching this branch.
            Logger.logWithLevel(
                TAG,
                "Key type is not supported by pref, returning default value"
            )
            defaultValue
        }
    }

    /**
     * Remove the key from shared preference
     * @param key
     * Return true if the key is removed, false if the key doesn't exist
     */
    fun remove(key: String): Boolean {
        // apply() updates memory at once, so hasKey sees the removal immediately even though the
        // disk write is asynchronous.
        return if (hasKey(key)) {
            sharedPref.edit().remove(key).apply()
            true
        } else false
    }

    /**
     * Remove all data from shared preference
     */
    fun clear() {
        sharedPref.edit().clear().apply()
    }

    /**
     *This is the sharedPreference that lives across sessions.
     * @param key
     * @param value
     */
    fun putLongTerm(key: String, value: Any) {
        val edit = longTermPref.edit()
        when (value) {
            is Boolean -> {
                edit.putBoolean(key, value)
            }
            is Long -> {
                edit.putLong(key, value)
            }
            is Int -> {
                edit.putInt(key, value)
            }
            is String -> {
                edit.putString(key, value)
            }
            else -> {
                Logger.logWithLevel(TAG, "Key value store doesn't support this format")
            }
        }
        edit.apply()
    }

    /**
     * Check if a keyAds exists in longTermPref
     */
    fun hasLongTermKey(key: String): Boolean {
        return longTermPref.contains(key)
    }

    /**
     * Retrieve the value of the keyAds from shared preference
     * based on the type of defaultValue.
     * @param key
     * @param defaultValue type of value is supported in Boolean, Int, Long, String; return defaultValue if keyAds not found or type is not supported
     * @return the related value from shared preference
     */
    fun getLongTerm(key: String, defaultValue: Any): Any? {
        return when (defaultValue) {
            is Boolean -> longTermPref.getBoolean(key, defaultValue)
            is Int -> longTermPref.getInt(key, defaultValue)
            is Long -> longTermPref.getLong(key, defaultValue)
            is String -> longTermPref.getString(key, defaultValue)
            else -> {
                Logger.logWithLevel(
                    TAG,
                    "Key type is not supported by pref, returning default value"
                )
                defaultValue
            }
        }
    }

    /**
     * Clear the long-term pref
     */
    fun clearLongTerm() {
        longTermPref.edit().clear().apply()
    }

    /**
     * Remove the keyAds from longterm pref
     * @param key
     */
    fun removeLongTerm(key: String): Boolean {
        return if (hasLongTermKey(key)) {
            longTermPref.edit().remove(key).apply()
            true
        } else false
    }

    /** How the PrefStore callers get a store: FACTORY.create(context, name) = getInstance. */
    object Factory {
        fun create(context: Context, fileKey: String): KeyValueStore = getInstance(context, fileKey)

        /** The prefs file names of every store opened in this process. */
        fun getFileKeys(): Set<String> = synchronized(LOCK) { fileKeys.toSet() }
    }

    companion object {
        private val TAG = "KeyValueStore"

        val FACTORY = Factory
        const val FILE_KEY_PREFIX = "com.cylelin.ads"
        private val LOCK = Any()

        /**
         * Map of file key + single instance of KeyValueStore
         */
        @VisibleForTesting
        var instances = HashMap<String, KeyValueStore>()
        val fileKeys = mutableSetOf<String>()

        /**
         * Get a single instance of key value store, must pass
         * unique file key. If instance not already created, new
         * one will be created with specific file key.
         * [instances] hold all instances with key of unique file key
         */
        fun getInstance(context: Context, fileKey: String): KeyValueStore {
            val isColdStart = checkColdStart(context, fileKey)
            val uniqueKey = synchronized(LOCK) { registerFileKey(fileKey) }
            var instance = synchronized(LOCK) { instances[uniqueKey] }
            // Return instance if exists, otherwise create a new one and store it
            if (instance == null) {
                synchronized(LOCK) {
                    // Looked up again under the lock, so two callers that both missed above still
                    // share one instance.
                    instance = instances[uniqueKey]
                    if (instance == null) {
                        val i = KeyValueStore(context, uniqueKey)
                        instances[uniqueKey] = i
                        instance = i
                    }
                }
            }
            // Clears only the short-term prefs. The "_LongTerm" file is kept.
            if (isColdStart) {
                instance!!.clear()
            }
            return instance!!
        }

        /**
         * For example, "session" becomes "com.cylelin.ads.session". Being a set, repeated keys
         * are stored once.
         */
        /**
         * The SharedPreferences file name of a store: a registered name (already prefixed) stays
         * as it is, a bare key gets the prefix.
         */
        fun prefsFileName(name: String): String =
            if (name.startsWith("$FILE_KEY_PREFIX.")) name else "$FILE_KEY_PREFIX.$name"

        fun registerFileKey(fileKey: String): String {
            fileKeys.add(FILE_KEY_PREFIX + "." + fileKey)
            return FILE_KEY_PREFIX + "." + fileKey
        }

        fun checkColdStart(context: Context, file_key: String): Boolean {
            var isColdStart = false
            // Below Android N this always returns false, so the store is never cleared on start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Makes sure the directory exists. The result is ignored because it is false when
                // the directory is already there.
                SdkGlobals.getNoBackupContentDir(context).mkdir()
                // Uses the raw fileKey without the prefix. Only the file's existence matters; the
                // boolean written into it is never read in this class.
                val file = File(SdkGlobals.getNoBackupContentDir(context), file_key + "_coldStart")
                // True only while the marker file is absent. Creating it makes later calls for the
                // same key return false.
                if (!file.exists()) {
                    isColdStart = true
                    // file doesn't exist which means it's the first cold start and a new session started,
                    // create the file for future checks
                    var fos: FileOutputStream? = null
                    var oos: ObjectOutputStream? = null
                    try {
                        file.createNewFile()
                        fos = FileOutputStream(file)
                        oos = ObjectOutputStream(fos)
                        oos.writeBoolean(false)
                        StreamUtils.closeQuietly(fos)
                        StreamUtils.closeQuietly(oos)
                    } catch (e: IOException) {
                        // isColdStart stays true, so the caller still clears. If the marker was
                        // not written, the next call reports a cold start again.
                        StreamUtils.closeQuietly(fos)
                        StreamUtils.closeQuietly(oos)
                        Logger.logWithLevel(TAG, "Exception in creating the file")
                    }
                }
            }
            return isColdStart
        }
    }
}
