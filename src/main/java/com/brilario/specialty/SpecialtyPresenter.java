package com.brilario.specialty;

import com.brilario.ProcedureAppModel;
import com.brilario.common.IEulaFlowContract;
import com.brilario.common.SingleUseCase;
import com.brilario.core.Optional;
import com.brilario.core.OptionalKt;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.library.model.ProcedureAuthRequirementsViewModel;
import com.brilario.data.library.ILibraryRepository;
import com.brilario.data.user.IUserRepository;
import com.brilario.domain.library.model.LibraryItemType;
import com.brilario.domain.model.library.ProcedureHeaderModel;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the specialty screen. It builds the procedure list and decides whether a chosen procedure
 * is resumed or started fresh.
 */
final class SpecialtyPresenter {
    final ConnectionManager connectionHandler;
    /**
     * Every subscription made in getResumeData is added here, so they can all be disposed
     * together.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    final IEulaFlowContract.View eulaFlow;
    private final SingleUseCase<String, ResumeProcedureDataModel> getResumeDataUseCase;
    final ILibraryRepository libraryRepository;
    final ISchedulerProvider schedulerProvider;
    /**
     * Starts as an empty string rather than null.
     */
    String specialtyUuid = "";
    final ISpecialtyContract.View view;
    final IUserRepository userRepository;

    SpecialtyPresenter(ILibraryRepository iLibraryRepository, IUserRepository iUserRepository, ISpecialtyContract.View view, ISchedulerProvider iSchedulerProvider, ConnectionManager connectionManager, SingleUseCase<String, ResumeProcedureDataModel> singleUseCase, IEulaFlowContract.View eulaFlow) {
        this.userRepository = iUserRepository;
        this.libraryRepository = iLibraryRepository;
        this.connectionHandler = connectionManager;
        this.schedulerProvider = iSchedulerProvider;
        this.getResumeDataUseCase = singleUseCase;
        this.eulaFlow = eulaFlow;
        this.view = view;
    }

    /**
     * Builds a new list in the order the repository returns the headers. Every header needs a
     * non-null icon, or the loop throws a NullPointerException.
     */
    final List<IRecyclerViewModel> getProcedures(String str) {
        ArrayList arrayList = new ArrayList();
        for (ProcedureHeaderModel procedureHeaderModel : this.libraryRepository.getProcedureHeadersWithSpecialtyUuid(str)) {
            // This header model carries no icon version, item type, author, date, counts or bookmark
            // state: those are left empty, zero or false, and the item type is PROCEDURE.
            arrayList.add(new ProcedureViewModel(procedureHeaderModel.uuid, procedureHeaderModel.icon.uuid, procedureHeaderModel.icon.url, "", procedureHeaderModel.name, procedureHeaderModel.phaseUuids, procedureHeaderModel.deepLink, LibraryItemType.PROCEDURE, "", "", 0, false, 0));
        }
        return arrayList;
    }

    /** Fails the request with no connection before it is made. */
    final <T> Single<T> handleConnectionErrors(Single<T> upstream) {
        return (Single<T>) new SpecialtyPresenter$$Lambda$2(this).apply(upstream);
    }

    final Completable handleConnectionErrors(Completable upstream) {
        return (Completable) new SpecialtyPresenter$$Lambda$9(this).apply(upstream);
    }

    /** Asks for the missing profile fields or the EULA first, else looks for a point to resume. */
    final void handleAuthRequirementsResponse(Optional<ProcedureAuthRequirementsViewModel> response, ProcedureViewModel procedureViewModel) throws Exception {
        new SpecialtyPresenter$$Lambda$3(this, procedureViewModel).accept(response);
    }

    final void getResumeData(ProcedureAppModel procedureAppModel) {
        Single<OptionalKt<ResumeProcedureDataModel>> execute = this.getResumeDataUseCase.execute(procedureAppModel.getUuid());
        // The indicator is turned on at subscribe time. observeOn then moves the result to the UI
        // thread. doOnEvent runs there for both success and error, before the matching consumer.
        this.disposables.add(execute.doOnSubscribe(new SpecialtyPresenter$$Lambda$5(this)).observeOn(this.schedulerProvider.ui()).doOnEvent(new SpecialtyPresenter$$Lambda$6(this)).subscribe(new SpecialtyPresenter$$Lambda$7(this, procedureAppModel), new SpecialtyPresenter$$Lambda$8(this)));
    }
}
