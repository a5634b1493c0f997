package com.norleto.namastehindi.helpers

/**
 * Called as a holder is picked up and released during a drag or swipe.
 */
interface ItemTouchHelperViewHolder {
    /**
     * Implementations should update the item view to indicate its active state.
     */
    fun onItemSelected();


    /**
     * Implementations should clear the item's active state.
     */
    fun onItemClear();
}
