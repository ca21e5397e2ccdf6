package androidx.compose.foundation.text

import com.brilario.data.bff.mapper.BffResponseMapper
import com.brilario.data.bff.model.BffDataPaginatedResponse
import com.brilario.domain.bff.model.BffDataPaginated

/**
 * Response mapper of the data layer, built as f1(0) by the data component and the BFF injector.
 * [e] maps one page of BFF widgets.
 */
class f1(val switchId: Int) {

    /**
     * Keeps count, previous and next, and maps each result through BffResponseMapper in order.
     */
    fun e(response: BffDataPaginatedResponse): BffDataPaginated =
        BffDataPaginated(
            response.count,
            response.previous,
            response.next,
            response.results.map { BffResponseMapper.mapResponse(it) }
        )
}
