package com.brilario.core.api

import android.content.Context

/** The API client the Sage home is handed, built on the application context. */
class ApiClient(val context: Context)
