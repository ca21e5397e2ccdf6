/*
 * Contract for the specialties screen: the presenter asks the view which layout it shows and
 * pushes finished row models into it, taking the "all procedures" label, section title and icon
 * from the model.
 */
package com.brilario.library.specialties;

import com.brilario.IBasePresenter;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

import java.util.List;

public interface ISpecialtyContract {
    interface Presenter extends IBasePresenter {

    }

    interface View {

        /**
         * The answer picks the kind of rows the presenter builds: categorized list rows or plain
         * grid rows.
         */
        boolean isListView();

        void showSpecialties(List<IRecyclerViewModel> viewModels);
    }

    interface Model {
        int getCategoryAllSpecialtyIcon();

        String getLibrarySpecialtyPageAllProcedures();

        String getLibrarySpecialtyPageSecondSectionTitle();
    }
}
