package com.norleto.namastehindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.provider.FirebaseInitProvider;
import com.norleto.namastehindi.apis.ApiInterface;
import com.norleto.namastehindi.apis.RetrofitApiClient;
import com.norleto.namastehindi.application.App;
import com.norleto.namastehindi.application.AppKt;
import com.norleto.namastehindi.database.ContentInstallTest;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.model.vo.LoginRequestVO;
import com.norleto.namastehindi.model.vo.LoginResponseVO;
import com.norleto.namastehindi.utilities.Utils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import server.ApiServer;

/** What the device does around the app in the tests: start Firebase's provider, run the UI clock. */
public final class Host {

    private Host() {
    }

    /**
     * A device starts each run in a new process; Robolectric keeps one sandbox's statics across
     * tests, so the top-level prefsManager, cached on its first read, is pointed at this run's
     * PrefManager as a new process would have it, with a new event bus; the app's server runs.
     * Host.startFirebase and Host.install call it.
     */
    public static void freshProcess() {
        try {
            server();
            Field delegate = AppKt.class.getDeclaredField("prefsManager$delegate");
            delegate.setAccessible(true);
            Object lazy = delegate.get(null);
            Field value = lazy.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            value.set(lazy, App.Companion.getPrefsManager());
            // and a new process has a new event bus, with no subscribers or sticky events
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The provider a device starts before the application, as the manifest declares it. */
    public static void startFirebase() {
        freshProcess();
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "com.norleto.namastehindi.firebaseinitprovider");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity that {@code from} started, created and shown as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but was " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        T activity = controller.setup().get();
        idle(100);
        return activity;
    }

    private static ApiServer server;

    /**
     * The app's server, replaced by the one in stubs/ on a loopback port; started once, before the
     * app first builds its Retrofit client, and pointed at through the app's setting.
     */
    public static synchronized ApiServer server() throws java.io.IOException {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("namastehindi.api.url", server.url());
        }
        return server;
    }

    /** Runs what the UI thread has pending, so its calls start, waits, bounded, for them, then runs their callbacks. */
    public static void awaitServer() throws InterruptedException {
        idle(0);
        Dispatcher calls = ((OkHttpClient) RetrofitApiClient.Companion.getClient().callFactory()).dispatcher();
        for (int i = 0; i < 400 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(25);
        }
        idle(100);
    }

    /**
     * Signs in as LoginFragment does once the account is known: createuser on the server, then the
     * user stored on the device.
     */
    public static LoginResponseVO signIn(Activity activity, String email) throws Exception {
        LoginRequestVO request = new LoginRequestVO();
        request.setEmail(email);
        request.setName("Asha");
        request.setSource("Google");
        request.setDeviceInfo(Utils.Companion.getDeviceInfo(activity));
        LoginResponseVO response = api().sendLoginData(request).execute().body();
        DatabaseDoor.getDatabaseInstance(activity).insertUserInfo(request, response);
        return response;
    }

    /** The account as the server holds it: signing in again with the same email answers with it. */
    public static LoginResponseVO account(String email) throws java.io.IOException {
        LoginRequestVO request = new LoginRequestVO();
        request.setEmail(email);
        return api().sendLoginData(request).execute().body();
    }

    private static ApiInterface api() {
        return RetrofitApiClient.Companion.getClient().create(ApiInterface.class);
    }

    /** The battery's state as a device reports it: the sticky ACTION_BATTERY_CHANGED broadcast. */
    public static void charging(boolean plugged) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
    }

    /** Every device has an ANDROID_ID; Robolectric's settings start without one. */
    public static void androidId(Activity activity) {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    public static DatabaseDoor install(Activity activity) throws Exception {
        freshProcess();
        return ContentInstallTest.install(activity);
    }
}
