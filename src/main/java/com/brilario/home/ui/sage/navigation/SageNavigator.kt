/*
 * Turns Sage home actions into navigation calls on the hosting activity, passing the chosen uuid
 * in a bundle.
 */
package com.brilario.home.ui.sage.navigation

import android.app.Activity
import androidx.core.os.bundleOf
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.navigate

/** Opens the screens the Sage home leads to. */
class SageNavigator(val activity: Activity) {
    fun openVideo(uuid: String) = activity.navigate(Destination.VIDEO, bundleOf("uuid" to uuid))

    /**
     * The uuid travels under the key procedure_code.
     */
    fun openProcedure(uuid: String) = activity.navigate(Destination.PROCEDURE_OVERVIEW, bundleOf("procedure_code" to uuid))
}
