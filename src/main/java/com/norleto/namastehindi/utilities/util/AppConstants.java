package com.norleto.namastehindi.utilities.util;

/**
 * Names of the bundled content files and app-wide switches.
 */
public class AppConstants {

    public static final String levelsZip = "Levels.zip";
    public static final String conversationZip = "conversation_practice.zip";
    public static final String learningGameDatabaseZip = "LearningGameData.sqlite.zip";
    public static final String levelsJson = "Levels.json";
    public static final String fileInconversationZip = "conversation_practice.json";

    /**
     * Set when the bundled content is installed (AppDataManager.insertAppData).
     */
    public static String APP_INSTALLATION_DIRECTORY = "";

    /**
     * True buys the store's test product instead of the premium one.
     */
    public static boolean IN_APP_BILLING_TEST = false;
}
