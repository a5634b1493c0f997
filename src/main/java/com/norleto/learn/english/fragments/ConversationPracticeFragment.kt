/*
 * Plays a stored conversation one line at a time in a list, optionally speaking the Hindi text
 * aloud. After the view is created, loadData reads the lines and updateUi starts WorkerThread on a
 * one-thread executor. The worker paces the lines and posts each index on the EventBus;
 * onEventMainThread receives it on the main thread and appends the line. breakpointPos and
 * isConversationPause are shared between the worker and the main thread. A break line, a pause or
 * the end stops the worker, and the continue button adjusts both fields and starts a new worker.
 */
package com.norleto.learn.english.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.R
import com.norleto.namastehindi.activities.ConversationActivity
import com.norleto.namastehindi.adapters.ConversationPracticeAdapter
import com.norleto.namastehindi.application.GoogleAnalyticsManager
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusPractiseMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.Conversation
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationListData
import com.norleto.namastehindi.utilities.DebugHandler
import com.snappydb.SnappydbException
import kotlinx.android.synthetic.main.fragment_conversation_practice.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ConversationPracticeFragment : Fragment() {
    var conversationId: Int = 0
    private var days: String? = null
    private var conversationList: List<Conversation>? = null
    private var adapter: ConversationPracticeAdapter? = null
    /**
     * Index of the next line to play. The worker sets it to each line it posts, and the pause
     * check and the continue button move it one past a played or break line, so a new worker
     * resumes from it.
     */
    private var breakpointPos: Int = 0
    private var executor: ExecutorService? = null
    /**
     * Set by onPause, onStop and the continue button, and cleared by the button. The worker reads
     * it before each line and after a spoken line.
     */
    var isConversationPause: Boolean = false
    private var characterOne = ""
    private var characterTwo = ""

    /**
     * Runs on the main thread from onEventMainThread, so adapter and view calls are allowed here;
     * the line is spoken only when the app sound preference is on.
     */
    private fun displayMessage(message: Conversation) {
        adapter!!.add(message)
        if (prefsManager.appSoundStatus) {
            speakOutTts(message.characterStatementHindi)
        }
        // Notifies the row just appended, the last index.
        adapter!!.conversationList?.let {
            adapter!!.notifyItemInserted(it.size - 1)
        }
        // Keeps the newest line in view.
        conversationRecyclerView!!.scrollToPosition((adapter!!.conversationList?.size ?: 0) - 1)
    }

    /**
     * If reading fails, the exception is only logged and no worker is started.
     */
    private fun loadData() {
        try {
            val instance = DatabaseDoor.getDatabaseInstance(activity)
            conversationList = ArrayList()
            conversationList = instance.getConversationList(conversationId)
            updateUi()
        } catch (exception: Exception) {
            DebugHandler.LogException(exception)
        }
    }

    /**
     * Moves the view up by its own height over 3 seconds. With fillAfter false it returns to its
     * place when the animation ends, and it is made visible at once so the move is seen.
     */
    private fun slideToTop(view: View) {
        val animate = TranslateAnimation(
            0f,                 // fromXDelta
            0f,                 // toXDelta
            0f,  // fromYDelta
            (-view.height).toFloat())              // toYDelta
        animate.duration = 3000
        animate.fillAfter = false
        view.startAnimation(animate)
        view.visibility = View.VISIBLE
    }

    inner class WorkerThread : Runnable {
        override fun run() {
            try {
                DebugHandler.Log("Thread Running")
                // Starting at breakpointPos lets a restarted worker pick up where the last one
                // stopped.
                for (lineIndex in breakpointPos until conversationList!!.size) {
                    // A pause seen here means the previous line, left in breakpointPos, was
                    // already posted, so the resume point moves one on.
                    if (isConversationPause) {
                        breakpointPos += 1
                        break
                    }
                    Thread.sleep(1000)
                    breakpointPos = lineIndex
                    if (conversationList!![lineIndex].breakConversation != null && conversationList!![lineIndex].breakConversation.equals(
                            "1", ignoreCase = true
                        )
                    ) {
                        // A break line is still posted, so the main thread shows the continue
                        // button, and the worker ends here.
                        EventBus.getDefault().post(lineIndex)
                        break
                    } else {
                        EventBus.getDefault().post(lineIndex)
                        // Give the spoken line time to finish before the next one
                        Thread.sleep(60L * conversationList!![lineIndex].characterStatementHindi.length)
                        if (!isConversationPause)
                            Thread.sleep(2000)
                    }
                }
            } catch (exception: Exception) {

            } finally {
                // Shutting down lets the continue button see isShutdown and start a fresh
                // executor.
                executor!!.shutdown()
            }
        }
    }

    private fun updateUi() {
        // A new executor is needed each time, since the previous one shut itself down when its
        // worker ended.
        executor = Executors.newFixedThreadPool(1)

        val workerThread = WorkerThread()
        executor!!.execute(workerThread)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys are filled by newInstance; both character names must be present or the !!
        // throws.
        conversationId = arguments!!.getInt(ARG_PARAM1)
        days = arguments!!.getString(ARG_PARAM2)
        characterOne = arguments!!.getString(CHARACTER_ONE)!!
        characterTwo = arguments!!.getString(CHARACTER_TWO)!!
        // The guard prevents a second registration when onResume registers again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.norleto.learn.hindi.R.layout.fragment_conversation_practice, container, false)
    }

    /**
     * Receives each line index the worker posts. With 5 lines contentSize is 4, so index 4 turns
     * the button into Finish and sends the completion event with the stored title. A break line
     * only shows the continue button and is not added to the list; any other line is displayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(SnappydbException::class)
    fun onEventMainThread(position: Int?) {
        val contentSize = (conversationList!!.size) - 1
        if (position != null && contentSize == position) {
            btn_continue!!.visibility = View.VISIBLE
            btn_continue!!.text = FINISH
            //send google analytics
            val conversationData: ConversationListData? = DatabaseDoor.getDatabaseInstance(activity)
                .getConversationListData(conversationId)
            GoogleAnalyticsManager.sendAnalyticsEvent(
                activity!!,
                "Conversation",
                conversationData!!.title,
                "Complete"
            )
        }
        if (conversationList!![position!!].breakConversation != null && conversationList!![position].breakConversation.equals(
                "1",
                ignoreCase = true
            )
        ) {
            btn_continue!!.visibility = View.VISIBLE
            return
        } else {
            displayMessage(conversationList!![position])
        }

    }

    override fun onPause() {
        super.onPause()
        // Stops the worker at its next check and shows the button so the user can resume.
        isConversationPause = true
        btn_continue!!.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        isConversationPause = true
        // While unregistered, indexes posted by the worker are not delivered to this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Wakes and ends a worker still sleeping between lines, so it cannot go on beside the one a
        // recreated view starts.
        executor?.shutdownNow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new view replays the conversation from the first line into an empty adapter.
        breakpointPos = 0
        isConversationPause = false

        // The volume icon is in the activity's layout, not in this fragment's.
        val volumeView = activity?.findViewById<ImageView>(R.id.conversation_volume)
        volumeView?.visibility = View.VISIBLE

        conversationRecyclerView!!.setLayoutManager(LinearLayoutManager(activity))
        adapter = ConversationPracticeAdapter(this, ArrayList(), characterOne, characterTwo)
        conversationRecyclerView!!.setAdapter(adapter)

        btn_continue!!.setOnClickListener {
            try {
                btn_continue!!.visibility = View.INVISIBLE
                // The first check covers an index past the end, the second a last line that was
                // shown (a pause can leave breakpointPos on the last line before it is posted);
                // either way there is nothing left to play, and only the finish button moves to
                // the key words list.
                if (breakpointPos >= conversationList!!.size || btn_continue.text.toString() == FINISH) {
                    if (btn_continue.text.toString() == FINISH) {
                        EventBus.getDefault().post(
                            EventBusPractiseMessage(
                                ScreenType.CONVERSATION_PRACTICE_KEY_WORDS_LIST, "" + conversationId
                            )
                        )
                    }
                } else {
                    // The break line was posted but not shown, so the resume point moves past it.
                    if (conversationList!![breakpointPos].breakConversation != null && conversationList!![breakpointPos].breakConversation.equals(
                            "1",
                            ignoreCase = true
                        )
                    ) {

                        breakpointPos += 1
                    }

                    isConversationPause = false
                    // A new worker starts only when the last one has ended; a worker still running
                    // just continues once the pause flag is cleared.
                    if (executor!!.isShutdown) {
                        updateUi()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        conversationRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // On a downward scroll, findViewById returns the first txtMessage found among the
                // attached rows.
                if (dy > 0) {
                    val txtMessage =
                        recyclerView.findViewById<View>(com.norleto.learn.hindi.R.id.txtMessage) as TextView
                    if (txtMessage.visibility != View.VISIBLE) {
                        slideToTop(txtMessage)
                    }
                }
            }
        })

        loadData()
    }

    fun speakOutTts(text: String) {
        // The host must be ConversationActivity, or this cast throws.
        val conversationActivity: ConversationActivity = activity as ConversationActivity
        conversationActivity.speakOutTts(text)
    }

    companion object {

        /**
         * Key under which the conversation id is passed.
         */
        val ARG_PARAM1 = "screen_id"
        val ARG_PARAM2 = "param2"
        /**
         * Text of the button once the last line has arrived; the continue button compares against
         * it to decide whether to open the key words list.
         */
        val FINISH = "Finish"
        val CHARACTER_ONE = "characterOne"
        val CHARACTER_TWO = "characterTwo"

        /**
         * Creates a new instance of this fragment with the given arguments.
         */
        fun newInstance(
            param1: Int,
            param2: String,
            characterOne: String,
            characterTwo: String
        ): ConversationPracticeFragment {
            val fragment =
                ConversationPracticeFragment()
            // These keys match the ones onCreate reads.
            val args = Bundle()
            args.putInt(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(CHARACTER_ONE, characterOne)
            args.putString(CHARACTER_TWO, characterTwo)
            fragment.arguments = args
            return fragment
        }
    }
}
