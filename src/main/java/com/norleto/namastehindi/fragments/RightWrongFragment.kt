/*
 * Shows one right-or-wrong question, loaded from the local database by the screen id in the
 * arguments, and reports the user's choice over EventBus. onCreate reads the arguments, and
 * onViewCreated uses them to fetch the screen and its coin value and fill in the question. The
 * check button's listener maps the selected radio button to the RIGHT or WRONG option and hands it
 * to moveToNextScreen. That method posts a NEXT_SCREEN_IN_SEQUENCE message after a short delay,
 * carrying the coins, the correctness flag and the explanation.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.RightWrongScreen
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleExplainatiion

import org.greenrobot.eventbus.EventBus

class RightWrongFragment : Fragment() {

    /**
     * Key passed to getScreenFromId; comes from the first argument set by newInstance.
     */
    private var screenId: String? = null
    private var mParam2: String? = null;
    /**
     * Loaded from the screen record in onViewCreated, and set to zero by a wrong answer.
     */
    private var coinEarned: Int = 0


    /**
     * Both branches post after 200 ms. A correct choice carries the screen's coins and true; an
     * incorrect one carries 0 and false. A null explanation is sent as an empty string.
     */
    private fun moveToNextScreen(simpleStringOption: SimpleExplainatiion, isAnswer: Boolean) {
        val explainText: String? = simpleStringOption.explanation
        if (isAnswer) {
            Handler().postDelayed({
                EventBus.getDefault().post(
                    EventBusScreenMessage(
                        ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned,
                        true, explainText ?: ""
                    )
                )
            }, 200)
        } else {
            // The field itself is cleared, so any later check on this view also reports 0 coins,
            // even if the right option is then chosen.
            coinEarned = 0
            Handler().postDelayed({
                EventBus.getDefault().post(
                    EventBusScreenMessage(
                        ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned,
                        false, explainText ?: ""
                    )
                )
            }, 200)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            screenId = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)

        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_right_wrong, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val appDatabase = DatabaseDoor.getDatabaseInstance(activity);

        // The record's detail must be a RightWrongScreen, or the cast below throws.
        val questionDetails = appDatabase.getScreenFromId(screenId);
        coinEarned = questionDetails.coinEarned;
        val rightWrongScreen = questionDetails.detail as RightWrongScreen

        val questionText: TextView = requireView().findViewById(R.id.tv_question);
        questionText.text = rightWrongScreen.questionHindiText

        val transliterationText: TextView = requireView().findViewById(R.id.question_transilation);
        transliterationText.setText(rightWrongScreen.transliteration);

        val checkButton = requireView().findViewById(R.id.btn_check) as Button

        checkButton.setOnClickListener {
            val choice: RadioGroup = requireView().findViewById<RadioGroup>(R.id.choice)
            // With nothing checked the id is -1, the lookup returns null, checkVal is null and the
            // final else branch exits.
            val selectedId = choice.checkedRadioButtonId
            val selectedButton = view.findViewById<RadioButton>(selectedId)
            var ans: Option
            var answer: SimpleExplainatiion
            val checkVal = selectedButton?.text
            // The match is made on the button's label text, so the layout's labels must read
            // exactly RIGHT and WRONG.
            if (checkVal == "RIGHT") {
                ans = rightWrongScreen.right;
                answer = ans.explaination as SimpleExplainatiion
            } else if (checkVal == "WRONG") {
                ans = rightWrongScreen.wrong;
                answer = ans.explaination as SimpleExplainatiion
            } else {
                //meaning nothing is selected by user
                return@setOnClickListener;
            }
            // Correctness comes from the chosen option's isAnswer flag, not from which label was
            // picked.
            moveToNextScreen(answer, ans.isAnswer)


        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"


        /**
         * param1 becomes screenId. param2 is stored but this class never reads it.
         */
        fun newInstance(param1: String, param2: String): RightWrongFragment {

            val fragment = RightWrongFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
