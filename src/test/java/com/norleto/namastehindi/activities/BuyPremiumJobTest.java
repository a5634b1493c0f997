/*
 * Robolectric tests of buying premium through IabHelper.store. A guest gets the login dialog, and
 * an offline user gets a toast. A signed-in user whose store returns nothing stays locked on the
 * device and on the server. A paying store unlocks the sixth lesson and conversation, records SKU
 * on the server, and is found again on a later start. A purchase the server missed is sent later
 * by PremiumJobService.
 */
package com.norleto.namastehindi.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.apis.RetrofitApiClient;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.services.PremiumJobService;
import com.norleto.namastehindi.utilities.util.IabHelper;
import com.norleto.namastehindi.utilities.util.Purchase;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Buying premium: the store stand-in answers unpaid; only this test installs a paying store.
 * The sixth lesson and the sixth conversation are the first locked ones.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyPremiumJobTest {

    /**
     * pay copies the requested sku into its Purchase, so finding this value on the server account
     * also checks which product the app asked the store for.
     */
    private static final String SKU = "namaste_hindi_premium";

    /**
     * The store hook as setUp found it. IabHelper.store is static and outlives a test, so tearDown
     * puts this value back after a test installs pay.
     */
    private IabHelper.Store unpaid;
    private Activity device;

    @Before
    public void setUp() throws Exception {
        // Starts the local server and sets the API URL property before anything builds a Retrofit
        // client. Later Host.server calls, such as the one in freshProcess, return this same
        // instance.
        Host.server();
        Host.startFirebase();
        unpaid = IabHelper.store;
        device = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs freshProcess again, so the prefs manager and the event bus are reset right before
        // the content is installed.
        Host.install(device);
        Host.androidId(device);
    }

    @After
    public void tearDown() {
        IabHelper.store = unpaid;
        RetrofitApiClient.Companion.setRetrofit(null);
    }

    @Test
    public void guestGetsTheLoginDialogAndAnOfflineUserAMessage() {
        BuyPremiumActivity buy = Robolectric.buildActivity(BuyPremiumActivity.class).setup().get();
        buy.findViewById(R.id.buy_premium).performClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to Login.", ((TextView) login.findViewById(android.R.id.message)).getText().toString());
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        Host.next(buy, ProfileSettingActivity.class);

        ConnectivityManager network = (ConnectivityManager) buy.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and still no signed-in user, the toast appears and the latest
        // dialog is still the first one, so the network check runs before the login check.
        shadowOf(network).setActiveNetworkInfo(null);
        buy.findViewById(R.id.buy_premium).performClick();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        assertSame(login, ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedInUserEndsUnpaidWithNothingUnlocked() throws Exception {
        Host.signIn(device, "unpaid@example.com");
        DatabaseDoor door = DatabaseDoor.getDatabaseInstance(device);
        ConverstionListActivity days = Robolectric.buildActivity(ConverstionListActivity.class).setup().get();
        Host.idle(100);
        ListView list = days.findViewById(R.id.conversation_practice_list);
        // getChildAt counts visible rows. The list has not been scrolled, so child 5 is the sixth
        // day.
        View sixth = list.getChildAt(5);
        assertEquals(View.VISIBLE, sixth.findViewById(R.id.lock_image).getVisibility());

        // The default store answers with no purchase, so the click ends in Order canceled: the
        // flag stays false, the lock stays, no activity starts and the server holds nothing
        // unlocked.
        list.performItemClick(sixth, 5, 5);
        Host.idle(100);
        assertEquals("Order canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(door.getLessonPremiumStatus());
        assertEquals(View.VISIBLE, list.getChildAt(5).findViewById(R.id.lock_image).getVisibility());
        assertNull(shadowOf(days).getNextStartedActivity());
        // account signs in again with the same email, and the server answers with the stored
        // account.
        assertEquals(0, Host.account("unpaid@example.com").getUnlocked().length);
    }

    @Test
    public void paidPurchaseUnlocksTheSixthLessonAndConversation() throws Exception {
        Host.signIn(device, "paid@example.com");
        DatabaseDoor door = DatabaseDoor.getDatabaseInstance(device);
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        Host.idle(100);
        RecyclerView lessons = hub.findViewById(R.id.lesson_list);
        // The sixth holder may not be bound until it is scrolled to; position 5 is the first
        // locked lesson.
        lessons.scrollToPosition(5);
        Host.idle(100);
        View lesson6 = lessons.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.icon_image);
        // getCreatedFromResId tells which drawable the background was built from, here the lock
        // icon.
        assertEquals(R.drawable.lock_icon, shadowOf(lesson6.getBackground()).getCreatedFromResId());

        IabHelper.store = BuyPremiumJobTest::pay;
        lesson6.performClick();
        Host.idle(100);
        assertTrue(door.getLessonPremiumStatus());
        assertEquals("You are a premium user", ShadowToast.getTextOfLatestToast());
        // The holder is looked up again because the list may rebind the row after the purchase.
        lesson6 = lessons.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.icon_image);
        assertFalse(R.drawable.lock_icon == shadowOf(lesson6.getBackground()).getCreatedFromResId());
        Host.awaitServer();
        assertArrayEquals(new String[] {SKU}, Host.account("paid@example.com").getUnlocked());

        hub.findViewById(R.id.navigation_conversation).performClick();
        Host.idle(500);
        GridView choices = hub.findViewById(R.id.grid_view);
        // Grid item 2 opens the conversation day list.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        ConverstionListActivity days = Host.next(hub, ConverstionListActivity.class);
        ListView list = days.findViewById(R.id.conversation_practice_list);
        assertEquals(View.GONE, list.getChildAt(5).findViewById(R.id.lock_image).getVisibility());
        list.performItemClick(list.getChildAt(5), 5, 5);
        Intent practice = shadowOf(days).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("6-6", practice.getStringExtra("conversationId"));

        // a later start asks the store what the user owns and stores the flag again
        door.setLessonPremiumStatus(false);
        // Only the stored flag was cleared. Opening the buy screen asks the store again and writes
        // the flag back.
        BuyPremiumActivity buy = Robolectric.buildActivity(BuyPremiumActivity.class).setup().get();
        Host.idle(100);
        assertTrue(door.getLessonPremiumStatus());
        assertEquals("Content Unlocked", ((TextView) buy.findViewById(R.id.unlock_content)).getText().toString());
    }

    @Test
    public void purchaseTheServerMissedIsSentByPremiumJobService() throws Exception {
        Host.signIn(device, "retry@example.com");
        DatabaseDoor door = DatabaseDoor.getDatabaseInstance(device);
        BuyPremiumActivity buy = Robolectric.buildActivity(BuyPremiumActivity.class).setup().get();
        Host.idle(100);
        // the server cannot be reached while the purchase is sent
        RetrofitApiClient.Companion.setRetrofit(new Retrofit.Builder().baseUrl("http://127.0.0.1:1")
                .addConverterFactory(GsonConverterFactory.create()).build());
        // The store pays, but the client now points at a server that cannot be reached, so the
        // upload fails while the local unlock still happens.
        IabHelper.store = BuyPremiumJobTest::pay;
        buy.findViewById(R.id.buy_premium).performClick();
        Host.awaitServer();
        assertTrue(door.getLessonPremiumStatus());
        assertEquals("Content Unlocked", ((TextView) buy.findViewById(R.id.unlock_content)).getText().toString());
        assertEquals(View.GONE, buy.findViewById(R.id.buy_premium).getVisibility());

        RetrofitApiClient.Companion.setRetrofit(null);
        assertEquals(0, Host.account("retry@example.com").getUnlocked().length);
        // The device reports being plugged in, through the sticky battery broadcast, before the
        // clock moves past the job's window.
        Host.charging(true);
        Host.idle(31_000); // the job's window opens
        // Robolectric records the job as a started service; its intent is used here to run
        // PremiumJobService by hand.
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        PremiumJobService service = Robolectric.buildService(PremiumJobService.class, job).create().startCommand(0, 1).get();
        // Polls up to 500 times at 20 ms each, about 10 s in all, until the service stops itself.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20); // the job runs on its own thread
        }
        Host.awaitServer();
        assertArrayEquals(new String[] {SKU}, Host.account("retry@example.com").getUnlocked());
    }


    /** The paying store; installed by this test only. */
    private static Purchase pay(String sku, String developerPayload) {
        // Builds a completed in-app purchase for the requested sku. It echoes the developer
        // payload the app passed and uses a token made from the sku.
        Purchase purchase = new Purchase();
        purchase.setSku(sku);
        purchase.setItemType("inapp");
        purchase.setOrderId("GPA.3300-1234-5678");
        purchase.setToken("store-token-" + sku);
        purchase.setDeveloperPayload(developerPayload);
        purchase.setPurchaseTime(1_700_000_000_000L);
        return purchase;
    }


}
