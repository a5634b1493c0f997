/*
 * Shows the end screen of a practice conversation, with buttons to repeat it or move to the next
 * one. onCreate reads the conversation id, registers on the default EventBus and loads the full
 * conversation list on a worker thread, posting an empty String when done or on failure. The list
 * is only used to detect the last conversation, and the next button is hidden in both
 * onViewCreated and onEventMainThread, so whichever runs after the load hides it. Both buttons
 * post EventBusPractiseMessage values and leave the screen change to the subscriber.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusPractiseMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationListData
import com.norleto.namastehindi.utilities.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 * Use the [ConversationPracticeStopFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ConversationPracticeStopFragment : Fragment() {
    private var conversationId = 0
    /**
     * Written by the worker thread; it stays null until the load finishes, and also if the load
     * fails.
     */
    private var conversationList: Array<ConversationListData>? = null
    /**
     * Null until onViewCreated, so an event arriving before the view exists is skipped by the safe
     * call, and the check in onViewCreated covers that case.
     */
    private var nextConversationBtn: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationId = arguments!!.getInt(ARG_PARAM1)
        EventBus.getDefault().register(this)
        val thread = Thread(object : Runnable {
            override fun run() {
                try {
                    conversationList = DatabaseDoor.getDatabaseInstance(activity)
                        .getConversationPracticeList()
                    EventBus.getDefault().post("")
                } catch (e: Exception) {
                    EventBus.getDefault().post("")
                }
            }
        })
        thread.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_conversation_practice_stop, container, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(args: String) {
        if (isLastConversation()) {
            nextConversationBtn?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // onStop unregisters, so this re-registers when the fragment returns; the check stops a
        // second register call after onCreate, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // Hide conversation sound button
            val conversation_volume = activity
                .findViewById<ImageView>(R.id.conversation_volume)
            if (conversation_volume != null) {
                conversation_volume.visibility = View.GONE
            }
        }
        val conversation_tx = requireView().findViewById<TextView>(R.id.conversation_tx)
        // Id 5 shows "conversation 5".
        conversation_tx.text = "conversation " + conversationId
        val try_again = requireView().findViewById<Button>(R.id.practice_again_btn)
        try_again.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                tryAgain()
            }
        })
        // This only hides the button if the list has already loaded; otherwise onEventMainThread
        // does it once the load completes.
        if (isLastConversation()) {
            val next = requireView().findViewById<Button>(R.id.next_conversation_btn)
            next.visibility = View.GONE
        }
        nextConversationBtn =
            requireView().findViewById<Button>(R.id.next_conversation_btn)
        nextConversationBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                goToNextLesson()
            }
        })
    }

    private fun goToNextLesson() {
        // The next conversation opens when premium status is set or its id is at most
        // Utils.UNLOCKED_CONVERSATION_NUMBERS, the ids the list leaves unlocked (id = row + 1).
        conversationId = conversationId + 1
        val db: DatabaseDoor = DatabaseDoor.getDatabaseInstance(activity)
        // With an unlocked count of 3 and no premium, id 3 becomes 4, fails this check and is set
        // back to 3, so repeated taps start again from the same id.
        if (db.getLessonPremiumStatus() || conversationId <= Utils.UNLOCKED_CONVERSATION_NUMBERS) {
            // The payload repeats the id in both halves, so the next conversation after 3 is sent
            // as "4-4".
            EventBus.getDefault().post(
                EventBusPractiseMessage(
                    ScreenType.CONVERSATION_PRACTICE_START,
                    conversationId.toString() + "-" + conversationId
                )
            )
        } else {
            conversationId -= 1
            Utils.showPremiumDialog(activity!!)
        }
    }

    private fun tryAgain() {
        // Replays the same conversation by posting its id, in the same "id-id" form, to the
        // conversation screen.
        EventBus.getDefault()
            .post(
                EventBusPractiseMessage(
                    ScreenType.CONVERSATION_PRACTICE, conversationId
                        .toString() + "-" + conversationId
                )
            )
    }

    private fun isLastConversation(): Boolean {
        // The list is loaded in the background and may not be available yet
        if (conversationList.isNullOrEmpty()) return false
        // Compares against the final array element, so this relies on the stored list having the
        // last conversation at its end.
        return conversationList!![conversationList!!.size - 1].getId() == conversationId
    }

    companion object {
        val ARG_PARAM1 = "screen_id"

        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment ConversationPracticeStopFragment.
         */
        fun newInstance(param1: Int): ConversationPracticeStopFragment {
            val fragment = ConversationPracticeStopFragment()
            val args = Bundle()
            // onCreate reads this back with arguments!!, so the fragment has to be built through
            // this method.
            args.putInt(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
