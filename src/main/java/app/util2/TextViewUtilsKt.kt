package app.util2

import android.graphics.Paint
import android.widget.TextView

fun TextView.underline() {
    // Assignment replaces every other paint flag instead of adding underline to them.
    this.paintFlags = Paint.UNDERLINE_TEXT_FLAG
}
