package ad.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import base.BaseRequest;

import com.hz.sdk.core.json.JField;

@Entity(tableName = "AdResourceInfo")
public class AdResourceInfo extends BaseRequest {

    @JField(name = "segmentName")
    public String segmentName;

    @JField(name = "placeId")
    public String placeId;

    @JField(name = "adShowId")
    public String adShowId;

    /**
     * adType is a String here but an int in AdBriefInfo and ActivityOutcome, so values moved
     * between these classes need converting.
     */
    @JField(name = "adType")
    public String adType;

    @JField(name = "adId")
    public String adId;

    @JField(name = "adpId")
    public String adpId;


    @JField(name = "createType")
    public int createType;

    @JField(name = "appId")
    public int appId;

    @JField(name = "segmentId")
    public String segmentId;

    @JField(name = "adSourceIndex")
    public int adSourceIndex;

    @JField(name = "adProviderKey")
    public String adProviderKey;

    @JField(name = "ecpm")
    public String ecpm;

    @JField(name = "uuid")
    public String uuid;

    @JField(name = "timestamp")
    public long timestamp;

    @JField(name = "expireTimestamp")
    public long expireTimestamp;

    @JField(name = "adSourceId")
    public String adSourceId;

    @JField(name = "requestId")
    public String requestId;

    /**
     * Kept as raw text; nothing in this class parses the JSON it may hold.
     */
    @JField(name = "customJson")
    public String customJson;

    @JField(name = "aBTestId")
    public int aBTestId;

    @JField(name = "interactionType")
    public int interactionType;

    @JField(name = "title")
    public String title;

    @JField(name = "actionText")
    public String actionText;

    @JField(name = "desc")
    public String desc;

    @JField(name = "iconUrl")
    public String iconUrl;

    @JField(name = "appSixInfo")
    public String appSixInfo;

    @PrimaryKey(autoGenerate = true)
    public long primaryId;


    /**
     * Output is for logs and starts with the label AdBizInfo, so lines from this class and
     * AdBizInfo begin the same way and differ only in their fields; null fields print as null.
     */
    @Override
    public String toString() {
        return "AdBizInfo{" +
                "id=" + primaryId +
                ", adType='" + adType + '\'' +
                ", adId='" + adId + '\'' +
                ", adpId='" + adpId + '\'' +
                ", placeId='" + placeId + '\'' +
                ", adShowId='" + adShowId + '\'' +
                ", createType=" + createType +
                ", appId=" + appId +
                ", adProviderKey='" + adProviderKey + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", uuid='" + uuid + '\'' +
                ", timestamp=" + timestamp +
                ", adSourceId='" + adSourceId + '\'' +
                ", adSourceIndex=" + adSourceIndex +
                ", requestId='" + requestId + '\'' +
                ", segmentId=" + segmentId +
                ", aBTestId='" + aBTestId + '\'' +
                ", expireTimestamp=" + expireTimestamp +
                ", segmentName=" + segmentName +
                ", interactionType=" + interactionType +
                ", actionText=" + actionText +
                ", title=" + title +
                ", desc=" + desc +
                ", iconUrl=" + iconUrl +
                ", appSixInfo=" + appSixInfo +
                ", customJson=" + customJson +
                '}';
    }
}
