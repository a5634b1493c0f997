// Stand-in for firebase-jobdispatcher's RetryStrategy (com.firebase.jobdispatcher.RetryStrategy):
// how a job that asks to be rescheduled is retried.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy();

    private RetryStrategy() {
    }
}
