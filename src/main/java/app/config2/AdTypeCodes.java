/*
 * Static string codes for ad types. adTypeValue is "1" and is the value BannerAdContent reports as
 * its platform type, while the numbered codes are assigned in the static initializer when the
 * class loads.
 */
package app.config2;

public final class AdTypeCodes {
    public static String adCodeOne;
    public static String adCodeZero;
    public static String adTypeValue = "1";
    public static String adCodeTwo;
    public static String adCodeThree;
    public static String adCodeFour;
    public static String adCodeSix;
    public static String adCodeSeven;
    public static String adCodeEight;
    public static String adCodeNine;

    static {
        adCodeZero = "10000";
        adCodeOne = "10001";
        adCodeTwo = "10002";
        adCodeThree = "10003";
        adCodeFour = "10004";
        adCodeSix = "10006";
        adCodeSeven = "10007";
        adCodeEight = "10008";
        adCodeNine = "10009";
    }
}
