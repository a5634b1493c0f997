/*
 * Shows the profile screen with the stored email on a button and a Logout menu item. The options
 * menu decides what is visible from one stored value. When the email equals "Guest", Logout is
 * hidden and the login container is shown; otherwise the opposite. Logging out signs out the
 * LoginFragment and resets the stored email and premium flag. It then rebuilds the menu, so the
 * same visibility rule runs again and the screen switches to its guest state.
 */
package com.norleto.namastehindi.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.fragments.LoginFragment

class ProfileSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.fragment_profile_setting)
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle("Profile Settings")
        val prefs = DatabaseDoor.getDatabaseInstance(this)
        val userNameView = findViewById<Button>(R.id.user_name)
        // The stored email is shown as is, so a guest shows the literal text "Guest".
        userNameView.text = prefs.email
        toolbar.setNavigationOnClickListener( object: View.OnClickListener {
            override fun onClick(v: View?) {
                finish()

            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.login_screen_menu, menu)

        // The visibility is set here rather than in onCreate, so invalidateOptionsMenu after
        // logout also refreshes the login container.
        val myPrefs =
            DatabaseDoor.getDatabaseInstance(this@ProfileSettingActivity)
        // The check is an exact, case-sensitive match on "Guest"; any other value, including an
        // empty one, counts as signed in.
        if (myPrefs.email.equals("Guest")) {
            menu?.findItem(R.id.logout)?.setVisible(false)
            this.findViewById<LinearLayout>(R.id.login_fragment_container).visibility =View.VISIBLE
        } else {
            menu?.findItem(R.id.logout)?.setVisible(true)
            this.findViewById<LinearLayout>(R.id.login_fragment_container).visibility =View.GONE
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.getItemId()) {
            R.id.logout -> {
                // Sign out and fall back to the guest account.

                val fragment = this.supportFragmentManager.findFragmentById(R.id.login_fragment)
                (fragment as LoginFragment).signOut()
                val myPrefs =
                    DatabaseDoor.getDatabaseInstance(this@ProfileSettingActivity)
                // Setting the email to "Guest" is what makes the next onCreateOptionsMenu hide
                // Logout and show the login container.
                myPrefs.setEmail("Guest")
                myPrefs.setLessonPremiumStatus(false)
                val userNameView = findViewById<Button>(R.id.user_name)
                userNameView.text = myPrefs.email

                // This triggers onCreateOptionsMenu again, which applies the guest layout.
                invalidateOptionsMenu()
                true
            }

            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }
}
