/*
 * Timeout value object; forever passes -1 as the duration.
 */
package app.job.state;

public final class JobTimeout {
    public JobTimeout(long duration){
    }

    public static JobTimeout forever(){
        return new JobTimeout(-1);
    }
}
