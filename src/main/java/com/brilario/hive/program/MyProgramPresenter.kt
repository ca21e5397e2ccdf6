/*
 * Loads the user's first channel and then that channel's categories as one chained request, and
 * pushes the results to whichever view is attached. Only one request is held at a time in
 * disposable, which the fragment disposes in onDestroy. Loading is shown on subscribe and hidden
 * on either outcome before the result or error reaches the view.
 */
package com.brilario.hive.program

import com.brilario.domain.program.model.CategoryModel
import com.brilario.domain.program.repository.IProgramRepository
import com.brilario.hive.HiveLauncher
import com.brilario.hive.program.model.mapper.CategoryMapper
import com.brilario.hive.program.model.mapper.ChannelMapper
import io.reactivex.disposables.Disposable

class MyProgramPresenter(
        val programRepository: IProgramRepository,
        private val categoryMapper: CategoryMapper,
        private val channelMapper: ChannelMapper) {

    /**
     * Null while no fragment view exists, so results that arrive after detachment are dropped.
     */
    var view: IMyProgramView? = null
    var disposable: Disposable?= null

    fun retrieveChannelAndCategories(){
        // Disposing first means a retry from the error snackbar never leaves two loads running.
        disposable?.dispose()
        // An empty channel list makes list[0] throw, and that failure ends in showError. The
        // channel uuid is stored globally before the categories are requested. A category with
        // videosCount 0 is dropped.
        disposable = programRepository.getChannels(HiveLauncher.userModel.token, HiveLauncher.userModel.programId)
                .doOnSubscribe { view?.showLoading() }
                .map { list -> channelMapper.map(list[0])}
                .doOnSuccess{HiveLauncher.channelUuid = it.uuid}
                .flatMap { programRepository.getCategories(HiveLauncher.userModel.token, it.uuid)}
                // Only categories that contain videos are shown
                .map { categories: List<CategoryModel> -> categories.filter { it.videosCount > 0 } }
                .map { categoryModels ->
                    categoryModels.map {
                        categoryMapper.map(it)
                    }
                }
                .doOnEvent { _, _ -> view?.hideLoading() }
                .subscribe(
                        {
                            view?.apply {
                                // Both titles come from userModel.channelName, not from the
                                // channel that was just loaded.
                                setChannelTitle(HiveLauncher.userModel.channelName)
                                setToolbarTitle(HiveLauncher.userModel.channelName)
                                setCategories(it)
                                setNumberOfCategories(it.size)
                            }
                        },
                        {
                            view?.showError(it)
                        }
                )
        }

}
