// Stands in for Kotlin Android Extensions' synthetic views of the Hive's item_video_tag_note layout (in res
// as hive_item_video_tag_note; the compiler plugin is gone from Kotlin 2): each property finds its view by
// id under the row's view.
package kotlinx.android.synthetic.main.item_video_tag_note.view

import android.view.View
import android.widget.TextView
import com.brilario.R

val View.content: TextView get() = findViewById<TextView>(R.id.content)!!
val View.readMore: TextView get() = findViewById<TextView>(R.id.readMore)!!
val View.timestamp: TextView get() = findViewById<TextView>(R.id.timestamp)!!
val View.type: TextView get() = findViewById<TextView>(R.id.type)!!
