/*
 * Shows the premium purchase screen in full screen, wiring the buy button to
 * showPremiumPurchaseDialog and the back image to normal back navigation. updateUI switches the
 * screen to its unlocked state when passed true.
 */
package com.norleto.namastehindi.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.norleto.namastehindi.R

class BuyPremiumActivity : BaseActivity() {
   override fun onCreate(savedInstanceState: Bundle?) {

      super.onCreate(savedInstanceState)
      window.setFlags(
         WindowManager.LayoutParams.FLAG_FULLSCREEN,
         WindowManager.LayoutParams.FLAG_FULLSCREEN
      )

      setContentView(R.layout.activity_buy_premium)

      findViewById<Button>(R.id.buy_premium).setOnClickListener {
         showPremiumPurchaseDialog()
      }
      // Reuses onBackPressed so the image behaves like the system back key.
      findViewById<ImageView>(R.id.back_image).setOnClickListener {
         onBackPressed()
      }

   }


   override fun onDestroy() {

      super.onDestroy()

   }

          /**
           * Only a true argument changes anything: the three unlock labels get unlocked text, and
           * both purchase prompts and the buy button are hidden. Passing false leaves the screen
           * as it is, so it cannot undo an earlier unlock.
           */
          fun updateUI(mIsPremium: Boolean) {

              if(mIsPremium){

                  findViewById<TextView>(R.id.unlock_content).apply {
                      text="Content Unlocked"
                  }
                  findViewById<TextView>(R.id.unlock_lesson_txt).apply {
                      text="Lesson Unlocked"
                  }
                  findViewById<TextView>(R.id.purchase_lesson_txt).apply {
                      visibility= View.GONE
                  }
                  findViewById<TextView>(R.id.unlock_conversation_txt).apply {
                      text="Conversation Unlocked"
                  }
                  findViewById<TextView>(R.id.purchase_conversation_txt).apply {
                      visibility= View.GONE
                  }

                  findViewById<Button>(R.id.buy_premium).apply {
                      visibility= View.GONE
                  }
              }

          }




}
