package com.norleto.namastehindi.helpers

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool

import com.norleto.namastehindi.R
import com.norleto.namastehindi.utilities.Balloon

/**
 * Sounds of the balloon game: the right-answer sound for a popped correct balloon and the wrong
 * sound for any other. The sounds must be loaded with prepareMusicPlayer before playSound.
 */
class SoundHelper(activity: Activity?) {
    private var sounds: SoundPool? = null
    private var rightSound: Int = 0
    private var wrongSound: Int = 0

    init {
        // The volume keys then control the stream these sounds play on.
        activity?.volumeControlStream = AudioManager.STREAM_MUSIC
    }

    fun prepareMusicPlayer(context: Context?) {
        sounds = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        rightSound = sounds!!.load(context, R.raw.correct_answer, 1)
        wrongSound = sounds!!.load(context, R.raw.wrong, 1)
    }

    fun playSound(balloon: Balloon) {
        val soundId = if (balloon.option.isAnswer()) rightSound else wrongSound
        sounds?.play(soundId, 1f, 1f, 1, 0, 1f)
    }
}
