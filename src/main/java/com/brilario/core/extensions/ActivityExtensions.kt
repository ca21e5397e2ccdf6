package com.brilario.core.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

// Back presses

/**
 * Registers a back callback: [onBack] runs on each back press, then the activity finishes when
 * [finishActivity] is true. Once registered, the callback takes every back press.
 */
fun AppCompatActivity.addBackPressedHandler(onBack: () -> Unit, finishActivity: Boolean) {
    onBackPressedDispatcher.addCallback(this, onBackPressed = ActivityBackCallback(this, onBack, finishActivity))
}

fun AppCompatActivity.addOnBackPressedCallback(onBack: () -> Unit, finishActivity: Boolean) =
    addBackPressedHandler(onBack, finishActivity)

fun AppCompatActivity.doOnBackPressed(onBack: () -> Unit, finishActivity: Boolean) =
    addBackPressedHandler(onBack, finishActivity)

fun AppCompatActivity.onBackPressed(onBack: () -> Unit, finishActivity: Boolean) =
    addBackPressedHandler(onBack, finishActivity)

fun AppCompatActivity.handleBackPress(onBack: () -> Unit, finishActivity: Boolean) =
    addBackPressedHandler(onBack, finishActivity)

/** [onBack] runs (e.g. to track the screen's back event) on each back press. */
fun AppCompatActivity.setScreenTracking(onBack: () -> Unit, finishActivity: Boolean) =
    addBackPressedHandler(onBack, finishActivity)

/** Goes back as the system back button does, through the registered back callbacks. */
fun ComponentActivity.navigateBack() {
    onBackPressedDispatcher.onBackPressed()
}

/** Goes back in the host activity; does nothing when the fragment is detached. */
fun Fragment.navigateBack() {
    activity?.onBackPressedDispatcher?.onBackPressed()
}

fun Fragment.dispatchFragmentBackPress() = navigateBack()

fun Fragment.dismissScreen() = navigateBack()

// Closing

fun Activity.closeScreen() = finish()

fun Activity.closeActivity() = finish()

// Dialogs

/** Shows [dialog] with the activity's fragment manager; the tag is the dialog's class name. */
fun FragmentActivity.showDialog(dialog: DialogFragment) {
    dialog.show(supportFragmentManager, dialog.javaClass.name)
}

/** Shows [dialog] with the fragment's own child fragment manager. */
fun Fragment.showDialog(dialog: DialogFragment) {
    dialog.show(childFragmentManager, dialog.javaClass.name)
}

fun FragmentActivity.showDialogFragment(dialog: DialogFragment) = showDialog(dialog)

/** Makes the dialog [widthPercentage] percent of the screen width. Call it once the dialog shows. */
fun DialogFragment.configureFragment(widthPercentage: Int) {
    val width = resources.displayMetrics.widthPixels * widthPercentage / 100
    dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
}

fun DialogFragment.lockScreenOrientation(widthPercentage: Int) = configureFragment(widthPercentage)

// Browser

/** Opens [url] in the browser; does nothing when no app can open it. */
fun Activity.openInBrowser(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (ex: ActivityNotFoundException) {
        // No browser installed: the link is not opened.
    }
}

// Resources and configuration

/** Two panes on screens at least 600dp wide on their shorter side (tablets); false for null. */
fun Context?.isTwoPane(): Boolean = (this?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600

fun resolveColor(@ColorRes color: Int, context: Context): Int = ContextCompat.getColor(context, color)

/** The colour that this colour resource id names. */
fun @receiver:ColorRes Int.getColor(context: Context): Int = ContextCompat.getColor(context, this)

/** The drawable that this drawable resource id names. */
fun @receiver:DrawableRes Int.toDrawableCompat(context: Context) = ContextCompat.getDrawable(context, this)
