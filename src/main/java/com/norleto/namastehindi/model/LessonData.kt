/*
 * Groups arrays of levels, lessons and screens in one open holder that can be subclassed.
 */
package com.norleto.namastehindi.model

import com.norleto.namastehindi.model.vo.pojo.Screen
import com.norleto.namastehindi.model.vo.pojo.lesson.Lessons
import com.norleto.namastehindi.model.vo.pojo.levels.Levels

open class LessonData {
    /**
     * Each array starts null until it is assigned.
     */
    var levels: Array<Levels>? = null
    var lessons: Array<Lessons>? = null
    var screens: Array<Screen>? = null
}
