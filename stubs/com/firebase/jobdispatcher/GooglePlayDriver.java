// Stand-in for firebase-jobdispatcher's GooglePlayDriver (com.firebase.jobdispatcher.GooglePlayDriver),
// which has Google Play services run the jobs. This one runs them in the app process: at the start
// of the job's trigger window (a Handler on the main looper) it starts the job's JobService
// (intent action JobService.ACTION_EXECUTE, the tag in JobService.EXTRA_TAG) once its constraints
// hold (ON_ANY_NETWORK: the active network is connected; DEVICE_CHARGING: the sticky
// ACTION_BATTERY_CHANGED broadcast reports a power source), checking again every window length
// until they do. A job waits as a message in the main looper's queue,
// marked with its tag; cancel(tag) and cancelAll() remove waiting ones.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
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
                if ((job.constraints & Constraint.ON_ANY_NETWORK) != 0 && !networkConnected()
                        || (job.constraints & Constraint.DEVICE_CHARGING) != 0 && !charging()) {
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

    private boolean charging() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
