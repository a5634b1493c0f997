@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.fragment_parachute_game

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R

// What the kotlin-android-extensions plugin generated for the layout of the same name (that plugin
// does not run with Kotlin 2): one property per view id, so `import kotlinx.android.synthetic.main.X.*`
// keeps compiling unchanged.
val Fragment.content_view: ViewGroup get() = view!!.findViewById(R.id.content_view)
val Fragment.question_tx: TextView get() = view!!.findViewById(R.id.question_tx)
