package com.brilario.profile.hospitals;

/**
 * Hospital picker contract. The activity binds in onCreate, unbinds in onDestroy, and receives
 * every state change through setModel.
 */
public interface ISelectHospitalContract {

    interface Presenter {

        /**
         * Bind the view to this presenter.
         * @param view -> the view.
         */
        void bindView(View view);

        /**
         * Unbind.
         */
        void unBindView();

        /**
         * Hospital clicked.
         * @param hospitalId -> id.
         */
        void hospitalClicked(long hospitalId);

        /**
         * Start.
         */
        void onStart();

        /**
         * Refresh.
         */
        void refresh();

        /**
         * Search.
         * @param hospitalName name.
         */
        void searchHospital(String hospitalName);
    }

    /**
     * setModel may be called many times, once per loading, error or loaded state.
     */
    interface View {

        /**
         * Set the new model.
         * @param model -> the model.
         */
        void setModel(SelectHospitalModel model);

        /**
         * Exit.
         */
        void exitSuccessfully();

    }


}
