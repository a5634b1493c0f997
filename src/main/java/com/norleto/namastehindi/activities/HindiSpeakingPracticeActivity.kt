/*
 * Runs a spoken-Hindi practice screen. A phrase of the chosen practice type is read on a
 * background thread, posted through EventBus and received on the main thread, where its question
 * text is split into words and its transliteration is stored. Tapping listen opens the platform
 * speech recognizer, whose top result comes back through onActivityResult and is scored word by
 * word against the transliteration. Matched words are colored in the question and transliteration
 * views, and the share matched is shown as a percentage. An event must fill mAnswer, tansliter and
 * answerString before any recognition result is scored.
 */
package com.norleto.namastehindi.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.GameDataProvider
import com.norleto.namastehindi.model.vo.HkGame
import com.norleto.namastehindi.utilities.DebugHandler
import kotlinx.android.synthetic.main.activity_hindi_speaking_practice.*
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HindiSpeakingPracticeActivity : AppCompatActivity() {

    /**
     * Holds the words of the current question with the trailing '.' or '?' removed; when scoring,
     * it is indexed by the position of the matching transliteration word.
     */
    var mAnswer: ArrayList<String>? = null
    var tansliter: String? = null
    lateinit var practiceType: String
    var answerString: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_hindi_speaking_practice)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        if (actionBar != null) {
            actionBar.title = "Spoken Practice"
        }
        // This extra is required: the !! throws if the launching intent lacks PRACTICE_TYPE, and
        // the value selects which phrases the background load reads.
        practiceType = intent.getStringExtra("PRACTICE_TYPE")!!


        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Returns to the speak prompt for the same phrase without loading a new one.
        btn_try_again.setOnClickListener {
            tv_hint.visibility = View.VISIBLE
            speak_button_layout.visibility = View.VISIBLE
            speak_match_layout.visibility = View.GONE
            bottom_layout_button.visibility = View.GONE

            layoutContent.visibility = View.GONE
            transileration.visibility = View.GONE
        }

        image_refresh.setOnClickListener {

            loadDataForGame()
        }

        image_close.setOnClickListener {
            onBackPressed()
        }

        btn_next.setOnClickListener {
            loadDataForGame()
        }

        // Hides the speak button and shows the bottom buttons before the recognizer opens, so that
        // layout stays if recognition is cancelled.
        image_listen.setOnClickListener {
            speak_button_layout.visibility = View.GONE
            bottom_layout_button.visibility = View.VISIBLE
            transileration.visibility = View.GONE
            displaySpeechRecognizer()
        }

        // Registration is guarded against a repeat, and it must happen before the first load below
        // because that load's result arrives only as an event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadDataForGame()
    }

    /**
     * Fire an intent to start the speech recognition activity.
     */
    private fun displaySpeechRecognizer() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(
                RecognizerIntent.EXTRA_PROMPT, tv_input.text.toString() + " (Speak in Hindi)"
            )
            // SPEECH_REQUEST_CODE lets onActivityResult pick out this result; a failure here, such
            // as no app handling the recognition intent, is only printed.
            startActivityForResult(intent, SPEECH_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    // Resets the screen and loads the next phrase in the background; the result arrives via EventBus.
    private fun loadDataForGame() {
        speak_button_layout.visibility = View.VISIBLE
        tv_hint.visibility = View.VISIBLE

        speak_match_layout.visibility = View.GONE
        bottom_layout_button.visibility = View.GONE

        layoutContent.visibility = View.GONE
        transileration.visibility = View.GONE

       // The offline database read runs off the main thread, and posting the HkGame hands it to
       // onEventMainThread on the main thread.
       val thread = Thread(Runnable {
            val hkGames = GameDataProvider.getDataFromOfflineDatabase(practiceType)
            EventBus.getDefault().post(hkGames)

        })
        thread.start()


    }

    /*
     * onActivityResult: Displaying results in a TextView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // A cancelled recognition with no data changes nothing, so the screen stays in its
        // listening state.
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == SPEECH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // The recognizer returns its candidates best first, so index 0 is taken as the
                // spoken phrase.
                val mostProbableResult: String = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!![0]
                getVoiceResult(mostProbableResult)
            }
        }
    }

    fun getVoiceResult(result: String?) {

        if (result != null) {
            // Splits on single spaces; dropLastWhile trims only trailing empty strings, so doubled
            // spaces inside the text still produce empty words.
            val userChoice = result.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var count = 0
            val voiceArray = ArrayList<String>()
            for (word in userChoice) {
                DebugHandler.Log("Spoke:$word")
                voiceArray.add(word)
            }

            val answerSize = mAnswer!!.size
            val hindi = ArrayList<String>()
            val listTransliteration: Array<String> =
                tansliter!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Each transliteration word counts once, when some spoken word equals it ignoring
            // case; it adds one to count and the question word at the same index to hindi, so a
            // word spoken twice still counts once.
            for (i in listTransliteration.indices) {
                if (voiceArray.any { listTransliteration[i].equals(it, ignoreCase = true) }) {
                    count += 1
                    hindi.add(mAnswer?.get(i)!!)
                }
            }

            layoutContent.text = ""
            makeTagLinks(answerString!!, hindi, layoutContent)
            // Highlights the matched Hindi words in the question and the spoken words in the
            // transliteration.
            makeTagLinks(tansliter!!, voiceArray, transileration)

            // Shows the truncated share of question words matched: with 4 question words and 3
            // hits, 3 / 4 * 100 = 75.0 shows as 75%.
            per_match.text = (count.toFloat() / answerSize.toFloat() * 100.0f).toInt().toString() + "%"


            speak_button_layout.visibility = View.GONE
            tv_hint.visibility = View.GONE

            layoutContent.visibility = View.VISIBLE
            transileration.visibility = View.VISIBLE

            speak_match_layout.visibility = View.VISIBLE


        }
        // This view is shown even when the result is null.
        image_listen_text.visibility = View.VISIBLE
    }

    /**
     * MAIN mode delivers the event on the UI thread, so views can be updated here even though the
     * event was posted from a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(gameData: HkGame) {
        try {
            // The list is reset before parsing so no words from the previous phrase remain; an
            // exception below is only logged and can leave mAnswer partly filled.
            mAnswer = java.util.ArrayList()
            tv_input.text = gameData.answer
            tansliter = gameData.transliteration
            val string = gameData.question

            answerString = string
            val tokens =
                string!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            // Only the last word is cleaned, and if it has both '.' and '?', only the '.' branch
            // runs; every '.' in it is dropped, so "you." becomes "you".
            val last: String = tokens[tokens.size - 1]
            if (last.contains(".")) {

                // The last word contains "."
                val ch = last.toCharArray()

                var s = ""
                for (i in ch.indices) {
                    if (ch[i] == '.') {
                        continue
                    }
                    s += ch[i]
                }
                // Replace the last word with its "."-free form
                tokens[tokens.size - 1] = s
            } else if (last.contains("?")) {

                // The last word contains "?"
                val ch = last.toCharArray()

                var s = ""
                for (i in ch.indices) {
                    if (ch[i] == '?') {
                        continue
                    }
                    s += ch[i]
                }
                tokens[tokens.size - 1] = s

            }
            // Skips standalone "." or "?" tokens; the last token was already cleaned above.
            for (i in tokens.indices) {
                if (tokens[i].equals(".", ignoreCase = true) || tokens[i].equals(
                    "?",
                    ignoreCase = true
                )
                ) {
                    continue
                }
                mAnswer!!.add(tokens[i])
            }
        } catch (e: Exception) {
            DebugHandler.Log("Exception is:$e")
        }

    }

    /**
     * For each word, only its first whole-word occurrence in completeString gets spans; both
     * strings are lowercased for the search, and Pattern.quote makes regex characters in the word
     * match literally. A word that throws is skipped and the rest are still processed.
     */
    private fun makeTagLinks(completeString: String, array: List<String>, textValue: TextView) {

        val spanableString = SpannableString(completeString)
        for (word in array) {
            try {
                val pattern = Pattern.compile("\\b" + Pattern.quote(word.lowercase(Locale.getDefault())) + "\\b")
                val matching = pattern.matcher(completeString.lowercase(Locale.getDefault()))
                if (matching.find()) {
                    val startIndex = matching.start()
                    val lastIndex = matching.end()
                    if (startIndex < lastIndex) {
                        spanableString.setSpan(MyClickableSpan(this), startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spanableString.setSpan(StyleSpan(Typeface.NORMAL), startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // LinkMovementMethod lets the clickable spans receive touches, and setting the text as
        // SPANNABLE keeps the spans.
        textValue.movementMethod = LinkMovementMethod.getInstance()
        textValue.setText(spanableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * onClick does nothing, so this span only recolors the matched text and removes its underline.
     */
    class MyClickableSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {

        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.resources.getColor(R.color.welcome_screen_dark)
            ds.isUnderlineText = false
        }
    }

    companion object {
        /**
         * Passed to startActivityForResult and checked in onActivityResult.
         */
        private val SPEECH_REQUEST_CODE = 9000
    }
}
