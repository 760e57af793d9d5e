/*
 * A persistent job in the payload-queue base group that lists the install-tracking wait and two
 * job names as its dependencies, taking all run behavior from PersistentJob.
 */
package consent;

import app.logging.TaggedLogger;
import tracker.diagnostic.Diagnostics;
import tracker.job.JobNames;
import tracker.job.PersistentJob;

import java.util.Arrays;

public final class BackFillPayloadsJob extends PersistentJob {
    public static final String groupName = JobNames.payloadQueueBaseGroup;
    /**
     * Relies on groupName being initialized first, since static fields initialize top to bottom.
     */
    public static final TaggedLogger logger = new TaggedLogger(Diagnostics.getLogger(), "Tracker", BackFillPayloadsJob.groupName);

    public BackFillPayloadsJob() {
        super(groupName,
                Arrays.asList(JobNames.dependencyInstallTrackingWait, "JobInstall", "JobBackFillPayloads"),
                logger);
    }
}
