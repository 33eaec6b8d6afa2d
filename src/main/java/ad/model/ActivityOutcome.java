/*
 * Holds one ad's display content and metadata as a flat record with two uses: Room stores it as a
 * row of the AdInfoReportBean table, and each public field except id carries a @JField name
 * spelled the same as the field. Every field is public and also has a plain getter and setter, so
 * reads and writes through either path reach the same state with no checks or conversion. Text
 * fields stay null and int fields stay 0 until something sets them.
 */
package ad.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import base.BaseRequest;

import com.hz.sdk.core.json.JField;

/**
 * The table name differs from the class name, so Room queries must name AdInfoReportBean, and
 * renaming the class leaves the table name as it is.
 */
@Entity(tableName = "AdInfoReportBean")
public class ActivityOutcome extends BaseRequest {

    @JField(name = "publisher")
    public String publisher;

    @JField(name = "appIcon")
    public String appIcon;

    @JField(name = "title")
    public String title;

    @JField(name = "desc")
    public String desc;

    @JField(name = "actionText")
    public String actionText;

    @JField(name = "appName")
    public String appName;
    @JField(name = "packageName")
    public String packageName;

    @JField(name = "coverUrl")
    public String coverUrl;
    @JField(name = "videoUrl")
    public String videoUrl;

    @JField(name = "downloadUrl")
    public String downloadUrl;

    @JField(name = "landingPageUrl")
    public String landingPageUrl;

    @JField(name = "deeplinkUrl")
    public String deeplinkUrl;
    @JField(name = "adProviderKey")
    public String adProviderKey;
    /**
     * The price is held as a String, so any sorting or arithmetic on it needs the caller to parse
     * it, and a null or non-numeric value passes through unchanged.
     */
    @JField(name = "ecpm")
    public String ecpm;

    /**
     * adType, interactionType and adSourceType are ints that default to 0, so an unset value
     * cannot be told apart from a stored 0.
     */
    @JField(name = "adType")
    public int adType;

    @JField(name = "adp")
    public String adp;

    @JField(name = "interactionType")
    public int interactionType;

    @JField(name = "adSourceType")
    public int adSourceType;

    @PrimaryKey(autoGenerate = true)
    public long id;

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getAdp() {
        return adp;
    }

    public String getDesc() {
        return desc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    /**
     * Setting a non-zero id before insert makes Room use that key instead of generating one, so
     * the insert can hit an existing row with the same key.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setAdSourceType(int adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public int getAdSourceType() {
        return adSourceType;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public long getId() {
        return id;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAdp(String adp) {
        this.adp = adp;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAdProviderKey() {
        return adProviderKey;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdProviderKey(String adProviderKey) {
        this.adProviderKey = adProviderKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Writes id first, then the provider, type, adp, price and int codes, then the creative text
     * and URLs. Strings are wrapped in single quotes and null fields print as null, so the result
     * is meant for logs and is not JSON.
     */
    @Override
    public String toString() {
        return "AdInfoReportBean{" +
                "id=" + id +
                ", adProviderKey='" + adProviderKey + '\'' +
                ", adType=" + adType +
                ", adp='" + adp + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", interactionType=" + interactionType +
                ", adSourceType=" + adSourceType +
                ", appIcon='" + appIcon + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", actionText='" + actionText + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", publisher='" + publisher + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", landingPageUrl='" + landingPageUrl + '\'' +
                ", deeplinkUrl='" + deeplinkUrl + '\'' +
                '}';
    }
}
