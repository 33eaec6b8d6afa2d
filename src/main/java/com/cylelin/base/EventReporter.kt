/*
 * Sends report events in the background and retries the ones that fail. reportEvent makes one send
 * attempt on an IO coroutine. On an error response or an exception, it hands the event and its
 * callback to launchRetryLoop, which queues them and drains the shared queue. That loop spaces
 * attempts by each event's retryInterval and counts down maxRetryCount. The callback gets true on
 * the first successful send, or false once the retry count is spent; start drains whatever is
 * queued, and stop cancels the coroutines running in both scopes.
 */
package com.cylelin.base

import ads.report.event.EventWithRequest
import android.os.SystemClock
import com.cylelin.utils.Logger
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object EventReporter {

    private var TAG = "EventReporter"

    private var eventQueue: Queue<EventWithRequest> = ConcurrentLinkedQueue()

    // The callback each queued event was reported with; a loop that drains another event answers
    // that event's own callback.
    private val callbacks = ConcurrentHashMap<EventWithRequest, (EventWithRequest?, Boolean) -> Unit>()

    private var started = AtomicBoolean(false)

    private val reportScope = CoroutineScope(Dispatchers.IO + Job())

    private val retryScope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Any number of these loops may run at once over the same queue, and each one ends when it
     * finds the queue empty; passing null data only drains what is already queued.
     */
    private fun launchRetryLoop(
        data: EventWithRequest?,
        callback: ((EventWithRequest?, Boolean) -> Unit)?
    ) {
        retryScope.launch {
            data?.let {
                callback?.let { cb -> callbacks[it] = cb }
                eventQueue.add(it)
            }
            // A failed event goes back to the tail, so the loop keeps cycling through the queued
            // events until each has succeeded or used up its count.
            while (eventQueue.isEmpty().not()) {
                val currentData = eventQueue.poll() ?: continue
                val currentEvent = currentData.event ?: continue

                // maxRetryCount is the remaining budget: starting at 3, three failed retry sends
                // bring it to 0, and the next poll answers false.
                if (currentData.event.maxRetryCount > 0) {

                    // To ensure the retry is not made earlier than the retry interval.
                    // Suppose the retryInterval is 10 sec & processing was done in 5 sec
                    // then delay will be taking the other 5 sec to complete the run
                    ((currentEvent.lastAttemptTime + currentEvent.retryInterval) - SystemClock.elapsedRealtime()).takeIf { it < currentEvent.retryInterval }
                        ?.let { delay(it) }

                    Logger.logWithLevel(TAG, "Retry Attempt Remaining - ${currentData.event.maxRetryCount}")

                    // Stamped before sending, so that the next pass over this event waits a
                    // retryInterval measured from this attempt.
                    currentData.event.lastAttemptTime = SystemClock.elapsedRealtime()

                    val eventSender = EventSender(currentData.request)
                    try {
                        val response = eventSender.send()
                        if (response.hasError()) {
                            currentData.event.maxRetryCount -= 1
                            eventQueue.add(currentData)
                        } else {
                            callbacks.remove(currentData)?.invoke(currentData, true)
                        }
                    } catch (e: Exception) {
                        currentData.event.maxRetryCount -= 1
                        eventQueue.add(currentData)
                        Logger.logWithLevel(TAG, "Retry got exception. ${e.message}")
                    }

                } else {
                    // Once here, the event is not put back in the queue, and its callback entry is
                    // removed as it is answered.
                    currentData.event.maxRetryCount = 0
                    currentData.event.lastAttemptTime = currentData.event.createdTime
                    callbacks.remove(currentData)?.invoke(currentData, false)
                }
            }
        }
    }

    internal suspend fun reportEvent(
        data: EventWithRequest,
        callback: ((EventWithRequest?, Boolean) -> Unit)?
    ) {
        // Returns as soon as the coroutine is launched; the outcome reaches the caller only
        // through callback.
        reportScope.launch {
            // Stamped so that the first retry waits only what is left of retryInterval: with an
            // interval of 10000 ms and a failure 4000 ms later, the retry loop delays 6000 ms.
            data.event.lastAttemptTime = SystemClock.elapsedRealtime()
            val eventSender = EventSender(data.request)
            try {
                val response = eventSender.send()

                Logger.logWithLevel(TAG, "Event response - ${response.response}")

                if (response.hasError()) {
                    Logger.logWithLevel(TAG, "Event Reporting failed. Retry will be attempted")
                    // An error response or a thrown exception starts retrying.
                    launchRetryLoop(data, callback)
                } else {
                    Logger.logWithLevel(TAG, "Event Reporting success. cool!")
                    // The success path calls the callback directly and never stores it in the
                    // callbacks map.
                    callback?.invoke(data, true)
                }
            } catch (e: Exception) {
                Logger.logWithLevel(TAG, "reportEvent got error. ${e.message}")
                launchRetryLoop(data, callback)
            }
        }
    }

    fun start() {
        // getAndSet returns the earlier flag, so the queue is drained only when start() runs while
        // not already started.
        val previouslyPaused = started.getAndSet(true)
        if (!previouslyPaused) {
            launchRetryLoop(null, null)
        }
    }

    fun stop() {
        val previouslyStarted = started.getAndSet(false)
        if (previouslyStarted) {
            // cancelChildren leaves both scopes able to launch again, and the queue and callbacks
            // map keep their entries, so a later start() drains the events that remain queued.
            reportScope.coroutineContext.cancelChildren()
            retryScope.coroutineContext.cancelChildren()
        }
    }


}
