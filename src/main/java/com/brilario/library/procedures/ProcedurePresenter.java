/*
 * Supplies the rows for the procedures list in three forms: all procedures grouped under letter
 * headers, one specialty's procedures under a header, or search results. The fragment sets
 * specialtyUuid and calls subscribe, which skips the work when the uuid equals the last one it
 * handled. onSearch pushes debounced query results to the same view. Both paths need a bound view.
 * unBindView disposes the search subscription and drops the view.
 */
package com.brilario.library.procedures;

import com.brilario.core.list.ListUtils;
import com.brilario.data.library.ILibraryRepository;
import com.brilario.data.library.LibraryRepository;
import com.brilario.domain.library.model.LibraryItemType;
import com.brilario.domain.model.library.ProcedureHeaderModel;
import com.brilario.domain.model.library.SpecialtyModel;
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.library.specialties.viewadapter.model.AllSpecialtiesViewModel;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;
import com.brilario.utils.ViewModelFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class ProcedurePresenter implements IProcedureContract.Presenter, SearchCallback {
    /**
     * Debounce window in milliseconds: a query is looked up only after 300 ms pass without a newer
     * one.
     */
    private static final Long INTERVAL = 300L;
    public IProcedureContract.View view;
    private Disposable searchDisposable;
    /**
     * Last uuid handled by subscribe, compared with specialtyUuid to skip repeats.
     */
    private String selectedSpecialtyUuid;
    public String specialtyUuid;
    final ILibraryRepository libraryRepository;
    final RecyclerViewModelMapper recyclerViewModelMapper;

    public ProcedurePresenter(final LibraryRepository mLibraryRepository,
                              final RecyclerViewModelMapper mRecyclerViewModelMapper) {
        libraryRepository = mLibraryRepository;
        this.recyclerViewModelMapper = mRecyclerViewModelMapper;
    }

    @Override public final void bindView(final Object view) {
        this.view = (IProcedureContract.View) view;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void unBindView() {
        dispose();
        view = null;
    }

    public final void subscribe() {
        // Example: selecting specialty X twice in a row makes the second call return here. When
        // both values are null the check fails, so the full lettered list is rebuilt on every
        // call.
        if (selectedSpecialtyUuid != null && selectedSpecialtyUuid.equals(specialtyUuid)) {
            return;
        }
        selectedSpecialtyUuid = specialtyUuid;
        // A null uuid or the all-specialties uuid shows every procedure grouped by letter and
        // hides the specialty header bar.
        if (specialtyUuid == null || AllSpecialtiesViewModel.isSameUuid(specialtyUuid)) {
            view.showProcedures(getProceduresWithLetters());
            view.appBarVisible(false);
        } else {
            // Choosing a specific specialty first cancels any running search subscription, so late
            // search results cannot replace its list.
            dispose();
            view.appBarVisible(true);
            final SpecialtyModel specialtyModel =
                libraryRepository.getSpecialtyByUuid(specialtyUuid);
            view.setImageHeader(specialtyModel.icon);
            view.setTextHeader(specialtyModel.name);
            final List<IRecyclerViewModel> procedures;
            if (specialtyUuid == null) {
                Timber.e("ProcedurePresenter.requestProcedureHeaders: Specialty Uuid is not set yet!");
                procedures = Collections.emptyList();
            } else {
                procedures = ListUtils.map(libraryRepository.getProcedureHeadersWithSpecialtyUuid(specialtyUuid),
                    this.recyclerViewModelMapper);
            }
            view.showProcedures(procedures);
        }
    }

    @Override
    public final void onSearch(final Observable<String> searchObservable) {
        // Each query waits 300 ms of quiet, repeats of the previous query are dropped, and results
        // arrive on the main thread before they touch the view. An error or completion of the
        // query stream falls back to the full lettered list.
        searchDisposable = searchObservable.debounce(INTERVAL, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(query -> view.showProcedures(
                ListUtils.map(libraryRepository.getProcedureHeadersMatching(query),
                    this.recyclerViewModelMapper)), throwable -> view.showProcedures(getProceduresWithLetters()),
                () -> view.showProcedures(getProceduresWithLetters()));
    }

    private void dispose() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
    }

    /**
     * Queries the repository once per letter from 'A' to 'Z', and letters without procedures add
     * nothing. The header flag is true only for the first header added, since the list is still
     * empty at that point. Example: with procedures only under B and D, the list is a B header
     * (true), B rows, a D header (false) and D rows.
     */
    final List<IRecyclerViewModel> getProceduresWithLetters() {
        new ViewModelFactory();
        final List<IRecyclerViewModel> procedureViewModels = new ArrayList<>();
        for (char i = 'A'; i <= 'Z'; ++i) {
            final List<ProcedureHeaderModel> procedureHeaders =
                libraryRepository.getProcedureHeadersBeginningWith(i);
            if (procedureHeaders.size() > 0) {
                final String letter = String.valueOf(i);
                procedureViewModels.add(new ProcedureSectionHeaderViewModel(letter, procedureViewModels.isEmpty()));
                for (final ProcedureHeaderModel model : procedureHeaders) {
                    // Each row is built as a PROCEDURE item, with empty strings, zeros and false
                    // for the fields that the repository headers do not supply.
                    procedureViewModels.add(new ProcedureViewModel(model.uuid, model.icon.uuid, model.icon.url, "",
                        model.name, model.phaseUuids, model.deepLink, LibraryItemType.PROCEDURE, "", "", 0, false, 0));
                }
            }
        }
        return procedureViewModels;
    }
}
