package com.brilario.profile

import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import androidx.compose.foundation.text.l0
import com.brilario.stubserver.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment

/** An account signed in on the stand-in server that StubServerApp points the app at. */
class SignedInUser(first: String, last: String) {
    val server: BackendServer = (RuntimeEnvironment.getApplication() as StubServerApp).server
    private val app = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient()
    private val json = "application/json".toMediaType()
    val id: String
    var token = ""

    init {
        // Robolectric creates no manifest provider on its own; the device runs this one at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
        val body = """{"email":"${first.lowercase()}@mail.example","password":"Secret-pass-1","eula_agreed":true,"age_consent":true}"""
        val created = call(Request.Builder().url(server.baseUrl + "api/v3/user").post(body.toRequestBody(json)))
        token = created["access_token"].asString
        id = created["user"].asJsonObject["id"].asString
        patch("""{"first_name":"$first","last_name":"$last"}""")
        l0.appComponent(app).getOauthClient().saveTokens(token, null)
    }

    fun patch(body: String) = call(Request.Builder().url(server.baseUrl + "api/v3/user/$id").patch(body.toRequestBody(json)))

    fun post(path: String, body: String) = call(Request.Builder().url(server.baseUrl + path).post(body.toRequestBody(json)))

    /** The user as the server holds it now (empty once the account is gone). */
    fun me(): JsonObject = call(Request.Builder().url(server.baseUrl + "api/v3/user/me"))["user"]?.asJsonObject ?: JsonObject()

    private fun call(request: Request.Builder): JsonObject =
        http.newCall(request.header("Authorization", "Bearer " + token).build()).execute()
            .use { JsonParser.parseString(it.body!!.string().ifEmpty { "{}" }).asJsonObject }

    /** Taps the nth Compose element under root whose test tag or text is label, as a finger would. */
    fun tap(root: View, label: String, nth: Int = 0) {
        val roots = mutableListOf<RootForTest>()
        fun walk(view: View) {
            if (view is RootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.filter { node ->
            (node.config.getOrNull(SemanticsProperties.TestTag) == label ||
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true) &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        }[nth].config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Runs the main looper until the condition holds (requests run on io threads). */
    fun await(condition: () -> Boolean) = idleUntil(condition)
}
