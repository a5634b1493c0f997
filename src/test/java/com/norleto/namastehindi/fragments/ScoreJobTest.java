/*
 * Plays lesson 4 end to end from a signed-in hub and checks the score screen, the DatabaseDoor
 * records, the Learn tab row and the account the server holds. signedInHub() prepares the device,
 * signs in and opens the hub; openLesson() clicks a row and tracks the lesson; play() answers the
 * two screens with a right or wrong first choice. leave() unregisters lessons from EventBus,
 * destroys the hub, clears sticky events and restores the Retrofit client, because all of these
 * outlive a test. One test queues the sync against a closed port, then has ScheduledJobService
 * send it once the device is charging.
 */
package com.norleto.namastehindi.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.activities.BottomNavigationActivity;
import com.norleto.namastehindi.activities.LearningActivity;
import com.norleto.namastehindi.apis.RetrofitApiClient;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.model.vo.LessonScoreDetails;
import com.norleto.namastehindi.model.vo.LessonScoreHistory;
import com.norleto.namastehindi.model.vo.LoginResponseVO;
import com.norleto.namastehindi.services.ScheduledJobService;
import com.norleto.namastehindi.utilities.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The score screen at the end of a lesson (lesson 4 "Food and Drink": a multiple choice and a
 * fill-up, 2 coins each): best score, coins, history, the Learn tab and the sync to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreJobTest {

    /**
     * Set only by signedInHub(); tests that never open the hub leave it null, hence the check in
     * leave().
     */
    private ActivityController<BottomNavigationActivity> hub;
    private final List<Activity> lessons = new ArrayList<>();
    /**
     * Set only by the offline test; null means the client was never replaced.
     */
    private Retrofit appClient;

    @After
    public void leave() {
        // activities outlive a test here; the ones left registered would take the next test's events
        for (Activity lesson : lessons) {
            EventBus.getDefault().unregister(lesson);
        }
        if (hub != null) {
            hub.pause().stop().destroy();
        }
        // Sticky events would otherwise reach the next test's newly registered subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        if (appClient != null) {
            RetrofitApiClient.Companion.setRetrofit(appClient);
        }
    }

    @Test
    public void newBestScoreIsStoredShownAndSynced() throws Exception {
        LearningActivity lesson = openLesson(signedInHub("best@example.com"), 3);
        play(lesson, true);

        assertEquals("4", text(lesson, R.id.total_score));
        assertEquals("4", text(lesson, R.id.can_earned_coin));
        // On a first play the best score equals this score.
        assertEquals("4", text(lesson, R.id.best_score));
        // 4 of 4 earns "EXCELLENT"; the 2-of-4 replay below earns "GOOD".
        assertEquals("EXCELLENT", text(lesson, R.id.score_remark));

        DatabaseDoor door = DatabaseDoor.getDatabaseInstance(lesson);
        assertEquals(4, door.getLessonScoreDetails("4").getMyCoinEarned());
        assertEquals(4, door.getLessonScoreDetails("4").getCanCoinEarn());
        List<LessonScoreHistory> history = door.getLessonScoreHistory();
        assertEquals(1, history.size());
        assertEquals("Food and Drink", history.get(0).getSource());
        assertEquals(4, history.get(0).getCoinSpendOrEarned());
        assertEquals(4, history.get(0).getTotalCoins());
        // The total comes from the single history row's 4 coins.
        assertEquals(4, door.getTotalCoin());

        // the Learn tab redraws the lesson's row with the coins earned
        Host.idle(100);
        ProgressBar row = row(hub.get(), 3).findViewById(R.id.progress_bar);
        assertEquals(4, row.getMax());
        assertEquals(4, row.getProgress());

        Host.awaitServer();
        LoginResponseVO account = Host.account("best@example.com");
        assertEquals(4, account.getTotalCoinsEarned());
        LessonScoreDetails synced = account.getLessonScoreDetails()[0];
        assertEquals("4", synced.getLessonId());
        assertEquals(4, synced.getMyCoinEarned());
        assertEquals(1, account.getLessonScoreHistory().length);
        // A sync the server accepted leaves no pending sync record.
        assertEquals(0, door.getSyncDataForSendToServer().length);
    }

    @Test
    public void lowerScoreChangesNothing() throws Exception {
        LearningActivity lesson = openLesson(signedInHub("lower@example.com"), 3);
        play(lesson, true);
        Host.awaitServer();

        lesson.findViewById(R.id.play_again).performClick();
        Host.idle(100);
        // A wrong choice, then Skip in its dialog, so only the fill-up's 2 coins count.
        play(lesson, false);
        Host.awaitServer();

        assertEquals("2", text(lesson, R.id.total_score));
        // A lower score keeps the best of 4, adds no history row, and changes neither the total
        // nor the server account.
        assertEquals("4", text(lesson, R.id.best_score));
        assertEquals("GOOD", text(lesson, R.id.score_remark));
        DatabaseDoor door = DatabaseDoor.getDatabaseInstance(lesson);
        assertEquals(4, door.getLessonScoreDetails("4").getMyCoinEarned());
        assertEquals(1, door.getLessonScoreHistory().size());
        assertEquals(4, door.getTotalCoin());
        LoginResponseVO account = Host.account("lower@example.com");
        assertEquals(4, account.getTotalCoinsEarned());
        assertEquals(4, account.getLessonScoreDetails()[0].getMyCoinEarned());
        assertEquals(1, account.getLessonScoreHistory().length);
    }

    @Test
    public void syncKeptWhileTheServerIsDownIsSentByTheJobLater() throws Exception {
        LearningActivity lesson = openLesson(signedInHub("later@example.com"), 3);
        appClient = RetrofitApiClient.Companion.getClient();
        // Points the app at a loopback port nobody listens on, so the sync call fails and the data
        // stays queued.
        RetrofitApiClient.Companion.setRetrofit(appClient.newBuilder().baseUrl("http://127.0.0.1:" + closedPort()).build());
        play(lesson, true);
        Host.awaitServer();

        DatabaseDoor door = DatabaseDoor.getDatabaseInstance(lesson);
        assertEquals(4, door.getLessonScoreDetails("4").getMyCoinEarned());
        // The failed sync leaves exactly one pending record.
        assertEquals(1, door.getSyncDataForSendToServer().length);

        RetrofitApiClient.Companion.setRetrofit(appClient);
        // Back on the real server, which has not yet received any coins.
        assertEquals(0, Host.account("later@example.com").getTotalCoinsEarned());
        // The job waits for charging, so on battery nothing starts even when its window opens.
        Host.charging(false);
        Host.idle(30_000); // the job's window opens, but the device runs on its battery
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Host.charging(true);
        Host.idle(30_000); // looked at again one window length later: plugged in
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScheduledJobService.class.getName(), job.getComponent().getClassName());
        // Runs the started job once, with start id 1.
        Robolectric.buildService(ScheduledJobService.class, job).create().startCommand(0, 1);
        // the job runs on its own thread: wait for its delete (reading the values meanwhile races it)
        for (int i = 0; i < 200 && door.appdb.findKeys("Sync_").length > 0; i++) {
            Thread.sleep(50);
        }
        // Waits for the server to finish handling the job's call before reading the account.
        Host.awaitServer();

        assertEquals(0, door.getSyncDataForSendToServer().length);
        LoginResponseVO account = Host.account("later@example.com");
        assertEquals(4, account.getTotalCoinsEarned());
        assertEquals(4, account.getLessonScoreDetails()[0].getMyCoinEarned());
        assertEquals(1, account.getLessonScoreHistory().length);
    }

    @Test
    public void nextLessonGoesOnUpToThePremiumGateAndIsHiddenOnTheLastLesson() throws Exception {
        LearningActivity lesson = openLesson(signedInHub("next@example.com"), 3);
        play(lesson, true);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.next_lesson).getVisibility());

        lesson.findViewById(R.id.next_lesson).performClick();
        Host.idle(100);
        // The next lesson replaces the score screen with lesson 5's start screen.
        assertEquals("Colours", text(lesson, R.id.short_name));

        // lesson 5, the last free one: a tip, then a matching screen
        lesson.findViewById(R.id.start_lesson).performClick();
        Host.idle(100);
        // Leaves the tip; the two btn_check clicks complete the matching screen and reach the
        // score.
        lesson.findViewById(R.id.start).performClick();
        Host.idle(100);
        lesson.findViewById(R.id.btn_check).performClick();
        lesson.findViewById(R.id.btn_check).performClick();
        Host.idle(100);
        // After the last free lesson, Next shows the premium dialog instead of moving on, and the
        // lesson title stays.
        lesson.findViewById(R.id.next_lesson).performClick();
        Host.idle(100);
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        assertEquals("Buy", premium.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Colours", text(lesson, R.id.short_name));

        lesson.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, ScoreFragment.Companion.newInstance("8", 4, "Directions", 4, 7)).commitNow();
        assertEquals(View.GONE, lesson.findViewById(R.id.next_lesson).getVisibility());
    }

    @Test
    public void historyRowsOfOneDayKeepTheirTimeOrder() throws Exception {
        DatabaseDoor door = Host.install(Robolectric.buildActivity(Activity.class).setup().get());
        List<Date> times = new ArrayList<>();
        // Four finish times on one day; 11:00:09 and 11:00:10 differ only in seconds, so the
        // expected order 13:00:00, 12:00:00, 11:00:10, 11:00:09 depends on the seconds.
        for (int[] time : new int[][] {{13, 0}, {11, 9}, {12, 0}, {11, 10}}) {
            times.add(new GregorianCalendar(2024, Calendar.MARCH, 5, time[0], 0, time[1]).getTime());
            LessonScoreHistory row = new LessonScoreHistory();
            row.setSource("Food and Drink");
            // The text is written with the app's date format and parsed back by
            // getLessonFinishDate; equality with the Date needs the format to keep the seconds,
            // and these Dates carry no milliseconds.
            row.setCompletedOn(Utils.Companion.getDateFormat().format(times.get(times.size() - 1)));
            door.insertLessonScoreHistory(row, true);
        }
        // newest first, each read back at the time it was stored
        List<Date> read = new ArrayList<>();
        for (LessonScoreHistory row : door.getLessonScoreHistory()) {
            read.add(row.getLessonFinishDate());
        }
        times.sort(Comparator.reverseOrder());
        assertEquals(times, read);
    }

    /** The Learn tab of a user signed in as LoginFragment does it: createuser, then the user stored. */
    private BottomNavigationActivity signedInHub(String email) throws Exception {
        Host.server();
        Host.startFirebase();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Host.install(first);
        Host.androidId(first);
        Host.signIn(first, email);
        // The hub opens only after the user is stored, so it starts out signed in.
        hub = Robolectric.buildActivity(BottomNavigationActivity.class).setup();
        Host.idle(500);
        return hub.get();
    }


    private LearningActivity openLesson(BottomNavigationActivity from, int position) {
        row(from, position).findViewById(R.id.icon_image).performClick();
        // The lesson the click started, tracked so leave() can unregister it.
        LearningActivity lesson = Host.next(from, LearningActivity.class);
        lessons.add(lesson);
        return lesson;
    }

    /** Plays lesson 4 to its score screen, answering the multiple choice right or wrong. */
    private static void play(LearningActivity lesson, boolean rightChoice) {
        lesson.findViewById(R.id.start_lesson).performClick();
        Host.idle(100);
        // option1Tx is the right answer and option2Tx a wrong one.
        lesson.findViewById(rightChoice ? R.id.option1Tx : R.id.option2Tx).performClick();
        Host.idle(300);
        // Continue follows a right answer and Skip a wrong one; either way the fill-up comes next.
        ShadowDialog.getLatestDialog().findViewById(rightChoice ? R.id.btnContinue : R.id.btnSkip).performClick();
        Host.idle(100);
        ((EditText) lesson.findViewById(R.id.edit_input_answer)).setText("chai");
        // "chai" is the fill-up's right answer, so the last dialog always offers Continue.
        lesson.findViewById(R.id.btn_check).performClick();
        Host.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        Host.idle(100);
    }

    private static View row(BottomNavigationActivity hub, int position) {
        RecyclerView list = hub.findViewById(R.id.lesson_list);
        list.scrollToPosition(position);
        Host.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }




    private static int closedPort() throws Exception {
        // Port 0 picks a free loopback port, and it is closed when the try ends, so nothing
        // listens there when the app connects.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
