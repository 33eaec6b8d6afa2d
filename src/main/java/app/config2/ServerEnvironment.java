/*
 * Immutable descriptor of a backend environment: a name, a statistics URL and a base URL. Three
 * preset instances cover sit, pre and prod, and DEFAULT refers to the same PROD object, so an ==
 * comparison treats them as one.
 */
package app.config2;

public final class ServerEnvironment {
    /**
     * Only the sit preset uses plain http; pre and prod use https.
     */
    public static final ServerEnvironment SIT = new ServerEnvironment("sit", "http://jp.adsit.example/stat/ikanstat/adnlog", "http://de.adsit.example/");
    public static final ServerEnvironment PRE = new ServerEnvironment("pre", "https://jp.adpre.example/stat/ikanstat/adnlog", "https://de.adpre.example/");
    public static final ServerEnvironment PROD = new ServerEnvironment("prod", "https://jp.ad.example/stat/ikanstat/adnlog", "https://de.ad.example/");
    public static final ServerEnvironment DEFAULT = PROD;
    public final String name;
    public final String statUrl;
    public final String baseUrl;

    public ServerEnvironment(String name, String statUrl, String baseUrl){
        this.name = name;
        this.statUrl = statUrl;
        this.baseUrl = baseUrl;
    }
}
