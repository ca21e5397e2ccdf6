/*
 * Resolves the string resource through the context and shows the text in the snackbar.
 */
package com.brilario.streamroom.opentok

import androidx.annotation.StringRes

internal suspend fun OpentokManager.showErrorInSnackBar(
    @StringRes error: Int
) {
    val errorMessage = context.getString(error)
    snackbarState.showSnackbar(errorMessage)
}
