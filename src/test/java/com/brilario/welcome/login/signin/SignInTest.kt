package com.brilario.welcome.login.signin

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.onboarding.OnBoardingActivity
import com.brilario.welcome.login.oauth.iam.IAMLoginActivity
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class SignInTest {

    /** The Compose nodes of [screen], in order, that [match]. */
    private fun nodes(screen: SignInActivity, match: (SemanticsNode) -> Boolean): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        val content = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all((content.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode).filter(match)
    }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun emailThenLogInSignsInOnTheIamPageAndCreateAccountOpensRegistrationWithTheEmail() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val http = OkHttpClient.Builder().followRedirects(false).build()
            http.newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user").post(
                """{"email":"ana@example.org","password":"Secret-pass-42","eula_agreed":true,"age_consent":true}"""
                    .toRequestBody("application/json".toMediaType())).build()).execute().close()
            // Nothing in the app starts this screen yet; it is opened by the intent its code reads.
            val screen = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, SignInActivity::class.java)).setup().get()
            nodes(screen) { SemanticsActions.SetText in it.config }.single()
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("ana@example.org"))
            val (login, _) = nodes(screen) { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }
            val continueButton = nodes(screen) {
                SemanticsActions.OnClick in it.config &&
                    it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == screen.getString(R.string.sign_in_continue_button) } == true
            }.single()
            click(login)
            click(continueButton)
            val iam = Robolectric.buildActivity(IAMLoginActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
            val webView = iam.findViewById<WebView>(R.id.oauth_webview)
            val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
            val form = FormBody.Builder().add("email", "ana@example.org").add("password", "Secret-pass-42")
            page.queryParameterNames.forEach { form.add(it, page.getQueryParameter(it)!!) }
            val callback = http.newCall(Request.Builder().url(app.server.baseUrl + "oauth2/authorize/").post(form.build()).build())
                .execute().use { it.header("Location")!! }
            val redirect = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(callback)
                override fun isForMainFrame() = true
                override fun isRedirect() = true
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
            idleUntil { shadowOf(iam).peekNextStartedActivity() != null }
            assertEquals(OnBoardingActivity::class.java.name, shadowOf(iam).nextStartedActivity.component!!.className)
            assertEquals("ana@example.org", app.appComponent.getUserRepository().getCachedUser()!!.email)

        } finally {
            app.server.stop()
        }
    }
}
