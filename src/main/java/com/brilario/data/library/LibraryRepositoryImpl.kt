package com.brilario.data.library

import com.google.gson.j
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.overflow.BookmarkAction
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.ApiService
import com.brilario.data.api.responsehandling.ResponseHandler
import com.brilario.data.library.model.gson.ProcedureGsonHolder
import com.brilario.data.library.model.gson.proceduredetail.ProcedureDetailDto
import com.brilario.data.library.model.room.AssetDbModel
import com.brilario.data.library.model.room.mapper.DbToDomainMappers
import com.brilario.data.library.model.room.mapper.PhaseDbToDomainMapper
import com.brilario.data.library.model.room.mapper.ProcedureApiMappers
import com.brilario.data.library.model.room.mapper.ProcedureApiToDbMapper
import com.brilario.data.library.model.room.mapper.ProcedureHeaderDbToDomainMapper
import com.brilario.data.library.model.room.mapper.ProcedureHeaderToProcedureMapper
import com.brilario.data.library.model.room.mapper.SpecialtyApiToDbMapper
import com.brilario.data.library.model.room.mapper.SpecialtyDbToDomainMapper
import com.brilario.data.library.model.room.procedure.Channel
import com.brilario.data.library.model.room.procedure.Devices
import com.brilario.data.library.model.room.procedure.Overview
import com.brilario.data.library.model.room.procedure.Phase
import com.brilario.data.library.model.room.procedure.Procedure
import com.brilario.data.library.source.local.LibraryCache
import com.brilario.data.library.source.local.LibraryLocalSource
import com.brilario.data.library.utils.LibraryDeserializer
import com.brilario.data.library.utils.ThumbnailsDownloader
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.library.model.ChannelModel
import com.brilario.domain.library.model.DeviceModel
import com.brilario.domain.library.model.LibraryItemType
import com.brilario.domain.library.model.OverviewModel
import com.brilario.domain.library.model.PhaseModel
import com.brilario.domain.library.model.ProcedureHeaderModel
import com.brilario.domain.library.model.ProcedureModel
import com.brilario.domain.library.model.SpecialtyModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Locale

class LibraryRepositoryImpl(
    private val roomProcedureDataSource: LibraryLocalSource,
    private val apiDataSource: ApiService,
    private val schedulerProvider: SchedulerProvider,
    private val specialtyDbToDomainMapper: SpecialtyDbToDomainMapper,
    private val procedureHeaderDbToDomainMapper: ProcedureHeaderDbToDomainMapper,
    private val procedureDbToDomainMapper: DbToDomainMappers,
    private val phaseDbToDomainMapper: PhaseDbToDomainMapper,
    private val procedureApiToDbMapper: ProcedureApiToDbMapper,
    private val libraryDeserializer: LibraryDeserializer,
    private val procedureHeaderToProcedureMapper: ProcedureHeaderToProcedureMapper,
    private val procedureAuthRequirementsApiToDomainMapper: ProcedureGsonHolder,
    private val roomLibraryDataSource: LibraryCache,
    private val specialtyApiToDbMapper: SpecialtyApiToDbMapper,
    private val procedureHeaderApiToDbMapper: ProcedureApiMappers,
    private val thumbnailsDownloader: ThumbnailsDownloader

) : LibraryRepository {

    // Specialties that have any content, with the given uuids listed first
    private fun getCategories(uuids: List<String>): List<SpecialtyModel> {
        // Sorting by name first matters because the later sortedWith is stable. It only splits
        // listed and unlisted uuids, so each group stays in name order.
        return roomLibraryDataSource.getSpecialties(procedures = false)
            .sortedBy { it.name }
            .filter { it.procedureUuids.size + it.videoUuids.size + it.subspecialtyUuids.size > 0 }
            .map {
                SpecialtyModel(
                    it.uuid,
                    it.name,
                    it.imageUrl,
                    it.videoUuids,
                    it.procedureUuids,
                    it.subspecialtyUuids
                )
            }
            .sortedWith(IdOrderComparator(uuids))
    }

    override fun cleanup(limit: Int): Completable = apiDataSource.cleanup(limit)

    override fun observeDownload(procedureId: String?): Completable {
        // Both requests must succeed. If either fails, the Completable errors; doOnError only
        // logs, and the error still reaches the subscriber.
        return Single.zip(
            apiDataSource.getProcedure(procedureId)
                .map { it.response() }
                .map(libraryDeserializer::getProcedurePhasesJson),
            apiDataSource.getProcedureContent(procedureId)
                .map { it.response() }
                .map(libraryDeserializer::getProcedureDetailResponse),
            BiFunction { quiz, videos -> videos to quiz }
        )
            .flatMapCompletable { (videos, quiz) ->
                Completable.fromAction { roomProcedureDataSource.saveQuiz(videos, quiz) }
            }
            .doOnError { it.printStackTrace() }
            .subscribeOn(schedulerProvider.io())
    }

    override fun hasAccess(procedureId: String): Observable<Boolean> {
        return apiDataSource.getProcedureDetail(procedureId)
            .map { result ->
                val response = result.response()
                // The status check runs before the body is read, so a failing response throws here
                // instead of being parsed.
                ResponseHandler.checkResponse(response)
                val json = ResponseHandler.readBody(response, "ApiProcedure details")
                // A blank body means no access. It returns false and nothing is written locally.
                if (json.isNotBlank()) {
                    val procedure: ProcedureDetailDto = j().apply { g = true }.a()
                        .d(ProcedureDetailDto::class.java, json)
                    val sourceAsset = procedure.source?.let {
                        AssetDbModel(it.url ?: "", it.version ?: 0, it.checksum ?: "")
                    }
                    val videoAsset = procedure.video?.let {
                        AssetDbModel(it.url ?: "", it.version ?: 0, it.checksum ?: "")
                    }
                    val phases = procedure.phases?.map { apiPhase ->
                        // A phase without its own icon falls back to the procedure's asset
                        val icon = apiPhase.icon?.let {
                            AssetDbModel(it.url ?: "", it.version ?: 0, it.checksum ?: "")
                        } ?: procedure.source?.let {
                            AssetDbModel(it.url ?: "", it.version ?: 0, it.checksum ?: "")
                        }
                        Phase(
                            uuid = apiPhase.uuid ?: "",
                            asset = icon ?: AssetDbModel(),
                            name = apiPhase.name ?: "",
                            downloadState = OfflineStatus.ONLINE.stored,
                            description = apiPhase.description ?: "",
                            progress = apiPhase.progress ?: 0.0F,
                            isFree = apiPhase.isFree,
                            isLocked = apiPhase.isLocked,
                            isHidden = apiPhase.isHidden,
                            procedureUuid = procedure.uuid ?: ""
                        )
                    } ?: emptyList()
                    val channel = procedure.channel?.logo?.let {
                        Channel(AssetDbModel(it.url ?: "", it.version ?: 0, it.checksum ?: ""))
                    }
                    val devices = procedure.devices?.map { Devices(it) } ?: emptyList()
                    val overviews = procedure.overviews?.map { Overview(it) } ?: emptyList()
                    val procedureDb = Procedure(
                        procedure.uuid ?: "",
                        sourceAsset ?: AssetDbModel(),
                        videoAsset ?: AssetDbModel(),
                        procedure.name ?: "",
                        channel ?: Channel(),
                        devices,
                        overviews,
                        procedure.description ?: "",
                        procedure.version,
                        procedure.duration,
                        procedure.type?.value ?: "",
                        procedure.isFree,
                        0,
                        procedure.authRequirement ?: "",
                        procedure.isNew,
                        procedure.isFeatured,
                        procedure.points > 0
                    )
                    // Phases are attached after construction and before the save, so they are
                    // written together with the procedure.
                    procedureDb.phases = phases
                    roomProcedureDataSource.saveProcedure(procedureDb)
                    true
                } else {
                    false
                }
            }
            .toObservable()
    }

    override fun isOffline(): Boolean {
        // True when at least one specialty is cached, including specialties with no content.
        return roomLibraryDataSource.getSpecialties(procedures = false).any()
    }

    override fun getRecentItems(): ArrayList<ProcedureHeaderModel> {
        // A null result from the local source counts as no downloaded phases.
        val phases = roomProcedureDataSource.getDownloadedPhases()?.map { it.uuid } ?: emptyList()
        val procedures = roomLibraryDataSource.getProcedures(false)
            .map { header ->
                val itemType = LibraryItemType.values().firstOrNull {
                    // The content type is compared case-insensitively with apiValue. Unmatched
                    // types become NONE and are dropped below.
                    it.apiValue == header.contentType.lowercase(Locale.getDefault())
                } ?: LibraryItemType.NONE
                ProcedureHeaderModel(
                    uuid = header.uuid,
                    name = header.name,
                    phaseUuids = ArrayList(header.phaseUuids),
                    asset = AssetObjectModel(
                        header.assetUrl,
                        header.assetVersion ?: 0,
                        header.assetChecksum ?: ""
                    ),
                    description = header.description,
                    itemType = itemType,
                    channelName = header.channelName,
                    specialtyUuids = ArrayList(header.specialtyUuids),
                    authors = ArrayList(header.authors),
                    releaseDate = header.releaseDate,
                    version = header.version,
                    duration = header.duration,
                    searchTerms = header.labels.filter { it.type == "search" }.map { it.value }
                )
            }
            .map {
                // A header counts as downloaded when at least one of its phases is downloaded, not
                // all of them.
                it.copy(downloaded = phases.any(it.phaseUuids::contains))
            }
            .filter { it.itemType != LibraryItemType.NONE }
        // The result is always a new ArrayList, so callers may modify it.
        return arrayListOf<ProcedureHeaderModel>().apply { addAll(procedures) }
    }

    override fun getCategory(specialtyUuid: String): SpecialtyModel {
        return roomLibraryDataSource.getSpecialties(procedures = false)
            .find { it.uuid == specialtyUuid }
            ?.let {
                SpecialtyModel(
                    it.uuid,
                    it.name,
                    it.imageUrl,
                    it.videoUuids,
                    it.procedureUuids,
                    it.subspecialtyUuids
                )
            }
            ?: SpecialtyModel()
    }

    override fun getVersion(procedureId: String): Int {
        val tags = getTags(procedureId)
        // Counts the procedure's phase uuids that the local source matches, or 0 when it returns
        // null. An unknown procedure gives an empty tag list.
        return roomProcedureDataSource.countPhasesIn(tags) ?: 0
    }

    override fun clearCache(): Completable {
        // clear runs on the computation scheduler, and the thumbnail wipe runs afterwards on the
        // same thread. Completion is delivered on the main thread.
        return Completable.fromCallable(roomLibraryDataSource::clear)
            .subscribeOn(schedulerProvider.computation())
            .andThen(Completable.fromCallable { thumbnailsDownloader.clearAll() })
            .observeOn(schedulerProvider.mainThread())
    }

    override fun getLibraryItem(procedureId: String): ProcedureModel {
        var procedureItem = roomProcedureDataSource.getProcedure(procedureId)
        if (procedureItem == null) {
            val libraryItem = roomLibraryDataSource.findProcedure(procedureId).let {
                // Video content types are excluded from the header fallback, so a video that is
                // not stored locally yields an empty ProcedureModel.
                if (it?.contentType?.startsWith(LibraryItemType.VIDEO.apiValue) == true)
                    null
                else
                    it
            }
            // A procedure built from a header has only uuid, asset, name and description. The
            // asset version is forced to 0 and all other fields take constructor defaults.
            procedureItem = libraryItem?.let { header ->
                Procedure(
                    uuid = header.uuid,
                    asset = AssetDbModel(header.assetUrl, 0, header.assetChecksum ?: ""),
                    name = header.name,
                    description = header.description
                )
            }
        }
        return procedureItem
            ?.let { procedure ->
                ProcedureModel(
                    procedure.uuid,
                    procedure.name,
                    procedure.phases.map(procedureDbToDomainMapper.phaseMapper::invoke),
                    procedureDbToDomainMapper.assetMapper.map(procedure.asset),
                    procedureDbToDomainMapper.assetMapper.map(procedure.videoAsset),
                    ChannelModel(
                        procedureDbToDomainMapper.channelMapper.assetMapper.map(procedure.channel.asset)
                    ),
                    procedure.devices.map { DeviceModel(it.id) },
                    procedure.overviews.map { OverviewModel(it.id) },
                    procedure.description,
                    procedure.version,
                    procedure.duration,
                    procedure.type,
                    OfflineStatus.fromStored(procedure.downloadState),
                    procedure.authRequirement.takeIf { it.isNotEmpty() },
                    procedure.isNew,
                    procedure.isFeatured,
                    procedure.hasPoints
                )
            }
            ?: ProcedureModel()
    }

    override fun isAvailable(procedureId: String): Boolean {
        return roomLibraryDataSource.findProcedure(procedureId) != null
    }

    override fun getBestUserScore(phaseUuid: String): Float? {
        // An empty uuid skips the lookup and reports no score.
        return if (phaseUuid.isNotEmpty())
            roomProcedureDataSource.getPhaseProgress(phaseUuid)
        else
            null
    }

    override fun getPhase(phaseId: String): PhaseModel {
        val phaseDb = roomProcedureDataSource.getPhase(phaseId)
        return phaseDb
            ?.let(phaseDbToDomainMapper::invoke)
            ?: PhaseModel()
    }

    override fun getDownloadState(phaseId: String): OfflineStatus {
        return roomProcedureDataSource.getPhaseDownloadState(phaseId)
            ?: OfflineStatus.ONLINE
    }

    override fun setDownloadState(
        phaseId: String,
        procedureId: String,
        downloadState: OfflineStatus
    ) {
        roomProcedureDataSource.setDownloadState(phaseId, procedureId, downloadState)
    }

    override fun saveAnswer(phaseId: String, jsonLearn: String, jsonTest: String) {
        roomProcedureDataSource.setPhaseJson(phaseId, jsonLearn, jsonTest)
    }

    override fun saveTags(phaseId: String, headers: List<String>?) {
        roomProcedureDataSource.setPhaseTags(phaseId, headers)
    }

    override fun getTags(procedureId: String): List<String> {
        return roomLibraryDataSource
            .findProcedure(procedureId)
            ?.phaseUuids
            ?: listOf()
    }

    override fun remove(phaseUuid: String) {
        // Empty uuids are ignored rather than passed to the local source.
        if (phaseUuid.isNotEmpty()) {
            roomProcedureDataSource.markPhaseComplete(phaseUuid = phaseUuid)
        }
    }

    override fun getOfflineState(procedureId: String): OfflineStatus {
        return roomProcedureDataSource.getProcedureDownloadState(procedureId)
            ?: OfflineStatus.ONLINE
    }

    override fun clearDownload(phaseUuid: String) {
        // Empty uuids are ignored. resetProcedure receives the phase uuid.
        if (phaseUuid.isNotEmpty()) {
            roomProcedureDataSource.resetProcedure(phaseUuid)
        }
    }

    override fun startDownload(
        bookmarkAction: BookmarkAction,
        key: String?
    ): Completable = apiDataSource.bookmark(bookmarkAction, key)

    override fun isSyncing(): Boolean {
        // True when at least one procedure header is cached.
        return roomLibraryDataSource.getProcedures(false).any()
    }

    override fun reset() {
        roomProcedureDataSource.resetDownloadStates()
    }

    override fun getProgress(procedureId: String): Int {
        val libraryItem = roomLibraryDataSource.findProcedure(procedureId)
        val tags = libraryItem?.phaseUuids ?: listOf()
        // Returns the number of phase uuids in the cached header, or 0 when the procedure is
        // unknown. For example, 4 phases give 4.
        return tags.size
    }

    override fun setProgress(phaseUuid: String, userScore: Float) {
        // Empty uuids are ignored, so no progress row is written for them.
        if (phaseUuid.isNotEmpty()) {
            roomProcedureDataSource.setPhaseProgress(phaseUuid = phaseUuid, userScore = userScore)
        }
    }

    override fun observeProgress(procedureId: String): Single<Unit> {
        return apiDataSource
            .getProgress(procedureId)
            .map { }
    }

    /**
     * Puts specialties whose uuid is in the list before all others. Order inside the list is not
     * applied: compareValues on booleans puts false before true, so members (negated to false)
     * sort first and the stable sort keeps name order within each group.
     */
    private class IdOrderComparator(private val list: List<String>) : Comparator<SpecialtyModel> {
        override fun compare(a: SpecialtyModel, b: SpecialtyModel): Int {
            return compareValues(!list.contains(a.uuid), !list.contains(b.uuid))
        }
    }
}
