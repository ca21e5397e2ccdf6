/*
 * Contract between the procedure list presenter and its view. The presenter adds nothing beyond
 * the base presenter, and the view takes a header text and image, app bar visibility, the list
 * rows and back presses.
 */
package com.brilario.library.procedures;

import com.brilario.IBasePresenter;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

import java.util.List;

public interface IProcedureContract {
    interface Presenter extends IBasePresenter {
    }

    interface View {
        void setTextHeader(String text);

        void setImageHeader(String url);

        void appBarVisible(boolean visible);

        void showProcedures(List<IRecyclerViewModel> allProcedureViewModels);

        boolean onBackPressed();
    }
}
