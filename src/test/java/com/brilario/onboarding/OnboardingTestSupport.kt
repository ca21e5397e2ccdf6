package com.brilario.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.foundation.text.l0
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.brilario.bff.StubServerApp
import com.brilario.data.user.model.gson.request.RegisterUserRequest
import com.brilario.onboarding.steps.findprocedures.FindYourProceduresActivity
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The stand-in server, and the app (a StubServerApp) signed in as a user who has just signed up on it. */
internal class SignedUpUser : AutoCloseable {
    val app = RuntimeEnvironment.getApplication() as StubServerApp
    val server = app.server
    private val email = "new.user@example.com"

    init {
        try { signUp() } catch (e: Throwable) { server.stop(); throw e }
    }

    private fun signUp() {
        // Robolectric creates no manifest provider on its own; the device runs this one at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
        val component = l0.appComponent(app)
        val result = component.getApiService().registerUser(RegisterUserRequest(email, "long enough password")).blockingFirst()
        val response = checkNotNull(result.response()) { "sign-up failed: ${result.error()}" }.body()!!
        val repository = component.getUserRepository()
        // As sign-up does, off the main thread (Room refuses writes there).
        Thread { repository.cacheUser(repository.userApiMapper.toUserFromResponse(response)) }.apply { start(); join() }
    }

    /** The user's profile as the server holds it. */
    fun details(): JsonObject = server.userDetails(email)

    /** The next screen the app opened, waiting for it while requests run. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** The intent an onboarding step's navigator builds. */
    fun navigate(step: (OnBoardingNavigator) -> Unit): Intent {
        step(OnBoardingNavigator(start(Intent(app, FindYourProceduresActivity::class.java))))
        return nextStarted()
    }

    override fun close() = server.stop()
}

/** The surgeon profession of stubs/data/reference.json as the profession step passes it on. */
internal val SURGEON = OnBoardingProfessionViewModel(
    id = 1, professionUuid = "2b9c6073-e09c-41f6-a38d-1290edee221b", name = "surgeon", title = "Surgeon",
    iconUrl = "", professionStatusLabel = "Grade", specialtyLabel = "Specialty", subSpecialtiesLabel = "Sub-specialties"
)

/** Runs the main looper until [done] holds; the app's requests run on I/O threads. */
internal fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** Starts the activity the intent names, as Android does. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Activity> start(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** Taps the row of the list at [position] once the list has loaded it. */
internal fun Activity.tapRow(listId: Int, position: Int) {
    val list = findViewById<RecyclerView>(listId)!!
    waitUntil { list.findViewHolderForAdapterPosition(position) != null }
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

internal fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()
