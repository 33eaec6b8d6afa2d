package com.cylelin.utils

import android.util.Log
import app.prefs2.LogSettings

/**
 * Logger
 *
 */
class Logger private constructor() {
    companion object {
        private val TAG = "[CyleLin]"
        private var logLevel: Byte = 0

        /**
         * 按级别打印日志
         *
         * @param level      日志级别
         * @param tag        标签
         * @param content    内容
         * @param throwable  异常
         */
        private fun logWithLevel(level: Byte, tag: String, content: String, throwable: Throwable? = null) {
            // Levels rise in verbosity: INTERNAL (3) also prints DEBUG and ERROR output. NONE (0),
            // the default, prints nothing unless LogSettings.debugEnabled is on.
            if (level == InternalLogLevel.ERROR) {
                if (InternalLogLevel.DEBUG == logLevel || InternalLogLevel.ERROR == logLevel
                    || InternalLogLevel.INTERNAL == logLevel
                    || LogSettings.debugEnabled
                ) {
                    android.util.Log.e(TAG, content, throwable)
                }
            } else if (level == InternalLogLevel.DEBUG) {
                if (InternalLogLevel.DEBUG == logLevel || InternalLogLevel.INTERNAL == logLevel
                    || LogSettings.debugEnabled
                ) {
                    Log.d(TAG, content, throwable)
                }
            } else if (level == InternalLogLevel.INTERNAL) {
                if (InternalLogLevel.INTERNAL == logLevel
                    || LogSettings.debugEnabled
                ) {
                    // Only this branch splits long text, and the throwable is dropped when the
                    // text is split.
                    if (content.length > 4000) {
                        logLong(TAG, "$tag   $content")
                    } else {
                        Log.d(TAG, "$tag   $content", throwable)
                    }
                }
            }
        }

        /**
         * 日志分页输出
         *
         * @param tag     tag
         * @param content content
         */
        private fun logLong(tag: String, content: String) {
            // Splits text into 4000-char entries to stay within logcat's per-entry size; e.g. 9000
            // chars logs 4000, 4000, then 1000.
            if (content.length > 4000) {
                Log.d(tag, content.substring(0, 4000))
                logLong(tag, content.substring(4000))
            } else {
                Log.d(tag, content)
            }
        }

        /**
         * 设置日志级别
         *
         * @param logLevel 日志级别
         */
        fun setLogLevel(@InternalLogLevel logLevel: Byte) {
            // The annotation has source retention, so any byte is accepted; values outside 0..3
            // print only when debugEnabled is on.
            Logger.logLevel = logLevel
        }

        /**
         * 打印日志
         *
         * @param tag     标签
         * @param content 内容
         */
        fun logInternal(tag: String, content: String, throwable: Throwable? = null) {
            // Passing this gate also satisfies the INTERNAL check in logWithLevel, so the message
            // is always written.
            if (LogSettings.debugEnabled) {
                logWithLevel(InternalLogLevel.INTERNAL, tag, content, throwable)
            }
        }
    }

    /**
     * 日志内部级别判断枚举
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class InternalLogLevel  {
        companion object {
             const val INTERNAL: Byte = 3
             const val DEBUG: Byte = 2
             const val ERROR: Byte = 1
             const val NONE: Byte = 0
        }
    }

}
