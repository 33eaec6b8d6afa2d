/*
 * Replaces indices 3 to 6 with asterisks in strings of 13 or more characters; shorter strings pass
 * through unchanged.
 */
package app.util2

fun String.maskMiddle(): String {
    if (this.length < 13) {
        return this
    }
    val stringBuilder = StringBuilder(this)
    stringBuilder.replace(3, 7, "****")
    return stringBuilder.toString()
}
