/*
 * Supplies AppPreferenceHelper objects for injection from a context provider; each get call
 * fetches a context and builds a new helper.
 */
package com.norleto.namastehindi.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferenceHelper_Factory implements Factory<AppPreferenceHelper> {
    private final Provider<Context> contextProvider;

    public AppPreferenceHelper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppPreferenceHelper get() {
        return new AppPreferenceHelper(contextProvider.get());
    }

    public static AppPreferenceHelper_Factory create(
            Provider<Context> contextProvider) {
        return new AppPreferenceHelper_Factory(contextProvider);
    }

    /**
     * Direct construction without a provider, for callers that already hold a context.
     */
    public static AppPreferenceHelper newInstance(Context context) {
        return new AppPreferenceHelper(context);
    }
}
