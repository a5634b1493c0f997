/*
 * Shows notifications in a single fragment container that switches between a list and a detail
 * view. Both the toolbar Up button and the Back key use the same rule: from details they swap the
 * list back in, and from the list they leave the activity. Each onCreate also subscribes the
 * device to the "Notification" messaging topic.
 */
package com.norleto.namastehindi.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.firebase.messaging.FirebaseMessaging
import com.norleto.namastehindi.R
import com.norleto.namastehindi.fragments.NotificationDetailsFragment
import com.norleto.namastehindi.fragments.NotificationListFragment
import com.norleto.namastehindi.helpers.replaceFragment

class NotificationActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.notification_list)
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle("Notification")
        FirebaseMessaging.getInstance()
            .subscribeToTopic("Notification")
        toolbar.setNavigationOnClickListener( object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Up from details returns to the list rather than closing the screen. Only the
                // list view finishes the activity.
                if(supportFragmentManager.findFragmentById(R.id.notification_fragment) is NotificationDetailsFragment){
                    replaceFragment(this@NotificationActivity, NotificationListFragment(), R.id.notification_fragment)
                } else {
                    finish()
                }
            }
        })
        // The list is always the first fragment shown when the activity is created.
        replaceFragment(this@NotificationActivity, NotificationListFragment(), R.id.notification_fragment)
    }

    /**
     * Replaces the list with the details for the given id, which makes the Back and Up checks take
     * their details branch.
     */
    fun moveToDetailsFragment(id : String) {
        replaceFragment(this@NotificationActivity, NotificationDetailsFragment.newInstance(id), R.id.notification_fragment)
    }

    override fun onBackPressed() {
        // This mirrors the toolbar handler, so the hardware Back key and Up behave the same.
        if(supportFragmentManager.findFragmentById(R.id.notification_fragment) is NotificationDetailsFragment){
            replaceFragment(this@NotificationActivity, NotificationListFragment(), R.id.notification_fragment)
        } else {
            super.onBackPressed()
        }
    }
}
