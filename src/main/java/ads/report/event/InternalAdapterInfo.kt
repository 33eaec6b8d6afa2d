package ads.report.event

import com.cylelin.ads.MPAdRequestStatus

/**
 * Only adType must be passed; every other field has a default. All fields but requestStartTime are
 * constructor vars, so equals and hashCode change whenever a field is set after creation.
 */
data class InternalAdapterInfo(
    var adType:Int?,
    var channelName:String? = "",


    var adnName:String? = "", // 各个adapter 的名字


    var placementId:String?="", // 广告位ID

    var adapterState: String? = null, // 针对该条广告记录的state
    var errorCode: MPAdRequestStatus? = null,

    var networkLatency: Long? = null,
    var loadLatency: Long? = null,
    var renderLatency: Long? = null,
    var auctionLatency: Long? = null,
    var requestId: String? = "",

    var errorString: String? = null,
    var isHbAd: Boolean = false,
    var price: Int = 0, // 竞价广告的价格字段
    var rs: Double = 0.0,
    var winPrice:Int = 0,
    var originPrice: Int = 0, // 为竞价成功之前的原始价格
    var bidPt: Int = 0,
    var thirdPartyPlacementId :String ?= null,
    var placementGroupId: String? = null,  //组id
    var placementGroupName: String? = null, //组名
    var experimentId: Int? = null,  //实验组id
    var experimentTag: String? = null,
    var br: Int = 0
) {
    /** When this line's load started (elapsed realtime); its latencies are measured from it. */
    var requestStartTime: Long? = null
}
