package com.brilario.streamroom.telestration

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.streamroom.compose.StreamRoomColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Telestrator(
    dispatchers: CoroutineDispatchers,
) {
    val maxPointsPerPath: Int = 2_000
    val aspectRatio: Float = 16f / 9f

    val job = Job()
    val coroutineContext = job + dispatchers.mainDispatcher
    val scope = CoroutineScope(coroutineContext)

    val paths: SnapshotStateList<PathItem> = mutableStateListOf()

    var activePathIndex: Int = -1

    /**
     * Picked once per instance, so every local stroke shares one color.
     */
    val randomColor by lazy { StreamRoomColors.colors.random() }

    var lastWidth = 0f
        private set

    /**
     * Must be assigned before the first path finishes, or the launched call throws.
     */
    lateinit var onStrokeCommitted: (List<Float>, Color) -> Unit

    fun finishActivePath() {
        if (activePathIndex != -1) {
            val currentPath = paths[activePathIndex]
            // Cleared before the coroutines run, so later drag events cannot extend the committed
            // path.
            activePathIndex = -1
            scope.launch {
                // Send created stroke to participants
                sendPathToParticipants(currentPath, this@Telestrator)
            }
            scope.launch {
                // Fade out animation - start it automatically
                delay(5_000)
                currentPath.markFadeOut()
                // Force animation to happen with points by adding first point to the end.
                currentPath.points.add(currentPath.points.first())
                delay(2_000)
                currentPath.markFadedOut()
                // Paths are only removed all at once, so indices held elsewhere stay valid while
                // any path is visible.
                if (paths.all { it.fadedOut }) {
                    paths.clear()
                }
            }
        }
    }

    fun rescalePaths(newWidth: Float) {
        // The first measurement usually happens after stream size is initialized
        if (lastWidth == 0f) {
            lastWidth = newWidth
            return
        }
        // Example: a width change from 1000 to 500 gives a factor of 2, so point (400, 200)
        // becomes (200, 100).
        val scalingFactor = lastWidth / newWidth
        paths.forEach { path ->
            // If faded out no recalculation needed, path will be removed on next frame anyway
            if (!path.fadedOut) {
                val scaledPoints = path.points.map { Offset(it.x / scalingFactor, it.y / scalingFactor) }
                path.points.clear()
                path.points.addAll(scaledPoints)
            }
        }
        lastWidth = newWidth
    }
}
