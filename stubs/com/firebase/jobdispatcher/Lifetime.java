// Stand-in for firebase-jobdispatcher's Lifetime (com.firebase.jobdispatcher.Lifetime): how long a
// scheduled job is kept.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
