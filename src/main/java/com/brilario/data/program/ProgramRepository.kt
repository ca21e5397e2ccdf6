/*
 * Fetches procedure, category and channel data from the remote API service and turns the raw
 * responses into domain models. All four methods build the same RxJava chain. The API call is
 * subscribed on the io scheduler and results are delivered on the ui scheduler. The stream then
 * goes through NetworkHelper's connection transformer, the payload through
 * NetworkHelper.checkGoodResponse, and finally a mapper. Because observeOn comes before the maps,
 * both the response check and the model mapping run on the ui scheduler.
 */
package com.brilario.data.program

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.data.api.ConnectionManager
import com.brilario.data.program.model.gson.mapper.CategoryDetailMapper
import com.brilario.data.program.model.gson.mapper.CategoryMapper
import com.brilario.data.program.model.gson.mapper.ChannelMapper
import com.brilario.data.program.model.gson.mapper.ProcedureDetailMapper
import com.brilario.data.program.source.local.IProgramDataSource
import com.brilario.data.program.source.remote.IProgramApiService
import com.brilario.domain.program.model.CategoryDetailModel
import com.brilario.domain.program.model.CategoryModel
import com.brilario.domain.program.model.ChannelModel
import com.brilario.domain.program.model.ProcedureDetailModel
import com.brilario.domain.program.repository.IProgramRepository

import io.reactivex.Single

/**
 * Each mapper serves exactly one method, while the scheduler provider and connection manager are
 * shared by all four chains.
 */
class ProgramRepository(private val programDataSource: IProgramDataSource,
                        private val apiDataSource: IProgramApiService,
                        private val categoryMapper: CategoryMapper,
                        private val channelMapper: ChannelMapper,
                        private val procedureDetailMapper: ProcedureDetailMapper,
                        private val categoryDetailMapper: CategoryDetailMapper,
                        private val schedulerProvider: ISchedulerProvider,
                        private val connectionManager: ConnectionManager
) : IProgramRepository {

    /**
     * The procedure mapper receives whatever checkGoodResponse returns, not the raw payload; an
     * exception thrown inside either map ends the Single with an error instead of a value.
     */
    override fun getProcedureDetails(accessToken: String, channelUuid: String, procedureUuid: String): Single<ProcedureDetailModel> {
        return apiDataSource.getProcedureDetails(accessToken, channelUuid, procedureUuid)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .compose(NetworkHelper.checkInternetConnection(connectionManager))
                .map { NetworkHelper.checkGoodResponse(it) }
                .map { procedureDetailMapper.map(it) }
    }

    override fun getCategoryDetails(accessToken: String, channelUuid: String, categoryUuid: String): Single<CategoryDetailModel> {
        return apiDataSource.getCategoryDetails(accessToken, channelUuid, categoryUuid)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .compose(NetworkHelper.checkInternetConnection(connectionManager))
                .map { NetworkHelper.checkGoodResponse(it) }
                .map { categoryDetailMapper.map(it) }
    }

    /**
     * The results list is force-unwrapped, so a null results field throws a NullPointerException
     * that fails the Single; an empty results list maps to an empty list.
     */
    override fun getCategories(accessToken: String, uuid: String): Single<List<CategoryModel>> {
        return apiDataSource.getCategories(accessToken, uuid)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .compose(NetworkHelper.checkInternetConnection(connectionManager))
                .map { NetworkHelper.checkGoodResponse(it) }
                .map { categoryResponses -> categoryResponses.results!!.map { categoryMapper.map(it) } }
    }

    /**
     * Elements are mapped one by one in order, so the returned list keeps the length and order of
     * the checked response.
     */
    override fun getChannels(accessToken: String, group: String): Single<List<ChannelModel>> {
        return apiDataSource.getChannels(accessToken, group)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .compose(NetworkHelper.checkInternetConnection(connectionManager))
                .map { NetworkHelper.checkGoodResponse(it) }
                .map { channelResponses -> channelResponses.map { channelMapper.map(it) } }
    }
}
