/*
 * Shows the letters placed so far in an answer row, with one tile per position of list. Tiles past
 * the end of data are hidden. setData swaps the letters and refreshes the grid, while setList only
 * changes the tile count for the next refresh. getItems hands back the current letters.
 */
package com.norleto.namastehindi.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norleto.namastehindi.R
import java.util.ArrayList
import java.util.Locale

open class ScrabbleGameOutputAdapter(private val context: Context) : BaseAdapter() {
    private val mInflator: LayoutInflater
    private var list: List<String> = mutableListOf("A","B","C","D","E","F","G","H","I","J")
    private var data: List<String> = ArrayList()

    init {
        mInflator = LayoutInflater.from(context)
    }
    override fun getCount(): Int {
        return list.size
    }
    override fun getItem(position: Int): Any? {
        return null
    }
    override fun getItemId(position: Int): Long {
        return 0
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(context)
        // A fresh row is inflated on every call and convertView is ignored, so no state carries
        // over between positions.
        val row = layoutInflater.inflate(R.layout.word_scrabble_grid_view_output_item_layout, null)
        val holder = row?.findViewById<TextView>(R.id.grid_item)

        Log.e("","getview called...")
        // Tag "0" marks an empty tile and "1" marks a tile showing a letter.
        holder!!.tag = "0"
        val startVisibility = holder.visibility

        if(position<data.size) {
            // Text is set only when the inflated tile starts out INVISIBLE, so the layout's
            // initial visibility decides whether letters appear. With data ["k","a"], tiles 0 and
            // 1 would show K and A.
            if(startVisibility == View.INVISIBLE){
                holder.text = data[position].uppercase(Locale.getDefault())
                holder.tag = "1"
                holder.visibility = View.VISIBLE
            }
        }
        else
            holder.visibility = View.INVISIBLE

        return row
    }
    fun getItems():List<String>{
        return data;
    }
    fun setData(mData: List<String>) {
        data = mData
        notifyDataSetChanged()
    }

    fun setList(mList: List<String>) {
        list = mList

    }
    class UserHolder(row: View) {
        val grid_item: TextView = row.findViewById(R.id.grid_item)
    }
}
