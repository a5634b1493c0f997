/*
 * Runs a timed multiple-choice screen. onViewCreated reads the screen for screenId from
 * DatabaseDoor, fills up to four option views and starts a loop on mHandler. The loop raises a
 * counter every 70 ms and posts it as a String on the default EventBus. onEventMainThread receives
 * that String and drives the WaveView from 0 to 100; at 101 and 102 it shows the check button and
 * removes the option click listeners. A click on an option calls moveToNextScreen, which marks the
 * option right or wrong, may play a sound and, 100 ms later, posts an EventBusScreenMessage for
 * BOAT_GAME; the loop stops in onStop and resumes in onStart.
 */
package com.norleto.namastehindi.fragments

import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.BoatGameStartScreen
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption
import com.norleto.namastehindi.utilities.WaveView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Built through newInstance so its arguments carry the screen id; without one, the option
 * listeners are set but no question, options or water loop appear.
 */
class BoatGameFragment : Fragment() {
    /**
     * Key of the screen row; when null, onViewCreated returns right after setting the click
     * listeners.
     */
    private var screenId: String? = null
    /**
     * Created in onCreate with no looper argument, so it is bound to the calling thread's looper;
     * every tick of mStatusChecker after the first is scheduled here.
     */
    private lateinit var mHandler: Handler
    /**
     * Stays 0 in this class; it is the coin value sent on a wrong answer or a press of the check
     * button.
     */
    private var coinEarned: Int = 0
    private var mParam2: String? = null
    private var sounds: SoundPool? = null
    /**
     * Sound IDs returned by SoundPool.load; loading runs asynchronously, so a play call right
     * after onCreate may find a sound not yet ready.
     */
    private var correctSound: Int? = null
    private var wrongSound: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            screenId = it.getString(SCREEN_ID)
            mParam2 = it?.getString(ARG_PARAM2)
        }

        // Registered in onCreate rather than onStart, so events still reach the fragment while it
        // is stopped; it is unregistered in onDestroy.
        EventBus.getDefault().register(this)

        // Allows up to 10 simultaneous streams on the music stream; the pool is released in
        // onDestroy.
        sounds = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        correctSound = sounds?.load(activity, R.raw.correct_answer, 1)
        wrongSound = sounds?.load(activity, R.raw.wrong, 1)

        mHandler = Handler()

    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_boat_game, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        sounds?.release()
    }

    /**
     * Counter behind the water level. It is not reset when the loop restarts or the view is
     * recreated, so the level resumes where it stopped. The first tick posts 2.
     */
    private var waterWaveMaintain = 1

    // Posts the rising water level every 70 ms; received by onEventMainThread
    var mStatusChecker: Runnable = object : Runnable {
        override fun run() {
            try {
                    waterWaveMaintain = waterWaveMaintain + 1

                    // Sent as a plain String, so any other String posted on the default bus also
                    // reaches onEventMainThread.
                    EventBus.getDefault().post(waterWaveMaintain.toString())

            } finally {
                // The repost sits in finally so that a throw from post does not end the loop;
                // after the counter passes 102 it keeps ticking until stopRepeatingTask removes
                // it.
                mHandler.postDelayed(this, 70)
            }
        }
    }


    /**
     * ThreadMode.MAIN delivers on the main thread; a post made from the main thread is handled at
     * once, inside the tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(progres: String) {
        Log.i(screenId, progres)

        if (requireView().findViewById<WaveView>(R.id.wave_view) != null) {

            // Timing from the first tick: 2 at 0 ms, then 100 after 98 more ticks, about 6.9 s
            // later, with 101 arriving 70 ms after that. Values above 102 match neither branch and
            // change nothing.
            if (progres.toInt() >= 0 && progres.toInt() <= 100) {
                requireView().findViewById<WaveView>(R.id.wave_view)?.setProgress(progres.toInt())
            } else if (progres.toInt() >= 101 && progres.toInt() <= 102) {

                // Both 101 and 102 take this branch, so the same state is applied twice.
                val checkBtn = requireView().findViewById<Button>(R.id.btn_check)
                checkBtn.visibility = View.VISIBLE

                // With the listeners cleared, moveToNextScreen can no longer run from an option,
                // so btn_check is the only way forward.
                requireView().findViewById<TextView>(R.id.option1Tx)?.setOnClickListener(null)
                requireView().findViewById<TextView>(R.id.option2Tx)?.setOnClickListener(null)
                requireView().findViewById<TextView>(R.id.option3Tx)?.setOnClickListener(null)
                requireView().findViewById<TextView>(R.id.option4Tx)?.setOnClickListener(null)
            }
        }
    }



    /**
     * Set only by onStop, so the first onStart leaves starting the loop to onViewCreated.
     */
    private var stopped = false

    override fun onStart() {
        super.onStart()
        // Coming back from the background, the water rises again from where it stopped.
        if (stopped) {
            stopped = false
            // These checks match what onViewCreated needs before it starts the loop.
            if (view != null && screenId != null) startRepeatingTask()
        }
    }

    override fun onStop() {
        super.onStop()
        // The loop stops in onStop and starts again in onStart, or in onViewCreated when the view
        // is recreated.
        stopRepeatingTask()
        stopped = true
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posts the stored coinEarned, which is 0 here, 100 ms after the press.
        requireView().findViewById<Button>(R.id.btn_check).setOnClickListener(View.OnClickListener {
            Handler().postDelayed({
                EventBus.getDefault().post(EventBusScreenMessage(ScreenType.BOAT_GAME, coinEarned, false))
            }, 100)
        })

        // These listeners are set before the screenId check; each one passes its index in the
        // options list, from option1Tx at 0 through option4Tx at 3.
        requireView().findViewById<TextView>(R.id.option1Tx)?.setOnClickListener {
            moveToNextScreen(0)
        }

        requireView().findViewById<TextView>(R.id.option3Tx).setOnClickListener {
            moveToNextScreen(2)
        }

        requireView().findViewById<TextView>(R.id.option4Tx).setOnClickListener {
            moveToNextScreen(3)
        }

        requireView().findViewById<TextView>(R.id.option2Tx)?.setOnClickListener {
            moveToNextScreen(1)
        }


        if (screenId == null) return
        // Loaded again in moveToNextScreen on each click. Its detail must be a
        // BoatGameStartScreen, or the cast throws ClassCastException.
        val currentScreen = DatabaseDoor.getDatabaseInstance(activity).getScreenFromId(screenId)

        val screen_detail = currentScreen.detail as BoatGameStartScreen

        val options: List<Option>? = screen_detail.options

        val question = screen_detail.question

        requireView().findViewById<TextView>(R.id.questionTx).text = question

        // A null or empty list leaves option1Tx as it is.
        if (options != null && options.size != 0) {
            // Each option that is read must be a SimpleStringOption, by the same cast rule.
            val simpleoption1 = options[0] as SimpleStringOption

            val option_text = getHindiAndTransiliteration(simpleoption1)

            requireView().findViewById<TextView>(R.id.option1Tx).text = option_text
        }

        // Sizes 4, 3 and 2 each fill views beyond option1Tx. For example, with 3 options,
        // option2Tx and option3Tx show indexes 1 and 2. A size of 1, or more than 4, sets only
        // option1Tx.
        if (options != null && options.size == 4) {
            val simpleoption1 = options[2] as SimpleStringOption
            val simpleoption2 = options[3] as SimpleStringOption

            requireView().findViewById<TextView>(R.id.option3Tx).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.option4Tx).visibility = View.VISIBLE
            val option_text3 = getHindiAndTransiliteration(simpleoption1)
            val option_text4 = getHindiAndTransiliteration(simpleoption2)
            requireView().findViewById<TextView>(R.id.option3Tx).text = option_text3
            requireView().findViewById<TextView>(R.id.option4Tx).text = option_text4

        }

        if (options != null && options.size == 3) {
            val simpleoption1 = options[2] as SimpleStringOption
            val simpleoption2 = options[1] as SimpleStringOption

            requireView().findViewById<TextView>(R.id.option2Tx).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.option3Tx).visibility = View.VISIBLE

            val option_text3 = getHindiAndTransiliteration(simpleoption1)
            val option_text2 = getHindiAndTransiliteration(simpleoption2)

            requireView().findViewById<TextView>(R.id.option2Tx).text = option_text2
            requireView().findViewById<TextView>(R.id.option3Tx).text = option_text3
        }

        if (options != null && options.size == 2) {
            val simpleoption1 = options[1] as SimpleStringOption

            val option_text = getHindiAndTransiliteration(simpleoption1)

            requireView().findViewById<TextView>(R.id.option2Tx).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.option2Tx).text = option_text
        }

        // Started last, after the question and options are in place; startRepeatingTask first
        // drops any tick that is already scheduled.
        startRepeatingTask()

    }

    /**
     * Returns the Hindi text when the transliteration is null, and the transliteration when the
     * Hindi text is null. With both present, it fills R.string.boat_game_option with the
     * transliteration as the first argument and the Hindi text as the second.
     */
    private fun getHindiAndTransiliteration(simpleoption: SimpleStringOption): String {
        if (simpleoption.getTransliteration() == null) {
            return simpleoption.hindiText
        }

        if (simpleoption.getHindiText() == null) {
            return simpleoption.getTransliteration()
        }

        val option_text = resources.getString(R.string.boat_game_option)

        return java.lang.String.format(
                option_text,
                simpleoption.getTransliteration(),
                simpleoption.getHindiText()
        )
    }

    fun startRepeatingTask() {
        // Runs the first tick right away on the calling thread; each later tick is scheduled on
        // mHandler. A tick still scheduled is dropped first, so one loop runs.
        mHandler.removeCallbacks(mStatusChecker)
        mStatusChecker.run()
    }

    fun stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker)
    }

    /**
     * optionNumber indexes options directly, so it must be below the list size. A right answer
     * gets boat_game_right and posts the screen's own coinEarned. Anything else, including a null
     * options list, gets boat_game_wrong and posts this fragment's coinEarned.
     */
    fun  moveToNextScreen(optionNumber: Int) {
        val currentScreen = DatabaseDoor.getDatabaseInstance(activity).getScreenFromId(screenId)

        var screen_detail = currentScreen.detail as BoatGameStartScreen

        var options: List<Option>? = screen_detail.options

        if (options != null ) {
            val option = options[optionNumber]
            // Only a non-null option with isAnswer set counts as right.
            if (option != null && option.isAnswer) {
                when (optionNumber) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.option1Tx)
                                ?.setBackgroundResource(R.drawable.boat_game_right)
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.option2Tx)?.setBackgroundResource(R.drawable.boat_game_right)
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.option3Tx)?.setBackgroundResource(R.drawable.boat_game_right)
                    }
                    3 -> {
                        requireView().findViewById<TextView>(R.id.option4Tx)?.setBackgroundResource(R.drawable.boat_game_right)
                    }
                }


                    if(prefsManager.gameSoundStatus) {
                        if (sounds != null) {
                            // Plays at full volume on both channels, with priority 0, no loop and
                            // 1.5 times the normal rate.
                            sounds?.play(correctSound!!, 1.0f, 1.0f, 0, 0, 1.5f)
                        }
                    }

                // Posted 100 ms after the background change, through a Handler on the calling
                // thread, which is the main thread for click listeners.
                Handler().postDelayed({
                    EventBus.getDefault().post(EventBusScreenMessage(ScreenType.BOAT_GAME, currentScreen.coinEarned, false))
                }, 100)


                // Returning here keeps the wrong-answer steps below from running.
                return
            }
        }

            // A value outside 0 to 3 changes no background, but the sound and the message still
            // follow.
            when (optionNumber) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.option1Tx)
                            ?.setBackgroundResource(R.drawable.boat_game_wrong)
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.option2Tx)?.setBackgroundResource(R.drawable.boat_game_wrong)
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.option3Tx)?.setBackgroundResource(R.drawable.boat_game_wrong)
                }
                3 -> {
                    requireView().findViewById<TextView>(R.id.option4Tx)?.setBackgroundResource(R.drawable.boat_game_wrong)
                }
            }

            if(prefsManager.gameSoundStatus) {
                if (sounds != null) {
                    sounds?.play(wrongSound!!, 1.0f, 1.0f, 0, 0, 1.5f)
                }
            }

        // Right and wrong answers both post a message; the only difference is the coin value.
        Handler().postDelayed({
            EventBus.getDefault().post(EventBusScreenMessage(ScreenType.BOAT_GAME, coinEarned, false))
        }, 100)
    }

    companion object {
        private val SCREEN_ID = "screen_id"
        private val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment BoatGameFragment.
         */
        fun newInstance(param1: String, param2: String): BoatGameFragment {
            val fragment = BoatGameFragment()
            val args = Bundle()
            // param1 is the screen id read back in onCreate, and param2 is stored under the param2
            // key.
            args.putString(SCREEN_ID, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }


}
