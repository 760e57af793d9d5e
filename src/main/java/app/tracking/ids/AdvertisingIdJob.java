/*
 * Defines a persistent job under a shared group name. Its constructor passes the parent class a
 * fixed list of ten job-name strings and a logger tagged with "Tracker" and that name.
 */
package app.tracking.ids;

import java.util.Arrays;

import app.logging.TaggedLogger;
import tracker.diagnostic.Diagnostics;
import tracker.job.JobNames;
import tracker.job.PersistentJob;

public final class AdvertisingIdJob extends PersistentJob {
    public static final String JOB_NAME = JobNames.asyncDatapointsGatheredGroup;
    public static final TaggedLogger tracker = new TaggedLogger(Diagnostics.getLogger(), "Tracker", JOB_NAME);

    public AdvertisingIdJob() {
        // The names are passed in this order, so renaming or reordering an entry changes exactly
        // what the parent receives.
        super(JOB_NAME, Arrays.asList("JobAmazonAdvertisingId", "JobGoogleAdvertisingId", "JobSamsungCloudAdvertisingId", "JobGoogleAppSetId", "JobGoogleReferrer", "JobHuaweiAdvertisingId", "JobHuaweiReferrer", "JobSamsungReferrer", "JobMetaAttributionId", "JobMetaReferrer"), tracker);
    }
}
