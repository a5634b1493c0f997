package com.norleto.namastehindi.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationListData

/**
 * Rows of the conversation practice list: "Day n" (the one-based row, as the list fragment numbers
 * them) and the title. Rows at or past unlockedCount show a lock unless the user is premium; the
 * premium flag is read on every bind, so notifyDataSetChanged after a purchase removes the locks.
 */
class ConversationPracticeListAdapter(
    private val context: Context?,
    private val list: Array<ConversationListData>?,
    private val unlockedCount: Int
) : BaseAdapter() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return list?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return list!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: mInflater.inflate(R.layout.conversation_practice_list_item, parent, false)
        view.findViewById<TextView>(R.id.day_number).text = "Day " + (position + 1)
        view.findViewById<TextView>(R.id.conversation_title).text = list!![position].title

        // The same position and premium test gates the row's click in ConversationPracticeListFragment.
        val isPremium = DatabaseDoor.getDatabaseInstance(context).lessonPremiumStatus
        view.findViewById<ImageView>(R.id.lock_image).visibility =
            if (position >= unlockedCount && !isPremium) View.VISIBLE else View.GONE
        return view
    }
}
