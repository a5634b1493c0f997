/*
 * Drives a grid of letter tiles for a word game: list holds the letters shown and data holds the
 * letters already used. Both lists pass through removeDuplicates, so each repeated letter gets its
 * own label. getView hides a tile when its label appears among the used letters. setList and
 * setData do not notify the grid, so a caller must refresh it for changes to show.
 */
package com.norleto.namastehindi.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norleto.namastehindi.R
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

open class ScrabbleGameInputAdapter(private val context: Context) : BaseAdapter() {
    private val mInflator: LayoutInflater
    private var list: List<String> = mutableListOf("A","B","C","D","E","F","G","H","I","J")
    private var data = listOf<String>()
    /**
     * Labelled copy of list from removeDuplicates, indexed by the same positions as list.
     */
    private var repeated = mutableListOf("A","B","C","D","E","F","G","H","I","J")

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
        val holder: ScrabbleGameOutputAdapter.UserHolder
        val view = if (convertView == null) {
            val v = mInflator.inflate(R.layout.word_scrabble_grid_view_item_layout, parent, false)
            holder=ScrabbleGameOutputAdapter.UserHolder(v)
            v.tag=holder
            v
        } else {
            holder = convertView.tag as ScrabbleGameOutputAdapter.UserHolder
            convertView
        }

        // Reset first, because a recycled view may still be hidden from an earlier position.
        holder.grid_item.visibility = View.VISIBLE


        val chars = if (position < repeated.size) repeated[position] else ""

        // hide the cell if its letter has already been used
        for (char in data) {
            // Any "gone" entry in data hides whichever cell is being drawn, whatever its letter,
            // and the scan goes on.
            if(char.equals("gone",true)){
                holder.grid_item.visibility = View.INVISIBLE
                continue
            }
            // Matching labelled copies makes repeated letters get used one at a time. With list
            // ["A","B","A"] the labels are ["A","B","A,#"], so data ["A"] hides only position 0,
            // while data ["A","A"] becomes ["A","A,#"] and hides positions 0 and 2.
            if(char.toString().equals(chars,true)) {
                holder.grid_item.visibility = View.INVISIBLE
                break
            }
        }

        // A "gone" letter in list itself stays hidden and never gets text.
        if(list[position].toString().equals("gone", true))
            holder.grid_item.visibility = View.INVISIBLE
        else {
            holder.grid_item.text = list[position].uppercase(Locale.getDefault())
        }
        return view
    }

    /**
     * Marks repeats so equal letters stay distinct. For example, ["A","B","A","A","A"] becomes
     * ["A","B","A,#","A,#2","A,#3"].
     */
    fun removeDuplicates(list: List<String>): ArrayList<String> {
        val newList = ArrayList<String>()
        val set: MutableSet<String> = HashSet()
        for (s in list) {
            if (!set.contains(s)) {
                newList.add(s)
                set.add(s)
            } else {
                // Counts the original plus the copies so far, so the first repeat sees 1 and gets
                // no number.
                val copies = newList.count { it == s || it.startsWith("$s,#") }
                if (copies > 1) {
                    newList.add("$s,#$copies")
                } else {
                    newList.add("$s,#")
                }
            }
        }
        return newList
    }

    fun setData(mData: List<String>) {
        data = removeDuplicates(mData)


    }

    fun setList(mList: List<String>) {
        list = mList
        repeated.clear()
        repeated = removeDuplicates(list).toMutableList()

    }
    class UserHolder(row: View) {
        val grid_item: TextView = row.findViewById(R.id.grid_item)
    }
}
