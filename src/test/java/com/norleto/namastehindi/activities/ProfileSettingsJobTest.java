/*
 * Checks the Profile tab's coin total, the coin history screen and the profile screen, then every
 * row of the settings list opened from the hub's toolbar. hub() installs content and builds the
 * hub. earn writes history rows and totals through DatabaseDoor, so that the totals shown on
 * screen can be checked against known sums. tap sends real touch events to a settings row's label,
 * so the list's own item click handling runs instead of a direct performClick on a child.
 */
package com.norleto.namastehindi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.application.AppKt;
import com.norleto.namastehindi.database.PrefManager;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.model.vo.LessonScoreHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Profile tab with the coin history, and the app settings reached from the hub's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobTest {

    /**
     * Firebase is started and content installed through a throwaway Activity before the hub is
     * built.
     */
    private BottomNavigationActivity hub() throws Exception {
        Host.startFirebase();
        Host.install(Robolectric.buildActivity(Activity.class).setup().get());
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        Host.idle(100);
        return hub;
    }

    /** A history row as the score screen stores it: the coins earned added to the total. */
    private static void earn(DatabaseDoor door, String source, int coins, String completedOn) throws Exception {
        LessonScoreHistory row = new LessonScoreHistory();
        row.setSource(source);
        row.setCoinSpendOrEarned(coins);
        // The balance is taken from the stored total before this row is added. Starting from 0,
        // the rows get 30, then 30 + 4 = 34.
        row.setTotalCoins(door.getTotalCoin() + coins);
        row.setCompletedOn(completedOn);
        door.insertLessonScoreHistory(row, true);
        // Only the amount earned is passed. The total of 34 checked later shows that the stored
        // total grows by this amount rather than being replaced.
        door.setTotalCoin(coins);
    }

    @Test
    public void profileTabAndHistoryShowTheStoredCoinsAndRows() throws Exception {
        BottomNavigationActivity hub = hub();
        DatabaseDoor door = DatabaseDoor.getDatabaseInstance(hub);
        // stored keys sort the December row last, so only sorting by date puts January first
        earn(door, "Greetings", 30, "12-30-2023 09:15:5");
        earn(door, "Word Game", 4, "01-02-2024 10:20:7");

        hub.findViewById(R.id.navigation_profile).performClick();
        Host.idle(500);
        // 30 + 4 from the two rows written above.
        assertEquals("34", ((TextView) hub.findViewById(R.id.total_score)).getText().toString());

        hub.findViewById(R.id.my_score).performClick();
        LessonHistoryActivity history = Host.next(hub, LessonHistoryActivity.class);
        TextView coins = history.findViewById(R.id.coin_tx);
        // Polls up to 200 times and stops as soon as the text is filled. If it is never filled,
        // the assertion below fails.
        for (int i = 0; i < 200 && coins.getText().length() == 0; i++) {
            Thread.sleep(20); // the history is read on a worker thread
            Host.idle(20);
        }
        assertEquals("34", coins.getText().toString());
        RecyclerView rows = history.findViewById(R.id.coin_detail_list);
        Host.idle(100);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Position 0 holds the later completion even though its stored key sorts first. Its
        // balance column shows the running total after it, 34.
        View newest = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("Word Game", text(newest, R.id.lesson_tx));
        assertEquals("4", text(newest, R.id.earn_coin_tx));
        assertEquals("34", text(newest, R.id.balance_tx));
        assertEquals("01-02-2024 10:20:7", text(newest, R.id.coin_date));
        assertEquals("Greetings", text(rows.getLayoutManager().findViewByPosition(1), R.id.lesson_tx));

        hub.findViewById(R.id.profle_setting).performClick();
        ProfileSettingActivity profile = Host.next(hub, ProfileSettingActivity.class);
        // text takes any root view; the decor view covers the whole profile window.
        assertEquals("Guest", text(profile.getWindow().getDecorView(), R.id.user_name));
    }

    @Test
    public void eachSettingsRowDoesWhatItSays() throws Exception {
        BottomNavigationActivity hub = hub();
        // Opens the settings through the shadow's menu click, a different route than the menu
        // action used in the main screen test.
        shadowOf(hub).clickMenuItem(R.id.settings);
        AppSettingActivity settings = Host.next(hub, AppSettingActivity.class);
        ListView list = settings.findViewById(R.id.setting_list);
        // ListView children are only the rows laid out on screen, so all seven must be visible for
        // getChildAt in tap to reach each row.
        assertEquals(7, list.getChildCount());

        tap(list, 0);
        Host.next(settings, BuyPremiumActivity.class);

        tap(list, 1);
        // Row 1 starts a send intent aimed at one messaging package, with a store link in its
        // text.
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));

        // Rows 2 and 3 both open this app's store page through a market URI.
        for (int row : new int[] {2, 3}) {
            tap(list, row);
            Intent store = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + settings.getPackageName(), store.getDataString());
        }

        // the sound rows are switches: a tap beside the switch starts nothing
        tap(list, 4);
        tap(list, 5);
        // Null means nothing was started. Earlier calls already consumed the intents from rows 0
        // to 3.
        assertNull(shadowOf(settings).getNextStartedActivity());
        SwitchCompat appSound = list.getChildAt(4).findViewById(R.id.sound_off_on);
        SwitchCompat gameSound = list.getChildAt(5).findViewById(R.id.sound_off_on);
        // the setting the lesson and conversation screens read
        PrefManager prefs = AppKt.getPrefsManager();
        // Both switches start checked.
        assertTrue(appSound.isChecked() && gameSound.isChecked());
        // Each click toggles one switch, and only that switch's preference changes.
        appSound.performClick();
        assertFalse(prefs.getAppSoundStatus());
        assertTrue(prefs.getGameSoundStatus());
        gameSound.performClick();
        assertFalse(prefs.getGameSoundStatus());
        // Both are turned back on, and the check shows both preferences follow.
        appSound.performClick();
        gameSound.performClick();
        assertTrue(prefs.getAppSoundStatus() && prefs.getGameSoundStatus());

        // The terms sections act as an accordion: opening section 3 closes section 2, and tapping
        // an open section closes it.
        tap(list, 6);
        TermsConditionsActivity terms = Host.next(settings, TermsConditionsActivity.class);
        View first = terms.findViewById(R.id.content_2);
        View second = terms.findViewById(R.id.content_3);
        terms.findViewById(R.id.lnr_2_in).performClick();
        assertEquals(View.VISIBLE, first.getVisibility());
        terms.findViewById(R.id.lnr_3_in).performClick();
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        terms.findViewById(R.id.lnr_3_in).performClick();
        assertEquals(View.GONE, second.getVisibility());
    }

    /** A finger's tap in the middle of the row's label, as the list receives it. */
    private static void tap(ListView list, int position) {
        // The label's centre is turned into list coordinates, because the list is where the events
        // are dispatched.
        View label = list.getChildAt(position).findViewById(R.id.title_text);
        int[] at = new int[2];
        int[] origin = new int[2];
        label.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Window position of the label minus that of the list, plus half its size. For example, a
        // label at x 40 in a list at x 0 with width 200 gives x = 140.
        float x = at[0] - origin[0] + label.getWidth() / 2f;
        float y = at[1] - origin[1] + label.getHeight() / 2f;
        // Both events share one down time, and the up comes 50 ms later, as in a short real press.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Host.idle(50);
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // ListView posts its item click, so this idle lets it run before the test checks what was
        // started.
        Host.idle(500);
    }

    /**
     * Casts whatever view has the id to TextView, so the id must belong to a text view under the
     * given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
