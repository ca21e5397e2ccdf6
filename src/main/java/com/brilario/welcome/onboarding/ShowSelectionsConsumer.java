/*
 * Shows the root level of the onboarding tree once a name is confirmed: it re-enables name
 * confirmation, switches to the selections screen and hides the keyboard. It then sets a view
 * model built from the root, with no parent icon or label, the pending currentSelections and the
 * progress for a null response; the name argument is never read.
 */
package com.brilario.welcome.onboarding;

import io.reactivex.functions.Consumer;

final class ShowSelectionsConsumer implements Consumer<String> {
    private final OnBoardingPresenter presenter;

    @Override
    public void accept(String name) {
        presenter.view.setConfirmNameEnabled(true);
        presenter.view.switchToSelectionsView();
        presenter.view.hideKeyboard();
        final OnboardingViewModel viewModel =
                new OnboardingViewModel(presenter.baseOnBoarding.maxSelectableItems, null, null, presenter.baseOnBoarding,
                        presenter.currentSelections, presenter.calculateCurrentProgress(null), OnBoardingPresenter.isModelForGrid(presenter.baseOnBoarding));
        presenter.view.setViewModel(viewModel);
    }

    ShowSelectionsConsumer(OnBoardingPresenter presenter) {
        this.presenter = presenter;
    }
}
