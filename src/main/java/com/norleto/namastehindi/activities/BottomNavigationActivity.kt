/*
 * Hosts the app's four main sections behind a bottom navigation bar and swaps the fragment in the
 * content container whenever a tab is selected. onCreate sets up the full-screen toolbar layout,
 * subscribes to a messaging topic chosen by the stored premium flag, and picks the starting tab
 * from the launching intent. Setting selectedItemId fires the same listener a tap does, so that
 * listener is the only place fragments get loaded. Back opens an exit dialog instead of leaving,
 * and toolbar menu items open the settings and notification screens.
 */
package com.norleto.namastehindi.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.fragments.ConversationChooseFragment
import com.norleto.namastehindi.fragments.GameChooseFragment
import com.norleto.namastehindi.fragments.LearnFragment
import com.norleto.namastehindi.fragments.ProfileFragment
import com.norleto.namastehindi.helpers.AppNotificationActivityIntent
import com.norleto.namastehindi.helpers.AppSettingsActivityIntent
import com.norleto.namastehindi.helpers.replaceFragmentWihAnim
import com.norleto.namastehindi.utilities.BottomNavigationViewHelper

/*
 * Intent extra key holding the starting tab number for BottomNavigationActivity.
 */
const val INTENT_TAB_ID = "CURRENT_TAB"

class BottomNavigationActivity : BaseActivity() {

    /**
     * Exit dialog built by showExitDialog; kept as a field so the key callback and the delayed
     * runnable can dismiss it.
     */
    var customAlertDialog: AlertDialog? = null
    /**
     * Schedules runnable; a new Handler replaces this one on each back press.
     */
    var exitDialogHandler: Handler? = null
    private var doubleBackToExitPressedOnce = false
    /**
     * Each branch passes a new fragment instance and the R.id.content container to
     * replaceFragmentWihAnim, then returns true so the bar highlights that item.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_home -> {
                replaceFragmentWihAnim(
                    this,
                    fragment = LearnFragment.newInstance("", ""), R.id.content
                )
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_conversation -> {
                replaceFragmentWihAnim(
                    this,
                    fragment = ConversationChooseFragment(),  R.id.content
                )
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_game -> {
                replaceFragmentWihAnim(
                    this,
                    fragment = GameChooseFragment.newInstance("", ""),  R.id.content
                )
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_profile -> {
                replaceFragmentWihAnim(
                    this,
                    fragment = ProfileFragment.newInstance("", ""),  R.id.content
                )
                return@OnNavigationItemSelectedListener true
            }
        }
        // Returning false for any unlisted item id leaves the current selection unchanged.
        false
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Hide status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_bottom_navigation)

        val toolbarCustom: Toolbar = findViewById(R.id.toolbar_custom)

        setSupportActionBar(toolbarCustom)

        supportActionBar?.setDisplayShowTitleEnabled(false)


        val navigation: BottomNavigationView = findViewById(R.id.navigation)

        BottomNavigationViewHelper.disableShiftMode(navigation)
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        val databaseDoor = DatabaseDoor.getDatabaseInstance(this)

        // Subscribes to exactly one of two messaging topics, picked by the stored premium flag,
        // each time the activity is created, and leaves the other.
        if (databaseDoor.lessonPremiumStatus){
            FirebaseMessaging.getInstance().subscribeToTopic("premium")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("non-premium")
        }else{
            FirebaseMessaging.getInstance().subscribeToTopic("non-premium")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("premium")
        }

        // A missing extra defaults to 1, the home tab. Values 1 to 4 map to home, conversation,
        // game and profile. For example, 3 selects navigation_game, which fires the listener and
        // loads GameChooseFragment. Any other value selects nothing from code.
        val currentTabId = intent.getIntExtra(INTENT_TAB_ID, 1)

        when (currentTabId) {

            1 -> {
                navigation.selectedItemId = R.id.navigation_home
            }
            2 ->{
                navigation.selectedItemId = R.id.navigation_conversation
            }
             3 -> {
                 navigation.selectedItemId = R.id.navigation_game
            }
            4 -> {
                navigation.selectedItemId = R.id.navigation_profile
            }


        }

    }


    /**
     * Key listener for the exit dialog. A back key finishes the activity and dismisses the dialog.
     * Every key is reported as consumed, so other keys do nothing while the dialog is shown.
     */
    private fun callback(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            customAlertDialog?.dismiss()
        }
        return true
    }

    private fun showExitDialog() {
        val inflater: LayoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val exitDialogView: View = inflater.inflate(R.layout.double_click_dialog, null)

        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setView(exitDialogView)
        customAlertDialog = builder.create()

        // Copies the dialog window's current attributes and widens them to full screen width with
        // content height; they are assigned back after show().
        val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(customAlertDialog!!.window!!.attributes)


        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        if (customAlertDialog != null) {
            customAlertDialog!!.show()
        }
        customAlertDialog!!.window!!.attributes = layoutParams

        if (customAlertDialog != null) {
            customAlertDialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                callback(
                    keyCode,
                    event
                )
            })
        }
        if (customAlertDialog != null) {

            customAlertDialog!!.show()
        }
        // Dismisses the dialog through runnable 7000 ms after it appears.
        exitDialogHandler = Handler()
        exitDialogHandler?.postDelayed(runnable, 7000)
    }



    override fun onBackPressed() {

        showExitDialog()

    }

    /**
     * Auto-dismisses the exit dialog and clears doubleBackToExitPressedOnce; any exception from
     * dismiss is swallowed so the delayed post cannot crash the activity.
     */
    internal var runnable: Runnable = Runnable {
        try {
            customAlertDialog?.dismiss()
        } catch (ignored: java.lang.Exception) {
        }
        doubleBackToExitPressedOnce = false
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main_screen_menu, menu)
        return true
    }

    /**
     * Builds an intent only for the settings and notification items. When one is built, it is
     * started and the event is reported as handled; otherwise the superclass handles the item.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        var intent: Intent? = null
        when (item?.itemId) {
            R.id.settings -> intent = AppSettingsActivityIntent(this)
            R.id.notification -> intent = AppNotificationActivityIntent(this)
        }

        if (intent != null) {
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
