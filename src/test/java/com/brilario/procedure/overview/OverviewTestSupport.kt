/*
 * Helpers that open the knee procedure's overview. One stores the procedure header and asks the
 * app's navigator. The other taps the procedure's row in the library. Both take the intent that
 * was started and build ProcedureOverviewActivity from it with `setup()`, so the returned activity
 * is created, started and resumed.
 */
package com.brilario.procedure.overview

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.library.LibraryActivity
import com.brilario.navigation.AppNavigator
import com.brilario.tapOnScreen
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Stores the knee procedure in the library list and opens its overview the way the app's navigator does. */
fun openKneeOverview(app: Application): ProcedureOverviewActivity {
    val header = ProcedureHeaderDbModel("proc-knee-1", "Total Knee Arthroplasty", listOf("phase-knee-1", "phase-knee-2"),
        "icon-knee-1", "", "procedure", "", listOf(), listOf(), "", 0, false, 0, listOf())
    // The insert runs on its own thread, which is joined, so the row is stored before the
    // navigator opens the overview.
    Thread { l0.appComponent(app).getLibraryWorkDao().insertProcedureHeaders(listOf(header)) }.apply { start(); join() }
    // The host is built but never set up; it only records the intent that the navigator starts.
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).get()
    AppNavigator(host, l0.appComponent(app).getUserRepository()).openProcedureOverview("proc-knee-1")
    // Built from the recorded intent, so the overview gets the same extras the navigator put in.
    return Robolectric.buildActivity(ProcedureOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
}

/** A finger on the library's row [name], at its drawn place, once it shows; the overview it opens. */
fun LibraryActivity.openOverviewOf(name: String): ProcedureOverviewActivity {
    val list = findViewById<RecyclerView>(R.id.procedures_list)!!
    // Looks only at attached children and rereads them on each poll, so the row must be laid out
    // before it can be found.
    val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.hasText(name) } }
    idleUntil { row() != null }
    row()!!.tapOnScreen()
    var opened: Intent? = null
    // The intent is kept when first seen, because reading `nextStartedActivity` removes it.
    idleUntil { shadowOf(this).nextStartedActivity?.also { opened = it } != null }
    return Robolectric.buildActivity(ProcedureOverviewActivity::class.java, opened).setup().get()
}
