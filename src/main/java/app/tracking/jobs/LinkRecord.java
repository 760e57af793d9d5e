/*
 * Holds a deeplink, its package name, a millisecond timestamp and a referrer, each set once by the
 * constructor; no argument is checked, so any may be null.
 */
package app.tracking.jobs;

public final class LinkRecord {
    public final String deeplink;
    public final String packageName;
    public final long timestampMillis;
    public final String referrer;

    public LinkRecord(String deeplink, String packageName, long timestampMillis, String referrer) {
        this.deeplink = deeplink;
        this.packageName = packageName;
        this.timestampMillis = timestampMillis;
        this.referrer = referrer;
    }
}
