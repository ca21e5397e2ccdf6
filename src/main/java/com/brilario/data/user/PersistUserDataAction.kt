/*
 * Converts a UserModel into its Room entity form, stores it locally and then identifies the user
 * to analytics. As an RxJava Action, run() does the conversion and the insert synchronously on
 * whichever scheduler invokes it. Each nested part of the user is copied into its own Db type, and
 * the assembled UserDb goes to the repository's userLocalSource. Analytics identification comes
 * only after the insert returns, so an insert that throws skips it.
 */
package com.brilario.data.user

import androidx.activity.u
import com.brilario.analytics.AnalyticsManager
import com.brilario.data.user.model.room.UserAccountDb
import com.brilario.data.user.model.room.UserAvatarDb
import com.brilario.data.user.model.room.UserDb
import com.brilario.data.user.model.room.UserDistributionGroupDb
import com.brilario.data.user.model.room.UserHospitalDb
import com.brilario.data.user.model.room.UserPersonalDataDb
import com.brilario.data.user.model.room.UserProfessionDb
import com.brilario.data.user.model.room.UserProfessionStatusDb
import com.brilario.data.user.model.room.UserSpecialtyDb
import com.brilario.data.user.model.room.UserSubSpecialtyDb
import com.brilario.domain.user.UserModel
import com.brilario.domain.user.VerificationStatus
import io.reactivex.functions.Action
import timber.log.Timber

class PersistUserDataAction(
    private val user: UserModel,
    private val repository: UserRepositoryImpl,
    private val shouldTrackAnalytics: Boolean
) : Action {
    override fun run() {
        Timber.d("persistUserData: %s", user.toString())

        val personalData = UserPersonalDataDb(user.userId, user.email, user.firstName, user.lastName)
        val profession = UserProfessionDb(user.profession.id, user.profession.name, user.profession.uuid)
        val professionStatus = UserProfessionStatusDb(user.professionStatus.id, user.professionStatus.name, user.professionStatus.uuid)
        // Only name and uuid are passed for each specialty and sub-specialty. Any other
        // constructor parameters keep their defaults, and list order is preserved.
        val specialties = user.userSpecialties.map { UserSpecialtyDb(name = it.name, uuid = it.uuid) }
        val subSpecialties = user.userSubSpecialties.map { UserSubSpecialtyDb(name = it.name, uuid = it.uuid) }
        // Distribution groups carry only their name into storage.
        val distributions = user.distributionGroups.map { UserDistributionGroupDb(name = it.name) }
        val avatar = UserAvatarDb(user.avatar.uuid, user.avatar.url, user.avatar.version)
        val hospital = UserHospitalDb(user.hospital.id, user.hospital.name)
        val accounts = user.accounts.map {
            UserAccountDb(
                uuid = it.uuid,
                name = it.name,
                region = it.region,
                status = it.status,
                type = it.type
            )
        }
        // Reduces the verification status to a flag: only VERIFIED gives true, and every other
        // status gives false.
        val isVerified = user.verificationStatus == VerificationStatus.VERIFIED

        UserDb(
            personalData = personalData,
            accessToken = user.accessToken,
            profession = profession,
            professionStatus = professionStatus,
            userSpecialties = specialties,
            userSubSpecialties = subSpecialties,
            distributionGroups = distributions,
            professionStatusLabel = user.professionStatusLabel,
            specialtiesLabel = user.specialtiesLabel,
            subSpecialtiesLabel = user.subSpecialtiesLabel,
            avatar = avatar,
            country = user.country,
            hospital = hospital,
            verifiedMedicalProfessional = isVerified,
            bookmarks = user.bookmarks,
            abilities = user.abilities,
            profilePictureUrl = user.profilePictureUrl,
            accounts = accounts
        ).apply {
            // Inside apply, this is the freshly built UserDb, so the entity is inserted without
            // being stored in a local variable.
            repository.userLocalSource.insertUser(this)
        }

        // Passes shouldTrackAnalytics through unchanged and is reached only after a successful
        // insert.
        AnalyticsManager.instance.identifyUser(u.toAnalyticsUser(user), shouldTrackAnalytics)
    }
}
