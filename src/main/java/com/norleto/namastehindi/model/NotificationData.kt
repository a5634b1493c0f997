/*
 * Holds one notification: its id, texts, category and type codes, and its added and modified times
 * as Long values.
 */
package com.norleto.namastehindi.model

data class NotificationData(
    var id: Long,
    var title: String,
    var text: String,
    var description: String,
    var added_date: Long,
    var category_id: Int,
    var modified_date: Long,
    var notification_type: Int
) {

}
