/*
 * Shows a settings list built from two index-aligned resource arrays, one of labels and one of
 * icons, and acts on row taps by position. onCreateView only inflates the layout;
 * onActivityCreated then reads the arrays, attaches the adapter and installs the click listener,
 * because it needs both the activity's resources and requireView(). Position 0 shares an
 * invitation text through one fixed messaging package, position 1 sends a share intent that
 * prefers a matching package, and positions 3 to 5 open this app's store page. Any exception
 * during setup is caught and ignored, so the list may end up without an adapter or listener.
 */
package com.norleto.namastehindi.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.norleto.namastehindi.R
import com.norleto.namastehindi.adapters.SettingListAdapter

class SettingFragment : Fragment() {

    /**
     * Row labels, loaded in onActivityCreated; entry i belongs with icon i of drawableArray.
     */
    var settingNameList: Array<String>? = null
    /**
     * Row icons, obtained from a typed-array resource and handed to the adapter together with the
     * labels.
     */
    var drawableArray: TypedArray? = null
    var settingLv: ListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.setting_list, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            val resources = activity?.resources
            settingNameList = resources?.getStringArray(R.array.setting_text_array)
            drawableArray = resources?.obtainTypedArray(R.array.setting_image_array)
            val settingList: ListView = requireView().findViewById(R.id.setting_list)
            // The !! operators throw if the activity or either array is missing, and the outer
            // catch swallows that.
            settingList.adapter = SettingListAdapter(activity!!, settingNameList!!, drawableArray!!)

            val clickableSettingList: ListView = requireView().findViewById(R.id.setting_list)
            // Dispatches on the tapped row's position; positions without a branch, such as 2, do
            // nothing.
            clickableSettingList.setOnItemClickListener{
                parent, view, position, id ->  when(position){
                0 ->  {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Namaste English App")
                    sendIntent.type = "text/plain"
                    // Restricting the intent to one package means that if the package is not
                    // installed, the start call throws ActivityNotFoundException and the toast
                    // below is shown.
                    sendIntent.setPackage("com.whatsapp")
                    val appPackageName = "com.norleto.learn.hindi"
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Learn English from Hindi while playing. I use it regularly and love it. \n" + "Download the free app from \n" + "https://play.google.com/store/apps/details?id=" + appPackageName
                            + "&hl=en")
                    try {
                        // Request code 707 is delivered to the activity's onActivityResult, not to
                        // this fragment.
                        activity?.startActivityForResult(sendIntent, 707)
                    } catch (ex: android.content.ActivityNotFoundException) {
                        Toast.makeText(activity,
                                "Whatsapp have not been installed", Toast.LENGTH_SHORT).show()
                    }
                }
                1 -> {
                    try {
                        val emailIntent = Intent(Intent.ACTION_SEND)
                        emailIntent.type = "text/plain"
                        val pkManager = activity?.packageManager
                        // Lists every activity that accepts a text/plain ACTION_SEND; the loop
                        // pins the first one whose package begins with the prefix, ignoring case,
                        // and if none matches the intent stays open to the system chooser.
                        val activityList = pkManager!!.queryIntentActivities(emailIntent, 0)
                        for (app in activityList) {
                            if (app.activityInfo.packageName.lowercase().startsWith("com.facebook")) {
                                emailIntent.setPackage(app.activityInfo.packageName)
                                break
                            }
                        }

                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Namaste English App")
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "text")
                        activity?.startActivity(emailIntent)
                    } catch (e: Exception) {
                    }
                }
                3 -> openAppPlayStorePage()
                4 -> openAppPlayStorePage()
                5 -> openAppPlayStorePage()
            }

            }
        } catch (ignored: Exception) {
        }
    }

    private fun openAppPlayStorePage() {

        // The market scheme targets the store app for this app's own package name.
        val uri = Uri.parse("market://details?id=" + activity?.packageName)
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)

        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own separate task.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            // Play Store app missing: fall back to the web page
            startActivity(Intent(
                            Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity?.packageName)))
        }
    }
}
