package com.brilario.data.user

import com.brilario.core.api.ApiErrorCode
import com.brilario.core.overflow.BookmarkAction
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.ApiService
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.data.heartbeat.HeartbeatExpirationStore
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.data.oauth.AuthToken
import com.brilario.data.sharedpreferences.VerificationPreferences
import com.brilario.data.user.model.gson.mapper.IconMapper
import com.brilario.data.user.model.gson.mapper.InterestMapper
import com.brilario.data.user.model.gson.mapper.ProfessionMapper
import com.brilario.data.user.model.gson.mapper.ProfessionVideoMapper
import com.brilario.data.user.model.gson.mapper.SpecialtyMapper
import com.brilario.data.user.model.gson.mapper.StatusMapper
import com.brilario.data.user.model.gson.mapper.TitleMapper
import com.brilario.data.user.model.gson.mapper.UserMapper
import com.brilario.data.user.model.gson.request.UserProfileRequest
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
import com.brilario.data.user.model.room.mapper.dbToDomain.UserFromDbMapper
import com.brilario.data.user.model.room.mapper.domainToDb.UserToDbMapper
import com.brilario.data.user.source.local.UserLocalSource
import com.brilario.data.video.model.gson.mapper.VideoMapper
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.user.AcceptedInvitationModel
import com.brilario.domain.video.model.InvitationModel
import com.brilario.domain.user.UserAccountModel
import com.brilario.domain.user.UserAvatarModel
import com.brilario.domain.user.UserDistributionGroupModel
import com.brilario.domain.user.UserHospitalModel
import com.brilario.domain.user.UserInterestModel
import com.brilario.domain.user.UserModel
import com.brilario.domain.user.UserPlan
import com.brilario.domain.user.UserProfessionModel
import com.brilario.domain.user.UserProfessionStatusModel
import com.brilario.domain.user.UserPublicProfileModel
import com.brilario.domain.user.UserRepository
import com.brilario.domain.user.UserSpecialtyModel
import com.brilario.domain.user.UserSubSpecialtyModel
import com.brilario.domain.user.VerificationStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import java.util.ArrayList

/**
 * The signed-in user: read from and written to the server through [apiService], kept in the
 * local user table through [userLocalSource], with the OAuth session in [sharedPrefsManager].
 * Network calls are returned unsubscribed; callers pick the schedulers.
 */
class UserRepositoryImpl internal constructor(
    val userLocalSource: UserLocalSource,
    internal val apiService: ApiService,
    private val scheduler: SchedulerProvider,
    val userApiMapper: UserMapper,
    private val userFromDbMapper: UserFromDbMapper,
    private val userToDbMapper: UserToDbMapper,
    private val interestMapper: InterestMapper,
    private val iconMapper: IconMapper,
    val professionVideoMapper: ProfessionVideoMapper,
    private val specialtyMapper: SpecialtyMapper,
    private val titleMapper: TitleMapper,
    private val statusMapper: StatusMapper,
    private val verificationPreferences: VerificationPreferences,
    private val professionMapper: ProfessionMapper,
    private val videoMapper: VideoMapper,
    val sharedPrefsManager: AuthSharedPrefsManager,
    private val heartbeatExpirationStore: HeartbeatExpirationStore,
) : UserRepository {

    override fun observeUser(): Single<UserModel> = fetchUserFromApi()

    /**
     * Fetches the signed-in user and stores it as the cached user.
     */
    fun fetchUserFromApi(): Single<UserModel> =
        apiService.fetchCurrentUser().body()
            .map { userApiMapper.toUserFromResponse(it) }
            .doOnSuccess { cacheUser(it) }

    /**
     * Callers pass the first and last name; the user is updated with them and the result cached.
     */
    override fun observeUserBy(field: String, value: String): Single<UserModel> =
        updateUser(UserProfileRequest(firstName = field, lastName = value))

    override fun getCachedUser(): UserModel? = userLocalSource.getUser()?.let { toDomain(it) }

    /**
     * Members of the given account, each mapped by VideoMapper.toDomain; a failed call fails the
     * Single, and a missing body gives an empty list.
     */
    fun getAccountMembers(accountUuid: String): Single<List<AccountMember>> =
        apiService.fetchAccountMembers(accountUuid).singleOrError()
            .map { result -> androidx.compose.runtime.g3.bodyOrThrow(result).orEmpty().map { videoMapper.toDomain(it) } }

    /**
     * Stores [user] in the local table. The flag does not change what is stored.
     */
    override fun cacheUser(user: UserModel, isCurrentUser: Boolean) {
        userLocalSource.insertUser(toDb(user))
    }

    /**
     * Ends the local session: the stored user and the OAuth tokens are removed.
     */
    override fun clearCache() {
        userLocalSource.deleteAll()
        sharedPrefsManager.clear()
    }

    override fun fetchUserSummary(): Single<UserModel> {
        val user = getCachedUser() ?: return noUser()
        return apiService.fetchUserDetails(user.userId).body()
            .map { userApiMapper.toUser(user.accessToken, it) }
            .doOnSuccess { cacheUser(it) }
    }

    override fun fetchUserByUuid(uuid: String): Single<UserModel> =
        apiService.fetchUser(uuid).body().map { userApiMapper.toUserFromResponse(it) }

    /**
     * The verification status of the user [uuid], by name.
     */
    override fun fetchStatus(uuid: String): Single<String> =
        fetchUserByUuid(uuid).map { it.verificationStatus.name }

    /**
     * The plan the user [uuid] is on, by name.
     */
    override fun fetchSubscription(uuid: String): Single<String> =
        fetchUserByUuid(uuid).map { UserPlan.fromUser(it).name }

    override fun fetchSpecialty(uuid: String): Single<UserSpecialtyModel> =
        fetchSpecialties(uuid).map { specialties ->
            specialties.firstOrNull() ?: throw NoSuchElementException("No specialty for $uuid")
        }

    /**
     * The specialties offered for the profession [uuid].
     */
    override fun fetchSpecialties(uuid: String): Single<List<UserSpecialtyModel>> =
        apiService.fetchSpecialtiesByProfession(uuid).body().map { list ->
            list.map { UserSpecialtyModel(uuid = it.uuid, name = it.name, hasSubSpecialties = it.subSpecialties.isNotEmpty()) }
        }

    /**
     * The sub-specialties of the specialty [uuid].
     */
    override fun fetchSubSpecialties(uuid: String): Single<List<UserSubSpecialtyModel>> =
        apiService.fetchSubSpecialties(uuid).body().map { list ->
            list.map { UserSubSpecialtyModel(uuid = it.uuid, name = it.name) }
        }

    /**
     * The profession status of the user [uuid], by uuid.
     */
    override fun fetchProfessionStatus(uuid: String): Single<String> =
        fetchUserByUuid(uuid).map { it.professionStatus.uuid }

    /**
     * The user's hospital name, empty when none is set.
     */
    override fun fetchTeam(uuid: String): Single<String?> =
        fetchUserByUuid(uuid).map { it.hospital.name }

    override fun fetchPublicProfile(uuid: String): Single<UserPublicProfileModel> =
        fetchUserByUuid(uuid).map {
            UserPublicProfileModel(it.userId, it.firstName, it.lastName, it.profilePictureUrl)
        }

    override fun fetchAvatar(uuid: String): Single<String?> =
        fetchUserByUuid(uuid).map { it.avatar.url }

    override fun fetchProfile(): Single<UserModel> = fetchUserSummary()

    /**
     * The server's session record for the signed-in user, as text.
     */
    override fun fetchSession(): Single<String?> {
        val user = getCachedUser() ?: return Single.error(IllegalStateException("No user is signed in"))
        val token = sharedPrefsManager.getAccessToken().orEmpty()
        return apiService.fetchUserSession(user.userId, token).body().map { it.string() }
    }

    /**
     * The names of the curriculum groups the user belongs to, comma separated.
     */
    override fun fetchAllRoles(): Single<String> =
        apiService.fetchUserRoles().body().map { groups -> groups.joinToString(",") { it.nameSlug } }

    override fun updateUserDetails(
        firstName: String,
        lastName: String,
        country: String,
        specialties: List<String>
    ): Completable = updateUser(
        UserProfileRequest(firstName = firstName, lastName = lastName, specialties = specialties)
    ).ignoreElement()

    override fun updateProfile(firstName: String, lastName: String, country: String): Completable =
        updateUser(UserProfileRequest(firstName = firstName, lastName = lastName)).ignoreElement()

    override fun updateName(firstName: String, lastName: String): Single<UserModel> =
        updateUser(UserProfileRequest(firstName = firstName, lastName = lastName))

    /**
     * The professions offered in onboarding.
     */
    fun fetchProfessions(): Single<List<UserProfessionModel>> =
        apiService.fetchProfessions().body().map { list ->
            list.map {
                UserProfessionModel(
                    id = it.id,
                    uuid = it.uuid,
                    name = it.name,
                    title = it.title,
                    iconUrl = it.icon?.url.orEmpty(),
                    professionStatusLabel = it.professionStatusLabel,
                    specialtyLabel = it.specialtyLabel,
                    subSpecialtiesLabel = it.subSpecialtiesLabel
                )
            }
        }

    /**
     * The statuses offered for the profession [professionUuid]; a status's name is its title.
     */
    fun fetchProfessionStatuses(professionUuid: String): Single<List<UserProfessionStatusModel>> =
        apiService.fetchProfessionStatuses(professionUuid).body().map { list ->
            list.map { UserProfessionStatusModel(id = it.id, name = it.title, uuid = it.uuid) }
        }

    /**
     * The interests offered in onboarding.
     */
    fun fetchInterests(): Single<List<UserInterestModel>> =
        apiService.fetchInterests().body().map { list ->
            list.map { UserInterestModel(id = it.id, name = it.name) }
        }

    /**
     * Saves the profession status [professionStatusUuid] on the user and caches the result.
     */
    fun updateProfessionStatus(professionStatusUuid: String): Completable =
        updateUser(UserProfileRequest(professionStatus = professionStatusUuid)).ignoreElement()

    /**
     * Saves the onboarding choices on the user and caches the result. A null value is left out of
     * the request, so the server keeps what it has.
     */
    fun updateOnboardingProfile(
        professionUuid: String?,
        professionStatusUuid: String?,
        userSpecialtyUuid: String?,
        subSpecialties: List<String> = emptyList()
    ): Completable = updateUser(
        UserProfileRequest(
            profession = professionUuid,
            professionStatus = professionStatusUuid,
            specialties = userSpecialtyUuid?.let { listOf(it) },
            subSpecialties = subSpecialties
        )
    ).ignoreElement()

    override fun updateTags(tags: ArrayList<String>): Completable =
        apiService.updateTags(tags).ignoreElements()

    /**
     * Accepts the account invitation [status]; the model says whether the server wants a new login.
     */
    override fun updateStatus(status: String, team: String): Single<AcceptedInvitationModel> =
        apiService.acceptInvitation(status).body()
            .map { AcceptedInvitationModel(shouldLogout = it.loginRequired == true) }

    /** Accepts the curriculum invitation [token]; joining a curriculum group needs no new login. */
    override fun acceptCurriculumInvitation(token: String): Single<AcceptedInvitationModel> =
        apiService.acceptCurriculumInvitation(token).done().toSingleDefault(AcceptedInvitationModel(shouldLogout = false))

    /** Declines the curriculum invitation [token]. */
    override fun declineInvitation(token: String): Completable = apiService.declineInvitation(token).done()

    /** Declines (cancels) the account invitation [uuid]. */
    override fun cancelAccountInvitation(uuid: String): Completable = apiService.cancelAccountInvitation(uuid).done()

    /**
     * Completes on a successful status; any response body is ignored. No response counts as no
     * connection (code 0); a failed status errors with its code and message.
     */
    private fun Observable<Result<Unit>>.done(): Completable = firstOrError().map { result ->
        val response = result.response()
            ?: throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
        if (!response.isSuccessful) throw ResponseErrorException(response.code(), response.message())
    }.ignoreElement()

    /**
     * The account invitations waiting for the user (the pending ones).
     */
    override fun getAccountInvitations(): Single<List<InvitationModel>> =
        apiService.fetchPendingInvitations().body().map { UserListMapper(this)(it) }

    /**
     * The curriculum invitations waiting for the user.
     */
    override fun getCurriculumInvitations(): Single<List<InvitationModel>> =
        apiService.fetchInvitations().body().map { UserListMapper(this)(it) }

    /**
     * Asks the server to delete the signed-in user's account; [uuid] is the reason the user chose.
     */
    override fun deleteUserTag(uuid: String): Completable {
        val user = getCachedUser() ?: return noUser<Unit>().ignoreElement()
        // The server answers 204 with no body, so only the status is checked.
        return apiService.deleteAccount(user.userId, uuid).firstOrError().map { result ->
            val response = result.response() ?: throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
            if (!response.isSuccessful) throw ResponseErrorException(response.code(), response.message())
        }.ignoreElement()
    }

    /**
     * Confirms a requested account deletion with its [tag].
     */
    override fun removeUserTag(tag: String): Completable =
        apiService.confirmDeletion(tag).body().ignoreElement()

    /**
     * Email and password sign-in goes through the OAuth login pages (loginWithAuthCode); the API
     * service has no password endpoint, so this fails without a request.
     */
    override fun loginWithCredentials(email: String, password: String): Single<UserModel> =
        Single.error(UnsupportedOperationException("Password login is done through the OAuth login page"))

    /**
     * Creates the account (the form has the EULA accepted), keeps its token, caches the user and
     * saves the marketing choice on it.
     */
    fun registerNewUser(email: String, password: String, marketingConsent: Boolean): Completable =
        apiService.registerUser(com.brilario.data.user.model.gson.request.RegisterUserRequest(email, password)).body()
            .flatMap { response ->
                sharedPrefsManager.saveTokens(response.accessToken.orEmpty(), null)
                fetchUserFromApi()
            }.flatMapCompletable { setMarketingOptIn(marketingConsent) }

    /**
     * Exchanges an OAuth authorization code (PKCE) for tokens, stores them and loads the user.
     */
    override fun loginWithAuthCode(authCode: String, codeVerifier: String): Single<UserModel> =
        apiService.requestAccessToken(null, null, codeVerifier, authCode, "authorization_code").body()
            .flatMap { token ->
                if (!sharedPrefsManager.saveTokens(token.accessToken, token.refreshToken)) {
                    throw IllegalStateException("Failed to save access / refresh tokens.")
                }
                sharedPrefsManager.saveLogin(null, AuthToken.AuthCode)
                fetchUserFromApi()
            }

    /**
     * Revokes the session on the server. Local data is left to clearCache.
     */
    override fun logout(): Completable {
        // The stored value is the header ("Bearer …"); the server revokes the token itself.
        val token = sharedPrefsManager.getAccessToken()?.removePrefix("Bearer ")
        return apiService.revokeToken(token, getCachedUser()?.userId.orEmpty(), null)
    }

    /**
     * Adds or removes a bookmark on the cached user; the server is updated separately.
     */
    override fun applyOverflowRule(action: BookmarkAction, imageView: String) {
        val user = getCachedUser() ?: return
        val bookmarks = when (action) {
            BookmarkAction.ADD_BOOKMARK -> (user.bookmarks + imageView).distinct()
            BookmarkAction.REMOVE_BOOKMARK -> user.bookmarks - imageView
        }
        cacheUser(user.copy(bookmarks = bookmarks))
    }

    /**
     * Accepts the account invitation [accountLink].
     */
    override fun linkAccount(eventId: String, accountLink: String): Completable =
        apiService.acceptInvitation(accountLink).body().ignoreElement()

    override val plan: UserPlan
        get() = getCachedUser()?.let { UserPlan.fromUser(it) } ?: UserPlan.NONE

    /** The procedures the user has bookmarked: the overview's Bookmark and the library's marks read them. */
    override val abilities: Set<String>
        get() = getCachedUser()?.bookmarks?.toSet() ?: emptySet()

    /**
     * Terms are accepted when signing up or in, so a stored user means they were accepted.
     */
    override fun hasAcceptedTerms(): Boolean = getCachedUser() != null

    override fun isVerified(): Boolean =
        getCachedUser()?.verificationStatus == VerificationStatus.VERIFIED

    /**
     * Logged in means an OAuth access token is stored.
     */
    override fun isLoggedIn(): Boolean = !sharedPrefsManager.getAccessToken().isNullOrEmpty()

    override fun setPrivacyConsent(value: Boolean): Completable =
        updateUser(UserProfileRequest(pushNotificationsOptOut = !value)).ignoreElement()

    override fun setMarketingOptIn(value: Boolean): Completable =
        updateUser(UserProfileRequest(productUpdatesConsent = value)).ignoreElement()

    /**
     * Sends [request] for the cached user and caches the updated user.
     */
    private fun updateUser(request: UserProfileRequest): Single<UserModel> {
        val user = getCachedUser() ?: return noUser()
        return apiService.updateUserDetails(user.userId, request).body()
            .map { userApiMapper.toUser(user.accessToken, it) }
            .doOnSuccess { cacheUser(it) }
    }

    private fun <T : Any> noUser(): Single<T> =
        Single.error(IllegalStateException("No user is signed in"))

    /**
     * The first result's body. No response counts as no connection (code 0); a failed status
     * throws its code and message.
     */
    private fun <T : Any> Observable<Result<T>>.body(): Single<T> = firstOrError().map { result ->
        val response = result.response()
            ?: throw ResponseErrorException(0, ApiErrorCode.NO_INTERNET.message)
        if (!response.isSuccessful) throw ResponseErrorException(response.code(), response.message())
        response.body() ?: throw ResponseErrorException(response.code(), "Empty response body")
    }

    private fun toDb(user: UserModel): UserDb = UserDb(
        personalData = UserPersonalDataDb(user.userId, user.email, user.firstName, user.lastName),
        accessToken = user.accessToken,
        profession = UserProfessionDb(user.profession.id, user.profession.name, user.profession.uuid),
        professionStatus = UserProfessionStatusDb(user.professionStatus.id, user.professionStatus.name, user.professionStatus.uuid),
        userSpecialties = user.userSpecialties.map { UserSpecialtyDb(it.id, it.name, it.uuid) },
        userSubSpecialties = user.userSubSpecialties.map { UserSubSpecialtyDb(it.id, it.name, it.uuid) },
        distributionGroups = user.distributionGroups.map { UserDistributionGroupDb(it.name) },
        professionStatusLabel = user.professionStatusLabel,
        specialtiesLabel = user.specialtiesLabel,
        subSpecialtiesLabel = user.subSpecialtiesLabel,
        avatar = UserAvatarDb(user.avatar.uuid, user.avatar.url, user.avatar.version),
        country = user.country,
        hospital = UserHospitalDb(user.hospital.id, user.hospital.name),
        verifiedMedicalProfessional = user.verificationStatus == VerificationStatus.VERIFIED,
        bookmarks = user.bookmarks,
        abilities = user.abilities,
        profilePictureUrl = user.profilePictureUrl,
        accounts = user.accounts.map { UserAccountDb(it.uuid, it.name, it.region, it.status, it.type) },
    )

    /**
     * The table keeps only whether the user is verified; an unverified user reads back as
     * NON_VERIFIED in the countries that verify (as UserMapperImpl decides) and UNVERIFIABLE elsewhere.
     */
    private fun toDomain(db: UserDb): UserModel = UserModel(
        userId = db.personalData.userId,
        email = db.personalData.email,
        accessToken = db.accessToken,
        firstName = db.personalData.firstName,
        lastName = db.personalData.lastName,
        profession = UserProfessionModel(id = db.profession.id ?: -1, uuid = db.profession.uuid, name = db.profession.name),
        professionStatus = UserProfessionStatusModel(id = db.professionStatus.id ?: -1, name = db.professionStatus.name, uuid = db.professionStatus.uuid),
        userSpecialties = db.userSpecialties.map { UserSpecialtyModel(id = it.id ?: -1, uuid = it.uuid, name = it.name) },
        userSubSpecialties = db.userSubSpecialties.map { UserSubSpecialtyModel(id = it.id ?: -1, uuid = it.uuid, name = it.name) },
        distributionGroups = db.distributionGroups.map { UserDistributionGroupModel(it.name) },
        professionStatusLabel = db.professionStatusLabel,
        specialtiesLabel = db.specialtiesLabel,
        subSpecialtiesLabel = db.subSpecialtiesLabel,
        avatar = UserAvatarModel(db.avatar.uuid, db.avatar.url, db.avatar.version ?: -1),
        country = db.country,
        hospital = UserHospitalModel(db.hospital.id ?: -1, db.hospital.name),
        verificationStatus = if (db.verifiedMedicalProfessional) VerificationStatus.VERIFIED else if (db.country in VerificationStatus.ALLOWED_COUNTRIES) VerificationStatus.NON_VERIFIED else VerificationStatus.UNVERIFIABLE,
        bookmarks = db.bookmarks,
        abilities = db.abilities,
        profilePictureUrl = db.profilePictureUrl,
        accounts = db.accounts.map { UserAccountModel(it.uuid, it.name, it.region, it.status, it.type) },
    )
}
