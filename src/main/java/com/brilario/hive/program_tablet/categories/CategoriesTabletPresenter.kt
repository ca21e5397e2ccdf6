/*
 * Loads the user's first channel and that channel's categories, then pushes the results into
 * whichever view is attached. A single-result chain fetches the channels and maps the first one.
 * It then records that channel's uuid in HiveLauncher and shows the header. Next it fetches the
 * channel's categories, drops those with no videos and maps the rest to view models. Loading is
 * shown on subscribe and hidden on both success and error.
 */
package com.brilario.hive.program_tablet.categories

import com.brilario.domain.program.repository.IProgramRepository
import com.brilario.hive.HiveLauncher
import com.brilario.hive.program.model.mapper.CategoryMapper
import com.brilario.hive.program.model.mapper.ChannelMapper

import io.reactivex.disposables.Disposable

class CategoriesTabletPresenter(
        private val programRepository: IProgramRepository,
        private val categoryMapper: CategoryMapper,
        private val channelMapper: ChannelMapper
) {

    /**
     * Nullable so every view callback is skipped once the fragment clears it.
     */
    var tabletView: ICategoriesTabletView? = null
    var disposable: Disposable? = null

    fun retrieveChannelAndCategories() {
        val token = HiveLauncher.userModel.token
        // Only the first channel is used; an empty list makes channelList[0] throw, and that error
        // reaches the error callback.
        disposable = programRepository.getChannels(token, HiveLauncher.userModel.programId)
                .doOnSubscribe { tabletView?.showLoading() }
                .map { channelList ->
                    channelMapper.map(
                            channelList[0]
                    )
                }
                .doOnSuccess { channel ->
                    // For the tablet we need to tell also the Hive Launcher what is the channel Uuid
                    // even if we haven't selected it because the tablet automatically chooses the first one
                    HiveLauncher.channelUuid = channel.uuid
                    tabletView?.run {
                        // Once we have the channel information display the header to show the channel title
                        showChannelHeader()
                        // The title comes from the stored user model, while only the description
                        // comes from the fetched channel.
                        setChannelTitle(HiveLauncher.userModel.channelName)
                        setChannelDescription(channel.description)
                    }
                }
                .flatMap { channel ->
                    programRepository.getCategories(HiveLauncher.userModel.token, channel.uuid)
                }
                .map { categories ->
                    categories.filter { it.videosCount > 0 }
                }
                .map { categories ->
                    categories.map {
                        categoryMapper.map(it)
                    }
                }
                .doOnEvent { _, _ -> tabletView?.hideLoading() }
                .subscribe({ viewModels ->
                    tabletView?.run {
                        setCategories(viewModels)
                        // The count covers only categories with at least one video, since the
                        // others were filtered out above.
                        setNumberOfCategories(viewModels.size)
                    }
                }, { error ->
                    tabletView?.showError(error)
                })
    }
}
