/*
 * Builds AppDataManager objects for injection from four providers, one per constructor argument.
 * The providers are kept and only asked for values inside get, so each get call fetches its
 * dependencies and builds a new manager; whether those dependencies are shared depends on what the
 * providers return. create wraps the providers in a factory, and newInstance skips providers and
 * takes ready values.
 */
package com.norleto.namastehindi.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataManager_Factory implements Factory<AppDataManager> {
    /**
     * Provider fields are named after the implementation classes but typed to the interfaces.
     */
    private final Provider<Context> contextProvider;
    private final Provider<ApiHelper> appApiHelperProvider;
    private final Provider<DbHelper> appDbHelperProvider;
    private final Provider<PreferenceHelper> appPreferenceHelperProvider;

    public AppDataManager_Factory(Provider<Context> contextProvider,
                                  Provider<ApiHelper> appApiHelperProvider,
                                  Provider<DbHelper> appDbHelperProvider,
                                  Provider<PreferenceHelper> appPreferenceHelperProvider) {
        this.contextProvider = contextProvider;
        this.appApiHelperProvider = appApiHelperProvider;
        this.appDbHelperProvider = appDbHelperProvider;
        this.appPreferenceHelperProvider = appPreferenceHelperProvider;
    }

    @Override
    public AppDataManager get() {
        // Providers are read in constructor order: context, API helper, database helper,
        // preference helper.
        return new AppDataManager(
                contextProvider.get(),
                appApiHelperProvider.get(),
                appDbHelperProvider.get(),
                appPreferenceHelperProvider.get());
    }

    public static AppDataManager_Factory create(
            Provider<Context> contextProvider,
            Provider<ApiHelper> appApiHelperProvider,
            Provider<DbHelper> appDbHelperProvider,
            Provider<PreferenceHelper> appPreferenceHelperProvider) {
        return new AppDataManager_Factory(
                contextProvider,
                appApiHelperProvider,
                appDbHelperProvider,
                appPreferenceHelperProvider);
    }

    public static AppDataManager newInstance(
            Context context,
            ApiHelper appApiHelper,
            DbHelper appDbHelper,
            PreferenceHelper appPreferenceHelper) {
        // Same construction as get, but with values the caller already holds.
        return new AppDataManager(
                context, appApiHelper, appDbHelper, appPreferenceHelper);
    }
}
