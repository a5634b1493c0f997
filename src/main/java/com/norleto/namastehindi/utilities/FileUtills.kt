/*
 * Moves bundled data onto the device. copyAssets streams an asset to a destination path via
 * copyFile, and getDirectoryLocationForCopy uses isEnoughSpace to pick where such a copy should
 * go. readDatabaseJsonFile reads a JSON file back as UTF-8 text and then deletes it. Storage
 * selection prefers app-specific external storage with enough free space, then a secondary
 * external volume, and finally internal files storage.
 */
package com.norleto.namastehindi.utilities

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

class FileUtills {
    companion object {
        /**
         * An IOException from opening or copying is logged and swallowed, so the caller gets no
         * failure signal and a partly written destination file may remain.
         */
        fun copyAssets(context: Context, destinationFilePath: String, assestfileName: String) {
            val assetManager = context.assets
            try {

                assetManager.open(assestfileName).use { inputStream ->
                    FileOutputStream(destinationFilePath).use { out -> copyFile(inputStream, out) }
                }
            } catch (e: IOException) {
                Log.e("tag", "Failed to copy asset file: " + assestfileName, e)
            }

        }

        @Throws(IOException::class)
        fun copyFile(input: InputStream?, out: OutputStream) {
            // Copies in 1 KB chunks until read returns -1; a null input throws on the !! instead
            // of copying nothing.
            val buffer = ByteArray(1024)
            var read: Int
            while (input!!.read(buffer).also { read = it } != -1) {
                out.write(buffer, 0, read)
            }
        }

        fun getDirectoryLocationForCopy(context: Context): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val dirs = context.getExternalFilesDirs(null)
                val state = Environment.getExternalStorageState()
                val filesDir = context.filesDir
                val fileLocation = if (state == Environment.MEDIA_MOUNTED) {

                    // dirs[0] is the primary external volume; with 30 MB free it fails the space
                    // check, and the second volume is tried only if one exists.
                    if (isEnoughSpace(dirs[0].freeSpace)) {
                        dirs[0].absolutePath
                    } else {
                        if (dirs.size > 1 && dirs[1] != null && isEnoughSpace(dirs[1].freeSpace)) { //Second external storage has enough space
                            dirs[1].absolutePath
                        } else {
                            //Not enough external space, so use internal storage
                            filesDir.absolutePath
                        }
                    }
                } else {
                    filesDir.absolutePath
                }
                return fileLocation

            } else {
                // Before KitKat, only the single external files directory is weighed against
                // internal storage.
                val state = Environment.getExternalStorageState()
                val dir = context.filesDir
                val dir2 = context.getExternalFilesDir(null)
                return if (state == Environment.MEDIA_MOUNTED) {
                    if (isEnoughSpace(dir2!!.freeSpace)) dir2.absolutePath else dir.absolutePath
                } else {
                    dir.absolutePath
                }
            }
        }

        fun isEnoughSpace(size: Long): Boolean {
            // Free bytes become whole megabytes by integer division, so 50.9 MB rounds down to 50
            // and fails; 51 MB is the smallest amount that passes.
            val mb = 1024 * 1024
            val spaceRequired = 50
            val freeSpace = size / mb
            return freeSpace > spaceRequired
        }

        /*
        Read database Json file and delete it
         */
        @Throws(IOException::class)
        fun readDatabaseJsonFile(path: String): String {
            //Read the Json file
            val file = File(path)
            // The buffer is sized from available() on the freshly opened stream and filled by one
            // read call. The bytes are decoded before the file is deleted, and the result of
            // delete is ignored.
            val bytes = FileInputStream(file).use { buf ->
                ByteArray(buf.available()).also { buf.read(it) }
            }

            val json = String(bytes, Charset.forName("UTF-8"))
            //Delete the file
            file.delete()
            return json
        }

    }
}
