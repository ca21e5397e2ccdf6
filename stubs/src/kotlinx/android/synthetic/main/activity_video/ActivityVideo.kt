// Stands in for Kotlin Android Extensions' synthetic views of the Hive's activity_video layout (in res as
// hive_activity_video; the compiler plugin is gone from Kotlin 2): each property finds its view by id.
package kotlinx.android.synthetic.main.activity_video

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import com.brilario.R

val Activity.videoPlayer: PlayerView get() = findViewById<PlayerView>(R.id.videoPlayer)!!
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.videoBack: ImageView get() = findViewById<ImageView>(R.id.videoBack)!!
