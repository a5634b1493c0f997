/*
 * Picks one random row of a requested type from the offline SQLite word database and returns it as
 * an HkGame. A single static call opens the file, runs one query, copies the row, closes the
 * cursor and database, and returns the object or null.
 */
package com.norleto.namastehindi.database

import android.database.sqlite.SQLiteDatabase
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.model.vo.HkGame
import java.io.File

open class GameDataProvider {

    companion object {
        /**
         * Returns null both when no row has this type and when anything throws, so callers cannot
         * tell the two apart.
         */
        fun getDataFromOfflineDatabase(type: String): HkGame? {
            var hkGame: HkGame? = null
            try {
                val sqLiteDatabase = SQLiteDatabase.openDatabase(
                    prefsManager.installationDirectory + File.separator + "LearningGameData.sqlite",
                    null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                )
                if (sqLiteDatabase != null) {
                    // The type is bound through the ? placeholder. ORDER BY RANDOM() LIMIT 1 makes
                    // repeated calls with the same type able to return different rows.
                    val cursor = sqLiteDatabase.rawQuery(
                        "Select id,question,answer,type,description,transliteration,category,dateModified from nh_word_sentence_data" +
                                " where type =? ORDER BY RANDOM() LIMIT 1",
                        arrayOf(type)
                    )
                    if (cursor != null && cursor.count > 0) {
                        cursor.moveToFirst()
                        // Arguments follow the SELECT column order; index 6, category, is read as
                        // an Int, all others as strings.
                        hkGame = HkGame(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getInt(6),
                            cursor.getString(7)
                        )
                    }
                    cursor?.close()
                }
                // Only reached when nothing above threw, so a failure after opening skips this
                // close.
                if (sqLiteDatabase.isOpen) {
                    sqLiteDatabase.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hkGame
        }
    }

}
