/*
 * Binds one score history entry to its row by setting the layout's data variable. It then runs
 * pending bindings at once, so the row shows the new entry right away.
 */
package com.norleto.namastehindi.adapters

import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.BR

import com.norleto.namastehindi.databinding.LessonHistoryListLayoutBinding
import com.norleto.namastehindi.model.vo.LessonScoreHistory

class LessonHistoryViewHolder(val binding: LessonHistoryListLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: LessonScoreHistory)
    {
        binding.setVariable(BR.data,data)
        binding.executePendingBindings()
    }
}
