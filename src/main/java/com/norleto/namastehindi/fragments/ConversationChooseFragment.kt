/*
 * Shows a grid of three practice choices and opens the matching activity when one is tapped. The
 * gamesData getter builds the list of choices, and it is handed to GameKheliyeAdapter once the
 * view exists. onViewCreated also makes the fragment itself the grid's click listener. onItemClick
 * then turns the clicked item's id into a sentence, word or conversation activity. The two string
 * arguments go from newInstance into the fragment's Bundle and are read back in onCreate.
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
import com.norleto.namastehindi.helpers.ConverstionListActivityIntent
import com.norleto.namastehindi.helpers.HindiSpeakingPracticeActivityIntent
import com.norleto.namastehindi.model.GameKheliyeModel
import java.util.ArrayList

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ConversationChooseFragment : Fragment(), AdapterView.OnItemClickListener {
    private var mParam1: String? = null
    private var mParam2: String? = null
    private fun setAdapter(gv: GridView) {
        gv.adapter = GameKheliyeAdapter(activity, gamesData)
    }

    /**
     * Each read builds a new list of three entries. Their order (sentence, word, conversation) is
     * the order the ids 0, 1 and 2 in onItemClick are written against.
     */
    val gamesData: ArrayList<GameKheliyeModel>
        get() {
            val games = ArrayList<GameKheliyeModel>()
            games.add(
                GameKheliyeModel(
                    "Sentence Spoken Practice",
                    R.drawable.sentence_spoken,
                    "Learn Sentence"
                )
            )
            games.add(
                GameKheliyeModel(
                    "Word Spoken Practice",
                    R.drawable.word_spoken,
                    "Learn words"
                )
            )
            games.add(
                GameKheliyeModel(
                    "Conversation Practice",
                    R.drawable.conver_practice,
                    "Learn sentence"
                )
            )
            return games
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are absent unless a caller such as newInstance set them, and without them both
        // fields stay null.
        if (arguments != null) {
            mParam1 = requireArguments().getString(ARG_PARAM1)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_choose, container, false)
    }

    companion object {
        fun newInstance(param1: String, param2: String): ConversationChooseFragment {
            val fragment = ConversationChooseFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // Branches on the item id the adapter reports, not on position, so any id other than 0, 1
        // or 2 starts nothing. Each branch returns early when the fragment is not attached,
        // because requireActivity would otherwise throw IllegalStateException.
        when (id.toInt()) {
            0 -> {
                if (activity == null) return
                requireActivity().startActivity(
                    activity?.let {
                        // The same intent helper serves two choices, told apart only by this
                        // string: SENTENCE here and WORD for id 1.
                        HindiSpeakingPracticeActivityIntent(
                            it,
                            "SENTENCE"
                        )
                    }
                )
            }
            1 -> {
                if (activity == null) return
                requireActivity().startActivity(
                    activity?.let {
                        HindiSpeakingPracticeActivityIntent(
                            it,
                            "WORD"
                        )
                    }
                )
            }
            2 -> {
                if (activity == null) return
                requireActivity().startActivity(
                    activity?.let { ConverstionListActivityIntent(it) }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup works only because onCreateView inflated fragment_game_choose, and the cast
        // fails if grid_view there is not a GridView.
        val gridview = requireView().findViewById<View>(R.id.grid_view) as GridView
        gridview.onItemClickListener = this
        setAdapter(requireView().findViewById<View>(R.id.grid_view) as GridView)
    }
}
