/*
 * Shows the profile-completion and EULA dialogs as fragments of the given activity and starts the
 * mini-onboarding activity for a result, passing the MiniOnboardingViewModel under the key
 * "MiniOnboardingViewModel key" each time. The profile dialog is found by its tag so a new one
 * replaces any old one and discard can remove it, while an EULA fragment already present under its
 * tag is reused.
 */
package com.brilario.common;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.brilario.core.views.EulaDialogFragment;
import com.brilario.data.library.model.MiniOnboardingViewModel;
import com.brilario.procedure.miniOnboarding.MiniOnboardingActivity;
import com.brilario.procedure.miniOnboarding.eula.ProcedureEulaFragment;
import com.brilario.procedure.overview.CompleteProfileSuggestionDialog;

import javax.inject.Inject;

/**
 * CompleteProfile dialog and EULA dialog flow.
 */
public final class EulaFlow implements IEulaFlowContract.View {

    private static final String PROCEDURE_EULA_TAG = ProcedureEulaFragment.class.getSimpleName();

    private final AppCompatActivity activity;
    private final FragmentManager fragmentManager;

    @Inject
    public EulaFlow(final AppCompatActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public void startMiniOnboardingActivity(MiniOnboardingViewModel miniOnboardingViewModel) {
        Intent intent = new Intent(activity, MiniOnboardingActivity.class);
        intent.putExtra("MiniOnboardingViewModel key", miniOnboardingViewModel);
        // The result comes back to the activity's onActivityResult with request code 9361.
        activity.startActivityForResult(intent, 9361);
    }

    @Override
    public void showCompleteProfileDialog(MiniOnboardingViewModel miniModel) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Removing the earlier dialog in the same transaction that shows the new one keeps at most
        // one dialog with this tag.
        Fragment prev = fragmentManager.findFragmentByTag("CompleteProfileSuggestionDialog");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.disallowAddToBackStack();

        ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        CompleteProfileSuggestionDialog newFragment = new CompleteProfileSuggestionDialog();
        Bundle args = new Bundle();
        args.putParcelable("MiniOnboardingViewModel key", miniModel);
        newFragment.setArguments(args);

        // After state is saved, show() would commit and throw, so the dialog is skipped; the
        // queued removal of prev is then never committed either.
        if(!fragmentManager.isStateSaved()) {
            newFragment.show(ft, "CompleteProfileSuggestionDialog");
        }
    }

    @Override
    public void discardCompleteProfileDialog() {
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("CompleteProfileSuggestionDialog");
        if (prev != null) {
            // Nothing is committed when no such dialog exists.
            ft.remove(prev).commit();
        }
    }

    @Override
    public void showEulaDialog(MiniOnboardingViewModel miniModel) {
        EulaDialogFragment procedureEulaFragment =
                (EulaDialogFragment) fragmentManager.findFragmentByTag(PROCEDURE_EULA_TAG);

        if (procedureEulaFragment == null) {
            procedureEulaFragment = new ProcedureEulaFragment();
        }

        Bundle args = new Bundle();
        args.putParcelable("MiniOnboardingViewModel key", miniModel);
        procedureEulaFragment.setArguments(args);

        final FragmentTransaction ft = fragmentManager.beginTransaction();

        if (!procedureEulaFragment.isAdded()) {
            ft.add(procedureEulaFragment, PROCEDURE_EULA_TAG);
        }

        // commitAllowingStateLoss lets this run even after state is saved, unlike the profile
        // dialog path; when the fragment is already added the transaction is empty.
        ft.commitAllowingStateLoss();
    }
}
