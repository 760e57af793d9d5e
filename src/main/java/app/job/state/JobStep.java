/*
 * Immutable result of one job step, holding the next action, an optional payload and a delay in
 * milliseconds. The static factories build each kind of step. complete, completeWith and
 * waitForDependencies store -1 as the delay. async and delay clamp negative input to zero, so
 * delay(-5) stores 0 and delay(250) stores 250.
 */
package app.job.state;

public final class JobStep<JobHostPostDataType> implements JobStepResult<JobHostPostDataType> {
    public final JobAction action;
    /**
     * Untyped payload; getData casts it to the step's type parameter.
     */
    public final Object data;
    public final long delay;

    public JobStep(JobAction action, Object data, long delay) {
        this.action = action;
        this.data = data;
        this.delay = delay;
    }

    @Override
    public JobAction getAction() {
        return action;
    }

    @Override
    public long getDelay() {
        return delay;
    }

    public static <JobHostPostDataType> JobStepResult<JobHostPostDataType> complete() {
        return new JobStep<>(JobAction.Complete, null, -1);
    }

    public static <JobHostPostDataType_> JobStepResult<JobHostPostDataType_> completeWith(JobHostPostDataType_ data) {
        return new JobStep<>(JobAction.Complete, data, -1);
    }

    public static <JobHostPostDataType> JobStepResult<JobHostPostDataType> async(long asyncForMilliseconds) {
        return new JobStep<>(JobAction.GoAsync, null, Math.max(0, asyncForMilliseconds));
    }

    public static <JobHostPostDataType> JobStepResult<JobHostPostDataType> delay(long delayForMilliseconds) {
        return new JobStep<>(JobAction.GoDelay, null, Math.max(0, delayForMilliseconds));
    }

    public static <JobHostPostDataType> JobStepResult<JobHostPostDataType> waitForDependencies() {
        return new JobStep<>(JobAction.GoWaitForDependencies, null, -1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final JobHostPostDataType getData() {
        // Unchecked cast: a payload of another type does not fail here, only where the caller uses
        // it as JobHostPostDataType.
        return ((JobHostPostDataType) data);
    }
}
