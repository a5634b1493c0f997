/*
 * Runs a letter-unscrambling puzzle: a word's letters are shuffled into the lower grid, the player
 * taps them into an ordered pick list, and a check button compares that list with the answer.
 * Words come from the offline game data under "WORD" when no screen id was passed, or from the
 * stored screen with that id. onViewCreated and repeatScreen both go through showGameData or
 * showScreenData into fillData, which wires both grids. Each tap recomputes isAnswerCorrect
 * through setAnswerStatus, so the check button only reads that flag. Results go out as EventBus
 * messages, and the fragment stays registered from onCreate to onDestroy, so events can arrive
 * while no view exists.
 */
package com.norleto.namastehindi.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.norleto.namastehindi.R
import com.norleto.namastehindi.adapters.ScrabbleGameInputAdapter
import com.norleto.namastehindi.adapters.ScrabbleGameOutputAdapter
import com.norleto.namastehindi.application.GoogleAnalyticsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.database.GameDataProvider
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.HkGame
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.ScrabbleGameType3
import com.norleto.namastehindi.utilities.ExpandableHeightGridView

import java.util.Collections

import androidx.fragment.app.Fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 * Use the [ScrabbleFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class ScrabbleFragment : Fragment() {

    /**
     * Coins sent with every NEXT_SCREEN_IN_SEQUENCE message. In free play it starts at 0 and grows
     * by one per correct check for the life of this instance. In screen mode it is overwritten
     * from the stored screen and set to 0 after a wrong check.
     */
    private var coinEarned: Int = 0
    /**
     * Mode switch read throughout: null or empty means free play, and anything else is a screen id
     * looked up in DatabaseDoor.
     */
    private var screenId: String? = null
    private var mParam2: String? = null
    private var description: String? = null
    /**
     * Trimmed answer of the current word, displayed by the wrong-answer dialog; the grid listeners
     * compare against fillData's own answer parameter instead.
     */
    private var answer: String? = null
    /**
     * Result of the last setAnswerStatus call; the check button reads it without recomputing, so
     * it must be refreshed after each tap.
     */
    private var isAnswerCorrect: Boolean = false
    /**
     * Letters the player has picked, in tap order; their concatenation is compared with the
     * answer. Example: taps on c, a, t give ["c", "a", "t"].
     */
    private val data = Collections.synchronizedList(ArrayList<String>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are optional; without them screenId stays null and the fragment runs in free
        // play.
        arguments?.let {
            screenId = it.getString(SCREEN_ID)
            mParam2 = it.getString(ARG_PARAM2)
        }
        // Registering here rather than in onViewCreated keeps the subscription across view
        // re-creation, matched by the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scrabble, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches post NEXT_SCREEN_IN_SEQUENCE on every press; they differ only in how
        // coinEarned is changed first and whether feedback is shown.
        requireView().findViewById<Button>(R.id.btn_check).setOnClickListener {
            if (screenId.isNullOrEmpty()) {
                when {
                    isAnswerCorrect -> {
                        // Incremented before posting so the message carries the new total, e.g. a
                        // second correct word in free play posts 2.
                        coinEarned += 1
                        showCorrectAnswerAlert()
                    }
                    else -> showWrongAnswerAlert()
                }
                // Posted straight after the animation or dialog is started, not when it finishes.
                EventBus.getDefault().post(EventBusScreenMessage(ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, false))

            } else {
                when {
                    isAnswerCorrect ->
                        EventBus.getDefault().post(EventBusScreenMessage(ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, false))
                    else -> {
                        // A wrong answer on a stored screen forfeits its coins: the message
                        // carries 0 instead of the screen's value.
                        coinEarned = 0
                        EventBus.getDefault().post(EventBusScreenMessage(ScreenType.NEXT_SCREEN_IN_SEQUENCE, coinEarned, false))
                    }
                }
            }
        }
        // Initial load; repeatScreen makes the same choice.
        if (screenId.isNullOrEmpty())
            showGameData()
        else
            showScreenData()
    }

    /**
     * Any String posted on the default bus triggers this, delivered on the main thread so the view
     * work below is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun repeatScreen(event: String) {
        // Without a view there is nothing to rebuild.
        if (view == null) return
        // Drops previous picks so the rebuilt word starts with an empty answer.
        data.clear()
        // The same loader as onViewCreated: free play has no screen id.
        if (screenId.isNullOrEmpty())
            showGameData()
        else
            showScreenData()
    }

    private fun showGameData(){
        // Clears picks from the previous word before the new grids are built.
        data.clear()
        // Needs a word with a non-null answer: answer and defaultText are forced with !! below and
        // throw a NullPointerException otherwise.
        val scrabbleWord: HkGame? = GameDataProvider.getDataFromOfflineDatabase("WORD")
        answer = scrabbleWord?.answer?.trim()?.toString()
        description = scrabbleWord?.description?.trim()?.toString()
        // Same trimmed answer, so the lower grid holds exactly the answer's letters, shuffled.
        val defaultText = scrabbleWord?.answer?.trim()?.toString()
        requireView().findViewById<TextView>(R.id.tv_question).text = scrabbleWord?.question
        fillData(answer!!, defaultText!!)
    }

    private fun showScreenData() {
        // The screen's detail must be a ScrabbleGameType3, or the cast below throws
        // ClassCastException.
        val screen = DatabaseDoor.getDatabaseInstance(activity).getScreenFromId(this.screenId)
        val scrabbleWord = screen.detail as ScrabbleGameType3
        // Screen mode reports the screen's stored coin value instead of counting correct answers.
        coinEarned = screen.coinEarned
        answer = scrabbleWord.answer.trim().toString()
        description = scrabbleWord.description?.trim()?.toString()
        val defaultText = scrabbleWord.answer.trim().toString()
        requireView().findViewById<TextView>(R.id.tv_question).text = scrabbleWord.questionHindiText
        fillData(answer!!, defaultText)
    }

    /**
     * Joins the picked letters in order, trims, and compares ignoring case. Example: picks "C",
     * "a", "t" against "cat" give "Cat", a match; picks "t", "a", "c" give "tac" and set the flag
     * to false.
     */
    fun setAnswerStatus(answer: String) {
        val answerWord = StringBuilder()
        for (data in data) {
            answerWord.append(data)
        }
        isAnswerCorrect = answer.equals(answerWord.toString().trim(), ignoreCase = true)
    }

    private fun fillData(answer: String, defaultText: String) {
        // These locals shadow the data field: this one feeds the lower input grid, data1 the upper
        // output grid. Inside the click lambdas this.data still means the field.
        var data : MutableList<String> = ArrayList<String>()
        var data1 : MutableList<String> = ArrayList<String>()
        val answerChars = answer.toCharArray()

        // One string per UTF-16 char, so a letter written with several chars, such as a base
        // letter plus a combining vowel sign, becomes several tiles.
        for (i in answerChars.indices) {
            data1.add("" + answerChars[i])
        }

        val defaultChars = defaultText.toCharArray()

        for (i in defaultChars.indices) {
            data.add("" + defaultChars[i])
        }

        // Only the input letters are shuffled; data1 keeps the answer's order.
        Collections.shuffle(data)
        // New adapters for each word, so no state from the previous word's grids carries over.
        var outputAdapater = ScrabbleGameOutputAdapter(activity!!)
        var inputAdapter = ScrabbleGameInputAdapter(activity!!)

        val gridInput = requireView().findViewById<ExpandableHeightGridView>(R.id.gridview1)
        gridInput.adapter = inputAdapter

        val gridOutput = requireView().findViewById<ExpandableHeightGridView>(R.id.gridviewTop)
        gridOutput.adapter = outputAdapater

        inputAdapter.setList(data)
        outputAdapater.setList(data1)

        inputAdapter.notifyDataSetChanged()
        outputAdapater.notifyDataSetChanged()

        // Tapping an upper tile removes the first item in the output adapter's list equal to that
        // tile's text, ignoring case, then refreshes both grids.
        gridOutput.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val layout = view as RelativeLayout
            val text = layout.getChildAt(0) as TextView
            val value = text.text.toString()

            val data: MutableList<String>? = outputAdapater.getItems() as MutableList<String>

            // The list from getItems is changed in place; break stops the loop right after
            // removeAt, so iteration does not continue over the changed list and only one of
            // several equal letters is removed.
            if (data!!.isNotEmpty()) {
                var i = 0
                for (v in data) {
                    if (v.equals(value, ignoreCase = true)) {
                        data.removeAt(i)
                        break
                    }
                    i++
                }
                outputAdapater.notifyDataSetChanged()
                // Passes the fragment's pick list, not the local list.
                inputAdapter.setData(this.data)
                inputAdapter.notifyDataSetChanged()
            }
            setAnswerStatus(answer)
            // Once the output list is empty there is nothing left to check, so the check button is
            // hidden.
            if (data.size == 0){
                requireView().findViewById<Button>(R.id.btn_check).visibility  = View.INVISIBLE
            }
        }

        // Tapping a lower tile whose letter is still visible hides it, appends it to the pick list
        // and shows the check button; a tile already hidden changes nothing, but the answer is
        // still re-evaluated.
        gridInput.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val layout = view as LinearLayout
            // The letter is the tile layout's second child.
            val text = layout.getChildAt(1) as TextView

            if (text.visibility == View.VISIBLE) {
                text.visibility = View.INVISIBLE
                val value = text.text.toString()
                // The fragment's pick list, since a lambda does not rebind this.
                this.data.add(value)

                requireView().findViewById<Button>(R.id.btn_check).visibility  = View.VISIBLE

                // The upper grid is pointed at the pick list so it shows the picked letters.
                outputAdapater.setData(this.data)

            }

            // Recomputed on every tap, so isAnswerCorrect always reflects the current picks.
            setAnswerStatus(answer)
        }
    }

    fun showCorrectAnswerAlert() {
        // activity!! throws if the fragment is detached.
        GoogleAnalyticsManager.sendAnalyticsEvent(activity!!, "Word Game", "Result", "Win")
        animate()
    }

    fun showWrongAnswerAlert() {
        GoogleAnalyticsManager.sendAnalyticsEvent(activity!!, "Word Game", "Result", "Lose")
        val dialog = Dialog(activity!!)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.attributes!!.windowAnimations = R.style.DialogAnimation
        dialog.setContentView(R.layout.dialog_show_wrong_answer)

        // Full width and content height; the copied attributes are applied to the window after
        // show().
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)

        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        dialog.show()
        dialog.window!!.attributes = lp

        // The ad area is hidden in this dialog.
        dialog.findViewById<RelativeLayout>(R.id.ads).visibility = View.GONE
        val title = dialog.findViewById<TextView>(R.id.tv_title)
        val description = dialog.findViewById<TextView>(R.id.tv_description)
        val ok = dialog.findViewById<Button>(R.id.btnOK)

        title.text = "गलत जवाब !"
        description.text = "Correct Answer is:  $answer"
        ok.setOnClickListener {
            // Only free play reaches this dialog, so OK loads the next offline word.
            showGameData()
            dialog.cancel()
        }
        dialog.show()
        // Stays hidden until the next input tap shows it again.
        requireView().findViewById<Button>(R.id.btn_check).visibility  = View.INVISIBLE
    }

    fun animate() {
        requireView().findViewById<RelativeLayout>(R.id.right_answer_layout).visibility = View.VISIBLE
        // The badge text is fixed at "3+".
        requireView().findViewById<RelativeLayout>(R.id.right_answer_layout).findViewById<TextView>(R.id.tv_title).text = "3+"
        val hyperspaceJump = AnimationUtils.loadAnimation(activity, R.anim.translate)
        hyperspaceJump.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // If the word has a non-empty description, the player sees it first and the next word
            // loads from that dialog's button; otherwise the next word loads at once.
            override fun onAnimationEnd(animation: Animation) {
                requireView().findViewById<RelativeLayout>(R.id.right_answer_layout).visibility = View.GONE
                if (!description.isNullOrEmpty() && description?.length!! > 0) {
                    showRightAnswerDialog()
                } else {
                    showGameData()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        requireView().findViewById<RelativeLayout>(R.id.right_answer_layout).startAnimation(hyperspaceJump)
    }

    /**
     * Shows the word's description; Continue closes the dialog and loads the next offline word.
     */
    fun showRightAnswerDialog() {
        val dialog = Dialog(activity!!)
        dialog.setContentView(R.layout.dialog_right_answer)

        val ok = dialog.findViewById<Button>(R.id.btnContinue)
        val description = dialog.findViewById<TextView>(R.id.tv_description)

        description.text = this.description
        ok.setOnClickListener {
            // requireView inside showGameData throws IllegalStateException if the view is gone by
            // then; the catch logs it instead of crashing.
            try {
                dialog.cancel()
                showGameData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialog.setOnCancelListener { dialog1 -> dialog1.cancel() }
        dialog.show()
    }

    fun getContainerLayout(): View {
        // Inflated with no parent, so it comes back detached for the caller to attach.
        val view = layoutInflater.inflate(R.layout.nav_header_main, null)
        return view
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
         * @param param1 Screen id.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ScrabbleFragment.
         */
        fun newInstance(param1: String, param2: String): ScrabbleFragment {
            // param1 is the screen id; an empty string selects free play.
            val fragment = ScrabbleFragment()
            val args = Bundle()
            args.putString(SCREEN_ID, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
