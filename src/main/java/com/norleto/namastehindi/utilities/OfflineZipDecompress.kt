/*
 * Extracts a zip archive into a target directory. unzip walks the entries in order, creating
 * directories and streaming each file through a 10 KB buffer. Every entry path goes through
 * _entryFile, which canonicalizes it and rejects any path that would land outside the destination.
 * Any exception stops extraction and makes unzip return false, leaving entries already written in
 * place.
 */
package com.norleto.namastehindi.utilities

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

open class OfflineZipDecompress(zipFile: String, location: String) {

    private var _zipFile: String
    private var _location: String

    init {
        _zipFile = zipFile
        _location = location
    }

    private fun _entryFile(name: String): File {
        val basePath = File(_location + "/").canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val f = File(_location + "/" + name)
        val path = f.canonicalPath
        // With location /data/x, entry "../y" canonicalizes to /data/y, which neither equals
        // /data/x nor starts with /data/x/, so it throws. The trailing separator keeps a sibling
        // such as /data/xy from passing the prefix test.
        if (path != basePath && !path.startsWith(prefix)) {
            throw IOException("Zip entry is outside the target directory: " + name)
        }
        return f
    }

    private fun _dirChecker(dir: String) {
        val f = _entryFile(dir)

        // The result of mkdirs is ignored; if creation fails, the error surfaces later when a file
        // inside the directory cannot be opened.
        if (!f.isDirectory) {
            f.mkdirs()
        }
    }

    fun unzip(): Boolean? {
        var operationState: Boolean? = true
        try {

            val fin = FileInputStream(_zipFile)
            ZipInputStream(fin).use { zin ->
                var ze: ZipEntry? = null

                while (true) {
                    ze = zin.nextEntry
                    if (ze==null) break

                    // A file entry's parent directory is made when the archive lists no directory
                    // entry before the files inside it.
                    if (ze.isDirectory) {
                        _dirChecker(ze.name)
                    } else {
                        _entryFile(ze.name).parentFile?.mkdirs()
                        FileOutputStream(_entryFile(ze.name)).use { fout ->
                            val bufferSize = 1024 * 10
                            val buffer = ByteArray(bufferSize)
                            var totalRead: Int = 0
                            while (totalRead != -1) {
                                totalRead = zin.read(buffer)
                                if (totalRead == -1) break
                                fout.write(buffer, 0, totalRead);
                            }

                            zin.closeEntry()
                        }
                    }

                }
            }


        } catch (e: Exception) {
            // This also catches the IOException raised for an entry outside the target, so such an
            // archive yields false.
            operationState = false//Exception occured while unzipping
        }

//Returns true when the zip was extracted, false when an exception occurred
        return operationState
    }
}
