/*
 * Factory that turns a SplashPresenter into the SplashMvpPresenter binding by passing it through
 * ActivityModule.provideSplashPresenter. get() pulls a presenter from the supplied provider each
 * time, and nothing is cached here. DaggerActivityComponent calls the static
 * provideSplashPresenter directly, handing in a presenter it built itself.
 */
package com.norleto.namastehindi.di.module;

import com.norleto.namastehindi.ui.splash.SplashMvpPresenter;
import com.norleto.namastehindi.ui.splash.SplashPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideSplashPresenterFactory implements Factory<SplashMvpPresenter> {
  private final ActivityModule module;

  private final Provider<SplashPresenter> splashMvpPresenterProvider;

  public ActivityModule_ProvideSplashPresenterFactory(ActivityModule module,
      Provider<SplashPresenter> splashMvpPresenterProvider) {
    this.module = module;
    this.splashMvpPresenterProvider = splashMvpPresenterProvider;
  }

  @Override
  public SplashMvpPresenter get() {
    return provideSplashPresenter(module, splashMvpPresenterProvider.get());
  }

  public static ActivityModule_ProvideSplashPresenterFactory create(ActivityModule module,
      Provider<SplashPresenter> splashMvpPresenterProvider) {
    return new ActivityModule_ProvideSplashPresenterFactory(module, splashMvpPresenterProvider);
  }

  public static SplashMvpPresenter provideSplashPresenter(
      ActivityModule instance, SplashPresenter splashMvpPresenter) {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSplashPresenter(splashMvpPresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
