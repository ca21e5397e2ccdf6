package com.brilario.simulation

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.brilario.procedure.overview.openKneeOverview
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** Texts shown anywhere under [v]. */
fun shownTexts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
    else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

/** Opens the procedure overview, starts learning (accepting the procedure's EULA) and returns the simulation it starts. */
fun startSimulationFromOverview(app: StubServerApp): SimulationActivity {
    signInWithCompleteProfile(app)
    ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
    val overview = openKneeOverview(app)
    val fragment = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
    idleUntil { (overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!.adapter?.itemCount ?: 0) > 0 }
    awaitCached(app, "art-step-101")
    idleUntil { overview.findViewById<View>(R.id.procedure_overview_play_image) != null }
    overview.findViewById<View>(R.id.procedure_overview_play_image)!!.performClick()
    idleUntil { fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") != null }
    (fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as DialogFragment).dialog!!.findViewById<Button>(R.id.eula_button)!!.performClick()
    var next: android.content.Intent? = null
    idleUntil { shadowOf(overview).nextStartedActivity?.also { next = it } != null }
    return Robolectric.buildActivity(SimulationActivity::class.java, next).setup().get()
}

/** One finger swiped from right to left over the step. */
fun swipeLeft(sim: SimulationActivity) {
    val t = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN to 900f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 300f)
        .forEachIndexed { i, (action, x) -> sim.binding.stepVisuals.overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, 400f, 0)) }
}

/** Waits until the app's asset cache holds [uuid] (the phase preload fetches the next steps' art). */
fun awaitCached(app: StubServerApp, uuid: String) = idleUntil {
    var cached = false
    Thread { cached = l0.appComponent(app).getAssetProvider().getValidAsset(uuid) != null }.apply { start(); join() }
    cached
}

/** Waits until [sim] starts a [cls] activity for a result and returns its intent. */
fun startedForResult(sim: android.app.Activity, cls: Class<*>): android.content.Intent {
    var next: android.content.Intent? = null
    idleUntil { shadowOf(sim).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == cls.name }?.also { next = it } != null }
    return next!!
}

/** Learns the knee's first phase through and picks "learn next phase" at its end; returns once the second phase shows. */
fun learnIntoSecondPhase(app: StubServerApp, sim: SimulationActivity) {
    val root = sim.window.decorView
    for (text in listOf("Palpate the bony landmarks.", "Draw the line over the patella.")) {
        idleUntil { text in shownTexts(root) }; awaitCached(app, "art-step-102"); swipeLeft(sim)
    }
    val end = startedForResult(sim, com.brilario.simulation.transition.TransitionActivity::class.java)
    val transition = Robolectric.buildActivity(com.brilario.simulation.transition.TransitionActivity::class.java, end).setup().get()
    transition.findViewById<View>(R.id.first_button)!!.performClick()
    shadowOf(sim).receiveResult(end, shadowOf(transition).resultCode, shadowOf(transition).resultIntent)
    idleUntil { "Set the cutting guide." in shownTexts(root) }
}
