/*
 * Shows short messages as Material snackbars, plus one toast. The snackbar functions all end in
 * View.showSnackbar with a CharSequence: string-id forms first turn the id into text through the
 * view's context, Activity forms pick the content view, falling back to the window's decor view,
 * and the other names pass their arguments through. Each shows the snackbar at once and returns
 * it, so the caller can still dismiss or change it.
 */
package com.brilario.core.extensions

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Shows [message] in a snackbar on this view. When [actionId] and [action] are both given, the
 * snackbar gets that action button.
 */
fun View.showSnackbar(
    message: CharSequence?,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar {
    // A null message becomes an empty string, so the bar still shows, with no text.
    val snackbar = Snackbar.make(this, message ?: "", duration)
    // An action id without a callback, or a callback without an id, adds no button.
    if (actionId != null && action != null) {
        snackbar.setAction(actionId, ClickActionListener(action))
    }
    snackbar.show()
    return snackbar
}

/** Shows the string [messageId] in a snackbar on this view. */
fun View.showSnackbar(
    @StringRes messageId: Int,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = showSnackbar(context.getString(messageId), duration, actionId, action)

/** Shows the snackbar on the activity's content view. */
fun Activity.showSnackbar(
    @StringRes messageId: Int,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = (findViewById<View>(android.R.id.content) ?: window.decorView).showSnackbar(messageId, duration, actionId, action)

/**
 * Works like the string-id form: the content view hosts the snackbar, or the window's decor view
 * when that lookup returns null.
 */
fun Activity.showSnackbar(
    message: CharSequence?,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = (findViewById<View>(android.R.id.content) ?: window.decorView).showSnackbar(message, duration, actionId, action)

@JvmName("showSnackbarOn")
fun showSnackbar(
    view: View,
    @StringRes messageId: Int,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = view.showSnackbar(messageId, duration, actionId, action)

/**
 * Java sees this text overload as showSnackbarTextOn.
 */
@JvmName("showSnackbarTextOn")
fun showSnackbar(
    view: View,
    message: CharSequence?,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = view.showSnackbar(message, duration, actionId, action)

/**
 * The capital-B spellings pass straight through to showSnackbar with the same arguments.
 */
fun View.showSnackBar(
    @StringRes messageId: Int,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = showSnackbar(messageId, duration, actionId, action)

fun View.showSnackBar(
    message: CharSequence?,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = showSnackbar(message, duration, actionId, action)

/**
 * These one-argument forms take the defaults: the long duration and no action button.
 */
fun View.showSnackbarMessage(@StringRes messageId: Int): Snackbar = showSnackbar(messageId)

fun View.showSnackbarText(message: CharSequence?): Snackbar = showSnackbar(message)

fun View.snack(message: CharSequence?): Snackbar = showSnackbar(message)

fun snackbar(view: View, @StringRes messageId: Int): Snackbar = view.showSnackbar(messageId)

/**
 * The snackbar attaches to the given view, not to the fragment's own view.
 */
fun Fragment.snackbar(view: View, @StringRes messageId: Int): Snackbar = view.showSnackbar(messageId)

/** An error snackbar: the message stays up for the long duration. */
fun View.showErrorSnackbar(@StringRes messageId: Int): Snackbar = showSnackbar(messageId, Snackbar.LENGTH_LONG)

fun View.showSnackbarWithOptions(
    message: CharSequence?,
    length: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = showSnackbar(message, length, actionId, action)

fun View.showMessage(
    @StringRes messageId: Int,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = showSnackbar(messageId, duration, actionId, action)

fun View.showMessage(
    message: CharSequence?,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionId: Int? = null,
    action: (() -> Unit)? = null
): Snackbar = showSnackbar(message, duration, actionId, action)

/** Shows the download progress, in percent, in a short snackbar. */
fun View.showProgressSnackbar(progress: Int): Snackbar = showSnackbar("$progress%", Snackbar.LENGTH_SHORT)

/**
 * Shows a count in a short snackbar: "startingFrom/toProgressCount", or the count alone when
 * [startingFrom] is negative.
 */
fun View.showProgress(toProgressCount: Int, startingFrom: Int): Snackbar {
    // startingFrom 3 and toProgressCount 10 give "3/10"; startingFrom -1 gives just "10"; 0 is not
    // negative, so it gives "0/10".
    val text = if (startingFrom < 0) "$toProgressCount" else "$startingFrom/$toProgressCount"
    return showSnackbar(text, Snackbar.LENGTH_SHORT)
}

/** Shows [text] as a long toast. */
fun View.toastError(text: CharSequence?) {
    // A null text shows an empty long toast, built from the view's context.
    Toast.makeText(context, text ?: "", Toast.LENGTH_LONG).show()
}
