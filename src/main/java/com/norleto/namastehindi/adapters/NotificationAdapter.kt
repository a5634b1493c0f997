/*
 * Lists NotificationData items in a RecyclerView. Each row is inflated through data binding, and
 * its item is passed to NotificationViewHolder.bind. Tapping a row asks the activity to open the
 * details fragment for that item's id.
 */
package com.norleto.namastehindi.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.R
import com.norleto.namastehindi.activities.NotificationActivity
import com.norleto.namastehindi.databinding.NotificationListItemBinding
import com.norleto.namastehindi.model.vo.NotificationData
import java.util.ArrayList

open class NotificationAdapter(val context: NotificationActivity?, val data :ArrayList<NotificationData>?) : RecyclerView.Adapter<NotificationViewHolder>() {
    /**
     * Requires a non-null data list; the !! throws when it is null.
     */
    override fun getItemCount() = data.let { it?.size!! }
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {

        // The listener captures position at bind time. With a null context, a tap does nothing.
        holder.binding.root.setOnClickListener { context?.moveToDetailsFragment(data?.get(position)?.id.toString()) }
        holder.bind(data!!.get(position),context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = NotificationViewHolder(
        DataBindingUtil.inflate<NotificationListItemBinding>(LayoutInflater.from(parent.context), R.layout.notification_list_item, parent, false)
    )
}
