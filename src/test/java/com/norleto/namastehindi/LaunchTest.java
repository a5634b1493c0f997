package com.norleto.namastehindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.namastehindi.activities.BottomNavigationActivity;
import com.norleto.namastehindi.activities.LearningActivity;
import com.norleto.namastehindi.activities.LoginAcitvity;
import com.norleto.namastehindi.activities.WelcomeActivity;
import com.norleto.namastehindi.database.ContentInstallTest;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.fragments.TipsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from the manifest's launcher activity, as a device does on a first launch, and
 * follows it to the main screen. `mvn -B test -Dtest=LaunchTest` is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchReachesTheLearnTab() throws Exception {
        Host.startFirebase();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // the splash's own thread installs the bundled content while its timer waits
        DatabaseDoor door = ContentInstallTest.installed(splash);
        Host.idle(600);
        WelcomeActivity welcome = Host.next(splash, WelcomeActivity.class);
        welcome.findViewById(R.id.get_started).performClick();

        LoginAcitvity login = Host.next(welcome, LoginAcitvity.class);
        login.findViewById(R.id.sign_in_guest).performClick();

        BottomNavigationActivity hub = Host.next(login, BottomNavigationActivity.class);
        RecyclerView lessons = hub.findViewById(R.id.lesson_list);
        assertNotNull("the Learn tab shows", lessons);
        assertEquals(door.getAllLessonList().size(), lessons.getAdapter().getItemCount());
        assertEquals(8, lessons.getAdapter().getItemCount());

        // the first lesson opens on its welcome card, and Start shows its first screen
        lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon_image).performClick();
        LearningActivity lesson = Host.next(hub, LearningActivity.class);
        assertEquals("Greetings", ((TextView) lesson.findViewById(R.id.short_name)).getText().toString());
        lesson.findViewById(R.id.start_lesson).performClick();
        Host.idle(100);
        assertTrue(lesson.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TipsFragment);
    }
}
