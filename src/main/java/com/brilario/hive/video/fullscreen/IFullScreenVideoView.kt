/*
 * The three setup steps the full screen activity runs during creation.
 */
package com.brilario.hive.video.fullscreen

interface IFullScreenVideoView {
    fun setAspectRatio()
    fun attachVideoPlayer()
    fun setFullScreenButton()
}
