package androidx.compose.foundation.text

import com.brilario.data.bff.mapper.BffResponseMapper
import com.brilario.data.bff.model.BffDataPaginatedResponse
import com.brilario.domain.bff.model.BffDataPaginated

/**
 * Response mapper of the data layer, built as BffPageMapper(0) by the data component and the BFF
 * injector. [mapPage] maps one page of BFF widgets.
 */
class BffPageMapper(val switchId: Int) {

    /**
     * Keeps count, previous and next, and maps each result through BffResponseMapper in order.
     */
    fun mapPage(response: BffDataPaginatedResponse): BffDataPaginated =
        BffDataPaginated(
            response.count,
            response.previous,
            response.next,
            response.results.map { BffResponseMapper.mapResponse(it) }
        )
}
