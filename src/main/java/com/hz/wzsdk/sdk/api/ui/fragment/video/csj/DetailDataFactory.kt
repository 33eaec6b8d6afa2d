package com.hz.wzsdk.sdk.api.ui.fragment.video.csj

import com.hz.wzsdk.sdk.api.ui.fragment.video.report.entity.VideoDetailData

/**
 * VideoDetailData 工厂函数
 *
 * 供 detailData 属性初始化时调用，返回全部为默认值的 VideoDetailData。
 */
internal object DetailDataFactory : () -> VideoDetailData {
    /**
     * Each call returns a new instance, so callers never share one.
     */
    override fun invoke() = VideoDetailData()
}
