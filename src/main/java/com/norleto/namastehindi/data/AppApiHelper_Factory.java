/*
 * Hands out AppApiHelper objects for injection; one shared factory instance exists, but each get
 * or newInstance call builds a new helper.
 */
package com.norleto.namastehindi.data;

import dagger.internal.Factory;

public final class AppApiHelper_Factory implements Factory<AppApiHelper> {
    private static final AppApiHelper_Factory INSTANCE =
            new AppApiHelper_Factory();

    public static AppApiHelper_Factory create() {
        return INSTANCE;
    }

    public static AppApiHelper newInstance() {
        return new AppApiHelper();
    }

    @Override
    public AppApiHelper get() {
        return new AppApiHelper();
    }
}
