/*
 * Shows the list of practice conversations and opens one in ConversationActivity when a row is
 * tapped. onViewCreated first installs the click listener, then reads the list from DatabaseDoor
 * on the main thread unless the field already holds it. setConversationListAdapter then binds the
 * list to the ListView, hides the loading panel and shows the count. Rows at or beyond
 * Utils.UNLOCKED_CONVERSATION_NUMBERS open only when the database reports premium status;
 * otherwise the host activity's purchase dialog is shown.
 */
package com.norleto.namastehindi.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.activities.ConversationActivity
import com.norleto.namastehindi.activities.ConverstionListActivity
import com.norleto.namastehindi.adapters.ConversationPracticeListAdapter
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationListData
import com.norleto.namastehindi.utilities.Utils
import com.snappydb.SnappydbException

class ConversationPracticeListFragment : Fragment() {
    /**
     * Kept on the fragment instance, so a recreated view reuses it instead of querying the
     * database again.
     */
    private var conversationList: Array<ConversationListData>? = null
    var al_adapter: ConversationPracticeListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.conversation_practice_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /** Getting a reference to the database  */
        val database: DatabaseDoor = DatabaseDoor.getDatabaseInstance(activity)

        val lv = requireView().findViewById<ListView>(R.id.conversation_practice_list)
        lv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position is zero-based, so with an unlocked count of 3, rows 0 to 2 are free and
                // position 3, the fourth row, is the first one checked against premium status.
                if (position >= Utils.UNLOCKED_CONVERSATION_NUMBERS) {
                    // The cast below assumes the host is ConverstionListActivity; any other host
                    // throws ClassCastException.
                    if (!database.getLessonPremiumStatus()) {
                        (activity as ConverstionListActivity).showPremiumPurchaseDialog()
                    } else {
                        // The extra joins the stored id with the one-based row number, so id 12 at
                        // position 0 gives "12-1".
                        val conversationNumber = position + 1
                        val intent = Intent(activity, ConversationActivity::class.java)
                        intent.putExtra(
                            "conversationId",
                            conversationList!![position].id.toString() + "-" + conversationNumber
                        )

                        startActivity(intent)
                    }
                } else {
                    val conversationNumber = position + 1
                    val intent = Intent(activity, ConversationActivity::class.java)
                    intent.putExtra(
                        "conversationId",
                        conversationList!![position].id.toString() + "-" + conversationNumber
                    )

                    startActivity(intent)
                }
            }
        }

        if (conversationList == null) try {
            conversationList = database.getConversationPracticeList()

            // A null or empty result never reaches setConversationListAdapter, so the loading
            // panel stays visible and no count is shown; a SnappydbException leaves the screen in
            // the same state.
            if (conversationList != null && conversationList!!.size != 0) {
                setConversationListAdapter()
            }
        } catch (e: SnappydbException) {
            e.printStackTrace()
        }
        else setConversationListAdapter()
    }

    private fun setConversationListAdapter() {
        val loadingPanel = requireView().findViewById<RelativeLayout>(R.id.loadingPanel)
        loadingPanel.visibility = View.GONE
        al_adapter = ConversationPracticeListAdapter(
            activity, conversationList,
            Utils.UNLOCKED_CONVERSATION_NUMBERS
        )
        val listview = requireView().findViewById<ListView>(R.id.conversation_practice_list)
        listview.adapter = al_adapter
        val noOfLesson = requireView().findViewById<TextView>(R.id.number_of_lesson)
        // With 30 entries this reads "TOTAL : 30 DAYS"; the !! relies on this method only being
        // called once the list is loaded.
        noOfLesson.text = "TOTAL : " + conversationList!!.size + " DAYS"
    }
}
