/*
 * Shows the total coin count and past lesson scores. A worker thread reads both from the database,
 * keeps the coin total in a field and posts the history list through EventBus. The main-thread
 * subscriber sorts the list newest first, binds it to the RecyclerView and then unregisters, so
 * only the first posted list is handled.
 */
package com.norleto.namastehindi.activities

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.norleto.namastehindi.R
import com.norleto.namastehindi.adapters.LessonHistoryAdapter
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.LessonScoreHistory
import com.norleto.namastehindi.utilities.DebugHandler
import kotlinx.android.synthetic.main.activity_lesson_history.*
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LessonHistoryActivity : AppCompatActivity() {
    /**
     * Written on the worker thread before the post and read by the subscriber, so it already holds
     * the total when the event arrives.
     */
    private var coin = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_lesson_history)

        // Registers before loadData starts, so the posted list cannot arrive before a subscriber
        // exists.
        EventBus.getDefault().register(this)
        try {

            image_close.setOnClickListener { finish() }

            loadData()
        } catch (exception: Exception) {
            DebugHandler.LogException(exception)
        }
    }

    fun loadData() {
        val thread = Thread(Runnable {
            try {
                val hindiDatabaseCentral = DatabaseDoor.getDatabaseInstance(this)!!
                val totalCoin = hindiDatabaseCentral.getTotalCoin()
                coin = "" + totalCoin
                val historyList =
                    hindiDatabaseCentral.lessonScoreHistory
                EventBus.getDefault().post(historyList)
            } catch (exception: Exception) {
                // On failure nothing is posted, so the list and coin text stay empty.
                DebugHandler.LogException(exception)
            }

        })
        thread.start()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(historyList: ArrayList<LessonScoreHistory>?) {
        coin_tx.text = coin
        // coin_tx is set first, even when the list is null or empty; in that case no adapter is
        // attached.
        if (historyList != null && historyList.size > 0) {
            Collections.sort(
                historyList,
                object : Comparator<LessonScoreHistory> {
                    // Sorts descending by lessonFinishDate; if either date is null, the pair
                    // counts as equal.
                    override fun compare(
                        o1: LessonScoreHistory,
                        o2: LessonScoreHistory
                    ): Int {
                        return if (o1.lessonFinishDate != null && o2.lessonFinishDate != null) o2.lessonFinishDate.compareTo(
                            o1.lessonFinishDate
                        ) else 0
                    }
                }
            )
            coin_detail_list.layoutManager = LinearLayoutManager(this)

            val adapter =
                LessonHistoryAdapter(historyList)
            coin_detail_list.adapter = adapter
        }
        // Unregistering after the first event means this screen ignores any later list posts.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Still registered when no list was posted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
