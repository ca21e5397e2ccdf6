/*
 * Defines the user data contract the domain code depends on. It covers Rx Single reads of the user
 * and profile parts, and Completable or Single writes. It also covers a synchronous cache
 * (getCachedUser, cacheUser, clearCache), login and logout. Plan, abilities, terms, verification
 * and login state are read synchronously. UpdateFlow, DeleteFlow and UserFetcher adapt some of
 * these Rx calls into suspending functions.
 */
package com.brilario.domain.user

import com.brilario.core.overflow.BookmarkAction
import io.reactivex.Completable
import com.brilario.domain.video.model.InvitationModel
import io.reactivex.Single
import java.util.ArrayList

interface UserRepository {
    fun observeUser(): Single<UserModel>
    fun observeUserBy(field: String, value: String): Single<UserModel>
    /**
     * A null result sends UserFetcher to observeUser and makes VerificationActionResolver treat
     * the user as UNVERIFIABLE.
     */
    fun getCachedUser(): UserModel?
    fun cacheUser(user: UserModel, forceSync: Boolean = false)
    /**
     * UserLogout runs this through Completable.fromAction on the io scheduler.
     */
    fun clearCache()
    fun fetchUserSummary(): Single<UserModel>
    fun fetchUserByUuid(uuid: String): Single<UserModel>
    fun fetchStatus(uuid: String): Single<String>
    fun fetchSubscription(uuid: String): Single<String>
    fun fetchSpecialty(uuid: String): Single<UserSpecialtyModel>
    fun fetchSpecialties(uuid: String): Single<List<UserSpecialtyModel>>
    fun fetchSubSpecialties(uuid: String): Single<List<UserSubSpecialtyModel>>
    fun fetchProfessionStatus(uuid: String): Single<String>
    fun fetchTeam(uuid: String): Single<String?>
    fun fetchPublicProfile(uuid: String): Single<UserPublicProfileModel>
    fun fetchAvatar(uuid: String): Single<String?>
    fun fetchProfile(): Single<UserModel>
    fun fetchSession(): Single<String?>
    fun fetchAllRoles(): Single<String>
    fun updateUserDetails(
        firstName: String,
        lastName: String,
        country: String,
        specialties: List<String>
    ): Completable
    /**
     * UpdateFlow passes its three strings here in order and waits only for completion.
     */
    fun updateProfile(firstName: String, lastName: String, country: String): Completable
    fun updateName(firstName: String, lastName: String): Single<UserModel>
    fun updateTags(tags: ArrayList<String>): Completable
    /**
     * Like acceptCurriculumInvitation, reports through AcceptedInvitationModel whether
     * shouldLogout is set.
     */
    fun updateStatus(status: String, team: String): Single<AcceptedInvitationModel>
    fun declineInvitation(token: String): Completable
    fun acceptCurriculumInvitation(token: String): Single<AcceptedInvitationModel>
    fun cancelAccountInvitation(uuid: String): Completable
    fun getAccountInvitations(): Single<List<InvitationModel>>
    fun getCurriculumInvitations(): Single<List<InvitationModel>>
    /**
     * DeleteFlow calls this with its tag argument.
     */
    fun deleteUserTag(uuid: String): Completable
    fun removeUserTag(tag: String): Completable
    fun loginWithCredentials(email: String, password: String): Single<UserModel>
    fun loginWithAuthCode(authCode: String, codeVerifier: String): Single<UserModel>
    fun logout(): Completable
    fun applyOverflowRule(action: BookmarkAction, imageView: String)
    fun linkAccount(eventId: String, accountLink: String): Completable
    val plan: UserPlan
    val abilities: Set<String>
    fun hasAcceptedTerms(): Boolean
    fun isVerified(): Boolean
    /**
     * VerificationActionResolver asks for verification only when this is false and the cached
     * status is NON_VERIFIED.
     */
    fun isLoggedIn(): Boolean
    fun setPrivacyConsent(value: Boolean): Completable
    fun setMarketingOptIn(value: Boolean): Completable
}
