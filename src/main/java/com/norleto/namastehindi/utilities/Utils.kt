/*
 * A companion-object toolkit shared across the app. It builds and schedules one-shot background
 * jobs through FirebaseJobDispatcher, reads device and package details, and looks up lessons and
 * screens through DatabaseDoor. It also resolves drawable IDs by name, tests text for non-ASCII
 * characters, checks connectivity, and shows login, premium and speech-engine dialogs. The job
 * helpers split building from scheduling: createJob and createPremiumJob only describe a job,
 * while scheduleJob and schedulePremiumJob make a fresh dispatcher, build the job and submit it.
 * The two unlock counts are public mutable state that any caller may read or change.
 */
package com.norleto.namastehindi.utilities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.firebase.jobdispatcher.Constraint
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.Job
import com.firebase.jobdispatcher.Lifetime
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.helpers.PremiumActivityIntent
import com.norleto.namastehindi.helpers.ProfileSettingsActivityIntent
import com.norleto.namastehindi.model.vo.DeviceInfo
import com.norleto.namastehindi.model.vo.pojo.ScreenDetails
import com.norleto.namastehindi.services.PremiumJobService
import com.norleto.namastehindi.services.ScheduledJobService
import com.snappydb.SnappydbException

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

class Utils {
    companion object {
        /**
         * Both unlock counts live on the companion, so a change made anywhere is seen by every
         * later reader in the process, and nothing in this class resets them.
         */
        var UNLOCKED_LESSON_NUMBERS = 5;
        var UNLOCKED_CONVERSATION_NUMBERS = 5;


        /**
         * Stops every job scheduled through the Play driver, then also cancels the lesson-history
         * sync by its tag.
         */
        fun cancelJob(context: Context) {
            var dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
            dispatcher.cancelAll()
            dispatcher.cancel("SyncLessonHistory");
        }


        /**
         * Builds but does not schedule the lesson-history sync job. It runs once, 30 to 60 seconds
         * after scheduling, only with a network and while charging, and failures are retried
         * linearly. Lifetime FOREVER keeps it across device reboots. Because replaceCurrent is
         * false, scheduling again while a job with this tag is pending keeps the pending one.
         */
        fun createJob(dispatcher: FirebaseJobDispatcher): Job {
            return dispatcher.newJobBuilder()
                .setLifetime(Lifetime.FOREVER)
                .setService(ScheduledJobService::class.java) // the JobService that will be called
                .setTag("SyncLessonHistory") // uniquely identifies the job
                .setReplaceCurrent(false)
                .setRecurring(false)
                .setTrigger(Trigger.executionWindow(30, 60))
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(Constraint.ON_ANY_NETWORK, Constraint.DEVICE_CHARGING) // only run on a network while charging
                .build()
        }

        /**
         * Uses the same settings as createJob but a different tag and service, so the two jobs are
         * scheduled and replaced independently of each other.
         */
        fun createPremiumJob(dispatcher: FirebaseJobDispatcher): Job {
            return dispatcher.newJobBuilder()
                .setLifetime(Lifetime.FOREVER)
                .setService(PremiumJobService::class.java) // the JobService that will be called
                .setTag("PremiumJobService") // uniquely identifies the job
                .setReplaceCurrent(false)
                .setRecurring(false)
                .setTrigger(Trigger.executionWindow(30, 60))
                .setConstraints(Constraint.ON_ANY_NETWORK, Constraint.DEVICE_CHARGING) // only run on a network while charging
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .build()
        }

        /**
         * Get App Version
         *
         * @param context current context
         * @return returns the app version code
         */
        fun getAppVersion(context: Context): Int {
            // Reads the versionCode of this app's own package. A NameNotFoundException is wrapped
            // in an unchecked RuntimeException that reaches the caller, including getDeviceInfo.
            try {
                val packageInfo = context.packageManager
                    .getPackageInfo(context.packageName, 0)
                Log.v("norleto", "new version code - " + packageInfo.versionCode)
                return packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException("Could not get package name: $e")
            }

        }

        fun getDateFormat(): SimpleDateFormat {
            // A 24-hour clock and two-digit seconds, so times of one day sort as text; history keys
            // are made from it and LessonScoreHistory parses it back with the same pattern. A new
            // instance is returned on each call because SimpleDateFormat is not thread-safe.
            return SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US)
        }

        /**
         * Check Device Info, on which app is installed
         *
         * @param context - current context
         * @return returns Device ID, App Version, Device Name and OS Version
         */
        fun getDeviceInfo(context: Context): DeviceInfo {
            // Collects the model name, the version code as text, ANDROID_ID and the OS release
            // string. If getAppVersion throws, no DeviceInfo is returned.
            val deviceInfo = DeviceInfo()
            deviceInfo.deviceName = Build.MODEL
            deviceInfo.appVersion = getAppVersion(context).toString()
            deviceInfo.deviceId =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            deviceInfo.osVersion = Build.VERSION.RELEASE
            return deviceInfo
        }

        @Throws(SnappydbException::class)
        fun getNumberOfLessons(context: Context): Int {
            // Loads the whole lesson list only to count it. A database failure surfaces as
            // SnappydbException, as declared for Java callers.
            val databaseInstance = DatabaseDoor.getDatabaseInstance(context)
            return databaseInstance.allLessonList.size
        }

        fun getResId(resName: String, c: Context): Int {
            try {
                // getIdentifier returns 0 rather than -1 when no drawable has that name, so
                // callers can see either value for a missing resource; -1 comes only from an
                // exception.
                return c.resources.getIdentifier(resName, "drawable", c.packageName)
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }

        }

        fun getResId(resName: String, c: Class<R.drawable>): Int {
            try {
                // Reads the static int field named resName by reflection; for a static field the
                // object passed to getInt is ignored. A missing name or an access failure returns
                // -1.
                val idField = c.getDeclaredField(resName)
                return idField.getInt(idField)
            } catch (e: Exception) {
                e.printStackTrace()
                return -1
            }

        }

        fun getScreenDetails(context: Context, screenId: String): ScreenDetails {
            // Returns the detail of the screen entity stored under screenId; the result for an
            // unknown id depends on getScreenFromId.
            val databaseInstance = DatabaseDoor.getDatabaseInstance(context)
            val screenEntities = databaseInstance.getScreenFromId(screenId)
            return screenEntities.detail
        }

        /*
         Checks whether provided string 'word' is hindi string or not
         Returns false if it is pure ASCII, else true
     */
        fun isHindi(word: String): Boolean {
            try {
                // The pattern is compiled on every call, and matches() requires the whole word to
                // be ASCII. For example, "namaste" gives false, while a single Devanagari letter
                // or an accented Latin letter gives true. An empty string fails the + quantifier
                // and also returns true.
                val p = Pattern.compile("[\\p{ASCII}]+");
                val m = p.matcher(word);
                if (m.matches()) {
                    return false;
                }
            } catch (e: Exception) {

            }
            return true;
        }

        /**
         * Check network connectivity
         *
         * @param context current context
         * @return network connectivity status
         */
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network, such as in airplane
            // mode, and that case returns false.
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }

        fun scheduleJob(context: Context) {
            // Create a new dispatcher using the Google Play driver.

            val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context));
            // mustSchedule throws if the driver rejects the job instead of returning a result
            // code, so failures reach the caller.
            val myJob = createJob(dispatcher);
            dispatcher.mustSchedule(myJob)
        }

        fun schedulePremiumJob(context: Context) {
            // Create a new dispatcher using the Google Play driver.

            val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context));
            // As in scheduleJob, a rejected premium job throws to the caller.
            val myJob = createPremiumJob(dispatcher);
            dispatcher.mustSchedule(myJob)
        }

        fun showLoginDialog(context: Context) {
            // The button listeners capture context, so it must be an Activity context that can
            // both host a dialog and start the profile screen; tapping a button also dismisses the
            // dialog.
            val alertDialog = AlertDialog.Builder(context).create()
            alertDialog.setTitle("Login")
            alertDialog.setMessage("You need to Login.")

            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "Login"
            ) { dialog, which -> context.startActivity(ProfileSettingsActivityIntent(context)) }
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, "Cancel"
            ) { dialog, which -> alertDialog.dismiss() }
            alertDialog.show()
        }

        fun showPremiumDialog(context: Context) {
            // Mirrors showLoginDialog, except that Buy opens the premium screen.
            val alertDialog = AlertDialog.Builder(context).create()
            alertDialog.setTitle("Buy Premium")
            alertDialog.setMessage("You are not a premium user")

            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "Buy"
            ) { dialog, which -> context.startActivity(PremiumActivityIntent(context)) }
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, "Not Now"
            ) { dialog, which -> alertDialog.dismiss() }
            alertDialog.show()
        }

        fun ttsconfirm(context: Context, title: String, message: String) {
            // Any failure while building or showing the dialog, such as a context that cannot host
            // a window, is swallowed, so the user may see nothing.
            try {
                val builder = android.app.AlertDialog.Builder(context)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, which ->
                    try {
                        val intent = Intent()
                        // ACTION_INSTALL_TTS_DATA asks the installed speech engine to fetch its
                        // voice data. If no activity handles the intent, the exception is
                        // swallowed.
                        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                    }
                })

                builder.setNegativeButton("No", DialogInterface.OnClickListener { dialog, which ->
                    Toast.makeText(
                        context,
                        "You will need speech engine for pronounciation",
                        Toast.LENGTH_LONG
                    ).show()
                })
                builder.show()
            } catch (e: Exception) {
            }

        }

        /**
         * Builds a job under the sync tag with replaceCurrent true, so scheduling it replaces any
         * pending "SyncLessonHistory" job. It sets no lifetime, recurrence, retry strategy or
         * constraints, so the library defaults apply instead of the settings in createJob.
         */
        fun updateJob(dispatcher: FirebaseJobDispatcher): Job {
            return dispatcher.newJobBuilder()
                .setReplaceCurrent(true)
                .setService(ScheduledJobService::class.java) // the JobService that will be called
                .setTag("SyncLessonHistory") // uniquely identifies the job
                .setTrigger(Trigger.executionWindow(30, 60))
                .build()
        }

    }
}
