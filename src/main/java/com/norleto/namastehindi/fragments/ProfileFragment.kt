package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.helpers.LessonHistoryActivityIntent
import com.norleto.namastehindi.helpers.ProfileSettingsActivityIntent

/**
 * A simple [Fragment] subclass.
 * Use the [ProfileFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ProfileFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var mParam1: String? = null
    private var mParam2: String? = null

    /**
     * The two parameters are stored but not used by anything shown in this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ProfileFragment.ARG_PARAM1)
            mParam2 = arguments!!.getString(ProfileFragment.ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.profile_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The database handle is fetched before the listeners so that the total can be read once
        // the buttons are wired.
        val db = DatabaseDoor.getDatabaseInstance(activity)
        view.findViewById<Button>(R.id.my_score).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses the nullable context, so a tap after the fragment is detached starts
                // nothing instead of throwing.
                context?.startActivity(context?.LessonHistoryActivityIntent())
            }
        })

        view.findViewById<Button>(R.id.profle_setting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context?.startActivity(context?.ProfileSettingsActivityIntent())
            }
        })

        // The total is read once when the view is created, so coins earned while this view stays
        // alive only appear after it is recreated.
        val coins = db.getTotalCoin()
        view.findViewById<TextView>(R.id.total_score).setText(coins.toString())
    }

    companion object {
        // TODO: Rename parameter arguments, choose names that match
        // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        // TODO: Rename and change types and number of parameters
        fun newInstance(param1: String, param2: String): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            args.putString(ProfileFragment.ARG_PARAM1, param1)
            args.putString(ProfileFragment.ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
