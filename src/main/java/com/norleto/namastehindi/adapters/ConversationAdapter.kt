/*
 * Feeds a list of chat messages into a list view. Each row uses one of two layouts, chosen by the
 * message's isme flag, and shows the English and Hindi text trimmed. A null message list shows as
 * empty, and add appends to that same list.
 */
package com.norleto.namastehindi.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.norleto.namastehindi.R
import com.norleto.namastehindi.model.ChatMessage

class ConversationAdapter(private val context: Activity, private val chatMessages: MutableList<ChatMessage>?) :
    BaseAdapter() {

    override fun getCount(): Int {
        // A null list counts as zero rows, so the list view never asks for a row.
        return chatMessages?.size ?: 0
    }

    override fun getItem(position: Int): ChatMessage? {
        return chatMessages?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertV: View?, parent: ViewGroup): View {
        // The !! holds because positions only run below getCount, which is non-zero only for a
        // non-null list.
        val message = getItem(position)!!
        val isMe = message.isme
        // The row layout depends on the sender, so a fresh view is inflated for every row
        val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
            (it as LayoutInflater).inflate(
                if (isMe) R.layout.conversation_chat_left else R.layout.conversation_chat_right,
                parent, false
            )
        }

        // The holder is built anew on each call because the row view is new too.
        val viewHolder = createViewHolder(vi)
        viewHolder.txtMessage?.let {
            // Trimming drops leading and trailing characters at or below a space, which covers
            // whitespace and control codes: "  hi\n" becomes "hi". A null message throws here.
            it.text = message.message!!.trim { c -> c <= ' ' }
        }

        viewHolder.txtMessageHindi?.let {
            // A missing Hindi text sets null on the view, which leaves it blank.
            it.text = message.messageHindi?.trim { c -> c <= ' ' }
        }

        return vi
    }

    /**
     * Each cast needs the layout to hold that id with that view type, or the call throws.
     */
    private fun createViewHolder(v: View): ViewHolder {
        return ViewHolder().apply {
            txtMessage = v.findViewById(R.id.txtMessage) as TextView
            txtMessageHindi = v.findViewById(R.id.txtMessageHindi) as TextView
            contentWithBG = v.findViewById(R.id.contentWithBackground) as CardView
            character = v.findViewById(R.id.image_character) as ImageView
        }

    }

    /**
     * With a null list, both add overloads throw.
     */
    fun add(message: ChatMessage) {
        chatMessages!!.add(message)
    }

    fun add(messages: List<ChatMessage>) {
        chatMessages!!.addAll(messages)
    }

    private class ViewHolder {
        var txtMessage: TextView? = null
        var txtMessageHindi: TextView? = null
        var contentWithBG: CardView? = null
        var character: ImageView? = null
    }
}
