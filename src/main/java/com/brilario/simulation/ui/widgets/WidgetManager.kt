package com.brilario.simulation.ui.widgets

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.brilario.core.extensions.ContextExtensions
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.SimulationCallback
import com.brilario.simulation.SimulationCompletionListener
import com.brilario.simulation.data.progress.ProgressTracker
import com.brilario.simulation.databinding.StepVisualsBinding
import com.brilario.simulation.ui.widgets.tutorial.TutorialPreferences
import com.brilario.simulation.utils.coordinates.Coordinate
import timber.log.Timber

/**
 * Manages and stores a stack of Widgets for a Step, determines
 * whether Widgets are completed to allow advancement.
 */
class WidgetManager(
    private val activity: AppCompatActivity,
    val tutorialsController: TutorialPreferences,
    private val progressTracker: ProgressTracker,
    val assetProvider: SimulationAssetRepository
) :
    WidgetCompletionListener, SimulationCallback {

    var binding: StepVisualsBinding? = null
    var stepListener: SimulationCompletionListener? = null
    var callbacks: WidgetCallbacks? = null
    var stepCount = 0
    var onEmpty: (() -> Unit)? = null

    var widgets: MutableList<Widget> = mutableListOf()

    /**
     * Widgets whose completion gates the step. When onWidgetCompleted empties this list,
     * stepListener is notified.
     */
    var completableWidgets = ArrayList<Widget>()

    val screenSize: Coordinate
    val availableHeight: Int
    var remainingHeight: Int

    init {
        val screenWorkspaceSize = getUsableSize()

        val ratioWidth = 4f
        val ratioHeight = 3f
        var screenWidth = screenWorkspaceSize.x
        // Height is width * 4/3. A 1080-wide workspace gives 1440. If the workspace is only 1200
        // tall, the height is capped at 1200 and the width becomes 900.
        var screenHeight = screenWidth * ratioWidth / ratioHeight

        // if the 4:3 height is bigger than the workspace size
        // we take the height from the workspace size and derive the width from it
        if (screenHeight > screenWorkspaceSize.y) {
            screenHeight = screenWorkspaceSize.y
            screenWidth = ratioHeight * screenHeight / ratioWidth
        }

        //Determine width and height of playable area.
        val displayWidth: Float = screenWidth
        val displayHeight: Float = screenHeight
        this.screenSize = Coordinate(displayWidth, displayHeight)

        // Height of the usable screen left outside the playable area
        this.availableHeight = (getUsableSize().y - screenHeight).toInt()
        this.remainingHeight = availableHeight
    }

    override fun onStart() {
        widgets.forEach { it.onResume() }
    }

    /**
     * Widgets are paused while the simulation plays, which cancels pending autocomplete callbacks.
     */
    override fun onPlay() {
        widgets.forEach { it.onPause() }
    }

    /**
     * Widgets are dismissed before the callbacks, listener and binding are dropped.
     */
    override fun onStop() {
        dismissAll()
        callbacks = null
        stepListener = null
        binding = null
    }

    override fun onWidgetCompleted(widget: Widget, model: WidgetCompleteModel?) {
        // The result is recorded first, even for a widget that is not tracked.
        progressTracker.recordResult(model)

        Timber.v("onWidgetCompleted: $widget")
        // Removed before dismissal so that a later dismissAll doesn't dismiss it again.
        widgets.remove(widget)
        widget.dismiss()

        // Only completable widgets count toward step completion; others just disappear.
        if (completableWidgets.contains(widget)) {
            Timber.v(">> widget was completable; checking for step completion")
            completableWidgets.remove(widget)
            val allComplete = completableWidgets.isEmpty()

            // Fires when the last completable widget completes. A repeat call for the same widget
            // fails the contains check, so it can't fire twice.
            if (allComplete) {
                stepListener?.onComplete()
            }
        }
    }

    /**
     * completableWidgets is not cleared here.
     */
    fun dismissAll() {
        widgets.forEach {
            it.dismiss()
        }
        widgets.clear()
    }

    /**
     * Returns the display size. On screens taller than 4:3 the height is extended by the
     * difference between the real and the usable display size.
     */
    private fun getUsableSize(): Coordinate {
        val screenAspectRatio = ContextExtensions.getScreenAspectRatio(activity)
        val isTallScreen = screenAspectRatio > 4f / 3f
        var subtractedHeight = 0
        if (isTallScreen) {
            // Skipped while in multi-window mode on N and above
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode) {
                val size = Point()
                (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
                val realSize = Point()
                (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(realSize)
                // For example, usable 1080x2160 against real 1080x2280 gives a 120-pixel gap.
                val diff = if (size.x < realSize.x) {
                    Point(realSize.x - size.x, 0)
                } else if (size.y < realSize.y) {
                    Point(size.x, realSize.y - size.y)
                } else Point()
                subtractedHeight = diff.y
            }
        }
        // The metrics height plus any gap found above, for example 2160 + 120 = 2280.
        val displayMetrics = activity.resources.displayMetrics
        return Coordinate(
            displayMetrics.widthPixels.toFloat(),
            displayMetrics.heightPixels + subtractedHeight.toFloat()
        )
    }
}
