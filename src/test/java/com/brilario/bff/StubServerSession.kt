package com.brilario.bff

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import com.brilario.MainApplication
import com.brilario.stubserver.BackendServer
import com.brilario.data.user.UserRepositoryImpl
import com.google.gson.JsonObject
import io.reactivex.schedulers.Schedulers
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The app with its environment set to a stand-in server (on a free port) before it builds its graph. */
class StubServerApp : MainApplication() {
    val server = BackendServer(0)

    override fun onCreate() {
        // The JVM binds a native library to one class loader, and tests drawn in NATIVE graphics mode run in a
        // Robolectric sandbox (class loader) of their own. Where Realm's native stand-in is already bound to the
        // other sandbox, ReLinker loads the copy it keeps in the app's lib folder, which this puts there.
        System.getProperty("java.library.path").orEmpty().split(File.pathSeparator)
            .map { File(it, "librealm-jni.so") }.firstOrNull { it.isFile }
            ?.copyTo(File(getDir("lib", MODE_PRIVATE), "librealm-jni.so.10.18.0"), overwrite = true)
        server.start()
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("CURRENT_ENVIRONMENT", server.baseUrl).commit()
        super.onCreate()
    }
}

/** Creates an account with a complete profile on the server and signs the app in with its token. */
@JvmOverloads
fun signInWithCompleteProfile(app: StubServerApp, email: String = "ana@example.org"): UserRepositoryImpl {
    // Robolectric creates no manifest provider on its own; the device runs this one at start.
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
    val http = OkHttpClient()
    fun call(method: String, path: String, body: String, token: String? = null): JsonObject {
        val request = Request.Builder().url(app.server.baseUrl + path)
            .method(method, body.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        return JsonParser.parseString(http.newCall(request).execute().body!!.string()).asJsonObject
    }
    val created = call("POST", "api/v3/user", """{"email":"$email","password":"Secret-pass-42","eula_agreed":true,"age_consent":true}""")
    val token = created["access_token"].asString
    call("PATCH", "api/v3/user/${created["user"].asJsonObject["id"].asString}", """{"first_name":"Ana","last_name":"Reyes",
        "profession":"2b9c6073-e09c-41f6-a38d-1290edee221b","specialties":["6f864bb5-e37b-411b-ad9c-841b8f956732"],"hospital":1}""", token)
    val users = app.appComponent.getUserRepository()
    users.sharedPrefsManager.saveTokens(token, null)
    users.fetchUserFromApi().subscribeOn(Schedulers.io()).blockingGet()
    return users
}

/** Runs the main looper (its clock 50 ms a step) while background work finishes, until [done] holds (at most ~10 s). */
fun idleUntil(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(50)
    }
}
