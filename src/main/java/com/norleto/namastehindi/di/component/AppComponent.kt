/*
 * Application-wide singleton Dagger graph from AppModule; it injects App and exposes DataManager
 * to dependent components.
 */
package com.norleto.namastehindi.di.component

import com.norleto.namastehindi.application.App
import com.norleto.namastehindi.data.DataManager
import com.norleto.namastehindi.di.module.AppModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [AppModule::class]
)
interface AppComponent {

    fun inject(app: App)

    fun provideDataManager(): DataManager
}
