/*
 * Holds the application-wide bindings. The Application serves as both the @ApplicationContext
 * Context and the Application. Each data-layer interface is bound to its App-prefixed
 * implementation, with all four interface bindings marked @Singleton so the singleton component
 * builds each once.
 */
package com.norleto.namastehindi.di.module

import android.app.Application
import android.content.Context
import com.norleto.namastehindi.data.ApiHelper
import com.norleto.namastehindi.data.AppApiHelper
import com.norleto.namastehindi.data.AppDataManager
import com.norleto.namastehindi.data.AppDbHelper
import com.norleto.namastehindi.data.AppPreferenceHelper
import com.norleto.namastehindi.data.DataManager
import com.norleto.namastehindi.data.DbHelper
import com.norleto.namastehindi.data.PreferenceHelper
import com.norleto.namastehindi.di.ApplicationContext
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(val mApplication: Application) {

    /**
     * Unscoped, but it always returns the same mApplication, so every caller still shares one
     * object.
     */
    @Provides
    @ApplicationContext
    fun provideContext(): Context = mApplication

    @Provides
    @Singleton
    fun provideApplication(): Application = mApplication

    /**
     * Each of these providers only upcasts its argument; Dagger builds the concrete class itself
     * and passes it in.
     */
    @Provides
    @Singleton
    internal fun provideDataManager(appDataManager: AppDataManager): DataManager {
        return appDataManager
    }

    @Provides
    @Singleton
    internal fun providePreferencesHelper(appPreferencesHelper: AppPreferenceHelper): PreferenceHelper {
        return appPreferencesHelper
    }

    @Provides
    @Singleton
    internal fun provideDbHelper(appDbHelper: AppDbHelper): DbHelper {
        return appDbHelper
    }

    @Provides
    @Singleton
    internal fun provideApiHelper(appApiHelper: AppApiHelper): ApiHelper {
        return appApiHelper
    }
}
