/*
 * Reads raw resources or asset files line by line into one string, and converts dp to pixels.
 * Lines are rejoined with \r\n or with nothing, and any failure prints its stack trace and yields
 * an empty string.
 */
package app.util2

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * 挂起函数：读取原始资源文件
 * @param context 上下文
 * @param resId 资源ID
 * @param preserveLineBreak 是否保留换行符，默认保留
 * @return 读取的内容字符串，失败返回空字符串
 */
suspend fun readRawResource(
    context: Context,
    resId: Int,
    preserveLineBreak: Boolean = true
): String {
    return try {
        val sb = StringBuffer()
        context.resources.openRawResource(resId).use { input ->
            BufferedReader(InputStreamReader(input)).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    if (preserveLineBreak) {
                        // readLine strips \n, \r or \r\n, so each kept line ends in \r\n; "a\nb"
                        // becomes "a\r\nb\r\n" before trimming.
                        sb.append(line).append("\r\n")
                    } else {
                        sb.append(line)
                    }
                }
            }
        }
        // trim drops the final \r\n along with any leading or trailing whitespace of the content.
        sb.toString().trim()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun Context.dpToPx(dp: Int): Int {
    val scale: Float = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to nearest: 3 dp at density 2.75 gives 8.25 + 0.5, so 8
    // px.
    return (dp * scale + 0.5f).toInt()
}

/**
 * 挂起函数：读取 assets 目录下的文本文件内容
 * @param context 上下文
 * @param assetFileName assets 目录下的文件名
 * @param preserveLineBreak 是否保留换行符，默认保留
 * @return 文件内容字符串，失败返回空字符串
 */
suspend fun readAssetText(
    context: Context,
    assetFileName: String,
    preserveLineBreak: Boolean = true
): String {
    return try {
        val sb = StringBuilder()
        context.resources.assets.open(assetFileName).use { input ->
            BufferedReader(InputStreamReader(input)).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    if (preserveLineBreak) {
                        sb.append(line).append("\r\n")
                    } else {
                        sb.append(line)
                    }
                }
            }
        }
        // Unlike the raw reader, there is no trim here, so preserved output keeps its trailing
        // \r\n.
        sb.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
