/*
 * Holds one integer notification type, which is zero until set.
 */
package com.norleto.namastehindi.model.vo

class GcmNotification {
    /**
     * Notification Type
     */
    var notification_type: Int = 0

}
