/*
 * Drives the Games tab end to end under Robolectric. The setup starts the test server and
 * Firebase, installs the app's data through a plain activity, and opens the hub. Each test then
 * signs in, opens a game from the grid, plays it by tapping tiles found in the view tree, and
 * presses Back. The expected answer is read back from the installed LearningGameData.sqlite by
 * matching the shown question, so the tests hold whichever row is dealt. Finally the local coin
 * total, the history rows and the sync queue are checked against the account the server holds.
 */
package com.norleto.namastehindi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.model.vo.LessonScoreHistory;
import com.norleto.namastehindi.model.vo.LoginResponseVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/**
 * The Games tab: a free-play word or sentence game started from the hub, then Back, which adds the
 * session's coins to the total, writes a history row and sends both to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobTest {

    /**
     * The installed database, read after Back to check the coin total, the history rows and what
     * is left to send.
     */
    private DatabaseDoor door;
    private BottomNavigationActivity hub;

    @Before
    public void signedInUserOnTheHub() throws Exception {
        // The server and Firebase come up first, and the data is installed through a throwaway
        // activity before the hub is built, so the hub starts over installed data.
        Host.server();
        Host.startFirebase();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        door = Host.install(first);
        Host.androidId(first);
        hub = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        Host.idle(100);
    }

    @Test
    public void wordGameAnsweredRightStoresOneCoinAndSyncsIt() throws Exception {
        // A non-null uid shows the sign-in went through before any coins are earned.
        assertNotNull(Host.signIn(hub, "word.player@example.com").getUid());
        GameActivity game = openGame(0);
        assertEquals("Word Game", text(game, R.id.game_title));

        // The row is read before anything is spoken, so row[0] is the question the speaker must
        // read out.
        String[] row = shownRow(game, "WORD");
        // the device's speech engine starts with Hindi; the speaker reads the question
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine never initialises on its own; calling onInit with SUCCESS is what
        // enables the speak button asserted next.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(game.findViewById(R.id.speak_word).isEnabled());
        game.findViewById(R.id.speak_word).performClick();
        assertEquals(row[0], shadowOf(tts).getLastSpokenText());

        // the tiles are the answer's letters; tap them in the answer's order
        for (char c : answerOf(row).toUpperCase(Locale.getDefault()).toCharArray()) {
            // The tile rows use ids from the com.norleto.learn.hindi R class, not from this app's
            // R.
            tapTile(game, com.norleto.learn.hindi.R.id.layoutContent, String.valueOf(c));
        }
        game.findViewById(R.id.btn_check).performClick();
        // One right answer: the score reads 1 and the title shows the 1+ gain.
        assertEquals("1", text(game, R.id.game_score));
        assertEquals("1+", text(game, R.id.tv_title));
        // The answer dialog comes only after a delay, so the clock is run on before it is fetched.
        Host.idle(1000);
        Dialog right = ShadowDialog.getLatestDialog();
        // row[2] is the description column of the shown row.
        assertEquals(row[2], ((TextView) right.findViewById(R.id.tv_description)).getText().toString());
        // Back leaves it open: Continue is the way on
        right.onBackPressed();
        Host.idle(100);
        assertTrue(right.isShowing());
        right.findViewById(R.id.btnContinue).performClick();
        Host.idle(100);
        // shownRow fails unless the new question is a WORD row of the installed table.
        shownRow(game, "WORD"); // a new word is dealt
        // New game deals a fresh fragment; the session's coins stay
        Fragment dealt = game.getSupportFragmentManager().findFragmentById(com.norleto.learn.hindi.R.id.content);
        game.findViewById(R.id.new_game).performClick();
        Host.idle(500);
        // Identity is compared, so only a newly created fragment passes.
        assertNotSame(dealt, game.getSupportFragmentManager().findFragmentById(com.norleto.learn.hindi.R.id.content));
        shownRow(game, "WORD");
        assertEquals("1", text(game, R.id.game_score));

        game.onBackPressed();
        assertTrue(game.isFinishing());
        Host.awaitServer();

        // One right answer in one session gives a total of 1 and one history row earning 1; the
        // lesson id is empty because the game is not part of a lesson.
        assertEquals(1, door.getTotalCoin());
        List<LessonScoreHistory> history = door.getLessonScoreHistory();
        assertEquals(1, history.size());
        LessonScoreHistory mine = history.get(0);
        assertEquals("Word Game", mine.getSource());
        assertEquals(1, mine.getCoinSpendOrEarned());
        assertEquals(1, mine.getTotalCoins());
        assertEquals("", mine.getLessonId());

        LoginResponseVO server = Host.account("word.player@example.com");
        assertEquals(1, server.getTotalCoinsEarned());
        assertEquals(1, server.getLessonScoreHistory().length);
        LessonScoreHistory theirs = server.getLessonScoreHistory()[0];
        // the server keeps the source as the app sent it: Base64, as the app stores it
        assertEquals("Word Game", new String(Base64.decode(theirs.getSource(), Base64.DEFAULT), "UTF-8"));
        assertEquals(1, theirs.getCoinSpendOrEarned());
        assertEquals(1, theirs.getTotalCoins());
        // Both sides carry the same completion time, so the row sent is the row stored.
        assertEquals(mine.getCompletedOn(), theirs.getCompletedOn());
        // answered, so nothing is kept for a retry
        assertEquals(0, door.getSyncDataForSendToServer().length);
    }

    @Test
    public void sentenceGameAnsweredWrongShowsTheAnswerAndEarnsNothing() throws Exception {
        assertNotNull(Host.signIn(hub, "sentence.player@example.com").getUid());
        GameActivity game = openGame(1);
        assertEquals("Sentence Game", text(game, R.id.game_title));

        String[] row = shownRow(game, "SENTENCE");
        List<String> words = new ArrayList<>();
        for (String w : answerOf(row).split(" ")) {
            // Inserting at the front reverses the words, for example "aap kaise hain" becomes
            // hain, kaise, aap.
            words.add(0, w);
        }
        for (String w : words) { // the words in reverse order: a wrong sentence
            tapTile(game, com.norleto.learn.hindi.R.id.layoutContent, w);
        }
        // a tapped tile goes back from the answer row
        tapTile(game, R.id.layoutContentFinal, words.get(0));
        tapTile(game, com.norleto.learn.hindi.R.id.layoutContent, words.get(0));
        game.findViewById(R.id.btn_check).performClick();
        Dialog wrong = ShadowDialog.getLatestDialog();
        // The expected text has two spaces after the colon, exactly as the dialog shows it.
        assertEquals("Correct Answer is:  " + answerOf(row),
                ((TextView) wrong.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("0", text(game, R.id.game_score));
        wrong.findViewById(R.id.btnOK).performClick();
        Host.idle(100);
        shownRow(game, "SENTENCE");

        game.onBackPressed();
        assertTrue(game.isFinishing());
        Host.awaitServer();

        // a session without coins stores and sends nothing
        assertEquals(0, door.getTotalCoin());
        assertEquals(0, door.getLessonScoreHistory().size());
        LoginResponseVO server = Host.account("sentence.player@example.com");
        assertEquals(0, server.getTotalCoinsEarned());
        assertEquals(0, server.getLessonScoreHistory().length);
    }


    /** Opens the Games tab and taps the grid cell at position. */
    private GameActivity openGame(int position) {
        // Switching to the Games tab loads the grid; the idle lets it lay out before its children
        // are read.
        hub.findViewById(R.id.navigation_game).performClick();
        Host.idle(1000);
        GridView grid = hub.findViewById(R.id.grid_view);
        // The grid has exactly two games: position 0 opens the Word Game, position 1 the Sentence
        // Game.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        // Host.next returns the GameActivity that the grid click started from the hub.
        GameActivity game = Host.next(hub, GameActivity.class);
        Host.idle(500);
        return game;
    }

    /** The installed row whose question the game shows: question, answer, description. */
    private static String[] shownRow(GameActivity game, String type) {
        String question = text(game, R.id.tv_question);
        // The game data is read from the installation directory in read-only mode.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(com.norleto.namastehindi.application.App.Companion.getPrefsManager().getInstallationDirectory()
                + File.separator + "LearningGameData.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select question, answer, description from nh_word_sentence_data"
                + " where type = ? and question = ?", new String[]{type, question})) {
            // moveToFirst is false when the shown question is not a row of that type; the message
            // names the question.
            assertTrue("shown: " + question, c.moveToFirst());
            return new String[]{c.getString(0), c.getString(1), c.getString(2)};
        } finally {
            // The cursor is closed by try-with-resources before the finally block closes the
            // database.
            db.close();
        }
    }

    private static String answerOf(String[] row) {
        // Lower-cases in the default locale, drops every full stop and trims, so "Namaste."
        // becomes "namaste"; the word test then upper-cases this to match the tiles.
        return row[1].toLowerCase(Locale.getDefault()).replace(".", "").trim();
    }

    /** Taps the first shown tile reading value in the given tile row. */
    private static void tapTile(GameActivity game, int rowId, String value) {
        List<TextView> tiles = new ArrayList<>();
        collect(game.findViewById(rowId), tiles);
        for (TextView tile : tiles) {
            // Only visible tiles count and the first match wins, so a repeated letter such as the
            // two A's in NAMASTE is tapped once per occurrence as long as a used tile stops being
            // visible.
            if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(value)) {
                tile.performClick();
                return;
            }
        }
        // Failing here names the missing value instead of leaving a silent no-op.
        throw new AssertionError("no tile " + value);
    }

    private static void collect(View view, List<TextView> into) {
        // Depth-first walk that collects TextView leaves, Buttons included, in layout order, so
        // tapTile tries tiles from the start of the row.
        if (view instanceof TextView) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


}
