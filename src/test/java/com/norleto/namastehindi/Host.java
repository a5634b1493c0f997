package com.norleto.namastehindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.norleto.namastehindi.database.ContentInstallTest;
import com.norleto.namastehindi.database.DatabaseDoor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What the device does around the app in the tests: start Firebase's provider, run the UI clock. */
public final class Host {

    private Host() {
    }

    /** The provider a device starts before the application, as the manifest declares it. */
    public static void startFirebase() {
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

    public static DatabaseDoor install(Activity activity) throws Exception {
        return ContentInstallTest.install(activity);
    }
}
