package ad.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import base.BaseRequest;

import com.hz.sdk.core.json.JField;

@Entity(tableName = "AdBizInfo")
public class AdBizInfo extends BaseRequest {
    @JField(name = "ecpm")
    public String ecpm;
    @JField(name = "icpm")
    public String icpm;
    @JField(name = "tagId")
    public String tagId;
    @JField(name = "loadTime")
    public long loadTime;
    @JField(name = "capSign")
    public String capSign;
    @JField(name = "secretId")
    public int secretId;
    @JField(name = "encEcpmInfo")
    public String encEcpmInfo;
    /**
     * startStamp, endStamp, loadTime, timestamp and expireTimestamp are longs that default to 0,
     * so 0 means nothing set them; their unit depends on whoever writes them.
     */
    @JField(name = "endStamp")
    public long endStamp;
    @JField(name = "startStamp")
    public long startStamp;
    @JField(name = "node")
    public String node;

    @JField(name = "adType")
    public String adType;
    @JField(name = "showId")
    public String showId;

    @JField(name = "placeId")
    public String placeId;

    @JField(name = "adId")
    public String adId;

    @JField(name = "adpId")
    public String adpId;

    @JField(name = "createType")
    public int createType;

    @JField(name = "appId")
    public int appId;


    @JField(name = "adProviderKey")
    public String adProviderKey;

    @JField(name = "uuid")
    public String uuid;

    @JField(name = "timestamp")
    public long timestamp;

    @JField(name = "expireTimestamp")
    public long expireTimestamp;

    @JField(name = "adSourceId")
    public String adSourceId;

    @JField(name = "adSourceIndex")
    public int adSourceIndex;

    @JField(name = "requestId")
    public String requestId;

    @JField(name = "segmentId")
    public String segmentId;

    @JField(name = "segmentName")
    public String segmentName;

    @JField(name = "aBTestId")
    public int aBTestId;

    @JField(name = "customJson")
    public String customJson;

    @JField(name = "adShowId")
    public String adShowId;

    @PrimaryKey(autoGenerate = true)
    public long primaryId;


    /**
     * Output is for logs: most strings are single-quoted, but segmentId, segmentName, customJson
     * and encEcpmInfo are not, and the int aBTestId is quoted.
     */
    @Override
    public String toString() {
        return "AdBizInfo{" +
                "id=" + primaryId +
                ", adType='" + adType + '\'' +
                ", adId='" + adId + '\'' +
                ", adpId='" + adpId + '\'' +
                ", placeId='" + placeId + '\'' +
                ", actionType='" + node + '\'' +
                ", adShowId='" + adShowId + '\'' +
                ", createType=" + createType +
                ", appId=" + appId +
                ", adProviderKey='" + adProviderKey + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", icpm='" + icpm + '\'' +
                ", tagId='" + tagId + '\'' +
                ", loadTime=" + loadTime +
                ", uuid='" + uuid + '\'' +
                ", timestamp=" + timestamp +
                ", capSign='" + capSign + '\'' +
                ", startStamp=" + startStamp +
                ", endStamp=" + endStamp +
                ", adSourceId='" + adSourceId + '\'' +
                ", adSourceIndex=" + adSourceIndex +
                ", requestId='" + requestId + '\'' +
                ", segmentId=" + segmentId +
                ", aBTestId='" + aBTestId + '\'' +
                ", expireTimestamp=" + expireTimestamp +
                ", segmentName=" + segmentName +
                ", customJson=" + customJson +
                ", encEcpmInfo=" + encEcpmInfo +
                ", secretId=" + secretId +
                '}';
    }
}
