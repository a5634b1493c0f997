package com.norleto.namastehindi.model

/**
 * Holds a user's email, name and photo URL, any of which may be null.
 */
data class User(var email: String?, var name: String?, var photo_url: String?) {
}
