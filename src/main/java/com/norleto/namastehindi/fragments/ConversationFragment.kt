/*
 * Plays a scripted conversation as a chat, showing one message every two seconds. In onViewCreated
 * the screen named by screenId is loaded, and each of its lines becomes a ChatMessage. A
 * background thread posts those messages as sticky EventBus events. The fragment, registered with
 * EventBus from onCreate until onDestroy, receives each one on the main thread, appends it to an
 * adapter that starts empty and scrolls to the bottom. The check button posts an
 * EventBusScreenMessage carrying the CONVERSATION type and coinEarned.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.adapters.ConversationAdapter
import com.norleto.namastehindi.model.ChatMessage
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.ConversationScreen
import com.norleto.namastehindi.utilities.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val SCREEN_ID = "screen_id"
private const val ARG_PARAM2 = "param2"

class ConversationFragment : Fragment() {
    private var screenId: String? = null
    private var mParam2: String? = null
    /**
     * Holds the full script built in onViewCreated, while the list on screen is filled separately,
     * one message per event.
     */
    private var chatHistory: ArrayList<ChatMessage>? = null
    private var adapter: ConversationAdapter? = null
    private var coinEarned: Int = 0
    private var messageThread: Thread? = null

    /**
     * Selects the last row so the newest message is visible; with five messages it selects
     * position 4. It does nothing when the view or the list is not there.
     */
    private fun scroll() {
        if (view?.findViewById<ListView>(R.id.messagesContainer) != null) {
            val listViewTemp: ListView? = requireView().findViewById(R.id.messagesContainer)
            listViewTemp?.setSelection(requireView().findViewById<ListView>(R.id.messagesContainer)!!.count - 1)
        }

    }

    /**
     * Both calls are skipped while adapter is null, that is, before onViewCreated has created it.
     */
    fun displayMessage(message: ChatMessage) {
        adapter?.add(message)
        adapter?.notifyDataSetChanged()
        scroll()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            screenId = requireArguments().getString(SCREEN_ID)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
        // Registration happens on the main thread before onViewCreated makes the adapter. A sticky
        // ChatMessage that EventBus already holds is therefore delivered at once to
        // onEventMainThread, and displayMessage drops it.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_conversation, container, false)
        if (view != null) {
            view.findViewById<Button>(com.norleto.learn.hindi.R.id.btn_check)?.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    EventBus.getDefault()
                        .post(
                            EventBusScreenMessage(
                                ScreenType.CONVERSATION, coinEarned,
                                false
                            )
                        )
                }
            })
        }
        return view
    }

    companion object {
        fun newInstance(param1: String, param2: String): ConversationFragment {
            val fragment = ConversationFragment()
            val args = Bundle()
            args.putString(SCREEN_ID, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops posting this screen's messages once it is left.
        messageThread?.interrupt()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Main thread mode lets this handler update views even though the messages are posted from the
     * background thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(chatMessage: ChatMessage) {
        displayMessage(chatMessage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (screenId != null) {
            // Throws if the screen details are not a ConversationScreen.
            val conversationScreen = Utils.getScreenDetails(
                requireActivity(),
                screenId!!
            ) as ConversationScreen
            val conversations = conversationScreen.conversations

            chatHistory = ArrayList()
            for (i in conversations.indices) {
                val characterName = conversations[i].characterName

                val message = ChatMessage()
                // Ids start at 1, so a three-line script gets ids 1, 2 and 3.
                message.id = (i + 1).toLong()
                // Lines whose character is named teacher, in any letter case, get setMe(true), and
                // every other speaker gets false.
                if ("teacher".equals(characterName, ignoreCase = true)) {
                    message.setMe(true)
                } else {
                    message.setMe(false)
                }
                if (conversations[i].characterStatementHindiText != null)
                    message.messageHindi =
                        conversations[i].characterStatementHindiText
                message.message =
                    conversations[i].characterStatement.toString()
                if (chatHistory != null)
                    chatHistory!!.add(message)
            }
            // The adapter starts empty, and rows arrive only through onEventMainThread.
            adapter = ConversationAdapter(
                requireActivity(),
                ArrayList<ChatMessage>()
            )
            val messagesContainer: ListView? =
                view.findViewById(R.id.messagesContainer)
            messagesContainer?.adapter = adapter
            // Posts the messages one by one, two seconds apart
            messageThread = object : Thread() {
                override fun run() {
                    // An interrupt from onDestroyView wakes sleep with InterruptedException, and
                    // the empty catch absorbs it, which ends the loop.
                    try {
                        for (chatMessage in chatHistory!!) {
                            EventBus.getDefault().postSticky(chatMessage)
                            sleep(2000L)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            messageThread!!.start()
        }
    }
}
