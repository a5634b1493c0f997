/*
 * Runs a match-the-columns exercise: the left column keeps its stored order, while the right
 * column is shown shuffled and can be reordered by dragging, and the player's order is then
 * compared with the stored one. onCreate reads the screen id from the arguments that newInstance
 * builds. onViewCreated wires the check button and then fills both lists from the screen's
 * details. Drags go from onStartDrag to the ItemTouchHelper attached to the right list. The check
 * button's text serves as the state: "Check" hands the expected order to the right adapter, and
 * "Continue" compares the orders and posts the result on EventBus.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.R
import com.norleto.namastehindi.adapters.MatchColumnAdapter
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.helpers.OnStartDragListener
import com.norleto.namastehindi.helpers.SimpleItemTouchHelperCallback
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.Screen
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.MatchingScreen
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption
import com.norleto.namastehindi.utilities.Utils
import org.greenrobot.eventbus.EventBus

class MatchColumnsFragment : Fragment(), OnStartDragListener {
    /**
     * ids of the parameters passed to this fragment when using the newInstance methods
     */
    private var screenId: String? = null
    private var mParam2: String? = null
    /**
     * Set from the screen record in setColumnsData and set to 0 on a wrong answer, so the value
     * posted on a failure is always 0.
     */
    private var coinEarned = 0
    /**
     * Right-column options in their stored order. Each index gives the option expected at that row
     * when the player's order is checked.
     */
    val ans_list = mutableListOf<SimpleStringOption>()
    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Looks the screen up in the database on every read, so it needs the fragment to be attached
     * to an activity.
     */
    private val screen: Screen
        private get() {
            val db = DatabaseDoor.getDatabaseInstance(activity)
            return db.getScreenFromId(screenId)
        }
    var matchColumnAdapter: MatchColumnAdapter? = null

    /**
     * Does nothing when no screen id was passed. The casts throw if the screen's details are not a
     * MatchingScreen or its options are not SimpleStringOption.
     */
    private fun setColumnsData() {
        if (screenId != null) {
            coinEarned = screen.coinEarned
            val screenDetails = Utils.getScreenDetails(
                activity!!, screenId!!
            )
            screenDetails as MatchingScreen

            val column1Options = screenDetails.columns1
            val column2Options = screenDetails.columns2
            val option1StringArrayList = ArrayList<SimpleStringOption>()
            val option2StringArrayList = ArrayList<SimpleStringOption>()
            for (option in column1Options) {
                option1StringArrayList.add(option as SimpleStringOption)
            }
            // the right column is kept in its original order as the expected answer, then shown shuffled
            for (option in column2Options) {
                option2StringArrayList.add(option as SimpleStringOption)
                ans_list.add(option)
            }
            // Only the displayed copy is shuffled, and a shuffle can leave it in the stored order,
            // in which case it already matches.
            option2StringArrayList.shuffle()

            requireView().findViewById<RecyclerView>(R.id.coloum_a_list)?.layoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.coloum_b_list)?.layoutManager = LinearLayoutManager(activity)

            requireView().findViewById<RecyclerView>(R.id.coloum_a_list)?.adapter = MatchColumnAdapter(activity!!, this@MatchColumnsFragment, option1StringArrayList, MatchColumnAdapter.LEFT_COLUMN)

            matchColumnAdapter = MatchColumnAdapter(activity!!, this@MatchColumnsFragment, option2StringArrayList, MatchColumnAdapter.RIGHT_COLUMN)
            requireView().findViewById<RecyclerView>(R.id.coloum_b_list)?.adapter = matchColumnAdapter

            // Only the right list gets a drag helper, so the left column stays fixed and the
            // player reorders only the right side.
            val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(matchColumnAdapter!!)
            mItemTouchHelper = ItemTouchHelper(callback)
            mItemTouchHelper!!.attachToRecyclerView( requireView().findViewById(R.id.coloum_b_list))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            screenId = arguments!!.getString(SCREEN_ID)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_match_columns, container, false)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Any drag sets the button back to "Check", so after an attempt the player can rearrange
        // and go through both steps again.
        requireView().findViewById<Button>(R.id.btn_check).text = "Check"

        mItemTouchHelper?.startDrag(viewHolder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btn_check).setOnClickListener{
            // Text compare drives the two-step flow. If the button shows neither text, a click
            // does nothing until a drag sets it to "Check".
            if(requireView().findViewById<Button>(R.id.btn_check).text == "Check") {
                requireView().findViewById<Button>(R.id.btn_check).text = "Continue"

                matchColumnAdapter?.ans_list = ans_list
                matchColumnAdapter?.notifyDataSetChanged()
            }
             else if(requireView().findViewById<Button>(R.id.btn_check).text == "Continue"){
                var countMatch = true
                val columnOptions = matchColumnAdapter?.columnOptions
                // Matching is decided by hindiText at each index of the adapter's columnOptions.
                // For example, expected [a, b, c] against shown [b, a, c] fails at index 0, so
                // countMatch becomes false.
                for(index in columnOptions!!.indices ){
                    if(ans_list[index].hindiText != columnOptions[index].hindiText)
                        countMatch = false
                }
                if(countMatch) {
                    EventBus.getDefault().post(
                            EventBusScreenMessage(
                                    ScreenType.MATCH_THE_COLUMNS,
                                    coinEarned,
                                    true
                            )
                    )
                }
                else{
                    // A wrong order earns no coins. This also changes the field, so it stays 0 if
                    // the result is posted again.
                    coinEarned = 0
                    EventBus.getDefault().post(
                            EventBusScreenMessage(
                                    ScreenType.MATCH_THE_COLUMNS,
                                    coinEarned,
                                    false
                            )
                    )
                }
            }
        }

        // Runs after the listener is set and needs the inflated view, because it looks up both
        // lists through requireView.
        setColumnsData()
    }

    companion object {
        /**
         * parameters passed to the fragment when using the newInstance methods
         */
        private const val SCREEN_ID = "screen_id"
        private const val ARG_PARAM2 = "param2"

        /**
         * method to get a new instance of this fragment
         * @param param1 id of the screen to show
         * @param param2 second parameter stored in the arguments
         * @return new instance of this fragment class
         */
        fun newInstance(
            param1: String,
            param2: String
        ): MatchColumnsFragment {
            // The screen id and second value travel in the arguments Bundle, which onCreate reads
            // back under the same keys.
            val fragment = MatchColumnsFragment()
            val args = Bundle()
            args.putString(SCREEN_ID, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
