package com.brilario.video.insights

import com.brilario.video.VideoActivity

/**
 * Lets a component get VideoActivity's callbacks without holding a reference to the activity.
 */
interface CallbacksProvider {
    fun getCallbacks(): VideoActivity.Callbacks
}
