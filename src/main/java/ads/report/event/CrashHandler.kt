package ads.report.event

import com.cylelin.common.core.crash.CrashManager
import com.cylelin.utils.Logger

/**
 * Wraps the previous default handler. Crashes that trace to the SDK are submitted first, and every
 * crash is then passed to the wrapped handler.
 */
class CrashHandler(private val mDefaultExceptionHandler: Thread.UncaughtExceptionHandler) :
    Thread.UncaughtExceptionHandler {
    companion object {
        private val TAG = "MPCrashHandler"
        private const val PACKAGE_PREFIX = "com.cylelin."
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        if (isCausedByMp(ex)) {
            Logger.logIError(TAG, "Crash due mp, will report it")
            // A submission failure is only logged, so the wrapped handler is still reached.
            try {
                CrashManager.instance.submitEvent(thread, ex)
            } catch (exception: Exception) {
                Logger.logIError(TAG, "Error in submitting event : (${exception.message})")
            }
        }
        // In either case, pass the exception on to the default handler.
        mDefaultExceptionHandler.uncaughtException(thread, ex)
    }

    // True if any stack frame belongs to a class of the SDK's own package.
    fun isCausedByMp(throwable: Throwable): Boolean {
        // Only this throwable's own frames are checked, not its causes.
        return throwable.stackTrace.any {
            it.className.contains(PACKAGE_PREFIX)
        }
    }

}
