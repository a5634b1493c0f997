/*
 * Drives the first lesson through LearningActivity under Robolectric, tapping past the intro, the
 * tips and the instruction, then through four question screens. Each screen's result is read from
 * an EventBus message whose coins are appended to the coins list. Each test calls open first: it
 * installs content, builds the activity, registers this test as a subscriber and reports the
 * speech engine ready. tearDown undoes the registration and destroys the activity. The answer
 * helper reads the explanation from the latest dialog and dismisses it through the chosen button,
 * so each question step ends on the next screen.
 */
package com.norleto.namastehindi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norleto.namastehindi.Host;
import com.norleto.namastehindi.R;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.fragments.FillupFragment;
import com.norleto.namastehindi.fragments.MatchColumnsFragment;
import com.norleto.namastehindi.fragments.MultipleChoiceFragment;
import com.norleto.namastehindi.fragments.MultipleImageChoiceFragment;
import com.norleto.namastehindi.fragments.RightWrongFragment;
import com.norleto.namastehindi.fragments.TipsFragment;
import com.norleto.namastehindi.helpers.ContextIntents;
import com.norleto.namastehindi.model.EventBusScreenMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Playing a lesson in LearningActivity, started as the Learn tab starts it. */
@RunWith(RobolectricTestRunner.class)
public class LessonJobTest {

    /**
     * Set by open and left null if a test fails before the activity is built, which is why
     * tearDown checks it.
     */
    private ActivityController<LearningActivity> controller;
    /**
     * One entry per screen message in arrival order. JUnit makes a new instance for each test, so
     * every test starts with an empty list.
     */
    private final List<Integer> coins = new ArrayList<>();

    /**
     * EventBus's default thread mode calls this on the posting thread, so the coins are already
     * recorded when the click that caused the message returns.
     */
    @Subscribe
    public void onScreenMessage(EventBusScreenMessage message) {
        coins.add(message.getCoinEarned());
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so without this a finished test instance
        // would stay registered.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // Walks the lifecycle down from the resumed state that setup left the activity in.
            controller.pause().stop().destroy();
        }
    }

    private LearningActivity open(int position) throws Exception {
        Host.startFirebase();
        // A throwaway plain Activity serves only as the context for installing content and for
        // building the intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DatabaseDoor door = Host.install(host);
        // The position picks the lesson from the installed list and is passed in the intent as
        // well. Position 0 is the lesson titled "Greetings", as the first test asserts.
        Intent intent = ContextIntents.LearningActivityIntent(host, door.getAllLessonList().get(position), position);
        controller = Robolectric.buildActivity(LearningActivity.class, intent).setup();
        // Registered only after setup, so messages posted while the activity starts are not
        // counted. The first recorded entry comes from the tips screen.
        EventBus.getDefault().register(this);
        // the speech engine binds and reports ready, as a device's does
        shadowOf(controller.get().getTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Host.idle(100);
        return controller.get();
    }

    /**
     * The fragment now in the content container, or null if none is attached.
     */
    private static Fragment screen(LearningActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static int progress(LearningActivity activity) {
        return activity.<ProgressBar>findViewById(R.id.progress_bar).getProgress();
    }

    /**
     * Idles after the click so that the dialogs and fragment swaps the click triggers are in place
     * before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        Host.idle(300);
    }

    /** The answer dialog now showing, clicked on the given button. */
    private static String answer(int button) {
        // Only the newest dialog is inspected, so each question's answer dialog must be the last
        // one created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Read before the click, because the button is expected to dismiss the dialog.
        String explanation = dialog.<TextView>findViewById(R.id.explaination).getText().toString();
        click(dialog.findViewById(button));
        // Every answer button is required to close the dialog, whether it continues, retries or
        // skips.
        assertFalse(dialog.isShowing());
        return explanation;
    }

    @Test
    public void rightAnswersEarnTheScreensCoinsAndMoveOn() throws Exception {
        // A Hindi (India) voice is made available here. The second test omits this and instead
        // meets the speech engine install alert.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        LearningActivity lesson = open(0);
        assertEquals("Greetings", lesson.<TextView>findViewById(R.id.short_name).getText().toString());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.lesson_intro_screen).getVisibility());
        assertEquals(R.drawable.greeting_words, shadowOf(lesson.findViewById(R.id.lesson_image).getBackground()).getCreatedFromResId());

        click(lesson.findViewById(R.id.start_lesson));
        assertEquals(View.GONE, lesson.findViewById(R.id.lesson_intro_screen).getVisibility());
        assertTrue(screen(lesson) instanceof TipsFragment);
        assertEquals(1, progress(lesson));
        // Progress counts screens: 1 on the tips screen, 2 on the instruction, 3 and 4 on the
        // first two questions, up to 7 on match columns, out of 11.
        assertEquals(11, lesson.<ProgressBar>findViewById(R.id.progress_bar).getMax());

        // Start on the tips screen leads to another TipsFragment that shows the instruction view.
        click(screen(lesson).requireView().findViewById(R.id.start));
        assertTrue(screen(lesson) instanceof TipsFragment);
        assertEquals(View.VISIBLE, screen(lesson).requireView().findViewById(R.id.instuction).getVisibility());
        assertEquals(2, progress(lesson));

        click(screen(lesson).requireView().findViewById(R.id.start));
        assertTrue(screen(lesson) instanceof MultipleChoiceFragment);
        // tapped twice, or two options, before the answer shows: one answer
        screen(lesson).requireView().findViewById(R.id.option1Tx).performClick();
        screen(lesson).requireView().findViewById(R.id.option2Tx).performClick();
        click(screen(lesson).requireView().findViewById(R.id.option1Tx));
        // The chosen option's Hindi text is what gets spoken.
        assertEquals("धन्यवाद", shadowOf(lesson.getTts()).getLastSpokenText());
        assertEquals("Dhanyavaad (धन्यवाद) means thank you.", answer(R.id.btnContinue));

        assertTrue(screen(lesson) instanceof MultipleImageChoiceFragment);
        assertEquals(4, progress(lesson));
        ImageView picture = screen(lesson).requireView().findViewById(R.id.option1Image);
        assertEquals(R.drawable.namaste, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // The same guard against repeated taps as for the text options, here on the picture cards.
        screen(lesson).requireView().findViewById(R.id.option1CardView).performClick();
        screen(lesson).requireView().findViewById(R.id.option2CardView).performClick();
        click(screen(lesson).requireView().findViewById(R.id.option1CardView));
        answer(R.id.btnContinue);

        assertTrue(screen(lesson) instanceof RightWrongFragment);
        // A right/wrong question needs a choice and then the check button before any dialog
        // appears.
        click(screen(lesson).requireView().findViewById(R.id.choice_right));
        click(screen(lesson).requireView().findViewById(R.id.btn_check));
        assertEquals("Yes! Alvida (अलविदा) means goodbye.", answer(R.id.btnContinue));

        assertTrue(screen(lesson) instanceof FillupFragment);
        // A leading space and a capital letter still count as right: the coins show 2 for this
        // screen. The lowercase "hai" in the second test is judged wrong.
        screen(lesson).requireView().<EditText>findViewById(R.id.edit_input_answer).setText(" Hain");
        click(screen(lesson).requireView().findViewById(R.id.btn_check));
        answer(R.id.btnContinue);

        assertTrue(screen(lesson) instanceof MatchColumnsFragment);
        assertEquals(7, progress(lesson));
        // tips, instruction, then 2 coins for each of the four questions
        assertEquals(List.of(0, 0, 2, 2, 2, 2), coins);
    }

    @Test
    public void wrongAnswersEarnNothingAndTryAgainOrSkipThenPauseAndExit() throws Exception {
        // no Hindi voice on this device
        LearningActivity lesson = open(0);
        // Three clicks reach the first question: start the lesson, leave the tips, leave the
        // instruction.
        click(lesson.findViewById(R.id.start_lesson));
        click(screen(lesson).requireView().findViewById(R.id.start));
        click(screen(lesson).requireView().findViewById(R.id.start));

        // Option 2 is the wrong answer. With no Hindi voice registered, tapping it also brings up
        // an alert titled for installing a speech engine.
        click(screen(lesson).requireView().findViewById(R.id.option2Tx));
        assertEquals("speech engine install", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Try Again closes the dialog and leaves the same question on screen for another attempt.
        assertEquals("Namaste (नमस्ते) means hello.", answer(R.id.btnTryAgain));
        assertTrue(screen(lesson) instanceof MultipleChoiceFragment);
        click(screen(lesson).requireView().findViewById(R.id.option1Tx));
        answer(R.id.btnContinue);

        assertTrue(screen(lesson) instanceof MultipleImageChoiceFragment);
        click(screen(lesson).requireView().findViewById(R.id.option2CardView));
        // Skip moves on to the next screen without a right answer.
        answer(R.id.btnSkip);

        assertTrue(screen(lesson) instanceof RightWrongFragment);
        click(screen(lesson).requireView().findViewById(R.id.choice_wrong));
        click(screen(lesson).requireView().findViewById(R.id.btn_check));
        assertEquals("Alvida (अलविदा) does mean goodbye.", answer(R.id.btnSkip));

        assertTrue(screen(lesson) instanceof FillupFragment);
        screen(lesson).requireView().<EditText>findViewById(R.id.edit_input_answer).setText("hai");
        click(screen(lesson).requireView().findViewById(R.id.btn_check));
        answer(R.id.btnSkip);

        assertTrue(screen(lesson) instanceof MatchColumnsFragment);
        // Wrong answers, retries and skips reach match columns at the same progress, 7, as the
        // all-right path.
        assertEquals(7, progress(lesson));
        // a wrong answer earns nothing, nor does the right one tried again after it
        assertEquals(List.of(0, 0, 0, 0, 0, 0, 0), coins);

        // Back opens a dialog whose play button closes it and keeps the lesson running.
        lesson.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_play));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(lesson.isFinishing());
        // The close icon leads to a dialog whose stop button finishes the activity.
        click(lesson.findViewById(R.id.image_close));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_stop));
        assertTrue(lesson.isFinishing());
    }
}
