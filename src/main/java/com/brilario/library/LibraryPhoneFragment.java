/*
 * Shows the phone library screen as a two-tab pager, specialties at position 0 and procedures at
 * position 1, and acts as the view for the library presenter. onCreateView reuses pager child
 * fragments that the fragment manager restored or builds new ones, then points the specialties and
 * procedure presenters at whichever instances are shown. onActivityCreated starts the presenter
 * and loads the library. The remaining view-contract and dialog callbacks forward to the presenter
 * or to inherited helpers. Page-enter analytics are logged on creation and on each tab change.
 */
package com.brilario.library;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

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
import com.brilario.library.specialties.SpecialtiesGridFragment;
import com.brilario.library.specialties.viewadapter.model.SpecialtyViewModel;
import com.brilario.library.ui.viewpager.adapter.SectionsPagerAdapter;
import com.brilario.utils.ActivityHelpers;
import com.brilario.utils.AnimationState;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LibraryPhoneFragment extends LibraryBaseFragment implements ILibraryContract.View, IOnSpecialtiesFragmentInteractionListener {
    /**
     * The pager is bound optionally, so a layout without phone_container leaves it null, and the
     * adapter setup below checks for that.
     */
    @BindView(R.id.phone_container)
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the specialty page on creation because the pager's default position 0 is the
        // specialties tab.
        AnalyticsManager.HOLDER.INSTANCE.log(new PageEnter(PageNames.LIBRARY_SPECIALTY_PAGE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Points the library presenter at this fragment each time the view is created, so
        // presenter calls reach the current view.
        libraryPresenter.view = this;
        // Looks for fragments the pager restored under its tags. Both tag lookups read viewPager,
        // so it must already be set here.
        SpecialtiesGridFragment specialtiesFragment = (SpecialtiesGridFragment) getChildFragmentManager().findFragmentByTag(getTagForFragmentOnViewPager(0));
        ProcedureFragment procedureFragment = (ProcedureFragment) getChildFragmentManager().findFragmentByTag(getTagForFragmentOnViewPager(1));
        // If either lookup misses, both fragments are built anew, and a fragment found for the
        // other position is not reused.
        if (specialtiesFragment == null || procedureFragment == null) {
            specialtiesFragment = SpecialtiesGridFragment.newInstance(this);
            procedureFragment = (ProcedureFragment) ProcedureFragment.newInstance(libraryPresenter, procedurePresenter);
        } else {
            procedureFragment.presenter = libraryPresenter;
            procedureFragment.searchCallback = procedurePresenter;
            specialtiesFragment.setSpecialtiesListener(this);
        }
        // Done after the branch so the presenters target the instances the pager will show,
        // whether restored or new.
        procedurePresenter.view = procedureFragment;
        specialtiesPresenter.view = specialtiesFragment;

        List<SectionsPagerAdapter.SectionData> sectionDataList = new ArrayList<>();
        // Lambdas need effectively final variables, and specialtiesFragment and procedureFragment
        // are reassigned above, hence these copies.
        SpecialtiesGridFragment finalSpecialtiesGridFragment = specialtiesFragment;
        // List order fixes the tab positions: specialties is position 0 and procedures is position
        // 1, matching the tag lookups and the analytics below.
        sectionDataList.add(new SectionsPagerAdapter.SectionData(getString(R.string.tab_specialties), () -> finalSpecialtiesGridFragment));
        ProcedureFragment finalProcedureFragment = procedureFragment;
        sectionDataList.add(new SectionsPagerAdapter.SectionData(getString(R.string.tab_procedures), () -> finalProcedureFragment));

        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), sectionDataList);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the two tab positions log, and any other position logs nothing.
                    if (position == 0) {
                        AnalyticsManager.HOLDER.INSTANCE.log(new PageEnter(PageNames.LIBRARY_SPECIALTY_PAGE));
                    } else if (position == 1) {
                        AnalyticsManager.HOLDER.INSTANCE.log(new PageEnter(PageNames.LIBRARY_PROCEDURE_PAGE));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Attach the activity's tab layout to the pager, if the layout has one
        if (libraryActivity.tabLayout != null) {
            // The activity binds tabLayout as optional, so a layout without library_tab_layout
            // reaches the else branch and only logs an error.
            libraryActivity.tabLayout.setupWithViewPager(viewPager);
        } else {
            Timber.e("LibraryActivity.setTabLayoutViewPager: tabLayout is null");
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean fromLogin = false;
        Bundle bundle = getArguments();
        if(bundle != null) {
            // A missing argument bundle or key gives false, so only callers that pass
            // EXTRA_FROM_LOGIN as true mark the load as coming from login.
            fromLogin = bundle.getBoolean("EXTRA_FROM_LOGIN", false);
        }
        // onStart runs before loadLibrary, and both run after the view and presenter wiring done
        // in onCreateView.
        libraryPresenter.onStart();
        libraryPresenter.loadLibrary(fromLogin);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Workaround to know the tag of a fragment added to the view pager:
     * on orientation change the pager restores its child fragments instead of recreating them.
     */
    private String getTagForFragmentOnViewPager(int position) {
        // For example, a pager with id 42 and position 1 gives "android:switcher:42:1". The lookup
        // finds a fragment only if the adapter tagged it in this same format.
        return  "android:switcher:" + viewPager.getId() + ":" + position;
    }

    @Override
    protected final int getLayout() {
        return R.layout.fragment_library_phone;
    }

    @Override
    public final boolean isTwoPane() {
        return false;
    }

    @Override
    public final void setInitialLoadingState() {
        setInitialLoadingStateBase();
    }


    @Override
    public final void setLoadingState(AnimationState visible) {
       setLoadingStateBase(visible);
    }


    @Override
    public final void startActivityForSpecialty(String specialtyId) {
        startActivityForSpecialtyBase(specialtyId);
    }

    @Override
    public final void showProcedures(String specialtyId) {
    }

    @Override
    public final void startSimulation(String procedureUuid, ProcedureAppModel procedureAppModel) {
        // getActivity returns null while the fragment is detached, so in that case the launch is
        // skipped and an error is logged instead.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            simulationLauncher.launchSimulation(activity, procedureUuid, procedureAppModel, false);
        } else {
            Timber.e("startSimulation method The activity of this fragment could not be found");
        }

    }

   @Override
    public final void showResumeSuggestionDialog(String procedureUuid, ProcedureAppModel procedureAppModel) {
        showResumeSuggestionDialogBase(procedureUuid, procedureAppModel);
    }

    @Override
    public final void resumeSimulationClicked(String procedureUuid, ProcedureAppModel procedureAppModel) {
        libraryPresenter.resumeSimulationClicked(procedureUuid, procedureAppModel);
    }

    @Override
    public final void restartSimulationClicked(String procedureUuid, ProcedureAppModel procedureAppModel) {
        libraryPresenter.restartSimulationClicked(procedureUuid, procedureAppModel);
    }


    @Override
    public final void restartApplication() {
       restartApplicationBase();
    }

    @Override
    public final void startActivityForProcedureOverview(String procedureUuid) {
        startProcedureOverview(procedureUuid);
    }

    @Override
    public final void updateSpecialties() {
        // Both update methods call subscribe on the presenter whose view was set in onCreateView.
        specialtiesPresenter.subscribe();
    }

    @Override
    public final void updateProcedures() {
        procedurePresenter.subscribe();
    }

    @Override
    public final void promptTsPlayerTransition(ProcedureViewModel procedure) {
        promptTsPlayerTransitionBase(libraryPresenter, procedure, libraryActivity);
    }

    @Override
    public final void goToTsPlayerApp(String packageName) {
        ActivityHelpers.handleTsPlayerTransition(libraryActivity, packageName);
    }

    @Override
    public final void displayErrorToast(ApiResponseCode responseCode) {
       displayErrorBase(responseCode);
    }

    @Override
    public final void onSpecialtySelected(SpecialtyViewModel specialty) {
        // Logs the selection before asking the library presenter to show that specialty's
        // procedures by its uuid.
        logSelectedAnalytics(specialty);
        libraryPresenter.showProcedures(specialty.uuid);
    }

    @Override
    public final boolean isReady() {
        // isAdded is true only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public final void showDeepLink() {
        loadDeepLink();
    }

    @Override
    public final void onMiniOnboardingComplete(MiniOnboardingViewModel miniOnboarding) {
        // The onboarding, EULA, profile and resume dialog callbacks from here on only forward to
        // the matching library presenter methods.
        libraryPresenter.onMiniOnboardingComplete(miniOnboarding);
    }

    @Override
    public final void onEulaDialogAcceptClicked(MiniOnboardingViewModel eulaOnboarding) {
        libraryPresenter.onEulaAccepted(eulaOnboarding);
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
    public final void onCompleteProfileClicked(MiniOnboardingViewModel profileOnboarding) {
        libraryPresenter.completeProfileClicked(profileOnboarding);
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
    public final void onResumeDialogLoaded() {
        libraryPresenter.onResumeDialogLoaded();
    }


    @Override
    public final void onResumeDialogDiscarded() {
        libraryPresenter.onResumeDialogDiscarded();
    }

}
