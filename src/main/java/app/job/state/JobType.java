/*
 * The two job kinds returned by Job.getType: Persistent and OneShot.
 */
package app.job.state;

public enum JobType {
    Persistent,
    OneShot
}
