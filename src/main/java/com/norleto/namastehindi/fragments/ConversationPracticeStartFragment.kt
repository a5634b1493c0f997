/*
 * Shows the intro screen for one practice conversation: the two characters' images and names, the
 * title, the day and a start button. onCreate reads the conversation id and day from the arguments
 * bundle built by newInstance and registers on the default EventBus. onViewCreated starts a worker
 * thread that loads the ConversationListData and posts an empty String whether or not the load
 * succeeded. onEventMainThread receives that String on the main thread, hides the loading panel
 * and calls display only if data was loaded, while the start button posts an
 * EventBusPractiseMessage and leaves navigation to its subscriber.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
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
import java.util.Locale

class ConversationPracticeStartFragment : Fragment() {
    private var conversationId = 0
    private var day: String? = null
    /**
     * Written by the worker thread and read on the main thread after the event arrives; null means
     * the load failed or has not finished.
     */
    private var cld: ConversationListData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without newInstance.
        conversationId = arguments!!.getInt(ARG_PARAM1)
        day = arguments!!.getString(ARG_PARAM2)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.conversaton_practice_start, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(message: String) {
        val loadingPanel = requireView().findViewById<RelativeLayout>(R.id.loadingPanel)
        loadingPanel.visibility = View.GONE
        if (cld != null) display()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val startConversationBtn =
            requireView().findViewById<Button>(R.id.btn_continue)
        startConversationBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The payload is "id-day", so id 4 with day "4" gives "4-4".
                EventBus.getDefault()
                    .post(
                        EventBusPractiseMessage(
                            ScreenType.CONVERSATION_PRACTICE, conversationId
                                .toString() + "-" + day
                        )
                    )
            }
        })
        val thread = Thread(object : Runnable {
            override fun run() {
                try {
                    cld = DatabaseDoor.getDatabaseInstance(activity)
                        .getConversationListData(conversationId)
                    // Posting on both success and failure makes sure the loading panel is hidden
                    // either way; display is then skipped while cld is still null.
                    EventBus.getDefault().post("")
                } catch (e: Exception) {
                    EventBus.getDefault().post("")
                }
            }
        })
        thread.start()
    }

    private fun display() {
        try {
            var perposonName = "passerby"
            val db = DatabaseDoor.getDatabaseInstance(activity)
            var char1: String =
                db.getConversationCharacters(cld!!.getConversationCharacter1())
            // Strips the extension and case so the name can match a drawable resource, so "
            // LocalVendor.png" becomes "localvendor" and then "vendor" below.
            char1 = char1.trim().replace(".png", "").lowercase(Locale.getDefault())
                .trim()

            var char2: String =
                db.getConversationCharacters(cld!!.getConversationCharacter2())
            char2 =
                char2.trim().replace(".png", "").lowercase(Locale.getDefault())
                    .trim()

            if (char1.equals("localvendor", ignoreCase = true)) {
                char1 = "vendor"
            }
            // Each image lookup has its own catch, so an unknown drawable name leaves that
            // ImageView unchanged without stopping the text fields below.
            try {
                val res1 = Utils.getResId(char1.trim(), R.drawable::class.java)
                val img1 = requireView().findViewById<ImageView>(R.id.conversation_1)
                img1.setImageResource(res1)
            } catch (ignored: Exception) {
            }
            // The second image defaults to "passerby": any name containing that word keeps the
            // default, and any name containing "streetvendor" is replaced with "fruitsvendor".
            if (!char2.contains("passerby", ignoreCase = true)) {
                perposonName = char2
            }
            if (perposonName.contains("streetvendor", ignoreCase = true)) {
                perposonName = "fruitsvendor"
            }
            try {
                val res = Utils.getResId(perposonName.trim(), R.drawable::class.java)
                val img2 = requireView().findViewById<ImageView>(R.id.conversation_2)
                img2.setImageResource(res)
            } catch (ignored: Exception) {
            }
            val char1_tx = requireView().findViewById<TextView>(R.id.conversation_tx_1)
            // The labels use the raw character values, not the normalised image names.
            char1_tx.text = cld!!.getConversationCharacter1().trim()
            val char2_x = requireView().findViewById<TextView>(R.id.conversation_tx_2)
            char2_x.text = cld!!.getConversationCharacter2().trim()
            val topic = requireView().findViewById<TextView>(R.id.conversation_title)
            // fromHtml renders any markup in the title as styled text.
            topic.text =
                Html.fromHtml(cld!!.getTitle().trim())
            val day_number = requireView().findViewById<TextView>(R.id.day_number)
            // A day of "3" shows "Day : 3"; any exception in display is swallowed by the outer
            // catch, leaving the remaining views as inflated.
            day_number.text = "Day : ${day!!}"
        } catch (ignored: Exception) {
        }
    }

    companion object {
        /**
         * Bundle key for the conversation id; ARG_PARAM2 holds the day string.
         */
        val ARG_PARAM1 = "screen_id"
        val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ConversationPracticeStartFragment.
         */
        fun newInstance(param1: Int, param2: String): ConversationPracticeStartFragment {
            val fragment = ConversationPracticeStartFragment()
            val args = Bundle()
            args.putInt(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
