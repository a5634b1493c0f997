/*
 * Shows a four-option question screen loaded from the app database and asks the host to move on
 * when the check button is pressed. newInstance stores the screen id in the arguments, onCreate
 * reads it back, and onViewCreated uses it to fetch the screen, cast its detail to
 * MultipleChoiceScreen and fill the question plus four Hindi and transliteration text pairs. The
 * check button posts an EventBusScreenMessage on the default EventBus asking for the next screen
 * in sequence. No option choice is read here, so the message always carries the coin field and a
 * false flag.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.MultipleChoiceScreen
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption

import org.greenrobot.eventbus.EventBus

class FillInBlanksFragment : Fragment() {
    private var screenId: String? = null
    private var mParam2: String? = null
    /**
     * Sent as the coin count in the check message; nothing in this class changes it from its
     * initial 0.
     */
    private var coinEarned = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null only when the fragment is built without newInstance; screenId then
        // stays null and is passed as-is to the database lookup.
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
        //call Check button click event
        val rootView = inflater.inflate(R.layout.fragment_fill_in_blanks, container, false)
        // The safe calls mean the listener is attached only if the inflated layout has this
        // button.
        rootView?.findViewById<Button>(com.norleto.learn.hindi.R.id.btn_check)?.setOnClickListener {
            EventBus.getDefault()
                .post(
                    EventBusScreenMessage(
                        ScreenType.NEXT_SCREEN_IN_SEQUENCE,
                        coinEarned,
                        false
                    )
                )

        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //get the question and option details and set them in the text views
        val appDatabaseInstance = DatabaseDoor.getDatabaseInstance(activity)
        // The lookup goes through the shared DatabaseDoor instance for the hosting activity.
        val screen1 = appDatabaseInstance.getScreenFromId(screenId)
        // Throws ClassCastException if the stored screen is not a multiple-choice screen.
        val fillUpdetails = screen1.getDetail() as MultipleChoiceScreen
        (requireView().findViewById<View>(R.id.question_txt) as TextView).text = fillUpdetails.question
        val options1 = fillUpdetails.getOptions()
        // The screen must have at least four options, each a SimpleStringOption; a shorter list
        // throws on get and a null list makes the cast throw.
        val option1 = options1?.get(0) as SimpleStringOption
        val option2 = options1?.get(1) as SimpleStringOption
        val option3 = options1?.get(2) as SimpleStringOption
        val option4 = options1?.get(3) as SimpleStringOption

        (requireView().findViewById<View>(R.id.hinditxt1) as TextView).text = option1.getHindiText()
        (requireView().findViewById<View>(R.id.hinditxt2) as TextView).text = option2.getHindiText()
        (requireView().findViewById<View>(R.id.hinditxt3) as TextView).text = option3.getHindiText()
        (requireView().findViewById<View>(R.id.hinditxt4) as TextView).text = option4.getHindiText()

        (requireView().findViewById<View>(R.id.transilerationtxt1) as TextView).text = option1.getTransliteration()
        (requireView().findViewById<View>(R.id.transilerationtxt2) as TextView).text = option2.getTransliteration()
        (requireView().findViewById<View>(R.id.transilerationtxt3) as TextView).text = option3.getTransliteration()
        (requireView().findViewById<View>(R.id.transilerationtxt4) as TextView).text = option4.getTransliteration()
    }

    companion object {
        // the fragment initialization parameters
        private const val SCREEN_ID = "screen_id"
        private const val ARG_PARAM2 = "param2"

        /**
         * param1 is stored as the screen id used by onViewCreated; param2 goes to mParam2.
         */
        fun newInstance(param1: String, param2: String): FillInBlanksFragment {
            val fragment = FillInBlanksFragment()
            val args = Bundle()
            args.putString(SCREEN_ID, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
