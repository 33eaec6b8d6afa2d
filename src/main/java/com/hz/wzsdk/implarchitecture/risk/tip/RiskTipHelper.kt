package com.hz.wzsdk.implarchitecture.risk.tip

import androidx.appcompat.app.AppCompatActivity

object RiskTipHelper {

    /**
     * Delegates to showActivityRiskTip on the given activity.
     */
    fun showTip(activity: AppCompatActivity, defaultTip: String, type: Int, style: Int) {
        activity.showActivityRiskTip(defaultTip, type, style)
    }
}
