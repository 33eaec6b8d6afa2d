package adutils

import android.content.Context

/** Screen measures for the adapters' self-rendered ad views. */
object AdAdapter {
    /** dp to px at the context's density, rounded; 1:1 without a context. */
    fun dpToPx(context: Context?, dp: Int): Int =
        (dp * (context?.resources?.displayMetrics?.density ?: 1f) + 0.5f).toInt()

    /** The screen height in px. */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
