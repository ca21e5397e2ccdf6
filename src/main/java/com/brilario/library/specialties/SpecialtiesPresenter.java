/*
 * Turns the library repository's specialties into row view models for whichever layout the bound
 * view reports. bindView has to run before subscribe, because subscribe reads the view without
 * checking it, and unBindView clears it again. In list mode the rows are an "all procedures"
 * category row, a section header, then one row per specialty with a selection flag. In grid mode
 * each specialty gets one grid row carrying its procedure count.
 */
package com.brilario.library.specialties;

import com.brilario.data.library.ILibraryRepository;
import com.brilario.data.library.LibraryRepository;
import com.brilario.domain.model.library.SpecialtyModel;
import com.brilario.library.specialties.viewadapter.model.AllSpecialtiesViewModel;
import com.brilario.library.specialties.viewadapter.model.CategoryViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyGridViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyHeaderViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyListViewModel;
import com.brilario.library.specialties.viewadapter.model.SpecialtyViewModel;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

import java.util.ArrayList;
import java.util.List;

public final class SpecialtiesPresenter implements ISpecialtyContract.Presenter {

    public final ILibraryRepository libraryRepository;
    public final ISpecialtyContract.Model libraryModel;

    /**
     * Set by bindView and set back to null by unBindView; subscribe needs it to be non-null.
     */
    public ISpecialtyContract.View view;

    public SpecialtiesPresenter(LibraryRepository libraryRepository, ISpecialtyContract.Model libraryModel) {
        this.libraryRepository = libraryRepository;
        this.libraryModel = libraryModel;
    }

    @Override
    public void bindView(Object view) {
        // The cast throws ClassCastException for an object that does not implement the View
        // contract.
        this.view = (ISpecialtyContract.View) view;


    }

    public void subscribe() {
        if (view.isListView()) {
            // A fresh AllSpecialtiesViewModel is passed as the selection, so the "all procedures"
            // category row comes out flagged as selected.
            view.showSpecialties(getCategoriesAndSpecialties(libraryRepository.getSpecialtiesInAscendingOrder(),
                    new AllSpecialtiesViewModel(),
                    libraryModel));
        } else {
            List<SpecialtyModel> specialties = libraryRepository.getSpecialtiesInAscendingOrder();

            List<IRecyclerViewModel> viewModels = new ArrayList<>();

            // A null result from the repository gives an empty grid.
            if (specialties != null) {
                for (SpecialtyModel specialty : specialties) {
                    // The count is the number of procedure headers in this specialty; a specialty
                    // with 3 headers shows 3.
                    SpecialtyGridViewModel viewModel = new SpecialtyGridViewModel(specialty.uuid, specialty.icon, specialty.name, specialty.procedureHeaderModels.size());
                    viewModels.add(viewModel);
                }
            }

            view.showSpecialties(viewModels);
        }
    }

    /**
     * Rows come out in a fixed order: index 0 is the category row, index 1 the header, then the
     * specialties in the order given. For example, two specialties give four rows.
     */
    public List<IRecyclerViewModel> getCategoriesAndSpecialties(List<SpecialtyModel> specialties, SpecialtyViewModel selectedSpecialty, ISpecialtyContract.Model libraryModel) {
        // The category row counts every procedure header in the repository rather than summing the
        // per-specialty counts.
        int count = libraryRepository.getProcedureHeaders().size();
        List<IRecyclerViewModel> ret = new ArrayList<>();

        // The category row is flagged as selected only when the selection is an
        // AllSpecialtiesViewModel; null or a specific specialty leaves it unselected.
        IRecyclerViewModel categoryAll = new CategoryViewModel(libraryModel.getCategoryAllSpecialtyIcon(),
                libraryModel.getLibrarySpecialtyPageAllProcedures(),
                count,
                selectedSpecialty instanceof AllSpecialtiesViewModel);
        ret.add(categoryAll);

        String specialtyHeader = libraryModel.getLibrarySpecialtyPageSecondSectionTitle();
        IRecyclerViewModel specialtyHeaderRecyclerViewModel = new SpecialtyHeaderViewModel(specialtyHeader);
        ret.add(specialtyHeaderRecyclerViewModel);

        for (SpecialtyModel currentSpecialty : specialties) {
            // A specialty matches the selection by uuid, not by object identity; a null selection
            // flags no row, and each specialty's uuid must be non-null because equals is called on
            // it.
            boolean isSelected = (selectedSpecialty != null && currentSpecialty.uuid.equals(selectedSpecialty.uuid));
            int uniqueProcedureCount = currentSpecialty.procedureHeaderModels.size();
            IRecyclerViewModel specialtyRecyclerViewModel = new SpecialtyListViewModel(currentSpecialty.uuid, currentSpecialty.icon, currentSpecialty.name, uniqueProcedureCount, isSelected);
            ret.add(specialtyRecyclerViewModel);
        }

        return ret;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    /**
     * Nothing is loaded on start; rows are produced only when subscribe is called.
     */
    @Override
    public void onStart() {
    }
}
