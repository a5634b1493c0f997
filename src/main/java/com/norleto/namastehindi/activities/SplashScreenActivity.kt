/*
 * Shows a splash screen and then sends the user either to the target of an incoming notification
 * or to the welcome screen. If the app version is newer than the stored appCodeVersion, a
 * background thread extracts the bundled database. The routing runs on a separate 500 ms timer
 * that does not wait for that thread. Notification extras are copied into a string map. The type
 * comes from the "message" JSON, which is also stored, or else from "notification_type", and that
 * type picks the activity to start.
 */
package com.norleto.namastehindi.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.database.DatabaseFileManager
import com.norleto.namastehindi.helpers.AppNotificationActivityIntent
import com.norleto.namastehindi.helpers.BottomNavigationActivityIntent
import com.norleto.namastehindi.helpers.GameActivityIntent
import com.norleto.namastehindi.helpers.PremiumActivityIntent
import com.norleto.namastehindi.model.vo.NotificationData
import com.norleto.namastehindi.utilities.Utils

class SplashScreenActivity : AppCompatActivity() {
    private val SPLASH_TIME_OUT = 500L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // For example, a stored version of 3 with an app version of 4 triggers extraction. The
        // stored value is updated only after the extraction succeeds, so a failed extraction is
        // tried again on the next launch.
        if(prefsManager.appCodeVersion<Utils.getAppVersion(this))
        {
            Thread(Runnable {

                try {

                    val databaseFileManager: DatabaseFileManager =
                        DatabaseFileManager(this@SplashScreenActivity)
                    databaseFileManager.extractDatabaseZipFile()

                    prefsManager.appCodeVersion = Utils.getAppVersion(this@SplashScreenActivity)

                } catch (e: Exception ) {
                    e.printStackTrace()
                }
            }).start()


        }




        /* After a short delay, open the notification's target screen
         * or the welcome screen, and close this splash screen. */

        Handler().postDelayed(object : Runnable {
            override fun run() {

                var map = HashMap<String, String>()


                // Routing runs only when the extras contain "notification_type" or "message"; any
                // other launch goes to WelcomeActivity.
                if (getIntent().getExtras() != null && (
                            getIntent().getExtras().keySet().contains("notification_type") ||
                                    getIntent().getExtras().keySet().contains("message")
                            )
                ) {

                    var destinationActionType : Int
                    for (key in getIntent().getExtras().keySet()) {
                        val value = getIntent().getExtras().get(key)
                        // Every extra is turned into a string, and an extra with a null value
                        // throws here.
                        map.put(key, value!!.toString())
                    }
                    // "message" takes priority. Only without it is "notification_type" parsed as a
                    // decimal integer, which throws if the value is missing or not a number.
                    if(map["message"]== null) {
                        destinationActionType = Integer.parseInt(map["notification_type"])
                    } else{
                        var notificationdata = Gson().fromJson(map["message"], NotificationData::class.java)
                        destinationActionType = notificationdata.notification_type!!
                        val myPrefs = DatabaseDoor.getDatabaseInstance(this@SplashScreenActivity)
                        // Only notifications that carry a "message" payload are saved to the
                        // database.
                        myPrefs.insertNotification(notificationdata)

                    }

                    // Unlisted types, such as 3, keep this default, which passes the type on to
                    // the bottom-navigation screen.
                    var intent = BottomNavigationActivityIntent(this@SplashScreenActivity,destinationActionType)
                    when(destinationActionType){
                        1 -> intent = PremiumActivityIntent(this@SplashScreenActivity)
                        2 -> intent = AppNotificationActivityIntent(this@SplashScreenActivity)
                        // Types 4 and 11 both open the sentence game, while type 10 opens the word
                        // game.
                        4 -> intent = GameActivityIntent(this@SplashScreenActivity,"Sentence")
                        5 -> intent = (Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")))
                        10 -> intent = GameActivityIntent(this@SplashScreenActivity, "Word")
                        11 -> intent = GameActivityIntent(this@SplashScreenActivity, "Sentence")
                    }
                    startActivity(intent)
                    // Finishing here keeps the splash screen off the back stack on both paths.
                    finish()



                } else {

                    val i = Intent(this@SplashScreenActivity, WelcomeActivity::class.java)
                    startActivity(i)
                    finish()

                }

            }
        }, SPLASH_TIME_OUT)
    }
}
