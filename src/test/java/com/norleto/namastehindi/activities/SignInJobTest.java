/*
 * Drives sign-in through Robolectric from a device prepared in device(). There the app's shared
 * Retrofit client is re-pointed at the local ApiServer through the watch interceptor, which
 * records accepted push registrations and can fail sign-ins on demand. Each test clicks a sign-in
 * button, feeds the started sign-in activity a result with answer(), then checks what DatabaseDoor
 * stored and which screen opened. registeredUser() waits for exactly one accepted, signed
 * registration whose uid matches the stored one. signed() rebuilds the app's HMAC header so a test
 * can act on the server as an earlier session would. restoreClient() puts the original client back
 * after every test.
 */
package com.norleto.namastehindi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.apis.ApiInterface;
import com.norleto.namastehindi.apis.RetrofitApiClient;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.model.vo.LessonScoreDetails;
import com.norleto.namastehindi.model.vo.LessonScoreHistory;
import com.norleto.namastehindi.model.vo.LessonScoreHistorySync;
import com.norleto.namastehindi.model.vo.LoginRequestVO;
import com.norleto.namastehindi.model.vo.LoginResponseVO;
import com.snappydb.SnappydbException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import server.ApiServer;

/**
 * Signing in on LoginAcitvity (guest, Google, Facebook) and on the account screen
 * ProfileSettingActivity, with logout, against the server replacement and the sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /**
     * Shared server from Host.server(); its url() becomes the base URL of the rewired client.
     */
    private ApiServer server;
    /**
     * Store the sign-in results land in, read directly by the assertions.
     */
    private DatabaseDoor door;
    /**
     * Client as found before rewiring, kept so restoreClient() can put it back for later tests in
     * the same JVM.
     */
    private Retrofit appClient;
    /** Uids whose signed push registration the server accepted (it answers 401 to a bad signature). */
    private final List<String> registered = new CopyOnWriteArrayList<>();
    /** When set, the server fails sign-ins with this status. */
    private volatile int signInFails;

    /** A device after its first launch: content installed and an ANDROID_ID. */
    @Before
    public void device() throws Exception {
        Host.startFirebase();
        server = Host.server();
        // Point the app's client at the server even when an earlier test in this JVM built it
        // before the server started (LaunchTest's guest sign-in), and watch its push registrations.
        appClient = RetrofitApiClient.Companion.getClient();
        // newBuilder() keeps the existing Retrofit settings and replaces only the base URL and the
        // HTTP client, so every app call passes through watch. The OkHttpClient is built fresh, so
        // interceptors of the previous client are not carried over.
        RetrofitApiClient.Companion.setRetrofit(appClient.newBuilder().baseUrl(server.url())
                .client(new OkHttpClient.Builder().addInterceptor(this::watch).build()).build());
        // A bare Activity serves only as a context for the ANDROID_ID and the content install,
        // before any app screen exists.
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Host.androidId(first);
        door = Host.install(first);
    }

    @After
    public void restoreClient() {
        RetrofitApiClient.Companion.setRetrofit(appClient);
    }

    /**
     * The request always reaches the server first, so a forced sign-in failure can still leave an
     * account created there; only the app sees the failing status, with an empty body.
     */
    private okhttp3.Response watch(Interceptor.Chain chain) throws IOException {
        okhttp3.Response response = chain.proceed(chain.request());
        if (signInFails != 0 && chain.request().url().encodedPath().endsWith("/account/createuser")) {
            return response.newBuilder().code(signInFails).body(ResponseBody.create(null, "")).build();
        }
        // The token header has the form uid:signature, and everything before the last colon is the
        // uid: "u1:abc" gives "u1".
        String signedBy = chain.request().header("x-hk-token");
        // Only 200 answers are recorded, so a registration the server refuses with 401 for a bad
        // signature leaves the list unchanged.
        if (chain.request().url().encodedPath().endsWith("/sync/gcmregisteration") && response.code() == 200) {
            registered.add(signedBy.substring(0, signedBy.lastIndexOf(':')));
        }
        return response;
    }


    @Test
    public void guestOpensTheMainScreenWithAServerAccount() throws Exception {
        // The guest button creates a server account, moves on to the hub and finishes the login
        // screen; the stored email becomes "Guest" and premium stays off.
        LoginAcitvity login = Robolectric.buildActivity(LoginAcitvity.class).setup().get();
        login.findViewById(R.id.sign_in_guest).performClick();

        Host.next(login, BottomNavigationActivity.class);
        assertTrue(login.isFinishing());
        registeredUser();
        assertEquals("Guest", door.getEmail());
        assertFalse(door.getLessonPremiumStatus());
    }

    @Test
    public void googleBringsBackTheReturningUsersAccountAndScores() throws Exception {
        // Earlier, on another device: the account, a lesson score synced and premium bought.
        ApiInterface api = RetrofitApiClient.Companion.getClient().create(ApiInterface.class);
        // Creates the account directly, as an earlier session on another device would; the later
        // Google sign-in with the same email must return this account rather than a new one.
        LoginRequestVO request = new LoginRequestVO();
        request.setEmail("asha.returning@example.com");
        request.setSource("Google");
        LoginResponseVO earlier = api.sendLoginData(request).execute().body();
        assertNotNull(earlier.getToken());

        LessonScoreHistory row = new LessonScoreHistory();
        row.setLessonId("1");
        // stored and synced Base64-encoded, as ScoreFragment leaves it
        row.setSource(Base64.encodeToString("Greetings".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        row.setCoinSpendOrEarned(30);
        row.setTotalCoins(30);
        row.setCompletedOn("01-05-2026 10:15:20");
        // and one the server holds without a finish time
        LessonScoreHistory undated = new LessonScoreHistory();
        undated.setLessonId("2");
        undated.setSource(Base64.encodeToString("Numbers".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        LessonScoreDetails details = new LessonScoreDetails();
        details.setLessonId("1");
        details.setMyCoinEarned(30);
        details.setCanCoinEarn(40);
        details.setTotalScore(30);
        String lessonSync = "/hk/v1/learningapp/account/lessonsync";
        // The signature covers only the path, so the path passed to signed() must match the
        // endpoint's path exactly or the server refuses the call.
        assertEquals(200, api.sendLessonData(new LessonScoreHistorySync(30, new LessonScoreHistory[] {row, undated},
                new LessonScoreDetails[] {details}), signed(earlier, lessonSync)).execute().code());
        JsonObject purchase = new JsonObject();
        purchase.addProperty("mSku", "namaste_hindi_premium");
        String transaction = "/hk/v1/learningapp/payment/transactionInfo";
        assertEquals(200, api.sendPremiumData(purchase, signed(earlier, transaction)).execute().code());

        LoginAcitvity login = Robolectric.buildActivity(LoginAcitvity.class).setup().get();
        login.findViewById(R.id.sign_in_google).performClick();
        // The sign-in activity's answer: the user picked an account with this id, email and name.
        answer(login, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-7")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "asha.returning@example.com")
                .putExtra(GoogleSignIn.EXTRA_NAME, "Asha"));

        // A matching uid shows the server returned the earlier account, and its registration was
        // signed with that account's stored token.
        assertEquals(earlier.getUid(), registeredUser());
        assertEquals(earlier.getToken(), door.getUserToken());
        assertEquals("asha.returning@example.com", door.getEmail());
        assertTrue(door.getLessonPremiumStatus());
        // The total comes from the first argument of the synced LessonScoreHistorySync (30), and
        // canCoinEarn 40 from the synced details row.
        assertEquals(30, door.getTotalCoin());
        assertEquals(40, door.getLessonScoreDetails("1").getCanCoinEarn());
        List<LessonScoreHistory> history = door.getLessonScoreHistory();
        assertEquals(2, history.size());
        // The row with no finish time is listed before the dated one.
        assertEquals(Arrays.asList("Numbers", "Greetings"), Arrays.asList(history.get(0).getSource(), history.get(1).getSource()));
        Host.next(login, BottomNavigationActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void facebookOnTheAccountScreenThenLogout() throws Exception {
        // With no user signed in, the account screen shows "Guest", hides the logout item and
        // shows the sign-in container.
        ProfileSettingActivity account = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        Host.idle(100);
        Button name = account.findViewById(R.id.user_name);
        Menu menu = ((Toolbar) account.findViewById(R.id.my_toolbar)).getMenu();
        View signIn = account.findViewById(R.id.login_fragment_container);
        assertEquals("Guest", name.getText().toString());
        assertFalse(menu.findItem(R.id.logout).isVisible());
        assertEquals(View.VISIBLE, signIn.getVisibility());

        // Same result path as on the login screen, with a gender extra added.
        account.findViewById(R.id.sign_in_facebook).performClick();
        answer(account, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ID, "fb-31")
                .putExtra(LoginManager.EXTRA_EMAIL, "ravi.fb@example.com")
                .putExtra(LoginManager.EXTRA_NAME, "Ravi").putExtra(LoginManager.EXTRA_GENDER, "male"));

        registeredUser();
        Host.idle(100);
        assertEquals("ravi.fb@example.com", door.getEmail());
        assertEquals("ravi.fb@example.com", name.getText().toString());
        assertTrue(menu.findItem(R.id.logout).isVisible());
        assertEquals(View.GONE, signIn.getVisibility());
        // Signing in on the account screen keeps the user there; no further activity is started.
        assertNull(shadowOf(account).getNextStartedActivity());

        // Logout through the toolbar menu resets the stored email to "Guest" and restores the
        // signed-out views.
        menu.performIdentifierAction(R.id.logout, 0);
        Host.idle(100);
        assertEquals("Guest", door.getEmail());
        assertEquals("Guest", name.getText().toString());
        assertFalse(menu.findItem(R.id.logout).isVisible());
        assertEquals(View.VISIBLE, signIn.getVisibility());
    }

    @Test
    public void cancelledSignInFacebookWithoutEmailAndServerErrorsStoreNothing() throws Exception {
        // A cancelled Google result, then a Facebook result without an email: neither may send a
        // request or store anything.
        LoginAcitvity login = Robolectric.buildActivity(LoginAcitvity.class).setup().get();
        login.findViewById(R.id.sign_in_google).performClick();
        answer(login, Activity.RESULT_CANCELED, null);
        login.findViewById(R.id.sign_in_facebook).performClick();
        answer(login, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ID, "fb-40")
                .putExtra(LoginManager.EXTRA_NAME, "No Mail"));

        // nothing was sent: no call is on its way, and what the looper holds has run
        OkHttpClient http = (OkHttpClient) RetrofitApiClient.Companion.getClient().callFactory();
        // The cast holds because device() installed a plain OkHttpClient; zero running plus zero
        // queued calls means nothing was enqueued.
        assertEquals(0, http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount());
        Host.idle(100);
        assertNull(storedUid());
        assertEquals("Guest", door.getEmail());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // the server fails the sign-in: nothing is stored and Google's stays on this screen
        signInFails = 500;
        login.findViewById(R.id.sign_in_google).performClick();
        answer(login, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-8")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "asha.later@example.com"));
        Host.awaitServer();
        // After the failed Google sign-in no screen is started and the user stays here.
        assertNull(shadowOf(login).getNextStartedActivity());
        login.findViewById(R.id.sign_in_guest).performClick();
        Host.awaitServer();
        // Neither failed sign-in stored a uid or changed the email.
        assertNull(storedUid());
        assertEquals("Guest", door.getEmail());
    }

    /** The sign-in screen the fragment started answers, as the user picks an account or backs out. */
    private static void answer(Activity host, int resultCode, Intent data) {
        // The fragment started the sign-in screen for a result; this picks up that request.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // Consuming the same intent from the started-activity queue means later
        // getNextStartedActivity checks see only activities started afterwards.
        assertEquals(asked.intent, shadowOf(host).getNextStartedActivity());
        // The result goes to the host activity, as if the sign-in screen had closed with it.
        shadowOf(host).receiveResult(asked.intent, resultCode, data);
        Host.idle(100);
    }

    /**
     * Waits (bounded; the server answers on its own threads) for the push registration the server
     * accepted, signed with the stored token, and returns the stored user id it was signed for.
     */
    private String registeredUser() throws Exception {
        // Bounded at 200 rounds of a looper run plus a 25 ms sleep (at least 5 s of sleeping),
        // because the server answers on its own threads.
        for (int i = 0; i < 200 && registered.isEmpty(); i++) {
            Host.idle(50);
            Thread.sleep(25);
        }
        // One more looper run after a registration appears, so a second one would also be caught
        // by the exact count of 1.
        Host.idle(50);
        assertEquals("signed push registrations accepted", 1, registered.size());
        assertEquals(registered.get(0), storedUid());
        return registered.get(0);
    }

    /**
     * Returns null when the store throws, for example when no uid has been stored yet; tests use
     * null to mean that nothing was stored.
     */
    private String storedUid() {
        try {
            return door.getUserId();
        } catch (SnappydbException e) {
            return null;
        }
    }

    /** The headers the app signs a call with, for the account the server answered. */
    private static Map<String, String> signed(LoginResponseVO account, String path) throws Exception {
        // HMAC-SHA1 keyed with the account token over the UTF-8 path, then Base64 with +, / and =
        // replaced by a, b and c, so a signature ending "==" ends "cc".
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(account.getToken().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = java.util.Base64.getEncoder().encodeToString(mac.doFinal(path.getBytes(StandardCharsets.UTF_8)));
        Map<String, String> headers = new HashMap<>();
        headers.put("x-hk-token", account.getUid() + ":"
                + signature.replace("+", "a").replace("/", "b").replace("=", "c"));
        return headers;
    }
}
