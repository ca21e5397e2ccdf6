/*
 * Turns each requesting flag into the view's loading state: true calls startLoading, false calls
 * stopLoading.
 */
package com.brilario.welcome.resetpassword;

import io.reactivex.functions.Consumer;

final class LoadingStateConsumer implements Consumer<Boolean> {
    private final IResetPasswordContract.View view;

    LoadingStateConsumer(IResetPasswordContract.View view) {
        this.view = view;
    }

    @Override
    public void accept(Boolean reset) throws Exception {
        if (reset)
            view.startLoading();
        else
            view.stopLoading();
    }
}
