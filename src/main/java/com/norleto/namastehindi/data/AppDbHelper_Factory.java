/*
 * Supplies AppDbHelper objects for injection from a DatabaseDoor provider; each get call asks the
 * provider for a value and builds a new helper.
 */
package com.norleto.namastehindi.data;

import com.norleto.namastehindi.database.DatabaseDoor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDbHelper_Factory implements Factory<AppDbHelper> {
    private final Provider<DatabaseDoor> dataManagerProvider;

    public AppDbHelper_Factory(Provider<DatabaseDoor> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public AppDbHelper get() {
        return new AppDbHelper(dataManagerProvider.get());
    }

    public static AppDbHelper_Factory create(
            Provider<DatabaseDoor> dataManagerProvider) {
        return new AppDbHelper_Factory(dataManagerProvider);
    }

    /**
     * Direct construction without a provider, for callers that already hold a DatabaseDoor.
     */
    public static AppDbHelper newInstance(DatabaseDoor dataManager) {
        return new AppDbHelper(dataManager);
    }
}
