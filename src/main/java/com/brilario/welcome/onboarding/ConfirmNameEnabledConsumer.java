/*
 * Re-enables the name confirmation control on the presenter's bound view whenever it receives a
 * value; the name itself is never read, so null is accepted.
 */
package com.brilario.welcome.onboarding;

import io.reactivex.functions.Consumer;

final class ConfirmNameEnabledConsumer implements Consumer<String> {
    private final OnBoardingPresenter presenter;

    @Override
    public void accept(String name) {
        presenter.view.setConfirmNameEnabled(true);
    }

    ConfirmNameEnabledConsumer(OnBoardingPresenter presenter) {
        this.presenter = presenter;
    }
}
