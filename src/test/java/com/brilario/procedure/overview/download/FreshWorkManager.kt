package com.brilario.procedure.overview.download

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import org.junit.rules.ExternalResource

/**
 * WorkManager is a process-wide singleton bound to the app of the first test that started it; this rule gives
 * the test's own app a WorkManager (so its workers use this app's graph and server) and puts the old one back after.
 * Robolectric leaves the manifest's process name unset, so the process is named or WorkManager runs no work here.
 */
class FreshWorkManager(private val app: Context) : ExternalResource() {
    private var previous: WorkManagerImpl? = null

    override fun before() {
        previous = WorkManagerImpl.getInstance()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build()))
    }

    override fun after() = WorkManagerImpl.getInstance()!!.let { it.cancelAllWork(); WorkManagerImpl.setDelegate(previous ?: it) }
}
