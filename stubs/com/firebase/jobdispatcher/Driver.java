// Stand-in for firebase-jobdispatcher's Driver (com.firebase.jobdispatcher.Driver): what actually
// schedules and cancels jobs for a FirebaseJobDispatcher.
package com.firebase.jobdispatcher;

public interface Driver {
    void schedule(Job job);

    void cancel(String tag);

    void cancelAll();
}
