/*
 * Keeps home-screen tiles in a local Room table and maps them to domain models for the UI.
 * refreshHome fetches tiles from the remote store. On success it queues thumbnail downloads for
 * images not yet cached, writes the tiles to the table on the local store's background scope, and
 * sets SUCCESS_OK on the network status stream. On failure it sets the returned error code
 * instead. getState observes the same table, so new tiles reach the UI when the insert finishes
 * rather than when refreshHome returns.
 */
package com.brilario.data.home

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.lifecycle.SingleEventLiveData
import com.brilario.data.home.local.HomeLocalDataStore
import com.brilario.data.home.local.model.HomeTileDbModel
import com.brilario.data.home.local.model.mapper.HomeTileDbToDomainMapper
import com.brilario.data.home.remote.HomeRemoteDataStore
import com.brilario.data.library.utils.ThumbnailsDownloader
import com.brilario.domain.home.HomeContract
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.domain.home.model.HomeTileType
import com.brilario.domain.library.model.AssetObjectModel
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

class HomeRepository @Inject constructor(
    private val remoteDataStore: HomeRemoteDataStore,
    private val localDataStore: HomeLocalDataStore,
    private val networkStatusLiveData: SingleEventLiveData,
    private val thumbnailsDownloader: ThumbnailsDownloader
) : HomeContract {

    /**
     * Runs the DAO delete directly on the caller's thread, unlike the insert in refreshHome, which
     * goes through the local store's scope.
     */
    override fun clear() {
        localDataStore.homeDao.clear()
    }

    /**
     * Each call builds a new MediatorLiveData. It re-maps the whole tile list every time the
     * table's LiveData emits, and a null emission gives a null value.
     */
    override fun getState(): MediatorLiveData<List<HomeTileModel>> {
        return MediatorLiveData<List<HomeTileModel>>().apply {
            addSource(localDataStore.homeDao.getAllTiles()) { tiles ->
                this.value = tiles?.map { tile ->
                    val tileType =
                        when {
                            // Hero tiles are split by deeplink: a match for the mapper's video
                            // pattern makes the tile VIDEO, otherwise it stays HERO. This check
                            // compares the stored type exactly, without lowercasing.
                            tile.tileType == HomeTileType.HERO.apiValue ->
                                if (HomeTileDbToDomainMapper.videoPattern.matcher(tile.deeplink).find()) {
                                    HomeTileType.VIDEO
                                } else {
                                    HomeTileType.HERO
                                }
                            else -> HomeTileType.values().find {
                                it.apiValue == tile.tileType.lowercase(Locale.ROOT)
                            } ?: HomeTileType.NONE
                        }
                    HomeTileModel(
                        tileType = tileType,
                        title = tile.title,
                        subtitle = tile.subtitle,
                        text = tile.text,
                        imageUrl = tile.imageUrl,
                        deeplink = tile.deeplink,
                        uuid = if (tileType == HomeTileType.VIDEO) {
                            // For VIDEO tiles the uuid is the whole first match (group 0) of the
                            // id pattern in the deeplink. No match gives an empty string, as do
                            // all non-video tiles.
                            HomeTileDbToDomainMapper.idPattern.matcher(tile.deeplink)
                                .run { if (find()) group(0) ?: "" else "" }
                        } else {
                            ""
                        },
                        pageName = tile.pageName,
                        uiElementName = tile.uiElementName,
                        uiElementValue = tile.uiElementValue
                    )
                }
            }
        }
    }

    /**
     * Navigation events share the stream that refreshHome writes, so observers get SUCCESS_OK or
     * the remote error code after each refresh.
     */
    override val navigation: SingleEventLiveData get() = networkStatusLiveData

    override suspend fun refreshHome() {
        when (val result = remoteDataStore.getHomeTiles()) {
            is Either.Right -> {
                // The cached keys are read once, before filtering. Tiles with a null or empty
                // image URL are dropped, and download is called even when every remaining asset is
                // already cached and the list is empty.
                val currentCacheFileNames = thumbnailsDownloader.cachedKeys
                result.value
                    .filterNot { it.imageUrl.isNullOrEmpty() }
                    .map {
                        // The uuid joins the URL path segments with "-", e.g. "/img/home/a.png"
                        // becomes "img-home-a.png". The filter below looks for "img-home-a.png-0",
                        // where the "-0" matches version 0.
                        AssetObjectModel(
                            uuid = Uri.parse(it.imageUrl).pathSegments.joinToString("-"),
                            version = 0,
                            url = it.imageUrl ?: ""
                        )
                    }
                    .filter { "${it.uuid}-0" !in currentCacheFileNames }
                    .also { assets ->
                        thumbnailsDownloader.download(assets, false)
                        "Home thumbnails to cache {${assets.size}} : ${assets.map { it.uuid }}"
                            .apply { Timber.d(this) }
                    }
                // Background execution
                localDataStore.launch {
                    // The launch returns at once, so refreshHome does not wait for this write.
                    // Null fields are stored as empty strings, and missing analytics values are
                    // stored as "missing".
                    localDataStore.homeDao.insertTiles(
                        ArrayList(
                            result.value
                                .map {
                                    HomeTileDbModel(
                                        tileType = it.tileType ?: "",
                                        title = it.title ?: "",
                                        subtitle = it.subtitle ?: "",
                                        text = it.text ?: "",
                                        imageUrl = it.imageUrl ?: "",
                                        deeplink = it.deeplink ?: "",
                                        pageName = it.analytics?.pageName ?: "missing",
                                        uiElementName = it.analytics?.uiElementName ?: "missing",
                                        uiElementValue = it.analytics?.uiElementValue ?: "missing"
                                    )
                                }
                        )
                    )
                }
                // This value is set right after the insert is launched, so observers can see
                // success before the new rows are in the table.
                networkStatusLiveData.value = ApiErrorCode.SUCCESS_OK
            }
            is Either.Left ->
                networkStatusLiveData.value = result.value
        }
    }

}
