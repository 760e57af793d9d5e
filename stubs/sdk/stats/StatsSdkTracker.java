/*
 * Stand-in for the tracker of the stats SDK that StatsTracker holds, which no registry serves. The
 * app only keeps a reference to it, so it has no members.
 */
package sdk.stats;

/**
 * The stats SDK's tracker object.
 */
public class StatsSdkTracker {
}
