/*
 * Dagger root component that wires the data layer from one AppModule. initialize builds a provider
 * graph once, and inject(App) and provideDataManager() both draw from its top DataManager
 * provider. The ApiHelper, DbHelper, PreferenceHelper and DataManager providers are wrapped in
 * DoubleCheck, which caches the first object made, so within one component every caller gets the
 * same instances. The Builder requires an AppModule before build().
 */
package com.norleto.namastehindi.di.component;

import android.content.Context;

import com.norleto.namastehindi.application.App;
import com.norleto.namastehindi.application.App_MembersInjector;
import com.norleto.namastehindi.data.ApiHelper;
import com.norleto.namastehindi.data.AppApiHelper_Factory;
import com.norleto.namastehindi.data.AppDataManager;
import com.norleto.namastehindi.data.AppDataManager_Factory;
import com.norleto.namastehindi.data.AppDbHelper;
import com.norleto.namastehindi.data.AppDbHelper_Factory;
import com.norleto.namastehindi.data.AppPreferenceHelper;
import com.norleto.namastehindi.data.AppPreferenceHelper_Factory;
import com.norleto.namastehindi.data.DataManager;
import com.norleto.namastehindi.data.DbHelper;
import com.norleto.namastehindi.data.PreferenceHelper;
import com.norleto.namastehindi.database.DatabaseDoor_Factory;
import com.norleto.namastehindi.di.module.AppModule;
import com.norleto.namastehindi.di.module.AppModule_ProvideApiHelper$app_releaseFactory;
import com.norleto.namastehindi.di.module.AppModule_ProvideContextFactory;
import com.norleto.namastehindi.di.module.AppModule_ProvideDataManager$app_releaseFactory;
import com.norleto.namastehindi.di.module.AppModule_ProvideDbHelper$app_releaseFactory;
import com.norleto.namastehindi.di.module.AppModule_ProvidePreferencesHelper$app_releaseFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Not cached. It feeds only the preference helper and data manager factories, and both of those
   * are reached through cached providers.
   */
  private Provider<Context> provideContextProvider;

  private Provider<ApiHelper> provideApiHelper$app_releaseProvider;

  /**
   * Unscoped on its own; a single AppDbHelper still results because its only consumer here, the
   * DbHelper provider, is cached.
   */
  private Provider<AppDbHelper> appDbHelperProvider;

  private Provider<DbHelper> provideDbHelper$app_releaseProvider;

  private Provider<AppPreferenceHelper> appPreferenceHelperProvider;

  private Provider<PreferenceHelper> providePreferencesHelper$app_releaseProvider;

  private Provider<AppDataManager> appDataManagerProvider;

  private Provider<DataManager> provideDataManager$app_releaseProvider;

  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider must be assigned before a later line passes it along; a
   * field still null at that point would be captured as null. For example, appDataManagerProvider
   * needs the context, API, DB and preference providers that are set above it.
   */
  private void initialize(final AppModule appModuleParam) {this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
    this.provideApiHelper$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideApiHelper$app_releaseFactory.create(appModuleParam, AppApiHelper_Factory.create()));
    this.appDbHelperProvider = AppDbHelper_Factory.create(DatabaseDoor_Factory.create());
    this.provideDbHelper$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideDbHelper$app_releaseFactory.create(appModuleParam, appDbHelperProvider));
    this.appPreferenceHelperProvider = AppPreferenceHelper_Factory.create(provideContextProvider);
    this.providePreferencesHelper$app_releaseProvider = DoubleCheck.provider(AppModule_ProvidePreferencesHelper$app_releaseFactory.create(appModuleParam, appPreferenceHelperProvider));
    this.appDataManagerProvider = AppDataManager_Factory.create(provideContextProvider,
        provideApiHelper$app_releaseProvider,
        provideDbHelper$app_releaseProvider,
        providePreferencesHelper$app_releaseProvider);
    // Wrapping this provider in DoubleCheck makes the App and every provideDataManager() caller,
    // such as the activity component, share one DataManager.
    this.provideDataManager$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideDataManager$app_releaseFactory.create(appModuleParam, appDataManagerProvider));
  }

  private App injectApp(App instance) {
    // Calling get() here builds the whole chain if provideDataManager() has not already done so;
    // later calls reuse the cached DataManager.
    App_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
    return instance;
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public DataManager provideDataManager() {
    return provideDataManager$app_releaseProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * build() throws IllegalStateException when appModule() was never called; passing null to
     * appModule() fails earlier with NullPointerException.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(appModule);
    }
  }
}
