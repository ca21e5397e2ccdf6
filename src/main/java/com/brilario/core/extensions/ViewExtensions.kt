package com.brilario.core.extensions

import android.animation.Animator
import android.app.Activity
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the nearest scrolling ancestor so that the top of this view is at its top.
 */
fun View.scrollToTopOfParent() {
    var child: View = this
    var top = 0
    var parent = child.parent
    while (parent is View) {
        top += child.top
        if (parent.canScrollVertically(1) || parent.canScrollVertically(-1)) {
            parent.scrollTo(parent.scrollX, top)
            return
        }
        child = parent
        parent = child.parent
    }
}

// Visibility

/** Makes the view VISIBLE. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Makes the view GONE. */
fun View.hide() {
    visibility = View.GONE
}

fun View.visible() = show()

/** VISIBLE when [visible] is true, GONE otherwise. */
fun View.visible(visible: Boolean) = setVisible(visible)

@JvmName("showOf")
fun show(view: View) = view.show()

@JvmName("hideOf")
fun hide(view: View) = view.hide()

fun View.gone() = hide()

fun View.beGone() = hide()

fun View.goneView() = hide()

fun View.makeVisible() = show()

fun View.showView() = show()

@JvmName("showViewOf")
fun showView(view: View) = view.show()

fun View.hideView() = hide()

@JvmName("hideViewOf")
fun hideView(view: View) = view.hide()

/** Makes the view INVISIBLE: it keeps its space in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.invisibleView() = invisible()

fun View.makeInvisible() = invisible()

/** Hides the content of the screen while it keeps its space, e.g. while a dialog covers it. */
fun View.hideContent() = invisible()

/** Collapses the view: it is hidden and gives up its space. */
fun View.collapse() = hide()

/** VISIBLE when [visible] is true, GONE otherwise. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleIf(visible: Boolean) = setVisible(visible)

fun View.visibleIf(visible: Boolean) = setVisible(visible)

fun View.showIf(visible: Boolean) = setVisible(visible)

fun View.visibleOrGone(visible: Boolean) = setVisible(visible)

fun View.setViewVisible(visible: Boolean) = setVisible(visible)

fun View.toggleVisibility(visible: Boolean) = setVisible(visible)

fun View.setShown(shown: Boolean) = setVisible(shown)

/** The bookmark icon shows only for a bookmarked item. */
fun View.setBookmarked(bookmarked: Boolean) = setVisible(bookmarked)

@JvmName("isVisibleSet")
fun View.isVisible(visible: Boolean) = setVisible(visible)

/** VISIBLE when [visible] is true, INVISIBLE otherwise, so the view keeps its space. */
fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisibleOrHidden(visible: Boolean) = setVisibleOrInvisible(visible)

/** True when the visibility is VISIBLE; the parents are not looked at. */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

@get:JvmName("isVisibleProperty")
@set:JvmName("setVisibleProperty")
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)

fun View.isViewVisible(): Boolean = isVisible()

fun View.isShowing(): Boolean = isVisible()

fun View.isDisplayed(): Boolean = isVisible()

val View.shown: Boolean
    get() = isVisible()

// Keyboard

/** Hides the soft keyboard shown for this view's window. */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

/** Hides the soft keyboard shown for the activity's window. */
fun Activity.hideKeyboard() = (currentFocus ?: window.decorView).hideKeyboard()

@JvmName("hideKeyboardOfActivity")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

/** Gives the view the focus and shows the soft keyboard for it. */
fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.focusView() = showKeyboard()

fun View.gainFocus() = showKeyboard()

// Inflating

/** Inflates [layoutRes] with this group as parent, without attaching it. */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

@JvmName("inflateIn")
fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int): View = parent.inflate(layoutRes)

fun ViewGroup.inflateChild(@LayoutRes layoutRes: Int): View = inflate(layoutRes)

fun ViewGroup.inflateLayout(@LayoutRes layoutRes: Int): View = inflate(layoutRes)

fun getViewFromLayout(parent: ViewGroup, @LayoutRes layoutRes: Int): View = parent.inflate(layoutRes)

// Children

/** The direct children, in order. */
fun ViewGroup.childViews(): List<View> = (0 until childCount).map { getChildAt(it) }

fun ViewGroup.getChildViews(): List<View> = childViews()

// Layout callbacks

/**
 * Runs [action] once the view has a size: at once when it is laid out already, otherwise after
 * its next layout.
 */
fun View.doOnLayout(action: () -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        action()
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                action()
            }
        })
    }
}

fun View.runAfterLayout(action: () -> Unit) = doOnLayout(action)

fun View.runWhenReady(action: () -> Unit) = doOnLayout(action)

fun View.postLayoutAction(action: () -> Unit) = doOnLayout(action)

/** Runs [action] once, after the next global layout that gives the view a width and a height. */
fun View.afterMeasured(action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        }
    })
}

fun View.doAfterMeasured(action: () -> Unit) = afterMeasured(action)

/** Runs [action] once, just before the next draw. */
fun View.doOnPreDrawOnce(action: () -> Unit) {
    viewTreeObserver.addOnPreDrawListener(OnPreDrawOnceListener(this, action))
}

/** Asks for a new layout and a redraw. */
fun View.refreshView() {
    requestLayout()
    invalidate()
}

// Animation

/**
 * An animator that moves [view] up by [scrollY], the scroll offset of its container, and back
 * to its place.
 */
fun createTranslationAnimator(view: View, scrollY: Int): Animator =
    ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -scrollY.toFloat(), 0f)

fun Animator.doOnAnimationEnd(onEnd: () -> Unit) = addAnimatorListener(onEnd = onEnd)

// Progress

/** Sets the progress of the bar; the value is in the bar's own range (0..max). */
fun ProgressBar.updateProgress(value: Int) {
    progress = value
}

fun setProgress(progressBar: ProgressBar, value: Int) = progressBar.updateProgress(value)

fun ProgressBar.applyStyle(value: Int) = updateProgress(value)

fun ProgressBar.setIndicatorSize(value: Int) = updateProgress(value)

fun ProgressBar.removeJumpingPoint(value: Int) = updateProgress(value)

// Recycler views

/** Calls [onScrolled] with the dx and dy of each scroll. */
fun RecyclerView.addScrollListener(onScrolled: (Int, Int) -> Unit) {
    addOnScrollListener(RecyclerScrollListener(onScrolled) { })
}

/**
 * Calls [onScrolled] with the dx and dy of each scroll and [onScrollStateChanged] on each change of
 * the scroll state.
 */
fun RecyclerView.doOnScroll(
    onScrolled: (Int, Int) -> Unit = { _, _ -> },
    onScrollStateChanged: () -> Unit = { }
) {
    addOnScrollListener(RecyclerScrollListener(onScrolled, onScrollStateChanged))
}

// Motion layouts

/** Sets the transition listener; the callbacks not given do nothing. */
fun MotionLayout.setTransitionCallbacks(
    onTransitionChange: (MotionLayout?, Int, Int, Float) -> Unit = { _, _, _, _ -> },
    onTransitionCompleted: (MotionLayout?, Int) -> Unit = { _, _ -> },
    onTransitionStarted: (MotionLayout?, Int, Int) -> Unit = { _, _, _ -> },
    onTransitionTrigger: (MotionLayout?, Int, Boolean, Float) -> Unit = { _, _, _, _ -> }
) {
    setTransitionListener(
        MotionTransitionListener(onTransitionChange, onTransitionCompleted, onTransitionStarted, onTransitionTrigger)
    )
}

/** Lets the screen turn off again once playback has stopped (clears keep-screen-on). */
fun View.setSettled() {
    keepScreenOn = false
}

/**
 * The same helpers under the name that Java-style callers use: `ViewExtensions.show(view)`.
 */
object ViewExtensions {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    fun showMessage(view: View, message: String) = view.showMessage(message)

    fun showMessage(view: View, messageRes: Int) = view.showMessage(messageRes)

    fun showMessage(activity: Activity, messageRes: Int) = activity.showSnackbar(messageRes)
}
