package com.brilario.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import android.view.ViewGroup
import android.widget.Toast

import com.brilario.R

/**
 * Extension function that opens a url passed as a string as an intent. If there's no application that handle it the
 * method shows a short toast warning the user
 *
 * @param url
 */
fun Activity.openExternalBrowser(url: String) {
    // Uri.parse does not validate, so a url no installed app can handle is caught below rather
    // than failing here.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // The toast uses the application context, not this activity.
        Toast.makeText(applicationContext, getString(R.string.activity_not_found_external_link),
                Toast.LENGTH_SHORT).show()
    }
}

/**
 * Restarts the app from [activity]: the launcher screen opens in a new task that replaces the
 * activity's own. Nothing happens without an activity.
 */
fun restartApp(activity: Activity?) {
    activity?.startActivity(Intent(activity, com.brilario.launch.LaunchActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}

/**
 * Extension function to show a snackbar with success style
 */
fun ViewGroup.showSuccessSnackbar(@StringRes messageRes: Int) {
    showSnackBar(messageRes, R.color.colorPrimary)
}

/**
 * Extension function to show a snackbar with error style
 */
fun ViewGroup.showErrorSnackbar(@StringRes messageRes: Int) {
    showSnackBar(messageRes, R.color.darkCanaryYellow)
}

/**
 * Private function that contains duplicate logic across above 2 extension functions
 */
private fun ViewGroup.showSnackBar(@StringRes messageRes: Int, @ColorRes colorRes: Int) {
    // The style is applied before show(), so the snackbar never appears unstyled.
    val snackbar = Snackbar.make(this, this.context.getString(messageRes), Snackbar.LENGTH_SHORT)
    // The colour resource is resolved against this view's context.
    ViewHelpers.setSnackbarStyle(snackbar, ContextCompat.getColor(this.context, colorRes))
    snackbar.show()
}
