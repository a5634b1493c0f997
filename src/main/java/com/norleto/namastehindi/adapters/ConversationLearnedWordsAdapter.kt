/*
 * Shows a fixed list of conversation key words in a RecyclerView. Each row is inflated through
 * data binding, and binding a position hands that word to the row's holder. The list is read
 * directly, so its size is the row count.
 */
package com.norleto.namastehindi.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.norleto.namastehindi.R
import com.norleto.namastehindi.databinding.ConversationKeyWordsListItemBinding
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationWords

open class ConversationLearnedWordsAdapter(val data : List<ConversationWords>) : RecyclerView.Adapter<ConversationLearnedWordsViewHolder>() {

    override fun getItemCount(): Int = this.data.size


    override fun onBindViewHolder(holder: ConversationLearnedWordsViewHolder, position: Int) {
        holder.bind(data[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationLearnedWordsViewHolder {
        // The cast needs this layout to produce the generated key-word binding class.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.conversation_key_words_list_item, parent, false)
        return ConversationLearnedWordsViewHolder(binding as ConversationKeyWordsListItemBinding)
    }
}
