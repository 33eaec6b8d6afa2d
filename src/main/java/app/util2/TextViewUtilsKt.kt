package app.util2

import android.graphics.Paint
import android.widget.TextView

fun TextView.underline() {
    // Adds underline to the existing paint flags.
    this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
