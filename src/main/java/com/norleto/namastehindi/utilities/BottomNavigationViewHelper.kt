/*
 * Forces a bottom navigation view to always show item labels by setting its label visibility mode;
 * failures under the two caught exception types are logged rather than rethrown.
 */
package com.norleto.namastehindi.utilities

import android.util.Log

import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode

open class BottomNavigationViewHelper {
    companion object {
        fun disableShiftMode(view: BottomNavigationView) {
            // The cast throws ClassCastException if the first child is not a
            // BottomNavigationMenuView, and that exception is not caught here.
            val menuView = view.getChildAt(0) as BottomNavigationMenuView
            try {
                view.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
            } catch (e: NoSuchFieldException) {
                Log.e("BNVHelper", "Unable to get shift mode field", e)
            } catch (e: IllegalAccessException) {
                Log.e("BNVHelper", "Unable to change value of shift mode", e)
            }
        }
    }
}
