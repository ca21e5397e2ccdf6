/*
 * Loads BFF widget pages in two ways. Paginated pages come straight from the remote store: their
 * thumbnails are downloaded, and a pagination anchor for the next page is put in front. Full pages
 * come as a Flow that merges the Room-cached copy, read through the local store's DAO, with a
 * network fetch run by BffDataFetcher. That merged flow runs on the io dispatcher of the injected
 * CoroutineDispatchers.
 */
package com.brilario.data.bff

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.HtmlStringUtils
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.library.utils.ThumbnailsDownloader
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.PaginationAnchor
import com.brilario.domain.bff.model.SectionVerticalList
import com.brilario.domain.user.UserObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class BffRepository(
    internal val remoteDataStore: GenericBffRemoteDataStore,
    internal val localStore: BffLocalDataStore,
    private val apiClient: CoroutineDispatchers,
    internal val cacheStore: ThumbnailsDownloader
) : UserObserver {

    suspend fun getPaginatedBffData(urlWithNextToken: String): Either<ApiErrorCode, List<BffWidget>> {
        val url = HtmlStringUtils.fixQueryDelimiter("/bff/apps/generic/${urlWithNextToken.substringAfter("generic/", urlWithNextToken)}")

        return when (val response = remoteDataStore.getPaginatedGenericBffData(url)) {
            is Either.Right -> {
                val bffPaginatedData = response.value
                // Only items is set, so the thumbnail downloader can take this page's widgets in
                // the section form it accepts.
                val mSection: SectionVerticalList = SectionVerticalList(
                    id = null, title = null, image = null,
                    url = null, gravity = null, pullToRefresh = null,
                    showBackButton = null, items = bffPaginatedData.results, analyticsPageName = null
                )
                // The thumbnail download is started before the list is returned.
                cacheStore.downloadThumbnails(mSection)
                val anchor: List<BffWidget>

               val nextUrl = bffPaginatedData.next
                // An anchor is added only when next is non-null and non-blank, so a null, empty or
                // whitespace next marks the last page.
                if(nextUrl != null && nextUrl.isNotBlank()) {
                    anchor = listOf(PaginationAnchor(url = nextUrl))
                } else {
                   anchor = listOf()
                }

                // The anchor comes first. For example, a next URL and three results give four
                // widgets, with the PaginationAnchor at index 0.
                Either.Right(anchor + bffPaginatedData.results)
            }
            is Either.Left -> {
                // The remote store's error code is passed on unchanged.
                Either.Left(response.value)
            }
        }
    }

    /**
     * The page at [url]: each copy cached under it comes as Right (Room emits again once the fetch
     * below has stored a fresh one), and a failed fetch comes as Left with its error code and
     * whether a cached copy exists.
     */
    @Suppress("UNCHECKED_CAST")
    fun getBffData(url: String): Flow<Either<Pair<ApiErrorCode, Boolean>, BffWidget>> =
        merge(
            BffResultFlow(BffResponseFlow(localStore.dao.observeJsonByUrl(url), localStore).filterNotNull(), this),
            flow<Any> { BffDataFetcher(this@BffRepository, url).emitTo(this) }
                .map { it as Either<Pair<ApiErrorCode, Boolean>, BffWidget> },
        ).flowOn(apiClient.io)

    /**
     * Drops every cached BFF page (the DAO's count() runs the table's DELETE).
     */
    fun clear() {
        localStore.dao.count()
    }
}
