package com.cylelin.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Runs one group of line items: each item goes to the handler's processItem, [execute]'s
 * concurrency items at a time, on the main thread. execute returns at once; cancel stops the run.
 */
class BidFlow<T>(private val handler: Handler<T>, private val items: List<T>) {
    interface Handler<T> {
        suspend fun processItem(item: T): Boolean
    }

    private var job: Job? = null

    fun execute(concurrency: Int) {
        val batch = items.toList()
        job = CoroutineScope(Dispatchers.Main).launch {
            batch.chunked(maxOf(1, concurrency)).forEach { group ->
                group.map { launch { handler.processItem(it) } }.joinAll()
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
