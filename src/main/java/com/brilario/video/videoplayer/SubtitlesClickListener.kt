/*
 * On click, opens a subtitle picker dialog seeded with the current subtitles and the language
 * list, and routes the pick to the given callback.
 */
package com.brilario.video.videoplayer

import android.view.View

class SubtitlesClickListener(
  val fragment: VideoPlaybackController,
  val getCurrentSubtitles: () -> String,
  val selectSubtitles: (String) -> Unit,
  val languages: List<String>
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // Nothing happens once the fragment manager reference has been cleared.
    val fragmentManager = fragment.fragmentManagerRef.get() ?: return
    val transaction = fragmentManager.beginTransaction()

    val currentSubtitles = getCurrentSubtitles()
    val dialog = SubtitlesSelectorFragment(currentSubtitles, selectSubtitles, languages)
    // Showing after state is saved would commit the transaction too late and throw.
    if (!fragmentManager.isStateSaved) dialog.show(transaction, "SelectSubtitlesDialog")
  }
}
