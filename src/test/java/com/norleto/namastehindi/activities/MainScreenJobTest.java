/*
 * Checks BottomNavigationActivity: which fragment fills the content container after each bottom
 * tab tap, which tab an intent extra selects at start, where the toolbar's settings and
 * notification items lead, and the two-step Back exit. installContent runs before every test to
 * start Firebase and install app content through a throwaway Activity. open builds the hub and
 * idles so that the first fragment is attached before any assertion.
 */
package com.norleto.namastehindi.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;

import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.fragments.ConversationChooseFragment;
import com.norleto.namastehindi.fragments.GameChooseFragment;
import com.norleto.namastehindi.fragments.LearnFragment;
import com.norleto.namastehindi.fragments.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tabs, its toolbar menu and the exit on Back, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    @Before
    public void installContent() throws Exception {
        Host.startFirebase();
        Host.install(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * A null intent is used for the default start tab.
     */
    private static BottomNavigationActivity open(Intent intent) {
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class, intent).setup().get();
        Host.idle(500);
        return hub;
    }

    private static Fragment shown(BottomNavigationActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void eachTabShowsItsFragmentWhenTapped() {
        BottomNavigationActivity hub = open(null);
        assertTrue(shown(hub) instanceof LearnFragment);

        // Parallel arrays: tapping items[i] must show fragments[i]. Home comes last, so the loop
        // returns to Learn only after leaving it.
        int[] items = {R.id.navigation_conversation, R.id.navigation_game, R.id.navigation_profile, R.id.navigation_home};
        Class<?>[] fragments = {ConversationChooseFragment.class, GameChooseFragment.class, ProfileFragment.class, LearnFragment.class};
        for (int i = 0; i < items.length; i++) {
            // performClick returns true only when a click listener handled the tap, so an unwired
            // tab fails here.
            assertTrue(hub.findViewById(items[i]).performClick());
            Host.idle(500);
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(shown(hub)));
            // Requires the new fragment to be resumed, not only added.
            assertTrue(shown(hub).isResumed());
        }
    }

    @Test
    public void currentTabThreeOpensTheGamesTab() {
        // The extra's key is a Kotlin top-level constant, reached from Java through the generated
        // BottomNavigationActivityKt class.
        Intent intent = new Intent().putExtra(BottomNavigationActivityKt.INTENT_TAB_ID, 3);
        BottomNavigationActivity hub = open(intent);
        assertTrue(shown(hub) instanceof GameChooseFragment);
    }

    @Test
    public void toolbarMenuOpensSettingsAndNotifications() {
        BottomNavigationActivity hub = open(null);
        Menu menu = ((Toolbar) hub.findViewById(R.id.toolbar_custom)).getMenu();
        // Runs the menu item as if it were selected. The result is true only when something
        // handled it.
        assertTrue(menu.performIdentifierAction(R.id.settings, 0));
        Host.next(hub, AppSettingActivity.class);
        assertTrue(menu.performIdentifierAction(R.id.notification, 0));
        Host.next(hub, NotificationActivity.class);
    }

    @Test
    public void backShowsTheExitDialogWhichClosesItselfAndBackAgainFinishes() {
        BottomNavigationActivity hub = open(null);
        // The first Back opens the hub's custom dialog instead of finishing the activity.
        back(hub);
        Host.idle(100);
        assertTrue(hub.getCustomAlertDialog().isShowing());
        // After a long idle the dialog has closed on its own and the hub is still open.
        Host.idle(7000);
        assertFalse(hub.getCustomAlertDialog().isShowing());
        assertFalse(hub.isFinishing());

        back(hub);
        Host.idle(100);
        // A Dialog is itself a Window.Callback, so this Back goes to the showing dialog. It must
        // finish the hub and also close the dialog.
        back(hub.getCustomAlertDialog());
        assertTrue(hub.isFinishing());
        assertFalse(hub.getCustomAlertDialog().isShowing());
    }

    /** A Back key press as the system delivers it to the window in front. */
    private static void back(Window.Callback window) {
        // Both halves are sent because Back is acted on when the key comes up after a tracked down
        // press.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
