/*
 * Carries an int errorsFlag and the img, word and sign strings, each mapped to a @JField key
 * spelled the same as the field.
 */
package ad.model;

import base.BaseRequest;

import com.hz.sdk.core.json.JField;

public class VerifyInfo extends BaseRequest {

    @JField(name = "errorsFlag")
    public int errorsFlag;
    @JField(name = "img")
    public String img;
    @JField(name = "word")
    public String word;
    @JField(name = "sign")
    public String sign;
}
