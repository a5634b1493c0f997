package com.norleto.namastehindi.helpers

import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a view holder ask for a drag, for example from a drag handle.
 */
interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder);
}
