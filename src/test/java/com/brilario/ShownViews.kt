package com.brilario

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/*
 * What a user sees of a screen drawn with Robolectric's NATIVE graphics mode
 * (@GraphicsMode(GraphicsMode.Mode.NATIVE)): its picture, the shown views that draw over each other and the shown
 * controls that read nothing.
 */

/**
 * Draws the view tree as the screen shows it into target/screens/[name].png, to be looked at, with the [popups] (each
 * the root of a window of its own) over it at their places on the screen; returns the picture.
 */
fun drawScreen(root: View, name: String, vararg popups: View): Bitmap {
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).apply { drawColor(Color.WHITE); root.draw(this) }
    for (popup in popups) {
        val at = IntArray(2).also(popup::getLocationOnScreen)
        Canvas(bitmap).apply { translate(at[0].toFloat(), at[1].toFloat()); popup.draw(this) }
    }
    File("target/screens", "$name.png").apply {
        parentFile!!.mkdirs()
        FileOutputStream(this).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    return bitmap
}

/**
 * Draws the screen as [name] ([drawScreen]) and checks it as a user sees it: no shown views over each other (but those
 * under the [skipped] overlays) and no shown control that reads nothing. Returns the picture.
 */
fun assertDrawnApart(root: View, name: String, skipped: Collection<View> = emptyList()): Bitmap {
    val picture = drawScreen(root, name)
    assertEquals(emptyList<String>(), overlappingViews(root, skipped))
    assertEquals(emptyList<String>(), blankControls(root))
    return picture
}

/** The [color] of [what] differs enough in lightness from the [background] to read on it. */
fun assertReadsOn(background: Int, what: String, color: Int) =
    assertTrue("$what: ${Integer.toHexString(color)} on ${Integer.toHexString(background)}",
        Math.abs(Color.luminance(color) - Color.luminance(background)) > 0.4f)

/** A view's name in a report: its id's name, else its class. */
fun nameOf(v: View): String =
    if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}") else v.javaClass.simpleName

/**
 * The views a user sees: visible up the tree, with an area left on the screen after their parents' clipping,
 * drawing something (a plain View or Space with no background draws nothing), and not a container of other views.
 * Views under one in [skipped] (an overlay drawn over the screen on purpose, such as a player's controls) are left out.
 */
fun shownLeaves(root: View, skipped: Collection<View> = emptyList()): List<View> = when {
    root in skipped || !root.isShown -> emptyList()
    root is ViewGroup && root.childCount > 0 -> (0 until root.childCount).flatMap { shownLeaves(root.getChildAt(it), skipped) }
    root is Space || (root.javaClass == View::class.java && root.background == null) -> emptyList()
    root.getGlobalVisibleRect(Rect()) -> listOf(root)
    else -> emptyList()
}

/** The pairs of shown views (as [shownLeaves] finds them) whose areas on the screen overlap, by name. */
fun overlappingViews(root: View, skipped: Collection<View> = emptyList()): List<String> {
    val shown = shownLeaves(root, skipped).map { it to Rect().also(it::getGlobalVisibleRect) }
    return shown.indices.flatMap { i ->
        (i + 1 until shown.size).filter { j -> Rect.intersects(shown[i].second, shown[j].second) }
            .map { j -> "${nameOf(shown[i].first)} ${shown[i].second.toShortString()} / ${nameOf(shown[j].first)} ${shown[j].second.toShortString()}" }
    }
}

/** The hint that an empty field shows: its text input layout's, or its own. */
fun hintOf(field: TextView): CharSequence? {
    var parent = field.parent
    while (parent is View) {
        if (parent is TextInputLayout && parent.isHintEnabled && !parent.hint.isNullOrBlank()) return parent.hint
        parent = parent.parent
    }
    return field.hint
}

/**
 * The shown controls (buttons, clickable texts and images) that show neither words nor a picture, by name. An empty
 * field that reads its hint shows words; a check box draws its box.
 */
fun blankControls(root: View): List<String> = shownLeaves(root).filter { v ->
    when {
        v is CompoundButton && v.buttonDrawable != null -> false
        v is EditText -> v.text.isBlank() && hintOf(v).isNullOrBlank()
        v is TextView && (v is android.widget.Button || v.isClickable) ->
            v.text.isBlank() && v.compoundDrawables.all { it == null }
        v is ImageView && v.isClickable -> v.drawable == null
        else -> false
    }
}.map(::nameOf)

/** Whether a shown view under this one reads [text]. */
fun View.showsText(text: CharSequence): Boolean = shownLeaves(this).any { it is TextView && it.text.toString() == text.toString() }

/** Taps the screen at the middle of this view as a finger would: the window's root hands the touch to what lies there. */
fun View.tapOnScreen() {
    val at = IntArray(2).also(::getLocationInWindow)
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + width / 2f, at[1] + height / 2f, 0))
}
