package com.brilario.specialty;

import com.brilario.ProcedureAppModel;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;
import com.brilario.utils.AnimationState;

import java.util.List;

/**
 * Contract between the specialty screen and its presenter. It is package-private, so only this
 * package can implement or call it.
 */
interface ISpecialtyContract {

    interface View {

        void updateSpecialtyTitle(String specialtyName);

        /**
         * Receives a URL string rather than an image, so loading is left to the view.
         */
        void updateSpecialtyIcon(String url);

        /**
         * Renders view on screen for list of procedures
         *
         * @param procedures list of procedures to render on screen
         */
        void showProcedures(List<IRecyclerViewModel> procedures);

        /**
         * Sets the state of the loading animation
         *
         * @param state state of the loading animation
         */
        void setLoadingState(AnimationState state);

        /**
         * Go to legacy app for passed in procedure ID.
         *
         * @param procedureId id of the procedure
         */
        void goToLegacyApp(String procedureId);

        /**
         * Launches view with overview of specified procedure
         *
         * @param procedureId id of procedure
         */
        void startProcedureOverview(String procedureId);

        /**
         * Launches simulation
         *
         * @param procedureId id of procedure
         */
        void startSimulation(String procedureId, ProcedureAppModel procedureAppModel);

        void showResumeSuggestionDialog(String procedureId, ProcedureAppModel procedureAppModel);

        /**
         * Shows error message with passed in error code
         *
         * @param code code of error message
         */
        void showError(String code);

        /**
         * Takes the whole ProcedureViewModel rather than an id, unlike goToLegacyApp.
         */
        void promptLegacyTransition(ProcedureViewModel procedureViewModel);

        /**
         * Unlike showError, this carries no code.
         */
        void showConnectionError();
    }
}
