/*
 * Writes resume points through UserResumeRealmDataSource and reads them back. A second save for
 * the same user and procedure replaces the first. A save for another procedure leaves the first in
 * place. Each test first asks the StubServerApp for its component so that Realm is started. It
 * runs all of its Realm calls together on one io thread and stops the app's server in finally,
 * whatever the outcome.
 */
package com.brilario.utils

import com.brilario.bff.StubServerApp
import com.brilario.core.OptionalKt
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.data.resume.source.local.UserResumeRealmDataSource
import com.brilario.utils.realm.RealmConfigurationsHelper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class UserResumeRealmTest {

    @Test
    fun theUserResumeRealmKeepsTheLatestResumePointOfAProcedure() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            app.getComponentInstance() // the app-wide graph starts Realm
            val configuration = RealmConfigurationsHelper.getInstance().userResumeConfiguration
            // The user-resume configuration must list ResumeProcedureData and no other model
            // class.
            assertEquals(setOf(ResumeProcedureData::class.java), configuration.realmObjectClasses)
            val source = UserResumeRealmDataSource()
            // Both writes and the read run inside one fromCallable on Schedulers.io, so they share
            // one background thread; the outer blockingGet waits for the result.
            val found = Single.fromCallable {
                source.refreshResumeProcedureData(ResumeProcedureData("u1", "p1", false, "phase-1", 2, "2024-05-01")).blockingAwait()
                source.refreshResumeProcedureData(ResumeProcedureData("u1", "p1", false, "phase-2", 4, "2024-05-02")).blockingAwait()
                source.getResumeProcedureDataFor("u1", "p1").blockingGet()
            }.subscribeOn(Schedulers.io()).blockingGet()
            // The read comes back as the Value case of OptionalKt holding the second save's
            // fields, not the first's, so the later save replaced the earlier one.
            assertEquals(ResumeProcedureData("u1", "p1", false, "phase-2", 4, "2024-05-02"), (found as OptionalKt.Value).value)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun savingTheResumePointOfOneProcedureKeepsThoseOfTheUsersOtherProcedures() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            app.getComponentInstance()
            val source = UserResumeRealmDataSource()
            // The user's progress in p1 is still there after they save progress in p2.
            val found = Single.fromCallable {
                source.refreshResumeProcedureData(ResumeProcedureData("u1", "p1", false, "phase-1", 2, "2024-05-01")).blockingAwait()
                source.refreshResumeProcedureData(ResumeProcedureData("u1", "p2", false, "phase-3", 5, "2024-05-02")).blockingAwait()
                source.getResumeProcedureDataFor("u1", "p1").blockingGet()
            }.subscribeOn(Schedulers.io()).blockingGet()
            // Comparing against a whole Value also fails if the read returns any other OptionalKt
            // case, such as nothing found for p1.
            assertEquals(OptionalKt.Value(ResumeProcedureData("u1", "p1", false, "phase-1", 2, "2024-05-01")), found)
        } finally {
            app.server.stop()
        }
    }
}
