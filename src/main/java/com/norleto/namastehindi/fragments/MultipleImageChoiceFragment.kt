/*
 * Shows one picture-choice quiz screen: the screen record is looked up by the id passed in the
 * arguments, its options fill up to four cards with a picture and a formatted text, and cards with
 * no option are hidden. A tap on a card is handled by moveToNextScreen, which may speak the Hindi
 * text and turns the card green or red. After 200 ms it posts an EventBus message to move to the
 * next screen, carrying the coins and whether the answer was right. The coins start from the
 * screen record and are cleared on a wrong tap.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.activities.LearningActivity
import com.norleto.namastehindi.application.prefsManager
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.EventBusScreenMessage
import com.norleto.namastehindi.model.vo.pojo.ScreenType
import com.norleto.namastehindi.model.vo.pojo.screenstype.VisualMultipleChoiceScreen
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.PhotoOption
import kotlinx.android.synthetic.main.multiple_image_choice_frgament.*
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * A simple [Fragment] subclass.
 * Use the [MultipleImageChoiceFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MultipleImageChoiceFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var screenId: String? = null
    /**
     * Read from the arguments in onCreate but not used anywhere else in this class.
     */
    private var mParam2: String? = null
    /**
     * Copied from the screen record in onViewCreated and sent with every answer message. Only
     * onViewCreated sets it above zero, so once a wrong tap clears it, any later message from this
     * fragment also carries 0.
     */
    private var coinEarned:Int=0
    // Set while a tapped answer waits its 200 ms, so further taps are not answers too.
    private var answering = false

    /**
     * Reads the arguments before the view exists; onViewCreated loads nothing unless screenId was
     * set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            screenId = it.getString(SCREEN_ID)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Only inflates the layout; the cards and texts are filled in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.multiple_image_choice_frgament, container, false)
    }

    /**
     * Runs once the view exists, because the synthetic view references such as option1CardView
     * need the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenId?.let {

            // The lookup runs on the calling thread, here the main thread, before any card is
            // filled.
            val singleScreenBto = DatabaseDoor.getDatabaseInstance(activity).getScreenFromId(it)

            // The cast throws if this screen's detail is of another type, so the fragment must
            // only be opened for visual multiple-choice screens.
            val multipleImageChoiceBto = singleScreenBto.detail as VisualMultipleChoiceScreen
            coinEarned=singleScreenBto.coinEarned
            val optionList = multipleImageChoiceBto.options

            // Card n reads option n-1 only when tapped, so a tap on a card whose option does not
            // exist would fail at the index; the size checks below hide cards 3 and 4 when the
            // list has fewer options.
            option1CardView.setOnClickListener{ _ ->
                var optionClicked=optionList[0] as PhotoOption
                moveToNextScreen(option1CardView,optionClicked)
            }

            option3CardView.setOnClickListener{ _ ->
                var optionClicked=optionList[2] as PhotoOption
                moveToNextScreen(option3CardView,optionClicked)
            }

            option4CardView.setOnClickListener{ _ ->
                var optionClicked=optionList[3] as PhotoOption
                moveToNextScreen(option4CardView,optionClicked)
            }

            option2CardView.setOnClickListener{ _ ->
                var optionClicked=optionList[1] as PhotoOption
                moveToNextScreen(option2CardView,optionClicked)
            }

            var questionTextString=multipleImageChoiceBto.question
            question_txt.text=questionTextString

            // Card 1 is filled first for any non-empty list; the size checks below then fill the
            // other cards.
            if(optionList?.size!=0)
            {
                var simpleStringOption=optionList?.get(0) as PhotoOption
                // the "mandir" option is always shown with the temple picture
                if(simpleStringOption.transliteration.equals("mandir")){
                    // This changes the option object itself, so later reads of its image, such as
                    // the second fill of card 1 for two options, also get temple.png.
                    simpleStringOption.image="temple.png"
                }
                val resourceId=optionList.let {
                    getImageIdFromName(simpleStringOption.image)
                }
                option1Image.setImageResource(resourceId)

                val transliterationAndHindiText=getHindiAndTransiliteration(simpleStringOption)
                option1Tx.text=transliterationAndHindiText
            }
            // Exactly one of the 4, 3 and 2 blocks can run; the 3 and 2 blocks remove the cards with
            // no option behind them so they cannot be tapped. Any other size leaves cards 2 to 4
            // with their layout defaults.
            if(optionList.size==4)
            {
                // All three extra cards are filled here; no card is hidden when there are four
                // options.
                val imageName3= (optionList[2] as PhotoOption).image
                val imageName4= (optionList[3] as PhotoOption).image
                val imageName2= (optionList[1] as PhotoOption).image

                var transliterationAndHindiText2=getHindiAndTransiliteration((optionList[1] as PhotoOption))
                var transliterationAndHindiText3=getHindiAndTransiliteration((optionList[2] as PhotoOption))
                var transliterationAndHindiText4=getHindiAndTransiliteration((optionList[3] as PhotoOption))

                option3Tx.text=transliterationAndHindiText3
                option4Tx.text=transliterationAndHindiText4
                option2Tx.text=transliterationAndHindiText2


                val resourceId3=optionList.let {
                    getImageIdFromName(imageName3)
                }
                val resourceId4=optionList.let {
                    getImageIdFromName(imageName4)
                }
                val resourceId2=optionList.let {
                    getImageIdFromName(imageName2)
                }

                option3Image.setImageResource(resourceId3)
                option4Image.setImageResource(resourceId4)
                option2Image.setImageResource(resourceId2)
            }

            if(optionList.size==3)
            {
                val imageName3= (optionList[2] as PhotoOption).image
                val imageName2= (optionList[1] as PhotoOption).image

                var transliterationAndHindiText3=getHindiAndTransiliteration(optionList[2] as PhotoOption)
                var transliterationAndHindiText2=getHindiAndTransiliteration(optionList[1] as PhotoOption)

                option2Tx.text=transliterationAndHindiText2
                option3Tx.text=transliterationAndHindiText3

                val resourceId3=optionList.let {
                    getImageIdFromName(imageName3)
                }

                val resourceId2=optionList.let {
                    getImageIdFromName(imageName2)
                }

                option2Image.setImageResource(resourceId2)
                option3Image.setImageResource(resourceId3)
                // With three options only card 4 lacks an option, so it is removed from the layout
                // and can no longer be tapped.
                option4CardView.visibility = View.GONE
            }

            if(optionList.size==2)
            {
                val imageName2= (optionList[1] as PhotoOption).image
                var transliterationAndHindiText2=getHindiAndTransiliteration(optionList[1] as PhotoOption)
                option2Tx.text=transliterationAndHindiText2

                val resourceId2=optionList.let {
                    getImageIdFromName(imageName2)
                }
                option2Image.setImageResource(resourceId2)
                // With two options, cards 3 and 4 are both removed, leaving cards 1 and 2.
                option3CardView.visibility = View.GONE
                option4CardView.visibility = View.GONE

                // Card 1 is filled a second time with the same option 0, so its text and picture
                // match what the non-empty block already set.
                var simpleStringOption=optionList[0] as PhotoOption

                var transliterationAndHindiText=getHindiAndTransiliteration(simpleStringOption)
                option1Tx.text=transliterationAndHindiText

                val resourceId=optionList.let {
                    getImageIdFromName(simpleStringOption.image)
                }
                option1Image.setImageResource(resourceId)

            }
        }
    }

    /**
     * The answering flag makes only the first tap count until the 200 ms delay has run; a tap
     * during that time returns at once.
     */
    private fun moveToNextScreen(optionCardView: LinearLayout, simpleStringOption: PhotoOption) {
        if (answering) return
        answering = true
        if(prefsManager.appSoundStatus){
            // Speech is asked for before the colour changes; a null Hindi text is spoken as an
            // empty string.
            speakOutTts(simpleStringOption.hindiText ?: "")
        }
        // isAnswer must not be null, or the !! throws before any colour or message.
        if(simpleStringOption.isAnswer!!)
        {
            optionCardView.setBackgroundResource(R.drawable.rounded_corner_green_rect)

            // Handler() binds to the looper of the calling thread, which is the main thread inside
            // a click listener, so the delayed block can change the view.
            val handler = Handler()
            handler.postDelayed({
                // The flag is cleared, the card gets its normal background back and then the
                // message is posted, all in the same delayed block.
                answering = false
                optionCardView.setBackgroundResource(R.drawable.rounded_corner_lightdark_rect)
                EventBus.getDefault().post(
                    EventBusScreenMessage(
                        ScreenType.NEXT_SCREEN_IN_SEQUENCE,
                        coinEarned,
                        true
                    )
                )
            }, 200)
        }
        else
        {
            // Cleared before the post, so a wrong answer reports 0 coins whatever the screen
            // offered.
            coinEarned=0
            optionCardView.setBackgroundResource(R.drawable.round_corner_red)

            val handler = Handler()
            handler.postDelayed({
                answering = false
                optionCardView.setBackgroundResource(R.drawable.rounded_corner_lightdark_rect)
                EventBus.getDefault().post(
                    EventBusScreenMessage(
                        ScreenType.NEXT_SCREEN_IN_SEQUENCE,
                        coinEarned,
                        false
                    )
                )
            }, 200)
        }
    }

    /**
     * Returns the drawable id, or 0 when the name is null or no drawable has that name; both cases
     * end in the exception path below.
     */
    private fun getImageIdFromName(imageName:String?): Int {
        // the image file name is turned into a drawable resource name and its id read by reflection
        try{
            // For example "Red-Apple.png" becomes "red_apple"; a null name stays null, and
            // getDeclaredField then throws NullPointerException, which the catch handles.
            val modifiedImageName=imageName?.lowercase(Locale.getDefault())?.replace("-","_")?.removeSuffix(".png")
            val field=R.drawable::class.java.getDeclaredField(modifiedImageName)
            // R.drawable fields are static, so the object passed to getInt is ignored and only the
            // field's value is read.
            return field.getInt(field)
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Missing texts are written back into the option as empty strings, so both format arguments
     * are non-null and later reads of the option see "" too.
     */
    private fun getHindiAndTransiliteration(simpleStringOption: PhotoOption): String {
        if(simpleStringOption.transliteration==null)
        {
            simpleStringOption.transliteration=""
        }
        if(simpleStringOption.hindiText==null)
        {
            simpleStringOption.hindiText=""
        }
        // The format string gets the transliteration as its first argument and the Hindi text as
        // its second.
        val transliterationAndHindiText=String.format(resources.getString(R.string.boat_game_option), simpleStringOption.transliteration,simpleStringOption.hindiText)
        return transliterationAndHindiText
    }

    private fun speakOutTts(messageToSpeak: String) {
        (activity as LearningActivity).speakOutTts(messageToSpeak)
    }

    /**
     * newInstance is the way to build this fragment with the bundle keys that onCreate reads back.
     */
    companion object {
        // TODO: Rename parameter arguments, choose names that match
        // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
        private const val SCREEN_ID = "screen_id"
        /**
         * Stored and read like the id, but the value only ends up in mParam2.
         */
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MultipleImageChoiceFragment.
         */
        // TODO: Rename and change types and number of parameters
        fun newInstance(param1: String, param2: String) =
            MultipleImageChoiceFragment().apply {
                // The arguments are set before the fragment is attached, so onCreate can read
                // them.
                arguments = Bundle().apply {
                    putString(SCREEN_ID, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
