/*
 * Embeds a subscriber's platform video view in Compose while its video is enabled, and emits
 * nothing otherwise. The view is created elsewhere and is moved into a FrameLayout container
 * whenever that container is not its parent.
 */
package com.brilario.streamroom.compose

import android.opengl.GLSurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.brilario.domain.streamroom.SubscriberModel

@Composable
fun StreamView(
    modifier: Modifier,
    subscriber: SubscriberModel?,
) {
    val subscriberView = subscriber?.view
    if (subscriber != null && subscriberView != null && subscriber.isVideoEnabled) {
        val updatedAndroidView = modifier.fillMaxSize()
        // The view is first detached from any current parent, because a View can have only one
        // parent. A GLSurfaceView is also placed in the media overlay layer.
        AndroidView(
            factory = { context ->
                val container = FrameLayout(context)
                (subscriberView.parent as? ViewGroup)?.removeView(subscriberView)
                (subscriberView as? GLSurfaceView)?.setZOrderMediaOverlay(true)
                container.addView(subscriberView)
                container
            },
            modifier = updatedAndroidView,
            update = { container ->
                if (subscriberView.parent as? FrameLayout != container) {
                    (subscriberView.parent as? ViewGroup)?.removeView(subscriberView)
                    (subscriberView as? GLSurfaceView)?.setZOrderMediaOverlay(true)
                    // This runs on recomposition, and re-adding the view only when its parent is
                    // not this container avoids a remove and add on every update.
                    container.addView(subscriberView)
                }
            }
        )
    }
}
