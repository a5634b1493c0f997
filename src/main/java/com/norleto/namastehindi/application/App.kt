/*
 * Sets up process-wide state for the app. Construction stores the instance in the companion, and
 * attachBaseContext installs MultiDex. onCreate activates Facebook app-event logging, creates the
 * PrefManager and obtains the Google Analytics singleton. The Dagger component is built lazily on
 * first use, and getTracker hands out one cached analytics tracker per TrackerName.
 */
package com.norleto.namastehindi.application

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.norleto.namastehindi.R
import com.norleto.namastehindi.data.DataManager
import com.norleto.namastehindi.database.PrefManager
import com.norleto.namastehindi.di.component.AppComponent
import com.norleto.namastehindi.di.component.DaggerAppComponent
import com.norleto.namastehindi.di.module.AppModule
import javax.inject.Inject

/**
 * Reads the companion value once, on first access, and keeps it; touching it before onCreate has
 * run makes the !! throw.
 */
val prefsManager by lazy { App.prefsManager!! }

class App : Application() {

    private val PROPERTY_ID: String = "UA-XXXXXXXX-X"

    /**
     * Built on first access with an AppModule that wraps this application, so the graph exists
     * only once something asks for it.
     */
    val appComponent: AppComponent by lazy {
        DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
    }

    @Inject
    lateinit var dataManager: DataManager


    companion object {

        var prefsManager: PrefManager? = null
        private var sAnalytics: GoogleAnalytics? = null
        lateinit var instance: App
    }

    init {
        instance = this

    }

    enum class TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    var mTrackers = HashMap<TrackerName, Tracker>()

    protected override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Synchronized so two threads can't both miss the cache and create separate trackers for one
     * name. APP_TRACKER is built from PROPERTY_ID, GLOBAL_TRACKER from the global_tracker XML, and
     * any other name from the ecommerce_tracker XML.
     */
    @Synchronized
    fun getTracker(trackerId: TrackerName): Tracker {
        if (!mTrackers.containsKey(trackerId)) {
            val t: Tracker
            val analytics = GoogleAnalytics.getInstance(this)
            if (trackerId === TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID)
            } else if (trackerId === TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker)
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker)
            }
            mTrackers[trackerId] = t
        }
        return mTrackers[trackerId]!!
    }

    override fun onCreate() {
        super.onCreate()
        AppEventsLogger.activateApp(this)
        prefsManager = PrefManager(applicationContext);
        sAnalytics = GoogleAnalytics.getInstance(applicationContext)
    }


}
