/*
 * Holds the name step's collaborators and subscriptions. The fragment sets view, runs saves
 * through userRepository on schedulerProvider's threads, and tracks them in disposables, which it
 * clears when its view is destroyed.
 */
package com.brilario.procedure.miniOnboarding.name;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.user.IUserRepository;

import io.reactivex.disposables.CompositeDisposable;

public final class MiniOnboardingNamePresenter {

    IMiniOnboardingNameContract.View view;

    final IUserRepository userRepository;

    final ISchedulerProvider schedulerProvider;

    final CompositeDisposable disposables;

    public MiniOnboardingNamePresenter(IUserRepository userRepository, ISchedulerProvider schedulerProvider) {
        this.userRepository = userRepository;
        this.schedulerProvider = schedulerProvider;
        disposables = new CompositeDisposable();
    }
}
