// Stand-in for firebase-jobdispatcher's JobService (com.firebase.jobdispatcher.JobService): a
// started service that runs one job per start (intent action ACTION_EXECUTE, job tag in EXTRA_TAG,
// as GooglePlayDriver sends it) and stops when the job is finished.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class JobService extends Service {

    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    public static final String EXTRA_TAG = "tag";

    private static final String TAG = "JobService";

    /**
     * Starts the job. Returns whether work is still going on; if so, the job ends when
     * jobFinished is called.
     */
    public abstract boolean onStartJob(JobParameters job);

    /** Called when a running job has to stop early; returns whether it should be retried. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters job = new JobParameters(intent.getStringExtra(EXTRA_TAG), startId);
        Log.i(TAG, "starting job " + job.tag);
        if (!onStartJob(job)) {
            jobFinished(job, false);
        }
        return START_NOT_STICKY;
    }

    /**
     * Ends the job's run; the service stops once its latest job has finished. Jobs here are not
     * rescheduled, whatever needsReschedule says.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        Log.i(TAG, "finished job " + job.tag);
        stopSelf(job.startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
