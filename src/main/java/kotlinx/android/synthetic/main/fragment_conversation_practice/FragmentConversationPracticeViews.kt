@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.fragment_conversation_practice

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.R

// What the kotlin-android-extensions plugin generated for the layout of the same name (that plugin
// does not run with Kotlin 2): one property per view id, so `import kotlinx.android.synthetic.main.X.*`
// keeps compiling unchanged.
val Fragment.btn_continue: Button get() = view!!.findViewById(R.id.btn_continue)
val Fragment.conversationRecyclerView: RecyclerView get() = view!!.findViewById(R.id.conversationRecyclerView)
