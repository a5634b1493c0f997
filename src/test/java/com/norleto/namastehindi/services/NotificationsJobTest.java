/*
 * Tests the push notification path end to end: MyFirebaseMessagingService gets RemoteMessages
 * built by push(), stores any "message" payload through DatabaseDoor and posts a tray notification
 * whose tap target is read back with target(). Tray launches are replayed through
 * SplashScreenActivity with tapped(). NotificationActivity's list and details fragments are then
 * checked row by row. Each test starts from installContent, which starts Firebase, builds a plain
 * activity and installs the database the assertions read through door.
 */
package com.norleto.namastehindi.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.activities.BottomNavigationActivity;
import com.norleto.namastehindi.activities.BuyPremiumActivity;
import com.norleto.namastehindi.activities.GameActivity;
import com.norleto.namastehindi.activities.NotificationActivity;
import com.norleto.namastehindi.activities.SplashScreenActivity;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.fragments.NotificationDetailsFragment;
import com.norleto.namastehindi.fragments.NotificationListFragment;
import com.norleto.namastehindi.model.vo.NotificationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Push notifications received, shown, opened from the tray, listed and read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {

    /**
     * The database handle from Host.install; the tests read it to check what the service stored or
     * fetched.
     */
    private DatabaseDoor door;
    private Activity activity;

    @Before
    public void installContent() throws Exception {
        Host.startFirebase();
        // A plain activity, used only as the context for system services and Host helpers.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        door = Host.install(activity);
    }

    /** A data message as the push service hands it over, with the tray notification's texts when given. */
    private static RemoteMessage push(String key, String value, String title, String body) {
        // The key/value pair is the data payload. Only a non-null title adds the tray notification
        // keys, so with a null title the body is dropped too.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        if (title != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Title and text are pasted in unescaped, so they must hold no quote or backslash. Both dates
     * are the same fixed value, so the row time text is predictable.
     */
    private static String message(int id, String title, String text, int type) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"text\":\"" + text + "\",\"description\":\"\",\"notification_type\":" + type
                + ",\"category_id\":1,\"added_date\":1546300800000,\"modified_date\":1546300800000}";
    }

    /**
     * Takes the last saved intent, the activity a tap brings to the front when the pending intent
     * holds a stack.
     */
    private static Intent target(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void receivedMessagesAreStoredAndShownWithTheirTargets() throws Exception {
        // The first push has a stored payload but no tray texts. The second has tray texts but no
        // payload.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("message", message(3, "Numbers 1 to 5", "Count to five in Hindi", 10), null, null));
        service.onMessageReceived(push("notification_type", "2", "New notes", "Read today's note"));

        assertEquals("Numbers 1 to 5", door.getNotification("3").title);
        // Only id 3 is listed, because the second push carried no "message" to store.
        assertEquals(Arrays.asList(3L), ids(door.getNotificationList()));

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are looked up by their type number, here 10 from the payload. Title and
        // text come from the JSON, as that push had no tray texts.
        Notification word = shadowOf(manager).getNotification(10);
        assertEquals("Numbers 1 to 5", shadowOf(word).getContentTitle());
        assertEquals("Count to five in Hindi", shadowOf(word).getContentText());
        assertEquals(GameActivity.class.getName(), target(word).getComponent().getClassName());
        assertEquals("Word", target(word).getStringExtra("GAME_TYPE"));

        // Type 2 from the second push, shown with its tray texts.
        Notification notes = shadowOf(manager).getNotification(2);
        assertEquals("New notes", shadowOf(notes).getContentTitle());
        assertEquals("Read today's note", shadowOf(notes).getContentText());
        assertEquals(NotificationActivity.class.getName(), target(notes).getComponent().getClassName());

        // the other types: premium, sentence game, a web page, else the main screen at that tab
        for (String type : new String[] {"1", "4", "11", "5", "3"}) {
            service.onMessageReceived(push("notification_type", type, "Title " + type, "Body"));
        }
        assertEquals(BuyPremiumActivity.class.getName(), target(shadowOf(manager).getNotification(1)).getComponent().getClassName());
        assertEquals("Sentence", target(shadowOf(manager).getNotification(4)).getStringExtra("GAME_TYPE"));
        assertEquals("Sentence", target(shadowOf(manager).getNotification(11)).getStringExtra("GAME_TYPE"));
        assertEquals(Intent.ACTION_VIEW, target(shadowOf(manager).getNotification(5)).getAction());
        Intent hub = target(shadowOf(manager).getNotification(3));
        assertEquals(BottomNavigationActivity.class.getName(), hub.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing tab fails the check instead of passing.
        assertEquals(3, hub.getIntExtra("CURRENT_TAB", 0));

        // a word game message after the sentence game one: each entry in the tray opens its own game
        service.onMessageReceived(push("notification_type", "10", "Words again", "Body"));
        // Re-posting type 10 replaces only entry 10; entry 11 still opens the sentence game, so
        // the two entries' intents do not overwrite each other.
        assertEquals("Sentence", target(shadowOf(manager).getNotification(11)).getStringExtra("GAME_TYPE"));
        assertEquals("Word", target(shadowOf(manager).getNotification(10)).getStringExtra("GAME_TYPE"));

        // a type without a tray notification, or a type that is no number, shows nothing
        service.onMessageReceived(push("notification_type", "6", null, null));
        service.onMessageReceived(push("notification_type", "six", "Title", "Body"));
        // Seven entries for types 10, 2, 1, 4, 11, 5 and 3. The second type 10 reused its id, type
        // 6 had no tray texts and "six" is not a number.
        assertEquals(7, shadowOf(manager).size());
    }

    /**
     * Keeps the list order, so the assertion also checks ordering.
     */
    private static List<Long> ids(List<NotificationData> list) {
        List<Long> ids = new ArrayList<>();
        for (NotificationData n : list) {
            ids.add(n.id);
        }
        return ids;
    }

    private static SplashScreenActivity tapped(String key, String value) {
        // Replays a tray tap: a launch intent carrying the same extra the push would have carried.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(key, value);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        // Idles before returning, so that whatever the splash screen starts is queued for
        // Host.next.
        Host.idle(600);
        return splash;
    }

    @Test
    public void splashOpensTheNotificationListAndTheWordGame() throws Exception {
        // Type 2 leads to the notification list, as in the tray test.
        Host.next(tapped("notification_type", "2"), NotificationActivity.class);

        // A payload tap both routes to the word game and stores notification 4.
        GameActivity game = Host.next(tapped("message", message(4, "Play", "A word game", 10)), GameActivity.class);
        assertEquals("Word", game.getIntent().getStringExtra("GAME_TYPE"));
        assertEquals("Play", door.getNotification("4").title);
    }

    private static RecyclerView rows(NotificationActivity screen) {
        // Idles first so the RecyclerView is laid out before its rows are read.
        Host.idle(100);
        return screen.findViewById(R.id.notification_list);
    }

    private static String text(RecyclerView list, int position, int view) {
        // findViewHolderForAdapterPosition is null for rows not laid out, so callers scroll to a
        // far row before reading it.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString();
    }

    /** The text of a view in the notification screen's fragment, once the details are shown. */
    private static String details(NotificationActivity screen, int view) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.notification_fragment);
        // Fails early if the list fragment is still showing instead of the details.
        assertTrue(shown instanceof NotificationDetailsFragment);
        return ((TextView) shown.requireView().findViewById(view)).getText().toString();
    }

    @Test
    public void theListShowsTheWelcomeThenNewestFirstAndAMissingTextIsFetched() throws Exception {
        Host.androidId(activity);
        Host.signIn(activity, "reader@example.com");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = rows(screen);
        // With nothing stored, the only row is the built-in welcome entry.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Welcome", text(list, 0, R.id.title_tx));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle(100);
        assertEquals("Welcome", details(screen, R.id.title_tx));
        assertTrue(details(screen, R.id.description).startsWith("Hi,we have added notification feature"));

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("message", message(2, "Word of the day", "Thank you", 2), null, null));
        service.onMessageReceived(push("message", message(3, "Numbers 1 to 5", "Count to five in Hindi", 2), null, null));
        // Removing modified_date relies on message() producing exactly this substring.
        service.onMessageReceived(push("message", message(5, "Undated", "No date", 2).replace(",\"modified_date\":1546300800000", ""), null, null));

        screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        list = rows(screen);
        // Four rows: the three stored messages plus the welcome entry.
        assertEquals(4, list.getAdapter().getItemCount());
        // The undated message sorts first and shows an empty time. Ids 3 and 2 follow by recency,
        // and the welcome entry comes last.
        assertEquals("Undated", text(list, 0, R.id.title_tx));
        assertEquals("", text(list, 0, R.id.time_tx));
        assertEquals("Numbers 1 to 5", text(list, 1, R.id.title_tx));
        assertEquals("Word of the day", text(list, 2, R.id.title_tx));
        // Row 3 may not be laid out, so the list is scrolled before reading it.
        list.scrollToPosition(3);
        Host.idle(100);
        assertEquals("Welcome", text(list, 3, R.id.title_tx));
        list.scrollToPosition(0);
        Host.idle(100);
        // The expected time is formatted by NotificationData itself, so the check does not depend
        // on the date format or time zone.
        assertEquals(new NotificationData() {{ modified_date = 1546300800000L; }}.getModified_date(),
                text(list, 1, R.id.time_tx));

        // message() stores an empty description, so opening the row has to fetch the text.
        assertEquals("", door.getNotification("3").description);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.awaitServer();
        String description = details(screen, R.id.description);
        assertEquals("एक (ek) 1, दो (do) 2, तीन (teen) 3, चार (chaar) 4, पाँच (paanch) 5.", description);
        assertEquals("Numbers 1 to 5", details(screen, R.id.title_tx));
        // The fetched text is also written back to the stored notification.
        assertEquals(description, door.getNotification("3").description);

        // Back leaves the details and restores the list fragment in the same container.
        screen.onBackPressed();
        Host.idle(100);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.notification_fragment) instanceof NotificationListFragment);
    }

}
