/*
 * Holds what ResumeSuggestionDialog works with: schedulers, the asset cache, the phase presenter
 * and a disposable bag. The dialog sets view in onCreate and clears it in onDestroyView.
 */
package com.brilario.simulation.resume

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.simulation.phase.SimPhasePresenter
import io.reactivex.disposables.CompositeDisposable

class ResumePresenter(
    val schedulerProvider: SchedulerProvider,
    val assetProvider: AssetFileProvider,
    val phaseProvider: SimPhasePresenter
) {

    val disposables = CompositeDisposable()

    var view: ResumeSuggestionDialog? = null
}
