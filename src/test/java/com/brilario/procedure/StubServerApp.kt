package com.brilario.procedure

import androidx.preference.PreferenceManager
import com.brilario.MainApplication
import com.brilario.stubserver.BackendServer

/**
 * The app pointed at the stand-in server (started here on a free port) before it builds its API
 * client at start, as after choosing that endpoint in the endpoint picker and restarting.
 */
class StubServerApp : MainApplication() {
    lateinit var server: BackendServer

    override fun onCreate() {
        server = BackendServer(0).apply { start() }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("CURRENT_ENVIRONMENT", server.baseUrl).commit()
        super.onCreate()
    }
}
