package com.norleto.namastehindi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.adapters.MatchColumnAdapter;
import com.norleto.namastehindi.application.AppKt;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.fragments.BoatGameFragment;
import com.norleto.namastehindi.fragments.ConversationFragment;
import com.norleto.namastehindi.fragments.MatchColumnsFragment;
import com.norleto.namastehindi.fragments.ParachuteGameFragment;
import com.norleto.namastehindi.fragments.ScoreFragment;
import com.norleto.namastehindi.fragments.ScrabbleSentenceFragment;
import com.norleto.namastehindi.fragments.TapGameFragment;
import com.norleto.namastehindi.helpers.ContextIntents;
import com.norleto.namastehindi.model.ChatMessage;
import com.norleto.namastehindi.model.EventBusScreenMessage;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption;
import com.norleto.namastehindi.utilities.Balloon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays lesson 1 (Greetings) from LearningActivity, started as the Learn tab starts it, through the
 * game screens: match the columns, tap the pairs, jumbled letters and words, the conversation, the
 * boat game and the balloon game.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonGamesJobTest {

    /** What the screens report to the lesson, in order. */
    public static class Reports {
        final List<ScreenType> types = new ArrayList<>();
        final List<Integer> coins = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();

        @Subscribe
        public void on(EventBusScreenMessage m) {
            types.add(m.getNextScreenType());
            coins.add(m.getCoinEarned());
        }

        @Subscribe
        public void on(SubscriberExceptionEvent failed) {
            errors.add(failed.throwable);
        }

        int last() {
            return coins.get(coins.size() - 1);
        }
    }

    /**
     * Runs the balloon launcher (an AsyncTask) on a thread of the test's, started once the screen
     * is laid out (it waits for the screen's width), and interrupted to cut its waits short.
     */
    static class Launcher implements java.util.concurrent.Executor {
        Runnable task;
        Thread thread;

        @Override
        public void execute(Runnable r) {
            task = r;
        }

        void start() {
            thread = new Thread(task);
            thread.start();
        }
    }

    private final Reports reports = new Reports();
    private final Launcher launcher = new Launcher();
    private ActivityController<LearningActivity> controller;
    private LearningActivity lesson;

    @Before
    public void openLessonOne() throws Exception {
        Host.server();
        Activity learnTab = Robolectric.buildActivity(Activity.class).setup().get();
        DatabaseDoor door = Host.install(learnTab);
        Host.androidId(learnTab);
        ShadowPausedAsyncTask.overrideExecutor(launcher);
        EventBus.getDefault().register(reports);
        controller = Robolectric.buildActivity(LearningActivity.class,
                ContextIntents.LearningActivityIntent(learnTab, door.getAllLessonList().get(0), 0)).setup();
        lesson = controller.get();
        Host.idle(100);
        lesson.findViewById(R.id.start_lesson).performClick();
        Host.idle(500);
        playUpTo(MatchColumnsFragment.class);
    }

    @After
    public void close() throws Exception {
        EventBus.getDefault().unregister(reports);
        AppKt.getPrefsManager().setGameSoundStatus(true);
        controller.pause().stop().destroy();
        ShadowPausedAsyncTask.reset();
        if (launcher.thread != null) {
            launcher.thread.interrupt();
            launcher.thread.join(5000);
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void rightAnswersEarnEachScreensCoins() throws Exception {
        // match the columns: drag the right column into the left column's order, Check, Continue
        arrange("नमस्ते", "धन्यवाद", "अलविदा");
        RecyclerView right = screen().requireView().findViewById(R.id.coloum_b_list);
        click(R.id.btn_check);
        assertEquals("Continue", ((TextView) screen().requireView().findViewById(R.id.btn_check)).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertEquals(R.drawable.rounded_corner_green_rect, resOf(row(right, i).getBackground()));
        }
        click(R.id.btn_check);
        assertNext(ScreenType.MATCH_THE_COLUMNS, 2, TapGameFragment.class, 8);

        // tap the pairs
        tapPair("Yes", "हाँ");
        tapPair("नहीं", "No");
        tapPair("Please", "कृपया");
        assertEquals(0.3f, word("Yes").getAlpha(), 0f);
        assertFalse(word("कृपया").isEnabled());
        click(R.id.btn_continue);
        assertNext(ScreenType.TAP_WORD, 2, ScrabbleSentenceFragment.class, 9);

        // jumbled letters: spell "namaste"
        spell("N", "A", "M", "A", "S", "T", "E");
        click(R.id.btn_check);
        answerDialog(R.id.btnContinue);
        assertNext(ScreenType.NEXT_SCREEN_IN_SEQUENCE, 2, ScrabbleSentenceFragment.class, 10);

        // jumbled words
        spell("aap", "kaise", "hain");
        click(R.id.btn_check);
        answerDialog(R.id.btnContinue);
        assertNext(ScreenType.NEXT_SCREEN_IN_SEQUENCE, 2, ConversationFragment.class, 11);

        // the conversation: the teacher's first line comes at once, on the left
        ListView chat = screen().requireView().findViewById(R.id.messagesContainer);
        View bubble = null;
        for (int i = 0; i < 100 && bubble == null; i++) {
            Thread.sleep(20);
            Host.idle(10);
            for (int j = 0; j < chat.getAdapter().getCount(); j++) {
                View v = chat.getAdapter().getView(j, null, chat);
                if ("Hello! How are you?".equals(((TextView) v.findViewById(R.id.txtMessage)).getText().toString())) {
                    bubble = v;
                }
            }
        }
        assertEquals(Gravity.LEFT, ((LinearLayout) bubble).getGravity() & Gravity.LEFT);
        click(R.id.btn_check);
        assertNext(ScreenType.CONVERSATION, 0, BoatGameFragment.class, 11);

        // the boat game: the water rises; the right answer, with the game sound on
        assertEquals(View.GONE, lesson.<Toolbar>findViewById(R.id.toolbar_prog).getVisibility());
        Host.idle(3500);
        View wave = screen().requireView().findViewById(R.id.wave_view);
        float water = ((LinearLayout.LayoutParams) ((ViewGroup) wave).getChildAt(1).getLayoutParams()).weight;
        assertTrue("water " + water, water > 40 && water < 60);
        SoundPool sounds = ReflectionHelpers.getField(screen(), "sounds");
        click(R.id.option1Tx);
        Host.idle(200);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.correct_answer));
        assertNext(ScreenType.BOAT_GAME, 3, ParachuteGameFragment.class, 11);

        // the balloon game: 1 coin x (3 right - 1 wrong) once the last balloon has flown away
        playBalloons("Hello", "Water", "Good morning", "Good night");
        assertScore(2);
    }

    @Test
    public void wrongAnswersEarnNothingAndTheLessonMovesOn() throws Exception {
        // match the columns: rows out of order show red on Check
        arrange("धन्यवाद", "नमस्ते", "अलविदा");
        RecyclerView right = screen().requireView().findViewById(R.id.coloum_b_list);
        click(R.id.btn_check);
        assertEquals(R.drawable.round_corner_red, resOf(row(right, 0).getBackground()));
        assertEquals(R.drawable.rounded_corner_green_rect, resOf(row(right, 2).getBackground()));
        click(R.id.btn_check);
        assertNext(ScreenType.MATCH_THE_COLUMNS, 0, TapGameFragment.class, 8);

        // tap the pairs: a wrong pair flashes and can be tried again, but the coins are gone
        tapPair("Yes", "नहीं");
        assertFalse(word("Yes").isEnabled());
        word("No").performClick(); // the next pair begins at once
        Host.idle(300);
        assertTrue(word("Yes").isEnabled());
        assertTrue(word("नहीं").isEnabled());
        word("नहीं").performClick();
        tapPair("Yes", "हाँ");
        tapPair("Please", "कृपया");
        click(R.id.btn_continue);
        assertNext(ScreenType.TAP_WORD, 0, ScrabbleSentenceFragment.class, 9);

        // jumbled letters, wrong: Skip
        spell("E", "T", "S", "A", "M", "A", "N");
        click(R.id.btn_check);
        answerDialog(R.id.btnSkip);
        assertNext(ScreenType.NEXT_SCREEN_IN_SEQUENCE, 0, ScrabbleSentenceFragment.class, 10);

        // jumbled words, wrong: Try again lays the words out afresh; wrong again: Skip
        spell("hain", "kaise", "aap");
        click(R.id.btn_check);
        answerDialog(R.id.btnTryAgain);
        assertEquals(0, ((ViewGroup) screen().requireView().findViewById(R.id.layoutContentFinal)).getChildCount());
        spell("kaise", "aap", "hain");
        click(R.id.btn_check);
        // the last line an earlier conversation posted is still on the bus
        EventBus.getDefault().postSticky(new ChatMessage());
        answerDialog(R.id.btnSkip);
        assertNext(ScreenType.NEXT_SCREEN_IN_SEQUENCE, 0, ConversationFragment.class, 11);
        assertEquals(new ArrayList<>(), reports.errors);

        // left after its first line: it posts no more lines
        click(R.id.btn_check);
        assertNext(ScreenType.CONVERSATION, 0, BoatGameFragment.class, 11);
        Thread.sleep(2500);
        assertEquals(1, EventBus.getDefault().getStickyEvent(ChatMessage.class).getId());

        // the boat game, wrong, with the game sound off: no sound, no coins
        AppKt.getPrefsManager().setGameSoundStatus(false);
        SoundPool sounds = ReflectionHelpers.getField(screen(), "sounds");
        View hello = screen().requireView().findViewById(R.id.option2Tx);
        click(R.id.option2Tx);
        assertEquals(R.drawable.boat_game_wrong, resOf(hello.getBackground()));
        assertTrue(shadowOf(sounds).getResourcePlaybacks(R.raw.wrong).isEmpty());
        assertNext(ScreenType.BOAT_GAME, 0, ParachuteGameFragment.class, 11);

        // the balloon game: more wrong balloons popped than right earns nothing
        playBalloons("Hello", "Water", "Book");
        assertScore(0);
    }

    @Test
    public void boatSinksWithoutAnAnswerAndBalloonGameEndsOnceAfterAPause() throws Exception {
        click(R.id.btn_check);
        click(R.id.btn_check);
        click(R.id.btn_continue);
        for (int i = 0; i < 2; i++) {
            ViewGroup tiles = screen().requireView().findViewById(R.id.layoutContent);
            find(tiles, "").performClick();
            click(R.id.btn_check);
            answerDialog(R.id.btnSkip);
        }
        click(R.id.btn_check);
        assertTrue(screen() instanceof BoatGameFragment);

        // the water fills in 100 steps of 70 ms, and stands still in the background: the options
        // lock and Check appears
        View check = screen().requireView().findViewById(R.id.btn_check);
        assertFalse(check.isShown());
        Host.idle(3500);
        controller.pause().stop();
        Host.idle(10_000);
        controller.restart().resume();
        assertFalse(check.isShown());
        Host.idle(10_000);
        assertTrue(check.isShown());
        click(R.id.option1Tx);
        assertTrue(screen() instanceof BoatGameFragment);
        click(R.id.btn_check);
        assertNext(ScreenType.BOAT_GAME, 0, ParachuteGameFragment.class, 11);

        // the balloon game: paused after three balloons, the other three come once the user is
        // back; the last balloons fly away while the app is in the background; the game ends,
        // once, when the user comes back
        ViewGroup sky = screen().requireView().findViewById(R.id.content_view);
        launcher.start();
        for (int i = 0; i < 3; i++) {
            nextBalloon(sky, i > 0);
        }
        controller.pause();
        launcher.thread.interrupt();
        launcher.thread.join(5000);
        Host.idle(8000);
        controller.resume();
        assertEquals(0, count(ScreenType.BALLOON_GAME));
        launcher.start();
        for (int i = 0; i < 3; i++) {
            nextBalloon(sky, true);
        }
        launcher.thread.interrupt();
        launcher.thread.join(5000);
        controller.pause().stop();
        Host.idle(8000);
        assertEquals(0, count(ScreenType.BALLOON_GAME));
        controller.restart().resume();
        Host.idle(300);
        assertScore(0);
    }

    // ----------------------------------------------------------------------------------------

    private Fragment screen() {
        return lesson.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void click(int id) {
        screen().requireView().findViewById(id).performClick();
        Host.idle(300);
    }

    private void assertNext(ScreenType reported, int coins, Class<? extends Fragment> next, int progress) {
        Host.idle(300);
        assertEquals(reported, reports.types.get(reports.types.size() - 1));
        assertEquals(coins, reports.last());
        assertEquals(next, screen().getClass());
        assertEquals(progress, lesson.<ProgressBar>findViewById(R.id.progress_bar).getProgress());
    }

    private static int resOf(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    private int count(ScreenType type) {
        int n = 0;
        for (ScreenType t : reports.types) {
            n += t == type ? 1 : 0;
        }
        return n;
    }

    /** Releases the six balloons one by one, pops the named ones and lets the others fly away. */
    private void playBalloons(String... popped) throws InterruptedException {
        ViewGroup sky = screen().requireView().findViewById(R.id.content_view);
        launcher.start();
        for (int i = 0; i < 6; i++) {
            Balloon b = nextBalloon(sky, i > 0);
            if (Arrays.asList(popped).contains(b.getOption().getText())) {
                pop(b);
            }
            // every balloon out so far is gone, but more are to come: the game goes on
            assertEquals(0, count(ScreenType.BALLOON_GAME));
        }
        launcher.thread.interrupt();
        launcher.thread.join(5000);
        Host.idle(8000);
    }

    /** The balloon game reported its coins once; the score screen shows the lesson's total. */
    private void assertScore(int balloonCoins) {
        assertEquals(1, count(ScreenType.BALLOON_GAME));
        assertEquals(balloonCoins, reports.last());
        assertTrue(screen() instanceof ScoreFragment);
        int total = 0;
        for (int c : reports.coins) {
            total += c;
        }
        assertEquals(String.valueOf(total),
                ((TextView) screen().requireView().findViewById(R.id.total_score)).getText().toString());
    }

    /** Answers lesson 1's first six screens (TIPS .. FILL_UPS) any way and moves on. */
    private void playUpTo(Class<? extends Fragment> target) {
        for (int i = 0; i < 10 && !target.isInstance(screen()); i++) {
            View v = screen().requireView();
            View start = v.findViewById(R.id.start);
            View option = v.findViewById(R.id.option1CardView);
            RadioGroup choice = v.findViewById(R.id.choice);
            if (start != null) {
                start.performClick();
            } else if (option != null) {
                option.performClick();
            } else if (choice != null) {
                choice.check(R.id.choice_right);
                v.findViewById(R.id.btn_check).performClick();
            } else if (v.findViewById(R.id.option1Tx) != null) {
                v.findViewById(R.id.option1Tx).performClick();
            } else {
                v.findViewById(R.id.btn_check).performClick();
            }
            Host.idle(500);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                View go = d.findViewById(R.id.btnContinue);
                (go != null ? go : d.findViewById(R.id.btnSkip)).performClick();
                Host.idle(300);
            }
        }
        assertTrue(target.isInstance(screen()));
    }

    /** The adapter position of a right-column option (the order Continue grades). */
    private static int rowOf(RecyclerView list, String hindi) {
        List<SimpleStringOption> options = ((MatchColumnAdapter) list.getAdapter()).getColumnOptions();
        for (int i = 0; i < options.size(); i++) {
            if (hindi.equals(options.get(i).getHindiText())) {
                return i;
            }
        }
        throw new AssertionError(hindi);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Touches a row of the right column and drags it up to just over another row; lets go at the
     * last step at once (past the top the list would scroll on every frame).
     */
    private static void drag(RecyclerView list, int from, int to) {
        View row = row(list, from);
        float x = row.getWidth() / 2f;
        float y0 = row.getY() + row.getHeight() / 2f;
        float dy = row(list, to).getY() - row.getY() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y0 + dy * i / 10, 0));
            if (i < 10) {
                Host.idle(20);
            }
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y0 + dy, 0));
        Host.idle(500);
    }

    /** Puts the right column in the given order, row by row from the top. */
    private void arrange(String... hindi) {
        RecyclerView right = screen().requireView().findViewById(R.id.coloum_b_list);
        for (int i = 0; i < hindi.length; i++) {
            int from = rowOf(right, hindi[i]);
            if (from != i) {
                drag(right, from, i);
            }
            assertEquals(i, rowOf(right, hindi[i]));
        }
    }

    private TextView word(String text) {
        return find((ViewGroup) screen().requireView().findViewById(R.id.tapsWordContainer), text);
    }

    private void tapPair(String a, String b) {
        word(a).performClick();
        word(b).performClick();
        Host.idle(50);
    }

    /** Taps the shown tiles in order (the row rebuilds after each tap). */
    private void spell(String... tiles) {
        for (String tile : tiles) {
            find((ViewGroup) screen().requireView().findViewById(R.id.layoutContent), tile).performClick();
            Host.idle(50);
        }
    }

    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                    && (text.isEmpty() || text.equals(((TextView) v).getText().toString()))) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup) {
                TextView found = find((ViewGroup) v, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void answerDialog(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(button).performClick();
        Host.idle(300);
    }

    /**
     * Waits for the launcher to release its next balloon and shows it, one main-looper task at a
     * time (the test's animation clock would otherwise fly it off at once). {@code hurry} cuts
     * the launcher's wait between balloons short.
     */
    private Balloon nextBalloon(ViewGroup sky, boolean hurry) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            for (int j = 0; j < sky.getChildCount(); j++) {
                View v = sky.getChildAt(j);
                if (v instanceof Balloon && v.getTag() == null) {
                    v.setTag("seen");
                    return (Balloon) v;
                }
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                if (hurry && launcher.thread.getState() == Thread.State.TIMED_WAITING) {
                    launcher.thread.interrupt();
                }
                Thread.sleep(2);
            }
        }
        throw new AssertionError("no balloon");
    }

    private static void pop(Balloon b) {
        long t = SystemClock.uptimeMillis();
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }
}
