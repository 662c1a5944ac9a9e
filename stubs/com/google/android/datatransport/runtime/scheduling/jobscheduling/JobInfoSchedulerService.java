// Stand-in for the transport runtime's JobInfoSchedulerService: a job service that finishes its job
// on the main thread through job 6.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.runner.DispatchRunnable;

/** Stand-in: a JobService whose jobs job 6 finishes. */
public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, params, 6));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
