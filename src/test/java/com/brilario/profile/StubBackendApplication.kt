package com.brilario.profile

import androidx.preference.PreferenceManager
import com.brilario.MainApplication
import com.brilario.stubserver.BackendServer

/**
 * The app as it runs after its environment was set to the stand-in server: the app builds its API
 * clients at start, so the server and the stored environment come first.
 */
class StubBackendApplication : MainApplication() {
    override fun onCreate() {
        server = BackendServer(0).apply { start() }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("CURRENT_ENVIRONMENT", server.baseUrl).commit()
        super.onCreate()
    }

    companion object {
        lateinit var server: BackendServer
    }
}
