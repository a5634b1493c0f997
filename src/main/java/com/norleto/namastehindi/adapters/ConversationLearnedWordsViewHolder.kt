/*
 * Holds one key-word row's binding and puts a ConversationWords into the layout's data variable.
 */
package com.norleto.namastehindi.adapters

import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.BR

import com.norleto.namastehindi.databinding.ConversationKeyWordsListItemBinding
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationWords

class ConversationLearnedWordsViewHolder(val binding : ConversationKeyWordsListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind (data : ConversationWords) {
       binding.setVariable(BR.data, data)
       // Applies the binding now, not on the next frame, so the row shows the new word when it is
       // drawn.
       binding.executePendingBindings()
    }
}
