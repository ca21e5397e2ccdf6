// Stands in for Kotlin Android Extensions' synthetic views of the Hive's item_video_tag_objective layout (in
// res as hive_item_video_tag_objective; the compiler plugin is gone from Kotlin 2): each property finds its
// view by id under the row's view.
package kotlinx.android.synthetic.main.item_video_tag_objective.view

import android.view.View
import android.widget.TextView
import com.brilario.R

val View.content: TextView get() = findViewById<TextView>(R.id.content)!!
val View.timestamp: TextView get() = findViewById<TextView>(R.id.timestamp)!!
