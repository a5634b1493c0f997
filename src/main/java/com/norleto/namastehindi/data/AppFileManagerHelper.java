/*
 * File helper whose copy and unzip methods both return without doing anything.
 */
package com.norleto.namastehindi.data;

public class AppFileManagerHelper implements FileManagerHelper {
    @Override
    public void copyLessonFileFromAsssets(String path) {

    }

    @Override
    public void unzipLessonFile(String path) {

    }

}
