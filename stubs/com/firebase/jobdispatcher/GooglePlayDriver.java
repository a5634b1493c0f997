// Stand-in for firebase-jobdispatcher's GooglePlayDriver (com.firebase.jobdispatcher.GooglePlayDriver),
// which has Google Play services run the jobs. This one runs them in the app process: at the start
// of the job's trigger window (a Handler on the main looper) it starts the job's JobService
// (intent action JobService.ACTION_EXECUTE, the tag in JobService.EXTRA_TAG) once the network
// constraint holds (the active network is connected), checking again every window length until
// it does. DEVICE_CHARGING is not checked. A job waits as a message in the main looper's queue,
// marked with its tag; cancel(tag) and cancelAll() remove waiting ones.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class GooglePlayDriver implements Driver {

    /** Posts the waiting jobs; only jobs are posted through it. */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void schedule(final Job job) {
        // the interned tag marks the job's messages (the queue compares marks by identity)
        final String mark = job.tag.intern();
        if (handler.hasMessages(0, mark)) {
            if (!job.replaceCurrent) {
                return;
            }
            cancel(job.tag);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if ((job.constraints & Constraint.ON_ANY_NETWORK) != 0 && !networkConnected()) {
                    long recheck = 1000L * Math.max(1, job.trigger.windowEnd - job.trigger.windowStart);
                    handler.postAtTime(this, mark, SystemClock.uptimeMillis() + recheck);
                    return;
                }
                Intent execute = new Intent(JobService.ACTION_EXECUTE).setClass(context, job.service);
                execute.putExtra(JobService.EXTRA_TAG, job.tag);
                context.startService(execute);
            }
        };
        handler.postAtTime(run, mark, SystemClock.uptimeMillis() + 1000L * job.trigger.windowStart);
    }

    @Override
    public void cancel(String tag) {
        handler.removeCallbacksAndMessages(tag.intern());
    }

    @Override
    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    private boolean networkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
