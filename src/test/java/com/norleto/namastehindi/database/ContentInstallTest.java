package com.norleto.namastehindi.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norleto.namastehindi.application.App;
import com.norleto.namastehindi.model.vo.HkGame;
import com.norleto.namastehindi.model.vo.pojo.Screen;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.lesson.Lessons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The first-launch install of the bundled content, as the splash screen runs it. */
@RunWith(RobolectricTestRunner.class)
public class ContentInstallTest {

    /** Runs the install as SplashScreenActivity does and waits for its two loader threads. */
    public static DatabaseDoor install(Activity activity) throws Exception {
        new DatabaseFileManager(activity).extractDatabaseZipFile();
        return installed(activity);
    }

    /** Waits, bounded, until the lessons and conversations the install loads are all there. */
    public static DatabaseDoor installed(Activity activity) throws Exception {
        for (int i = 0; i < 200; i++) {
            DatabaseDoor door = DatabaseDoor.getDatabaseInstance(activity);
            if (door.getAllLessonList().size() == 8 && door.getConversationPracticeList() != null
                    && door.getConversationPracticeList().length == 6) {
                return door;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("content not installed");
    }

    @Test
    public void appStartsAndFirstLaunchInstallsTheContent() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.Companion.getPrefsManager());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatabaseDoor door = com.norleto.namastehindi.Host.install(activity);

        List<String> ids = new ArrayList<>();
        for (Lessons lesson : door.getAllLessonList()) {
            ids.add(lesson.getId());
        }
        // beginner's chain, then intermediate's
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), ids);

        Lessons first = door.getLessonData("1");
        List<ScreenType> types = new ArrayList<>();
        for (Screen s = door.getStartScreenOfLesson(first); s != null; s = door.getScreenFromId(s.getNext())) {
            types.add(s.getDetail().getScreenType());
        }
        assertEquals(13, types.size());
        assertEquals(ScreenType.TIPS, types.get(0));
        assertEquals(ScreenType.BALLOON_GAME, types.get(12));

        assertEquals("Ravi", door.getConversationListData(1).getConversationCharacter1());

        HkGame word = GameDataProvider.Companion.getDataFromOfflineDatabase("WORD");
        assertNotNull(word);
        assertEquals("WORD", word.getType());
    }
}
