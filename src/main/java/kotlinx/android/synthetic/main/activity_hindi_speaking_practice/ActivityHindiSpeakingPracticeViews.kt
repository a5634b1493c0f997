/*
 * Typed getters for the views of the speaking-practice screen. Each one calls findViewById on the
 * receiving Activity every time it is read, so nothing is cached and a view is found only once the
 * layout is set. The declared type is checked as the value is returned, so a missing id or a view
 * of another class fails at the read, not later.
 */
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.activity_hindi_speaking_practice

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.norleto.namastehindi.R

// What the kotlin-android-extensions plugin generated for the layout of the same name (that plugin
// does not run with Kotlin 2): one property per view id, so `import kotlinx.android.synthetic.main.X.*`
// keeps compiling unchanged.
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.btn_try_again: Button get() = findViewById(R.id.btn_try_again)
val Activity.btn_next: Button get() = findViewById(R.id.btn_next)
val Activity.image_refresh: ImageView get() = findViewById(R.id.image_refresh)
val Activity.image_close: ImageView get() = findViewById(R.id.image_close)
val Activity.image_listen: ImageView get() = findViewById(R.id.image_listen)
/**
 * image_listen_text is typed only as View, so callers get just View's members from it.
 */
val Activity.image_listen_text: View get() = findViewById(R.id.image_listen_text)
val Activity.tv_hint: TextView get() = findViewById(R.id.tv_hint)
val Activity.speak_button_layout: ViewGroup get() = findViewById(R.id.speak_button_layout)
val Activity.speak_match_layout: ViewGroup get() = findViewById(R.id.speak_match_layout)
val Activity.bottom_layout_button: ViewGroup get() = findViewById(R.id.bottom_layout_button)
val Activity.layoutContent: TextView get() = findViewById(R.id.layoutContent)
val Activity.transileration: TextView get() = findViewById(R.id.transileration)
val Activity.tv_input: TextView get() = findViewById(R.id.tv_input)
val Activity.per_match: TextView get() = findViewById(R.id.per_match)
