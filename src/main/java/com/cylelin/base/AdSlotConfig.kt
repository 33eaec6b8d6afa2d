package com.cylelin.base

import ads.report.event.AdType
import com.cylelin.ads.AdSize
import java.util.UUID

/**
 * One ad request of a placement: its id, size and format (from the stored placement config) and
 * a request id that the events of this request carry. The auction notes the placement group name
 * and template of the slot's first network line when it starts.
 */
class AdSlotConfig(val placementId: String?, val size: AdSize?, val sdkVersion: String?) {
    val requestId: String = UUID.randomUUID().toString()
    val adType: AdType = AdType.parse(placementId)
    var label: String? = null
    var rows: Int? = null
}
