/*
 * Sends analytics without the caller handling failures: one path records a screen view through the
 * application's APP_TRACKER, and the other logs a Firebase event.
 */
package com.norleto.namastehindi.application

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics

class GoogleAnalyticsManager {
    companion object {
        /**
         * The activity's application must be App, otherwise the cast throws; that exception, like
         * any other here, is swallowed without a trace.
         */
        fun addTrackEvent(activity: Activity) {

            try {

                val application: App =
                    activity.application as App
                val t = application.getTracker(App.TrackerName.APP_TRACKER)

                t.setScreenName(activity.javaClass.simpleName)
                t.send(HitBuilders.AppViewBuilder().build())
            } catch (exception: Exception) {

            }
        }

        /**
         * Always logs under the fixed event name "FireBaseAnalytics", with the three arguments as
         * content_type, item_name and status.
         */
        fun sendAnalyticsEvent(context: Context, type: String, name: String, labelId: String) {
            try {
                val bundle = Bundle()
                bundle.putString("content_type", type)
                bundle.putString("item_name", name)
                bundle.putString("status", labelId)
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                mFirebaseAnalytics.logEvent("FireBaseAnalytics", bundle)
            } catch (exception: Exception) {
            }
        }
    }
}
