/*
 * Decides where the splash screen goes next. onAttach stores the view, and openNextActivity first
 * compares the stored app version code against a fixed threshold, inserting the bundled app data
 * when it is lower. It then inspects the launching intent's extras. If they carry a
 * notification_type or message key, it derives a tab position and asks the view to open the
 * matching notification screen; otherwise it asks the view for the welcome screen.
 */
package com.norleto.namastehindi.ui.splash

import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.norleto.namastehindi.data.DataManager
import com.norleto.namastehindi.model.vo.NotificationData

import javax.inject.Inject

open class SplashPresenter @Inject constructor(val dataManager: DataManager) :
    SplashMvpPresenter {

    /**
     * Must be set by onAttach before openNextActivity runs, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var splashMvpView: SplashMvpView


    override fun onAttach(splashMvpView: SplashMvpView) {
        this.splashMvpView = splashMvpView
    }

    override fun openNextActivity(intent: Intent?) {

        // Insert the bundled app data when the stored version code is older
        val oldVersionCode = 7
        var currentVersionCode = dataManager.appVersionCode
        if (oldVersionCode > currentVersionCode) {
            // The version is stored only after a complete install, so a failed one runs again.
            try {
                dataManager.insertAppData()
                dataManager.appVersionCode = oldVersionCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var bundle: Bundle
        var map: MutableMap<String?, String?> = HashMap()
        if (intent != null && intent.extras != null && (intent.extras!!.keySet()
                .contains("notification_type") || intent.extras!!.keySet().contains("message"))
        ) {
            bundle = intent.extras!!

            // Every extra is copied as its string form; a key mapped to null makes the !! throw
            // NullPointerException.
            for (key in bundle.keySet()) {
                val value = bundle[key]!!
                map.put(key, value.toString())
            }
            var tab_position = 0
            var notification_data_string = map["message"]

            // message takes priority over notification_type: with message present, its JSON's
            // notification_type field decides the tab. Otherwise the notification_type string is
            // parsed, so "4" gives tab 4, and a non-numeric value throws NumberFormatException.
            if (notification_data_string == null) {
                tab_position = java.lang.Integer.parseInt(map["notification_type"])

            } else {
                var notificationData = Gson().fromJson(notification_data_string, NotificationData::class.java)
                tab_position = notificationData.notification_type
            }
            splashMvpView.startNotificationActivity(tab_position)

        } else {

            splashMvpView!!.openWelcomeActivity()
        }

    }
}
