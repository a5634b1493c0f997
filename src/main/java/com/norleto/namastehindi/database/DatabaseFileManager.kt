/*
 * Installs the app's offline content. extractDatabaseZipFile picks a directory with more than 50
 * MiB free, records it in preferences and creates the database there. It then copies three zips
 * out of the APK assets, unzips them in place and deletes them. Two background threads parse the
 * level and conversation JSON with Jackson, insert the data through DatabaseDoor and delete each
 * JSON. The chosen directory lives in a field that only checkAvailableSpace sets, so that method
 * must run before extraction.
 */
package com.norleto.namastehindi.database

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import com.fasterxml.jackson.databind.ObjectMapper
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.model.LessonData
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationData
import com.norleto.namastehindi.utilities.OfflineZipDecompress
import com.snappydb.SnappydbException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

open class DatabaseFileManager(private val context: Activity) {
    private var appFilesDirecotry = ""

    /**
     * Returns the install path, or "" when no candidate has more than requiredFreeSpace free.
     * Example: on KitKat or later, with a removable card showing 30 MiB free, 30 MiB is below 50
     * MiB, so the internal files directory is tried next; with 200 MiB free there, that path is
     * returned. Below KitKat only the internal directory is checked, even when a card is present.
     */
    private fun checkAvailableSpace(): String {
        var isEnoughSpace = false
        if (isExternalSDCardAvailable(context)) {
            val externalFileLocation = getExternalFileLocation(context)
            if (isBelowAPILevel(Build.VERSION_CODES.KITKAT)) {
                appFilesDirecotry = context.baseContext.filesDir.absolutePath
                isEnoughSpace =  getFreeSpace(appFilesDirecotry) > requiredFreeSpace
            }
            if (!isBelowAPILevel(Build.VERSION_CODES.KITKAT)) {
                appFilesDirecotry = externalFileLocation
                isEnoughSpace = getFreeSpace(appFilesDirecotry) > requiredFreeSpace

                if (!isEnoughSpace) {
                    appFilesDirecotry = context.baseContext.filesDir.absolutePath
                    isEnoughSpace = getFreeSpace(appFilesDirecotry) > requiredFreeSpace

                    if (!isEnoughSpace) {
                        appFilesDirecotry = ""
                    }
                }
            }
        } else {
            appFilesDirecotry = context.baseContext.filesDir.absolutePath
            isEnoughSpace = getFreeSpace(appFilesDirecotry) > requiredFreeSpace
            if (!isEnoughSpace) {
                appFilesDirecotry = ""
            }

        }

        return if (isEnoughSpace) {
            appFilesDirecotry
        } else ""


    }


    /**
     * Streams the named asset into the destination path, overwriting any existing file. An
     * IOException is logged and not rethrown, so the caller carries on to the unzip step.
     */
    private fun copyAssets(destinationFilePath: String, assestfileName: String) {
        val assetManager: AssetManager = context.assets

        try {
            assetManager.open(assestfileName).use { `in` ->
                FileOutputStream(destinationFilePath).use { out -> copyFile(`in`, out) }
            }
        } catch (e: IOException) {
            Log.e("tag", "Failed to copy asset file: $assestfileName", e)
        }
    }

    /**
     * Copies in 1 KiB chunks until read returns -1, writing only the bytes each read filled;
     * neither stream is closed here.
     */
    private fun copyFile(input: InputStream, out: OutputStream) {
        val buffer = ByteArray(1024)
        var read: Int
        while (input.read(buffer).also { read = it } != -1) {
            out.write(buffer, 0, read)
        }
    }

    /**
     * From KitKat on, returns the first non-null app-specific external directory whose path lacks
     * "emulated", else the external storage root. Earlier releases use the single external files
     * directory, or that same root when it is null.
     */
    @SuppressLint("NewApi")
    private fun getExternalFileLocation(context: Context): String {
        if (isBelowAPILevel(Build.VERSION_CODES.KITKAT)) {
            val baseFileDirectory: File? = context.getExternalFilesDir(null)
            return if (baseFileDirectory != null) {
                baseFileDirectory.absolutePath
            } else Environment.getExternalStorageDirectory().absolutePath
        }
        val fileDirectories: Array<File?> = context.getExternalFilesDirs(null)
        if (fileDirectories != null) {
            for (file in fileDirectories) {
                if (file != null) {
                    if (!file.absolutePath.toLowerCase().contains("emulated")) {
                        return file.absolutePath
                    }
                }
            }
        }
        return Environment.getExternalStorageDirectory().absolutePath
    }

    /**
     * Inserts each conversation entry and then each character one at a time. A parse failure
     * surfaces as an IOException before anything is inserted.
     */
    @Throws(IOException::class)
    private fun insertConversationDataToDataBase(json: String) {
        ObjectMapper().readValue(json, ConversationData::class.java).apply {
            for (data in this.conversationData){
                DatabaseDoor.getDatabaseInstance(context).insertConversationPracticeData(data);
            }
            for (data in this.characters){
                DatabaseDoor.getDatabaseInstance(context).insertConversationCharactersData(data);
            }
        }

    }

    /**
     * Each zip is copied out of the assets before it is unzipped, because the decompressor reads
     * from a file path. The two import threads run in parallel, and this method returns before
     * they finish; their failures are only printed. The learning game zip is unzipped but not
     * imported here.
     */
    fun extractAssestFolderZipsIntoAppDirc() {
        try {
            copyAssets(
                appFilesDirecotry + File.separator + conversationZip,
                conversationZip
            )
            OfflineZipDecompress(
                appFilesDirecotry + File.separator + conversationZip,
                appFilesDirecotry
            ).unzip()


            copyAssets(
                appFilesDirecotry + File.separator + learningGameDatabaseZip,
                learningGameDatabaseZip
            )
            OfflineZipDecompress(
                appFilesDirecotry + File.separator + learningGameDatabaseZip,
                appFilesDirecotry
            ).unzip()


            copyAssets(
                appFilesDirecotry + File.separator + levelsZip,
                levelsZip
            )
            OfflineZipDecompress(
                appFilesDirecotry + File.separator + levelsZip,
                appFilesDirecotry
            ).unzip()

            Thread(Runnable {
                try {
                    val jsonfile: String =
                        appFilesDirecotry + File.separator + fileInlevelsZip
                    val json = readDatabaseJsonFile(jsonfile)
                    insertLessonDataToDataBase(json)
                    File(jsonfile).delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }).start()

            Thread(Runnable {
                try {
                    val jsonfile: String =
                        appFilesDirecotry + File.separator + fileInconversationZip
                    val json = readDatabaseJsonFile(jsonfile)
                    insertConversationDataToDataBase(json)
                    File(jsonfile).delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }).start()
            // The threads read the extracted JSON files, not the zips, so the zips can be deleted
            // while the imports are still running.
            File(appFilesDirecotry + File.separator + learningGameDatabaseZip).delete()
            File(appFilesDirecotry + File.separator + conversationZip).delete()
            File(appFilesDirecotry + File.separator + levelsZip).delete()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(SnappydbException::class)
    fun extractDatabaseZipFile() {

        // This local shadows the field; checkAvailableSpace also writes the field, which
        // extractAssestFolderZipsIntoAppDirc reads later.
        val appFilesDirecotry = checkAvailableSpace();

        if (appFilesDirecotry.isNotEmpty()) {
            prefsManager.installationDirectory = this.appFilesDirecotry
            // The database is created in the chosen directory before any data is extracted or
            // inserted.
            DatabaseDoor.getDatabaseInstance(context).createDb(context, appFilesDirecotry);




            extractAssestFolderZipsIntoAppDirc()
        } else {
            // When no directory has room, the user is told, and nothing is copied or created.
            Toast.makeText(context, "Not enough space", Toast.LENGTH_LONG).show()
            return;
        }


    }


    /**
     * Inserts levels, lessons and screens in that order, each as a whole list.
     */
    @Throws(IOException::class)
    fun insertLessonDataToDataBase(json: String?) {
        ObjectMapper().readValue(json, LessonData::class.java).apply {
            DatabaseDoor.getDatabaseInstance(context).insertLevelData(this.levels);
            DatabaseDoor.getDatabaseInstance(context).insertLessonData(this.lessons);
            DatabaseDoor.getDatabaseInstance(context).insertScreenData(this.screens);
        }

    }


    fun isBelowAPILevel(apiLevel: Int): Boolean {
        return Build.VERSION.SDK_INT < apiLevel
    }


    /**
     * Sizes the buffer from available(), decodes the bytes as UTF-8 and then deletes the file, so
     * each JSON can be read only once.
     */
    @Throws(IOException::class)
    fun readDatabaseJsonFile(path: String): String {
        val file = File(path)
        val buffer = FileInputStream(file).use { stream ->
            val size: Int = stream.available()
            ByteArray(size).also { stream.read(it) }
        }
        val json = String(buffer, charset = Charset.forName("UTF-8"))
        file.delete()
        return json
    }

    companion object {


        private var levelsZip = "Levels.zip";
        private var fileInlevelsZip = "Levels.json";

        private var conversationZip = "conversation_practice.zip";
        private var fileInconversationZip = "conversation_practice.json";


        private var learningGameDatabaseZip = "LearningGameData.sqlite.zip";
        /**
         * 50 × 1024 × 1024 = 52,428,800 bytes; a directory qualifies only with strictly more free
         * space than this.
         */
        private var requiredFreeSpace: Long = 50 * 1024 * 1024

        /**
         * For a path that doesn't exist, File.freeSpace returns 0, so such a path never qualifies.
         */
        fun getFreeSpace(path: String): Long {
            val dir = File(path)
            return dir.freeSpace
        }


        /**
         * Below KitKat, this is true whenever external storage is mounted. From KitKat on, it also
         * needs an app-specific external directory whose path lacks "emulated". Any exception
         * yields false.
         */
        fun isExternalSDCardAvailable(context: Context): Boolean {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    return Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED, true)
                } else {
                    if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED, true)
                    ) {
                        val fileDirectories: Array<File?> = context.getExternalFilesDirs(null)
                        if (fileDirectories != null && fileDirectories.size > 0) {
                            for (file in fileDirectories) {
                                if (file != null) {
                                    if (!file.absolutePath.toLowerCase().contains("emulated")) {
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }
            return false
        }
    }
}
