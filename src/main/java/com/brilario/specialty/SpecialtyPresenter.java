/*
 * Presents a specialty's procedures and runs the flow that starts one of them. getProcedures turns
 * the library repository's procedure headers into list items. When a procedure is played, the auth
 * requirements response leads to a profile dialog, a EULA dialog, or a lookup of saved progress.
 * That lookup then ends in a resume prompt or a direct simulation start. The static nested classes
 * are the RxJava callbacks for these steps, and each keeps a reference back to the presenter so it
 * can reach the shared view, repositories and disposables. While a lookup is running, the view's
 * loading state is switched to ACTIVE_SHOWN, and it is switched back once the result or error
 * arrives.
 */
package com.brilario.specialty;

import com.brilario.ProcedureAppModel;
import com.brilario.common.IEulaFlowContract;
import com.brilario.common.SingleUseCase;
import com.brilario.core.Optional;
import com.brilario.core.OptionalKt;
import com.brilario.core.exception.NoInternetConnectionException;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.library.model.MiniOnboardingViewModel;
import com.brilario.data.library.model.ProcedureAuthRequirementsViewModel;
import com.brilario.data.library.ILibraryRepository;
import com.brilario.data.user.IUserRepository;
import com.brilario.domain.library.model.LibraryItemType;
import com.brilario.domain.model.library.ProcedureHeaderModel;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;
import com.brilario.utils.AnimationState;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Holds the collaborators that every callback uses through the presenter reference. Subscriptions
 * are added to disposables so they can be disposed of together.
 */
final class SpecialtyPresenter {
    final ConnectionManager connectionHandler;
    /**
     * Collects each subscription made in getResumeData, so these requests share one place to be
     * cancelled.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    final IEulaFlowContract.View eulaFlow;
    private final SingleUseCase<String, ResumeProcedureDataModel> getResumeDataUseCase;
    final ILibraryRepository libraryRepository;
    final ISchedulerProvider schedulerProvider;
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

    final List<IRecyclerViewModel> getProcedures(String specialtyUuid) {
        // Builds one list item per header, in the order the repository returns them. An empty
        // header list gives an empty list.
        ArrayList procedures = new ArrayList();
        for (ProcedureHeaderModel procedureHeaderModel : this.libraryRepository.getProcedureHeadersWithSpecialtyUuid(specialtyUuid)) {
            // This header model carries no icon version, item type, author, date, counts or bookmark
            // state: those are left empty, zero or false, and the item type is PROCEDURE.
            procedures.add(new ProcedureViewModel(procedureHeaderModel.uuid, procedureHeaderModel.icon.uuid, procedureHeaderModel.icon.url, "", procedureHeaderModel.name, procedureHeaderModel.phaseUuids, procedureHeaderModel.deepLink, LibraryItemType.PROCEDURE, "", "", 0, false, 0));
        }
        return procedures;
    }

    /** Fails the request with no connection before it is made. */
    final <T> Single<T> handleConnectionErrors(Single<T> upstream) {
        // The connection state is read once, when this method is called, and not again when the
        // returned Single is subscribed.
        return (Single<T>) new SingleConnectionCheck(this).apply(upstream);
    }

    /**
     * Completable counterpart of the Single overload: offline at call time gives a Completable
     * that fails with NoInternetConnectionException, otherwise the upstream is returned as is.
     */
    final Completable handleConnectionErrors(Completable upstream) {
        return (Completable) new CompletableConnectionCheck(this).apply(upstream);
    }

    /** Asks for the missing profile fields or the EULA first, else looks for a point to resume. */
    final void handleAuthRequirementsResponse(Optional<ProcedureAuthRequirementsViewModel> response, ProcedureViewModel procedureViewModel) throws Exception {
        new AuthRequirementsConsumer(this, procedureViewModel).accept(response);
    }

    /**
     * Looks up saved progress for the procedure's uuid, then lets ResumeDataConsumer or
     * ResumeDataErrorConsumer decide what the view shows next.
     */
    final void getResumeData(ProcedureAppModel procedureAppModel) {
        Single<OptionalKt<ResumeProcedureDataModel>> execute = this.getResumeDataUseCase.execute(procedureAppModel.getUuid());
        // doOnSubscribe shows the loader as soon as the request starts. observeOn moves the rest
        // onto the UI thread, so doOnEvent and both consumers touch the view there. doOnEvent sets
        // INACTIVE_SHOWN on either success or error before the consumer runs, and the consumer can
        // then override it.
        this.disposables.add(execute.doOnSubscribe(new ResumeDataLoadingStart(this)).observeOn(this.schedulerProvider.ui()).doOnEvent(new ResumeDataLoadingEnd(this)).subscribe(new ResumeDataConsumer(this, procedureAppModel), new ResumeDataErrorConsumer(this)));
    }

    static final class PlayClickLoadingStart implements Consumer {
        private final SpecialtyPresenter presenter;

        PlayClickLoadingStart(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        public final void accept(Object obj) {
            this.presenter.view.setLoadingState(AnimationState.ACTIVE_SHOWN);
        }
    }

    /**
     * A BiConsumer fits doOnEvent's (value, error) pair, so the loader is reset whichever way the
     * Single ends.
     */
    static final class PlayClickLoadingEnd implements BiConsumer {
        private final SpecialtyPresenter presenter;

        PlayClickLoadingEnd(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        public final void accept(Object obj, Object obj2) {
            // Both arguments are ignored; only the fact that the Single ended matters here.
            this.presenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
        }
    }

    static final class SingleConnectionCheck implements SingleTransformer {
        private final SpecialtyPresenter presenter;

        SingleConnectionCheck(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        // Fails the upstream with NoInternetConnectionException when offline.
        public final SingleSource apply(Single single) {
            return this.presenter.connectionHandler.isConnected() ? single : Single.error(new NoInternetConnectionException());
        }
    }

    /**
     * Decides the next step after the auth requirements come back. The procedure item is kept so
     * it can be converted to an app model on every branch.
     */
    static final class AuthRequirementsConsumer implements Consumer {
        private final SpecialtyPresenter presenter;
        private final ProcedureViewModel procedureViewModel;

        AuthRequirementsConsumer(SpecialtyPresenter specialtyPresenter, ProcedureViewModel procedureViewModel) {
            this.presenter = specialtyPresenter;
            this.procedureViewModel = procedureViewModel;
        }

        public final void accept(Object obj) {
            SpecialtyPresenter specialtyPresenter = this.presenter;
            ProcedureViewModel procedureViewModel = this.procedureViewModel;
            Optional optional = (Optional) obj;
            // An empty Optional means no requirements were returned, so control falls through to
            // the plain conversion and the resume lookup below.
            if (optional.isPresent()) {
                // The requirements travel inside the onboarding model so that the dialogs and
                // toProcedureAppModel all work from one object.
                MiniOnboardingViewModel miniOnboardingViewModel = new MiniOnboardingViewModel(procedureViewModel.getPhaseUuids(), procedureViewModel.getUuid(), procedureViewModel.getName(), procedureViewModel.getIconUrl(), procedureViewModel.getDeepLink(), false, (ProcedureAuthRequirementsViewModel) optional.get(), false);
                ProcedureAuthRequirementsViewModel procedureAuthRequirementsViewModel = miniOnboardingViewModel.getAuthRequirements();
                // The checks run in order. A response with both missing fields and EULA content
                // shows only the profile dialog on this call.
                if (procedureAuthRequirementsViewModel.hasMissingFields()) {
                    specialtyPresenter.eulaFlow.showCompleteProfileDialog(miniOnboardingViewModel);
                    return;
                } else if (procedureAuthRequirementsViewModel.hasEulaContent()) {
                    specialtyPresenter.eulaFlow.showEulaDialog(miniOnboardingViewModel);
                    return;
                } else {
                    specialtyPresenter.getResumeData(miniOnboardingViewModel.toProcedureAppModel());
                    return;
                }
            }
            // This path skips the onboarding model and builds the app model straight from the list
            // item through ProcedureViewModel.convert.
            specialtyPresenter.getResumeData(ProcedureViewModel.convert(procedureViewModel));
        }
    }

    /**
     * Handles a failure while playing a procedure: the error is logged and the view shows the
     * connection error. Errors of any type end up here, not only NoInternetConnectionException.
     */
    static final class PlayClickErrorConsumer implements Consumer {
        private final SpecialtyPresenter presenter;

        PlayClickErrorConsumer(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        public final void accept(Object obj) {
            SpecialtyPresenter specialtyPresenter = this.presenter;
            Timber.e((Throwable) obj, "error on procedurePlayClicked(): ", new Object[0]);
            specialtyPresenter.view.showConnectionError();
        }
    }

    /**
     * Same loader start as PlayClickLoadingStart. This one is attached through doOnSubscribe in
     * getResumeData.
     */
    static final class ResumeDataLoadingStart implements Consumer {
        private final SpecialtyPresenter presenter;

        ResumeDataLoadingStart(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        public final void accept(Object obj) {
            this.presenter.view.setLoadingState(AnimationState.ACTIVE_SHOWN);
        }
    }

    /**
     * Runs from doOnEvent in getResumeData. It sets INACTIVE_SHOWN first, and the consumer that
     * follows may then replace that state.
     */
    static final class ResumeDataLoadingEnd implements BiConsumer {
        private final SpecialtyPresenter presenter;

        ResumeDataLoadingEnd(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        public final void accept(Object obj, Object obj2) {
            this.presenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
        }
    }

    /**
     * Keeps the app model of the procedure being started, so saved progress can be attached to it.
     */
    static final class ResumeDataConsumer implements Consumer {
        private final SpecialtyPresenter presenter;
        private final ProcedureAppModel procedureAppModel;

        ResumeDataConsumer(SpecialtyPresenter specialtyPresenter, ProcedureAppModel procedureAppModel) {
            this.presenter = specialtyPresenter;
            this.procedureAppModel = procedureAppModel;
        }

        // Offers to resume when saved progress exists, otherwise starts the simulation directly.
        public final void accept(Object obj) {
            SpecialtyPresenter specialtyPresenter = this.presenter;
            ProcedureAppModel procedureAppModel = this.procedureAppModel;
            OptionalKt optionalKt = (OptionalKt) obj;
            if (optionalKt.isPresent()) {
                // A present OptionalKt is cast to OptionalKt.Value to read the progress. The
                // dialog receives a new model carrying that progress, not the original one.
                ProcedureAppModel addResumeProcedureDataModel = procedureAppModel.addResumeProcedureDataModel((ResumeProcedureDataModel) ((OptionalKt.Value) optionalKt).getValue());
                specialtyPresenter.view.showResumeSuggestionDialog(specialtyPresenter.userRepository.getUserAccessToken(), addResumeProcedureDataModel);
                specialtyPresenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
                return;
            }
            specialtyPresenter.view.startSimulation(specialtyPresenter.userRepository.getUserAccessToken(), procedureAppModel);
            // When the simulation starts directly, the loader ends as INACTIVE_HIDDEN_DELAYED
            // instead of the INACTIVE_SHOWN left by doOnEvent.
            specialtyPresenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN_DELAYED);
        }
    }

    /**
     * Error path of getResumeData. It runs after doOnEvent has already set INACTIVE_SHOWN.
     */
    static final class ResumeDataErrorConsumer implements Consumer {
        private final SpecialtyPresenter presenter;

        ResumeDataErrorConsumer(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        public final void accept(Object obj) {
            SpecialtyPresenter specialtyPresenter = this.presenter;
            // Overrides doOnEvent's INACTIVE_SHOWN so the loader is hidden before the error
            // appears. Any failure is reported as a connection error.
            specialtyPresenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
            Timber.e((Throwable) obj, "error on procedurePlayClicked(): ", new Object[0]);
            specialtyPresenter.view.showConnectionError();
        }
    }

    /**
     * Same connection rule as SingleConnectionCheck, for Completables. It is used by the
     * Completable overload of handleConnectionErrors.
     */
    static final class CompletableConnectionCheck implements CompletableTransformer {
        private final SpecialtyPresenter presenter;

        CompletableConnectionCheck(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        // Fails the upstream with NoInternetConnectionException when offline.
        public final CompletableSource apply(Completable completable) {
            return this.presenter.connectionHandler.isConnected() ? completable : Completable.error(new NoInternetConnectionException());
        }
    }

    static final class OnboardingLoadingStart implements Consumer {
        private final SpecialtyPresenter presenter;

        OnboardingLoadingStart(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        public final void accept(Object obj) {
            this.presenter.view.setLoadingState(AnimationState.ACTIVE_SHOWN);
        }
    }

    /**
     * A plain Consumer rather than a BiConsumer, so it receives a single value and sets the loader
     * back to INACTIVE_SHOWN.
     */
    static final class OnboardingLoadingEnd implements Consumer {
        private final SpecialtyPresenter presenter;

        OnboardingLoadingEnd(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        public final void accept(Object obj) {
            this.presenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
        }
    }

    /**
     * Once the onboarding step completes, it continues into the same resume lookup that the auth
     * requirements path uses.
     */
    static final class OnboardingResumeAction implements Action {
        private final SpecialtyPresenter presenter;
        private final MiniOnboardingViewModel miniOnboardingViewModel;

        OnboardingResumeAction(SpecialtyPresenter specialtyPresenter, MiniOnboardingViewModel miniOnboardingViewModel) {
            this.presenter = specialtyPresenter;
            this.miniOnboardingViewModel = miniOnboardingViewModel;
        }

        public final void run() {
            // Each run rebuilds the app model from the onboarding model, then calls getResumeData.
            // That call adds a new subscription and toggles the loader again.
            this.presenter.getResumeData(this.miniOnboardingViewModel.toProcedureAppModel());
        }
    }

    /**
     * Shows only the connection error, with no logging and no change to the loading state.
     */
    static final class OnboardingErrorConsumer implements Consumer {
        private final SpecialtyPresenter presenter;

        OnboardingErrorConsumer(SpecialtyPresenter specialtyPresenter) {
            this.presenter = specialtyPresenter;
        }

        public final void accept(Object obj) {
            this.presenter.view.showConnectionError();
        }
    }
}
