/*
 * Supplies the rows of a settings list, where each position shows the name and icon at the same
 * index of the two arrays passed in. The two positions just before the last one use a layout with
 * a switch. The switch at size-3 reads and writes prefsManager.appSoundStatus, and the one at
 * size-2 reads and writes prefsManager.gameSoundStatus. The order of the name array therefore has
 * to put those two settings in those places.
 */
package com.norleto.namastehindi.adapters

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.prefsManager

class SettingListAdapter(private val con: Context, private val settingNameList: Array<String>, private val settingIconDrawable: TypedArray) : BaseAdapter() {

    private val mInflater: LayoutInflater = LayoutInflater.from(con)
    /**
     * View-type codes returned by getItemViewType; getView compares the result with SOUND_SETTINGS
     * to pick the layout.
     */
    val SOUND_SETTINGS = 100
    val REGULAR_VIEW = 101

    override fun getCount(): Int {
        return settingNameList.size
    }

    override fun getItem(i: Int): Any {
        return settingNameList[i]
    }

    override fun getItemId(i: Int): Long {
        // Every row reports id 0.
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // With six names, positions 3 and 4 are sound rows and positions 0, 1, 2 and 5 are regular
        // rows.
        return if (position == settingNameList.size - 2 || position == settingNameList.size - 3) SOUND_SETTINGS
        else REGULAR_VIEW
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View

        // A new row view and holder are inflated on every call and convertView is never reused, so
        // each bind sets up its views from scratch.
        if (getItemViewType(i) == SOUND_SETTINGS) {
            view = mInflater.inflate(R.layout.sound_setting_item, parent, false)
            holder = ViewHolder(view, settingNameList, settingIconDrawable)
        } else {
            view = mInflater.inflate(R.layout.setting_list_data, parent, false)
            holder = ViewHolder(view, settingNameList, settingIconDrawable)
        }

        holder.bindData(i)
        return view
    }

    private class ViewHolder(val convertView: View, val settingNameList: Array<String>, val settingIconDrawable: TypedArray) {
        internal var title_tx: TextView? = null
        internal var icon: ImageView? = null
        internal var sound_off_on: SwitchCompat? = null

        fun bindData(i: Int) {
            title_tx = convertView.findViewById<View>(R.id.title_text) as TextView
            icon = convertView.findViewById<View>(R.id.icon) as ImageView
            sound_off_on = convertView.findViewById<View>(R.id.sound_off_on) as SwitchCompat
            title_tx!!.setText(settingNameList[i])
            // getResourceId returns 0 when index i holds no resource, and a background resource of
            // 0 clears the background.
            icon!!.setBackgroundResource(settingIconDrawable.getResourceId(i, 0))

            // The view is freshly inflated and has no listener yet, so setting isChecked here does
            // not write back to prefsManager.
            if(i==settingNameList.size-2){
                sound_off_on!!.isChecked=(prefsManager.gameSoundStatus)
                sound_off_on!!.setOnCheckedChangeListener { _, isChecked ->
                    prefsManager.gameSoundStatus = isChecked
                }
            }
            if(i==settingNameList.size-3){
                sound_off_on!!.isChecked=(prefsManager.appSoundStatus)
                sound_off_on!!.setOnCheckedChangeListener { _, isChecked ->
                    prefsManager.appSoundStatus = isChecked
                }
            }
        }
    }
}
