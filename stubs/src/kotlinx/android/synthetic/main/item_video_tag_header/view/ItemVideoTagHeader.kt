// Stands in for Kotlin Android Extensions' synthetic views of the Hive's item_video_tag_header layout (the
// compiler plugin is gone from Kotlin 2): each property finds its view by id under the row's view.
package kotlinx.android.synthetic.main.item_video_tag_header.view

import android.view.View
import android.widget.TextView
import com.brilario.R

val View.videoTitle: TextView get() = findViewById<TextView>(R.id.videoTitle)!!
val View.videoAuthorName: TextView get() = findViewById<TextView>(R.id.videoAuthorName)!!
val View.videoOverview: TextView get() = findViewById<TextView>(R.id.videoOverview)!!
