/*
 * Dagger component for one activity's scope, built on AppComponent's exposed bindings plus
 * ActivityModule; it injects only the splash screen.
 */
package com.norleto.namastehindi.di.component

import com.norleto.namastehindi.di.PerActivity
import com.norleto.namastehindi.di.module.ActivityModule
import com.norleto.namastehindi.ui.splash.SplashScreenActivity
import dagger.Component

@PerActivity
@Component(
    dependencies = [(AppComponent::class)],
    modules = [(ActivityModule::class)]
)
interface ActivityComponent {

    fun inject(splashActivity: SplashScreenActivity)
}
