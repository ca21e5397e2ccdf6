/*
 * Callbacks for taps on procedure overview items: per-phase learn and test actions, plus two
 * buttons.
 */
package com.brilario.procedure.overview;

public interface IProcedureOverviewItemsListener {

  void onPhaseLearnClicked(String phaseId);
  void onPhaseTestClicked(String phaseId);
  void onOverviewButtonClicked();
  void onKeyInstrumentsButtonClicked();

}
