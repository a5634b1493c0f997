/*
 * Shows a typed-answer question screen, compares what the learner types with the stored answer and
 * reports the result over EventBus. newInstance puts the screen id in the arguments and onCreate
 * reads it back. onViewCreated loads the FillUpsScreen detail, fills the question, query and hint
 * views, and keeps the normalised answer and coin value in fields for checkUserInput. Both the
 * check button and the keyboard's Next action call checkUserInput, which posts a next-screen
 * message with the coin count and a correct flag, zeroing the coins first on a wrong answer.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.FillUpsScreen

import org.greenrobot.eventbus.EventBus

class FillupFragment : Fragment() {
    private var screenId: String? = null
    private var mParam2: String? = null
    /**
     * Stored answer with all spaces removed; null until onViewCreated loads a screen, and a null
     * answer makes every check count as wrong.
     */
    private var answer: String? = null
    /**
     * Filled from the screen in onViewCreated and cleared to 0 by a wrong answer; the clearing
     * persists, so a later check on the same fragment reports 0 coins.
     */
    private var coinEarned = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            screenId = requireArguments().getString(SCREEN_ID)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_fillups, container, false)
        rootView?.findViewById<Button>(com.norleto.learn.hindi.R.id.btn_check)?.setOnClickListener {
            checkUserInput()
        }
        // Returning false leaves the action unconsumed, so the keyboard still runs its default
        // Next handling after the check.
        rootView?.findViewById<EditText>(com.norleto.learn.hindi.R.id.edit_input_answer)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkUserInput();
            }
            false
        }
        return rootView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a screen id nothing is loaded, the views keep their layout text and answer stays
        // null.
        if (screenId != null) {
            val appDatabaseInstance = DatabaseDoor.getDatabaseInstance(activity)
            val screen1 = appDatabaseInstance.getScreenFromId(screenId)
            coinEarned = screen1.getCoinEarned()
            // Throws ClassCastException if the stored screen is not a fill-up screen.
            val fillUpdetails = screen1.getDetail() as FillUpsScreen
            val question = fillUpdetails.question
            val query = fillUpdetails.query
            answer = fillUpdetails.answer
            // Example: "Mera Naam" is stored as "MeraNaam" so it can match input with the same
            // spaces stripped.
            answer = answer?.replace(" ", "")?.trim()
            val answerHindi = fillUpdetails.getAnswerHindi()
            if (!answerHindi.isNullOrEmpty()) {
                (requireView().findViewById<View>(R.id.answer_hint) as TextView).text = fillUpdetails.getAnswerHindi()
            }
            val answerTransliteration = fillUpdetails.getAnswerTransliteration()
            if (!answerTransliteration.isNullOrEmpty()) {
                (requireView().findViewById<View>(R.id.answer_hint_transliteration) as TextView).text = " (" + fillUpdetails.getAnswerTransliteration() + ")"
            }

            // Runs after the answer hint block and writes to the same two views, so non-empty
            // question-level Hindi text and transliteration replace the answer-level ones.
            val questionHindiText = fillUpdetails.getQuestionHindiText()
            if (!questionHindiText.isNullOrEmpty()) {
                (requireView().findViewById<View>(R.id.answer_hint) as TextView).text =fillUpdetails.getQuestionHindiText()
            }
            val transliteration = fillUpdetails.getTransliteration()
            if (!transliteration.isNullOrEmpty()) {
                (requireView().findViewById<View>(R.id.answer_hint_transliteration) as TextView).text =
                    " (" + fillUpdetails.getTransliteration() + ")"
            }



            // A null or empty question leaves the layout's own text in place, while the query
            // below is always set.
            if (!question.isNullOrEmpty()) {
                (requireView().findViewById<View>(R.id.tv_question) as TextView).text = question
            }
            (requireView().findViewById<View>(R.id.tv_query) as TextView).text = query
        }
    }

    private fun checkUserInput() {
        val userInput = requireView().findViewById<EditText>(R.id.edit_input_answer).text
        // Spaces are removed and case is ignored, so " mera naam " becomes "meranaam" and matches
        // "MeraNaam".
        if (userInput.trim().toString().replace(" ", "").equals(answer, ignoreCase = true)) {
            EventBus.getDefault().post(EventBusScreenMessage(ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, true))
        } else {
            // Both branches post NEXT_SCREEN_IN_SEQUENCE, so the learner moves on either way; only
            // the coins and the flag differ.
            coinEarned = 0
            EventBus.getDefault().post(EventBusScreenMessage(ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, false))
        }
    }

    companion object {
        private const val SCREEN_ID = "screen_ID"
        private const val ARG_PARAM2 = "param2"

        /**
         * param1 becomes the screen id read in onCreate; param2 goes to mParam2.
         */
        fun newInstance(param1: String, param2: String): FillupFragment {
            val fragment = FillupFragment()
            val args = Bundle()
            args.putString(SCREEN_ID, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
