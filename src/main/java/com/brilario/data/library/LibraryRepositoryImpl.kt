/*
 * Keeps the medical content library in sync between the remote API and two local stores, and
 * answers the app's queries from those stores. LibraryCache holds the library headers and
 * specialties, which observeDownload refreshes from two parallel API calls. LibraryLocalSource
 * holds full procedures and their phases, which hasAccess fills from a procedure detail request.
 * Most read methods look in these stores first and fall back to empty models instead of returning
 * null. Most write methods hand ids and values straight to LibraryLocalSource, some only after an
 * empty-id check.
 */
package com.brilario.data.library

import com.google.gson.GsonBuilder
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
import com.brilario.data.library.model.room.ProcedureHeaderWithAsset
import com.brilario.data.library.model.room.SpecialtyDbModel
import com.brilario.data.library.model.gson.procedures.ApiProcedure
import com.brilario.data.library.model.gson.specialties.SpecialtyGsonModel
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
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import java.util.Locale

/**
 * Implements LibraryRepository. LibraryLocalSource is reached as both roomProcedureDataSource and
 * libraryLocalSource, and the LibraryCache is roomLibraryDataSource; the remaining constructor
 * values are mappers and helpers passed in from outside.
 */
class LibraryRepositoryImpl(
    internal val roomProcedureDataSource: LibraryLocalSource,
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
    val roomLibraryDataSource: LibraryCache,
    private val specialtyApiToDbMapper: SpecialtyApiToDbMapper,
    private val procedureHeaderApiToDbMapper: ProcedureApiMappers,
    val thumbnailsDownloader: ThumbnailsDownloader

) : LibraryRepository {

    /**
     * The Room source of procedures, for callers that mark cards as seen directly.
     */
    val libraryLocalSource: LibraryLocalSource
        get() = roomProcedureDataSource

    // Specialties that have any content, with the given uuids listed first
    fun getSortedSpecialties(uuids: List<String>): List<SpecialtyModel> {
        // Sorts by name first, drops specialties with no procedures, videos or curriculums, then
        // uses a stable sort to move listed uuids to the front; for example, A(1), B(2), C(3) with
        // uuids [3] gives C, A, B, so each group keeps its name order.
        return roomLibraryDataSource.getSpecialties(refresh = false)
            .sortedBy { it.name }
            .filter { it.procedures.size + it.videos.size + it.curriculums.size > 0 }
            .map(::toSpecialtyModel)
            .sortedWith(IdOrderComparator(uuids))
    }

    /**
     * Copies the fields by position, so the order must match the SpecialtyModel constructor.
     */
    private fun toSpecialtyModel(specialty: SpecialtyDbModel) = SpecialtyModel(
        specialty.uuid,
        specialty.icon,
        specialty.name,
        specialty.videos,
        specialty.procedures,
        specialty.curriculums
    )

    /**
     * Passes the retry count straight to the API's cancelDownload call.
     */
    override fun cleanup(retries: Int): Completable = apiDataSource.cancelDownload(retries)

    /**
     * The server records the acceptance by EULA id; the procedure uuid is not sent.
     */
    override fun acceptEula(procedureUuid: String, eulaId: Int): Completable =
        apiDataSource.acceptEula(eulaId)

    /**
     * Fetches procedures and specialties in parallel; zip waits for both, so if either request
     * fails nothing reaches the cache writer. The specialty list keeps only SpecialtyGsonModel
     * entries before the pair goes to LibraryCacheWriter, and the whole chain subscribes on the io
     * scheduler.
     */
    override fun observeDownload(uid: String): Completable {
        // Covers the casts of each raw Result to Result<ResponseBody> in both request chains.
        @Suppress("UNCHECKED_CAST")
        return Single.zip(
            apiDataSource.fetchLibraryProcedures(uid)
                .map { ApiProcedureHandler(it as Result<ResponseBody>) as String }
                .map(DeserializeProcedureRef(libraryDeserializer)),
            apiDataSource.fetchProcedureAssets(uid)
                .map { ApiSpecialtyHandler(it as Result<ResponseBody>) as String }
                .map(DeserializeSpecialtyRef(libraryDeserializer)),
            BiFunction<List<ApiProcedure>, List<*>, Pair<List<ApiProcedure>, List<SpecialtyGsonModel>>> { procedures, specialties ->
                procedures to specialties.filterIsInstance<SpecialtyGsonModel>()
            }
        )
            .flatMapCompletable(LibraryCacheWriter(this))
            .doOnError { it.printStackTrace() }
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * Emits true after the procedure detail is parsed and saved locally, and false for a blank
     * body, which saves nothing. An unsuccessful response ends in an error from the status check.
     */
    override fun hasAccess(purchaseIdentifier: String): Observable<Boolean> {
        return apiDataSource.observeProcedure(purchaseIdentifier)
            .map { result ->
                @Suppress("UNCHECKED_CAST")
                val response = (result as Result<ResponseBody>).response()
                // The status check runs before the body is read, so error responses never reach
                // the JSON parsing.
                ResponseHandler.throwIfUnsuccessful(response)
                val json = ResponseHandler.extractBody(response!!, "ApiProcedure details")
                if (json.isNotBlank()) {
                    val procedure: ProcedureDetailDto = GsonBuilder().serializeNulls().create()
                        .fromJson(json, ProcedureDetailDto::class.java)
                    // The procedure icon always gets version 0, while the card and phase icons
                    // keep the server version and default to 0 only when it is missing.
                    val icon = procedure.icon?.let {
                        AssetDbModel(it.uuid ?: "", 0, it.url ?: "")
                    }
                    val card = procedure.card?.let {
                        AssetDbModel(it.uuid ?: "", it.version ?: 0, it.url ?: "")
                    }
                    // Every phase starts in the ONLINE download state and points back to its
                    // procedure's uuid; a missing phase list becomes an empty list.
                    val phases = procedure.phases?.map { apiPhase ->
                        // A phase without its own icon falls back to the procedure's icon
                        val phaseIcon = apiPhase.icon?.let {
                            AssetDbModel(it.uuid ?: "", it.version ?: 0, it.url ?: "")
                        } ?: icon
                        Phase(
                            uuid = apiPhase.uuid ?: "",
                            icon = phaseIcon ?: AssetDbModel(),
                            name = apiPhase.name ?: "",
                            downloadState = OfflineStatus.ONLINE.stored,
                            procedureId = procedure.uuid ?: ""
                        )
                    } ?: emptyList()
                    // A channel without a banner gets the default Channel() in the procedure
                    // below.
                    val channel = procedure.channel?.banner?.let {
                        Channel(AssetDbModel(it.uuid ?: "", it.version ?: 0, it.url ?: ""))
                    }
                    // Each device and overview entry is wrapped as it comes, and a missing list
                    // becomes empty.
                    val devices = procedure.devices?.map { Devices(it) } ?: emptyList()
                    val overviews = procedure.overview?.map { Overview(it) } ?: emptyList()
                    // Missing strings become "" and missing assets become defaults. CPD
                    // eligibility comes from the credit count, so 0 credits gives false and 2
                    // gives true; the product id is taken only from the android entry.
                    val procedureDb = Procedure(
                        uuid = procedure.uuid ?: "",
                        icon = icon ?: AssetDbModel(),
                        card = card ?: AssetDbModel(),
                        name = procedure.name ?: "",
                        channel = channel ?: Channel(),
                        devices = devices,
                        overview = overviews,
                        deepLink = procedure.deepLink ?: "",
                        viewCount = procedure.viewCount,
                        duration = procedure.duration,
                        productId = procedure.productIds?.android ?: "",
                        isPurchasable = procedure.isPurchasable,
                        productInfoUrl = procedure.productInfoUrl ?: "",
                        isOverviewSeen = procedure.overviewSeen,
                        isKeyInstrumentsSeen = procedure.keyInstrumentsSeen,
                        isEligibleForCpd = procedure.cpdCredits > 0
                    )
                    // Phases are not a constructor parameter, so they are set here, before saving,
                    // so that saveProcedure receives them.
                    procedureDb.phases = phases
                    roomProcedureDataSource.saveProcedure(procedureDb)
                    true
                } else {
                    false
                }
            }
            .toObservable()
    }

    /**
     * True as soon as the cache holds at least one specialty; the cached list is not refreshed
     * first.
     */
    override fun isOffline(): Boolean {
        return roomLibraryDataSource.getSpecialties(refresh = false).any()
    }

    /**
     * Turns cached headers into module models. A header whose content type matches no
     * LibraryItemType apiValue becomes NONE and is removed at the end.
     */
    override fun getModules(): List<ProcedureHeaderModel> {
        // The local source always returns a list; an empty one counts as no downloaded phases.
        val phases = roomProcedureDataSource.getDownloadedPhases().map { it.uuid }
        return roomLibraryDataSource.getProcedures(false)
            .map { header ->
                val itemType = LibraryItemType.values().firstOrNull {
                    // Lowercasing with Locale.ROOT keeps the match the same on every device
                    // locale, for example Turkish.
                    it.apiValue == header.contentType.lowercase(Locale.ROOT)
                } ?: LibraryItemType.NONE
                // The phase, specialty and sub-specialty lists are copied into new ArrayLists
                // rather than shared with the header.
                ProcedureHeaderModel(
                    uuid = header.uuid,
                    name = header.name,
                    phaseUuids = ArrayList(header.phaseUuids),
                    icon = iconOf(header),
                    deepLink = header.deepLink,
                    itemType = itemType,
                    author = header.author,
                    specialtyUuids = ArrayList(header.specialtyUuids),
                    subSpecialties = ArrayList(header.subSpecialties),
                    datePublished = header.datePublished,
                    viewCount = header.viewCount,
                    videoCount = header.videoCount,
                    searchLabels = header.labels.filter { it.category == "search" }.map { it.name }
                )
            }
            .map {
                // A module counts as downloaded if any one of its phases is downloaded; phaseUuids
                // [p1, p2] with downloaded [p2] gives true.
                it.copy(downloaded = phases.any(it.phaseUuids::contains))
            }
            .filter { it.itemType != LibraryItemType.NONE }
    }

    /**
     * Gives one entry per module in the same order as getModules, carrying only uuid, name, icon,
     * deep link and view count.
     */
    override fun getRecentItems(): ArrayList<ProcedureModel> {
        return arrayListOf<ProcedureModel>().apply {
            addAll(getModules().map {
                ProcedureModel(uuid = it.uuid, name = it.name, icon = it.icon, deepLink = it.deepLink, viewCount = it.viewCount)
            })
        }
    }

    // A header without icon details keeps the icon uuid with version 0 and an empty url
    private fun iconOf(header: ProcedureHeaderWithAsset) =
        AssetObjectModel(header.iconUuid, header.iconVersion ?: 0, header.iconUrl ?: "")

    /**
     * An unknown uuid gives an empty SpecialtyModel(), not null.
     */
    override fun getCategory(uuid: String): SpecialtyModel? {
        return roomLibraryDataSource.getSpecialties(refresh = false)
            .find { it.uuid == uuid }
            ?.let(::toSpecialtyModel)
            ?: SpecialtyModel()
    }

    /**
     * Counts the stored phases among the procedure's phase uuids. An unknown procedure passes an
     * empty list, and a null count becomes 0.
     */
    override fun getVersion(uuid: String): Int {
        val tags = getTags(uuid)
        return roomProcedureDataSource.countPhasesIn(tags) ?: 0
    }

    /**
     * If clearAll fails, andThen never subscribes to the thumbnail wipe, and the error goes
     * downstream.
     */
    override fun clearCache(): Completable {
        // clearAll runs on the computation scheduler, and the thumbnail wipe runs afterwards on
        // the same thread. Completion is delivered on the main thread.
        return Completable.fromCallable(roomProcedureDataSource::clearAll)
            .subscribeOn(schedulerProvider.computation())
            .andThen(Completable.fromCallable { thumbnailsDownloader.clearAll() })
            .observeOn(schedulerProvider.mainThread())
    }

    /**
     * Looks for a full stored procedure first. If there is none, it builds a minimal one from the
     * cached header, but only when the header's content type does not start with the video
     * apiValue.
     */
    override fun getLibraryItem(uuid: String): ProcedureModel? {
        var procedureItem = roomProcedureDataSource.getProcedure(uuid)
        if (procedureItem == null) {
            val libraryItem = roomLibraryDataSource.findProcedure(uuid).let {
                if (it?.contentType?.startsWith(LibraryItemType.VIDEO.apiValue) == true)
                    null
                else
                    it
            }
            // A procedure built from a header has only uuid, icon, name and deep link. The
            // icon version is forced to 0 and all other fields take constructor defaults.
            procedureItem = libraryItem?.let { header ->
                Procedure(
                    uuid = header.uuid,
                    icon = AssetDbModel(header.iconUuid, 0, header.iconUrl ?: ""),
                    name = header.name,
                    deepLink = header.deepLink
                )
            }
        }
        // Fields are passed by position to ProcedureModel, so their order must match its
        // constructor. An empty product info url becomes null, and if no procedure was found the
        // result is an empty ProcedureModel() rather than null.
        return procedureItem
            ?.let { procedure ->
                val assetMapper = procedureDbToDomainMapper.assetObjectDbToDomainMapper
                ProcedureModel(
                    procedure.uuid,
                    procedure.name,
                    procedure.phases.map(phaseDbToDomainMapper::map),
                    assetMapper.map(procedure.icon),
                    assetMapper.map(procedure.card),
                    ChannelModel(assetMapper.map(procedure.channel.banner)),
                    procedure.devices.map { DeviceModel(it.integer) },
                    procedure.overview.map { OverviewModel(it.integer) },
                    procedure.deepLink,
                    procedure.viewCount,
                    procedure.duration,
                    procedure.productId,
                    OfflineStatus.fromStored(procedure.downloadState),
                    procedure.productInfoUrl.takeIf { it.isNotEmpty() },
                    procedure.isOverviewSeen,
                    procedure.isKeyInstrumentsSeen,
                    procedure.isEligibleForCpd
                )
            }
            ?: ProcedureModel()
    }

    /**
     * Checks only the cached headers, not the stored procedures.
     */
    override fun isAvailable(uuid: String): Boolean {
        return roomLibraryDataSource.findProcedure(uuid) != null
    }

    /**
     * An empty id gives null without querying. Otherwise the id is used for a phase progress
     * lookup.
     */
    override fun getBestUserScore(procedureUid: String): Float? {
        return if (procedureUid.isNotEmpty())
            roomProcedureDataSource.getPhaseProgress(procedureUid)
        else
            null
    }

    override fun getPhase(phaseUid: String): PhaseModel {
        // The local source gives an empty Phase for an unknown id
        return phaseDbToDomainMapper.map(roomProcedureDataSource.getPhase(phaseUid))
    }

    override fun getDownloadState(uid: String): OfflineStatus {
        return roomProcedureDataSource.getPhaseDownloadState(uid)
    }

    /**
     * The answer string is passed along with the new status to the phase update.
     */
    override fun setDownloadState(
        uuid: String,
        answer: String,
        offlineStatus: OfflineStatus
    ) {
        roomProcedureDataSource.setPhaseDownloadState(uuid, answer, offlineStatus)
    }

    /**
     * Stores the answer JSON for the given phase uuid under the topic.
     */
    override fun saveAnswer(uuid: String, topic: String, answer: String) {
        roomProcedureDataSource.setPhaseJson(uuid, topic, answer)
    }

    override fun saveTags(uuid: String, list: List<String>) {
        roomProcedureDataSource.setPhaseTags(uuid, list)
    }

    /**
     * Returns the procedure's phase uuids from its cached header, or an empty list if the header
     * is unknown.
     */
    override fun getTags(uuid: String): List<String> {
        return roomLibraryDataSource
            .findProcedure(uuid)
            ?.phaseUuids
            ?: listOf()
    }

    /**
     * An empty uuid is ignored; otherwise the phase with this uuid is marked complete.
     */
    override fun remove(uuid: String) {
        if (uuid.isNotEmpty()) {
            roomProcedureDataSource.markPhaseComplete(phaseUuid = uuid)
        }
    }

    override fun getOfflineState(uid: String): OfflineStatus {
        return roomProcedureDataSource.getProcedureDownloadState(uid)
    }

    /**
     * An empty uuid is ignored, so no reset runs for it.
     */
    override fun clearDownload(uuid: String) {
        if (uuid.isNotEmpty()) {
            roomProcedureDataSource.resetProcedure(uuid)
        }
    }

    /**
     * Sends a bookmark update with the given action for this uid.
     */
    override fun startDownload(
        action: BookmarkAction,
        uid: String
    ): Completable = apiDataSource.updateBookmark(action, uid)

    /**
     * True when the cache holds any library header.
     */
    override fun isSyncing(): Boolean {
        return roomLibraryDataSource.getProcedures(false).any()
    }

    /**
     * Resets the download state of every stored entry.
     */
    override fun reset() {
        roomProcedureDataSource.resetDownloadStates()
    }

    /**
     * Returns the number of phase uuids in the cached header, so three phases give 3 and an
     * unknown procedure gives 0.
     */
    override fun getProgress(procedureUid: String): Int {
        val libraryItem = roomLibraryDataSource.findProcedure(procedureUid)
        val tags = libraryItem?.phaseUuids ?: listOf()
        return tags.size
    }

    /**
     * An empty id is ignored; otherwise the progress is stored for the phase with that uuid.
     */
    override fun setProgress(procedureUid: String, progress: Float) {
        if (procedureUid.isNotEmpty()) {
            roomProcedureDataSource.setPhaseProgress(phaseUuid = procedureUid, progress = progress)
        }
    }

    /** The procedure's access requirements; None when the request got no answer. */
    override fun observeProgress(uid: String): Single<*> {
        // Each result is cast to the requirements Result type and handed to a new
        // LibraryResultMapper built with this repository.
        @Suppress("UNCHECKED_CAST")
        return apiDataSource
            .fetchProcedureSteps(uid)
            .map { LibraryResultMapper(this)(it as Result<com.brilario.data.library.model.gson.ProcedureAuthRequirements>) }
    }

    /**
     * Sorts listed uuids first, because false sorts before true and an in-list uuid maps to false.
     * Two uuids both in or both out of the list compare equal, so a stable sort keeps their
     * earlier order.
     */
    private class IdOrderComparator(private val list: List<String>) : Comparator<SpecialtyModel> {
        override fun compare(a: SpecialtyModel, b: SpecialtyModel): Int {
            return compareValues(!list.contains(a.uuid), !list.contains(b.uuid))
        }
    }
}
