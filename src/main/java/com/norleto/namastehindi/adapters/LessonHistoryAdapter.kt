/*
 * Lists lesson score history entries. It inflates one data-bound row layout per item and hands
 * each entry to LessonHistoryViewHolder to bind.
 */
package com.norleto.namastehindi.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.norleto.namastehindi.R
import com.norleto.namastehindi.databinding.LessonHistoryListLayoutBinding
import com.norleto.namastehindi.model.vo.LessonScoreHistory

import java.util.ArrayList

/**
 * The list is typed nullable, yet getItemCount and onBindViewHolder both unwrap it with !!. A null
 * list therefore throws as soon as the RecyclerView asks for its size.
 */
open class LessonHistoryAdapter(val data: ArrayList<LessonScoreHistory>?) : RecyclerView.Adapter<LessonHistoryViewHolder>() {
    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onBindViewHolder(holder: LessonHistoryViewHolder, position: Int) {
       holder.bind(data!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonHistoryViewHolder {
        val binding= DataBindingUtil.inflate<LessonHistoryListLayoutBinding>(LayoutInflater.from(parent.context), R.layout.lesson_history_list_layout,parent, false)
        return LessonHistoryViewHolder(binding)
    }



}
