package com.norleto.namastehindi.adapters

import androidx.recyclerview.widget.RecyclerView

import com.norleto.namastehindi.databinding.ConversationKeyWordsListItemBinding
import com.norleto.namastehindi.model.vo.pojo.conversationpractice.ConversationWords

class ConversationLearnedWordsViewHolder(val binding : ConversationKeyWordsListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind (data : ConversationWords) {
       // 1 is the generated binding variable id of the item in the layout
       binding.setVariable(1, data)
       // Applies the binding now, so a recycled row never shows the previous word for a frame.
       binding.executePendingBindings()
    }
}
