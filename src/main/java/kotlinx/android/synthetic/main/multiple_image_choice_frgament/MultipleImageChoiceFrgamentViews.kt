@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.multiple_image_choice_frgament

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R

// What the kotlin-android-extensions plugin generated for the layout of the same name (that plugin
// does not run with Kotlin 2): one property per view id, so `import kotlinx.android.synthetic.main.X.*`
// keeps compiling unchanged.
val Fragment.question_txt: TextView get() = view!!.findViewById(R.id.question_txt)
val Fragment.option1CardView: LinearLayout get() = view!!.findViewById(R.id.option1CardView)
val Fragment.option1Image: ImageView get() = view!!.findViewById(R.id.option1Image)
val Fragment.option1Tx: TextView get() = view!!.findViewById(R.id.option1Tx)
val Fragment.option2CardView: LinearLayout get() = view!!.findViewById(R.id.option2CardView)
val Fragment.option2Image: ImageView get() = view!!.findViewById(R.id.option2Image)
val Fragment.option2Tx: TextView get() = view!!.findViewById(R.id.option2Tx)
val Fragment.option3CardView: LinearLayout get() = view!!.findViewById(R.id.option3CardView)
val Fragment.option3Image: ImageView get() = view!!.findViewById(R.id.option3Image)
val Fragment.option3Tx: TextView get() = view!!.findViewById(R.id.option3Tx)
val Fragment.option4CardView: LinearLayout get() = view!!.findViewById(R.id.option4CardView)
val Fragment.option4Image: ImageView get() = view!!.findViewById(R.id.option4Image)
val Fragment.option4Tx: TextView get() = view!!.findViewById(R.id.option4Tx)
