/*
 * Carries two float reward rates, serialized under the @JField keys firstRewardRate and
 * secondRewardRate.
 */
package ad.model;

import base.BaseRequest;

import com.hz.sdk.core.json.JField;

public class RewardRateInfo extends BaseRequest {
    @JField(name = "firstRewardRate")
    public float firstRewardRate;
    @JField(name = "secondRewardRate")
    public float secondRewardRate;
}
