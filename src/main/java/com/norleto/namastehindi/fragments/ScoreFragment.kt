/*
 * Shows the result of a finished lesson, saves it locally, and sends it to the server. newInstance
 * packs the lesson id, the coins earned, the lesson name, the coins available and the lesson
 * position into arguments, which onCreate unpacks. onViewCreated displays the score and the
 * remark, wires the next-lesson and play-again buttons to EventBus messages, and then calls
 * setData. setData compares the run with the stored best, credits only an improvement, posts a
 * sticky RefreshLesson, and syncs one history entry and one details entry.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.fasterxml.jackson.core.JsonProcessingException
import com.norleto.namastehindi.R
import com.norleto.namastehindi.apis.RetrofitApiClient
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.RefreshLesson
import com.norleto.namastehindi.model.vo.LessonScoreDetails
import com.norleto.namastehindi.model.vo.LessonScoreHistory
import com.norleto.namastehindi.model.vo.LessonScoreHistorySync
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.utilities.Utils

import java.util.Date

import org.greenrobot.eventbus.EventBus

class ScoreFragment : Fragment() {

    private var currentLessonId: String? = null
    private var currentLessonName:String?=null
    /**
     * Coins earned in this run of the lesson, which is also the score shown.
     */
    private var coinEarned: Int = 0
    /**
     * Coins the lesson can award at most; the divisor of the percentage below.
     */
    private var canEarnedCoin: Int = 0
        var lessonPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            currentLessonId = it.getString(ARG_PARAM1)
            coinEarned = it.getInt(ARG_PARAM2)
            currentLessonName=it.getString(ARG_PARAM3)
            canEarnedCoin=it.getInt(ARG_PARAM4)
            lessonPosition=it.getInt(ARG_PARAM5)
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_score, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tv: TextView = requireView().findViewById(R.id.total_score);
        tv.setText(coinEarned.toString())
        val db=DatabaseDoor.getDatabaseInstance(activity)
        // Hides the next-lesson button on the last lesson. For example, with 5 lessons, position 4
        // gives 4 + 1 == 5.
        if(Utils.getNumberOfLessons(requireActivity())==lessonPosition+1) {
            val btNextLesson: Button = requireView().findViewById(R.id.next_lesson);
            btNextLesson.visibility=View.GONE
        }

        requireView().findViewById<Button>(R.id.next_lesson).setOnClickListener {
            // Without premium, a next lesson whose zero-based position reaches
            // UNLOCKED_LESSON_NUMBERS opens the premium dialog instead of advancing. If that
            // constant were 3, a tap from position 2 would already open the dialog.
            if(db.lessonPremiumStatus==false&&lessonPosition+1>=Utils.UNLOCKED_LESSON_NUMBERS){
                Utils.showPremiumDialog(requireActivity())
            }else
            EventBus.getDefault().post(
                EventBusScreenMessage(
                    ScreenType.NEXT_LESSON, coinEarned,
                    false
                )
            )

        }
        // Repeating the lesson is not gated by premium.
        requireView().findViewById<Button>(R.id.play_again).setOnClickListener {
            EventBus.getDefault().post(
                EventBusScreenMessage(
                    ScreenType.REPEAT_LESSON, coinEarned,
                    false
                )
            )
        }
        val canEarnedCoinView:TextView=requireView().findViewById(R.id.can_earned_coin)
        canEarnedCoinView.text=canEarnedCoin.toString()
        // The percentage of the coins there were to earn, for example 3 of 4 gives 75, "EXCELLENT".
        // Every integer falls into exactly one branch below.
        val total=(coinEarned*100)/canEarnedCoin;
        var remark:String="";
        if(total<=30){
            remark="TRY AGAIN";
        }else if(total in 31..59){
            remark="GOOD"
        }else if(total>=60){
            remark="EXCELLENT"
        }
        val remarkView: TextView=requireView().findViewById(R.id.score_remark)
        remarkView.setText(remark)
        setData();
    }


    /**
     * Needs the view, because it writes the best score into it. It is therefore called at the end
     * of onViewCreated.
     */
    @Throws(JsonProcessingException::class)
    fun setData() {

        // For sending score data to server

        val db=DatabaseDoor.getDatabaseInstance(activity)
        val details = db.getLessonScoreDetails(currentLessonId)
        val score = LessonScoreHistory()
        score.coinSpendOrEarned = coinEarned
        score.lessonId = currentLessonId
        score.source = currentLessonName
        // Assumes the whole run is credited; the improvement branch overwrites this with the
        // difference only.
        score.totalCoins = db.totalCoin + coinEarned
        val date = Date()
        val sdf = Utils.getDateFormat()
        val currentDate = sdf.format(date)
        score.completedOn = currentDate
        // The new result, which is stored and synced in both the first-run and the improvement
        // paths.
        val lessonDetails = LessonScoreDetails()
        lessonDetails.canCoinEarn = canEarnedCoin
        lessonDetails.lessonId = currentLessonId
        lessonDetails.myCoinEarned = coinEarned
        lessonDetails.totalScore = coinEarned

        if (details != null) {
            // Coins are credited only when the earlier best is beaten, and only by the difference.
            // For example, a best of 30 and a new score of 50 adds 20. An equal or lower score
            // changes nothing, in storage or on the server.
            if (details.myCoinEarned < coinEarned) {
                val tvBestScore: TextView = requireView().findViewById(R.id.best_score);
                tvBestScore.text = coinEarned.toString()
                val coinToModify = coinEarned - details.myCoinEarned

                details.myCoinEarned = coinEarned
                details.totalScore = coinEarned
                score.coinSpendOrEarned = coinToModify
                // The running total in the history entry grows only by the improvement, matching
                // the amount passed to setTotalCoin.
                score.totalCoins = db.totalCoin + coinToModify;
                db.insertLessonScoreDetails(lessonDetails)
                db.insertLessonScoreHistory(score, true)
                db.setTotalCoin(coinToModify);
            } else {
                val tvBestScore: TextView = requireView().findViewById(R.id.best_score);
                tvBestScore.text = details.myCoinEarned.toString()
                // Returning here skips the refresh event and the server sync.
                return
            }

        } else {
            // First completion of this lesson, so the full coinEarned is credited.
            val tvBestScore: TextView = requireView().findViewById(R.id.best_score);
            tvBestScore.text = coinEarned.toString()
            db.insertLessonScoreDetails(lessonDetails)
            db.insertLessonScoreHistory(score, true)
            db.setTotalCoin(coinEarned)
        }
        // Sticky, so a subscriber that registers later still receives the refresh for this lesson
        // position.
        EventBus.getDefault().postSticky(RefreshLesson("reFreshData",lessonPosition))
        // Read after setTotalCoin, so the sync carries the stored total as it stands after this
        // update.
        val totalCoinEarned = db.totalCoin
        val scoreModel = LessonScoreHistorySync(totalCoinEarned)
        scoreModel.lessonScoreDetails = arrayOf(lessonDetails)
        scoreModel.lessonScoreHistory = arrayOf(score)
        RetrofitApiClient.syncLessonScoreDataToserver(
            requireActivity(),
            scoreModel,
            "/hk/v1/learningapp/account/lessonsync"
        )

    }

    companion object {
        private const val ARG_PARAM1 = "current_lesson_id"
        private const val ARG_PARAM2 = "coin_earned"
        private const val ARG_PARAM3 = "current_lesson_name"
        private const val ARG_PARAM4 = "total_coin_for_lesson"
        private const val ARG_PARAM5 = "lesson_postion"

        /**
         * The argument keys must match the ones read back in onCreate, since each value is looked
         * up by key.
         */
        fun newInstance(current_lesson_id: String, coin_earned: Int,current_lesson_name:String,total_coin_for_lesson:Int,lesson_postion:Int) =
                ScoreFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, current_lesson_id)
                        putInt(ARG_PARAM2, coin_earned)
                        putString(ARG_PARAM3, current_lesson_name)
                        putInt(ARG_PARAM4, total_coin_for_lesson)
                        putInt(ARG_PARAM5, lesson_postion)
                    }
                }
    }
}
