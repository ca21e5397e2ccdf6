package com.brilario.video

import android.content.Context
import android.os.Looper
import androidx.compose.foundation.text.l0
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import com.brilario.data.dagger.DataComponentImpl
import com.brilario.stubserver.BackendServer
import dagger.internal.DelegateFactory
import javax.inject.Provider
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The stand-in server on a free port, the app pointed at it and signed in as a new account of Ada, the owner of its videos. */
class SignedInServer(context: Context) : AutoCloseable {
    val server = BackendServer(0).apply { start() }

    init {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("CURRENT_ENVIRONMENT", server.baseUrl).commit()
        // Robolectric creates no manifest provider on its own; the device runs this one at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
        // The app reads the environment once, when its network layer is built at start (a switch
        // takes a restart); this process started before the server had its port, so the built
        // Retrofit of the video, comment and annotation services is pointed at it as a restart would.
        val component = l0.appComponent(context) as DataComponentImpl
        val restarted = component.retrofitProvider.get().newBuilder().baseUrl(server.baseUrl).build()
        component.retrofitProvider = Provider { restarted }
        // So is the Retrofit the client's own interceptors reach (the heartbeat's), set once at start.
        val inner = component.retrofitDelegate.get().newBuilder().baseUrl(server.baseUrl).build()
        DelegateFactory::class.java.getDeclaredField("delegate").apply { isAccessible = true }
            .set(component.retrofitDelegate, dagger.internal.Provider { inner })
        val body = """{"email":"ada@example.org","password":"Correct-horse-9","eula_agreed":true,"age_consent":true}"""
        val token = JSONObject(call("POST", "api/v3/user", body, null)).getString("access_token")
        l0.appComponent(context).getOauthClient().saveTokens(token, null)
    }

    /** A plain HTTP call to the server, as a second client would make it. */
    fun call(method: String, path: String, body: String?, token: String?): String {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", it) }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    override fun close() = server.stop()

    companion object {
        /** Runs the main looper until the condition holds (the app's io work runs on its own threads). */
        fun idleUntil(seconds: Int = 20, condition: () -> Boolean) {
            repeat(seconds * 20) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(50)
            }
            throw AssertionError("condition not met in ${seconds}s")
        }
    }
}
