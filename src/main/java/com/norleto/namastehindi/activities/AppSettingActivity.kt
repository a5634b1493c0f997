/*
 * Shows a settings list built from two resource arrays, one of labels and one of icons, and turns
 * a tap on a row into an action chosen by the row's position. onCreate makes the window fullscreen
 * and sets up a toolbar whose back arrow closes the screen. It then calls showSettingsUI to bind
 * the adapter and the click handler. Three of the rows share the Play Store opener.
 */
package com.norleto.namastehindi.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.norleto.namastehindi.R
import com.norleto.namastehindi.adapters.SettingListAdapter

class AppSettingActivity : AppCompatActivity() {

    /**
     * Loaded in showSettingsUI and handed to the adapter together with drawableArray, so entries
     * of the two arrays pair up by index.
     */
    var settingNameList: Array<String>? = null
    var drawableArray: TypedArray? = null

    /**
     * Tries the market: scheme first; if no app can handle it, falls back to the web listing for
     * the same package name.
     */
    private fun openAppPlayStorePage() {
        val intent: Intent
        val uri = Uri.parse("market://details?id=$packageName")
        intent = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store page off the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task instead of stacking it on this
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen is requested before setContentView, so the layout is inflated into a window
        // without the status bar.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.setting_list)
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Settings"
        // The up arrow enabled above only finishes this activity, returning to whichever screen
        // launched it.
        findViewById<Toolbar>(R.id.my_toolbar).setNavigationOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        showSettingsUI()
    }


    private fun showSettingsUI() {
        try {
            settingNameList = resources.getStringArray(R.array.setting_text_array)
            drawableArray = resources.obtainTypedArray(R.array.setting_image_array)
            findViewById<ListView>(R.id.setting_list).adapter = SettingListAdapter(this, settingNameList!!, drawableArray!!)

            findViewById<ListView>(R.id.setting_list).onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(adapterView: AdapterView<*>?, view: View?,
                                         optionId: Int, id: Long) {
                    // optionId is the tapped row's position, so these cases follow the order of
                    // setting_text_array; position 5, or any position above 6, does nothing.
                    when (optionId) {
                        0 -> startActivity(Intent(this@AppSettingActivity,
                                BuyPremiumActivity::class.java))
                        1 -> {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Namaste English App")
                            shareIntent.setType("text/plain")
                            // Pinning the package skips the chooser; when WhatsApp is absent, the
                            // launch below throws and a toast is shown instead.
                            shareIntent.setPackage("com.whatsapp")
                            shareIntent.putExtra(Intent.EXTRA_TEXT,
                                    "Learn Hindi from English while playing. I use it regularly " +
                                            "and love it. \nDownload the free app from " +
                                            "\nhttps://play.google.com/store/apps/details?id=com.norleto" +
                                            ".learn.hindi&hl=en")

                            try {
                                startActivityForResult(shareIntent, 707)
                            } catch (ex: ActivityNotFoundException) {
                                Toast.makeText(this@AppSettingActivity, "Whatsapp have not been installed",
                                        Toast.LENGTH_SHORT).show()
                            }
                        }
                        2, 3, 4 -> openAppPlayStorePage()
                        6 -> {
                            startActivity(Intent(this@AppSettingActivity,
                                    TermsConditionsActivity::class.java))
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
}
