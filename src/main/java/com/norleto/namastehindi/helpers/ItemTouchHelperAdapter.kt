/*
 * Callbacks for moving an item between two positions and for dismissing one.
 */
package com.norleto.namastehindi.helpers

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int) : Boolean
    fun onItemDismiss(position: Int)

}
