/*
 * Gives App its DataManager: the provider is kept from construction, and each injectMembers call
 * asks it for an instance and assigns that to App's dataManager field.
 */
package com.norleto.namastehindi.application;

import com.norleto.namastehindi.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected members of App, as Dagger generates it.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DataManager> dataManagerProvider;

  public App_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<App> create(Provider<DataManager> dataManagerProvider) {
    return new App_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Static so an instance from anywhere can be set; the field must be reachable from this package.
   */
  public static void injectDataManager(App instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
