/*
 * Runs a word game: it hosts a ScrabbleSentenceFragment for the game type named in the intent and
 * adds coins reported through EventBusScreenMessage events into the on-screen score. On back press
 * it records the session total in the database and sends it to the server. Events are received
 * only between onStart and onStop, so coins reported while the activity is stopped are not
 * counted.
 */
package com.norleto.namastehindi.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.norleto.namastehindi.R
import com.norleto.namastehindi.apis.RetrofitApiClient
import com.norleto.namastehindi.application.GoogleAnalyticsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.fragments.ScrabbleSentenceFragment
import com.norleto.namastehindi.helpers.replaceFragment
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.LessonScoreDetails
import com.norleto.namastehindi.model.vo.LessonScoreHistory
import com.norleto.namastehindi.model.vo.LessonScoreHistorySync
import com.norleto.namastehindi.utilities.Utils

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameActivity : AppCompatActivity() {

    /**
     * Used as the toolbar title and as the source label in score history. onCreate replaces it
     * with the game type plus " Game".
     */
    private var gameName: String = "Word Game"
    /**
     * Coins earned in this session. It is never reset, so it keeps growing across new games
     * started with the new-game button.
     */
    private var currentCoins: Int = 0

    /**
     * Passes currentCoins to setTotalCoin and builds a history row holding that amount and the
     * total read afterwards. It inserts an empty details record and the history row, then sends
     * both to the server together with the total. A session with zero coins writes and sends
     * nothing.
     */
    private fun doStoreGameDataInDatabaseUpdateOnServer() {
        if (currentCoins == 0)
            return
        val database = DatabaseDoor.getDatabaseInstance(this)
        database.setTotalCoin(currentCoins)

        /*store data in score history table*/

        val lessonHistoryScore = LessonScoreHistory()
        lessonHistoryScore.coinSpendOrEarned = currentCoins
        lessonHistoryScore.lessonId = ""
        lessonHistoryScore.source = this@GameActivity.gameName
        // Read after setTotalCoin, so the history row carries the total as it stands after that
        // call.
        lessonHistoryScore.totalCoins = database.totalCoin
        val myDate = Date()
        lessonHistoryScore.completedOn = Utils.getDateFormat().format(myDate)
        val lessonScoreDetails = LessonScoreDetails()

        // The details object keeps its default fields; it is stored and synced only to go
        // alongside the history row.
        database.insertLessonScoreDetails(lessonScoreDetails)
        database.insertLessonScoreHistory(lessonHistoryScore, true)

        //----------sync data to server-------------//
        val scoreUpdate = LessonScoreHistorySync(database.totalCoin)
        val myLessonScoreDetails = arrayOf(lessonScoreDetails)
        val myLessonScoreHistory = arrayOf(lessonHistoryScore)
        scoreUpdate.lessonScoreDetails = myLessonScoreDetails
        scoreUpdate.lessonScoreHistory = myLessonScoreHistory
        RetrofitApiClient.syncLessonScoreDataToserver(this, scoreUpdate, "/hk/v1/learningapp/account/lessonsync")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun nextScreen(event: EventBusScreenMessage) {
        // Scores accumulate; for example, events of 10 and then 5 coins show 15.
        currentCoins += event.coinEarned
        findViewById<TextView>(R.id.game_score).text = currentCoins.toString()
    }

    public override fun onBackPressed() {
        // The default back handling runs first, then saving. A failure while saving or syncing is
        // only printed, so leaving the screen is never blocked.
        super.onBackPressed()
        try {
            doStoreGameDataInDatabaseUpdateOnServer()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_game)
        val toolbar = findViewById<View>(R.id.my_toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { this@GameActivity.onBackPressed() }
        val gameType = intent.getStringExtra("GAME_TYPE")
        // For example, a GAME_TYPE of "Sentence" gives the title "Sentence Game".
        gameName = gameType + " Game"
        findViewById<TextView>(R.id.game_title).text = gameName

        // The type is upper-cased before being passed to the fragment.
        val fragment = ScrabbleSentenceFragment.newInstance("", gameType.toUpperCase())
        replaceFragment(fragment, com.norleto.learn.hindi.R.id.content)
        val newGame = findViewById<ImageView>(R.id.new_game)
        // Starts a fresh round by replacing the fragment. The coin total is kept, and a "Next"
        // click event is logged.
        newGame.setOnClickListener {
            replaceFragment(ScrabbleSentenceFragment.newInstance("", gameType.toUpperCase()), com.norleto.learn.hindi.R.id.content)
            GoogleAnalyticsManager.sendAnalyticsEvent(this, gameType, "Click", "Next")
        }
    }

    public override fun onStart() {
        super.onStart()
        // Registers on every start and unregisters in onStop, so the two calls always come in
        // matching pairs.
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
