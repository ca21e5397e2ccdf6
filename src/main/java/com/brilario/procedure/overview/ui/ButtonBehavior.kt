/*
 * Scales an AnimatedTextView in or out as the app bar moves inside a CoordinatorLayout. The button
 * is shown while its top sits more than 256 pixels down the parent, and hidden once it reaches
 * that line or goes above it. The child's animating flag is set before each animation starts, and
 * no new animation starts while the flag is true.
 */
package com.brilario.procedure.overview.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.brilario.R
import com.brilario.core.extensions.isVisible

class ButtonBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<AnimatedTextView>(context, attrs) {

    /**
     * Only the view with id app_bar causes onDependentViewChanged to run for this child.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: AnimatedTextView, dependency: View): Boolean =
        dependency.id == R.id.app_bar

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: AnimatedTextView, dependency: View): Boolean {
        val rect = Rect()
        // Threshold in raw pixels, not dp.
        val offset = 256
        child.getDrawingRect(rect)
        // getDrawingRect gives child-local coordinates, so the rect is moved into parent
        // coordinates before top is compared with the threshold.
        parent.offsetDescendantRectToMyCoords(child, rect)
        val top = rect.top
        val animating = child.animating
        // Example: top 300 while hidden starts the show animation, and top 200 while visible
        // starts the hide animation.
        if (top > offset && !child.isVisible() && !animating.get()) {
            animating.set(true)
            child.animate()
                    .setDuration(200)
                    .scaleXBy(0f)
                    .scaleYBy(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setListener(ShowAnimatorListener(child))
                    .start()
        } else if (top <= offset && child.isVisible() && !animating.get()) {
            animating.set(true)
            child.animate()
                    .setDuration(200)
                    .scaleXBy(1f)
                    .scaleYBy(1f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setListener(HideAnimatorListener(child))
                    .start()
        }
        // False tells CoordinatorLayout that this method did not change the child's size or
        // position.
        return false
    }

}
