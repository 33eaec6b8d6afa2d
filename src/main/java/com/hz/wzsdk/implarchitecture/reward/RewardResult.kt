/*
 * Models the possible outcomes of a reward request as a sealed hierarchy, so a `when` over it can
 * be exhaustive; every outcome keeps the reward point it concerns.
 */
package com.hz.wzsdk.implarchitecture.reward

import com.hz.wzsdk.implarchitecture.entity.BonusInfoBean
import com.hz.wzsdk.implarchitecture.entity.BonusResultBean
import com.hz.wzsdk.implarchitecture.entity.RewardNoticeBean

/**
 * rewardPoint is nullable and open, so each subclass overrides it as its own data-class property.
 */
sealed class RewardResult(open val rewardPoint: String?) {

    /**
     * Carries only the reward point.
     */
    data class Cancel(override val rewardPoint: String?) : RewardResult(rewardPoint)

    /**
     * Like Cancel, holds no payload beyond the reward point.
     */
    data class Disable(override val rewardPoint: String?) : RewardResult(rewardPoint)

    /** 错误 */
    data class Error(override val rewardPoint: String?, val msg: String) :
        RewardResult(rewardPoint)

    /** 已达上限 */
    data class Limit(override val rewardPoint: String?) : RewardResult(rewardPoint)

    /** 奖励详情 */
    data class RewardInfo(override val rewardPoint: String?, val rewardInfo: BonusInfoBean) :
        RewardResult(rewardPoint)

    /**
     * Holds a notice bean rather than the bonus details of RewardInfo.
     */
    data class RewardNotice(
        override val rewardPoint: String?, val rewardNotice: RewardNoticeBean,
    ) : RewardResult(rewardPoint)


    /** 成功结果 */
    data class Success(override val rewardPoint: String?, val resultInfo: BonusResultBean) :
        RewardResult(rewardPoint)

}
