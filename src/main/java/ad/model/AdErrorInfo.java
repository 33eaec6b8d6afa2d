package ad.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import base.BaseRequest;

import com.hz.sdk.core.json.JField;

/**
 * errorLevel is a Room column with no JField, so it is kept locally and never reaches the JSON.
 * primaryId is the same.
 */
@Entity(tableName = "AdErrorInfo")
public class AdErrorInfo extends BaseRequest {

    @JField(name = "placeId")
    public String placeId;

    @JField(name = "adSpaceType")
    public String adSpaceType;

    @JField(name = "adp")
    public String adp;

    /**
     * Not serialized to JSON.
     */
    public int errorLevel;

    @JField(name = "errorCode")
    public String errorCode;

    @JField(name = "errorMsg")
    public String errorMsg;

    @JField(name = "adProviderKey")
    public String adProviderKey;

    @JField(name = "errorType")
    public String errorType;

    @JField(name = "adSource")
    public String adSource;

    /**
     * timestamp is a long with no default set here, so an error saved without one stores 0.
     */
    @JField(name = "timestamp")
    public long timestamp;

    @PrimaryKey(autoGenerate = true)
    public long primaryId;

}
