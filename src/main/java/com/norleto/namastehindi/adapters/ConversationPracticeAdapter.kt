/*
 * Shows a two-person dialogue in a RecyclerView as chat bubbles, picking a right- or left-aligned
 * row layout for each line by comparing its speaker with the two character names passed in. Each
 * bound row shows the English line, the Hindi line parsed as HTML, and the transliteration. It
 * also looks up the speaker's image name in the database and maps it to a drawable. Tapping the
 * bubble asks the fragment to speak the Hindi line when app sound is on. The add methods only
 * change the list, so callers must notify the adapter afterwards.
 */
package com.norleto.namastehindi.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norleto.learn.english.fragments.ConversationPracticeFragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.Conversation
import com.norleto.namastehindi.utilities.DebugHandler
import com.norleto.namastehindi.utilities.Utils

class ConversationPracticeAdapter(fragment: ConversationPracticeFragment, conversationList: MutableList<Conversation>, private var characterOne: String, private var characterTwo: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var conversationList: MutableList<Conversation>? = conversationList
    var database: DatabaseDoor
    var fragment: ConversationPracticeFragment? = null

    fun add(message: Conversation) {
        conversationList!!.add(message)
    }

    fun add(messages: List<Conversation>) {
        conversationList!!.addAll(messages)
    }

    override fun getItemCount(): Int {
        return conversationList!!.size
    }

    /**
     * Ids equal positions, so an item's id shifts if lines are inserted before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    init {
        this.fragment = fragment
        database = DatabaseDoor.getDatabaseInstance(fragment.activity)
    }

    /**
     * A speaker equal to characterOne goes right and one equal to characterTwo goes left. Any
     * other name, or null, falls back to right, so with characters A and B, a line by C shows on
     * the right.
     */
    override fun getItemViewType(position: Int): Int {
        val characterName = conversationList?.get(position)?.characterName
        return if (characterName == characterOne) {
            RIGHT_SIDE_CHARACTER
        } else if (characterName == characterTwo) {
            LEFT_SIDE_CHARACTER
        } else {
            RIGHT_SIDE_CHARACTER
        }
    }

    /**
     * Any exception while binding, such as a failed cast, bad index or database error, is logged
     * and not rethrown, so one bad row doesn't abort layout.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        try {
            val vh = viewHolder as ViewHolder
            val conversation = conversationList!![position]
            vh.bindData(conversation, fragment!!)

        } catch (e: Exception) {
            DebugHandler.LogException(e)
        }
    }

    /**
     * The right type and any unknown type share one layout, and all branches build the same
     * ViewHolder class, so binding works the same for both sides.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == RIGHT_SIDE_CHARACTER) {
            val myMessageView = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_conversation_practice_chat, viewGroup, false)
            return ViewHolder(myMessageView)
        } else if (viewType == LEFT_SIDE_CHARACTER) {
            val myMessageView = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_conversation_practice_chat_left, viewGroup, false)
            return ViewHolder(myMessageView)
        } else {
            val myMessageView = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_conversation_practice_chat, viewGroup, false)
            return ViewHolder(myMessageView)
        }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Views are found once per holder, so both layouts must contain every one of these ids or
         * the cast throws.
         */
        var txtMessage: TextView = v.findViewById(R.id.txtMessage) as TextView
        var txtHindiMessage: TextView = v.findViewById(R.id.txtHindiMessage) as TextView
        var transileration: TextView = v.findViewById(com.norleto.learn.hindi.R.id.transileration) as TextView
        var content: LinearLayout = v.findViewById(com.norleto.learn.hindi.R.id.content) as LinearLayout
        var contentWithBG: androidx.cardview.widget.CardView = v.findViewById(R.id.contentWithBackground) as androidx.cardview.widget.CardView
        var characterImage: ImageView = v.findViewById(R.id.image_character) as ImageView

        fun bindData(conversation: Conversation, fragment: ConversationPracticeFragment) {

            transileration.text = conversation.transliteration.trim()
            txtMessage.text = conversation.characterStatement.trim()
            // The Hindi text is parsed as HTML so markup stored in the string renders.
            txtHindiMessage.text = Html.fromHtml(conversation.characterStatementHindi.trim())

            var database = DatabaseDoor.getDatabaseInstance(fragment.activity)
            var characterName = conversation.characterName

            // The "Stranger-male" speaker is matched case-insensitively and looked up as
            // "Stranger".
            if (characterName.equals("Stranger-male", ignoreCase = true)) {
                characterName = "Stranger"
            }
            // The stored name loses ".png" and is lowercased, so "LocalVendor.png" becomes
            // "localvendor" and then maps to "vendor" below.
            var imageName = database.getConversationCharacters(characterName).trim()
            imageName = imageName.replace(".png", "")
            var mappedImageName = imageName.toLowerCase().trim()

            // Map stored character image names to the matching drawable names
            if (mappedImageName.equals("localvendor", ignoreCase = true)) {
                mappedImageName = "vendor"
            }

            if (mappedImageName.contains("passerby", ignoreCase = true)) {
                mappedImageName = "passerby"
            }

            // Because the name is already lowercase, this matches "receptionist-lady".
            if (mappedImageName.equals("Receptionist-Lady", ignoreCase = true)) {
                mappedImageName = "receptionist"
            }

            if (mappedImageName.contains("streetvendor", ignoreCase = true)) {
                mappedImageName = "fruitsvendor"
            }

            // When no drawable matches the mapped name, -1 comes back and the generic female image
            // is used.
            var imageResountID = Utils.getResId(mappedImageName.trim(), R.drawable::class.java)
            if (imageResountID != -1) {
                characterImage.setImageResource(imageResountID)
            } else {
                characterImage.setImageResource(R.drawable.female_conversation)
            }


            // The sound preference is read at tap time, so toggling it takes effect without
            // rebinding. The unparsed Hindi string is what gets spoken.
            contentWithBG.setOnClickListener {
                if (prefsManager.appSoundStatus) {
                    fragment.speakOutTts(conversation.characterStatementHindi)
                }
            }
        }

    }

    companion object {
        /**
         * These are only view-type tags and simply need distinct values.
         */
        var LEFT_SIDE_CHARACTER = 1
        var RIGHT_SIDE_CHARACTER = 2
    }

}
