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

class BffRepository(
    internal val remoteDataStore: GenericBffRemoteDataStore,
    internal val localStore: BffLocalDataStore,
    private val apiClient: CoroutineDispatchers,
    internal val cacheStore: ThumbnailsDownloader
) : UserObserver {

    suspend fun getPaginatedBffData(urlWithNextToken: String): Either<ApiErrorCode, List<BffWidget>> {
        // A URL containing "generic/" keeps only what follows it; any other string is used whole.
        // For example, "…/generic/feed?page=2" becomes "/bff/apps/generic/feed?page=2" before
        // delimiter fixing.
        val url = HtmlStringUtils.fixQueryDelimiter("/bff/apps/generic/${urlWithNextToken.substringAfter("generic/", urlWithNextToken)}")

        return when (val response = remoteDataStore.getPaginatedGenericBffData(url)) {
            is Either.Right -> {
                val bffPaginatedData = response.value
                // The results are wrapped in an otherwise empty section so the thumbnail
                // downloader can accept them.
                val mSection: SectionVerticalList = SectionVerticalList(
                    id = null, title = null, image = null,
                    url = null, gravity = null, pullToRefresh = null,
                    showBackButton = null, items = bffPaginatedData.results, analyticsPageName = null
                )
                cacheStore.downloadThumbnails(mSection)
                val anchor: List<BffWidget>

               val nextUrl = bffPaginatedData.next
                // A null or blank next URL marks the last page, so no anchor is added.
                if(nextUrl != null && nextUrl.isNotBlank()) {
                    anchor = listOf(PaginationAnchor(url = nextUrl))
                } else {
                   anchor = listOf()
                }

                // The anchor, when present, comes before the results.
                Either.Right(anchor + bffPaginatedData.results)
            }
            is Either.Left -> {
                Either.Left(response.value)
            }
        }
    }

    /**
     * Drops every cached BFF page (the DAO's count() runs the table's DELETE).
     */
    fun clear() {
        localStore.dao.count()
    }
}
