/*
 * Tablet library screen that shows a specialties list and a procedures list side by side as child
 * fragments, and passes the view-contract callbacks on to the presenters and helper methods it
 * inherits. onCreateView creates the children, or re-wires restored ones, and points each
 * presenter's view at the fragment in its container. onActivityCreated then starts the library
 * presenter and loads the library. Selecting a specialty redraws the specialties list with that
 * selection and asks the library presenter for its procedures. That request comes back through
 * showProcedures here and re-subscribes the procedure presenter.
 */
package com.brilario.library;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.ProcedureAppModel;
import com.brilario.R;
import com.brilario.analytics.AnalyticsManager;
import com.brilario.analytics.events.app.PageEnter;
import com.brilario.analytics.events.app.resources.PageNames;
import com.brilario.data.api.responsehandling.ApiResponseCode;
import com.brilario.data.library.model.MiniOnboardingViewModel;
import com.brilario.library.procedures.ProcedureFragment;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.library.specialties.IOnSpecialtiesFragmentInteractionListener;
import com.brilario.library.specialties.SpecialtiesListFragment;
import com.brilario.library.specialties.SpecialtiesPresenter;
import com.brilario.library.specialties.viewadapter.model.SpecialtyViewModel;
import com.brilario.resume.ResumeSuggestionDialog;
import com.brilario.utils.ActivityHelpers;
import com.brilario.utils.AnimationState;

import timber.log.Timber;

/**
 * isTwoPane returns true, which marks this view as the side-by-side layout for the presenters it
 * reports to.
 */
public final class LibraryTabletFragment extends LibraryBaseFragment
    implements ILibraryContract.View, IOnSpecialtiesFragmentInteractionListener {
    /**
     * onDestroy dismisses this dialog when it is set and then drops the reference.
     */
    private ResumeSuggestionDialog resumeSuggestionDialog;

    public LibraryTabletFragment() {
    }

    @Override protected final int getLayout() {
        return 2131361914;
    }

    //region LifeCycle
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both page-enter events are logged at creation, because both pages are on screen at once
        // in this layout.
        AnalyticsManager.HOLDER.INSTANCE.log(new PageEnter(PageNames.LIBRARY_SPECIALTY_PAGE));
        AnalyticsManager.HOLDER.INSTANCE.log(new PageEnter(PageNames.LIBRARY_PROCEDURE_PAGE));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The view reference is set again on each view creation, so it points at the current
        // fragment instance even after the fragment is recreated.
        libraryPresenter.view = this;
        // Children are looked up by tag because the child fragment manager restores them after a
        // configuration change. Adding new ones every time would stack duplicates in the
        // containers.
        SpecialtiesListFragment specialtiesFragment = (SpecialtiesListFragment) getChildFragmentManager().findFragmentByTag(SpecialtiesListFragment.TAG);
        ProcedureFragment procedureFragment = (ProcedureFragment) getChildFragmentManager().findFragmentByTag(ProcedureFragment.TAG);
        // If either child is missing, both are created and added. Otherwise the restored instances
        // get their presenter, search callback and listener fields set again, since a recreated
        // instance starts without them.
        if (specialtiesFragment == null || procedureFragment == null) {
            procedureFragment = (ProcedureFragment) ProcedureFragment.newInstance(libraryPresenter, procedurePresenter);
            specialtiesFragment = SpecialtiesListFragment.newInstance(this);
            addFragment(R.id.specialties_container, specialtiesFragment, SpecialtiesListFragment.TAG);
            addFragment(R.id.procedures_container, procedureFragment, ProcedureFragment.TAG);
        } else {
            procedureFragment.presenter = libraryPresenter;
            procedureFragment.searchCallback = procedurePresenter;
            specialtiesFragment.setSpecialtiesListener(this);
        }
        // In both branches the presenters end up bound to the fragments that are actually in the
        // containers.
        procedurePresenter.view = procedureFragment;
        specialtiesPresenter.view = specialtiesFragment;
        return v;
    }

    @Override public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadMessages is true only when the arguments hold EXTRA_FROM_LOGIN set to true. Missing
        // arguments or a missing key give false.
        boolean loadMessages = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            loadMessages = arguments.getBoolean("EXTRA_FROM_LOGIN", false);
        }
        // onStart is called before loadLibrary, and both run only after the presenters were bound
        // in onCreateView.
        libraryPresenter.onStart();
        libraryPresenter.loadLibrary(loadMessages);
    }
    //endregion

    //region IOnSpecialtiesFragmentInteractionListener
    @Override
    public final void onSpecialtySelected(final SpecialtyViewModel specialty) {
        logSelectedAnalytics(specialty);

        // Rebuilds the specialties list from the specialties in ascending order, with the tapped
        // specialty as the selection, before the procedures for its uuid are requested.
        final SpecialtiesPresenter presenter = specialtiesPresenter;
        presenter.view.showSpecialties(presenter.getCategoriesAndSpecialties(
            presenter.libraryRepository.getSpecialtiesInAscendingOrder(), specialty, presenter.libraryModel));
        libraryPresenter.showProcedures(specialty.uuid);
    }

    //endregion

    //region ILibraryContract.View
    @Override public final void setInitialLoadingState() {
        setInitialLoadingStateBase();
    }

    @Override public final void setLoadingState(final AnimationState animationState) {
        setLoadingStateBase(animationState);
    }

    @Override public final void startActivityForSpecialty(final String specialtyUuid) {
        startActivityForSpecialtyBase(specialtyUuid);
    }

    @Override public final void onDestroy() {
        // The dialog is dismissed before super.onDestroy, and the field is cleared so a later pass
        // finds nothing to dismiss.
        if (resumeSuggestionDialog != null) {
            resumeSuggestionDialog.dismissInternal(false);
            resumeSuggestionDialog = null;
        }
        super.onDestroy();
    }

    @Override public final void startActivityForProcedureOverview(final String procedureUuid) {
        startProcedureOverview(procedureUuid);
    }

    @Override public final void displayErrorToast(final ApiResponseCode error) {
        displayErrorBase(error);
    }

    @Override public final void showProcedures(final String specialtyUuid) {
        // subscribe returns early when this uuid equals the last one it handled, so tapping the
        // same specialty again does not reload the list.
        procedurePresenter.specialtyUuid = specialtyUuid;
        procedurePresenter.subscribe();
    }

    @Override public final void updateSpecialties() {
        specialtiesPresenter.subscribe();
    }

    @Override public final void updateProcedures() {
        procedurePresenter.subscribe();
    }

    @Override public final void promptTsPlayerTransition(final ProcedureViewModel procedureViewModel) {
        promptTsPlayerTransitionBase(libraryPresenter, procedureViewModel, libraryActivity);
    }

    @Override public final void goToTsPlayerApp(final String deepLink) {
        ActivityHelpers.handleTsPlayerTransition(libraryActivity, deepLink);
    }

    @Override
    public final boolean isReady() {
        // Ready only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public final boolean isTwoPane() {
        return true;
    }

    @Override
    public final void onCompleteProfileClicked(final MiniOnboardingViewModel vm) {
        libraryPresenter.completeProfileClicked(vm);
    }

    @Override
    public final void onCompleteProfileLoaded() {
        libraryPresenter.onCompleteProfileLoaded();
    }

    @Override
    public final void onCompleteProfileDiscarded() {
        libraryPresenter.onCompleteProfileDiscarded();
    }

    @Override
    public final void onResumeDialogDiscarded() {
        libraryPresenter.onResumeDialogDiscarded();
    }

    @Override
    public final void onResumeDialogLoaded() {
        libraryPresenter.onResumeDialogLoaded();
    }

    @Override
    public final void showResumeSuggestionDialog(final String procedureUuid, final ProcedureAppModel procedureApp) {
        showResumeSuggestionDialogBase(procedureUuid, procedureApp);
    }

    @Override
    public final void resumeSimulationClicked(final String procedureUuid, final ProcedureAppModel procedureApp) {
        libraryPresenter.resumeSimulationClicked(procedureUuid, procedureApp);
    }

    @Override
    public final void restartSimulationClicked(final String procedureUuid, final ProcedureAppModel procedureApp) {
        libraryPresenter.restartSimulationClicked(procedureUuid, procedureApp);
    }

    @Override
    public final void restartApplication() {
        restartApplicationBase();
    }

    @Override
    public final void onMiniOnboardingComplete(final MiniOnboardingViewModel vm) {
        libraryPresenter.onMiniOnboardingComplete(vm);
    }

    @Override
    public final void onEulaDialogAcceptClicked(final MiniOnboardingViewModel vm) {
        libraryPresenter.onEulaAccepted(vm);
    }

    @Override
    public final void showDeepLink() {
        loadDeepLink();
    }

    @Override
    public final void onEulaDialogLoaded() {
        libraryPresenter.onEulaLoaded();
    }

    @Override
    public final void onEulaDialogDiscarded() {
        libraryPresenter.onEulaDiscarded();
    }

    @Override
    public final void startSimulation(final String procedureUuid, final ProcedureAppModel procedureApp) {
        // getActivity returns null while the fragment is detached. In that case no simulation is
        // launched and only an error is logged.
        FragmentActivity currentActivity = getActivity();
        if (currentActivity != null) {
            simulationLauncher.launchSimulation(currentActivity, procedureUuid, procedureApp, false);
        } else {
            Timber.e("startSimulation The activity of this fragment could not be found");
        }
    }
    //endregion
}
