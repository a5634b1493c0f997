/*
 * Checks the first-launch install of the bundled content and offers install() and installed() for
 * reuse. install() extracts the bundled zip through DatabaseFileManager, then installed() polls
 * DatabaseDoor until all 8 lessons and 6 conversations are readable, because loading carries on in
 * background threads. The first test walks lesson 1's screen chain and reads a conversation and a
 * game. The second removes a stored screen to see the screen count stop there, and unzips an
 * archive that has no directory entries.
 */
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
import com.norleto.namastehindi.utilities.OfflineZipDecompress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The first-launch install of the bundled content, as the splash screen runs it. */
@RunWith(RobolectricTestRunner.class)
public class ContentInstallTest {

    /**
     * A fresh folder for each test, removed afterwards, holds the hand-built archive and its
     * extraction.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Runs the install as SplashScreenActivity does and waits for its two loader threads. */
    public static DatabaseDoor install(Activity activity) throws Exception {
        new DatabaseFileManager(activity).extractDatabaseZipFile();
        return installed(activity);
    }

    /** Waits, bounded, until the lessons and conversations the install loads are all there. */
    public static DatabaseDoor installed(Activity activity) throws Exception {
        // Up to 200 polls 50 ms apart (about 10 s), then fails. The conversation list is
        // null-checked because it can still be absent while loading.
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
        // Follows each screen's next id from the start screen until getScreenFromId returns null;
        // lesson 1 yields 13 screens, starting with TIPS and ending with BALLOON_GAME.
        for (Screen s = door.getStartScreenOfLesson(first); s != null; s = door.getScreenFromId(s.getNext())) {
            types.add(s.getDetail().getScreenType());
        }
        assertEquals(13, types.size());
        assertEquals(ScreenType.TIPS, types.get(0));
        assertEquals(ScreenType.BALLOON_GAME, types.get(12));

        assertEquals("Ravi", door.getConversationListData(1).getConversationCharacter1());

        // Reads the "WORD" game record from the offline database.
        HkGame word = GameDataProvider.Companion.getDataFromOfflineDatabase("WORD");
        assertNotNull(word);
        assertEquals("WORD", word.getType());
    }

    @Test
    public void aScreenNotStoredEndsTheLessonsCountAndFoldersComeWithTheirFiles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatabaseDoor door = com.norleto.namastehindi.Host.install(activity);
        // the lesson's second screen is not (yet) in the database
        door.appdb.del("ScreenNumber_" + door.getStartScreenOfLesson(door.getLessonData("1")).getNext());
        // Runs off the test thread, bounded by a 10 s get, so a count that never returns fails the
        // test instead of hanging it.
        Future<HashMap<String, Integer>> counted = Executors.newSingleThreadExecutor()
                .submit(() -> door.getTotalScreensOfLesson("1", "Greetings"));
        // Only the start screen is counted, so totalScreen is 1.
        assertEquals(1, (int) counted.get(10, TimeUnit.SECONDS).get("totalScreen"));

        // an archive whose file sits in a folder it lists no entry for
        File zip = new File(temp.getRoot(), "content.zip");
        // The archive has a file entry under lessons/ but no entry for the folder itself, so unzip
        // must create the folder.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("lessons/Levels.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        // unzip() returns true when the extraction succeeds, and the file then holds exactly the
        // written bytes.
        assertEquals(true, new OfflineZipDecompress(zip.getPath(), temp.getRoot().getPath()).unzip());
        assertEquals("{}", new String(Files.readAllBytes(new File(temp.getRoot(), "lessons/Levels.json").toPath()),
                StandardCharsets.UTF_8));
    }
}
