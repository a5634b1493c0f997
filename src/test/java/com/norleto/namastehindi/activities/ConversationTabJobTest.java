/*
 * Robolectric tests of the Conversation tab, each starting from a fresh process with installed
 * content and the tab's grid open. Grid item 0 opens sentence practice, item 1 opens word
 * practice, and item 2 opens the day list. The practice tests feed recogniser results built by the
 * test and check the score against rows read straight from the installed database. The list tests
 * check which days are locked and what a store purchase changes. The session tests drive a
 * conversation through its lines, key words and stop screen. All waiting goes through until, which
 * runs the UI clock and sleeps so that worker threads can progress.
 */
package com.norleto.namastehindi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.application.AppKt;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.model.EventBusPractiseMessage;
import com.norleto.namastehindi.model.vo.LoginRequestVO;
import com.norleto.namastehindi.model.vo.LoginResponseVO;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.Conversation;
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationListData;
import com.norleto.namastehindi.utilities.util.IabHelper;
import com.norleto.namastehindi.utilities.util.Purchase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

/** The Conversation tab: spoken practice, the conversation practice list, a conversation session. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTabJobTest {

    /**
     * The hub that conversationTab opens; openList and openPractice take the next activity from
     * it.
     */
    private BottomNavigationActivity hub;

    @After
    public void reset() throws Exception {
        // A store that returns no purchase. IabHelper.store is static, so a paying store set by
        // one test would otherwise reach the next one.
        IabHelper.store = (sku, payload) -> null;
    }

    @Test
    public void spokenSentenceScoresTheMatchedWords() throws Exception {
        // Grid item 0 is the sentence practice, as the SENTENCE type passed to shownRow confirms.
        HindiSpeakingPracticeActivity practice = openPractice(0);
        String[] row = shownRow(practice, "SENTENCE");
        String[] words = row[1].split(" ");

        Intent request = listen(practice);
        // row[1] is the transliteration. Its first two words are spoken, followed by a word taken
        // not to be in the row.
        answer(practice, request, words[0] + " " + words[1] + " nahin");

        // The score divides the matched words by the Hindi words in the row and truncates: two
        // matches out of three words give 66%, and out of four words give 50%.
        int hindiWords = row[0].split(" ").length;
        assertEquals((int) (2f / hindiWords * 100f) + "%", text(practice, R.id.per_match));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.speak_match_layout).getVisibility());
        assertEquals(row[0], text(practice, R.id.layoutContent));
        // Each matched word gets one MyClickableSpan in the transliteration, hence two.
        Spanned heard = (Spanned) ((TextView) practice.findViewById(R.id.transileration)).getText();
        HindiSpeakingPracticeActivity.MyClickableSpan[] coloured =
                heard.getSpans(0, heard.length(), HindiSpeakingPracticeActivity.MyClickableSpan.class);
        assertEquals(2, coloured.length);
    }

    @Test
    public void spokenWordScoresTheWordHeardThenNextShowsAnother() throws Exception {
        HindiSpeakingPracticeActivity practice = openPractice(1);
        String[] row = shownRow(practice, "WORD");

        // the word said twice still counts once
        answer(practice, listen(practice), "yah " + row[1] + " " + row[1]);
        // The extra word heard does not lower the score, because only the row's words count in the
        // divisor.
        assertEquals("100%", text(practice, R.id.per_match));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.speak_match_layout).getVisibility());

        ((TextView) practice.findViewById(R.id.tv_input)).setText(""); // to see the next row arrive
        // tv_input was cleared so that shownRow waits for Next to put up a new row, not the old
        // one.
        practice.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, practice.findViewById(R.id.speak_match_layout).getVisibility());
        assertEquals(View.VISIBLE, practice.findViewById(R.id.speak_button_layout).getVisibility());
        shownRow(practice, "WORD");
    }

    @Test
    public void noRecognitionKeepsThePhraseToTryAgain() throws Exception {
        HindiSpeakingPracticeActivity practice = openPractice(0);
        shownRow(practice, "SENTENCE");
        String shown = text(practice, R.id.tv_input);

        Intent request = listen(practice);
        // A cancelled recogniser result shows no score and offers Try again, which restores the
        // speak button and keeps the same phrase.
        shadowOf(practice).receiveResult(request, Activity.RESULT_CANCELED, null);
        Host.idle(10);
        assertEquals(View.GONE, practice.findViewById(R.id.speak_match_layout).getVisibility());
        assertEquals(View.VISIBLE, practice.findViewById(R.id.bottom_layout_button).getVisibility());
        assertEquals("", text(practice, R.id.per_match));

        practice.findViewById(R.id.btn_try_again).performClick();
        assertEquals(View.VISIBLE, practice.findViewById(R.id.speak_button_layout).getVisibility());
        assertEquals(View.GONE, practice.findViewById(R.id.bottom_layout_button).getVisibility());
        assertEquals(shown, text(practice, R.id.tv_input));
    }

    @Test
    public void listLocksTheDaysPastTheFreeOnesUntilBought() throws Exception {
        Host.server();
        ConverstionListActivity list = openList();
        // Gives the device an ANDROID_ID, which Robolectric's settings lack.
        Host.androidId(list);
        DatabaseDoor door = DatabaseDoor.getDatabaseInstance(list);
        ConversationListData[] installed = door.getConversationPracticeList();
        ListView rows = list.findViewById(R.id.conversation_practice_list);
        // Six days are installed, and the header counts them.
        assertEquals("TOTAL : 6 DAYS", text(list, R.id.number_of_lesson));
        assertEquals(installed.length, rows.getAdapter().getCount());
        for (int i = 0; i < installed.length; i++) {
            // getView with a null convertView builds each row afresh, so rows that are off screen
            // are checked too.
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals("Day " + (i + 1), ((TextView) row.findViewById(R.id.day_number)).getText().toString());
            assertEquals(installed[i].getTitle(), ((TextView) row.findViewById(R.id.conversation_title)).getText().toString());
            // Days 1 to 5, at indexes 0 to 4, are free; from index 5 on, each row shows the lock.
            assertEquals(i >= 5 ? View.VISIBLE : View.GONE, row.findViewById(R.id.lock_image).getVisibility());
        }

        // A signed-in user with nothing unlocked is written straight into the database, so the
        // click reaches the store without a server sign-in.
        LoginRequestVO user = new LoginRequestVO();
        user.setEmail("asha@example.com");
        LoginResponseVO signedIn = new LoginResponseVO();
        signedIn.setUid("u1");
        signedIn.setToken("t1");
        signedIn.setUnlocked(new String[0]);
        door.insertUserInfo(user, signedIn);
        // No purchase comes back from the store, so buying ends in Order canceled and day 6 stays
        // locked.
        click(rows, 5);
        assertEquals("Order canceled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(View.VISIBLE, rows.getAdapter().getView(5, null, rows).findViewById(R.id.lock_image).getVisibility());

        // This store returns a purchase for whatever sku it is asked for, echoing the payload.
        IabHelper.store = (sku, payload) -> {
            Purchase bought = new Purchase();
            bought.setSku(sku);
            bought.setOrderId("o1");
            bought.setDeveloperPayload(payload);
            return bought;
        };
        // The first click buys and unlocks day 6; the second click opens it, with the id 6-6.
        click(rows, 5);
        assertEquals(View.GONE, rows.getAdapter().getView(5, null, rows).findViewById(R.id.lock_image).getVisibility());
        click(rows, 5);
        assertEquals("6-6", shadowOf(list).getNextStartedActivity().getStringExtra("conversationId"));
    }

    @Test
    public void sessionPlaysFromStartThroughKeyWordsToTheNextConversation() throws Exception {
        // Makes the hi-IN locale available on the shadow TextToSpeech.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        ConverstionListActivity list = openList();
        click(list.findViewById(R.id.conversation_practice_list), 0);
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        ConversationActivity session = controller.get();
        Host.idle(100);
        // Reports the engine as ready by calling its init listener with SUCCESS.
        shadowOf(session.getTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        until(() -> "Meeting a friend".equals(text(session, R.id.conversation_title)));
        assertEquals("Day : 1", text(session, R.id.day_number));
        assertEquals("Ravi", text(session, R.id.conversation_tx_1));
        assertEquals("Priya", text(session, R.id.conversation_tx_2));

        session.findViewById(R.id.btn_continue).performClick();
        Host.idle(10);
        // The day 1 lines, in the order the chat shows them.
        List<Conversation> lines = DatabaseDoor.getDatabaseInstance(session).getConversationList(1);
        RecyclerView chat = session.findViewById(R.id.conversationRecyclerView);
        List<Integer> inserted = new ArrayList<>();
        // Records the start position of each insert, so the order in which lines arrive is
        // checked.
        chat.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        View next = session.findViewById(R.id.btn_continue);
        until(() -> next.getVisibility() == View.VISIBLE);
        // the third line is a break: the first two are shown and spoken, then Continue waits
        assertEquals(Arrays.asList(0, 1), inserted);
        ShadowTextToSpeech voice = shadowOf(session.getTts());
        // Only the first two lines were spoken, in order, as their Hindi statements.
        assertEquals(Arrays.asList(lines.get(0).getCharacterStatementHindi(), lines.get(1).getCharacterStatementHindi()),
                voice.getSpokenTextList());
        Host.idle(100);
        // Tapping a shown bubble speaks its line again.
        chat.getChildAt(0).findViewById(R.id.contentWithBackground).performClick();
        assertEquals(lines.get(0).getCharacterStatementHindi(), voice.getLastSpokenText());

        // Toggles the volume; then Back opens the pause dialog, which Play dismisses.
        session.findViewById(R.id.conversation_volume).performClick();
        session.onBackPressed();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        pause.findViewById(R.id.btn_play).performClick();
        assertFalse(pause.isShowing());

        next.performClick();
        // the app goes to the background before the last line comes; Continue plays it
        until(() -> inserted.size() == 3);
        // Pausing must shut down the conversation fragment's executor, which is read from its
        // private field. After resume, Continue plays the line still owed.
        controller.pause();
        ExecutorService worker = ReflectionHelpers.getField(
                session.getSupportFragmentManager().findFragmentById(R.id.content_conversation), "executor");
        until(worker::isShutdown);
        controller.resume();
        next.performClick();
        until(() -> ((Button) next).getText().toString().equals("Finish"));
        // Four lines are inserted in order but only three are spoken, because the break at index 2
        // is shown and not spoken. The button now reads Finish.
        assertEquals(Arrays.asList(0, 1, 2, 3), inserted);
        assertEquals(3, voice.getSpokenTextList().size());

        // Finish leads to a key word list with three entries.
        next.performClick();
        Host.idle(10);
        RecyclerView keyWords = session.findViewById(R.id.key_words_list);
        assertEquals(3, keyWords.getAdapter().getItemCount());
        session.findViewById(R.id.btn_continue).performClick();
        Host.idle(10);
        // The stop screen names the finished conversation, and its next button loads day 2.
        assertEquals("conversation 1", text(session, R.id.conversation_tx));
        session.findViewById(R.id.next_conversation_btn).performClick();
        until(() -> "At the shop".equals(text(session, R.id.conversation_title)));
        assertEquals("Day : 2", text(session, R.id.day_number));
    }

    @Test
    public void nextConversationOpensTheDaysTheListLeavesFree() throws Exception {
        ConverstionListActivity list = openList();
        // Opens day 4, at list index 3.
        click(list.findViewById(R.id.conversation_practice_list), 3);
        ConversationActivity session = Host.next(list, ConversationActivity.class);

        // Skipping days 4 and 5 straight to their stop screens shows that the next button opens
        // day 5. After day 5, with day 6 locked, it opens a not-premium dialog and leaves the day
        // 5 stop screen up.
        finishLines(session, 4);
        session.findViewById(R.id.next_conversation_btn).performClick();
        until(() -> "Buying vegetables".equals(text(session, R.id.conversation_title)));
        assertEquals("Day : 5", text(session, R.id.day_number));

        finishLines(session, 5);
        session.findViewById(R.id.next_conversation_btn).performClick();
        Host.idle(10);
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        assertEquals("You are not a premium user",
                ((TextView) premium.findViewById(android.R.id.message)).getText().toString());
        assertEquals("conversation 5", text(session, R.id.conversation_tx));
    }

    /** What the practice screen's Finish sends, then Continue on the key words to the stop screen. */
    private static void finishLines(ConversationActivity session, int id) throws Exception {
        // Posts the event that opens the key words list, with the conversation id as text, instead
        // of playing every line.
        EventBus.getDefault().post(new EventBusPractiseMessage(ScreenType.CONVERSATION_PRACTICE_KEY_WORDS_LIST, "" + id));
        Host.idle(10);
        session.findViewById(R.id.btn_continue).performClick();
        Host.idle(10);
        assertEquals("conversation " + id, text(session, R.id.conversation_tx));
    }

    /**
     * A fresh process with installed content, then the hub with its Conversation tab chosen; the
     * 500 ms idle lets the grid fill.
     */
    private GridView conversationTab() throws Exception {
        Host.startFirebase();
        Host.install(Robolectric.buildActivity(Activity.class).setup().get());
        hub = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        hub.findViewById(R.id.navigation_conversation).performClick();
        Host.idle(500);
        return hub.findViewById(R.id.grid_view);
    }

    private ConverstionListActivity openList() throws Exception {
        GridView grid = conversationTab();
        click(grid, 2);
        return Host.next(hub, ConverstionListActivity.class);
    }

    /**
     * Builds the view for the position from the adapter, so an item can be clicked whether or not
     * it is on screen, then runs the UI clock briefly.
     */
    private static void click(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Host.idle(10);
    }

    private HindiSpeakingPracticeActivity openPractice(int position) throws Exception {
        GridView grid = conversationTab();
        click(grid, position);
        return Host.next(hub, HindiSpeakingPracticeActivity.class);
    }

    /** The question and transliteration of the row the screen shows, read from the installed data. */
    private static String[] shownRow(Activity practice, String type) throws Exception {
        until(() -> text(practice, R.id.tv_input).length() > 0);
        // The game database file in the installation directory that prefs hold.
        File file = new File(AppKt.getPrefsManager().getInstallationDirectory(), "LearningGameData.sqlite");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select question, transliteration from nh_word_sentence_data where answer = ? and type = ?",
                     new String[]{text(practice, R.id.tv_input), type})) {
            assertTrue(c.moveToFirst());
            return new String[]{c.getString(0), c.getString(1)};
        }
    }

    /**
     * Taps the microphone and requires that a speech recognition request was started for a result,
     * which answer later replies to.
     */
    private static Intent listen(Activity practice) {
        practice.findViewById(R.id.image_listen).performClick();
        ShadowActivity.IntentForResult request = shadowOf(practice).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        return request.intent;
    }

    /** What the platform recogniser hands back for the words it heard. */
    private static void answer(Activity practice, Intent request, String heard) {
        // The heard text is the first of two results, and the scores asserted come from it.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(heard, "other")));
        shadowOf(practice).receiveResult(request, Activity.RESULT_OK, result);
        Host.idle(10);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null for a missing view, so until conditions that compare with equals just stay
        // false.
        return view == null ? null : view.getText().toString();
    }

    /**
     * Polls up to 1200 times, each time running 10 ms of UI clock and then sleeping 25 ms for
     * worker threads, about 42 s in all, and returns at the first true.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            Host.idle(10);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
