/*
 * Process-wide holder for one nullable string b, shared by every caller that reads or writes it.
 */
package com.norleto.namastehindi.utilities

object ScreenDataSingleton {
    var b: String? = null

}
