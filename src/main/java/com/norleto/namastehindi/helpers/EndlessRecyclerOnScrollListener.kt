/*
 * Subclasses supply onLoadMore. On each scroll callback the listener first refreshes its public
 * counters from the RecyclerView and its LinearLayoutManager and then calls onLoadMore, so
 * subclasses can read those counters there.
 */
package com.norleto.namastehindi.helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessRecyclerOnScrollListener(val mLinearLayoutManager : LinearLayoutManager) : RecyclerView.OnScrollListener() {
    var TAG = EndlessRecyclerOnScrollListener::class.java.simpleName

    private var previousTotal = 0
    private var visibleThreshold = 5
    var firstVisibleItem = 0
    var visibleItemCount = 0
    var totalItemCount = 0

    private var loading = true
    private var current_page = 1

    // Reports the first visible position on every scroll
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        visibleItemCount = recyclerView.childCount
        totalItemCount = mLinearLayoutManager.getItemCount()
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition()

        onLoadMore(firstVisibleItem)
    }

    /**
     * Despite the parameter name, onScrolled passes the adapter position of the first visible
     * item, which is -1 when no item is visible.
     */
    abstract fun onLoadMore(current_page: Int)
}
