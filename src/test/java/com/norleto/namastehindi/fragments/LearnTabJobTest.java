/*
 * Exercises the hub's Learn tab. hub() prepares the device (Firebase, server, ANDROID_ID, content
 * install) and opens a hub, and hubAgain() opens a new one to pick up stored changes. Every
 * controller goes into opened and is torn down after the test, when IabHelper.store is also reset.
 * row() scrolls the list so the wanted row is laid out, and opened() builds the LearningActivity
 * from the next started intent. The tests check lock icons and progress, the purchase flow on a
 * locked lesson, and the refreshed row after a finished lesson.
 */
package com.norleto.namastehindi.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.activities.BottomNavigationActivity;
import com.norleto.namastehindi.activities.LearningActivity;
import com.norleto.namastehindi.application.AppKt;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.model.vo.LessonScoreDetails;
import com.norleto.namastehindi.model.vo.LoginRequestVO;
import com.norleto.namastehindi.model.vo.LoginResponseVO;
import com.norleto.namastehindi.model.vo.pojo.lesson.Lessons;
import com.norleto.namastehindi.utilities.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Learn tab of the hub: the lesson path, its locks and progress, and opening a lesson. */
@RunWith(RobolectricTestRunner.class)
public class LearnTabJobTest {

    /**
     * Controllers of every hub and lesson built in a test, destroyed in tearDown so none outlives
     * it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private DatabaseDoor door;

    @After
    public void tearDown() {
        // store is static and one test replaces it; a lambda answering null restores the default
        // for the next test.
        IabHelper.store = (sku, payload) -> null;
        for (ActivityController<?> controller : opened) {
            // Assumes each controller is resumed; the last test restarts and resumes its paused
            // hub before it ends.
            controller.pause().stop().destroy();
        }
    }

    private BottomNavigationActivity hub() throws Exception {
        Host.startFirebase();
        Host.server();
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        Host.androidId(splash);
        door = Host.install(splash);
        return hubAgain();
    }

    private BottomNavigationActivity hubAgain() {
        // Each call builds a new hub; earlier ones stay alive until tearDown.
        ActivityController<BottomNavigationActivity> controller = Robolectric.buildActivity(BottomNavigationActivity.class).setup();
        opened.add(controller);
        Host.idle(100);
        return controller.get();
    }

    /** The row of the given lesson, scrolled into view. */
    private static View row(BottomNavigationActivity hub, int position) {
        RecyclerView list = hub.findViewById(R.id.lesson_list);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list scrolls and idles first.
        list.scrollToPosition(position);
        Host.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int iconOf(View row) {
        // The resource id the icon's background drawable was created from tells a lock icon from
        // other icons.
        return shadowOf(row.findViewById(R.id.icon_image).getBackground()).getCreatedFromResId();
    }

    private static LearningActivity opened(Activity from, List<ActivityController<?>> opened) {
        // Requires the next started activity to be LearningActivity, then builds it with that
        // intent so its extras reach the lesson.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LearningActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LearningActivity> controller = Robolectric.buildActivity(LearningActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void listsTheLessonsInLevelOrderWithProgressAndOpensOne() throws Exception {
        BottomNavigationActivity hub = hub();
        // Lesson "2", at position 1, with 2 of 4 coins; the hub is reopened so the row reads this
        // record.
        LessonScoreDetails played = new LessonScoreDetails();
        played.setLessonId("2");
        played.setCanCoinEarn(4);
        played.setMyCoinEarned(2);
        door.insertLessonScoreDetails(played);
        hub = hubAgain();

        List<Lessons> lessons = door.getAllLessonList();
        for (int i = 0; i < 8; i++) {
            View row = row(hub, i);
            assertEquals(lessons.get(i).getShortname(), ((TextView) row.findViewById(R.id.lesson_name)).getText().toString());
            // For a user without premium, rows 5 to 7 (the intermediate lessons) carry the lock
            // icon and rows 0 to 4 do not.
            assertEquals("row " + i, i >= 5, iconOf(row) == R.drawable.lock_icon);
        }
        assertEquals("intermediate", lessons.get(5).getLevelType());
        ProgressBar progress = row(hub, 1).findViewById(R.id.progress_bar);
        assertEquals(4, progress.getMax());
        assertEquals(2, progress.getProgress());
        // A lesson with no stored score shows 0 progress.
        assertEquals(0, ((ProgressBar) row(hub, 0).findViewById(R.id.progress_bar)).getProgress());

        row(hub, 1).findViewById(R.id.icon_image).performClick();
        LearningActivity lesson = opened(hub, opened);
        assertEquals("Numbers", lesson.<TextView>findViewById(R.id.short_name).getText().toString());
        // The preference stores the clicked position 1, not the lesson id "2".
        assertEquals(1, AppKt.getPrefsManager().getLastPlayedLesson());
    }

    @Test
    public void aLockedLessonStartsThePurchaseFlowForANonPremiumUser() throws Exception {
        BottomNavigationActivity hub = hub();
        // The list opens at its top, so row 6 is not laid out yet.
        assertNull(((RecyclerView) hub.findViewById(R.id.lesson_list)).findViewHolderForAdapterPosition(6));
        LoginRequestVO request = new LoginRequestVO();
        request.setEmail("asha@example.com");
        LoginResponseVO response = new LoginResponseVO();
        response.setToken("token-asha");
        response.setUid("u1");
        response.setUnlocked(new String[0]);
        // A signed-in user with a token and no unlocked items, so premium is not held.
        door.insertUserInfo(request, response);
        List<String> asked = new ArrayList<>();
        // Records each request's sku and payload; answering null makes the app show "Order
        // canceled" and start nothing.
        IabHelper.store = (sku, payload) -> {
            asked.add(sku + " " + payload);
            return null;
        };

        row(hub, 6).findViewById(R.id.icon_image).performClick();
        Host.idle(100);
        // The purchase payload is the stored user token.
        assertEquals(List.of("namaste_hindi_premium token-asha"), asked);
        assertEquals("Order canceled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
        // The last played lesson is set even though the locked lesson did not open.
        assertEquals(6, AppKt.getPrefsManager().getLastPlayedLesson());

        // the tab reopens at the lesson played last
        hub = hubAgain();
        // The new hub has row 6 laid out without any scrolling, so it opens at the last played
        // lesson.
        assertNotNull(((RecyclerView) hub.findViewById(R.id.lesson_list)).findViewHolderForAdapterPosition(6));
    }

    @Test
    public void aFinishedLessonEndsOnItsScoreAndRefreshesItsRow() throws Exception {
        BottomNavigationActivity hub = hub();
        ActivityController<?> hubController = opened.get(0);
        row(hub, 3).findViewById(R.id.icon_image).performClick();
        // The hub is paused and stopped as it is while the lesson covers it, so the later restart
        // and resume trigger its refresh.
        hubController.pause().stop();
        LearningActivity lesson = opened(hub, opened);

        lesson.findViewById(R.id.start_lesson).performClick();
        Host.idle(100);
        // The right choice; the longer idle lets its feedback dialog appear before Continue is
        // clicked.
        content(lesson).findViewById(R.id.option1Tx).performClick();
        Host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        Host.idle(100);
        // The fill-up answer; together with the choice it earns 4 of 4 coins.
        content(lesson).<EditText>findViewById(R.id.edit_input_answer).setText("chai");
        content(lesson).findViewById(R.id.btn_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        Host.idle(100);

        assertTrue(lesson.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ScoreFragment);
        assertEquals("4", content(lesson).<TextView>findViewById(R.id.total_score).getText().toString());
        assertEquals("4", content(lesson).<TextView>findViewById(R.id.can_earned_coin).getText().toString());
        lesson.onBackPressed();
        assertTrue(lesson.isFinishing());

        // Back in the foreground, row 3 shows the 4 coins just earned.
        hubController.restart().resume();
        Host.idle(100);
        ProgressBar progress = row(hub, 3).findViewById(R.id.progress_bar);
        assertEquals(4, progress.getMax());
        assertEquals(4, progress.getProgress());
    }

    private static View content(LearningActivity lesson) {
        // The view of the fragment now in R.id.content; requireView throws if that fragment has no
        // view.
        return lesson.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
    }
}
