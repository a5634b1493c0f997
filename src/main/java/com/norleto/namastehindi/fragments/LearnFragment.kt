package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.R
import com.norleto.namastehindi.activities.BaseActivity
import com.norleto.namastehindi.adapters.LearningAdapter
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.RefreshLesson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home tab: the lesson path. Lists every lesson through LearningAdapter and opens at the lesson
 * played last. A finished lesson's score screen posts a sticky RefreshLesson, which redraws that
 * lesson's row when this tab is shown again.
 */
class LearnFragment : Fragment() {

    /**
     * Read by BaseActivity, which refreshes the rows after a purchase unlocks the locked lessons.
     */
    var learningAdapter: LearningAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_learn, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lessons = DatabaseDoor.getDatabaseInstance(activity).allLessonList

        val lessonList = view.findViewById<RecyclerView>(R.id.lesson_list)
        lessonList.layoutManager = LinearLayoutManager(activity)
        learningAdapter = LearningAdapter(requireContext(), lessons, this)
        lessonList.adapter = learningAdapter
        // LearningAdapter stores the tapped position, so the list reopens where the user left it.
        lessonList.scrollToPosition(prefsManager.lastPlayedLesson)
    }

    override fun onStart() {
        super.onStart()
        // Registering delivers a RefreshLesson posted while a lesson was played on top of this tab.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefreshLesson(refreshLesson: RefreshLesson) {
        // Removed once handled, so the row is not refreshed again on every later start.
        EventBus.getDefault().removeStickyEvent(refreshLesson)
        learningAdapter?.notifyItemChanged(refreshLesson.position)
    }

    /**
     * Called by LearningAdapter for a locked lesson; the purchase flow belongs to the hosting
     * BaseActivity.
     */
    fun showPremiumPurchaseDialog() {
        (activity as BaseActivity).showPremiumPurchaseDialog()
    }

    companion object {
        // The hub passes two empty strings; nothing in this tab reads them.
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        fun newInstance(param1: String, param2: String): LearnFragment {
            val fragment = LearnFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
