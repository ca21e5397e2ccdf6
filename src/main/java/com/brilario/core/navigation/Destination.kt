/*
 * Maps each screen to the fully qualified name of its activity, as a string, with an optional
 * preset bundle. Only SURGERIES_BFF carries extras: a BffNavigationModel under the key
 * "bff_navigation_model", holding its deep-link path and bottom-navigation type.
 */
package com.brilario.core.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.core.navigation.bff.model.BffNavigationType

/**
 * Screens that [navigate] can open, by fully qualified class name. [extras] are put into the
 * intent after the caller's bundle.
 */
enum class Destination(val className: String, val extras: Bundle? = null) {
    /**
     * Class names are plain strings, so a moved or renamed activity is not caught at compile time.
     */
    WELCOME("com.brilario.welcome.welcome.WelcomeActivity"),
    HOME("com.brilario.home.ui.HomeActivity"),
    LIBRARY("com.brilario.library.LibraryActivity"),
    /**
     * This bundle is built once, when the enum is initialized, so every navigation to this entry
     * shares the same instance.
     */
    SURGERIES_BFF(
        "com.brilario.bff.ui.activities.MySurgeriesBffActivity",
        bundleOf(
            "bff_navigation_model" to BffNavigationModel(
                deepLinkUrl = "/bff/apps/generic/my-surgeries",
                bffNavigationType = BffNavigationType.BOTTOM_NAVIGATION
            )
        )
    ),
    BFF("com.brilario.bff.BffActivity"),
    PROFILE("com.brilario.profile.ProfileActivity"),
    FEEDBACK("com.brilario.feedback.FeedbackActivity"),
    PROCEDURE_OVERVIEW("com.brilario.procedure.overview.ProcedureOverviewActivity"),
    STREAM_ROOM("com.brilario.streamroom.StreamActivity"),
    VIDEO("com.brilario.video.VideoActivity"),
    AUTOMATIC_SHARING_SETTINGS("com.brilario.profile.automaticshare.list.AutomaticShareSettingsActivity")
}
