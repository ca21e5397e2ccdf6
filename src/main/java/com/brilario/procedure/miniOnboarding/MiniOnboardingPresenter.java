/*
 * Turns the view model's missing fields into onboarding pages, then tells the view to attach its
 * adapter and set up its header.
 */
package com.brilario.procedure.miniOnboarding;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.library.model.MiniOnboardingViewModel;

import java.util.List;

public final class MiniOnboardingPresenter implements IMiniOnboardingContract.Presenter {

    private final ISchedulerProvider schedulerProvider;

    private IMiniOnboardingContract.View view;

    public MiniOnboardingPresenter(ISchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void bindView(IMiniOnboardingContract.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void onStart(MiniOnboardingViewModel data) {

        // This is the view model's own list, so the removal below changes data in place.
        List<String> missingFields = data.authRequirements.missingFields;

        // When both name fields are missing, only last_name is kept. For example, ["first_name",
        // "last_name"] yields one addOnboardingFragment call, with "last_name".
        if (missingFields.contains("first_name") && missingFields.contains("last_name")){
            missingFields.remove("first_name");
        }

        // bindView must come before onStart, since view is dereferenced without a check.
        for (String missingField : missingFields) {
            view.addOnboardingFragment(missingField);
        }
        view.setAdapter();
        view.setUpHeader();
    }
}
