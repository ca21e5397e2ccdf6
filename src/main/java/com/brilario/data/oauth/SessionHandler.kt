package com.brilario.data.oauth

import android.content.Context

/**
 * Where the app goes when the session ends: the activity class started on [context] after a
 * forced logout.
 */
class SessionHandler(
    val context: Context?,
    val landingActivityClass: Class<*>,
)
