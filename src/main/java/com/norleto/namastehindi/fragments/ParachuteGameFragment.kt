package com.norleto.namastehindi.fragments

import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.helpers.SoundHelper
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.BallonGameScreen
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption
import com.norleto.namastehindi.utilities.Balloon
import com.norleto.namastehindi.utilities.Coins
import java.util.Date
import java.util.Random
import kotlinx.android.synthetic.main.fragment_parachute_game.*
import org.greenrobot.eventbus.EventBus

/**
 * Balloon game: one balloon per stored option rises up the screen, and the fragment counts right
 * and wrong taps to work out the coins.
 */
class ParachuteGameFragment() :
    Fragment() , Balloon.BalloonListener {
    // TODO: Rename and change types of parameters
    private val TAG = "ParachuteGameFragment"
    private var screenId: String? = null
    private var mParam2: String? = null
    private var mPlaying: Boolean = false
    private var mScore: Int = 0
    private var mSoundHelper: SoundHelper? = null
    private var myNumberOfRightAns = 0
    private var myNumberOfWrongAns = 0
    private var BALLOONS_PER_LEVEL = 10
    private val MIN_ANIMATION_DELAY = 500
    private val MAX_ANIMATION_DELAY = 1500
    val MIN_ANIMATION_DURATION = 1000
    val MAX_ANIMATION_DURATION = 8000
    private val mBalloons = ArrayList<Balloon>()
    private val mBalloonColors = IntArray(3)
    private var mLevel = 3
    private var question = ""
    var balloonsLaunched = 0
    private var coinEarned = 0

    private var mBalloonsPopped: Int = 0
    // True until the launcher has released its last balloon (or stopped while paused).
    private var mLaunching = false
    private var mLevelFinished = false
    private var mNextColor: Int = 0
    var mScreenHeight = 0
    var mScreenWidth: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Read once here; the background launcher uses it to load the screen whose options
            // become balloons.
            screenId = arguments!!.getString(ParachuteGameFragment.SCREEN_ID)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_parachute_game, container, false)
    }

    override fun onPause() {
        mPlaying = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPlaying = true
        // A launcher that a pause stopped before its last balloon starts again for the rest.
        if (!mLaunching && balloonsLaunched < BALLOONS_PER_LEVEL) {
            mLaunching = true
            BalloonLauncher().execute(mLevel)
        }
        // Catches a level that ended while paused: popBalloon and the launcher only finish it
        // while the fragment is resumed, so the finish check runs again on return, once.
        if (!mLevelFinished && !mLaunching && mBalloonsPopped == balloonsLaunched) {
            finishLevel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToFullScreen()

//         Examine screen contentView and get it's metrics. We can't get these
//         before contentView has been drawn so be tricky and register an onGlobalLayout
//         listener.
        val vto1 = content_view!!.getViewTreeObserver()

        // Width and height read zero until the first layout pass, so they are captured once from
        // this listener and then the listener removes itself.
        if (vto1.isAlive()) {
            vto1.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    content_view!!.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mScreenWidth = content_view!!.width
                    mScreenHeight = content_view!!.height
                }
            })
        }

        mSoundHelper = SoundHelper(activity)
        mSoundHelper!!.prepareMusicPlayer(activity)
        mBalloonColors[0] = R.drawable.blue_ballon
        mBalloonColors[1] = R.drawable.green_ballon
        mBalloonColors[2] = R.drawable.orange_balloon

        startGame()
    }

    private fun dropPrize(resourceId: Int, balloon: Balloon, currentYPosition: Float) {
        val coins = Coins(activity, resourceId, 50)
        // Coins are created 50 wide, and subtracting 25 centres them under the balloon.
        coins.x = balloon.x + balloon.width / 2 - 25
        coins.y = balloon.height / 2 + currentYPosition

        content_view!!.addView(coins)
        coins.releaseCoin(mScreenHeight, currentYPosition + balloon.height / 2)
    }

    /**
     * Ends the current level.
     */
    private fun finishLevel() {
        mPlaying = false
        mLevelFinished = true
        mLevel++
        if (myNumberOfRightAns > myNumberOfWrongAns) {
            // Coins scale by the lead of right over wrong taps. Base 5 with 4 right and 1 wrong
            // gives 5 * 3 = 15. A tie or more wrong taps gives 0.
            coinEarned *= (myNumberOfRightAns - myNumberOfWrongAns)
        } else {
            coinEarned = 0
        }
        // Sticky post, so a subscriber that registers after the level ends still receives the
        // result.
        EventBus.getDefault().postSticky(
            EventBusScreenMessage(
                ScreenType.BALLOON_GAME,
                coinEarned,
                false
            )
        )

    }

    private fun launchBalloon(balloon: Balloon) {
        if (mPlaying) {
            question_tx.text = question
            mBalloons.add(balloon)
            content_view!!.addView(balloon)
            // Balloons rise faster each level, down to 1000 ms. Level 1 gives max(1000, 8000 -
            // 1000) = 7000 ms; level 7 and above give 1000 ms.
            val duration = Math.max(
                MIN_ANIMATION_DURATION,
                MAX_ANIMATION_DURATION - mLevel * 1000
            )
            balloon.releaseBalloon(mScreenHeight, duration)
        }
    }

    private fun setToFullScreen() {
        content_view!!.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        )
    }


    private fun startGame() {
        setToFullScreen()
        mScore = 0
        mLevel = 1
        startLevel()
    }

    /**
     * Configures and starts a new level.
     */
    private fun startLevel() {
        mPlaying = true
        mBalloonsPopped = 0
        mLaunching = true
        // Create and execute the background task that will produce the balloons at the
        // appropriate times.
        val balloonLauncher = BalloonLauncher()
        balloonLauncher.execute(mLevel)
    }


    /**
     * Inner class to handle the production of the balloons on a background thread
     *
     */
    inner class BalloonLauncher  : AsyncTask<Int, Balloon, Void>()  {
        override fun doInBackground(vararg args: Int?): Void? {
            if (args.size != 1) {
                throw AssertionError("Expected 1 param for current level")
            }
            if (screenId != "") {
                val db = DatabaseDoor.getDatabaseInstance(getActivity())
                val screen =
                    db!!.getScreenFromId(screenId)

                var ballonGameScreen: BallonGameScreen = screen!!.getDetail() as BallonGameScreen
                var options = ballonGameScreen.options
                question = ballonGameScreen.question

                coinEarned = screen.coinEarned
                val level = args[0]

                // Shortest delay between balloon releases, in milliseconds
                val balloonInterval =
                    Math.max(MIN_ANIMATION_DELAY, MAX_ANIMATION_DELAY - (if (level != null) level - 1 else 1) * 500) / 2

                // One balloon per option, so the level length follows the stored screen rather
                // than a fixed count.
                BALLOONS_PER_LEVEL = options.size

                while (mPlaying && balloonsLaunched < BALLOONS_PER_LEVEL)
                {
                    // Spins without sleeping until the layout listener has set the width, because
                    // the random x position needs it.
                    if (mScreenWidth == 0) continue
                    if (getActivity() == null) {
                        this@BalloonLauncher.cancel(true)
                        break
                    }
                    var rand = Random(Date().time)
                    val balloonWidth = 200

                    // The upper bound must stay positive, so the content view must be wider than
                    // the 200 px balloon.
                    val startXPos = rand.nextInt(mScreenWidth - balloonWidth)
                    // balloonsLaunched doubles as the option index, so option order sets balloon
                    // order.
                    var option: SimpleStringOption = options.get(balloonsLaunched) as SimpleStringOption
                    val balloon = Balloon(
                        getActivity(), this@ParachuteGameFragment, mBalloonColors[mNextColor],
                        balloonWidth, option
                    )
                    mBalloons.add(balloon)
                    // Cycles blue, green, orange across successive balloons.
                    if (mNextColor + 1 == mBalloonColors.size) {
                        mNextColor = 0
                    } else {
                        mNextColor++
                    }
                    balloon.x = (startXPos).toFloat()
                    // Starts below the bottom edge so each balloon rises into view.
                    balloon.y = (mScreenHeight + balloon.height).toFloat()
                    // Views may only be attached on the UI thread, so the balloon is handed to
                    // onProgressUpdate for launchBalloon.
                    publishProgress(balloon)
                    balloonsLaunched++

                    // Wait to release the next balloon
                    var timeToBalloonRelease =
                        rand.nextInt(balloonInterval) + balloonInterval;

                    try {
                        Thread.sleep(timeToBalloonRelease.toLong())
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }
            }
            return null
        }

        /**
         * After receiving this call the new Balloon gets released on the UI thread. Note that
         * attaching the balloon to the contentView VIEW MUST happen on the UI thread.
         */
        override fun onProgressUpdate(vararg values: Balloon?) {
            super.onProgressUpdate(*values)
            val balloon = values[0]
            launchBalloon(balloon!!)
        }

        override fun onPostExecute(result: Void?) {
            mLaunching = false
            if (isResumed && mBalloonsPopped == balloonsLaunched) {
                finishLevel()
            }
        }
    }

    // Callback for Balloons to report state
    override fun popBalloon(balloon: Balloon, userTouch: Boolean, currentYPosition: Float) {
        // Runs both for taps and for balloons that leave the screen; only userTouch affects score
        // and answer counts.
        content_view?.removeView(balloon)
        mBalloons.remove(balloon)
        mBalloonsPopped++
        if (userTouch) {
            if (prefsManager.gameSoundStatus) {
                mSoundHelper!!.playSound(balloon)
            }

            mScore++

            val resourceId: Int
            if (balloon.option.isAnswer()) {
                myNumberOfRightAns += 1
                resourceId = R.drawable.correct_answer_coin
            } else {
                myNumberOfWrongAns += 1
                resourceId = R.drawable.wrong_ans
            }

            dropPrize(resourceId, balloon, currentYPosition)
        }

        Log.i("Ballons", mBalloonsPopped.toString())
        Log.i("Ballonst", balloonsLaunched.toString())
        // The level ends once every balloon is gone, counting taps and escapes, and no more are
        // to come.
        if (isResumed && !mLaunching && mBalloonsPopped == balloonsLaunched) {
            finishLevel()
        }
    }

    companion object {
        // TODO: Rename parameter arguments, choose names that match
        // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
        private val SCREEN_ID = "screen_id"
        private val ARG_PARAM2 = "param2"

        // TODO: Rename and change types and number of parameters
        fun newInstance(param1: String, param2: String): ParachuteGameFragment {
            val fragment = ParachuteGameFragment()
            val args = Bundle()
            args.putString(ParachuteGameFragment.SCREEN_ID, param1)
            args.putString(ParachuteGameFragment.ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
