/*
 * Shows the procedures of one specialty and routes each tap either to a procedure overview or, for
 * play, through a chain that ends in a simulation. onCreate builds the Dagger component and
 * injects the fields, then reads the specialty uuid from the intent and wires up the toolbar, the
 * app bar fade, the transitions and the list adapter. onResume reloads the header and the list
 * each time. A play tap either hands a deep link to the legacy player or fetches auth requirements
 * through the presenter; the EULA, mini onboarding and resume dialogs then call back into this
 * activity. A shared Handler and Runnable let any step show, dim or hide the loading overlay, and
 * a later state cancels a hide that is still pending.
 */
package com.brilario.specialty;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.brilario.MainApplication;
import com.brilario.ProcedureAppModel;
import com.brilario.R;
import com.brilario.analytics.AnalyticsManager;
import com.brilario.analytics.events.app.PageEnter;
import com.brilario.analytics.events.app.TapProcedure;
import com.brilario.analytics.events.app.resources.PageNames;
import com.brilario.analytics.events.app.resources.UiElementNames;
import com.brilario.asset.provider.IAssetProvider;
import com.brilario.data.library.model.MiniOnboardingViewModel;
import com.brilario.domain.model.library.SpecialtyModel;
import com.brilario.library.procedures.IProcedureItemListener;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.procedure.miniOnboarding.eula.IProcedureEulaResultListener;
import com.brilario.procedure.overview.ICompleteProfileHost;
import com.brilario.procedure.overview.ProcedureOverviewActivity;
import com.brilario.resume.IResumeSuggestionListener;
import com.brilario.resume.ResumeSuggestionDialog;
import com.brilario.simulation.SimulationLauncher;
import com.brilario.specialty.viewadapter.SpecialtyProcedureRecyclerViewAdapter;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;
import com.brilario.utils.ActivityHelpers;
import com.brilario.utils.AnimationState;
import com.brilario.utils.ViewExtensionsKt;
import com.brilario.utils.ViewHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import timber.log.Timber;

/**
 * Acts as the EULA, complete-profile and resume-dialog listener and as the specialty view, and
 * forwards most work to the injected presenter and its view, repositories, schedulers and
 * disposables.
 */
public class SpecialtyActivity extends AppCompatActivity
        implements IProcedureEulaResultListener, ICompleteProfileHost,
        IResumeSuggestionListener, ISpecialtyContract.View {

    @BindView(R.id.specialty_back_toolbar) Toolbar toolbar;
    @BindView(R.id.specialty_container) CoordinatorLayout specialtyContainer;
    @BindView(R.id.specialty_app_bar) AppBarLayout specialtyAppBar;
    @BindView(R.id.specialty_header_image_container) FrameLayout specialtyHeaderImageContainer;
    @BindView(R.id.specialty_header_image) ImageView specialtyHeaderImage;
    @BindView(R.id.specialty_header_container) CollapsingToolbarLayout specialtyHeaderContainerCollapsingToolbar;
    @BindView(R.id.specialty_procedures_list) RecyclerView procedureList;
    @BindView(R.id.loading_view) LottieAnimationView loadingView;
    @BindView(R.id.loading_container) FrameLayout loadingContainer;

    /**
     * Filled by specialtyComponent.inject in onCreate and handed to the list adapter, so it must
     * not be read before injection.
     */
    @Inject IAssetProvider assetProvider;

    private ResumeSuggestionDialog resumeSuggestionDialog;

    /**
     * Created in onCreate on the main thread, so the delayed hide runs on the UI thread where it
     * may touch views.
     */
    private Handler loadingAnimationHandler;
    /**
     * The one hide action posted with a delay by setLoadingState; keeping a single instance lets
     * removeCallbacks cancel exactly that pending hide.
     */
    private Runnable cancelHideLoadingAnimationRunnable;
    private SpecialtyProcedureRecyclerViewAdapter adapter;
    private SpecialtyComponent specialtyComponent;

    @Inject SimulationLauncher simulationLauncher;
    @Inject SpecialtyPresenter presenter;

    @Override
    protected void onCreate(Bundle dataBundle) {
        super.onCreate(dataBundle);
        setContentView(R.layout.activity_specialty);
        ButterKnife.bind(this);

        // The component is built once per activity instance from the application component plus a
        // module that receives this activity.
        if(specialtyComponent == null) {
            DaggerSpecialtyComponent.Builder builder = new DaggerSpecialtyComponent.Builder((byte) 0);
            builder.applicationComponent = ((MainApplication) getApplication()).getComponentInstance();
            builder.specialtyModule = new SpecialtyModule(this);
            specialtyComponent = new DaggerSpecialtyComponent(builder, (byte) 0);
        }
        // Must come before any use of presenter, assetProvider or simulationLauncher, which are
        // null until this call fills them.
        specialtyComponent.inject(this);

        // Null when the intent carries no "SPECIALTY_UUID" extra; onResume reads it again before
        // loading data.
        presenter.specialtyUuid = getIntent().getStringExtra("SPECIALTY_UUID");

        loadingAnimationHandler = new Handler();
        // Hides both the overlay container and the Lottie view and stops the animation, so nothing
        // keeps playing while invisible.
        cancelHideLoadingAnimationRunnable = new Runnable() {
            public void run() {
                loadingContainer.setVisibility(View.INVISIBLE);
                loadingView.cancelAnimation();
                loadingView.setVisibility(View.INVISIBLE);
            }
        };

        // Window transitions exist only from API 21, so older devices open and close this screen
        // with no shared element or fade animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition listeners only hold a weak reference to the activity.
            WeakReference<SpecialtyActivity> presenterWeakReference = new WeakReference<>(this);
            SpecialtyEnterTransitionListener enterTransitionListener = new SpecialtyEnterTransitionListener(presenterWeakReference);

            Transition enterTransition = TransitionInflater.from(this)
                    .inflateTransition(R.transition.image_shared_element_transition);
            getWindow().setSharedElementEnterTransition(enterTransition);
            // The shared header image animates in over 200 ms, and the listener is told when it
            // starts and ends.
            enterTransition.setDuration(200);
            enterTransition.addListener(enterTransitionListener);

            SpecialtyExitTransitionListener exitTransitionListener = new SpecialtyExitTransitionListener(presenterWeakReference);
            Fade exitTransition = new Fade();
            exitTransition.setDuration(200);
            // On return the fade waits 200 ms and then runs for 200 ms, so the screen is gone
            // about 400 ms after back is pressed.
            exitTransition.setStartDelay(200);
            exitTransition.addListener(exitTransitionListener);
            getWindow().setReturnTransition(exitTransition);
        }

        specialtyHeaderContainerCollapsingToolbar.setExpandedTitleTextAppearance(R.style.TextAppearance_Pro2_Regular_White);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        specialtyAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // The offset is 0 when the bar is fully expanded and minus the total scroll range when
            // collapsed; with a range of 300 and an offset of -150 the fade is 0.5, so the header
            // image is drawn at half opacity.
            float specHeaderImageFade = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();
            specialtyHeaderImageContainer.setAlpha(1 - specHeaderImageFade);
        });


        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) specialtyAppBar.getLayoutParams();
        // A new Behavior is set so a drag callback can be attached to it; canDrag returning true
        // lets the user drag the app bar itself even when the list gives no scroll to hand over.
        appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) appBarLayoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });

        // Starts with an empty list; showProcedures in onResume fills it.
        adapter = new SpecialtyProcedureRecyclerViewAdapter(new ArrayList<>(), new IProcedureItemListener() {
            @Override
            public void onProcedureSelected(@NonNull ProcedureViewModel procedureViewModel) {
                Timber.d("onProcedureSelected: ");
                String firstPhaseUuid = "";
                // The first phase uuid falls back to an empty string when the list is null, empty
                // or starts with null; it is used only in the analytics event.
                if (procedureViewModel.getPhaseUuids() != null && !procedureViewModel.getPhaseUuids().isEmpty() && procedureViewModel.getPhaseUuids().get(0) != null) {
                    firstPhaseUuid = procedureViewModel.getPhaseUuids().get(0);
                }
                AnalyticsManager.INSTANCE.log(new TapProcedure(PageNames.LIBRARY_SPECIALTY_PROCEDURE_PAGE, UiElementNames.LIBRARY_SPECIALTY_PROCEDURE_CELL,
                        procedureViewModel.getName(), procedureViewModel.getUuid(), firstPhaseUuid));
                // A cell tap only logs and opens the overview screen; no data is fetched here.
                presenter.view.startProcedureOverview(procedureViewModel.getUuid());
            }

            @Override
            public void onProcedurePlayClicked(@NonNull ProcedureViewModel procedureViewModel) {
                Timber.d("onProcedurePlayClicked: ");
                String firstPhaseUuid = "";
                if (procedureViewModel.getPhaseUuids() != null && !procedureViewModel.getPhaseUuids().isEmpty() && procedureViewModel.getPhaseUuids().get(0) != null) {
                    firstPhaseUuid = procedureViewModel.getPhaseUuids().get(0);
                }
                AnalyticsManager.INSTANCE.log(new TapProcedure(PageNames.LIBRARY_SPECIALTY_PROCEDURE_PAGE, UiElementNames.LIBRARY_SPECIALTY_PROCEDURE_CELL_PLAY_BUTTON,
                        procedureViewModel.getName(), procedureViewModel.getUuid(), firstPhaseUuid));

                boolean tsPlayerInstalled = ViewHelpers.isTsPlayerInstalled(getPackageManager());
                // Procedures with a deep link are played in the legacy TS Player app.
                if (procedureViewModel.getDeepLink() != null && !procedureViewModel.getDeepLink().isEmpty()) {
                    // With the legacy player installed, the deep link opens at once; without it
                    // the user is asked first and nothing else runs.
                    if (tsPlayerInstalled) {
                        presenter.view.goToLegacyApp(procedureViewModel.getDeepLink());
                        return;
                    }
                    presenter.view.promptLegacyTransition(procedureViewModel);
                    return;
                }
                // For procedures with no deep link, the auth requirements are fetched on the io
                // scheduler and handled on the ui one. The overlay shows on subscribe, and
                // doOnEvent starts a delayed hide on both success and error. The presenter's
                // transformer handles connection errors, and the disposable is kept in
                // presenter.disposables.
                presenter.disposables.add(presenter.libraryRepository
                        .getProcedureAuthRequirementsResponse(presenter.userRepository.getUserAccessToken(), procedureViewModel.getUuid())
                        .observeOn(presenter.schedulerProvider.ui())
                        .subscribeOn(presenter.schedulerProvider.io())
                        .doOnSubscribe(disposable -> presenter.view.setLoadingState(AnimationState.ACTIVE_SHOWN))
                        .doOnEvent((response, throwable) -> presenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN_DELAYED))
                        .compose(upstream -> presenter.handleConnectionErrors(upstream))
                        .subscribe(response -> presenter.handleAuthRequirementsResponse(response, procedureViewModel),
                                throwable -> presenter.view.showError(throwable.getMessage())));
            }
        }, assetProvider);

        procedureList.setAdapter(adapter);

        AnalyticsManager.INSTANCE.log(new PageEnter(PageNames.LIBRARY_SPECIALTY_PROCEDURE_PAGE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The uuid is read again on each resume, so the header and list always follow the intent
        // the activity was started with.
        String specUuid = getIntent().getStringExtra("SPECIALTY_UUID");
        presenter.specialtyUuid = specUuid;
        try {
            // A missing specialty is turned into an IllegalStateException so it joins the same
            // catch; showError only logs it, and the header stays unchanged.
            SpecialtyModel specialty = presenter.libraryRepository.getSpecialtyByUuid(presenter.specialtyUuid);
            if (specialty == null) {
                throw new IllegalStateException("specialty with uuid " + presenter.specialtyUuid + " does not exist!");
            }
            presenter.view.updateSpecialtyIcon(specialty.icon);
            presenter.view.updateSpecialtyTitle(specialty.name);
        } catch (IllegalStateException e) {
            presenter.view.showError(e.getMessage());
        }
        // The procedure list is refreshed even when the specialty lookup failed.
        presenter.view.showProcedures(presenter.getProcedures(presenter.specialtyUuid));
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed hide so the runnable cannot touch the overlay views after the
        // activity is destroyed.
        loadingAnimationHandler.removeCallbacks(cancelHideLoadingAnimationRunnable);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only this request code is handled; results with any other code, a non-OK result or
            // no view model are ignored.
            case 9361:
                if (resultCode == Activity.RESULT_OK) {
                    MiniOnboardingViewModel miniOnboardingViewModel = (MiniOnboardingViewModel) data.getParcelableExtra("MiniOnboardingViewModel key");
                    if (miniOnboardingViewModel != null) {
                        // When the auth requirements carry EULA content, the EULA dialog is shown
                        // and the resume lookup waits until acceptEulaClicked; otherwise resume
                        // data is fetched at once.
                        if (miniOnboardingViewModel.getAuthRequirements().hasEulaContent()) {
                            presenter.eulaFlow.showEulaDialog(miniOnboardingViewModel);
                            return;
                        }
                        presenter.getResumeData(miniOnboardingViewModel.toProcedureAppModel());
                    }
                }
                break;
        }
    }

    /**
     * Sends the acceptance for the EULA id and, once it completes, fetches resume data for the
     * same procedure. The overlay shows on subscribe and starts a delayed hide whether the call
     * completes or fails.
     */
    public void acceptEulaClicked(MiniOnboardingViewModel miniOnboardingViewModel) {
        presenter.disposables.add(presenter.libraryRepository
                .acceptEula(presenter.userRepository.getUserAccessToken(), miniOnboardingViewModel.getAuthRequirements().getEulaId())
                .subscribeOn(presenter.schedulerProvider.io())
                .observeOn(presenter.schedulerProvider.ui())
                .compose(upstream -> presenter.handleConnectionErrors(upstream))
                .doOnSubscribe(disposable -> presenter.view.setLoadingState(AnimationState.ACTIVE_SHOWN))
                .doOnEvent(throwable -> presenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN_DELAYED))
                .subscribe(() -> presenter.getResumeData(miniOnboardingViewModel.toProcedureAppModel()),
                        throwable -> presenter.view.showError(throwable.getMessage())));
    }

    public void onEulaFragmentLoaded() {
        // Keeps the dim container up while the EULA fragment is showing but stops and hides the
        // spinner; this also cancels a hide that is still pending.
        presenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
    }

    public void onEulaFragmentDiscarded() {
        // Hides the overlay right away once the EULA fragment is gone.
        presenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
    }

    public void onCompleteProfileClicked(MiniOnboardingViewModel miniOnboardingViewModel) {
        // The complete-profile dialog is closed before mini onboarding starts; that activity's
        // result comes back through onActivityResult.
        presenter.eulaFlow.discardCompleteProfileDialog();
        if (miniOnboardingViewModel != null) {
            presenter.eulaFlow.startMiniOnboardingActivity(miniOnboardingViewModel);
        }
    }

    public void onCompleteProfileLoaded() {
        // As with the EULA fragment, the container stays visible under the dialog while the
        // spinner stops.
        presenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
    }

    public void onCompleteProfileDiscarded() {
        presenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
    }

    public void resumeSimulationClicked(String userAccessToken, ProcedureAppModel procedureAppModel) {
        // Resumes the simulation with whatever resume data the model already holds.
        presenter.view.startSimulation(userAccessToken, procedureAppModel);
    }

    public void restartSimulationClicked(String userAccessToken, ProcedureAppModel procedureAppModel) {
        // Clearing the resume data makes the launcher start the procedure without the saved
        // progress.
        procedureAppModel.setResumeProcedureDataModel(null);
        presenter.view.startSimulation(userAccessToken, procedureAppModel);
    }

    public void resumeDialogLoaded() {
        // Keeps the container behind the resume dialog and stops the spinner.
        presenter.view.setLoadingState(AnimationState.INACTIVE_SHOWN);
    }

    public void resumeDialogDiscarded() {
        // Removes the overlay at once when the resume dialog closes.
        presenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
    }

    @Override
    public void showError(String errorMessage) {
        // Errors are only logged as warnings; the user sees no message from this method.
        Timber.w(errorMessage);
    }

    @Override
    public void updateSpecialtyIcon(String imageUri) {
        Context context = specialtyHeaderImage.getContext();
        // The icon is scaled with fitCenter and tinted white by a color filter so it shows against
        // the header.
        Glide.with(context)
                .load(imageUri)
                .fitCenter()
                .transform(new ColorFilterTransformation(Color.WHITE))
                .into(specialtyHeaderImage);
    }

    @Override
    public void updateSpecialtyTitle(String specialtyTitle) {
        specialtyHeaderContainerCollapsingToolbar.setTitle(specialtyTitle);
        // The title is also set as the content description so screen readers announce it.
        specialtyHeaderContainerCollapsingToolbar.setContentDescription(specialtyTitle);
    }

    @Override
    public void showProcedures(List<IRecyclerViewModel> procedures) {
        // The adapter's whole data set is swapped for the new list.
        adapter.replaceData(procedures);
    }

    @Override
    public void showResumeSuggestionDialog(String userToken, ProcedureAppModel procedureAppModel) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Any dialog already shown under the same tag is removed in the same transaction, so at
        // most one resume dialog is added by this method.
        Fragment resumeSuggestionDialogFragment = fragmentManager.findFragmentByTag(ResumeSuggestionDialog.TAG);

        if (resumeSuggestionDialogFragment != null) {
            ft.remove(resumeSuggestionDialogFragment);
        }
        ft.addToBackStack(null);

        resumeSuggestionDialog = new ResumeSuggestionDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ProcedureAppModel key", procedureAppModel);
        bundle.putString("userToken", userToken);

        resumeSuggestionDialog.setArguments(bundle);
        // After the state is saved, committing a transaction throws, so the dialog is skipped
        // then; the removal above is not committed either, because the transaction never runs.
        if(!fragmentManager.isStateSaved() && !isFinishing()) {
            resumeSuggestionDialog.show(ft, ResumeSuggestionDialog.TAG);
        }
    }

    @Override
    public void startProcedureOverview(String procedureUuid) {
        Intent procedureIntent = new Intent(this, ProcedureOverviewActivity.class);
        // The procedure uuid travels under the "procedure_code" extra, and both screens cross-fade
        // with the platform's standard animations.
        procedureIntent.putExtra("procedure_code", procedureUuid);
        startActivity(procedureIntent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void goToLegacyApp(String deepLink) {
        ActivityHelpers.handleTsPlayerTransition(this, deepLink);
    }

    @Override
    public void promptLegacyTransition(ProcedureViewModel procedureViewModel) {
        // The dialog uses the TsAlertDialogStyle theme. The positive button opens the deep link in
        // the legacy player, and the negative button only dismisses.
        final AlertDialog.Builder tsPlayerDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.TsAlertDialogStyle));
        tsPlayerDialog.setTitle(R.string.ts_player_dialog_title);
        tsPlayerDialog.setMessage(R.string.ts_player_dialog_text);
        tsPlayerDialog.setPositiveButton(R.string.ts_player_dialog_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int idx) {
                presenter.view.goToLegacyApp(procedureViewModel.getDeepLink());
            }
        });
        tsPlayerDialog.setNegativeButton(R.string.ts_player_dialog_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int idx) {
                dialogInterface.dismiss();
            }
        });
        tsPlayerDialog.create();
        // Showing a dialog on a finishing activity would fail to attach to its window, so the
        // prompt is dropped then.
        if (!isFinishing()) {
            tsPlayerDialog.show();
        }
    }

    @Override
    public void showConnectionError() {
        // Connection errors are shown as a snackbar on the coordinator layout.
        ViewExtensionsKt.showErrorSnackbar(specialtyContainer, R.string.no_internet_connection);
    }

    @Override
    public void setLoadingState(AnimationState animationState) {
        // The views are checked for null so a late callback does nothing without them. Example: a
        // request ends and posts a delayed hide; if the resume dialog loads within the short
        // animation time, INACTIVE_SHOWN cancels that hide and the container stays up under the
        // dialog.
        if(loadingContainer != null && loadingView != null) {
            switch(animationState) {
                case ACTIVE_SHOWN:
                    loadingAnimationHandler.removeCallbacks(cancelHideLoadingAnimationRunnable);
                    loadingContainer.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.resumeAnimation();
                    break;
                case INACTIVE_SHOWN:
                    loadingAnimationHandler.removeCallbacks(cancelHideLoadingAnimationRunnable);
                    loadingContainer.setVisibility(View.VISIBLE);
                    loadingView.cancelAnimation();
                    loadingView.setVisibility(View.INVISIBLE);
                    break;
                case INACTIVE_HIDDEN:
                    // An immediate hide leaves any pending delayed hide in place, which is
                    // harmless because that runnable applies the same hidden state.
                    loadingContainer.setVisibility(View.INVISIBLE);
                    loadingView.cancelAnimation();
                    loadingView.setVisibility(View.INVISIBLE);
                    break;
                case INACTIVE_HIDDEN_DELAYED:
                    // The delay is the platform's short animation time in milliseconds.
                    // ACTIVE_SHOWN and INACTIVE_SHOWN remove a hide that is still pending.
                    loadingAnimationHandler.postDelayed(cancelHideLoadingAnimationRunnable,
                            getResources().getInteger(android.R.integer.config_shortAnimTime));
                    break;
                default:
                    Timber.e("Loading state case: " + animationState.toString() + " not defined");
                    // An unknown state is logged and then treated as INACTIVE_HIDDEN; that case
                    // has its own branch, so this recursion goes only one level deep.
                    setLoadingState(AnimationState.INACTIVE_HIDDEN);
                    break;
            }
        }
    }

    @Override
    public void startSimulation(String userAccessToken, ProcedureAppModel procedureAppModel) {
        // Hands this activity, the token and the procedure model to the injected launcher, which
        // starts the simulation.
        simulationLauncher.launchSimulation(this, userAccessToken, procedureAppModel, false);
    }

}
