/*
 * Fetches a procedure's details with the current user token and channel, maps them with
 * ProcedureDetailMapper, and hands the mapped children to the attached view as videos.
 */
package com.brilario.hive.videos

import com.brilario.domain.program.repository.IProgramRepository
import com.brilario.hive.HiveLauncher
import com.brilario.hive.procedures.model.mapper.ProcedureDetailMapper

import io.reactivex.disposables.Disposable

class VideosPresenter(
        private val programRepository: IProgramRepository,
        internal val procedureDetailMapper: ProcedureDetailMapper
) {
    internal var disposable: Disposable? = null
    internal var view: IVideosView? = null

    fun retrieveProcedureDetails(procedureId: String) {
        // Loading is shown on subscribe and hidden by doOnEvent, which fires on success and on
        // error before setVideos or showError runs; each view call is skipped while no view is
        // attached.
        disposable = programRepository.getProcedureDetails(HiveLauncher.userModel.token,
                HiveLauncher.channelUuid, procedureId)
                .doOnSubscribe {
                    view?.showLoading()
                }
                .map { procedureDetailMapper.map(it) }
                .map { it.children }
                .doOnEvent { _, _ ->
                    view?.hideLoading()
                }
                .subscribe({
                    view?.setVideos(it)
                }, {
                    view?.showError(it)
                })
    }

}
