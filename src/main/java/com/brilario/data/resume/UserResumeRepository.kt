/*
 * Connects domain resume models with a local store and a remote API, using three injected mappers:
 * domain-to-db before writes, db-to-domain after reads, and domain-to-request-body before sending.
 * Sending and the per-procedure lookup first read the stored user and fail when there is none,
 * because they need the user's id, and sending also needs the access token. The other operations
 * hand off directly to the local source, with scheduler hints.
 */
package com.brilario.data.resume

import com.brilario.core.NotNullMapper
import com.brilario.core.OptionalKt
import com.brilario.core.list.ListUtils
import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.data.api.IApiDataSource
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.data.resume.source.local.IUserResumeLocalDataSource
import com.brilario.data.user.source.local.IUserDataSource
import com.brilario.domain.resume.model.ResumeProcedureDataModel

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import okhttp3.RequestBody

class UserResumeRepository @Inject constructor(
    private val schedulerProvider: ISchedulerProvider,
    private val userLocalDataSource: IUserDataSource,
    private val userResumeLocalDataSource: IUserResumeLocalDataSource,
    private val toDomainMapper: NotNullMapper<ResumeProcedureData, ResumeProcedureDataModel>,
    private val toDbMapper: NotNullMapper<ResumeProcedureDataModel, ResumeProcedureData>,
    private val toApiMapper: NotNullMapper<ResumeProcedureDataModel, RequestBody>,
    private val apiDataSource: IApiDataSource
) : IUserResumeRepository {

    /**
     * Maps the model to the database form and calls the local source's refresh. No scheduler is
     * set here, so it runs wherever the caller subscribes.
     */
    override fun saveResumeProcedureData(resumeProcedureDataModel: ResumeProcedureDataModel): Completable {
        return userResumeLocalDataSource.refreshResumeProcedureData(toDbMapper.map(resumeProcedureDataModel))
    }

    /**
     * Reads the stored user, then sends the mapped body with that user's access token and id. With
     * no user, it errors with the shared companion Throwable. The user read is subscribed on the
     * io scheduler.
     */
    override fun sendUserResumeInformation(resumeInformation: ResumeProcedureDataModel): Completable {
        return userLocalDataSource.getUserSingle()
            .flatMapCompletable { userWrapper ->
                when (userWrapper) {
                    is OptionalKt.Value -> apiDataSource.sendUserResumeInformation(
                        userWrapper.value.accessToken,
                        userWrapper.value.userId,
                        toApiMapper.map(resumeInformation)
                    )

                    else -> Completable.create { it.onError(NO_USER_FOUND_THROWABLE) }
                }
            }
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Runs synchronously on the caller's thread and converts each unpushed stored record with the
     * db-to-domain mapper.
     */
    override fun getNotPushedResumeProcedureData(): List<ResumeProcedureDataModel> {
        return ListUtils.map(userResumeLocalDataSource.getNotPushedResumeProcedureData(), toDomainMapper)
    }

    /**
     * Looks up the record for the current user's id and the given procedure. A missing user
     * produces a Single error, not an empty optional.
     */
    override fun getResumeProcedureDataFor(procedureId: String): Single<OptionalKt<ResumeProcedureDataModel>> {
        return userLocalDataSource.getUserSingle()
            .flatMap { userWrapper ->
                when (userWrapper) {
                    is OptionalKt.Value -> userResumeLocalDataSource.getResumeProcedureDataFor(
                        userId = userWrapper.value.userId,
                        procedureId = procedureId
                    )
                        .subscribeOn(schedulerProvider.ui())
                        .map {
                            // Keeps the optional shape: a found record is mapped to the domain
                            // model, and anything else becomes Empty.
                            when (it) {
                                is OptionalKt.Value -> OptionalKt.Value(toDomainMapper.map(it.value))
                                else -> OptionalKt.Empty()
                            }
                        }
                    else -> Single.error(
                        Throwable("User not found!")
                    )
                }
            }
    }

    override fun cleanUp(): Completable =
        userResumeLocalDataSource.cleanUpByDate()
            .subscribeOn(schedulerProvider.ui())

    override fun markCompleted(resumeProcedureData: ResumeProcedureDataModel): Completable =
        userResumeLocalDataSource.markCompleted(toDbMapper.map(resumeProcedureData))
            .subscribeOn(schedulerProvider.ui())
            .observeOn(schedulerProvider.ui())

    companion object {
        // Created once with the companion object and emitted by every send that finds no user.
        private val NO_USER_FOUND_THROWABLE = Throwable("No user found")
    }
}
