/*
 * Lists the key words learned in one conversation and lets the user move on. The conversation id
 * comes from the fragment's arguments. DatabaseDoor supplies the words for that id, and they are
 * shown in a vertical RecyclerView. The continue button posts an EventBusPractiseMessage of type
 * CONVERSATION_PRACTICE_STOP carrying the id as text. The host activity's volume icon is hidden
 * when the view is created.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.R
import com.norleto.namastehindi.adapters.ConversationLearnedWordsAdapter
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusPractiseMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import org.greenrobot.eventbus.EventBus

class ConversationKeyWordsListFragment : Fragment() {
    private var conversationId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reads the key this class declares, and a missing key yields 0, the same as the
            // field's default.
            conversationId = requireArguments().getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_conversation_key_words_list,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reaches into the host activity's layout, so it has no effect in an activity without
        // conversation_volume.
        activity?.findViewById<ImageView?>(R.id.conversation_volume)?.visibility = View.GONE
        val myDb = DatabaseDoor.getDatabaseInstance(activity)
        val data = myDb.getConversationKeyWordsList(conversationId)
        val recyclerView: RecyclerView? = view.findViewById(R.id.key_words_list)
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
            activity
        )
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.adapter = ConversationLearnedWordsAdapter(data)
        val btn = view.findViewById<Button>(R.id.btn_continue)
        btn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The id is sent as a string, so 7 becomes "7".
                EventBus.getDefault()
                    .post(
                        EventBusPractiseMessage(
                            ScreenType.CONVERSATION_PRACTICE_STOP,
                            "" + conversationId
                        )
                    )
            }
        })
    }

    companion object {
        val ARG_PARAM1 = "screen_id"

        fun newInstance(param1: Int): ConversationKeyWordsListFragment {
            val fragment = ConversationKeyWordsListFragment()
            val args = Bundle()
            // Writes under ConversationPracticeStopFragment.ARG_PARAM1, while onCreate reads under
            // this class's ARG_PARAM1. The two constants must hold the same string for the id to
            // arrive.
            args.putInt(ConversationPracticeStopFragment.ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
