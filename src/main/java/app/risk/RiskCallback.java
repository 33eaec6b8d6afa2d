package app.risk;

import com.hzapp.risk.sdk.entity.RiskItemBean;

/**
 * 风险结果的回调
 */
public interface RiskCallback {

    /**
     * @return 风险状态
     */
    public int getRiskState();

    /**
     * 风险的文本描述
     *
     * @param text 描述文本
     */
    public void onRiskText(String text);

    /**
     * 个性化风控数据
     *
     * @param bean 风控数据
     */
    public void onRiskItem(RiskItemBean bean);

}
