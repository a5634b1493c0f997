/*
 * Single data entry point that forwards login to the API helper and version and user-id calls to
 * the preference helper, while doing the lesson-file install itself. insertAppData drives the
 * install: it picks a directory, stores it in the shared static
 * AppConstants.APP_INSTALLATION_DIRECTORY, copies three zip archives from assets into it, unzips
 * them in place and then reads two JSON files from that directory. The database helper is held,
 * but no method here calls it.
 */
package com.norleto.namastehindi.data;

import android.content.Context;

import com.norleto.namastehindi.di.ApplicationContext;
import com.norleto.namastehindi.utilities.FileUtills;
import com.norleto.namastehindi.utilities.OfflineZipDecompress;
import com.norleto.namastehindi.utilities.util.AppConstants;

import java.io.File;

import javax.inject.Inject;

public class AppDataManager implements  DataManager {

    /**
     * Application context from the injector; needed to open assets and to pick the install
     * directory.
     */
    private  Context context;

    private final ApiHelper mApiHelper;
    private final DbHelper mDbHelper;
    private final PreferenceHelper mPreferencesHelper;



    @Inject
    public AppDataManager(@ApplicationContext Context context,
                          ApiHelper mApiHelper,
                          DbHelper mDbHelper,
                          PreferenceHelper mPreferencesHelper
    ) {
        this.mApiHelper = mApiHelper;
        this.mDbHelper = mDbHelper;
        this.mPreferencesHelper = mPreferencesHelper;
        this.context = context;
    }




    @Override
    public void copyLessonFileFromAsssets(String path) {

        // Path and archive name are joined with no separator in between, so the caller must pass a
        // path that already ends in one, as insertAppData does.
        FileUtills.Companion.copyAssets(context, path + AppConstants.levelsZip, AppConstants.levelsZip);
        FileUtills.Companion.copyAssets(context, path + AppConstants.conversationZip, AppConstants.conversationZip);
        FileUtills.Companion.copyAssets(context, path + AppConstants.learningGameDatabaseZip, AppConstants.learningGameDatabaseZip);

    }

    @Override
    public int getAppVersionCode() {
        return mPreferencesHelper.getAppVersionCode();
    }

    @Override
    public void setAppVersionCode(int versionCode) {
        mPreferencesHelper.setAppVersionCode(versionCode);
    }

    @Override
    public Long getCurrentUserId() {
        return mPreferencesHelper.getCurrentUserId();
    }

    @Override
    public void unzipLessonFile(String path) {

        // Unlike the copy step, the separator is added here, so path is the bare directory; each
        // of the three archives is unpacked into that same directory.
        OfflineZipDecompress levels = new OfflineZipDecompress(path + File.separator + AppConstants.levelsZip, path);
        levels.unzip();

        OfflineZipDecompress conversation = new OfflineZipDecompress(path + File.separator + AppConstants.conversationZip, path);
        conversation.unzip();

        OfflineZipDecompress learningGameDatabase = new OfflineZipDecompress(path + File.separator + AppConstants.learningGameDatabaseZip, path);
        learningGameDatabase.unzip();

    }

    /**
     * The order matters: first set the directory, then copy, unzip, and read the JSON that the
     * unzip produced. Any exception is printed and passed on, so the caller does not take a
     * partial install for a finished one.
     */
    @Override
    public void insertAppData() {
        try {
            // Written to a static field so other code can find the directory; the later steps here
            // read it back from that field.
            AppConstants.APP_INSTALLATION_DIRECTORY = FileUtills.Companion.getDirectoryLocationForCopy(context);
            copyLessonFileFromAsssets(AppConstants.APP_INSTALLATION_DIRECTORY + File.separator);
            unzipLessonFile(AppConstants.APP_INSTALLATION_DIRECTORY);
            FileUtills.Companion.readDatabaseJsonFile(AppConstants.APP_INSTALLATION_DIRECTORY + File.separator+AppConstants.levelsJson);
            FileUtills.Companion.readDatabaseJsonFile(AppConstants.APP_INSTALLATION_DIRECTORY+File.separator+AppConstants.fileInconversationZip);

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("App data not installed", e);
        }

    }



    @Override
    public String doServerLogin(String request) {
        return mApiHelper.doServerLogin(request);
    }




}
