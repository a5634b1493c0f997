/*
 * Contract for copying lesson archives into a directory and unzipping them there.
 */
package com.norleto.namastehindi.data;

public interface FileManagerHelper {
    void copyLessonFileFromAsssets(String appInstallationDirectory);

    void unzipLessonFile(String appInstallationDirectory);
}
