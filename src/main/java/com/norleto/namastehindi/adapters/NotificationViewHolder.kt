/*
 * Holds one notification row's data binding. It fills the row by setting the item as the layout's
 * data variable and then running the pending bindings at once, so the row shows the new item
 * before it is drawn.
 */
package com.norleto.namastehindi.adapters

import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.BR
import com.norleto.namastehindi.activities.NotificationActivity
import com.norleto.namastehindi.databinding.NotificationListItemBinding
import com.norleto.namastehindi.model.vo.NotificationData

class NotificationViewHolder(val binding: NotificationListItemBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: NotificationData,context:NotificationActivity?) {
        with(binding) {
            setVariable(BR.data, data)
            executePendingBindings()
        }
    }

}
