/*
 * Top-level functions that take the context or activity as an ordinary first parameter and forward
 * it to the same-named extension functions. Under this JvmName, Java code calls them as static
 * methods of ContextIntents. Each one is a single forwarding call with no logic of its own and
 * returns whatever the extension returns.
 */
@file:JvmName("ContextIntents")

package com.norleto.namastehindi.helpers

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.model.vo.pojo.lesson.Lessons

/*
 * The helpers of ContextExtensions.kt and FragmentExtensions.kt in the form most callers use them:
 * the context or activity passed as the first argument.
 */

fun GameActivityIntent(context: Context, game_type: String): Intent = context.GameActivityIntent(game_type)

fun ConverstionListActivityIntent(context: Context): Intent = context.ConverstionListActivityIntent()

/**
 * The lesson and position are passed on unchanged; the extension decides what goes into the
 * Intent.
 */
fun LearningActivityIntent(context: Context, lesson: Lessons, position: Int): Intent = context.LearningActivityIntent(lesson, position)

fun HindiSpeakingPracticeActivityIntent(context: Context, practice_type: String): Intent = context.HindiSpeakingPracticeActivityIntent(practice_type)

/**
 * tab_id is forwarded as given, with no range check here.
 */
fun BottomNavigationActivityIntent(context: Context, tab_id: Int): Intent = context.BottomNavigationActivityIntent(tab_id)

fun AppSettingsActivityIntent(context: Context): Intent = context.AppSettingsActivityIntent()

fun ProfileSettingsActivityIntent(context: Context): Intent = context.ProfileSettingsActivityIntent()

fun AppNotificationActivityIntent(context: Context): Intent = context.AppNotificationActivityIntent()

fun PremiumActivityIntent(context: Context): Intent = context.PremiumActivityIntent()

/**
 * The return type is inferred from the extension, so it changes if the extension's return type
 * changes.
 */
fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, frameId: Int) = activity.replaceFragment(fragment, frameId)

fun replaceFragmentWihAnim(activity: AppCompatActivity, fragment: Fragment, frameId: Int) = activity.replaceFragmentWihAnim(fragment, frameId)
