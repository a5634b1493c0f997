/*
 * Wraps a SnappyDB key-value store holding the app's login data, lessons, levels, screens,
 * conversation practice, scores, coins, sync payloads and notifications, each under a string key
 * made from a fixed prefix plus an id or name. getDatabaseInstance or createDb must open the store
 * first, since every method goes through the one appdb handle. Lessons and screens form chains
 * linked by next ids that end at "-1", and the readers walk these chains from a level's or
 * lesson's start id. Most writers and readers lock on the DatabaseDoor class so inserts and chain
 * walks do not interleave, and most of them only log or print store errors instead of passing them
 * on.
 */
package com.norleto.namastehindi.database;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norleto.namastehindi.model.vo.LessonScoreDetails;
import com.norleto.namastehindi.model.vo.LessonScoreHistory;
import com.norleto.namastehindi.model.vo.LoginRequestVO;
import com.norleto.namastehindi.model.vo.LoginResponseVO;
import com.norleto.namastehindi.model.vo.NotificationData;
import com.norleto.namastehindi.model.vo.pojo.Screen;
import com.norleto.namastehindi.model.vo.pojo.ScreenDetails;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.Characters;
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.Conversation;
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationDetail;
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationListData;
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationWords;
import com.norleto.namastehindi.model.vo.pojo.lesson.Lessons;
import com.norleto.namastehindi.model.vo.pojo.levels.Levels;
import com.norleto.namastehindi.model.vo.pojo.screenstype.BallonGameScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption;
import com.norleto.namastehindi.utilities.DebugHandler;
import com.norleto.namastehindi.utilities.util.Purchase;
import com.snappydb.DB;
import com.snappydb.SnappyDB;
import com.snappydb.SnappydbException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * This class acts as an intermediate between the app and the json database
 * 'SnappyDb'. All database related operations are defined here.
 */
public class DatabaseDoor {
    /**
     * Shared instance returned by getDatabaseInstance; its store is reopened on each of those
     * calls.
     */
    private static DatabaseDoor instance = new DatabaseDoor();
    /**
     * Each prefix below is joined to an id or name to form a key. findKeys scans over the
     * conversation list, sync, activity log and notification prefixes return every key that starts
     * with them, so no other key may begin with those strings.
     */
    private String LEVEL_KEY = "Level_";
    private String CONVERSATION_PRACTICE_LIST = "Conversation_Practice_List_";
    private String CONVERSATION_DETAIL = "Conversation_Detail_";
    private String CONVERSATION_CHARACTER = "Conversation_Character_";
    private String CONVERSATION_WORDS = "Conversation_Words_";
    private String EMAIL_KEY = "email";
    private String TOKEN_KEY = "token";
    private String PREMIUM_LESSON_USER_KEY = "premium_user_key";
    private String NAME_KEY = "name";
    private String USER_ID_KEY = "userId";
    private String GENDER_KEY = "gender";
    private String SYNC_KEY = "Sync_";
    private String LESSON_KEY = "Lesson_";
    private String SCORE_KEY = "Score_";
    private String ACTIVITY_LOG = "ActivityLogs-";
    private String TOTAL_COIN_KEY = "Total_Coin";
    private String NOTIFICATION_KEY = "Notification:";
    private String SCREEN_NUMBER_KEY = "NumberScreen_";
    private String SCREEN_NUMBER = "ScreenNumber_";
    /**
     * Written in lower case, so the findKeys scan over SYNC_KEY in getSyncDataForSendToServer does
     * not pick it up.
     */
    private static final String SYNC_KEY_PREMIUM = "sync_premium";
    /**
     * Stays null until createDb succeeds; apart from getEmail and getLessonPremiumStatus, the
     * methods use it without a null check.
     */
    public DB appdb = null;

    /**
     * Instances built here, for example by the Dagger factory, are separate from the static
     * instance and have no store until createDb is called on them.
     */
    @Inject
    public DatabaseDoor() {
    }

    /**
     * get shared instance of class
     *
     * @param context local context
     * @return shared instance of this class
     */
    public static DatabaseDoor getDatabaseInstance(Context context) {

        // Every call reopens the store on the shared instance. When the saved installation
        // directory is empty, a fixed external-storage path is used instead. A failure is only
        // logged, and the instance is returned even if appdb is still null.
        try {
            if (instance != null) {
                PrefManager prefManager = new PrefManager(context);
                if (prefManager.getInstallationDirectory().isEmpty()) {
                    instance.createDb(context, "/storage/emulated/0/Android/data/com.norleto.learn.hindi/files");
                } else {
                    instance.createDb(context, prefManager.getInstallationDirectory());
                }
            }
        } catch (Exception exceptin) {
            DebugHandler.LogException(exceptin);
        }
        return instance;
    }

    /**
     * Create snappy Db object to initialize and to read and write data in db
     *
     * @context activity context
     */
    public void createDb(Context context, String directorPath) throws SnappydbException {
        // On failure the exception is logged and appdb keeps its previous value, so a failed first
        // open leaves it null.
        try {
            appdb = new SnappyDB.Builder(context).directory(directorPath)
                    .name("namaste_hindi.db").build();
        } catch (Exception exceptin) {
            DebugHandler.LogException(exceptin);
        }
    }

    public void insertUserInfo(LoginRequestVO vo, LoginResponseVO loginResponseVO)
            throws SnappydbException {

        // A user counts as premium when the login response lists at least one unlocked item; an
        // empty array stores false.
        boolean isPremerUser = loginResponseVO.getUnlocked().length != 0;
        appdb.put(PREMIUM_LESSON_USER_KEY, isPremerUser);
        appdb.put(USER_ID_KEY, loginResponseVO.getUid());
        appdb.put(TOKEN_KEY, loginResponseVO.getToken());

        // Email, name and gender are written only when present and non-empty, so a missing field
        // keeps any value stored by an earlier login.
        if ((vo.getEmail() != null) && !vo.getEmail().isEmpty()) {
            appdb.put(EMAIL_KEY, vo.getEmail());
        }

        if ((vo.getName() != null) && !vo.getName().isEmpty()) {
            appdb.put(NAME_KEY, vo.getName());
        }

        if ((vo.getGender() != null) && !vo.getGender().isEmpty()) {
            appdb.put(GENDER_KEY, vo.getGender());
        }

    }

    /**
     * get logged in emailId
     *
     * @return email string id
     * @throws SnappydbException
     */
    public String getEmail() throws SnappydbException {
        // Falls back to "Guest" both when the store is not open and when no email was saved.
        if (appdb != null && appdb.exists(EMAIL_KEY)) {
            return appdb.get(EMAIL_KEY);
        }
        return "Guest";
    }

    public String getUserToken() throws SnappydbException {
        return appdb.get(TOKEN_KEY);
    }

    public String getUserId() throws SnappydbException {
        return appdb.get(USER_ID_KEY);
    }

    public void setEmail(String email) throws SnappydbException {
        appdb.put(EMAIL_KEY, email);
    }

    public boolean getLessonPremiumStatus() throws SnappydbException {
        // Reports false when the store is not open or the flag was never stored.
        if (appdb != null && appdb.exists(PREMIUM_LESSON_USER_KEY)) {
            return appdb.getBoolean(PREMIUM_LESSON_USER_KEY);
        }
        return false;
    }

    public void setLessonPremiumStatus(Boolean isPremerUser) throws SnappydbException {
        appdb.put(PREMIUM_LESSON_USER_KEY, isPremerUser);
    }

    /**
     * Insert the All Screen data into database.
     *
     * @param ScreenVo The Screen Data that need to insert in db.
     */
    public void insertScreenData(Screen[] ScreenVo) {
        try {
            // The class-level lock keeps each lesson's counter read and write from interleaving
            // with other inserts.
            synchronized (DatabaseDoor.class) {
                // The per-lesson counter only grows when the screen is not stored yet, under
                // SCREEN_NUMBER plus the id.
                for (Screen details : ScreenVo) {
                    int numberScreen = 0;
                    if (!appdb.exists(SCREEN_NUMBER + details.getScreeenId())) {
                        if (appdb.exists(SCREEN_NUMBER_KEY + details.getLessonId())) {
                            numberScreen = appdb.getInt(SCREEN_NUMBER_KEY
                                    + details.getLessonId());
                        }
                        // For example, a lesson with counter 3 and one new screen ends with
                        // counter 4; repeated inserts of the same screens leave it.
                        numberScreen = numberScreen + 1;
                        appdb.putInt(SCREEN_NUMBER_KEY + details.getLessonId(),
                                numberScreen);
                    }
                    // The screen object itself is always rewritten, so a repeated insert replaces
                    // the stored copy with the new data.
                    appdb.put(SCREEN_NUMBER + details.getScreeenId(), details);
                }
            }
        } catch (Exception exceptin) {
            DebugHandler.LogException(exceptin);
        }
    }

    /**
     * Insert the All Lession data into database.
     *
     * @param LessonsVo The Lession Data that need to insert in db.
     */
    public void insertLessonData(Lessons[] LessonsVo) {
        try {

            synchronized (DatabaseDoor.class) {
                DebugHandler.Log("Insert lessonData...");
                for (Lessons details : LessonsVo) {
                    // The key has a doubled underscore, such as "Lesson__7" for id 7;
                    // getLessonData and the chain walk build the same form.
                    appdb.put(LESSON_KEY + "_" + details.getId(), details);
                }
            }
        } catch (Exception exceptin) {
            DebugHandler.LogException(exceptin);
        }
    }

    /**
     * Insert the All Levels data into database.
     *
     * @param LevelsVo The Levels Data that will be inserted to db.
     */
    public void insertLevelData(Levels[] LevelsVo) {
        try {
            synchronized (DatabaseDoor.class) {
                for (Levels details : LevelsVo) {
                    // Stored under the level type; getAllLessonList later reads the types
                    // beginner, intermediate, advance and moderate.
                    appdb.put(LEVEL_KEY + details.getLevelType(), details);

                }
            }
        } catch (Exception exceptin) {
            DebugHandler.LogException(exceptin);
        }
    }

    /**
     * Insert the All Conversation Practice list data into database.
     *
     * @param details The Conversation Practice list Data that will be inserted to db.
     */
    public void insertConversationPracticeData(ConversationDetail details) {
        try {
            synchronized (DatabaseDoor.class) {
                DebugHandler.Log("Conversation Practice Data Insertid"
                        + details.getId());
                // The lines and key words are stored before the list entry is built, so if a later
                // step fails they stay stored without a list entry.
                appdb.put(CONVERSATION_DETAIL + details.getId(),
                        details.getConversations());
                appdb.put(CONVERSATION_WORDS + details.getId(),
                        details.getConversationWords());

                Conversation[] conversationList = details.getConversations();
                // The first speaker becomes character1, and the first line by a different speaker
                // gives character2, which stays empty when only one speaker appears. For lines by
                // A, A, B, A, character2 is B. An empty conversation array throws here and is
                // caught below.
                String character1 = conversationList[0].getCharacterName();
                String character2 = "";
                for (int i = 1; i < conversationList.length; i++) {
                    if (!character1.equals(conversationList[i].getCharacterName())) {
                        character2 = conversationList[i].getCharacterName();
                        break;
                    }
                }
                // This summary entry is what getConversationPracticeList finds by its prefix.
                appdb.put(CONVERSATION_PRACTICE_LIST + details.getId(),
                        new ConversationListData(details.getId(), details
                                .getTitle(), details.getImage(), character1,
                                character2));

                DebugHandler.Log("Conversation Practice Data Conversation "
                        + details.getConversations().length);
            }
        } catch (Exception exceptin) {
            DebugHandler.LogException(exceptin);
        }
    }

    /**
     * Insert the All Conversation Practice Characters data into database.
     *
     * @param details The Conversation Practice Characters Data that will be inserted
     *                to db.
     */
    public void insertConversationCharactersData(Characters details) {
        try {
            synchronized (DatabaseDoor.class) {
                // Maps a character name to its image value, which getConversationCharacters reads
                // back.
                appdb.put(CONVERSATION_CHARACTER +details.getCharacterName(),
                        details.getImage());
            }
        } catch (Exception exceptin) {
            DebugHandler.LogException(exceptin);
        }
    }

    /**
     * get all lesson detail list
     *
     * @return ArrayList of Lession object
     * @throws SnappydbException
     */
    public ArrayList<Lessons> getAllLessonList() throws SnappydbException {
        ArrayList<Lessons> lessonList = null;
        synchronized (DatabaseDoor.class) {
            try {
                lessonList = new ArrayList<Lessons>();
                // The four level chains are joined in this fixed order. A level that cannot be
                // read adds an empty or partial list and does not stop the others.
                ArrayList<Lessons> beginnerList = getLessonListdata("beginner");
                ArrayList<Lessons> intermediateList = getLessonListdata("intermediate");
                ArrayList<Lessons> advanceList = getLessonListdata("advance");
                ArrayList<Lessons> moderateList = getLessonListdata("moderate");
                lessonList.addAll(beginnerList);
                lessonList.addAll(intermediateList);
                lessonList.addAll(advanceList);
                lessonList.addAll(moderateList);

            } catch (Exception e) {
                DebugHandler.Log("Lesson Getexception" + e.toString());
            }
        }
        return lessonList;
    }

    private ArrayList<Lessons> getLessonListdata(String levelName)
            throws SnappydbException {
        ArrayList<Lessons> lessonList = null;
        synchronized (DatabaseDoor.class) {
            try {
                lessonList = new ArrayList<Lessons>();
                // Walks the lesson chain from the level's start id, adding each lesson and
                // following getNext until it reads "-1". For a level starting at 3 with 3 pointing
                // to 5 and 5 pointing to "-1", the result is lessons 3 and 5. If a read fails
                // midway, the lessons gathered so far are returned.
                Levels levelvo = appdb.getObject(LEVEL_KEY + levelName,
                        Levels.class);
                Lessons lessonVo = appdb.getObject(LESSON_KEY
                        + "_" + levelvo.getStart(), Lessons.class);

                while (true) {
                    lessonList.add(lessonVo);
                    if (lessonVo.getNext().equals("-1"))
                        break;
                    String lessonId = lessonVo.getNext();
                    lessonVo = appdb.getObject(LESSON_KEY
                            + "_" + lessonId, Lessons.class);
                }
            } catch (Exception e) {
                DebugHandler.Log("Lesson Getexception" + e.toString());
            }
        }
        return lessonList;
    }

    /**
     * Screens are stored by insertScreenData under SCREEN_NUMBER plus the screen id.
     */
    private Screen getScreenData(String screenId) throws SnappydbException {
        Screen screenVO = null;
        synchronized (DatabaseDoor.class) {
            screenVO = appdb.getObject(SCREEN_NUMBER + screenId,
                    Screen.class);
        }
        return screenVO;
    }

    public Lessons getLessonData(String lessonId) throws SnappydbException {
        // Builds the same doubled-underscore key as insertLessonData, so callers pass only the id.
        return appdb.getObject(LESSON_KEY + "_" + lessonId, Lessons.class);
    }

    public List<Conversation> getConversationList(int converstionId)
            throws SnappydbException {
        // Returns null, not an empty list, when no conversation with this id was stored;
        // getConversationKeyWordsList follows the same rule.
        if (appdb.exists(CONVERSATION_DETAIL + converstionId)) {
            return Arrays.asList(appdb.getObjectArray(CONVERSATION_DETAIL
                    + converstionId, Conversation.class));
        }
        return null;
    }

    public List<ConversationWords> getConversationKeyWordsList(int converstionId)
            throws SnappydbException {
        if (appdb.exists(CONVERSATION_WORDS + converstionId)) {
            return Arrays.asList(appdb.getObjectArray(CONVERSATION_WORDS
                    + converstionId, ConversationWords.class));
        }
        return null;
    }

    public ConversationListData[] getConversationPracticeList()
            throws SnappydbException {
        ConversationListData[] conversationList = null;
        try {
            // Each entry lands at its id minus one, taken from the last underscore-separated part
            // of the key, so "Conversation_Practice_List_3" fills slot 2. Ids must run from 1 up
            // to the number of entries; an id past that count or a non-numeric one throws, and the
            // method then returns null.
            String[] keys = appdb.findKeys(CONVERSATION_PRACTICE_LIST);
            conversationList = new ConversationListData[keys.length];
            for (String s : keys) {
                String[] keyList = s.split("_");
                int index = Integer.parseInt(keyList[keyList.length - 1]) - 1;
                ConversationListData obj = appdb.getObject(s,
                        ConversationListData.class);
                conversationList[index] = obj;
            }
        } catch (Exception e) {
            DebugHandler.Log("exception conversation"+ e.toString());
            return null;
        }
        return conversationList;
    }

    public ConversationListData getConversationListData(int converstionId)
            throws SnappydbException {
        return appdb.getObject(CONVERSATION_PRACTICE_LIST + converstionId,
                ConversationListData.class);
    }

    public String getConversationCharacters(String characterName) {
        // The preset name is returned when the lookup throws.
        String characterImage = "ravi";
        try {
            synchronized (DatabaseDoor.class) {
                characterImage = appdb
                        .get(CONVERSATION_CHARACTER + characterName);
            }
        } catch (Exception exceptin) {
            DebugHandler.LogException(exceptin);
        }
        return characterImage;
    }

    public void insertLessonScoreHistory(LessonScoreHistory scoreHistory, Boolean saveLocal) {
        synchronized (DatabaseDoor.class) {
            try {
                // For local saves, the source text is stored Base64-encoded from its UTF-8 bytes;
                // getLessonScoreHistory decodes it when reading.
                if (saveLocal) {
                    byte[] data = scoreHistory.getSource().getBytes("UTF-8");
                    String encodedLocal = Base64.encodeToString(data, Base64.DEFAULT);
                    scoreHistory.setSource(encodedLocal);
                }
                DebugHandler.Log("Insert History");
                // Keyed by the completion value, so two histories with the same completedOn
                // overwrite each other.
                appdb.put(ACTIVITY_LOG + scoreHistory.getCompletedOn(), scoreHistory);
            } catch (SnappydbException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get the lession's score details.
     *
     * @param lessonId the lesson's Id.
     * @return LessonScoreDetails
     */
    public LessonScoreDetails getLessonScoreDetails(String lessonId) {
        LessonScoreDetails lessonDetail = null;
        synchronized (DatabaseDoor.class) {
            try {
                // Errors are only printed, so a failed read returns null.
                lessonDetail = appdb.getObject(SCORE_KEY + lessonId, LessonScoreDetails.class);
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
        return lessonDetail;
    }

    public void insertLessonScoreDetails(LessonScoreDetails scoreHistory) {
        synchronized (DatabaseDoor.class) {
            try {
                DebugHandler.Log("Insert Score Detail");
                appdb.put(SCORE_KEY + scoreHistory.getLessonId(), scoreHistory);
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get the stored premium purchase data.
     */
    public Purchase getPremiumForSendToServer() throws SnappydbException, IOException {
        // The stored value is the JSON text saved by insertPremiumData, which Jackson parses into
        // a Purchase.
        return new ObjectMapper().readValue(appdb.get(SYNC_KEY_PREMIUM), Purchase.class);
    }

    /**
     * sync will be string that will be saved in db.
     */
    public void insertSyncData(String syncData) throws SnappydbException {
        // Keyed by the current time in milliseconds, so each call normally adds a new entry; two
        // calls in the same millisecond share a key and the later one wins.
        Date date = new Date();
        long dateInTime = date.getTime();
        appdb.put(SYNC_KEY + dateInTime, syncData);
    }

    /**
     * sync will be purchaseinfo that will be saved in db.
     */
    public void insertPremiumData(String purchageInfo) throws SnappydbException {
        appdb.put(SYNC_KEY_PREMIUM, purchageInfo);
    }

    /**
     * Return all the sync data stored in db
     */
    public String[] getSyncDataForSendToServer() throws SnappydbException {
        // Collects every value under the sync prefix in findKeys order. The entries stay stored
        // after they are read.
        String[] keys = appdb.findKeys(SYNC_KEY);
        String[] sendData = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String s = keys[i];
            sendData[i] = appdb.get(s);
        }
        return sendData;
    }

    /**
     * get all lesson score history.
     */
    public List<LessonScoreHistory> getLessonScoreHistory() {
        List<LessonScoreHistory> scoreHistories = null;
        synchronized (DatabaseDoor.class) {
            try {
                LessonScoreHistory lessonHistory = null;
                String[] keys = appdb.findKeys(ACTIVITY_LOG);
                scoreHistories = new ArrayList<LessonScoreHistory>();
                // Goes from the last key that findKeys returns to the first, so the list comes out
                // in reverse key order. Each source is Base64-decoded back to UTF-8 text. A
                // failure stops the loop, and the histories read so far are returned.
                for (int i = keys.length - 1; i >= 0; i--) {
                    String s = keys[i];
                    lessonHistory = appdb.getObject(s, LessonScoreHistory.class);
                    byte[] data = Base64.decode(lessonHistory.getSource(), Base64.DEFAULT);
                    String decoded = new String(data, "UTF-8");
                    lessonHistory.setSource(decoded);
                    lessonHistory.setLessonFinishDate(lessonHistory.getLessonFinishDate());
                    scoreHistories.add(lessonHistory);
                }
            } catch (SnappydbException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return scoreHistories;
    }

    /**
     * insert user's totalCoin in db.
     */
    public void setTotalCoin(int aWinCoin) {
        synchronized (DatabaseDoor.class) {
            try {
                DebugHandler.Log("Win Coin" + aWinCoin);
                // Adds the win to the stored total; for a stored 40 and a win of 10, the new total
                // is 50. The nested getTotalCoin call takes the same class lock, which Java allows
                // because the lock is reentrant.
                int existCoin = getTotalCoin();
                int coin = aWinCoin;
                if (existCoin != 0) {
                    coin = aWinCoin + existCoin;
                }
                appdb.putInt(TOTAL_COIN_KEY, coin);
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTotalServerCoin(int aWinCoin) {
        synchronized (DatabaseDoor.class) {
            try {
                DebugHandler.Log("Win Coin" + aWinCoin);
                // Overwrites the total with the server's value instead of adding to it.
                appdb.putInt(TOTAL_COIN_KEY, aWinCoin);
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get user's totalCoin in db.
     */
    public int getTotalCoin() {
        synchronized (DatabaseDoor.class) {
            try {
                // If the read throws, the total counts as 0, so setTotalCoin then stores just the
                // win.
                return appdb.getInt(TOTAL_COIN_KEY);
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * get the notification item from id which is present in db.
     *
     * @return NotificationData object.
     */
    public NotificationData getNotification(String id) throws SnappydbException {
        return appdb.getObject(NOTIFICATION_KEY + id, NotificationData.class);
    }

    /**
     * get all notification details.
     *
     * @return ArrayList of NotificationData object.
     */
    public ArrayList<NotificationData> getNotificationList() throws SnappydbException {
        NotificationData notfic = null;
        // Notifications are returned from the last key that findKeys returns to the first. When
        // none exists, a welcome notification with id 1 is returned and also stored, so later
        // calls read it from the store.
        String[] keys = appdb.findKeys(NOTIFICATION_KEY);
        ArrayList<NotificationData> notification = new ArrayList<NotificationData>();

        NotificationData data = new NotificationData();
        data.id = 1L;
        data.title = "Welcome";
        data.description = "Hi,we have added notification feature to Namaste Hindi app ,we will send you useful update and learning content from notification.";
        data.category_id = 1;
        data.added_date = System.currentTimeMillis();
        data.modified_date = System.currentTimeMillis();

        for (int i = keys.length - 1; i >= 0; i--) {
            String s = keys[i];
            if (keys.length > 0) {
                notfic = appdb.getObject(s, NotificationData.class);
                notification.add(notfic);
            }
        }
        if (notification.size() == 0) {
            notification.add(data);
            insertNotification(data);
        }

        return notification;
    }

    /**
     * insert notification in db.
     */
    public void insertNotification(NotificationData notification) throws SnappydbException {
        appdb.put(NOTIFICATION_KEY + notification.getId(), notification);
    }

    /**
     * get screen object from screen id
     *
     * @param screenId from which detail of screen is
     * @return Screen Object
     */
    public Screen getScreenFromId(String screenId) throws SnappydbException {
        // "-1" marks the end of a chain, so both "-1" and null give null without a read.
        if (screenId != null && !screenId.equals("-1")) {
            return getScreenData(screenId);
        }
        return null;
    }

    /**
     * get start screen of lesson detail
     *
     * @param lession lesson whose start screen is wanted
     * @return start screen, or null if the lesson has none
     * @throws SnappydbException
     */
    public Screen getStartScreenOfLesson(Lessons lession) throws SnappydbException {
        // A null lesson, or a start of null or "-1", means the lesson has no screens, and null is
        // returned.
        if (lession != null) {
            String start = lession.getStart();
            if (start != null && !start.equals("-1")) {
                Log.e("", "lessonsName:,"
                        + lession.getName() + ",id:" + start);
                return getScreenData(start);
            }
        }
        return null;
    }

    /**
     * Count the lesson's screens (game screens excluded) and the coins that can be earned.
     */
    public HashMap<String, Integer> getTotalScreensOfLesson(String anLessoonId,
                                                            String aLessonName) throws SnappydbException {
        // Only the lesson entry is looked up here; its screen chain is then read one screen at a
        // time.
        HashMap<String, Integer> maps = new HashMap<String, Integer>();
        Lessons lessonVo = getLessonData(anLessoonId);

        int numberOfScreens = 0;
        int canErnCoin = 0;
        if (lessonVo != null) {
            String firstScreenId = lessonVo.getStart();

            if (firstScreenId != null) {
                // This follows the screen chain until next is "-1"; a screen that cannot be read
                // ends the count there.
                while (!firstScreenId.equals("-1")) {
                    try {
                        Screen screenVo = getScreenData(firstScreenId);
                        ScreenDetails details = screenVo.detail;

                        // Balloon and boat game screens add coins but are not counted as screens.
                        if (details.getScreenType() != ScreenType.BALLOON_GAME
                                && details.getScreenType() != ScreenType.BOAT_GAME) {
                            ++numberOfScreens;
                        }

                        // A balloon game screen earns its coin value once per option marked as an
                        // answer, so a 5-coin screen with two answer options adds 10. Every other
                        // screen adds its coin value once.
                        if (details.getScreenType() == ScreenType.BALLOON_GAME) {
                            List<Option> options = ((BallonGameScreen) details)
                                    .getOptions();

                            for (int i = 0; i < options.size(); i++) {
                                if (((SimpleStringOption) options.get(i))
                                        .isAnswer())
                                    canErnCoin = canErnCoin
                                            + screenVo.getCoinEarned();
                            }
                        } else
                            canErnCoin = canErnCoin + screenVo.getCoinEarned();
                        firstScreenId = screenVo.getNext();
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
        // Callers read the results under "totalScreen" and "canEarncoin"; both stay 0 when the
        // lesson or its start id is missing.
        maps.put("totalScreen", numberOfScreens);
        maps.put("canEarncoin", canErnCoin);
        return maps;
    }
}
