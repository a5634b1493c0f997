/*
 * Runs a tile puzzle in which the player rebuilds a hidden answer by tapping shuffled tiles,
 * either its letters (game type WORD) or its words. onViewCreated loads the question and answer
 * from a stored screen when a screen id was passed, and otherwise from the offline game data for
 * the game type. fillData turns the answer into tiles held in inputListData. Tapping a tile flags
 * it and appends it to pickedTiles, and tapping a picked tile undoes that; both taps redraw both
 * tile areas. The check button joins pickedTiles, compares the result with the answer ignoring
 * case and posts an EventBusScreenMessage. A String event on the EventBus rebuilds the current
 * puzzle, and a Hindi text-to-speech engine reads the question aloud.
 */
package com.norleto.namastehindi.fragments

import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.GoogleAnalyticsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.database.GameDataProvider
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScrabbleVO
import com.norleto.namastehindi.model.vo.pojo.Screen
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.ScrabbleGameType3
import com.norleto.namastehindi.model.vo.pojo.screenstype.ScrabbleGameTypeSentence

import java.util.Collections
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Meant to be created through newInstance so its arguments hold a screen id and a game type.
 * onCreate reads the game type with !!, so missing arguments content throws.
 */
class ScrabbleSentenceFragment : Fragment(), TextToSpeech.OnInitListener {

    /**
     * Every tile of the current puzzle in on-screen order. A picked tile stays here flagged
     * clicked, so its slot in the top area keeps its place.
     */
    private val inputListData = Collections.synchronizedList(ArrayList<ScrabbleVO>())
    /**
     * Holds the same tile objects that also sit in inputListData, not copies.
     */
    private val pickedTiles = Collections.synchronizedList(ArrayList<ScrabbleVO>())
    /**
     * Text for the right-answer dialog. When null or empty, a correct answer moves straight to the
     * next question.
     */
    private var description: String? = null
    var tts: TextToSpeech? = null
    /**
     * Both loaders lowercase it, strip dots and trim it. fillData splits it into tiles and the
     * check compares the picks against it.
     */
    var answer: String = ""

    /**
     * Null or empty selects free play from offline game data. Any other value loads the puzzle
     * from the stored screen with this id.
     */
    private var screenId: String? = null
    /**
     * Compared with "WORD" as stored, but uppercased before the offline lookup.
     */
    private var gameType = ""
    /**
     * Screen mode takes it from the screen. In free play it is 1 after a correct check and is
     * reset to 0 after posting.
     */
    private var coinEarned = 0

    /**
     * Rebuilds both tile lists from answer and redraws both areas, so any earlier picks are
     * dropped. With answer "main ghar", WORD mode gives M,A,I,N,G,H,A,R and other modes give
     * "main" and "ghar". Repeated letters become separate tiles with separate ids, so either one
     * may be picked.
     */
    private fun fillData() {
        val arrayListInitial = ArrayList<String>()
        val arrayList = ArrayList<String>()
        if (gameType == "WORD") {
            val ans = answer.replace(" ", "").uppercase(Locale.getDefault())
            val charArray = ans.toCharArray()
            for (i in charArray.indices) {
                arrayList.add("" + charArray[i])
            }
            for (i in charArray.indices) {
                arrayListInitial.add("" + charArray[i])
            }
        } else {
            // dropLastWhile removes trailing empty strings that the split may leave.
            val value = answer.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in value) {
                val temp = i.replace(".", "")
                arrayList.add(temp.trim { it <= ' ' })
            }
            for (i in value) {
                val temp = i.replace(".", "")

                arrayListInitial.add(temp)
            }
        }
        // Only the displayed order is shuffled; the check compares against answer, not against
        // this list.
        arrayListInitial.shuffle()
        inputListData.clear()
        pickedTiles.clear()
        for (i in arrayListInitial.indices) {
            val scrabbleData = ScrabbleVO()
            // Ids are given after the shuffle, so id i is the tile at position i. It also becomes
            // the TextView id that the click handlers use to find the tile.
            scrabbleData.id = i
            scrabbleData.value = arrayListInitial[i]
            inputListData.add(scrabbleData)
        }
        populateTextInInput(inputListData)
        populateTextInOutput(pickedTiles)
    }

    /**
     * Queries the database on every access; showScreen reads it once per call.
     */
    private val screen: Screen
        get() {
            val screen = DatabaseDoor.getDatabaseInstance(activity).getScreenFromId(screenId)
            return screen
        }

    /**
     * Clears layoutContent and lays out every tile in left-aligned rows that wrap by an estimated
     * width. Clicked tiles are drawn invisible on the clicked background, so their gaps hold the
     * remaining tiles in place.
     */
    private fun populateTextInInput(data: List<ScrabbleVO>) {
        val display = activity?.windowManager?.defaultDisplay
        val container = view?.findViewById<View>(com.norleto.learn.hindi.R.id.layoutContent) as LinearLayout?
        container?.removeAllViews()
        // Needs an attached activity, because the !! throws when there is no display. Rows wrap at
        // the display width less 100 px.
        val width = display?.width!! - 100
        var keyboardView = LinearLayout(context)
        keyboardView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        keyboardView.gravity = Gravity.LEFT
        keyboardView.orientation = LinearLayout.HORIZONTAL
        var distanceFromright = 0
        for (i in data.indices) {
            val container1 = LinearLayout(context)
            container1.orientation = LinearLayout.HORIZONTAL
            container1.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            container1.setBackgroundResource(R.drawable.score_text_background)
            val _paramsContainer = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            _paramsContainer.leftMargin = 10
            _paramsContainer.rightMargin = 10
            _paramsContainer.topMargin = 10
            _paramsContainer.bottomMargin = 10
            container1.layoutParams = _paramsContainer
            container1.setPadding(5, 5, 5, 5)
            val textView = TextView(context)
            textView.id = data[i].id
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            params.setMargins(20, 10, 20, 0)
            textView.layoutParams = params
            // Looks the tile up by the view id set above, which works because fillData gives each
            // tile a unique id.
            textView.setOnClickListener { v ->
                val scrabbleTextView = v as TextView
                for (scrabbleData in inputListData) {
                    if (scrabbleData.id == scrabbleTextView.id) {
                        scrabbleData.clicked = true
                        // A clicked tile stays in inputListData flagged clicked and is also
                        // appended to pickedTiles, so pickedTiles keeps the order in which the
                        // player picked tiles. That order is the answer checked later.
                        pickedTiles.add(scrabbleData)
                        requireView().findViewById<View>(R.id.btn_check).visibility = View.VISIBLE
                        // Both areas are rebuilt from scratch, which discards the view this
                        // listener belongs to.
                        populateTextInInput(inputListData)
                        populateTextInOutput(pickedTiles)
                        break
                    }
                }
            }
            textView.text = data[i].value
            textView.setBackgroundResource(R.drawable.score_text_background)
            textView.textSize = 20f
            textView.setTextColor(resources.getColor(R.color.welcome_screen_dark))
            textView.setTypeface(null, Typeface.BOLD)
            textView.maxLines = 1
            // Measured with no size limit before the padding below is set; the extra 40 in the
            // width covers that padding.
            textView.measure(0, 0)
            textView.setPadding(20, 10, 20, 10)
            val param1 = LinearLayout.LayoutParams(textView.measuredWidth + 40, ViewGroup.LayoutParams.WRAP_CONTENT)
            param1.setMargins(10, 0, 10, 0)
            try {


                if (data[i].clicked) {
                    textView.visibility = View.INVISIBLE
                    container1.setBackgroundResource(R.drawable.scrabble_text_clicked_background)
                }
                container1.addView(textView, param1)

            } catch (e: Exception) {
                Log.e("", "exception is:$e")
            }
            container1.measure(0, 0)

            // With a 1080 px display the limit is 980. Tiles measuring 100 px add 140 each, so the
            // seventh tile reaches 980 and opens a second row. That row then counts from the
            // seventh tile's own container width.
            distanceFromright += textView.measuredWidth + 40
            // start a new row once the accumulated width reaches the screen width
            if (distanceFromright >= width) {
                container?.addView(keyboardView)
                distanceFromright = 0
                keyboardView = LinearLayout(context)
                keyboardView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                keyboardView.orientation = LinearLayout.HORIZONTAL
                keyboardView.gravity = Gravity.LEFT
                val content_params = LinearLayout.LayoutParams(container1.measuredWidth, container1.measuredHeight)
                content_params.setMargins(10, 10, 10, 10)
                keyboardView.addView(container1, content_params)
                distanceFromright += container1.measuredWidth
            } else
                keyboardView.addView(container1)

        }
        // Adds the last, partly filled row. With no tiles, an empty row is still added.
        container?.addView(keyboardView)
    }

    /**
     * Draws pickedTiles in pick order into layoutContentFinal, using the same wrapping rule as the
     * input area. Each row is a new nav_header_main inflation whose textview_container holds the
     * tiles. An empty list only clears the area.
     */
    private fun populateTextInOutput(data: List<ScrabbleVO>) {
        val display = activity?.windowManager?.defaultDisplay
        val container = view?.findViewById<View>(R.id.layoutContentFinal) as LinearLayout?
        container?.removeAllViews()
        if (data.isNotEmpty()) {
            val width = display?.getWidth()!! - 100
            var mLinearLayout = getContainerLayout()
            var mLayoutContainer = mLinearLayout.findViewById<View>(R.id.textview_container) as LinearLayout
            var distanceFromright = 0
            for (i in data.indices) {
                val container1 = LinearLayout(context)
                container1.orientation = LinearLayout.HORIZONTAL
                container1.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                container1.setBackgroundResource(R.drawable.score_text_background)
                val _paramsContainer = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                _paramsContainer.leftMargin = 10
                _paramsContainer.rightMargin = 10
                container1.layoutParams = _paramsContainer
                container1.setPadding(5, 5, 5, 5)
                val textView = TextView(context)

                textView.id = data[i].id
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(20, 10, 20, 0)
                textView.layoutParams = params
                textView.setOnClickListener { v ->
                    val scrabbleTextView = v as TextView
                    for (scrabbleData in pickedTiles) {
                        if (scrabbleData.id == scrabbleTextView.id) {
                            // Removing from pickedTiles inside the for-each is only allowed because
                            // the loop breaks straight after; going on iterating would fail on the
                            // changed list.
                            pickedTiles.remove(scrabbleData)
                            // The tile never left inputListData, so indexOf finds it. Removing it
                            // and re-adding it at the same index keeps the top area's order while
                            // clicked is reset.
                            val index = inputListData.indexOf(scrabbleData)
                            inputListData.remove(scrabbleData)
                            scrabbleData.clicked = false
                            inputListData.add(index, scrabbleData)
                            // With nothing left to check, the check button is hidden again.
                            if (pickedTiles.size == 0) {
                                requireView().findViewById<View>(R.id.btn_check).visibility = View.INVISIBLE
                            }
                            populateTextInInput(inputListData)
                            populateTextInOutput(pickedTiles)
                            break
                        }
                    }
                }
                textView.text = data[i].value
                textView.setBackgroundResource(R.drawable.score_text_background)
                textView.textSize = 20f
                textView.setTextColor(resources.getColor(R.color.welcome_screen_dark))
                textView.setTypeface(null, Typeface.BOLD)
                textView.maxLines = 1
                textView.measure(0, 0)
                textView.setPadding(20, 10, 20, 10)
                val param1 = LinearLayout.LayoutParams(textView.measuredWidth + 40, ViewGroup.LayoutParams.WRAP_CONTENT)
                param1.setMargins(10, 0, 10, 0)

                container1.addView(textView, param1)

                container1.measure(0, 0)
                distanceFromright += textView.measuredWidth + 40
                // start a new row once the accumulated width reaches the screen width
                if (distanceFromright >= width) {
                    container?.addView(mLinearLayout)
                    distanceFromright = 0
                    mLinearLayout = getContainerLayout()
                    mLayoutContainer = mLinearLayout.findViewById<View>(R.id.textview_container) as LinearLayout
                    mLayoutContainer.addView(container1, LinearLayout.LayoutParams(container1.measuredWidth, container1.measuredHeight))
                    distanceFromright += container1.measuredWidth
                } else
                    mLayoutContainer.addView(container1)
            }
            container?.addView(mLinearLayout)
        }

    }

    /**
     * Loads the free-play question for gameType and rebuilds the tiles. The !! throws when the
     * provider returns no data or no answer.
     */
    private fun showGameData() {
        val gamedata = GameDataProvider.getDataFromOfflineDatabase(gameType.uppercase(Locale.getDefault()))
        description = gamedata?.getDescription()
        // Dots are stripped and the text is lowercased, so "Main ghar." becomes "main ghar".
        answer = gamedata?.answer?.lowercase(Locale.getDefault())?.replace(".", "")?.trim()!!
        val question_transition = requireView().findViewById<View>(R.id.question_transilation) as TextView
        question_transition.text = gamedata.transliteration

        val question = requireView().findViewById<View>(R.id.tv_question) as TextView?
        question?.text = gamedata.question
        fillData()
    }

    /**
     * Loads the stored screen's question and coin value, then rebuilds the tiles. If the screen's
     * detail is neither handled type, answer and the text views keep their earlier values and
     * fillData runs on them.
     */
    private fun showScreen() {
        val screen = this.screen
        val sequence = screen.detail
        coinEarned = screen.coinEarned

        if (sequence is ScrabbleGameTypeSentence) {

            // The moderate level shows only the question and leaves the transliteration view as it
            // was. Other levels show the Hindi text with its transliteration.
            if (screen.level.name == "moderate") {
                val question = requireView().findViewById<View>(R.id.tv_question) as TextView
                question.text = sequence.question
            } else {
                val question = requireView().findViewById<View>(R.id.tv_question) as TextView
                question.text = sequence.questionHindiText
                // showing question transliteration.
                val question_transilation = requireView().findViewById<View>(R.id.question_transilation) as TextView
                question_transilation.text = sequence.transliteration
            }


            answer = sequence.answer.lowercase(Locale.getDefault()).replace(".", "").trim()
        }

        // Only this type sets description, so a sentence-type screen leaves description as it was.
        if (sequence is ScrabbleGameType3) {
            val question = requireView().findViewById<View>(R.id.tv_question) as TextView
            question.text = sequence.questionHindiText

            val transilation = requireView().findViewById<View>(R.id.question_transilation) as TextView
            transilation.text = sequence.transliteration

            answer = sequence.answer.lowercase(Locale.getDefault()).replace(".", "").trim()
            description = sequence.description?.trim()
        }

        fillData()
    }

    /**
     * The bus subscription runs from here to onDestroy, so it spans view rebuilds and times when
     * there is no view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            screenId = it.getString(SCREEN_ID)
            // !! throws when the arguments lack the game type.
            gameType = it.getString(ARG_PARAM2)!!
        }
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_sentence_scrabble, container, false)
        return view
    }

    /**
     * Leaves the bus, then stops any speech and releases the engine.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
        super.onDestroy()
    }

    /**
     * Called by the engine created in onViewCreated. The speak button is enabled only when Hindi
     * for India is available; otherwise it keeps the state the layout gives it.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts?.setLanguage(Locale("hi", "IN"))
            // 1.0 is the normal rate, so speech is a little slower.
            tts?.setSpeechRate(0.8f)
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.i("TTS", "This Language is not supported");
            } else {
                requireView().findViewById<View>(R.id.speak_word).isEnabled = true
            }

        } else {
            Log.i("TTS", "Initilization Failed!");
        }
    }

    /**
     * Wires speech and checking, then loads the first puzzle. The check button starts hidden and
     * shows once a tile is picked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The engine of an earlier view of this fragment is let go first.
        tts?.shutdown()
        tts = TextToSpeech(activity, this)
        // Reads whatever tv_question currently shows, which may be the Hindi text or the plain
        // question.
        requireView().findViewById<View>(R.id.speak_word).setOnClickListener {
            val textQuestion = requireView().findViewById<View>(R.id.tv_question) as TextView

            val text = textQuestion.text.toString()
            if (Build.VERSION.SDK_INT >= 21) {
                ttsGreater21(text);
            } else {
                ttsUnder20(text);
            }
        }
        val btnCheck = requireView().findViewById<View>(R.id.btn_check) as Button
        btnCheck.visibility = View.INVISIBLE

        requireView().findViewById<View>(R.id.btn_check).setOnClickListener {
            val answerBtnCheck = requireView().findViewById<View>(R.id.btn_check) as Button
            // Disabled at once so a second tap cannot post twice. Every path except a correct
            // answer in screen mode enables it again.
            answerBtnCheck.isEnabled = false
            val userAnswer = StringBuilder()
            // Sentence tiles each get a trailing space, which is trimmed before comparing. Picking
            // main then ghar gives "main ghar". In WORD mode, G,H,A,R give "GHAR", which matches
            // "ghar" ignoring case.
            for (data in pickedTiles) {


                if (gameType == "WORD") {
                    userAnswer.append(data.value)
                } else {
                    userAnswer.append(data.value)
                    userAnswer.append(" ")
                }
            }
            // WORD tiles hold the answer's letters without its spaces.
            val expected = if (gameType == "WORD") answer.replace(" ", "") else answer
            // In screen mode, only the posted message reports the result. Free play shows its own
            // alert and always posts false as the last argument.
            if (screenId != null && !screenId!!.isEmpty()) {
                if (expected.equals(userAnswer.toString().trim(), ignoreCase = true)) {
                    val status = EventBusScreenMessage(ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, true)
                    EventBus.getDefault().post(status)
                } else {
                    // Stays 0 until showScreen runs again, so a later correct check on this screen
                    // posts 0 coins.
                    coinEarned = 0
                    val clearAnswerBtnCheck = requireView().findViewById<View>(R.id.btn_check) as Button
                    clearAnswerBtnCheck.isEnabled = true
                    val status = EventBusScreenMessage(ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, false)
                    EventBus.getDefault().post(status)
                }
            } else {
                if (expected.equals(userAnswer.toString().trim(), ignoreCase = true)) {
                    // coinEarned is 0 in free play, so this posts 1 and the reset below returns it
                    // to 0.
                    coinEarned++
                    showCorrectAnswerAlert()
                } else {
                    showWrongAnswerAlert()
                }
                val status = EventBusScreenMessage(ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, false)
                EventBus.getDefault().post(status)
                coinEarned = 0
            }
        }
        // The screen id decides the puzzle's source here, as it does in the check.
        if (screenId != null && !screenId!!.isEmpty()) {
            showScreen()
        } else {
            showGameData()
        }
    }

    /**
     * Any String posted on the bus rebuilds the current puzzle from scratch; the string's content
     * is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun repeatScreen(event: String) {
        // Without a view there is nothing to rebuild; free play has no screen id.
        if (view == null) return
        if (screenId != null && !screenId!!.isEmpty()) {
            showScreen()
        } else {
            showGameData()
        }
    }

    /**
     * Reached only in free play. Logs a win, then animate decides whether the description dialog
     * comes before the next question.
     */
    fun showCorrectAnswerAlert() {
        GoogleAnalyticsManager.sendAnalyticsEvent(activity!!, "Sentence Game", "Result", "win")
        animate()
    }

    /**
     * Shows description. Continue closes the dialog, resets the check button and loads the next
     * free-play question through showGameData.
     */
    fun showRightAnswerDialog() {
        val rightAnswerDialog = Dialog(activity!!)
        rightAnswerDialog.setContentView(R.layout.dialog_right_answer)
        val btnContinue = rightAnswerDialog.findViewById<Button>(R.id.btnContinue)
        val description = rightAnswerDialog.findViewById<TextView>(R.id.tv_description)
        description.text = this.description
        btnContinue.setOnClickListener {

            try {
                rightAnswerDialog.cancel()
                requireView().findViewById<View>(R.id.btn_check).visibility = View.INVISIBLE
                val answerBtnCheck = requireView().findViewById<View>(R.id.btn_check) as Button
                answerBtnCheck.isEnabled = true
                showGameData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Back press and outside touch leave the dialog open: only Continue loads the next
        // question.
        rightAnswerDialog.setCancelable(false)
        rightAnswerDialog.setOnCancelListener { dialog -> dialog.cancel() }

        rightAnswerDialog.show()
    }

    /**
     * QUEUE_FLUSH drops any speech in progress. onViewCreated creates tts before it sets the speak
     * listener that calls this.
     */
    private fun ttsGreater21(text: String) {
        tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null)
    }

    private fun ttsUnder20(text: String) {
        tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null)
    }

    /**
     * Shows the "1+" badge and slides it with R.anim.translate. The next step runs in the end
     * callback, so the dialog or the next question appears only after the animation finishes.
     */
    fun animate() {
        val icon = requireView().findViewById<View>(R.id.right_answer_layout) as RelativeLayout
        icon.visibility = View.VISIBLE
        val _text = "1+"
        val text = requireView().findViewById<View>(R.id.right_answer_layout) as RelativeLayout

        val text1 = text.findViewById<View>(R.id.tv_title) as TextView
        text1.text = _text
        val animation = AnimationUtils.loadAnimation(activity,
                R.anim.translate)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                val text = requireView().findViewById<View>(R.id.right_answer_layout) as RelativeLayout
                text.visibility = View.GONE
                if (description != null && !description!!.isEmpty()) {
                    showRightAnswerDialog()
                } else {
                    requireView().findViewById<View>(R.id.btn_check).visibility = View.INVISIBLE
                    val clearAnswerBtnCheck = requireView().findViewById<View>(R.id.btn_check) as Button
                    clearAnswerBtnCheck.isEnabled = true
                    showGameData()
                }
            }
        })
        val text2 = requireView().findViewById<View>(R.id.right_answer_layout) as RelativeLayout

        text2.startAnimation(animation)
    }

    /**
     * Each call inflates a new row. With a null parent, the layout_ attributes of the XML root are
     * not applied, so the row gets the container's default params when added.
     */
    fun getContainerLayout(): View {
        val inflater = layoutInflater
        return inflater.inflate(R.layout.nav_header_main, null)
    }

    /**
     * Logs a loss and shows the correct answer in a full-width dialog. The check button is reset
     * at once, but the old tiles stay until OK loads the next question.
     */
    fun showWrongAnswerAlert() {
        GoogleAnalyticsManager.sendAnalyticsEvent(activity!!, "Sentence Game", "Result", "Lose")
        val wrongAnswerDialog = Dialog(activity!!)
        wrongAnswerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        wrongAnswerDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        wrongAnswerDialog.setContentView(R.layout.dialog_show_wrong_answer)

        val wmlp = WindowManager.LayoutParams()
        wmlp.copyFrom(wrongAnswerDialog.window!!.attributes)
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wrongAnswerDialog.show()
        // The full width is applied after show, onto the window's attributes.
        wrongAnswerDialog.window!!.attributes = wmlp

        val adsLayout = wrongAnswerDialog.findViewById<View>(R.id.ads) as RelativeLayout
        adsLayout.visibility = View.GONE

        val tvTitle = wrongAnswerDialog.findViewById<View>(R.id.tv_title) as TextView
        val tvDesc = wrongAnswerDialog.findViewById<View>(R.id.tv_description) as TextView
        tvTitle.text = "Wrong Answer!"
        // answer is already lowercased and without dots here.
        tvDesc.text = "Correct Answer is:  " + answer

        val btnOkay = wrongAnswerDialog.findViewById<View>(R.id.btnOK) as Button
        btnOkay.setOnClickListener {
            showGameData()
            // Rebuilds the tiles before closing the dialog.
            wrongAnswerDialog.cancel()
        }
        wrongAnswerDialog.show()
        requireView().findViewById<View>(R.id.btn_check).isEnabled = true
        requireView().findViewById<View>(R.id.btn_check).visibility = View.INVISIBLE
    }

    companion object {
        private const val SCREEN_ID = "screen_id"
        private const val ARG_PARAM2 = "param2"

        /**
         * param1 is the screen id, or empty for free play. param2 is the game type, such as
         * "WORD".
         */
        fun newInstance(param1: String, param2: String): ScrabbleSentenceFragment {
            val fragment = ScrabbleSentenceFragment()
            val args = Bundle()
            args.putString(SCREEN_ID, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
