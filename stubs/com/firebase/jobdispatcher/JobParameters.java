// Stand-in for firebase-jobdispatcher's JobParameters (com.firebase.jobdispatcher.JobParameters):
// identifies one run of a job inside its JobService.
package com.firebase.jobdispatcher;

public final class JobParameters {

    final String tag;
    final int startId;

    JobParameters(String tag, int startId) {
        this.tag = tag;
        this.startId = startId;
    }
}
