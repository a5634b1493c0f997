/*
 * Callbacks the splash presenter uses to send the user to the welcome screen or to a notification
 * target chosen by tab position.
 */
package com.norleto.namastehindi.ui.splash

interface SplashMvpView {
    fun openWelcomeActivity()
    fun startNotificationActivity(tab_position: Int)
}
