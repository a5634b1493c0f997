/*
 * Splash screen that shows its layout, builds the dependency graph through the generated activity
 * component, and hands its launching intent to the injected presenter. The graph is built on the
 * application's shared app component. The presenter calls back into openWelcomeActivity or
 * startNotificationActivity, and the latter maps a tab position to the screen to launch.
 */
package com.norleto.namastehindi.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.norleto.namastehindi.R
import com.norleto.namastehindi.activities.WelcomeActivity
import com.norleto.namastehindi.application.App
import com.norleto.namastehindi.di.component.DaggerActivityComponent
import com.norleto.namastehindi.di.module.ActivityModule
import com.norleto.namastehindi.helpers.AppNotificationActivityIntent
import com.norleto.namastehindi.helpers.BottomNavigationActivityIntent
import com.norleto.namastehindi.helpers.GameActivityIntent
import com.norleto.namastehindi.helpers.PremiumActivityIntent

import javax.inject.Inject

class SplashScreenActivity : AppCompatActivity(), SplashMvpView {
    @Inject
    lateinit var splashPrsenter: SplashMvpPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // Injection must finish before the presenter is used, because splashPrsenter is lateinit
        // and stays unset until inject returns.
        DaggerActivityComponent
            .builder()
            .activityModule(ActivityModule(this))
            .appComponent((application as App).appComponent)
            .build()
            .inject(this)
        // onAttach must come before openNextActivity, since the presenter calls back into this
        // view from inside it.
        splashPrsenter.onAttach(this)
        splashPrsenter.openNextActivity(intent)

    }


    /**
     * The splash activity is not finished here, so it stays on the back stack beneath the welcome
     * screen.
     */
    override fun openWelcomeActivity() {
        startActivity(Intent(this, WelcomeActivity::class.java))
    }

    override fun startNotificationActivity(tab_position: Int) {
        // Positions not listed below fall back to the bottom-navigation screen opened at that tab;
        // for example, 3 opens it on tab 3. Both 4 and 11 open the sentence game, and 10 opens the
        // word game.
        var intent: Intent = BottomNavigationActivityIntent(this, tab_position)

        when (tab_position) {

            1 -> intent = PremiumActivityIntent(this)
            2 -> intent = AppNotificationActivityIntent(this)
            4 -> intent = GameActivityIntent(this, "Sentence")
            // Position 5 opens a fixed web address through ACTION_VIEW, handled by whatever app
            // resolves it.
            5 -> intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
            10 -> intent = GameActivityIntent(this, "Word")
            11 -> intent = GameActivityIntent(this, "Sentence")
        }
        startActivity(intent)
    }

}
