/*
 * Exposes the tile DAO to HomeRepository and acts as the coroutine scope for its background
 * database writes.
 */
package com.brilario.data.home.local

import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.home.local.model.mapper.HomeTileDbMapper
import com.brilario.data.home.local.model.mapper.HomeTileDbToDomainMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

class HomeLocalDataStore @Inject constructor(
    val homeDao: HomeDao,
    val homeTileResponseToDbMapper: HomeTileDbMapper,
    private val homeTileDbToDomainMapper: HomeTileDbToDomainMapper,
    dispatchers: CoroutineDispatchers
) : CoroutineScope {
    /**
     * With SupervisorJob, a failed insert does not cancel the scope or other launched writes. The
     * work runs on the default dispatcher.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatchers.defaultDispatcher
}
