package com.brilario.core.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
import kotlin.math.min

@Keep
class MoveUpwardBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<View>(context, attrs) {

    /** Top margin of the child, recorded when a snackbar dependency is first found. */
    private var initialMarginTop: Int? = null

    private fun setChildMarginTop(child: View, marginTop: Int) {
        val childLayoutParams =
            child.layoutParams as CoordinatorLayout.LayoutParams
        childLayoutParams.topMargin = marginTop
        // Assigning the params back makes the view request a new layout, so the margin change is
        // applied.
        child.layoutParams = childLayoutParams
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return if (dependency is Snackbar.SnackbarLayout) {
            //Remember the child's top margin before the snackbar moves it
            if (initialMarginTop == null)
                initialMarginTop = (child.layoutParams as CoordinatorLayout.LayoutParams).topMargin
            true
        } else {
            false
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // The offset is capped at 0, so the child only ever moves up. With a 120px snackbar at
        // translationY 0 this gives -120; while it slides in from 120 it gives 0.
        val translationY = min(0f, dependency.translationY - dependency.height)

        //Stop any running animation before moving the child with the snackbar
        ViewCompat.animate(child).cancel()
        child.translationY = translationY
        //Push the child down by the snackbar's height
        setChildMarginTop(child, dependency.height)
        return true
    }

    override fun onDependentViewRemoved(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ) {
        //animate the translation values and set the value to 0.0
        val animator = ViewCompat.animate(child)
        animator.translationY(0f)
        animator.start()

        // The margin goes back to initialMarginTop here.
        setChildMarginTop(child, initialMarginTop ?: 0)
        initialMarginTop = null
    }

}
