/*
 * Coordinates a library screen. onStart reads the signed-in user's token and distribution group
 * names. loadLibrary fetches library data on the IO scheduler and pushes refreshes to the bound
 * view on the UI scheduler. A play or onboarding request moves from auth requirements through the
 * profile-completion and EULA dialogs to a resume lookup, which either offers a resume dialog or
 * starts the simulation. The order is bindView, then onStart (which sets userToken and the groups
 * string), then the loading calls; unBindView disposes every subscription gathered in one
 * CompositeDisposable and drops the view.
 */
package com.brilario.library;

import com.brilario.ProcedureAppModel;
import com.brilario.common.IEulaFlowContract;
import com.brilario.common.SingleUseCase;
import com.brilario.core.Optional;
import com.brilario.core.OptionalKt;
import com.brilario.core.list.ListUtils;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.api.exception.ResponseErrorException;
import com.brilario.data.api.responsehandling.ApiResponseCode;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.data.library.ILibraryRepository;
import com.brilario.data.library.model.MiniOnboardingViewModel;
import com.brilario.data.library.model.ProcedureAuthRequirementsViewModel;
import com.brilario.data.user.IUserRepository;
import com.brilario.domain.model.user.UserDistributionGroupModel;
import com.brilario.domain.model.user.UserModel;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.core.exception.NoInternetConnectionException;
import com.brilario.utils.AnimationState;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class LibraryPresenter implements ILibraryContract.Presenter {
	private static final String className = "LibraryPresenter";
	public final ILibraryRepository libraryRepository;
	private final IUserRepository userRepository;
	public final ISchedulerProvider schedulerProvider;
	final ConnectionManager connectionHandler;
	private final SingleUseCase<String, ResumeProcedureDataModel> getResumeDataUseCase;
	/**
	 * Created once per presenter. Once unBindView disposes it, RxJava disposes anything later
	 * added at once, so this presenter does no further async work after unbinding.
	 */
	public CompositeDisposable disposables;
	public ILibraryContract.View view;
	/**
	 * Set in onStart from the user's access token, then passed to repository calls and to
	 * startSimulation; stays null if onStart found no user.
	 */
	public String userToken;
	/**
	 * Comma-joined group names, e.g. groups named "A" and "B" give "A,B"; sent with each library
	 * update request.
	 */
	private String distributionGroupsString;
	/**
	 * Shows the complete-profile and EULA dialogs and starts the mini onboarding activity.
	 */
	final IEulaFlowContract.View eulaFlow;

	LibraryPresenter(ILibraryRepository libraryRepository, IUserRepository userRepository,
					 ISchedulerProvider schedulerProvider, ConnectionManager connectionHandler,
					 IEulaFlowContract.View eulaFlow,
					 SingleUseCase<String, ResumeProcedureDataModel> getResumeDataUseCase) {
		this.libraryRepository = libraryRepository;
		this.userRepository = userRepository;
		this.schedulerProvider = schedulerProvider;
		this.connectionHandler = connectionHandler;
		this.eulaFlow = eulaFlow;
		this.getResumeDataUseCase = getResumeDataUseCase;
		disposables = new CompositeDisposable();
	}

	@Override
	public final void onStart() {
		// Without a ready view nothing is read, so userToken and the groups string keep their
		// previous values.
		if (!isViewReady()) return;

		final UserModel user = userRepository.getUser();
		if (user != null) {
			userToken = user.getAccessToken();
			distributionGroupsString = StringUtils.join(
					ListUtils.map(user.distributionGroups, UserDistributionGroupModel::getName),
					",");
		} else {
			Timber.e(className, "onStart()",
					 "Is on the Library page, but no user. Should not have happened");
			// The view restarts the app here; userToken is left unchanged.
			view.restartApplication();
		}
	}

	public final void loadLibrary(boolean isLoggedIn) {
		// The initial loading state appears after login or when either the persisted procedure
		// header or specialty is missing; with both cached, the stored lists stay on screen while
		// updating.
		if (isLoggedIn || !libraryRepository.hasPersistedProcedureHeader() ||
				!libraryRepository.hasPersistedSpecialty()) {
			view.setInitialLoadingState();
		}

		Timber.d("Update library. From login? %s", isLoggedIn);
		disposables.add(libraryRepository.getLibraryDataUpdates(userToken,
																distributionGroupsString,
																isLoggedIn)
									 .subscribeOn(schedulerProvider.io())
									 .observeOn(schedulerProvider.ui())
									 .subscribe(newDataRetrieved -> {
										 // A false value means nothing changed, so the view and
										 // its loading state are left as they are.
										 if (newDataRetrieved && isViewReady()) {
											 Timber.d("New data available.");
											 updateView();
											 view.showDeepLink();
										 }
									 }, error -> {
										 if (isViewReady()) {
											 // The view is refreshed even on error so stored data
											 // is shown and the loading indicator hidden; only
											 // ResponseErrorException produces a toast, mapped
											 // from its numeric code, and other errors pass
											 // silently.
											 updateView();

											 if (error instanceof ResponseErrorException) {
												 final int errorCode = ((ResponseErrorException) error).code;
												 Timber.w("error code: %s", errorCode);
												 final ApiResponseCode apiResponseCode =
														 ResponseHelper.getApiResponseCode(errorCode);
												 view.displayErrorToast(apiResponseCode);
											 }
										 }
									 }));
	}

	@Override
	public final void unBindView() {
		if (!disposables.isDisposed()) {
			disposables.dispose();
		}
		view = null;
	}

	/**
	 * Redraws specialties, then procedures, and only then hides the loading indicator.
	 */
	final void updateView() {
		view.updateSpecialties();
		view.updateProcedures();
		view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
	}

	public final boolean isViewReady() {
		return view != null && view.isReady();
	}

	public final void showProcedures(final String specialtyUuid) {
		if (isViewReady()) {
			// In two-pane layouts procedures show beside the specialties; otherwise a separate
			// activity is started for the specialty.
			if (view.isTwoPane()) {
				view.showProcedures(specialtyUuid);
			} else {
				view.startActivityForSpecialty(specialtyUuid);
			}
		}
	}

	@Override
	public final void bindView(final Object view) {
		// Throws ClassCastException if the object is not an ILibraryContract.View.
		this.view = (ILibraryContract.View) view;
	}

	public final void onEulaAccepted(final MiniOnboardingViewModel viewModel) {
		// The connection check inside compose runs once, when this chain is built; offline, the
		// acceptEula completable is replaced by an error and never subscribed. doOnEvent fires on
		// both completion and error, so an error first sets INACTIVE_SHOWN and then the handler
		// sets INACTIVE_HIDDEN. Every error, whatever its cause, shows the NO_INTERNET toast.
		disposables.add(libraryRepository.acceptEula(userToken, viewModel.authRequirements.eulaId)
									 .subscribeOn(schedulerProvider.io())
									 .observeOn(schedulerProvider.ui())
									 .compose(upstream -> connectionHandler.isConnected() ?
											 upstream :
											 Completable.error(new NoInternetConnectionException()))
									 .doOnSubscribe(disposable ->
														    view.setLoadingState(AnimationState.ACTIVE_SHOWN))
									 .doOnEvent(o ->
														    view.setLoadingState(AnimationState.INACTIVE_SHOWN))
									 .subscribe(() -> getResumeData(viewModel.toProcedureAppModel()),
												error -> {
													view.setLoadingState(AnimationState.INACTIVE_HIDDEN);

													Timber.e(error,
															 "onEulaAccepted(): libraryRepository.sendEulaAgreed error");
													view.displayErrorToast(ApiResponseCode.NO_INTERNET);
												}));
	}

	public final void onMiniOnboardingComplete(final MiniOnboardingViewModel viewModel) {
		if (viewModel != null) {
			// A null view model is ignored; with EULA content the dialog is shown first, otherwise
			// the resume lookup starts at once.
			if (viewModel.authRequirements.hasEulaContent()) {
				eulaFlow.showEulaDialog(viewModel);
			} else {
				getResumeData(viewModel.toProcedureAppModel());
			}
		}
	}

	final void getResumeData(final ProcedureAppModel model) {

		final Single<OptionalKt<ResumeProcedureDataModel>> single =
				getResumeDataUseCase.execute(model.uuid);
		// Only observeOn is applied here, so results and errors reach the view on the UI
		// scheduler.
		disposables.add(single.observeOn(schedulerProvider.ui())
							  .doOnSubscribe(disposable ->
													 view.setLoadingState(AnimationState.ACTIVE_SHOWN))
							  .doOnEvent((a, b) ->
												 view.setLoadingState(AnimationState.INACTIVE_SHOWN))
							  .subscribe((resumeDataOptional) -> {
											 // Present resume data goes into the model returned by
											 // addResumeProcedureDataModel and is offered in the
											 // resume dialog. Absent data starts the simulation
											 // with the original model and a delayed hide of the
											 // loader.
											 if (resumeDataOptional.isPresent()) {
												 final ProcedureAppModel procedureAppModel =
														 model.addResumeProcedureDataModel(
																 ((OptionalKt.Value<ResumeProcedureDataModel>) resumeDataOptional).value);
												 view.showResumeSuggestionDialog(userToken,
																				 procedureAppModel);
											 } else {
												 view.startSimulation(userToken, model);
												 view.setLoadingState(AnimationState.INACTIVE_HIDDEN_DELAYED);
											 }
										 },
										 error -> {
											 // Any failure hides the loader, logs, and shows the
											 // NO_INTERNET toast.
											 view.setLoadingState(AnimationState.INACTIVE_HIDDEN);

											 Timber.e(error, "error by procedurePlayClicked(): ");

											 view.displayErrorToast(ApiResponseCode.NO_INTERNET);
										 }));
	}

	/**
	 * Dialog callbacks: when a dialog has loaded, the loader becomes INACTIVE_SHOWN; when it is
	 * discarded, INACTIVE_HIDDEN.
	 */
	public final void onCompleteProfileLoaded() {
		view.setLoadingState(AnimationState.INACTIVE_SHOWN);
	}

	public final void onEulaLoaded() {
		view.setLoadingState(AnimationState.INACTIVE_SHOWN);
	}

	public final void onEulaDiscarded() {
		view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
	}

	public final void onResumeDialogLoaded() {
		view.setLoadingState(AnimationState.INACTIVE_SHOWN);
	}

	public final void onResumeDialogDiscarded() {
		view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
	}

	public final void restartSimulationClicked(final String accessToken,
											   final ProcedureAppModel model) {

		// Mutates the caller's model so startSimulation gets it without resume data.
		model.resumeProcedureDataModel = null;
		view.startSimulation(accessToken, model);
	}

	public final void resumeSimulationClicked(final String accessToken,
											  final ProcedureAppModel model) {
		view.startSimulation(accessToken, model);
	}

	public final void onCompleteProfileDiscarded() {
		view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
	}

	public final void completeProfileClicked(MiniOnboardingViewModel viewModel) {
		// The profile dialog is dismissed even when viewModel is null; only a non-null model
		// starts onboarding.
		eulaFlow.discardCompleteProfileDialog();
		if (viewModel != null) {
			eulaFlow.startMiniOnboardingActivity(viewModel);
		}
	}

	/**
	 * Ignores its argument and shows the active loader, in the form doOnSubscribe expects.
	 */
	public static final class PlayClickLoadingStart implements Consumer {
		private final LibraryPresenter presenter;

		public PlayClickLoadingStart(LibraryPresenter libraryPresenter) {
			this.presenter = libraryPresenter;
		}

		public void accept(Object obj) {
			this.presenter.view.setLoadingState(AnimationState.ACTIVE_SHOWN);
		}
	}

	/**
	 * Ignores both arguments (a value and an error for a Single event) and leaves the loader shown
	 * but inactive.
	 */
	public static final class PlayClickLoadingEnd implements BiConsumer {
		private final LibraryPresenter presenter;

		public PlayClickLoadingEnd(LibraryPresenter libraryPresenter) {
			this.presenter = libraryPresenter;
		}

		public void accept(Object obj, Object obj2) {
			this.presenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
		}
	}

	public static final class SingleConnectionCheck implements SingleTransformer {
		private final LibraryPresenter presenter;

		public SingleConnectionCheck(LibraryPresenter libraryPresenter) {
			this.presenter = libraryPresenter;
		}

		/**
		 * Like the check in onEulaAccepted, connectivity is read when the transformer is applied,
		 * not at subscription; offline the source Single is never subscribed.
		 */
		public SingleSource apply(Single single) {
			return this.presenter.connectionHandler.isConnected() ? single : Single.error(new NoInternetConnectionException());
		}
	}

	public static final class AuthRequirementsConsumer implements Consumer {
		private final LibraryPresenter presenter;
		private final ProcedureAppModel procedureAppModel;

		public AuthRequirementsConsumer(LibraryPresenter libraryPresenter, ProcedureAppModel procedureAppModel) {
			this.presenter = libraryPresenter;
			this.procedureAppModel = procedureAppModel;
		}

		public void accept(Object obj) {
			LibraryPresenter libraryPresenter = this.presenter;
			ProcedureAppModel procedureAppModel = this.procedureAppModel;
			// Expects com.brilario.core.Optional, not OptionalKt; get() is cast to
			// ProcedureAuthRequirementsViewModel.
			Optional optional = (Optional) obj;
			MiniOnboardingViewModel miniOnboardingViewModel;
			if (optional.isPresent()) {
				miniOnboardingViewModel = new MiniOnboardingViewModel(procedureAppModel.phaseUuids, procedureAppModel.uuid, procedureAppModel.name, procedureAppModel.iconUrl, procedureAppModel.deepLink, false, (ProcedureAuthRequirementsViewModel) optional.get(), procedureAppModel.isPhaseLearnOrDeeplink);
				// Missing profile fields win over EULA content, so a user lacking both sees the
				// profile dialog first; the EULA check comes again in onMiniOnboardingComplete.
				if (miniOnboardingViewModel.authRequirements.hasMissingFields()) {
					libraryPresenter.eulaFlow.showCompleteProfileDialog(miniOnboardingViewModel);
				} else if (miniOnboardingViewModel.authRequirements.hasEulaContent()) {
					libraryPresenter.eulaFlow.showEulaDialog(miniOnboardingViewModel);
				} else {
					libraryPresenter.getResumeData(miniOnboardingViewModel.toProcedureAppModel());
				}
			} else {
				// An empty result skips all auth checks and starts the simulation with the
				// unchanged model.
				Timber.e(new StringBuilder("requestProcedureAuthRequirements() ").append("procedureAuthRequirementsOptional is not supposed to be empty!").toString());
				libraryPresenter.view.startSimulation(libraryPresenter.userToken, procedureAppModel);
				libraryPresenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN_DELAYED);
			}
		}
	}

	public static final class PlayClickErrorConsumer implements Consumer {
		private final LibraryPresenter presenter;

		public PlayClickErrorConsumer(LibraryPresenter libraryPresenter) {
			this.presenter = libraryPresenter;
		}

		public void accept(Object obj) {
			LibraryPresenter libraryPresenter = this.presenter;
			Throwable error = (Throwable) obj;
			// Every error hides the loader and shows the NO_INTERNET toast, whatever its cause; it
			// is logged only as a warning.
			libraryPresenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
			Timber.w(error, "Error on: requestProcedureAuthRequirements()  by procedurePlayClicked(): ");
			libraryPresenter.view.displayErrorToast(ApiResponseCode.NO_INTERNET);
		}
	}
}
