/*
 * What the splash screen asks of its presenter: attach the view, then decide the next screen.
 */
package com.norleto.namastehindi.ui.splash

import android.content.Intent

interface SplashMvpPresenter {
    fun onAttach(splashMvpView: SplashMvpView)
    fun openNextActivity(intent: Intent?)
}
