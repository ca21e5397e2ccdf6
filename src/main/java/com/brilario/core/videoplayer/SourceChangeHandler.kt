/*
 * Forwards each source string to the listener's error callback, when a listener is set, then to
 * the subtitle language update.
 */
package com.brilario.core.videoplayer

class SourceChangeHandler(private val player: VideoPlayerController) : Function1<String, Unit> {
    override fun invoke(source: String) {
        player.listener?.onErrorMessage(source)
        player.updateSubtitleLanguage(source)
    }
}
