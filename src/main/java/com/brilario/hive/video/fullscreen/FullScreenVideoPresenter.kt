/*
 * Holds only the current view, which the activity clears on destroy.
 */
package com.brilario.hive.video.fullscreen

class FullScreenVideoPresenter {
    companion object
    var view: IFullScreenVideoView? = null
}
