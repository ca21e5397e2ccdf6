/*
 * Drives the reset-password screen. bindView wires the view's email and requesting streams to the
 * confirm button and the email error display. requestReset asks the user repository to reset the
 * password and sends the outcome to the navigator or the view, and unBindView tears both down.
 * bindView must run before requestReset, because building the request chain reads the view field
 * that bindView sets and unBindView clears.
 */
package com.brilario.welcome.resetpassword;

import android.util.Patterns;

import com.brilario.core.DisposeHelper;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.user.IUserRepository;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

final class ResetPasswordPresenter implements IResetPasswordContract.Presenter {
    private final ISchedulerProvider schedulerProvider;
    private final IUserRepository userRepository;

    final IResetPasswordContract.Navigator navigator;
    IResetPasswordContract.View view;

    private final ResetPasswordBinder resetPasswordBinder;
    private Disposable viewBindingDisposable;
    private Disposable requestDisposable;

    ResetPasswordPresenter(ISchedulerProvider schedulerProvider, IUserRepository userRepository,
                           IResetPasswordContract.Navigator navigator, ResetPasswordBinder resetPasswordBinder) {
        this.schedulerProvider = schedulerProvider;
        this.userRepository = userRepository;
        this.navigator = navigator;
        this.resetPasswordBinder = resetPasswordBinder;
    }

    @Override
    public void requestReset(String email) {
        // The repository call runs on the io scheduler and its result arrives on the ui scheduler.
        // Loading starts on subscribe, and doFinally stops it after success, failure or disposal.
        // On success the same email is passed back to the login screen.
        requestDisposable = userRepository.resetPassword(email)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(disposable -> view.startLoading())
                .doFinally(view::stopLoading)
                .subscribe(() -> navigator.returnToLogin(email), throwable -> view.warnResetFailed());
    }

    @Override
    public void bindView(IResetPasswordContract.View view) {
        this.view = view;
        CompositeDisposable disposable = new CompositeDisposable();
        Observable<CharSequence> emailObservable = view.getEmailObservable();
        Observable<Boolean> isRequestingObservable = view.getIsRequestingObservable();
        // Enable the confirm button only while the entered email looks valid
        disposable.add(emailObservable.startWith(view.getEmail())
                .map(email -> Patterns.EMAIL_ADDRESS.matcher(email).matches())
                .subscribeOn(resetPasswordBinder.schedulerProvider.computation())
                .observeOn(resetPasswordBinder.schedulerProvider.ui())
                .subscribe(view::setConfirmButtonEnabled));
        // Validate the email once typing has paused
        disposable.add(emailObservable.debounce(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(resetPasswordBinder.schedulerProvider.computation())
                .observeOn(resetPasswordBinder.schedulerProvider.ui())
                .subscribe(new EmailInputErrorConsumer(resetPasswordBinder, view)));
        // This stream and the email-validity stream both set the button, and the latest emission
        // from either wins: a valid email followed by isRequesting true leaves it disabled.
        disposable.add(isRequestingObservable
                .subscribeOn(resetPasswordBinder.schedulerProvider.computation())
                .observeOn(resetPasswordBinder.schedulerProvider.ui())
                .subscribe(isRequesting -> view.setConfirmButtonEnabled(!isRequesting)));
        viewBindingDisposable = disposable;
    }

    @Override
    public void unBindView() {
        // Disposing the pending request also fires its doFinally, which stops the loading
        // indicator before the view reference is dropped.
        DisposeHelper.disposeQuietly(viewBindingDisposable);
        DisposeHelper.disposeQuietly(requestDisposable);
        this.view = null;
    }
}
