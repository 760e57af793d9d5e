/*
 * Lists the analytics providers, each paired with the lowercase string key stored in providerName.
 */
package app.analytics;

/**
 * The analytics providers and their keys.
 */
public enum AnalyticsProvider {

    APPSFLYER("appsflyer"),
    BRIGHTDATA("brightdata"),
    COMSCORE("comscore"),
    PRITENIX("pritenix"),
    FACEBOOK("facebook"),
    KOCHAVA("kochava"),
    ADJUST("adjust"),
    TUNE("tune");

    public final String providerName;

    AnalyticsProvider(String providerName) {
        this.providerName = providerName;
    }
}
