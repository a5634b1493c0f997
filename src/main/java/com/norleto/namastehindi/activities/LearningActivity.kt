/*
 * Declares private intent extra keys for a lesson and its position.
 */
package com.norleto.namastehindi.activities

private const val INTENT_LESSON = "Lesson"
private const val INTENT_LESSON_POSITION = "position"
