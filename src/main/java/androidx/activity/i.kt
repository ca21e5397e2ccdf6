package androidx.activity

import android.content.Context
import android.os.HandlerThread
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.u1
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.z
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.brilario.core.extensions.ViewExtensions
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.Navigator
import com.brilario.library.LibraryActivity
import com.brilario.onboarding.steps.alldone.OnBoardingAllDoneActivity
import com.brilario.simulation.SimulationActivity
import com.brilario.simulation.SimulationPresenter
import com.brilario.simulation.transition.TransitionActivity
import com.brilario.home.ui.adapter.viewholder.HomeHeroViewHolder2
import com.brilario.core.databinding.LoadingBinding
import com.brilario.simulation.databinding.StepVisualsBinding
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Runs the action selected by c_3 on the wrapped object u_2.
class i(@JvmField val u_2: Any?, @JvmField val c_3: Int) : Runnable {

    private fun a() {
        val client = u_2 as androidx.room.k
        // Clearing g and calling i.d() inside the same m_3 block makes them one step for anyone
        // else holding that lock.
        synchronized(client.m_3) {
            client.g = false
            client.i.d()
        }
    }

    /**
     * Counts down k under the lock on a, skipped entirely while l is set. Reaching exactly zero
     * calls a(); going below zero reports an IllegalStateException through b() instead. With k at
     * 1 one run finishes; a further run takes it to -1 and fails.
     */
    private fun b() {
        val codec = u_2 as com.google.android.exoplayer2.mediacodec.g
        synchronized(codec.a) {
            if (!codec.l) {
                codec.k -= 1L
                val remaining = codec.k
                if (remaining <= 0L) {
                    if (remaining < 0L) {
                        codec.b(IllegalStateException())
                    } else {
                        codec.a()
                    }
                }
            }
        }
    }

    override fun run() {
        when (c_3) {
            0 -> {
                val state = u_2 as ComponentActivity.f
                // The pending action runs once and is then cleared, so a repeat run does nothing;
                // if it throws, u stays set.
                val pending = state.u
                if (pending != null) {
                    pending.run()
                    state.u = null
                }
            }
            1 -> (u_2 as Toolbar).collapseActionView()
            2 -> (u_2 as u1).c(false)
            3 -> (u_2 as androidx.emoji2.text.m.b).c()
            4 -> {
                val context = u_2 as Context
                // Core size 0, at most one thread and zero keep-alive: the task runs on a single
                // worker that exits once the queue is empty. A new pool is built on every run.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                    .execute(j(context, 6))
            }
            5 -> {
                i(u_2)
                throw NullPointerException()
            }
            6 -> a()
            7 -> {
                u_2 as androidx.room.o
                throw NullPointerException()
            }
            8 -> {
                u_2 as androidx.room.q
                throw NullPointerException()
            }
            9 -> {
                val liveData = u_2 as androidx.room.u
                val v = androidx.room.u.v
                val active = if (liveData.c_3 > 0) 1 else 0
                // The swap runs before the c_3 test, so q becomes true even when c_3 is 0 and
                // nothing is submitted. While q stays true, later runs submit nothing.
                if (liveData.q.compareAndSet(false, true) && active != 0) {
                    val inTransaction = liveData.n
                    val database = liveData.l
                    // Transaction mode uses database.c_3, otherwise b_3; an absent executor raises
                    // after reporting its name.
                    val executor: Executor = if (inTransaction) {
                        database.c_3 ?: run {
                            kotlin.jvm.internal.k.m("internalTransactionExecutor")
                            throw NullPointerException()
                        }
                    } else {
                        database.b_3 ?: run {
                            kotlin.jvm.internal.k.m("internalQueryExecutor")
                            throw NullPointerException()
                        }
                    }
                    executor.execute(liveData.t)
                }
            }
            10 -> androidx.work.impl.background.systemalarm.e.c(u_2 as androidx.work.impl.background.systemalarm.e)
            11 -> b()
            12 -> {
                val period = u_2 as z
                if (!period.e0_2) {
                    val callback = period.J
                    callback.javaClass
                    callback.a(period)
                }
            }
            13 -> ((u_2 as com.google.android.exoplayer2.source.hls.n.a) as com.google.android.exoplayer2.source.hls.l.a).c()
            14 -> com.google.android.exoplayer2.source.rtsp.k.a(u_2 as com.google.android.exoplayer2.source.rtsp.k)
            15 -> (u_2 as HandlerThread).quit()
            16 -> {
                val source = u_2 as SsMediaSource
                val value = SsMediaSource.T
                source.y()
            }
            17 -> {
                val bar = u_2 as DefaultTimeBar
                val value = DefaultTimeBar.l0
                bar.f(false)
            }
            18 -> {
                val controller = u_2 as com.google.android.exoplayer2.ui.t
                controller.l.start()
                // Restarts l, then posts u to run on a after 2000 ms.
                controller.a.postDelayed(controller.u, 2000L)
            }
            19 -> {
                val view = u_2 as com.google.android.exoplayer2.video.spherical.j
                val surface = view.A
                // Listeners hear o() only when a surface existed, and before it is released.
                // Nulling both fields afterwards makes a repeat run a no-op.
                if (surface != null) {
                    for (listener in view.c) {
                        listener.o()
                    }
                }
                val texture = view.z
                texture?.release()
                surface?.release()
                view.z = null
                view.A = null
            }
            21 -> {
                val delegate = u_2 as com.google.android.material.textfield.k
                val popupShowing = delegate.h.isPopupShowing()
                // t is called before m is updated, so it still sees the previous m.
                delegate.t(popupShowing)
                delegate.m = popupShowing
            }
            22 -> {
                val installations = u_2 as com.google.firebase.installations.e
                val lock = com.google.firebase.installations.e.m
                installations.c(false)
            }
            23 -> {
                val holder = u_2 as HomeHeroViewHolder2
                val value = HomeHeroViewHolder2.DEFAULT_VALUE
                holder.update()
            }
            24 -> {
                val binding = u_2 as LoadingBinding
                val zeroIndex = LibraryActivity.ZERO_INDEX
                val root = binding.root as FrameLayout
                ViewExtensions.hide(root)
            }
            25 -> {
                val activity = u_2 as OnBoardingAllDoneActivity
                val properties = OnBoardingAllDoneActivity.PROPERTIES
                Navigator.navigate(activity, Destination.HOME, null, null, 268533760, 6)
                // finish runs only after navigate returns.
                activity.finish()
            }
            26 -> {
                val activity = u_2 as SimulationActivity
                val value = SimulationActivity.INITIAL_VALUE
                activity.getBinding().imageView.setImageDrawable(null)
            }
            27 -> {
                val binding = u_2 as StepVisualsBinding
                val container = binding.errorViewContainer
                ViewExtensions.hide(container)
            }
            28 -> {
                val presenter = u_2 as SimulationPresenter
                val binding = presenter.binding
                if (binding != null) {
                    val container = binding.contentContainer
                    if (container != null) {
                        container.removeView(presenter.resultsSummary)
                    }
                }
            }
            else -> {
                // Every code not matched above, including 20, lands here, so u_2 must be a
                // TransitionActivity or the cast throws.
                val activity = u_2 as TransitionActivity
                val value = TransitionActivity.DEFAULT_CODE
                val args = activity.args
                if (args != null) {
                    val delegate = activity.delegate
                    if (delegate != null) {
                        delegate.onTransitionReady(args, activity.currentMode, false)
                    }
                }
            }
        }
    }
}
