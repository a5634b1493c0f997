/*
 * Factory that maps an AppPreferenceHelper to the PreferenceHelper binding through
 * AppModule.providePreferencesHelper$app_release. get() pulls an AppPreferenceHelper from the
 * inner provider, which DaggerAppComponent builds on the uncached context provider, and hands it
 * to the static method. The static method can also be called with a helper made elsewhere.
 * DaggerAppComponent wraps this factory in DoubleCheck, so the helper is created once per
 * component.
 */
package com.norleto.namastehindi.di.module;

import com.norleto.namastehindi.data.AppPreferenceHelper;
import com.norleto.namastehindi.data.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesHelper$app_releaseFactory implements Factory<PreferenceHelper> {
  private final AppModule module;

  private final Provider<AppPreferenceHelper> appPreferencesHelperProvider;

  public AppModule_ProvidePreferencesHelper$app_releaseFactory(AppModule module,
      Provider<AppPreferenceHelper> appPreferencesHelperProvider) {
    this.module = module;
    this.appPreferencesHelperProvider = appPreferencesHelperProvider;
  }

  @Override
  public PreferenceHelper get() {
    return providePreferencesHelper$app_release(module, appPreferencesHelperProvider.get());
  }

  public static AppModule_ProvidePreferencesHelper$app_releaseFactory create(AppModule module,
      Provider<AppPreferenceHelper> appPreferencesHelperProvider) {
    return new AppModule_ProvidePreferencesHelper$app_releaseFactory(module, appPreferencesHelperProvider);
  }

  public static PreferenceHelper providePreferencesHelper$app_release(AppModule instance,
      AppPreferenceHelper appPreferenceHelper) {
    // A null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePreferencesHelper$app_release(appPreferenceHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
