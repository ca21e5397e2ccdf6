package com.brilario.procedure.overview

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.navigation.AppNavigator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Stores the knee procedure in the library list and opens its overview the way the app's navigator does. */
fun openKneeOverview(app: Application): ProcedureOverviewActivity {
    val header = ProcedureHeaderDbModel("proc-knee-1", "Total Knee Arthroplasty", listOf("phase-knee-1", "phase-knee-2"),
        "icon-knee-1", "", "procedure", "", listOf(), listOf(), "", 0, false, 0, listOf())
    Thread { l0.s(app).getLibraryWorkDao().insertProcedureHeaders(listOf(header)) }.apply { start(); join() }
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).get()
    AppNavigator(host, l0.s(app).getUserRepository()).openProcedureOverview("proc-knee-1")
    return Robolectric.buildActivity(ProcedureOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
}
