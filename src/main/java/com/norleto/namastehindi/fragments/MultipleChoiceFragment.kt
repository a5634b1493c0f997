/*
 * Shows one multiple-choice screen that is loaded from the database by the id passed in through
 * newInstance. It fills up to four option cards and hides the cards it does not need. When an
 * option is tapped, the fragment speaks the option's Hindi text through the hosting
 * LearningActivity and tints the card green or red. After 200 ms it restores the card and posts an
 * EventBusScreenMessage so the sequence moves on. The calls run in order: onCreate reads screenId
 * from the arguments, then onViewCreated loads the screen and sets coinEarned, and after that taps
 * become possible. Two fields are shared between the tap handlers and the delayed runnables:
 * coinEarned and the answering flag.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.activities.LearningActivity
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.MultipleChoiceScreen
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleExplainatiion
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption
import org.greenrobot.eventbus.EventBus

/**
 * A simple [Fragment] subclass.
 * Use the [MultipleChoiceFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MultipleChoiceFragment : Fragment() {

    /**
     * Holds the screen's coin value once onViewCreated has loaded it. A wrong tap sets it to 0,
     * and it stays 0 for the rest of this view's life, so a later correct tap also reports 0.
     */
    private var coinEarned: Int = 0
    // Set while a tapped answer waits its 200 ms, so further taps are not answers too.
    private var answering = false
    /**
     * Comes from the SCREEN_ID argument in onCreate and is the key passed to getScreenFromId.
     */
    private var screenId:String? = null
    /**
     * Comes from the ARG_PARAM2 argument in onCreate.
     */
    private var mParam2:String? = null

    companion object{
        private val SCREEN_ID = "screen_id"
        private val ARG_PARAM2 = "param2"
        /**
         * Stores param1 under SCREEN_ID and param2 under ARG_PARAM2 in the arguments bundle, which
         * onCreate reads back.
         */
        fun newInstance(param1:String,param2:String):MultipleChoiceFragment{
            val fragment = MultipleChoiceFragment()
            val b = Bundle()
            b.putString(SCREEN_ID,param1)
            b.putString(ARG_PARAM2,param2)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Gives feedback on a tapped option and advances. Both branches post the same message shape
     * and differ only in the coin count and the correctness flag. For example, on a screen worth 5
     * coins a right tap posts (NEXT_SCREEN_IN_SEQUENCE, 5, true, explanation), while a wrong tap
     * posts (NEXT_SCREEN_IN_SEQUENCE, 0, false, explanation).
     */
    private fun moveToNextScreen(optionLayout: LinearLayout, simpleStringOption: SimpleStringOption) {
        if (answering) return
        answering = true
        // The option's explanation must be a SimpleExplainatiion for this cast to succeed; a null
        // explanation text is sent as an empty string.
        val explanation = (simpleStringOption.explaination as SimpleExplainatiion).explanation
        if (simpleStringOption.isAnswer!!) {
            optionLayout.setBackgroundResource(R.drawable.rounded_corner_green_rect)

            // The runnable reads coinEarned when it runs, not when it is posted. It clears
            // answering before posting, so taps are accepted again once the message is sent.
            Handler().postDelayed(Runnable {
                answering = false
                // Puts the card back to its neutral background before the next screen is
                // requested.
                optionLayout.setBackgroundResource(R.drawable.rounded_corner_lightdark_rect)
                EventBus.getDefault().post(
                    EventBusScreenMessage(
                        ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, true, explanation ?: ""
                    )
                )
            }, 200)
        } else {
            // Set before the delayed runnable runs, so the message it posts reports no coins for a
            // wrong answer.
            coinEarned = 0
            optionLayout.setBackgroundResource(R.drawable.round_corner_red)

            // Same 200 ms delay as the correct path, so the red tint stays visible for as long as
            // the green one.
            Handler().postDelayed(Runnable {
                answering = false
                optionLayout.setBackgroundResource(R.drawable.rounded_corner_lightdark_rect)
                EventBus.getDefault().post(
                    EventBusScreenMessage(
                        ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, false, explanation ?: ""
                    )
                )
            }, 200)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are only set when the fragment is built through newInstance; without them
        // screenId stays null.
        if (arguments != null) {
            screenId = requireArguments().getString(SCREEN_ID)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_multiple_choice, container, false)
    }

    /**
     * Loads the screen with the hosting activity as context and casts its detail to
     * MultipleChoiceScreen before filling in the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = DatabaseDoor.getDatabaseInstance(activity).getScreenFromId(screenId)
        //Get the coin value for this screen
        coinEarned = screen.coinEarned
        val mcq = screen.detail as MultipleChoiceScreen

        // The Hindi question text is shown only when the plain question is null or empty.
        if(mcq.question.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.question_txt).text = mcq.questionHindiText
        }
        else {
            requireView().findViewById<TextView>(R.id.question_txt).text = mcq.question
        }
        // The transliteration view is made visible only for non-empty text; otherwise it keeps the
        // visibility set in the layout.
        if(!mcq.transliteration.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.transileration_txt).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.transileration_txt).text = mcq.transliteration
        }
        val options = mcq.options
        // The listeners are wired to all four cards whatever the option count. Card n uses
        // options[n-1], and cards the when block sets to GONE cannot be tapped. The option is
        // spoken before moveToNextScreen runs, so a tap during the 200 ms wait is still spoken
        // even though it is not counted as an answer.
        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option1Tx).setOnClickListener {
            val option1 = options[0] as SimpleStringOption
            speakOutTts(option1.hindiText as String)
            val optionLayout = requireView().findViewById<LinearLayout>(R.id.option1LinearLayout)
            moveToNextScreen(optionLayout, option1)
        }

        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option3Tx).setOnClickListener {
            val option1 = options[2] as SimpleStringOption
            speakOutTts(option1.hindiText as String)
            val optionLayout = requireView().findViewById<LinearLayout>(R.id.option3LinearLayout)
            moveToNextScreen(optionLayout, option1)
        }

        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option4Tx).setOnClickListener {
            val option1 = options[3] as SimpleStringOption
            speakOutTts(option1.hindiText as String)
            val optionLayout = requireView().findViewById<LinearLayout>(R.id.option4LinearLayout)
            moveToNextScreen(optionLayout, option1)
        }

        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option2Tx).setOnClickListener {
            val option1 = options[1] as SimpleStringOption
            speakOutTts(option1.hindiText as String)
            val optionLayout = requireView().findViewById<LinearLayout>(R.id.option2LinearLayout)
            moveToNextScreen(optionLayout, option1)
        }
        // The option count picks how many cards get text and which cards are set to GONE. For
        // example, 2 options fill cards 1 and 2 and hide cards 3 and 4. A count outside 1 to 4
        // matches no branch, so all cards keep their layout text and stay visible.
        when (options!!.size) {
            1 -> {
                val option1 = options[0] as SimpleStringOption
                requireView().findViewById<TextView>(R.id.hinditxt1).text = option1.hindiText
                requireView().findViewById<TextView>(R.id.transilerationtxt1).text = option1.transliteration

                requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option2Tx).visibility = View.GONE
                requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option3Tx).visibility = View.GONE
                requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option4Tx).visibility = View.GONE

            }
            2 -> {
                val option1 = options[0] as SimpleStringOption
                requireView().findViewById<TextView>(R.id.hinditxt1).text = option1.hindiText
                requireView().findViewById<TextView>(R.id.transilerationtxt1).text = option1.transliteration

                val option2 = options[1] as SimpleStringOption
                requireView().findViewById<TextView>(R.id.hinditxt2).text = option2.hindiText
                requireView().findViewById<TextView>(R.id.transilerationtxt2).text = option2.transliteration

                requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option3Tx).visibility = View.GONE
                requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option4Tx).visibility = View.GONE
            }
            // With three options only the fourth card is hidden.
            3 -> {
                val option1 = options[0] as SimpleStringOption
                val option2 = options[1] as SimpleStringOption
                val option3 = options[2] as SimpleStringOption
                requireView().findViewById<TextView>(R.id.hinditxt1).text = option1.hindiText
                requireView().findViewById<TextView>(R.id.hinditxt2).text = option2.hindiText
                requireView().findViewById<TextView>(R.id.hinditxt3).text = option3.hindiText

                requireView().findViewById<TextView>(R.id.transilerationtxt1).text = option1.transliteration
                requireView().findViewById<TextView>(R.id.transilerationtxt2).text = option2.transliteration
                requireView().findViewById<TextView>(R.id.transilerationtxt3).text = option3.transliteration

                requireView().findViewById<androidx.cardview.widget.CardView>(R.id.option4Tx).visibility = View.GONE
            }
            // With four options every card is filled and none is hidden.
            4 -> {
                val option1 = options[0] as SimpleStringOption
                val option2 = options[1] as SimpleStringOption
                val option3 = options[2] as SimpleStringOption
                val option4 = options[3] as SimpleStringOption

                requireView().findViewById<TextView>(R.id.hinditxt1).text = option1.hindiText
                requireView().findViewById<TextView>(R.id.hinditxt2).text = option2.hindiText
                requireView().findViewById<TextView>(R.id.hinditxt3).text = option3.hindiText
                requireView().findViewById<TextView>(R.id.hinditxt4).text = option4.hindiText

                requireView().findViewById<TextView>(R.id.transilerationtxt1).text = option1.transliteration
                requireView().findViewById<TextView>(R.id.transilerationtxt2).text = option2.transliteration
                requireView().findViewById<TextView>(R.id.transilerationtxt3).text = option3.transliteration
                requireView().findViewById<TextView>(R.id.transilerationtxt4).text = option4.transliteration
            }
        }


    }
    /**
     * Hands the text to the hosting activity's speech method, so this fragment must be attached to
     * a LearningActivity or the cast fails.
     */
    fun speakOutTts(text:String){
    (activity as LearningActivity).speakOutTts(text)
}
}
