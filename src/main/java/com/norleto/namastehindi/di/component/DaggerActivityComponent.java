/*
 * Dagger component that fills a SplashScreenActivity's presenter field, building that presenter
 * from an ActivityModule and a parent AppComponent. The Builder collects both parts, and build()
 * hands them to the private constructor. inject() runs injectSplashScreenActivity, which asks
 * getSplashMvpPresenter for the value. That method in turn wraps a fresh SplashPresenter made from
 * the AppComponent's DataManager. Nothing is cached in this class, so each inject call yields a
 * new presenter instance.
 */
package com.norleto.namastehindi.di.component;

import com.norleto.namastehindi.di.module.ActivityModule;
import com.norleto.namastehindi.di.module.ActivityModule_ProvideSplashPresenterFactory;
import com.norleto.namastehindi.ui.splash.SplashMvpPresenter;
import com.norleto.namastehindi.ui.splash.SplashPresenter;
import com.norleto.namastehindi.ui.splash.SplashScreenActivity;
import com.norleto.namastehindi.ui.splash.SplashScreenActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
  private final ActivityModule activityModule;

  private final AppComponent appComponent;

  private DaggerActivityComponent(
      ActivityModule activityModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.activityModule = activityModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private SplashMvpPresenter getSplashMvpPresenter() {
    return ActivityModule_ProvideSplashPresenterFactory.provideSplashPresenter(activityModule,getSplashPresenter());
  }

  private SplashPresenter getSplashPresenter() {
    // If the parent component returns a null DataManager, injection stops with a
    // NullPointerException carrying this message, so the null never reaches the presenter.
    return new SplashPresenter(Preconditions.checkNotNull(appComponent.provideDataManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    SplashScreenActivity_MembersInjector.injectSplashPrsenter(instance, getSplashMvpPresenter());
    return instance;
  }

  @Override
  public void inject(SplashScreenActivity activity) {
    injectSplashScreenActivity(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Passing null throws NullPointerException at once, so a null never gets as far as build()'s
      // check.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both parts are required; for example, calling build() after setting only the module throws
     * IllegalStateException naming AppComponent.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(activityModule, appComponent);
    }
  }
}
