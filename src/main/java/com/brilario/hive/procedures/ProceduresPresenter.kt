/*
 * Fetches a category's details for the current user token and channel, maps them and hands the
 * filtered procedure list to the attached view. Only one request is tracked at a time. Loading is
 * shown on subscribe and hidden on both success and error. While the view is null, results are
 * dropped.
 */
package com.brilario.hive.procedures

import com.brilario.domain.program.repository.IProgramRepository
import com.brilario.hive.HiveLauncher
import com.brilario.hive.program.model.mapper.CategoryDetailMapper

import io.reactivex.disposables.Disposable

class ProceduresPresenter(private val programRepository: IProgramRepository,
                          private val categoryDetailMapper: CategoryDetailMapper){
    var disposable: Disposable? = null
    var view: IProceduresView? = null

    fun retrieveCategoryDetails(categoryId: String) {
        // Disposing the earlier request first stops a stale response from overwriting newer data.
        disposable?.dispose()
        disposable = programRepository.getCategoryDetails(
                HiveLauncher.userModel.token,
        HiveLauncher.channelUuid,
                categoryId)
                .doOnSubscribe {
                    view?.showLoading()
                }
                .map {
                    categoryDetailMapper.map(it)
                }
                .map {
                    it.children
                }
                .map {
                    // Only children with at least one video are kept; for example, video counts of
                    // 0 and 3 leave a single item.
                    it.filter {
                        it.videosCount > 0
                    }
                }
                .doOnEvent { _, _ ->
                    view?.hideLoading()
                }
                .subscribe({
                    view?.setProcedures(it)
                }, {
                    view?.showError(it)
                })
    }
}
