/*
 * Central string constants for job names, job groups, dependency names and one order id, which
 * jobs such as BackFillPayloadsJob refer to by value. Any name written elsewhere as a literal must
 * match these strings exactly, character for character, to refer to the same job.
 */
package tracker.job;

import java.util.Arrays;
import java.util.List;

/**
 * Names of jobs, job groups, dependencies and orders
 */
public final class JobNames {

    /**
     * Twenty-two job names; Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException while set replaces an entry in place. The field is not final
     * and can be reassigned. BackFillPayloadsJob's literal dependencies "JobInstall" and
     * "JobBackFillPayloads" both appear here.
     */
    public static List<String> jobNames = Arrays.asList("JobInit",
            "JobInitCompleted",
            "JobBackFillPayloads",
            "JobGoogleReferrer",
            "JobGoogleAdvertisingId",
            "JobSamsungCloudAdvertisingId",
            "JobGoogleAppSetId",
            "JobAmazonAdvertisingId",
            "JobHuaweiReferrer",
            "JobHuaweiAdvertisingId",
            "JobSamsungReferrer",
            "JobMetaAttributionId",
            "JobMetaReferrer",
            "JobInstall",
            "JobUpdateInstall",
            "JobUpdatePush",
            "JobPayloadQueueClicks",
            "JobPayloadQueueUpdates",
            "JobPayloadQueueTokens",
            "JobPayloadQueueIdentityLinks",
            "JobPayloadQueueSessions",
            "JobPayloadQueueEvents" );

    /**
     * Group names; BackFillPayloadsJob uses payloadQueueBaseGroup as its group.
     */
    public static String publicApiPriorityGroup = "JobGroupPublicApiPriority";
    public static String publicApiSettersGroup = "JobGroupPublicApiSetters";
    public static String sleepGroup = "JobGroupSleep";
    public static String asyncDatapointsGatheredGroup = "JobGroupAsyncDatapointsGathered";
    public static String payloadQueueBaseGroup = "JobGroupPayloadQueueBase";

    /**
     * Names of eleven individual jobs, none of which appear in the jobNames list.
     */
    public static String executeAdvancedInstructionJob = "JobExecuteAdvancedInstruction";
    public static String registerDeeplinksAugmentationJob = "JobRegisterDeeplinksAugmentation";
    public static String registerDeeplinkWrapperDomainJob = "JobRegisterDeeplinkWrapperDomain";
    public static String registerCustomIdentifierJob = "JobRegisterCustomIdentifier";
    public static String registerCustomValueJob = "JobRegisterCustomValue";
    public static String registerIdentityLinkJob = "JobRegisterIdentityLink";
    public static String setAppLimitAdTrackingJob = "JobSetAppLimitAdTracking";
    public static String setConsentStateJob = "JobSetConsentState";
    public static String updatePrivacyProfileJob = "JobUpdatePrivacyProfile";
    public static String processStandardDeeplinkJob = "JobProcessStandardDeeplink";
    public static String buildEventJob = "JobBuildEvent";

    /**
     * Dependency names; BackFillPayloadsJob lists dependencyInstallTrackingWait among its
     * dependencies.
     */
    public static String dependencyHostSleep = "DependencyHostSleep";
    public static String dependencyPrivacyProfileSleep = "DependencyPrivacyProfileSleep";
    public static String dependencyAttributionWait = "DependencyAttributionWait";
    public static String dependencyPostInstallReady = "DependencyPostInstallReady";
    public static String dependencyInstantAppDeeplinkProcessed = "DependencyInstantAppDeeplinkProcessed";
    public static String dependencyRateLimit = "DependencyRateLimit";
    public static String dependencyInstallTrackingWait = "DependencyInstallTrackingWait";
    public static String dependencyClickTrackingWait = "DependencyClickTrackingWait";
    public static String dependencyIdentityLinkTrackingWait = "DependencyIdentityLinkTrackingWait";

    /**
     * The only order name defined here.
     */
    public static String orderIdEvents = "OrderIdEvents";
}
