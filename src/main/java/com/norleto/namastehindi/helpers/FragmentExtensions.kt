/*
 * Helpers that run a fragment transaction with custom enter and exit animations and then commit
 * it. None of them adds to the back stack. commit() schedules the work asynchronously and throws
 * if the activity state is already saved.
 */
package com.norleto.namastehindi.helpers

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.norleto.namastehindi.R

public fun AppCompatActivity.addFragment(fragment: Fragment, frameId : Int) {
    val transaction = supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
    transaction.add(frameId, fragment)
    transaction.commit()
}

public fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId : Int) {
    val transaction = supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
    transaction.replace(frameId, fragment)
    transaction.commit()
}


public fun AppCompatActivity.replaceFragmentWihAnim(fragment: Fragment, frameId : Int) {
    val transaction = supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
    transaction.replace(frameId, fragment)
    transaction.commit()
}


/**
 * The lambda must return the transaction, as add and replace do. It runs after the slide
 * animations are set, so those animations cover its operations.
 */
public fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
        .func()
        .commit()
}



/**
 * Uses the same fade animations as replaceFragmentWihAnim.
 */
public fun FragmentManager.inTransactionWihoutAnim(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction()
        .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
        .func()
        .commit()
}
