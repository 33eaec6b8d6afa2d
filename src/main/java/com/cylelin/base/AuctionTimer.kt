package com.cylelin.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Named one-shot timers of the loaders and auctions: start(key, ms) runs the block on the main
 * thread after ms unless cancel(key) comes first. Starting a key again replaces its timer.
 */
class AuctionTimer {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val jobs = HashMap<String, Job>()

    @Synchronized
    fun start(key: String, delayMillis: Long, onTimeout: suspend () -> Unit) {
        jobs.remove(key)?.cancel()
        jobs[key] = scope.launch {
            delay(delayMillis)
            synchronized(this@AuctionTimer) { jobs.remove(key) }
            onTimeout()
        }
    }

    @Synchronized
    fun cancel(key: String) {
        jobs.remove(key)?.cancel()
    }

    @Synchronized
    fun cancel() {
        jobs.values.forEach { it.cancel() }
        jobs.clear()
    }

    fun reset() = cancel()
}
