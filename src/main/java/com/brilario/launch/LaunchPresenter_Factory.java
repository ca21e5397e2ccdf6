/*
 * Creates LaunchPresenter instances from five providers. Each get pulls one value from every
 * provider and returns a new presenter; nothing is cached here. Callers that need a single
 * presenter wrap this factory, as DaggerLaunchComponent does through the module factory and
 * DoubleCheck.
 */
package com.brilario.launch;

import com.brilario.common.IAnswersHandler;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.user.IUserRepository;
import com.brilario.resume.PushResumeDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stores only the providers, so building this factory creates none of the presenter's
 * dependencies.
 */
public final class LaunchPresenter_Factory implements Factory<LaunchPresenter> {
    private final Provider<IUserRepository> userRepositoryProvider;

    private final Provider<ISchedulerProvider> schedulerProvider;

    private final Provider<ConnectionManager> connectionHandlerProvider;

    private final Provider<IAnswersHandler> answersHandlerProvider;

    private final Provider<PushResumeDataUseCase> pushResumeDataUseCaseProvider;

    public LaunchPresenter_Factory(
            Provider<IUserRepository> userRepositoryProvider,
            Provider<ISchedulerProvider> schedulerProvider,
            Provider<ConnectionManager> connectionHandlerProvider,
            Provider<IAnswersHandler> answersHandlerProvider,
            Provider<PushResumeDataUseCase> pushResumeDataUseCaseProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.connectionHandlerProvider = connectionHandlerProvider;
        this.answersHandlerProvider = answersHandlerProvider;
        this.pushResumeDataUseCaseProvider = pushResumeDataUseCaseProvider;
    }

    @Override
    public LaunchPresenter get() {
        // Providers are called in argument order, and if any of them throws, no presenter is
        // created. The values are passed straight to the constructor with no null checks here.
        return new LaunchPresenter(userRepositoryProvider.get(),
                schedulerProvider.get(),
                connectionHandlerProvider.get(),
                answersHandlerProvider.get(),
                pushResumeDataUseCaseProvider.get());
    }

}
