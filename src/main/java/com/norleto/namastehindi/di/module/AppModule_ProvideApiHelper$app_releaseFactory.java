/*
 * Factory that adapts an AppApiHelper into the ApiHelper binding via
 * AppModule.provideApiHelper$app_release. get() asks the inner provider for an AppApiHelper and
 * passes it to the static method. DaggerAppComponent wraps this factory in DoubleCheck, so within
 * that component the call runs only once.
 */
package com.norleto.namastehindi.di.module;

import com.norleto.namastehindi.data.ApiHelper;
import com.norleto.namastehindi.data.AppApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApiHelper$app_releaseFactory implements Factory<ApiHelper> {
  private final AppModule module;

  private final Provider<AppApiHelper> appApiHelperProvider;

  public AppModule_ProvideApiHelper$app_releaseFactory(AppModule module,
      Provider<AppApiHelper> appApiHelperProvider) {
    this.module = module;
    this.appApiHelperProvider = appApiHelperProvider;
  }

  @Override
  public ApiHelper get() {
    return provideApiHelper$app_release(module, appApiHelperProvider.get());
  }

  public static AppModule_ProvideApiHelper$app_releaseFactory create(AppModule module,
      Provider<AppApiHelper> appApiHelperProvider) {
    return new AppModule_ProvideApiHelper$app_releaseFactory(module, appApiHelperProvider);
  }

  public static ApiHelper provideApiHelper$app_release(AppModule instance,
      AppApiHelper appApiHelper) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApiHelper$app_release(appApiHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
