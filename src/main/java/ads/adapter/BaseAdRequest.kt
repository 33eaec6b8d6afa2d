package ads.adapter

import android.content.Context
import com.cylelin.ads.AdSize
import ads.model.SearchConfig as AdInfo

/**
 * Defaults: one attempt, 1500 ms timeout, priority 0, empty extras; nullable fields accept null.
 */
open class BaseAdRequest(
  val mContext : Context,
  val placementId : String?,
  val adSize : AdSize? = null,
  val adInfo: AdInfo,
  var cacheEnabled : Boolean = false,
  var priority : Int? = 0,
  var maxAttempts : Int? = 1,
  var timeoutMs : Int? = 1500,
  var extraData : String? = "",
  var extraInfo : String? = ""
) {
  /** The network line's spec (keyword, rows, index ...) under the name AdapterFactory reads. */
  val adSpec: AdInfo get() = adInfo

  /** The names the loaders, strategies and adapters read these fields under. */
  val appContext: Context get() = mContext
  val adnName: String? get() = placementId
  val adapterName: String? get() = placementId
  val isHbAd: Boolean get() = cacheEnabled
  val requestMode: Int? get() = priority
  val concurrentNum: Int? get() = maxAttempts
}
