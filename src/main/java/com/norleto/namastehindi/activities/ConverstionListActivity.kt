/*
 * Hosts the conversation practice list. It is a BaseActivity so that locked days can start the
 * purchase flow, and the list fragment sits in R.id.content, where BaseActivity looks for it to
 * refresh the rows after a purchase.
 */
package com.norleto.namastehindi.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar

import com.norleto.namastehindi.R
import com.norleto.namastehindi.fragments.ConversationPracticeListFragment
import com.norleto.namastehindi.helpers.replaceFragment

class ConverstionListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_converstion_list)
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Conversation Practice"
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        replaceFragment(ConversationPracticeListFragment(), R.id.content)
    }
}
