/*
 * Shows one column of a match-the-pairs exercise in a RecyclerView. The constructor's itemViewType
 * fixes which column it is. onCreateViewHolder inflates that column's row layout, and bindData
 * fills it. Right-column rows also colour themselves against ans_list and start a drag when
 * touched. Whatever drives the ItemTouchHelperAdapter side then calls onItemMove, which reorders
 * columnOptions, the list that getItemCount and binding read.
 */
package com.norleto.namastehindi.adapters

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.R
import com.norleto.namastehindi.helpers.ItemTouchHelperAdapter
import com.norleto.namastehindi.helpers.OnStartDragListener
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption
import java.util.ArrayList
import java.util.Collections

open class MatchColumnAdapter(
    private val context: Context,
    val mDragStartListener: OnStartDragListener,
    val columnOptions: MutableList<SimpleStringOption>,
    val itemViewType: Int
) : RecyclerView.Adapter<MatchColumnAdapter.UserHolder>(), ItemTouchHelperAdapter {
    /**
     * Handed to each holder in onCreateViewHolder, so every row reports drags to the same
     * listener.
     */
    var dragStartListener = mDragStartListener
    /**
     * Expected answers, aligned by position with columnOptions. While this list is empty, rows
     * bind with no answer and get no colour.
     */
    var ans_list: List<SimpleStringOption> = ArrayList()

    companion object {
        // Mutable companion values returned by getItemViewType and matched in onCreateViewHolder
        // and bindData.
        var LEFT_COLUMN = 1
        var RIGHT_COLUMN = 2
    }

    /**
     * Every row gets the same type: a constructor value of 2 yields RIGHT_COLUMN, while 1 or any
     * other value yields LEFT_COLUMN.
     */
    override fun getItemViewType(position: Int): Int {
        when (itemViewType) {
            1 -> return LEFT_COLUMN
            2 -> return RIGHT_COLUMN
            else -> return LEFT_COLUMN
        }
    }

    override fun onItemDismiss(position: Int) {

    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Only the two entries are swapped and ans_list keeps its order, so the next bind compares
        // each moved option with the answer fixed at its new position.
        Collections.swap(columnOptions, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }


    override fun getItemCount() =
        columnOptions.size

    class UserHolder(itemView: View, val context: Context, val dragStartListener: OnStartDragListener) : RecyclerView.ViewHolder(itemView) {
        fun bindData(simpleStringOption: SimpleStringOption, ans_list_item: SimpleStringOption?) {
            // itemViewType here is the holder's own view type, set from getItemViewType when the
            // holder was created.
            if (itemViewType== LEFT_COLUMN)
            {
                val tv=itemView.findViewById<TextView>(R.id.text1)
                tv.text=simpleStringOption.text
            }
            else if(itemViewType== RIGHT_COLUMN)
            {
                val tv=itemView.findViewById<TextView>(R.id.text1)
                val tv2=itemView.findViewById<TextView>(R.id.text2)
                tv.text=simpleStringOption.hindiText
                tv2.text=simpleStringOption.transliteration

                // A null answer leaves whatever background the view already has.
                if(ans_list_item!=null)
                {
                    // Green when the option's Hindi text equals the expected answer at this
                    // position, red otherwise. ans_list_item.hindiText must not be null, or the !!
                    // throws.
                    if(ans_list_item.hindiText!!.equals(simpleStringOption.hindiText))
                    {
                        // View.setBackground does not exist below Jelly Bean, so the deprecated
                        // setBackgroundDrawable is used there.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            itemView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.rounded_corner_green_rect))
                        } else {
                            itemView.background= context.resources.getDrawable(R.drawable.rounded_corner_green_rect)
                        }
                    }
                    else if(!ans_list_item.hindiText!!.equals(simpleStringOption.hindiText))
                    {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            itemView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.round_corner_red))
                        } else {
                            itemView.background= context.resources.getDrawable(R.drawable.round_corner_red)
                        }
                    }
                }

                // Only right-column rows get this listener, so only they can be dragged.
                itemView.setOnTouchListener(object :View.OnTouchListener{
                    override fun onTouch(
                        view: View?,
                        event: MotionEvent?
                    ): Boolean {

                        // Starting the drag on ACTION_DOWN lets a row move without a long press.
                        // Returning false leaves the event unconsumed.
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            dragStartListener.onStartDrag(this@UserHolder)
                        }
                        return false
                    }

                })

            }
        }
    }

    override fun onBindViewHolder(holder: UserHolder, position: Int) {
        // A non-empty ans_list must hold at least as many items as columnOptions, because it is
        // indexed by the same position.
        if(ans_list.size!=0)
        {
            holder.bindData(columnOptions[position],ans_list[position])
        }
        else
        {
            holder.bindData(columnOptions[position],null)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        LEFT_COLUMN -> {
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.a_coloum_match_list_item,
                parent, false
            ) as LinearLayout
            UserHolder(v,context,dragStartListener)
        }
        RIGHT_COLUMN -> {
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.b_coloum_match_list_item,
                parent, false
            ) as LinearLayout
            UserHolder(v,context,dragStartListener)
        }
        else -> {
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.a_coloum_match_list_item,
                parent, false
            ) as TextView
            UserHolder(v,context,dragStartListener)
        }
    }
}
