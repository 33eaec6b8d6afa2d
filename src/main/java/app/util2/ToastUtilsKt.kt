/*
 * Shows short or long toasts from activities, fragments and dialog fragments built on the
 * architecture base classes. The fragment and dialog variants take their context from
 * requireContext, while the activity variants pass the activity itself.
 */
package app.util2

import android.widget.Toast
import com.hz.wzsdk.architecture.ArchActivity
import com.hz.wzsdk.architecture.ArchDialogFragment
import com.hz.wzsdk.architecture.ArchFragment

fun ArchDialogFragment<*>.showShortToastInDialog(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}

fun ArchFragment<*>.showShortToastInFragment(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}

fun ArchActivity<*>.showShortToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * The only difference from the short fragment variant is LENGTH_LONG in place of LENGTH_SHORT.
 */
fun ArchFragment<*>.showLongToastInFragment(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
}

fun ArchActivity<*>.showLongToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

fun ArchDialogFragment<*>.showLongToastInDialog(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
}
