/*
 * Holds an ad error as a code and message, an optional code and message from the underlying ad
 * platform, and a numeric type. Fixed errors are shared static instances, and fromErrorCode maps a
 * code string back to one of them or builds a new error for an unknown code. All fields are public
 * and mutable, so a change made through a setter on a shared instance is seen by every holder of
 * it.
 */
package app.adsdk;

public class AdError2
{

    /**
     * Stays 0 unless setErrorType is called; neither constructor sets it.
     */
    public int errorType;
    public String errorCode;
    public String errorMsg;
    public String platformCode;
    public String platformMsg;

    /**
     * Leaves platformCode and platformMsg null, unlike the static constants below, which pass
     * empty strings; describe then prints these fields as the text null.
     */
    public AdError2(String errorCode, String errorMsg){
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
    public AdError2(String errorCode, String errorMsg, String platformCode, String platformMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public void setErrorMsg(String st){
        this.errorMsg = st;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public static AdError2  objectInvalid = new AdError2("10001", "ad object is invalid", "", "");
    public static AdError2  adLoadTimeout = new AdError2("10002", "ad load timeout", "", "");
    public static AdError2  activityInvalid = new AdError2("10002", "activity is invalid", "", "");
    public static AdError2  adNotLoaded = new AdError2("10003", "ad not loaded", "", "");
    public static AdError2  adListEmpty = new AdError2("10004", "ad list is null or empty", "", "");

    //2001 网络相关错误
    public static AdError2  error2001 = new AdError2("2001", "网络相关错误", "", "");

    // 7001 用户未识别到声音
    public static AdError2 error7001 = new AdError2("7001", "用户朗读时未识别到声音", "", "");

    //9001 用户朗读成功，但口令不正确
    public static AdError2 error9001 = new AdError2("9001", "用户朗读成功，但口令不正确", "", "");
    // 50001  数据异常
    public static AdError2 error50001 = new AdError2("50001", "数据异常", "", "");
    // 20001 展示次数和加载次数不匹配
    public static AdError2 error20001 = new AdError2("20001", "展示次数和加载次数不匹配", "", "");

    /**
     * Only five codes map to shared instances, and the 1000x constants above are not among them.
     * Any other code, e.g. "123", yields a fresh AdError2("123", "") with an empty message and
     * null platform fields. A null code throws NullPointerException, as any switch on a String
     * does.
     */
    public static AdError2 fromErrorCode(String code) {
        switch (code) {
            case "2001":
                return error2001;
            case "7001":
                return error7001;
            case "9001":
                return error9001;
            case "50001":
                return error50001;
            case "20001":
                return error20001;
            default:
                return new AdError2(code, "");
        }
    }

    public void setErrorType(int type){
        this.errorType = type;
    }

    public void setPlatformCode(String code) {
        this.platformCode = code;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }
    public void setPlatformMsg(String msg){
        this.platformMsg = msg;
    }
    public int getErrorType() {
        return errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(String code) {
        this.errorCode = code;
    }

    /**
     * Builds one log line, e.g. code:[ 7001 ]desc:[ ... ]platformCode:[  ]platformMSG:[  ] for a
     * constant; a null field appears as null.
     */
    public String describe() {
        return "code:[ " + errorCode + " ]desc:[ " + errorMsg + " ]" + "platformCode:[ " + platformCode + " ]platformMSG:[ " + platformMsg + " ]";
    }

    public String getErrorCode() {
        return errorCode;
    }


}
