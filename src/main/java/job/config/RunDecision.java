/*
 * Holds only the allowed flag; proceed() gives a decision allowing the run.
 */
package job.config;

public final class RunDecision {
    public final boolean allowed;

    public RunDecision(boolean allowed, long retryDelayMillis) {
        this.allowed = allowed;
    }

    public static RunDecision proceed() { return new RunDecision(true, -1L); }
}
