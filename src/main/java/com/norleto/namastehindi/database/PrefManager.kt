/*
 * Wraps one private SharedPreferences file in typed properties. Each getter reads a single key
 * with a fixed default, and each setter writes it back with apply(). The private constants tie
 * each property to its stored key name.
 */
package com.norleto.namastehindi.database

import android.content.Context
import android.content.SharedPreferences
import com.norleto.namastehindi.di.ApplicationContext
import javax.inject.Inject

open class PrefManager @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Keeps the file private to this app.
     */
    var PRIVATE_MODE = Context.MODE_PRIVATE
    val PREFS_FILENAME = "com.norleto.learn.hindi.prefs"

    /**
     * These strings are the key names stored on the device, so changing one leaves values saved
     * under the old name unreachable.
     */
    private val IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch"
    private val INSTALLATION_DIRECTORY = "InstalltionDirectory"
    private val DATABASE_LOAD_SUCCESS = "databaseLoadSuccess"

    private val CONVERSATION_SOUND_STATUS = "CONVERSATION_SOUND_STATUS"
    private val APP_CODE_VERSION = "APP_CODE_VERSION"
    private val GAME_SOUND_STATUS = "GAME_SOUND_STATUS"
    private val LAST_LESSON_PLAYED = "LAST_LESSON_PLAYED"

    /**
     * Every instance opens the same named file, so all of them read and write shared values.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, PRIVATE_MODE)

    /**
     * Reads true until something stores false, so a fresh install counts as a first launch.
     */
    var isAppLaunchFirstTime: Boolean
        get() = prefs.getBoolean(IS_FIRST_TIME_LAUNCH, true)
        set(value) {
            // apply() updates memory at once and writes to disk in the background, so a following
            // get already sees the value.
            prefs.edit().putBoolean(IS_FIRST_TIME_LAUNCH, value).apply()
        }

    var installationDirectory: String
        get() = prefs.getString(INSTALLATION_DIRECTORY, "")
        set(value) {
            prefs.edit().putString(INSTALLATION_DIRECTORY, value).apply()
        }

    var appCodeVersion: Int
        get() = prefs.getInt(APP_CODE_VERSION, 4)
        set(value) {
            prefs.edit().putInt(APP_CODE_VERSION, value).apply()
        }

    var lastPlayedLesson: Int
        get() = prefs.getInt(LAST_LESSON_PLAYED, 0)
        set(value) {
            prefs.edit().putInt(LAST_LESSON_PLAYED, value).apply()
        }

    /**
     * Stored under CONVERSATION_SOUND_STATUS rather than a key named after the property; sound is
     * on until set false.
     */
    var appSoundStatus: Boolean
        get() = prefs.getBoolean(CONVERSATION_SOUND_STATUS, true)
        set(value) {
            prefs.edit().putBoolean(CONVERSATION_SOUND_STATUS, value).apply()
        }

    var gameSoundStatus: Boolean
        get() = prefs.getBoolean(GAME_SOUND_STATUS, true)
        set(value) {
            prefs.edit().putBoolean(GAME_SOUND_STATUS, value).apply()
        }
}
