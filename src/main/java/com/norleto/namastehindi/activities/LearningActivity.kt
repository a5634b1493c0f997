/*
 * Runs one lesson: a welcome card is built from the Lessons intent extra, and then one fragment
 * per screen is swapped into the content container, following each screen's next link in
 * DatabaseDoor until an end screen leads to the score fragment. Fragments report back through
 * EventBus messages handled by nextScreen. Depending on the screen type, it advances at once,
 * shows a right/wrong dialog whose buttons advance, or restarts the current lesson or the
 * following one. currentScreenId, screenCount, scoreCount and canEarnCoin are shared across these
 * paths and reset whenever a lesson restarts. Text to speech is created in onCreate but can only
 * speak after onInit reports success.
 */
package com.norleto.namastehindi.activities

import android.app.Dialog
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.GoogleAnalyticsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.fragments.BoatGameFragment
import com.norleto.namastehindi.fragments.ConversationFragment
import com.norleto.namastehindi.fragments.FillupFragment
import com.norleto.namastehindi.fragments.MatchColumnsFragment
import com.norleto.namastehindi.fragments.MultipleChoiceFragment
import com.norleto.namastehindi.fragments.MultipleImageChoiceFragment
import com.norleto.namastehindi.fragments.ParachuteGameFragment
import com.norleto.namastehindi.fragments.RightWrongFragment
import com.norleto.namastehindi.fragments.ScoreFragment
import com.norleto.namastehindi.fragments.ScrabbleSentenceFragment
import com.norleto.namastehindi.fragments.TapGameFragment
import com.norleto.namastehindi.fragments.TipsFragment
import com.norleto.namastehindi.helpers.replaceFragment
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.Screen
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.lesson.Lessons
import com.norleto.namastehindi.utilities.DebugHandler
import com.norleto.namastehindi.utilities.Utils
import com.snappydb.SnappydbException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/*
 * Declares private intent extra keys for a lesson and its position.
 */
private const val INTENT_LESSON = "Lesson"
private const val INTENT_LESSON_POSITION = "position"

class LearningActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Id of the screen now on display; moveToNextScreen reads it to find its successor and then
     * overwrites it with that successor's id.
     */
    private var currentScreenId: String = ""
    private var nextLessonId: String = ""
    /**
     * The lesson id is used to reload the lesson for REPEAT_LESSON and is passed to ScoreFragment;
     * the name labels the analytics completion event and the score screen.
     */
    private var currentLessonId: String = ""
    private var currentLessonName: String = ""

    /**
     * Number of screens shown that advance the progress bar; boat, balloon and score screens do
     * not count, and it is reset to 0 when a lesson is repeated or the next one starts.
     */
    private var screenCount: Int = 0
    /**
     * Running total of event.coinEarned from every EventBus screen message in this lesson, handed
     * to ScoreFragment.
     */
    private var scoreCount: Int = 0
    /**
     * Taken from the database map's "canEarncoin" entry in startLesson and passed unchanged to
     * ScoreFragment.
     */
    private var canEarnCoin: Int = 0
    /**
     * Set only by onInit; while both this and needTTSData are false, for example before onInit has
     * run, speakOutTts does nothing.
     */
    private var enabled = false
    var tts: TextToSpeech? = null
    private var needTTSData = false


    /**
     * Index into DatabaseDoor.allLessonList; NEXT_LESSON increments it and loads the lesson at the
     * new index.
     */
    private var lessonPosition: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learning)

        // Hides the status bar so the lesson screens fill the display.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        var lesson: Lessons? = null
        lesson = intent.getParcelableExtra<Lessons>(INTENT_LESSON)
        lessonPosition = intent.getIntExtra(INTENT_LESSON_POSITION, 0)
        //initializing Tts for using throughout the app
        tts = TextToSpeech(this@LearningActivity, this)

        val databaseInstace = DatabaseDoor.getDatabaseInstance(this@LearningActivity)

        // Throws IllegalArgumentException when the "Lesson" extra is absent; the TextToSpeech
        // engine has already been created at that point and is released in onDestroy.
        requireNotNull(lesson) { "no lessons provided in Intent extras" }
        findViewById<ImageView>(R.id.image_close).setOnClickListener { showPauseAlertForGame() }
        startLesson(lesson, databaseInstace)
    }

    /**
     * Used for the first lesson and for repeat and next-lesson requests, so it always returns the
     * UI to the welcome card. It resets the screen pointer to lesson.start and sizes the progress
     * bar from the database.
     */
    private fun startLesson(lesson: Lessons, instance: DatabaseDoor) {

        currentScreenId = lesson.start
        nextLessonId = lesson.next
        currentLessonId = lesson.id
        currentLessonName = lesson.name


        val totalScreensOfLesson = instance.getTotalScreensOfLesson(lesson.id, lesson.levelType)
        val startScreenOfLesson = instance.getStartScreenOfLesson(lesson)
        val progress_bar = findViewById<ProgressBar>(R.id.progress_bar)
        // Both map keys must be present or the non-null assertions throw; with totalScreen 10 the
        // bar max is 10, and each counted screen adds 1.
        progress_bar.max = totalScreensOfLesson["totalScreen"]!!
        canEarnCoin = totalScreensOfLesson["canEarncoin"]!!
        // The start screen must exist in the database; its type decides the first fragment shown
        // after Start is pressed.
        setUpLessonWelcomeScreen(lesson, startScreenOfLesson!!)

    }

    /**
     * Shows the intro layout and hides the content area and the progress toolbar, so no screen is
     * visible until the Start button is tapped.
     */
    private fun setUpLessonWelcomeScreen(lesson: Lessons, startScreenOfLesson: Screen) {

        val lessonGuideLayout = findViewById<RelativeLayout>(R.id.lesson_intro_screen)
        lessonGuideLayout.visibility = View.VISIBLE

        val mainContentLayout = findViewById<LinearLayout>(R.id.content)
        mainContentLayout.visibility = View.GONE
        val progress = findViewById<Toolbar>(R.id.toolbar_prog)
        progress.visibility = View.GONE
        val short_name = findViewById<TextView>(R.id.short_name)
        short_name.text = lesson.shortname
        val full_name = findViewById<TextView>(R.id.full_name)
        full_name.text = lesson.description
        val hindi_name = findViewById<TextView>(R.id.hindiname)
        hindi_name.text = lesson.hindiname
        val transliteration = findViewById<TextView>(R.id.tansliteration)
        transliteration.text = lesson.transliteration

        if (lesson.image != null) {
            val orginalStr = lesson.image
            // The image file name is mapped to a drawable name; "Greeting Words.png" becomes
            // "Greeting_Words" and then "greeting_words".
            val stringWithReplace = orginalStr.replace(" ", "_").removeSuffix(".png")
            var string = stringWithReplace.toLowerCase()
            var resId = Utils.getResId(string, R.drawable::class.java)
            // A result of -1 is treated as no matching drawable, and the generic lesson_hdpi image
            // is shown instead.
            if (resId == -1) {
                var lessonImage = findViewById<ImageView>(R.id.lesson_image)
                lessonImage.setBackgroundResource(R.drawable.lesson_hdpi)
            } else {
                var lessonImage = findViewById<ImageView>(R.id.lesson_image)
                lessonImage.setBackgroundResource(resId)
            }
        }

        var start_lesson = findViewById<Button>(R.id.start_lesson)
        // Reveals the content and shows the first screen, using the start screen's type and
        // currentScreenId, which startLesson set to lesson.start.
        start_lesson.setOnClickListener({
            lessonGuideLayout.visibility = View.GONE
            mainContentLayout.visibility = View.VISIBLE
            progress.visibility = View.VISIBLE
            showFragmentAccToScreenType(startScreenOfLesson.detail.screenType, currentScreenId)
        })
        var back_image = findViewById<ImageView>(R.id.back_image)
        back_image.setOnClickListener({
            LearningActivity@ finish()
        })
    }

    /**
     * TextToSpeech calls this asynchronously after construction. On success it sets the Hindi
     * locale and a slower 0.80 rate, then marks the engine either usable or needing language data.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts!!.setLanguage(Locale("hi", "IN"))
            tts!!.setSpeechRate(0.80f)
            // Checking if the required TTS and language is supported.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                //requires data download
                needTTSData = true
            } else {
                enabled = true
            }
        }

        Log.i("TTS", "ready")
    }

    /**
     * QUEUE_FLUSH drops anything still being spoken, so only the latest text is heard. If language
     * data is missing, the user is offered an install prompt instead; if initialization failed,
     * nothing happens.
     */
    fun speakOutTts(text: String) {
        if (enabled) {
            tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null)
        } else {
            if (needTTSData) {
                Utils.ttsconfirm(this@LearningActivity,
                        "speech engine install",
                        "You need to install speech engine for pronounciation voice. Press Yes to install?")
            }
        }
    }

    /**
     * Replaces the fragment in the content container with the one matching the screen type. Most
     * types count toward progress; the boat and balloon games hide the progress toolbar and do not
     * count.
     */
    private fun showFragmentAccToScreenType(screenType: ScreenType, screenId: String) {

        when (screenType) {
            ScreenType.BOAT_GAME -> {
                replaceFragment(BoatGameFragment.newInstance(screenId, ""), com.norleto.learn.hindi.R.id.content)
                findViewById<Toolbar>(R.id.toolbar_prog).visibility = View.GONE
            }
            ScreenType.CONVERSATION -> {
                setProgressAndScreenCount()
                replaceFragment(ConversationFragment.newInstance(screenId, ""), com.norleto.learn.hindi.R.id.content)
            }
            ScreenType.FILL_UPS -> {
                setProgressAndScreenCount()
                replaceFragment(FillupFragment.newInstance(screenId, ""), com.norleto.learn.hindi.R.id.content)
            }
            // INSTRUCTION and TIPS screens are both shown with TipsFragment.
            ScreenType.INSTRUCTION -> {
                setProgressAndScreenCount()
                replaceFragment(TipsFragment.newInstance(screenId, "nextscreenID"), com.norleto.learn.hindi.R.id.content)

            }
            // The only difference between the two jumble cases is the "WORD" second argument given
            // to ScrabbleSentenceFragment.
            ScreenType.JUMBLE_LETTER_GAME -> {
                setProgressAndScreenCount()
                replaceFragment(ScrabbleSentenceFragment.newInstance(screenId, "WORD"), com.norleto.learn.hindi.R.id.content)

            }
            ScreenType.JUMBLE_WORD_GAME -> {
                setProgressAndScreenCount()
                replaceFragment(ScrabbleSentenceFragment.newInstance(screenId, ""), com.norleto.learn.hindi.R.id.content)

            }
            ScreenType.BALLOON_GAME -> {
                replaceFragment(ParachuteGameFragment.newInstance(screenId, ""), com.norleto.learn.hindi.R.id.content)
                findViewById<Toolbar>(R.id.toolbar_prog).visibility = View.GONE
            }
            ScreenType.MATCH_THE_COLUMNS -> {
                setProgressAndScreenCount()
                replaceFragment(MatchColumnsFragment.newInstance(screenId, ""), com.norleto.learn.hindi.R.id.content)
            }
            ScreenType.MULTIPLE_CHOICE -> {
                setProgressAndScreenCount()
                replaceFragment(MultipleChoiceFragment.newInstance(screenId, ""), com.norleto.learn.hindi.R.id.content)
            }
            ScreenType.RIGHT_WRONG -> {
                setProgressAndScreenCount()
                replaceFragment(RightWrongFragment.newInstance(screenId, "nextscreenID"), com.norleto.learn.hindi.R.id.content)
            }
            ScreenType.TIPS -> { setProgressAndScreenCount()
                                replaceFragment(TipsFragment.newInstance(screenId, "nextscreenID"), com.norleto.learn.hindi.R.id.content)
            }
            ScreenType.TAP_WORD -> {
                setProgressAndScreenCount()
                replaceFragment(TapGameFragment.newInstance(screenId, ""), com.norleto.learn.hindi.R.id.content)
            }
            ScreenType.VISUAL_MULTIPLE_CHOICE -> {
                setProgressAndScreenCount()
                replaceFragment(MultipleImageChoiceFragment.newInstance(screenId, ""), com.norleto.learn.hindi.R.id.content)
            }

            // Logs the lesson completion to analytics, hides the progress toolbar and hands the
            // accumulated score and coin flag to ScoreFragment.
            ScreenType.SCORE_SCREEN -> {
                GoogleAnalyticsManager.sendAnalyticsEvent(this@LearningActivity, "Level", currentLessonName, "Complete")
                findViewById<Toolbar>(R.id.toolbar_prog).visibility = View.GONE
                replaceFragment(ScoreFragment.newInstance(currentLessonId, scoreCount, currentLessonName, canEarnCoin, lessonPosition), com.norleto.learn.hindi.R.id.content)

            }
            else -> {}
        }
    }

    /**
     * The count is incremented before it is applied, so the first counted screen shows progress 1.
     * The toolbar is made visible again in case a game screen hid it.
     */
    private fun setProgressAndScreenCount() {
        screenCount++
        val progress_bar = findViewById<ProgressBar>(R.id.progress_bar)
        progress_bar.progress = screenCount
        val progress = findViewById<Toolbar>(R.id.toolbar_prog)
        progress.visibility = View.VISIBLE
    }

    /**
     * Receives every EventBusScreenMessage on the main thread. Coins are added first for every
     * message, including repeat and next-lesson requests, whose resets then discard them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(SnappydbException::class)
    fun nextScreen(event: EventBusScreenMessage) {
        scoreCount += event.coinEarned
        val nextScreenType = event.nextScreenType
        var database: DatabaseDoor?
        var lesson: Lessons? = null
        when (nextScreenType) {
            // Reloads the current lesson from the database and restarts it at its welcome card
            // with all counters cleared.
            ScreenType.REPEAT_LESSON -> {
                screenCount = 0
                scoreCount = 0
                canEarnCoin = 0
                database = DatabaseDoor.getDatabaseInstance(this@LearningActivity)
                lesson = database.getLessonData(currentLessonId)
                startLesson(lesson, database)
            }
            // The position is pre-incremented before indexing, so a lesson at position 3 leads to
            // entry 4 of allLessonList.
            ScreenType.NEXT_LESSON -> {
                screenCount = 0
                scoreCount = 0
                canEarnCoin = 0
                lessonPosition = ++lessonPosition
                database = DatabaseDoor.getDatabaseInstance(this@LearningActivity)
                lesson = database.allLessonList[lessonPosition]
                startLesson(lesson, database)
            }
            // These screens have no right or wrong outcome, so their message advances straight to
            // the next screen.
            ScreenType.TIPS, ScreenType.BOAT_GAME, ScreenType.BALLOON_GAME, ScreenType.MATCH_THE_COLUMNS,
            ScreenType.TAP_WORD, ScreenType.CONVERSATION -> moveToNextScreen()

            else -> {
                val ans = event.isAnswerCorrect
                if (!ans)
                    showWrongAnswerDailog(event.explaination)
                if (ans)
                    showCorrectAnswerDailog(event.explaination)
            }
        }
    }

    /**
     * Looks up the current screen, which must exist. An end screen leads to the score screen;
     * otherwise the pointer moves to screen.next and that screen's type is shown. For example,
     * from "s5" with next "s6" of type MULTIPLE_CHOICE, currentScreenId becomes "s6" and
     * MultipleChoiceFragment is shown.
     */
    private fun moveToNextScreen() {

        val database = DatabaseDoor.getDatabaseInstance(this@LearningActivity)
        val screen = database.getScreenFromId(currentScreenId)
        var screenType: ScreenType
        if (screen!!.isEnd) {
            screenType = ScreenType.SCORE_SCREEN
        } else if (!screen.isEnd) {
            // The pointer is updated before showing the screen, so the next call continues from
            // the screen just displayed.
            currentScreenId = screen.next
            val nextScreen = database.getScreenFromId(screen.next)
            screenType = nextScreen.detail.screenType

        } else {
            return
        }
        showFragmentAccToScreenType(screenType, currentScreenId)
    }

    /**
     * The dialog cannot be dismissed with back. Close only dismisses it and leaves the current
     * screen in place, while Continue dismisses it and advances.
     */
    private fun showCorrectAnswerDailog(explaination: String) {

        val dialog = Dialog(this@LearningActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.setContentView(R.layout.right_answer_dialog)
        dialog.setCancelable(false)
        // The window attributes are copied, widened to the full screen width, and applied after
        // show.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog.show()
        dialog.window!!.attributes = lp

        val closebtn = dialog.findViewById<ImageView>(R.id.close_btn)
        val continuebtn = dialog.findViewById<Button>(R.id.btnContinue)
        val textExplaination = dialog.findViewById<TextView>(R.id.explaination)
        textExplaination.text = explaination
        // An empty explanation hides the text view instead of leaving a blank area.
        if (explaination.isEmpty()) {
            textExplaination.visibility = View.GONE
        }
        closebtn.setOnClickListener {
            dialog.dismiss()
        }
        continuebtn.setOnClickListener {
            dialog.dismiss()
            moveToNextScreen()
        }
        dialog.show()
    }

    /**
     * Skip advances like Continue in the correct-answer dialog, and close only dismisses. Try
     * again advances nothing and instead posts a plain String on the default EventBus.
     */
    private fun showWrongAnswerDailog(explaination: String) {
        val dialog = Dialog(this@LearningActivity)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.setContentView(R.layout.wrong_answer_dialog)
        dialog.setCancelable(false)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog.show()
        dialog.window!!.attributes = lp

        val tryagain = dialog.findViewById<Button>(R.id.btnTryAgain)
        val close_btn = dialog.findViewById<ImageView>(R.id.close_btn)
        val skip = dialog.findViewById<Button>(R.id.btnSkip)
        val textExplaination = dialog.findViewById<TextView>(R.id.explaination)
        textExplaination.text = explaination
        if (explaination.isEmpty()) {
            textExplaination.visibility = View.GONE
        }

        skip.setOnClickListener {
            dialog.dismiss()
            moveToNextScreen()
        }
        close_btn.setOnClickListener {
            dialog.dismiss()

        }
        tryagain.setOnClickListener {
            dialog.dismiss()
            // Any String subscriber receives exactly this value, so changing the text changes what
            // they are handed.
            EventBus.getDefault().post("reapeat")//call for repeat the question
        }
        dialog.show()

    }

    /**
     * Pause menu reached from the close icon and from back. Continue and the close icon cancel it,
     * the restart button is hidden, and the stop button, relabelled with the exit string, finishes
     * the activity.
     */
    private fun showPauseAlertForGame() {

        val dialog = Dialog(this)
        // Tapping outside does not close the pause menu.
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.setContentView(R.layout.dialog_pause_layout)

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog.show()
        dialog.window!!.attributes = lp


        val close_btn = dialog.findViewById<ImageView>(com.norleto.learn.hindi.R.id.image_close)


        val btn_play = dialog.findViewById<Button>(R.id.btn_play)
        btn_play.setOnClickListener { dialog.cancel() }

        val btn_restart = dialog.findViewById<Button>(R.id.btn_restart)
        // The play button's label is replaced with "Continue" at run time.
        btn_play.text = "  Continue  "
        btn_restart.visibility = View.GONE

        btn_restart.setOnClickListener {
            dialog.cancel()
        }

        val btn_stop = dialog.findViewById<Button>(R.id.btn_stop)
        btn_stop.text = resources.getString(R.string.exit)
        btn_stop.setOnClickListener {
            dialog.cancel()
            finish()
        }
        close_btn.setOnClickListener { dialog.cancel() }

        dialog.show()
    }

    /**
     * Back on the score screen logs completion and leaves; on any other screen it opens the pause
     * menu instead.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(com.norleto.learn.hindi.R.id.content) is ScoreFragment) {
            GoogleAnalyticsManager.sendAnalyticsEvent(this@LearningActivity, "Level", currentLessonName, "Complete")
            finish()
        } else {
            showPauseAlertForGame()
        }
    }

    /**
     * Registration happens in both onStart and onResume, behind isRegistered, because EventBus
     * throws if the same subscriber registers twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * Unregistering happens only here, so messages are still handled while the activity is
     * stopped. The TextToSpeech engine is stopped and shut down to release it, and any exception
     * during that is logged rather than thrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        try {


            if (tts != null) {
                tts!!.stop()
                tts!!.shutdown()

            }
        } catch (e: Exception) {
            DebugHandler.LogException(e);
        }
    }
}
