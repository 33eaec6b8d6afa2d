/*
 * Turns an epoch-millisecond timestamp into dotted date and 24-hour time text in the default
 * locale.
 */
package app.util2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatTimestamp(timestamp: Long): String {
    val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
    return sdf.format(Date(timestamp))
}
