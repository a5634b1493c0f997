/*
 * Shows a tips or instruction screen. The screen id passed to newInstance is read back in
 * onCreate, and onViewCreated looks up that screen's details, URL-decodes their HTML contents and
 * renders them in a JavaScript-enabled WebView. For an Instruction screen the screen name is
 * hidden and the instruction layout is shown. Pressing the start button posts an
 * EventBusScreenMessage of type TIPS on the default EventBus.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.norleto.namastehindi.R
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.Instruction
import com.norleto.namastehindi.model.vo.pojo.screenstype.TipsScreen
import com.norleto.namastehindi.utilities.Utils

import java.net.URLDecoder

import org.greenrobot.eventbus.EventBus

class TipsFragment : Fragment() {

    private var screenId: String? = null
    private var mParam2: String? = null
    /**
     * Nothing in this class changes it, so each posted message carries 0.
     */
    private var coinEarned: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            screenId = arguments?.getString(SCREEN_ID)
            mParam2 = arguments?.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.tips_fragment, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.start).setOnClickListener {

            EventBus.getDefault().post(
                EventBusScreenMessage(ScreenType.TIPS,coinEarned,false)
            )
        }

        var contents = ""
        // Throws if the fragment was created without a screen id argument, which newInstance
        // always supplies. The activity is attached by the time onViewCreated runs.
        val screenDetails = Utils!!.getScreenDetails(activity!!, screenId!!);
        if (screenDetails is Instruction) {
            val screenName =
                requireView().findViewById(R.id.screen_name) as TextView
            screenName.visibility = View.GONE
            val layout =
                requireView().findViewById(R.id.instuction) as LinearLayout
            layout.visibility = View.VISIBLE
            contents = screenDetails.getContents()
        }
        // For any other screen type, contents stays empty and the WebView shows a blank page.
        if (screenDetails is TipsScreen) {
            contents = screenDetails.getContents()
        }
        val webSetting =
            requireView().findViewById(R.id.webview_contents) as WebView

        webSetting.settings.javaScriptEnabled = true

        // A transparent background lets the fragment's layout show behind the HTML.
        requireView().findViewById<WebView>(R.id.webview_contents).setBackgroundColor(
            activity!!.resources.getColor(
                R.color.transparent
            )
        )
        // Literal '+' signs are protected from URL decoding and restored afterwards
        val data = URLDecoder.decode(contents.replace("+", "%2B"), "UTF-8")
        var mimeType = "text/html"
        var encoding = "utf-8"
        // For contents "a+b%20c", the protected form "a%2Bb%20c" decodes to "a+b c". This replace
        // then only changes %2B sequences that decoding itself produced, such as one from %252B. A
        // malformed percent sequence makes decode throw before this point.
        val text = data.replace("%2B", "+")
        requireView().findViewById<WebView>(R.id.webview_contents).loadDataWithBaseURL(
            null,
            text,
            mimeType,
            encoding,
            null
        )
    }
    companion object {

        fun newInstance(param1: String, param2: String) =
            TipsFragment().apply {
                arguments = Bundle().apply {
                    putString(SCREEN_ID, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        private val SCREEN_ID = "screen_id"
        private val ARG_PARAM2 = "param2"
    }
}
