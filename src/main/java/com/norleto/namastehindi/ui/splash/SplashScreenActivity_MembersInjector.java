/*
 * Gives SplashScreenActivity its SplashMvpPresenter: the provider is kept from construction, and
 * each injectMembers call asks it for a presenter and assigns that to the activity's
 * splashPrsenter field.
 */
package com.norleto.namastehindi.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected members of SplashScreenActivity, as Dagger generates it.
 */
public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<SplashMvpPresenter> splashPrsenterProvider;

  public SplashScreenActivity_MembersInjector(Provider<SplashMvpPresenter> splashPrsenterProvider) {
    this.splashPrsenterProvider = splashPrsenterProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<SplashMvpPresenter> splashPrsenterProvider) {
    return new SplashScreenActivity_MembersInjector(splashPrsenterProvider);
  }

  /**
   * Each call asks the provider again; whether this yields a new presenter or a shared one depends
   * on the provider.
   */
  @Override
  public void injectMembers(SplashScreenActivity instance) {
    injectSplashPrsenter(instance, splashPrsenterProvider.get());
  }

  public static void injectSplashPrsenter(SplashScreenActivity instance,
      SplashMvpPresenter splashPrsenter) {
    instance.splashPrsenter = splashPrsenter;
  }
}
