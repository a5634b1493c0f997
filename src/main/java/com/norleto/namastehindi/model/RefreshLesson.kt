/*
 * Pairs a refresh string with a position as one immutable data value.
 */
package com.norleto.namastehindi.model

data class RefreshLesson(val refresh:String,val position:Int) {
}
