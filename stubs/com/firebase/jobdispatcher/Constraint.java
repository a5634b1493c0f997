// Stand-in for firebase-jobdispatcher's Constraint (com.firebase.jobdispatcher.Constraint): the
// conditions a job waits for, as bit flags.
package com.firebase.jobdispatcher;

public final class Constraint {
    public static final int ON_ANY_NETWORK = 1;
    public static final int DEVICE_CHARGING = 1 << 1;

    private Constraint() {
    }
}
