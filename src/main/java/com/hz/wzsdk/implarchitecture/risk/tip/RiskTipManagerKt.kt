@file:JvmName("RiskTipManagerKt")

package com.hz.wzsdk.implarchitecture.risk.tip

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.hz.lib.xutil.tip.ToastUtils

/**
 * 风控提示
 */
fun AppCompatActivity.showActivityRiskTip(
    defaultTip: String,
    type: Int,
    forbidType: Int,
    block: (data: RiskConfig) -> Unit = {})
{
    // 风控条件包含 unsim 时直接提示插卡并回调
    if(type == 2){
        // isEmpty is checked first, so contains only runs on a non-empty key.
        if(!TextUtils.isEmpty(RiskConditionManager.instance.riskConditionKey) && RiskConditionManager.instance.riskConditionKey.contains("unsim")){
            ToastUtils.toast("请插电话卡后再来赚钱")
            // The callback still fires, with a default RiskConfig, so callers go on without a
            // server reply.
            block(RiskConfig())
            return
        }
    }
    // Each call builds a new manager, but it reuses the hidden fragment found by TAG.
    val manager = RiskTipsManager(this)
    manager.observeRiskTip(RiskTipData(type,defaultTip), forbidType, block)
}
/**
 * 风控提示
 */
fun Fragment.showFragmentRiskTip(
    defaultTip: String,
    type: Int,
    forbidType: Int,
    block: (data: RiskConfig) -> Unit = {})
{
    // 风控条件包含 unsim 时直接提示插卡并回调
    if(type == 2){
        if(!TextUtils.isEmpty(RiskConditionManager.instance.riskConditionKey) && RiskConditionManager.instance.riskConditionKey.contains("unsim")){
            ToastUtils.toast("请插电话卡后再来赚钱")
            block(RiskConfig())
            return
        }
    }
    val manager = RiskTipsManager(this)
    manager.observeRiskTip(RiskTipData(type, defaultTip), forbidType, block)
}
