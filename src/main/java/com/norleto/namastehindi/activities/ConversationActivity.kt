/*
 * Runs a conversation-practice flow: it reads a hyphen-separated conversation id from the
 * launching intent and swaps practice screens into the content container in response to
 * EventBusPractiseMessage events. The first screen is the practice-start screen. Each event's id
 * is split on hyphens. The first part is a numeric key used to load the title and the two
 * characters from the database. The second part is passed to the start and practice screens. A
 * TextToSpeech engine reports readiness through onInit, which sets the flags that speakOutTts
 * checks, and a back press on the practice or key-word screens opens a pause dialog instead of
 * leaving.
 */
package com.norleto.namastehindi.activities

import android.app.Dialog
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.norleto.learn.english.fragments.ConversationPracticeFragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.GoogleAnalyticsManager
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.fragments.ConversationKeyWordsListFragment
import com.norleto.namastehindi.fragments.ConversationPracticeStartFragment
import com.norleto.namastehindi.fragments.ConversationPracticeStopFragment
import com.norleto.namastehindi.helpers.replaceFragment
import com.norleto.namastehindi.model.EventBusPractiseMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.utilities.DebugHandler
import com.norleto.namastehindi.utilities.Utils

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConversationActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Raw id from the intent extra. onBackPressed splits it again to look up the title, so its
     * first hyphen part must parse as an Int.
     */
    var conversationId: String = ""
    var tts: TextToSpeech? = null
    /**
     * Becomes true only after onInit sets the language without a missing-data or unsupported
     * result; speakOutTts speaks only while this is set.
     */
    private var enabled = false
    /**
     * Set when the language is missing or unsupported, so speakOutTts asks the user to install a
     * speech engine instead of speaking.
     */
    private var needTTSData = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnScreenContinue(event: EventBusPractiseMessage) {
        val screenId = event.screenId

        // Turns "12-abc" into ["12","abc"]. dropLastWhile strips trailing empty pieces, so "12-"
        // gives only ["12"].
        var ids = screenId.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The first part is parsed as an Int, so a non-numeric prefix throws NumberFormatException
        // here.
        val conversationData = DatabaseDoor.getDatabaseInstance(this).getConversationListData(ids[0].toInt())
        val headerTitle = findViewById<View>(R.id.title_top) as TextView
        headerTitle.text = conversationData.title

        val fragment: Fragment
        // Any other screen type returns without swapping fragments, although the header title has
        // already been updated above.
        when (event.nextScreenType) {
            ScreenType.CONVERSATION_PRACTICE_START -> fragment = ConversationPracticeStartFragment.newInstance(ids[0].toInt(), ids[1])
            ScreenType.CONVERSATION_PRACTICE -> fragment = ConversationPracticeFragment.newInstance(ids[0].toInt(), ids[1], conversationData.conversationCharacter1, conversationData.conversationCharacter2)
            ScreenType.CONVERSATION_PRACTICE_KEY_WORDS_LIST -> fragment = ConversationKeyWordsListFragment.newInstance(ids[0].toInt())
            ScreenType.CONVERSATION_PRACTICE_STOP -> fragment = ConversationPracticeStopFragment.newInstance(ids[0].toInt())
            else -> return
        }

        // The chosen screen replaces whatever occupies content_conversation.
        replaceFragment(fragment, R.id.content_conversation)
    }

    override fun onBackPressed() {
        // The current screen decides both the analytics label and whether back is intercepted.
        val myFragment = supportFragmentManager.findFragmentById(R.id.content_conversation)

        var ids = conversationId.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val conversationData = DatabaseDoor.getDatabaseInstance(this).getConversationListData(ids[0].toInt())

        if (myFragment is ConversationPracticeStopFragment || myFragment is ConversationKeyWordsListFragment) {
            GoogleAnalyticsManager.sendAnalyticsEvent(this,"Conversation", conversationData.title!!, "Complete")
        }

        // Only the practice and key-word list screens show the pause dialog. Every other screen
        // falls through to the default back behaviour.
        if (myFragment is ConversationPracticeFragment || myFragment is ConversationKeyWordsListFragment) {
            if (myFragment is ConversationPracticeFragment)
                GoogleAnalyticsManager.sendAnalyticsEvent(this,"Conversation", conversationData.title!!, "Incomplete")
            showPauseAlertForGame()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is set before setContentView so the layout is inflated without the
        // status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_conversation)

        val toolbar = findViewById<View>(R.id.conversation_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        val back = findViewById<View>(R.id.back_arrow) as ImageView
        // The custom back arrow reuses onBackPressed, so it gets the same pause-dialog handling as
        // the system back key.
        back.setOnClickListener { onBackPressed() }
        // Engine setup runs asynchronously. onInit is called later with the status, so speech
        // stays off until then.
        tts = TextToSpeech(this, this)

        val image: ImageView
        // The icon mirrors the stored sound preference when the screen opens.
        if (prefsManager.appSoundStatus) {
            image = findViewById<View>(R.id.conversation_volume) as ImageView
            image.setBackgroundResource(R.drawable.speaker_icon)
        } else {
            image = findViewById<View>(R.id.conversation_volume) as ImageView
            image.setBackgroundResource(R.drawable.mute)
        }
        // Each tap flips the stored preference and swaps the icon to match.
        image.setOnClickListener {
            val image: ImageView
            if (prefsManager.appSoundStatus) {
                prefsManager.appSoundStatus = false
                image = findViewById<View>(R.id.conversation_volume) as ImageView
                image.setBackgroundResource(R.drawable.mute)
            } else {
                prefsManager.appSoundStatus = true
                image = findViewById<View>(R.id.conversation_volume) as ImageView
                image.setBackgroundResource(R.drawable.speaker_icon)
            }
        }
        val extras = intent.extras
        // A missing extras bundle throws here, so the launcher must always pass conversationId.
        this.conversationId = extras!!.getString("conversationId")

        val objPractise = EventBusPractiseMessage(ScreenType.CONVERSATION_PRACTICE_START, this.conversationId)
        // Called directly rather than posted, because the bus registration happens only in
        // onStart, after onCreate returns.
        OnScreenContinue(objPractise)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The isRegistered check stops unregister from being called twice if the activity was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Stops any speech in progress and releases the engine. Failures are only logged, so
        // teardown continues.
        try {
            if (tts != null) {
                tts!!.stop()
                tts!!.shutdown()
            }
        } catch (ex: Exception) {
            DebugHandler.LogException(ex)
        }
    }

    public override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts!!.setLanguage(Locale("hi", "IN"))
            // A rate of 0.8f is slower than the normal 1.0f speech rate.
            tts!!.setSpeechRate(0.8f)
            // Any other result, including the available-variant codes, enables speech.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                needTTSData = true
            } else {
                enabled = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        GoogleAnalyticsManager.addTrackEvent(this)
    }

    /**
     * Reuses the shared pause layout. Play acts as Continue, Restart is hidden, and Exit finishes
     * the activity.
     */
    fun showPauseAlertForGame() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.setContentView(R.layout.dialog_pause_layout)
        val layoutParams = WindowManager.LayoutParams()
        // Copies the dialog's attributes and widens them to full width. The widened attributes are
        // applied after the first show.
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = layoutParams

        val imageClose: ImageView = dialog.findViewById(com.norleto.learn.hindi.R.id.image_close) as ImageView
        val playBtn: Button = dialog.findViewById(R.id.btn_play) as Button
        playBtn.setOnClickListener {
            dialog.cancel()
        }
        val restartBtn: Button = dialog.findViewById(R.id.btn_restart) as Button
        playBtn.text = "   Continue   "
        restartBtn.visibility = View.GONE
        restartBtn.setOnClickListener {
            dialog.cancel()
        }

        val stopBtn: Button = dialog.findViewById(R.id.btn_stop) as Button
        stopBtn.text = "   Exit   "
        stopBtn.setOnClickListener {
            // The dialog is cancelled first, then the activity is finished, which ends the
            // conversation without a further back press.
            dialog.cancel()
            finish()
        }
        imageClose.setOnClickListener { dialog.cancel() }
        dialog.show()
    }

    /**
     * QUEUE_FLUSH drops any pending utterance, so a new phrase always interrupts the previous one.
     */
    fun speakOutTts(text: String) {
        if (enabled) {
            tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null)
        } else if (this.needTTSData) {
            Utils.ttsconfirm(this, "speech engine install", "You need to install speech engine for pronounciation voice. Press Yes to install?")
        }
    }
}
