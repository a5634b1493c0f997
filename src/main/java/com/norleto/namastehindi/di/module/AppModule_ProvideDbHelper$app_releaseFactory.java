/*
 * Factory that maps an AppDbHelper to the DbHelper binding through
 * AppModule.provideDbHelper$app_release. get() takes an AppDbHelper from the inner provider, which
 * DaggerAppComponent feeds with a DatabaseDoor factory, and passes it to the static method.
 * Because DaggerAppComponent caches this factory with DoubleCheck, one DbHelper serves the whole
 * component.
 */
package com.norleto.namastehindi.di.module;

import com.norleto.namastehindi.data.AppDbHelper;
import com.norleto.namastehindi.data.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDbHelper$app_releaseFactory implements Factory<DbHelper> {
  private final AppModule module;

  private final Provider<AppDbHelper> appDbHelperProvider;

  public AppModule_ProvideDbHelper$app_releaseFactory(AppModule module,
      Provider<AppDbHelper> appDbHelperProvider) {
    this.module = module;
    this.appDbHelperProvider = appDbHelperProvider;
  }

  @Override
  public DbHelper get() {
    return provideDbHelper$app_release(module, appDbHelperProvider.get());
  }

  public static AppModule_ProvideDbHelper$app_releaseFactory create(AppModule module,
      Provider<AppDbHelper> appDbHelperProvider) {
    return new AppModule_ProvideDbHelper$app_releaseFactory(module, appDbHelperProvider);
  }

  public static DbHelper provideDbHelper$app_release(AppModule instance,
      AppDbHelper appDbHelper) {
    // A null result throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideDbHelper$app_release(appDbHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
