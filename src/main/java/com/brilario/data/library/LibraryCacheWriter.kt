/*
 * Turns a fetched pair of API procedures and specialties into Room models and returns a
 * Completable that writes them all to the library database. Procedure icons become asset models,
 * and thumbnails missing from the thumbnail cache are sent to the downloader while the Completable
 * is being built. Data goes from API models to database models, then into one
 * LibraryPopulateAction run on the io scheduler. The cached flags on roomLibraryDataSource are set
 * only after that action finishes.
 */
package com.brilario.data.library

import com.brilario.core.extensions.toVersionString
import com.brilario.data.library.model.gson.procedures.ApiProcedure
import com.brilario.data.library.model.gson.specialties.SpecialtyGsonModel
import com.brilario.data.library.model.room.AssetDbModel
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.data.library.model.room.SpecialtyDbModel
import com.brilario.data.library.source.dao.LibraryPopulateAction
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.library.model.LabelModel
import com.brilario.domain.library.model.SubSpecialtyModel
import io.reactivex.Completable
import timber.log.Timber

/**
 * Being a function type, an instance can be passed wherever a mapping from the fetched pair to a
 * Completable is expected.
 */
class LibraryCacheWriter(private val repository: LibraryRepositoryImpl)
: Function1<Pair<List<ApiProcedure>, List<SpecialtyGsonModel>>, Completable> {

    override fun invoke(model: Pair<List<ApiProcedure>, List<SpecialtyGsonModel>>): Completable {
        return model.let {
            val procedures = it.first
            val specialties = it.second
            // If either list is empty, nothing is written, no thumbnails are downloaded and the
            // cached flags stay as they were.
            if (procedures.isNotEmpty() && specialties.isNotEmpty()) {
                // Null API values become empty strings or lists, and null counts become 0, so the
                // header models never receive null for these arguments.
                val proceduresDbModel = procedures.map {
                    ProcedureHeaderDbModel(
                            it.uuid.orEmpty(),
                            it.name.orEmpty(),
                            it.phases.orEmpty(),
                            it.icon?.uuid.orEmpty(),
                            it.deepLink.orEmpty(),
                            it.contentType.orEmpty(),
                            it.author.orEmpty(),
                            it.specialties.orEmpty(),
                            it.subSpecialties?.map {
                                SubSpecialtyModel(uuid = it.uuid.orEmpty(), name = it.label.orEmpty())
                            }.orEmpty(),
                            it.datePublished.orEmpty(),
                            it.viewCount ?: 0,
                            it.isPurchasable,
                            it.videoCount ?: 0,
                            it.labels.orEmpty().map { LabelModel(it.name.orEmpty(), it.category.orEmpty(), it.code.orEmpty()) } )
                }
                val specialtiesDbModel = specialties.map {
                    SpecialtyDbModel(
                            it.uuid.orEmpty(),
                            it.icon.orEmpty(),
                            it.name.orEmpty(),
                            it.procedures.orEmpty(),
                            it.videos.orEmpty(),
                            it.curriculums.orEmpty())
                }

                val proceduresAssetModel = ArrayList<AssetObjectModel>()
                // Reassigned on every pass, including to null, so an earlier procedure's asset is
                // never added twice.
                var asset: AssetObjectModel? = null

                procedures.forEach {

                    val mapper = ProcedureMapper(it)
                    // An asset is built only when the icon has both a uuid and a url; if either is
                    // missing, that procedure adds no asset.
                    asset = it.icon?.uuid?.let { uuid -> it.icon?.url?.let { url -> mapper(uuid, url) } }

                    asset?.let {
                        proceduresAssetModel.add(it)
                    }
                }

                val thumbnailsToCache = getThumbnailsToCache(procedures)
                // The download starts here, eagerly, before anyone subscribes to the returned
                // Completable, and it runs even if the database write later fails.
                repository.thumbnailsDownloader.download(thumbnailsToCache, true)
                Timber.d("Library thumbnails to cache {${thumbnailsToCache.size}} : ${thumbnailsToCache.map { it.uuid }}")
                // Only uuid, version and url are carried into the asset rows.
                val assetsDbModel = proceduresAssetModel.map { AssetDbModel( it.uuid,  it.version, it.url) }
                val roomLibraryDataSource = repository.roomLibraryDataSource
                // The Room write happens only on subscription. The cache is marked after the write
                // completes.
                Completable.fromAction(
                        LibraryPopulateAction(roomLibraryDataSource.libraryDao, ArrayList(proceduresDbModel), ArrayList(specialtiesDbModel), ArrayList(assetsDbModel)))
                        .subscribeOn(roomLibraryDataSource.schedulerProvider.io())
                        .observeOn(roomLibraryDataSource.schedulerProvider.io())
                        .doOnComplete {
                            // If LibraryPopulateAction throws, doOnComplete is skipped, so neither
                            // flag is set and the error goes to the subscriber.
                            roomLibraryDataSource.setProceduresCached(true)
                            roomLibraryDataSource.setSpecialtiesCached(true)
                        }

            } else {
                Completable.complete()
            }
        }
    }

    /**
     * Builds one asset per procedure. A procedure without an icon gives an empty uuid and url and
     * version 0. The list then drops every asset whose cache key is already present. For example,
     * icon uuid abc with version 2 is kept unless cachedKeys contains abc- followed by
     * 2.toVersionString().
     */
    private fun getThumbnailsToCache(procedures: List<ApiProcedure>): List<AssetObjectModel> {
        val thumbnails = procedures.map{
            AssetObjectModel(
                uuid = it.icon?.uuid.orEmpty(),
                version = it.icon?.version ?: 0,
                url = it.icon?.url.orEmpty())
        }
        val currentlyCachedThumbnails = repository.thumbnailsDownloader.cachedKeys
        // Cache keys have the form "<uuid>-<version>"
        return thumbnails.filter { thumb ->
            "${thumb.uuid}-${thumb.version.toVersionString()}" !in currentlyCachedThumbnails
        }
    }

}
