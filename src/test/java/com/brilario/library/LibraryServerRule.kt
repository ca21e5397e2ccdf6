package com.brilario.library

import android.content.Intent
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.preference.PreferenceManager
import com.brilario.MainApplication
import com.brilario.domain.user.UserModel
import com.brilario.stubserver.BackendServer
import com.google.gson.JsonParser
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** The app with the TEST environment (the stand-in server on 8080) chosen before it builds its graph. */
class LibraryTestApp : MainApplication() {
    override fun onCreate() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("CURRENT_ENVIRONMENT", "http://localhost:8080/").commit()
        super.onCreate()
    }
}

/** Starts the stand-in server on 8080 and signs a new user in. */
class LibraryServerRule : ExternalResource() {
    lateinit var server: BackendServer
    lateinit var userId: String

    override fun before() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Robolectric creates no manifest provider on its own; the device runs this one at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
        server = BackendServer(BackendServer.DEFAULT_PORT).also { it.start() }
        val connection = URL(server.baseUrl + "api/v3/user").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.write(
            """{"email":"lib@example.com","password":"Secret-pass-42","eula_agreed":true,"age_consent":true}""".toByteArray()
        )
        val answer = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        userId = answer.getAsJsonObject("user").get("id").asString
        val user = UserModel(userId = userId, email = "lib@example.com", accessToken = answer.get("access_token").asString)
        // Room refuses the main thread; the app caches the user from its login flow's io thread.
        thread { app.componentInstance.getUserDomain().cacheUser(user, true) }.join()
    }

    override fun after() = server.stop()

    /** Opens the library the way the bottom navigation does (NavItemSelectedListener), with extras. */
    fun openLibrary(vararg extras: Pair<String, String>): LibraryActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LibraryActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(LibraryActivity::class.java, intent).setup().get().also { settle(60) }
    }

    /** Lets the io threads and the main looper run. */
    fun settle(times: Int = 15) = repeat(times) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
}
