/*
 * Shows a grid of two game tiles and opens the game activity for the tapped one. onViewCreated
 * registers this fragment as the grid's item click listener and attaches a GameKheliyeAdapter
 * built from the list returned by getGamesData. onItemClick turns the tapped item's id into a game
 * name and starts an activity with a GameActivityIntent for that name.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView

import androidx.fragment.app.Fragment

import com.norleto.namastehindi.R
import com.norleto.namastehindi.adapters.GameKheliyeAdapter
import com.norleto.namastehindi.helpers.GameActivityIntent
import com.norleto.namastehindi.model.GameKheliyeModel

class GameChooseFragment : Fragment(), AdapterView.OnItemClickListener {
    private var mParam1: String? = null
    private var mParam2: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = requireArguments().getString(ARG_PARAM1)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_game_choose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener and the adapter are set on the same grid_view, looked up twice.
        val gridView = requireView().findViewById<View>(R.id.grid_view) as GridView
        gridView.onItemClickListener = this
        val gridView1 = requireView().findViewById<View>(R.id.grid_view) as GridView
        setAdapter(gridView1)
    }

    private fun setAdapter(gridView: GridView) {
        val games = getGamesData()
        val adapter = GameKheliyeAdapter(activity, games)
        gridView.adapter = adapter
    }

    /**
     * Word comes first and Sentence second; onItemClick maps ids 0 and 1 to those game names, so
     * any change here needs the when block there kept in step.
     */
    fun getGamesData(): ArrayList<GameKheliyeModel> {
        val data = ArrayList<GameKheliyeModel>()
        data.add(GameKheliyeModel("Word Game", R.drawable.word_game, "Learn words"))
        data.add(GameKheliyeModel("Sentence Game", R.drawable.sentence_game, "Learn sentence"))
        return data
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var gameName : String
        // Switches on the item id reported by the adapter, not on position; any id other than 0 or
        // 1 returns without starting anything.
        when (id.toInt()) {
            0 -> gameName = "Word"
            1 -> gameName = "Sentence"
            else ->return
        }
        // When the fragment has no activity, both safe calls yield null and no activity is
        // started.
        this.activity?.startActivity(activity?.let { GameActivityIntent(it,gameName) })
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * The two values are saved as arguments and read into mParam1 and mParam2 in onCreate.
         */
        fun newInstance(param1: String, param2: String): GameChooseFragment {
            val fragment = GameChooseFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
