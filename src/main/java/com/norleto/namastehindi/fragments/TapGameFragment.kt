/*
 * Runs a word-matching game for one screen loaded from the database by id. showScreen builds
 * two-way maps between each column-1 text and the column-2 Hindi text at the same index, merges
 * both columns into one shuffled list, and passes it to populateTextInOutput, which lays the words
 * out as tappable text views in rows that wrap. Taps alternate between picking a first word and
 * checking a second one against the maps; a match dims and disables both, while a miss flashes
 * both red for 300 ms. onCreate must read the arguments before onViewCreated draws the screen, and
 * the continue button posts canEarnCoin on the EventBus.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScrabbleVO
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.TapWordScreen
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption

import java.util.Collections

import org.greenrobot.eventbus.EventBus

class TapGameFragment : Fragment() {
    /**
     * Database key for the screen; when it is null, onViewCreated draws no words.
     */
    private var screenId: String? = null
    private var params: String? = null
    /**
     * Maps each column-1 text to its paired Hindi text; column2ToColumn1HashMap holds the reverse,
     * so a pair matches whichever column the first tap came from.
     */
    private var column1ToColumn2HashMap: HashMap<String, String>? = null
    private var column2ToColumn1HashMap: HashMap<String, String>? = null
    /**
     * False means the next tap is a first pick; every tap flips it.
     */
    private var anyWordClicked = false
    private var previousclickedTextView: TextView? = null
    /**
     * showScreen appends every word from both columns here before shuffling.
     */
    private val inputListData = Collections.synchronizedList(java.util.ArrayList<ScrabbleVO>())
    private var previousclickedText = ""
    /**
     * Taken from the screen metadata in showScreen and sent with the continue message.
     */
    private var canEarnCoin = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            screenId = arguments!!.getString(SCREEN_ID)
            params = arguments!!.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tap_game, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The continue button below is wired even when no screen is shown.
        if (screenId != null) {
            showScreen()
        }
        val continueButton: Button = requireView().findViewById(R.id.btn_continue)
        continueButton.setOnClickListener{
            EventBus.getDefault().post(EventBusScreenMessage(ScreenType.TAP_WORD,canEarnCoin,false))
        }
    }

    private fun populateTextInOutput(pData: List<ScrabbleVO>) {
        val display = activity?.windowManager?.defaultDisplay
        // Clears earlier rows so a second call does not stack new rows onto old ones.
        requireView().findViewById<LinearLayout>(R.id.tapsWordContainer)?.removeAllViews()

             /*Logic for Populating the Data in output text*/
        if (pData.isNotEmpty()) {
            // Usable row width in pixels, for example a 1080-pixel display gives 1020.
            val width = display!!.width -60
            var dataLayoutTemp = LinearLayout(context)
            dataLayoutTemp.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            dataLayoutTemp.gravity = Gravity.CENTER
            dataLayoutTemp.orientation = LinearLayout.HORIZONTAL

            // Running width of the current row, adding each word's measured width plus 40.
            var dummyWidth = 0
            for (i in pData.indices) {
                val layoutOne = LinearLayout(context)
                layoutOne.orientation = LinearLayout.HORIZONTAL
                layoutOne.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                val layoutTotalParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                layoutTotalParams.setMargins(10, 0, 10, 0)
                layoutOne.layoutParams = layoutTotalParams
                layoutOne.setPadding(5, 5, 5, 5)

                // INPUT TEXT VIEW
                val inputLetterTV = TextView(context)
                inputLetterTV.id = pData[i].id
                val inputLp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT)
                inputLp.setMargins(20, 10, 10, 10)
                inputLetterTV.layoutParams = inputLp


                inputLetterTV.setOnClickListener{v->

                    var clickedView = v as TextView
                    // Second tap of a pair: looks up the first word in both maps and compares each
                    // result with the tapped text.
                    if(anyWordClicked){

                        var number2 = column1ToColumn2HashMap?.get(previousclickedText)
                        var number1 = column2ToColumn1HashMap?.get(previousclickedText)
                        // Example: pairing "A" with "B" stores A→B and B→A, so tapping A then B
                        // matches through number2 and tapping B then A matches through number1;
                        // tapping the same word twice fails, since a word never maps to itself.
                        if(number2 == clickedView.text.toString() || number1 == clickedView.text.toString()) {
                            clickedView.setBackgroundResource(R.drawable.score_text_background)
                            previousclickedTextView?.setBackgroundResource(R.drawable.score_text_background)
                            previousclickedTextView?.alpha = 0.3f
                            clickedView.alpha = 0.3f
                            previousclickedTextView?.isEnabled = false
                            clickedView.isEnabled = false
                        }else{
                            canEarnCoin = 0
                            clickedView.setBackgroundResource(R.drawable.score_text_background_red)
                            previousclickedTextView?.setBackgroundResource(R.drawable.score_text_background_red)
                            previousclickedTextView?.isEnabled =false
                            clickedView.isEnabled = false
                            // Both views stay disabled and red for 300 ms, then return to normal
                            // so the pair can be tried again; a word picked meanwhile is not one
                            // of them.
                            val firstView = previousclickedTextView
                            android.os.Handler().postDelayed(Runnable {
                                clickedView.setBackgroundResource(R.drawable.score_text_background)
                                firstView?.setBackgroundResource(R.drawable.score_text_background)
                                firstView?.isEnabled = true
                                clickedView.isEnabled = true
                            }, 300)
                        }
                    }else{
                        // First tap of a pair: highlights the word and remembers its view and text
                        // for the next tap.
                        clickedView.setBackgroundResource(R.drawable.score_text_background_lightdark)
                        previousclickedTextView = clickedView
                        previousclickedText = previousclickedTextView?.text.toString()
                    }
                    // Runs after both branches, so once a pair is checked the next tap starts a
                    // new pair.
                    anyWordClicked = !anyWordClicked

                }

                inputLetterTV.text = pData[i].value
                inputLetterTV.setBackgroundResource(R.drawable.score_text_background)
                inputLetterTV.textSize = 18f+7
                inputLetterTV.setTextColor(resources.getColor(R.color.colorPrimaryDark))
                inputLetterTV.maxLines = 1
                // Measuring with UNSPECIFIED gives the word's natural width before layout, which
                // sizes its holder and feeds the row total.
                inputLetterTV.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                inputLetterTV.setPadding(20, 10, 20, 10)

                val layOneLp = LinearLayout.LayoutParams(inputLetterTV.measuredWidth + 40,
                        LayoutParams.WRAP_CONTENT)
                layOneLp.setMargins(10, 10, 10, 0)
                layoutOne.addView(inputLetterTV, layOneLp)
                layoutOne.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                dummyWidth += inputLetterTV.measuredWidth + 40
                // When the total reaches the limit, the current row is attached and a new row
                // starts with this word. Example: with a limit of 1020 and blocks of 340, the
                // third word brings the total to 1020 and starts row two, and the total resets to
                // that block's measured width.
                if (dummyWidth >= width) {
                    // Row is full: attach it and start a new row with this word
                    val view2 = View(context)
                    view2.layoutParams = inputLp
                    view2.setBackgroundResource(R.color.welcome_screen_dark)
                    val linearLayout: LinearLayout? = requireView().findViewById(R.id.tapsWordContainer)
                    linearLayout?.addView(dataLayoutTemp)

                    dataLayoutTemp = LinearLayout(context)
                    dataLayoutTemp.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT)
                    dataLayoutTemp.orientation = LinearLayout.HORIZONTAL
                    dataLayoutTemp.gravity = Gravity.CENTER
                    dataLayoutTemp.addView(layoutOne, LayoutParams(layoutOne.measuredWidth, layoutOne.measuredHeight))
                    dummyWidth = layoutOne.measuredWidth
                } else {
                    dataLayoutTemp.addView(layoutOne)
                }
            }
            // Attaches the last row, which the loop never reaches.
            requireView().findViewById<LinearLayout>(R.id.tapsWordContainer)?.addView(dataLayoutTemp)
        }
    }

    private fun showScreen() {

        var appDb = DatabaseDoor.getDatabaseInstance(activity)

        // The screen's detail is cast to TapWordScreen, which throws if the stored screen holds
        // another type.
        var result = appDb.getScreenFromId(screenId).detail as TapWordScreen
        var screenMetaData = appDb.getScreenFromId(screenId)
        canEarnCoin = screenMetaData.coinEarned

        var columns1 = result.columns1
        var columns2 = result.columns2

        column1ToColumn2HashMap = HashMap()
        column2ToColumn1HashMap= HashMap()

        // Pairs the columns by index, so columns2 must be at least as long as columns1; a
        // duplicate text overwrites the earlier entry in its map.
        for (i in columns1.indices) {
            var column1Object = columns1[i] as SimpleStringOption
            var column2Object =columns2[i] as SimpleStringOption
            column1ToColumn2HashMap?.put(column1Object.text, column2Object.hindiText)
            column2ToColumn1HashMap?.put(column2Object.hindiText, column1Object.text)
        }

        // A recreated view fills the list afresh.
        inputListData.clear()
        for (column2Object in columns1) {
            column2Object as SimpleStringOption
            val inputData = ScrabbleVO()
            inputData.value  = column2Object.text
            inputListData.add(inputData)
        }
        for (column1Object in columns2) {
            column1Object as SimpleStringOption
            val inputData = ScrabbleVO()
            inputData.value  = column1Object.hindiText
            inputListData.add(inputData)
        }
        // Shuffling mixes the two columns, so the layout never shows them grouped or in order.
        Collections.shuffle(inputListData)
        populateTextInOutput(inputListData)

    }

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate.
         */
        private var SCREEN_ID = "screen_id"
        private var ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TapGameFragment.
         */
        fun newInstance(param1: String, param2: String): TapGameFragment =
                TapGameFragment().apply {
                    // param1 becomes the screen id that onCreate reads, and param2 is stored under
                    // the second key.
                    arguments = Bundle().apply {
                        putString(SCREEN_ID, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
