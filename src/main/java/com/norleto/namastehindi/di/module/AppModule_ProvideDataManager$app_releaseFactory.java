/*
 * Factory that maps an AppDataManager to the DataManager binding through
 * AppModule.provideDataManager$app_release. Each get() first pulls an AppDataManager from its
 * provider, which DaggerAppComponent supplies with the context, API, DB and preference providers,
 * and then hands it to the module. DaggerAppComponent wraps this factory in DoubleCheck, so that
 * chain runs once per component.
 */
package com.norleto.namastehindi.di.module;

import com.norleto.namastehindi.data.AppDataManager;
import com.norleto.namastehindi.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataManager$app_releaseFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<AppDataManager> appDataManagerProvider;

  public AppModule_ProvideDataManager$app_releaseFactory(AppModule module,
      Provider<AppDataManager> appDataManagerProvider) {
    this.module = module;
    this.appDataManagerProvider = appDataManagerProvider;
  }

  @Override
  public DataManager get() {
    return provideDataManager$app_release(module, appDataManagerProvider.get());
  }

  public static AppModule_ProvideDataManager$app_releaseFactory create(AppModule module,
      Provider<AppDataManager> appDataManagerProvider) {
    return new AppModule_ProvideDataManager$app_releaseFactory(module, appDataManagerProvider);
  }

  public static DataManager provideDataManager$app_release(AppModule instance,
      AppDataManager appDataManager) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideDataManager$app_release(appDataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
