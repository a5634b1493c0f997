@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.activity_lesson_history

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.R

// What the kotlin-android-extensions plugin generated for the layout of the same name (that plugin
// does not run with Kotlin 2): one property per view id, so `import kotlinx.android.synthetic.main.X.*`
// keeps compiling unchanged.
val Activity.image_close: View get() = findViewById(R.id.image_close)
val Activity.coin_tx: TextView get() = findViewById(R.id.coin_tx)
val Activity.coin_detail_list: RecyclerView get() = findViewById(R.id.coin_detail_list)
