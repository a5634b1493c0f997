package com.norleto.namastehindi.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.norleto.namastehindi.R
import com.norleto.namastehindi.model.GameKheliyeModel

/**
 * Grid cells for the game and conversation choosers: picture, name and description of each entry.
 * The item id is the position, because the choosers' click handlers switch on the id.
 */
class GameKheliyeAdapter(context: Context?, private val items: ArrayList<GameKheliyeModel>) : BaseAdapter() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: mInflater.inflate(R.layout.game_kheliye_item, parent, false)
        val game = items[position]
        view.findViewById<ImageView>(R.id.game_image).setImageResource(game.imageId)
        view.findViewById<TextView>(R.id.game_name).text = game.gameName
        view.findViewById<TextView>(R.id.game_description).text = game.gameDescription
        return view
    }
}
