/*
 * Carries eight ad fields (adType, adp, ecpm, adProviderKey, placeId, adShowId, createType,
 * appId), each under a @JField name spelled the same as the field; unlike the entity classes, it
 * has no Room table or primary key.
 */
package ad.model;

import base.BaseRequest;

import com.hz.sdk.core.json.JField;

public class AdBriefInfo extends BaseRequest {
    @JField(name = "adType")
    public int adType;

    @JField(name = "adp")
    public String adp;

    @JField(name = "ecpm")
    public String ecpm;

    @JField(name = "adProviderKey")
    public String adProviderKey;

    @JField(name = "placeId")
    public String placeId;

    @JField(name = "adShowId")
    public String adShowId;

    @JField(name = "createType")
    public int createType;

    @JField(name = "appId")
    public int appId;


}
