package com.hz.wzsdk.implarchitecture.risk.tip

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.hz.wzsdk.implarchitecture.entity.AdTipsBean

/**
 * Headless fragment behind RiskTipsManager: asks the server for the risk tip, opens
 * RiskTipDialog with it and hands it to the caller. The view model is the activity's, so the
 * dialog reads the same tip.
 */
class RiskTipFragment : Fragment() {

    private val model by lazy { ViewModelProvider(requireActivity())[RiskTipViewModel::class.java] }

    private var result = MutableLiveData<AdTipsBean>()

    private var lastRiskData: RiskTipData? = null

    /**
     * 请求风控提示，返回结果的LiveData
     */
    fun getRiskTips(riskData: RiskTipData, forbidType: Int): LiveData<AdTipsBean> {
        lastRiskData = riskData
        result = MutableLiveData()
        model.getRiskTips(riskData, forbidType)
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.riskTipState.observe(this) { tip ->
            // A failed request or an empty tip falls back to the caller's default tip; the
            // filled-in tip is posted again and handled on the next pass.
            if (tip == null || tip.tipWord.isNullOrEmpty()) {
                val riskData = tip?.riskTipData ?: lastRiskData ?: return@observe
                model.riskTipState.value = (tip ?: AdTipsBean()).copy(tipWord = riskData.defaultTip, riskTipData = riskData)
                return@observe
            }
            val fm = requireActivity().supportFragmentManager
            if (fm.findFragmentByTag(DIALOG_TAG) == null && !fm.isStateSaved) {
                RiskTipDialog().show(fm, DIALOG_TAG)
            }
            result.value = tip
        }
    }

    companion object {
        const val DIALOG_TAG = "RiskTipDialog"
    }
}
