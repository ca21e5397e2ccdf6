/*
 * Contract between the procedure overview presenter and its screen: the View interface lists what
 * the presenter may ask the screen to show or start.
 */
package com.brilario.procedure.overview;

import com.brilario.ProcedureAppModel;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;
import com.brilario.utils.AnimationState;

import java.util.ArrayList;
import java.util.List;

interface IProcedureOverviewContract {

  interface View {
    void showTitle(String text);

    void showPhases(List<IRecyclerViewModel> itemsToShow);

    void displayCard(String label);

    void displayNoInternetErrorMessage();

    void setLoadingState(AnimationState state);

    void startSimulation(String phaseId, ProcedureAppModel procedure, boolean withResume);

    void showScenariosWelcomeDialog();

    void goToLegacyApp(String procedureId);

    void promptLegacyTransition();

    /**
     * The only query in View; every other member returns void and tells the screen to act.
     */
    boolean isTsPlayerInstalled();

    void showResumeSuggestionDialog(String phaseId, ProcedureAppModel procedure);

    void startInfoCardsActivity(ArrayList<Integer> cardIds, boolean modeBeforeLearn);
  }

}
