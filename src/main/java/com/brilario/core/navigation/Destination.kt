package com.brilario.core.navigation

import android.os.Bundle

/**
 * The screens [navigate] can open, by the fully qualified name of their activity class.
 * [extras] are added to every intent for the destination (none by default).
 */
enum class Destination(val className: String, val extras: Bundle? = null) {
    WELCOME("com.brilario.welcome.welcome.WelcomeActivity"),
    HOME("com.brilario.home.ui.HomeActivity"),
    LIBRARY("com.brilario.library.LibraryActivity"),
    SURGERIES_BFF("com.brilario.bff.ui.activities.MySurgeriesBffActivity"),
    BFF("com.brilario.bff.BffActivity"),
    PROFILE("com.brilario.profile.ProfileActivity"),
    FEEDBACK("com.brilario.feedback.FeedbackActivity"),
    PROCEDURE_OVERVIEW("com.brilario.procedure.overview.ProcedureOverviewActivity"),
    VIDEO("com.brilario.video.VideoActivity"),
    STREAM_ROOM("com.brilario.streamroom.StreamActivity"),
    AUTOMATIC_SHARING_SETTINGS("com.brilario.profile.automaticshare.list.AutomaticShareSettingsActivity")
}
