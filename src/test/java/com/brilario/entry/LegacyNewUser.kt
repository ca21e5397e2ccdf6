package com.brilario.entry

import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.brilario.R
import com.brilario.appsetup.ApplicationSetUp
import com.adjust.sdk.Adjust
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.demo.DemoActivity
import com.brilario.downloadmanager.HTTPManager
import com.brilario.events.LogList
import com.brilario.uiutils.ShownEdittext
import com.brilario.utils.CountryHelper
import com.brilario.utils.FileManager
import com.brilario.utils.OccupationHelper
import com.brilario.utils.PersonDetails
import com.brilario.utils.ProfessionHelper
import com.brilario.utils.SchoolHelper
import com.brilario.utils.StageHelper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A new install's legacy splash (its set-up copies assets/strings and loads the pickers' lists from it), then a new
 * account registered through the legacy entry with [password], tapping [profession] (a row of the profession step). Returns the
 * entry; the stream the registration opens is the application's next started activity. [beforeProfession] runs just
 * before that tap.
 */
fun registerThroughTheLegacySplash(email: String, profession: Int, password: String = "Secret-pass-42", beforeProfession: () -> Unit = {}): EntryActivity {
    // As in a new process: no set-up done yet and no server strings loaded.
    ApplicationSetUp.setupState = ApplicationSetUp.SetupState.SETUP_UNINITIALIZED
    listOf(CountryHelper::class.java to "_countryHelper", SchoolHelper::class.java to "_schoolHelper",
        OccupationHelper::class.java to "_occupationHelper", ProfessionHelper::class.java to "_professionHelper",
        StageHelper::class.java to "_stageHelper").forEach { (helper, field) ->
        helper.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
    // Robolectric lists an asset folder's files under its sub-folders by their sub-paths, not the sub-folders, so the
    // sub-folder that copying assets/strings makes on a device is made here.
    File(FileManager.getRootFilesDir(), "strings/app-jsons").mkdirs()
    val splash = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
    idleUntil { ApplicationSetUp.setupState == ApplicationSetUp.SetupState.SETUP_COMPLETED }
    val entry = Robolectric.buildActivity(EntryActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    entry.findViewById<View>(R.id.fragment_intro_button_create_account)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    entry.findViewById<EditText>(R.id.etEmail)!!.setText(email)
    entry.findViewById<ShownEdittext>(R.id.etPassword)!!.apply { setText(password) }.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
    idleUntil { entry.findViewById<View>(R.id.eula_button_agree) != null }
    entry.findViewById<View>(R.id.eula_button_agree)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    entry.findViewById<EditText>(R.id.etFirstName)!!.setText("Ama")
    entry.findViewById<EditText>(R.id.etLastName)!!.apply { setText("Mensah") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
    shadowOf(Looper.getMainLooper()).idle()
    beforeProfession()
    entry.findViewById<View>(profession)!!.performClick()
    idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    return entry
}

/**
 * Lets the legacy requests still running end (their ends free the static download queue's slots), and the bundled
 * files' copy that the set-up started (ending late, it would record the app's version in a later test's preferences,
 * whose set-up would then copy no strings), signs the user out, forgets the Adjust events and stops the server, so
 * that a later test starts as a new process would.
 */
fun signOutAndStop(app: StubServerApp) {
    idleUntil { HTTPManager.DownloadPriority.values().none { HTTPManager.getInstance().hasDownloadsAtPriority(it) } }
    // The copy is an AsyncTask, so a task queued after it on the same serial executor runs once it has ended.
    CountDownLatch(1).apply { AsyncTask.SERIAL_EXECUTOR.execute(::countDown) }.await(60, TimeUnit.SECONDS)
    PersonDetails.resetData(app)
    // As the legacy Logout does: signed out, each event is posted at once (a signed-in user's posts grow the batch).
    LogList.getInstance().setSendSize(1)
    Adjust.trackedEvents.clear()
    Adjust.config = null
    app.server.stop()
}
