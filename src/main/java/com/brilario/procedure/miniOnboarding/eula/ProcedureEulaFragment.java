/*
 * Shows EULA text taken from a MiniOnboardingViewModel passed in the fragment arguments, and
 * reports to a host through IProcedureEulaResultListener. The host is the target fragment when one
 * is set, and otherwise the activity. Each callback resolves the host again by casting. Loading is
 * reported from onViewCreated and discarding from onDetach. Acceptance hands the stored view model
 * to the host, then dismisses the dialog.
 */
package com.brilario.procedure.miniOnboarding.eula;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brilario.common.EulaDialogFragment;
import com.brilario.data.library.model.MiniOnboardingViewModel;

import timber.log.Timber;

public final class ProcedureEulaFragment extends EulaDialogFragment {
    public static String TAG = ProcedureEulaFragment.class.getSimpleName();

    private MiniOnboardingViewModel viewModel;

    @Override
    protected final int getEulaType() {
        return EulaType.CONTENT;
    }

    @Nullable
    @Override
    protected final String getEula() {
        // Stays null until initialiseEulaFragment has read the view model, and also when no
        // arguments were given.
        if (this.viewModel != null) {
            return this.viewModel.authRequirements.eulaContent;
        }
        return null;
    }

    @Override
    protected final void initialiseEulaFragment() {
        // With no arguments there is no view model to show, so the dialog dismisses itself at
        // once.
        if (this.getArguments() != null) {
            this.viewModel = this.getArguments().getParcelable("MiniOnboardingViewModel key");
        } else {
            this.dismissInternal(false);
        }
    }


    @Override
    protected final int getLayoutResource() {
        return 2131361896;
    }

    @Override
    public final void onDetach() {
        // The host is told on every detach, whether the dialog was accepted or not, so it cannot
        // tell the two apart from this callback alone.
        IProcedureEulaResultListener listener = this.getListener();

        if (listener != null) {
            listener.onEulaFragmentDiscarded();
        }

        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IProcedureEulaResultListener listener = this.getListener();

        // If no host can be resolved (null, or not a listener), the dialog closes instead of
        // staying open with no one to report to.
        if (listener != null) {
            listener.onEulaFragmentLoaded();
        } else {
            this.dismissInternal(false);
        }
    }

    @Override
    protected final void onEulaAccept() {
        IProcedureEulaResultListener listener = null;
        try {
            // Host resolution is repeated here rather than calling getListener, so that a failed
            // cast also dismisses.
            if (this.getTargetFragment() == null) {
                listener = (IProcedureEulaResultListener) this.getActivity();
            } else {
                listener = (IProcedureEulaResultListener) this.getTargetFragment();
            }
        } catch (ClassCastException e) {
            Timber.e(e, "ProcedureEulaFragment onEulaAccept(): Calling Activity / Fragment Must implement ICreateAccountEulaResultListener");
            this.dismissInternal(false);
        }
        // Acceptance is forwarded only when both a listener and a view model exist; the dialog is
        // dismissed in every case.
        if (listener != null && this.viewModel != null) {
            listener.acceptEulaClicked(this.viewModel);
        }
        this.dismissInternal(false);
    }

    /**
     * Prefers the target fragment over the activity. A host of the wrong type is logged and gives
     * null, so every caller null-checks the result.
     */
    private IProcedureEulaResultListener getListener() {
        IProcedureEulaResultListener listener = null;

        try {
            if (this.getTargetFragment() == null) {
                listener = (IProcedureEulaResultListener) this.getActivity();
            } else {
                listener = (IProcedureEulaResultListener) this.getTargetFragment();
            }
        } catch (ClassCastException e) {
            Timber.e(e, "ProcedureEulaFragment onDestroyView(): Calling Activity / Fragment Must implement ICreateAccountEulaResultListener");
        }

        return listener;
    }

}
