package ads.adapter

import android.content.Context
import android.view.ViewGroup

/**
 * Equal when context and parentView match; parentView may be null.
 */
data class AdViewConfiguration(
  val context: Context,
  val parentView: ViewGroup?,
)
