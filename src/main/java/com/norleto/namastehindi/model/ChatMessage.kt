/*
 * Holds one chat entry: its date, its text in two forms, a flag for whether it is mine, and ids.
 */
package com.norleto.namastehindi.model

class ChatMessage {
    var date: String? = null
    var message: String? = null
    var messageHindi: String? = null
    var isme = false
        private set
    var id: Long = 0

    /**
     * This stays null until userId is assigned, so reading userId before then throws.
     */
    private var userIdValue: Long? = null

    var userId: Long
        get() = userIdValue!!
        set(value) {
            userIdValue = value
        }

    /**
     * This is the only way to change isme from outside, because its setter is private.
     */
    fun setMe(isMe: Boolean) {
        isme = isMe
    }
}
