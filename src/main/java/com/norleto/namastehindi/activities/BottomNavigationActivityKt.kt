/*
 * Intent extra key holding the starting tab number for BottomNavigationActivity.
 */
@file:JvmName("BottomNavigationActivityKt")

package com.norleto.namastehindi.activities

const val INTENT_TAB_ID = "CURRENT_TAB"
