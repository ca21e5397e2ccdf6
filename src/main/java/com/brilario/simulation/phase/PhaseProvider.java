/*
 * Loads phases through the asset provider and caches the last requested one as a replayed
 * observable, so repeat requests for the same id share one load. Loading runs on the io scheduler
 * and results arrive on the ui scheduler. A failed load emits the default phase instead of an
 * error and drops the cache, so the next call starts a new load.
 */
package com.brilario.simulation.phase;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.domain.simulation.models.SimPhaseModel;
import com.brilario.simulation.ISimAssetProvider;

import io.reactivex.Observable;

public class PhaseProvider implements IPhaseProvider {
  private static final String TAG = "PhaseProvider";
  private final ISimAssetProvider assetProvider;
  private final ISchedulerProvider schedulerProvider;
  private String currentPhaseId;
  Observable<SimPhaseModel> currentPhase;

  public PhaseProvider(ISimAssetProvider assetProvider, ISchedulerProvider schedulerProvider) {
    this.assetProvider = assetProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public final Observable<SimPhaseModel> getPhase(String currentPhaseId) {
    // Once a phase is cached, a null id throws here.
    if (this.currentPhase == null || !currentPhaseId.equals(this.currentPhaseId)) {
      this.currentPhaseId = currentPhaseId;
      // A failed load clears the cache so the next request retries
      final Observable<?>[] loading = new Observable<?>[1];
      this.currentPhase = this.assetProvider.getPhaseObservable(currentPhaseId)
          .subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui())
          .doOnError(error -> {
            if (this.currentPhase == loading[0]) {
              this.currentPhase = null;
            }
          })
          .onErrorReturnItem(SimPhaseModel.Companion.getDEFAULT()).replay(1).autoConnect();
      loading[0] = this.currentPhase;
    }

    return this.currentPhase;
  }
}
