/*
 * Contract for a controller that exposes an Android Context and accepts jobs and job definitions.
 */
package tracker.controller;

import android.content.Context;
import tracker.job.Job;
import tracker.job.JobDefinition;

public interface Controller {

    Context getContext();

    void addJob(Job job);

    void addJobDefinition(JobDefinition jobDefinition);

}
