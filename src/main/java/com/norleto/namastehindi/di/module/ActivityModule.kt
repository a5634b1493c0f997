/*
 * Provides per-activity bindings: the activity itself as the @ActivityContext Context, and
 * SplashPresenter under its SplashMvpPresenter interface.
 */
package com.norleto.namastehindi.di.module

import android.app.Activity
import android.content.Context
import com.norleto.namastehindi.di.ActivityContext
import com.norleto.namastehindi.ui.splash.SplashMvpPresenter
import com.norleto.namastehindi.ui.splash.SplashMvpView
import com.norleto.namastehindi.ui.splash.SplashPresenter
import com.norleto.namastehindi.ui.splash.SplashScreenActivity
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(val activity: Activity) {

    @ActivityContext
    @Provides
    fun provideActivityContext(): Context = activity

    /**
     * Dagger supplies the SplashPresenter argument; this method only exposes it as
     * SplashMvpPresenter.
     */
    @Provides
    fun provideSplashPresenter(splashMvpPresenter: SplashPresenter): SplashMvpPresenter {
        return splashMvpPresenter
    }
}
