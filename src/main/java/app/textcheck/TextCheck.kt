package app.textcheck

import java.io.EOFException
import okio.Buffer

/**
 * Returns true if the first code points of the buffer's first 64 bytes contain no
 * control characters other than whitespace.
 */
fun isPrintableText(
    buffer: Buffer,
): Boolean {
    return try {
        val prefix = Buffer()
        val byteCount = minOf(buffer.size, 64L)
        buffer.copyTo(prefix, 0L, byteCount)
        val sampleLimit = 16
        // Sixteen code points of up to four bytes each fit within the 64 copied bytes.
        repeat(sampleLimit) {
            if (prefix.exhausted()) return true
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        false
    }
}
