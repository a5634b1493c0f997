/*
 * First screen after the splash. On the very first launch (PrefManager.isAppLaunchFirstTime) it
 * shows a welcome title and a "Get started" button that leads to the login screen; the flag is
 * cleared when the user leaves for login, so every later launch is a returning one and goes
 * straight to the main screen without showing this layout.
 */
package com.norleto.namastehindi.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.prefsManager

class WelcomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A returning user skips the welcome screen and login.
        if (!prefsManager.isAppLaunchFirstTime) {
            startActivity(Intent(this@WelcomeActivity, BottomNavigationActivity::class.java))
            finish()
            return
        }

        setContentView(R.layout.activity_welcome)
        findViewById<Button>(R.id.get_started).setOnClickListener {
            prefsManager.isAppLaunchFirstTime = false
            startActivity(Intent(this@WelcomeActivity, LoginAcitvity::class.java))
            // Finishing keeps the welcome screen off the back stack.
            finish()
        }
    }
}
