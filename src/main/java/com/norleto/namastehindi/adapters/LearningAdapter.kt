/*
 * Shows the lesson list as rows that cycle through six layouts by position, giving a repeating
 * six-row pattern. getItemViewType maps a position to a layout id, onCreateViewHolder inflates
 * that layout, and UserHolder.bindData fills it from the lesson and its score record in
 * DatabaseDoor. The position also decides locking: at or past UNLOCKED_LESSON_NUMBERS, without
 * premium, rows show a lock icon, and taps ask the LearnFragment for the purchase dialog instead
 * of starting LearningActivityIntent.
 */
package com.norleto.namastehindi.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norleto.namastehindi.R
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.fragments.LearnFragment
import com.norleto.namastehindi.helpers.LearningActivityIntent
import com.norleto.namastehindi.model.vo.pojo.lesson.Lessons
import com.norleto.namastehindi.utilities.Utils

open class LearningAdapter(
    private val context: Context,
    private val lessons: List<Lessons>,
    private val adpterCallBack: LearnFragment
) : RecyclerView.Adapter<LearningAdapter.UserHolder>() {

    override fun getItemCount(): Int {
        return lessons.size
    }

    override fun getItemViewType(position: Int): Int {
        // Position modulo 6 selects the layout: for example, position 7 gives 1, so it uses
        // CENTER_RIGHT_LAYOUT, and position 12 gives 0, so it uses LEFT_SIDE_LAYOUT.
        when (position % 6) {
            0 -> return LEFT_SIDE_LAYOUT
            1 -> return CENTER_RIGHT_LAYOUT
            2 -> return CENTER_RIGHT_LAYOUT2
            3 -> return CENTER_LAYOUT
            4 -> return RIGHT_LAYOUT
            5 -> return CENTER_LEFT_LAYOUT
        }
        return LEFT_SIDE_LAYOUT
    }

    //this method is binding the data on the list
    override fun onBindViewHolder(holder: UserHolder, position: Int) {
        holder.bindData(lessons[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {

        //inflate your layout and pass it to view holder
        var linearLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.left_side_learn_layout, parent, false) as LinearLayout

        // A view type with no branch keeps the left-side layout inflated above. Each layout must
        // contain the four ids UserHolder looks up.
        when (viewType) {
            LEFT_SIDE_LAYOUT -> {
                linearLayout =
                    LayoutInflater.from(parent.context).inflate(R.layout.left_side_learn_layout, parent, false) as LinearLayout
            }
            RIGHT_LAYOUT -> {

                linearLayout =
                    LayoutInflater.from(parent.context).inflate(R.layout.right_side_learn_layout, parent, false) as LinearLayout
            }
            CENTER_RIGHT_LAYOUT -> {
                linearLayout =
                    LayoutInflater.from(parent.context).inflate(R.layout.center_right_learn_layout, parent, false) as LinearLayout
            }
            CENTER_RIGHT_LAYOUT2 -> {
                linearLayout =
                    LayoutInflater.from(parent.context).inflate(R.layout.center_right_learn_layout2, parent, false) as LinearLayout
            }
            CENTER_LEFT_LAYOUT -> {
                linearLayout =
                    LayoutInflater.from(parent.context).inflate(R.layout.center_left_learn_layout, parent, false) as LinearLayout
            }
            CENTER_LAYOUT -> {
                linearLayout =
                    LayoutInflater.from(parent.context).inflate(R.layout.center_learn_layout, parent, false) as LinearLayout
            }
        }


        return UserHolder(linearLayout, context, adpterCallBack)
    }

    //our view holder which is holding our views such as imageview and textview
    class UserHolder(itemView: View, val context: Context, val adpterCallBack: LearnFragment) : RecyclerView.ViewHolder(itemView) {

        private val lessonImage: ImageView = itemView.findViewById(R.id.icon_image)
        private val lessonImageContainer: LinearLayout = itemView.findViewById(R.id.icon_image_container)
        private val lessonName: TextView = itemView.findViewById(R.id.lesson_name)
        private val lessonProgressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)


        fun bindData(lessons: Lessons, position: Int) {

            // The score record is queried on each bind, so the progress bar reflects the database
            // at the moment the row is bound.
            val databaseInstance = DatabaseDoor.getDatabaseInstance(context)
            val lessonScoreDetails = databaseInstance.getLessonScoreDetails(lessons.id)

            lessonName.text = lessons.shortname
            try {
                // Turns the lesson's image name into a drawable name: for example, "Food
                // Items.png" becomes "food_items".
                val imageFileName = lessons.image.replace(" ", "_").removeSuffix(".png").toLowerCase()
                var resId = Utils.getResId(imageFileName, R.drawable::class.java)

                // Lessons at or beyond UNLOCKED_LESSON_NUMBERS are locked unless premium is
                // active. The lock icon goes on the image, and the lesson picture moves to the
                // container background.
                if (position >= (Utils.UNLOCKED_LESSON_NUMBERS) && !databaseInstance.lessonPremiumStatus) {
                    //this will show locked icon for lessons beyond the unlocked ones.
                    lessonImage.setBackgroundResource(R.drawable.lock_icon)
                    lessonImageContainer.setBackgroundResource(0)
                    lessonImageContainer.setBackgroundResource(resId)
                } else {
                    // Holders are recycled, so both backgrounds are reset here. This clears any
                    // lock icon or container picture left by a previously bound row.
                    lessonImage.setBackgroundResource(0)
                    // A result of -1 is treated as no matching drawable and falls back to the
                    // generic lesson_hdpi image.
                    if (resId == -1) {
                        lessonImage.setBackgroundResource(R.drawable.lesson_hdpi)
                    } else {
                        lessonImage.setBackgroundResource(resId)
                    }
                    lessonImageContainer.setBackgroundResource(0)
                }
            } catch (e: Exception) {

            }
            // The bar shows coins earned out of coins available. A lesson without a score record
            // shows an empty bar of 0 out of 100.
            if (lessonScoreDetails != null) {
                lessonProgressBar.max = lessonScoreDetails.canCoinEarn;
                lessonProgressBar.progress = lessonScoreDetails.myCoinEarned;
            } else {
                lessonProgressBar.max = 100;
                lessonProgressBar.progress = 0;
            }
            lessonImage.setOnClickListener {

                // The position is stored as the last played lesson before the lock check, so
                // tapping a locked lesson also records it.
                prefsManager.lastPlayedLesson = position
                if (position >= Utils.UNLOCKED_LESSON_NUMBERS)
                {
                    if (!databaseInstance.lessonPremiumStatus) {
                       adpterCallBack.showPremiumPurchaseDialog()
                       return@setOnClickListener
                    }
                }

                context.startActivity(
                    LearningActivityIntent(context,lessons,position)
                )
            }
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType. They must stay distinct, since
         * onCreateViewHolder tells layouts apart only by these values.
         */
        var LEFT_SIDE_LAYOUT = 1
        var CENTER_RIGHT_LAYOUT = 2
        var CENTER_RIGHT_LAYOUT2 = 6
        var CENTER_LEFT_LAYOUT = 3
        var RIGHT_LAYOUT = 4
        var CENTER_LAYOUT = 5

    }
}
