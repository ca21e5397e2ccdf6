package com.brilario.utils

import com.brilario.bff.StubServerApp
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.utils.realm.RealmConfigurationsHelper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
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
    fun theUserResumeRealmHoldsResumeDataAndKeepsWhatIsWritten() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            app.getComponentInstance() // the app-wide graph starts Realm
            val configuration = RealmConfigurationsHelper.getInstance().userResumeConfiguration
            assertEquals(setOf(ResumeProcedureData::class.java), configuration.realmObjectClasses)
            val stored = Single.fromCallable {
                Realm.getInstance(configuration).use { realm ->
                    realm.executeTransaction {
                        it.copyToRealm(ResumeProcedureData("u1", "p1", false, "phase-2", 4, "2024-05-01"))
                    }
                    realm.copyFromRealm(realm.where(ResumeProcedureData::class.java).findFirst()!!)
                }
            }.subscribeOn(Schedulers.io()).blockingGet()
            assertEquals(ResumeProcedureData("u1", "p1", false, "phase-2", 4, "2024-05-01"), stored)
        } finally {
            app.server.stop()
        }
    }
}
