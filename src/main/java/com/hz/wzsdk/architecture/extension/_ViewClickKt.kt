package com.hz.wzsdk.architecture.extension

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/** Last accepted click time of each view (ms); weak keys so views are not kept alive. */
private val clickTimes = WeakHashMap<View, Long>()

/**
 * Time (System.currentTimeMillis) of this view's last accepted click, 0 if none or if the clock has
 * since been set back before it.
 */
fun View.getLastClickTime(): Long = clickTimes[this]?.takeIf { it <= System.currentTimeMillis() } ?: 0L

fun View.setLastClickTime(time: Long) {
    clickTimes[this] = time
}

/**
 * True when at least [intervalMillis] passed since [view]'s last accepted click; the click is then
 * recorded as the new last one. A false result means the click came too soon and should be ignored.
 */
fun checkClickInterval(view: View, intervalMillis: Long): Boolean {
    val now = System.currentTimeMillis()
    if (now - view.getLastClickTime() < intervalMillis) return false
    view.setLastClickTime(now)
    return true
}

/**
 * Click listener that ignores clicks coming less than [intervalMillis] after the last accepted one.
 */
fun <T : View> T.onSingleClick(intervalMillis: Long = 1000L, block: (T) -> Unit) {
    setOnClickListener {
        if (checkClickInterval(this, intervalMillis)) block(this)
    }
}
