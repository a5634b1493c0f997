/*
 * Extension functions on Context that build explicit Intents for the app's activities, plus a
 * shortcut for inflating layouts. Each builder only creates the Intent and attaches extras under
 * fixed string keys where the target needs input. The caller still has to start the Intent, and
 * the receiving activity must read the same keys with the same types.
 */
package com.norleto.namastehindi.helpers

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norleto.namastehindi.activities.AppSettingActivity
import com.norleto.namastehindi.activities.BottomNavigationActivity
import com.norleto.namastehindi.activities.BuyPremiumActivity
import com.norleto.namastehindi.activities.ConverstionListActivity
import com.norleto.namastehindi.activities.GameActivity
import com.norleto.namastehindi.activities.HindiSpeakingPracticeActivity
import com.norleto.namastehindi.activities.LearningActivity
import com.norleto.namastehindi.activities.LessonHistoryActivity
import com.norleto.namastehindi.activities.NotificationActivity
import com.norleto.namastehindi.activities.ProfileSettingActivity
import com.norleto.namastehindi.model.vo.pojo.lesson.Lessons

/**
 * These keys are private, so the receiving activity has to read the extras with the same literal
 * keys "Lesson" and "position".
 */
private const val INTENT_LESSON : String = "Lesson"
private const val INTENT_LESSON_POSITION : String = "position"

/**
 * When attachToRoot is true and root is non-null, the returned view is root, not the inflated
 * layout.
 */
public fun Context.inflate(resource : Int, root: ViewGroup?, attachToRoot: Boolean) : View {

    return LayoutInflater.from(this).inflate(resource,root,attachToRoot)
}

public fun Context.GameActivityIntent(game_type: String) : Intent {
    val intent = Intent(this, GameActivity::class.java)
    // The game type travels as a String under GAME_TYPE, and no check on its value is made here.
    intent.putExtra("GAME_TYPE", game_type)
    return intent
}

public fun Context.ConverstionListActivityIntent() : Intent {
    val intent = Intent(this,ConverstionListActivity::class.java)
    return intent
}

public fun Context.LearningActivityIntent(lesson: Lessons, position : Int) : Intent {
    val intent = Intent(this,LearningActivity::class.java)
    // This putExtra overload needs Lessons to be Serializable or Parcelable for the call to
    // compile.
    intent.putExtra(INTENT_LESSON, lesson)
    intent.putExtra(INTENT_LESSON_POSITION, position)
    return intent
}

public fun Context.LessonHistoryActivityIntent() : Intent {
    val intent = Intent(this,LessonHistoryActivity::class.java)
    return intent
}

public fun Context.HindiSpeakingPracticeActivityIntent(practice_type: String) : Intent {
    val intent = Intent(this, HindiSpeakingPracticeActivity::class.java)
    intent.putExtra("PRACTICE_TYPE", practice_type)
    return intent
}
public fun Context.BottomNavigationActivityIntent(tab_id : Int) : Intent {
    val intent = Intent(this,BottomNavigationActivity::class.java)
    // The tab id is stored as an Int, so it must be read back with getIntExtra.
    intent.putExtra("CURRENT_TAB", tab_id)
    return intent
}

public fun Context.AppSettingsActivityIntent() : Intent {
    val intent = Intent(this,AppSettingActivity::class.java)
    return intent
}

public fun Context.ProfileSettingsActivityIntent() : Intent {
    val intent = Intent(this,ProfileSettingActivity::class.java)
    return intent
}

public fun Context.AppNotificationActivityIntent() : Intent {
    val intent = Intent(this,NotificationActivity::class.java)
    return intent
}

public fun Context.PremiumActivityIntent() : Intent {
    val intent = Intent(this,BuyPremiumActivity::class.java)
    return intent
}
