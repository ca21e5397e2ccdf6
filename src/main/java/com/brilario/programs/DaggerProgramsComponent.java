/*
 * Dagger component that assembles the programs screen's presenter and injects it into
 * ProgramsActivity. A Builder collects the required ApplicationComponent and an optional
 * ProgramsModule. The constructor chains providers that fetch the user repository and Hive
 * components from the application component into the presenter factory. That factory is wrapped in
 * DoubleCheck, so each component instance hands out one presenter. inject only sets the activity's
 * presenter field.
 */
package com.brilario.programs;

import com.brilario.ApplicationComponent;
import com.brilario.data.user.IUserRepository;
import com.brilario.domain.HiveApiComponents;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProgramsComponent implements ProgramsComponent {
    private Provider<IProgramsContract.Presenter> providePresenterProvider;

    private UserRepositoryProvider getUserRepositoryProvider;

    private HiveApiComponentsProvider hiveApiComponentsProvider;

    private ProgramsPresenter_Factory programsPresenterProvider;

    /**
     * Order matters: the two application-backed providers must exist before the presenter factory
     * that takes them, and that factory must exist before the module factory that wraps it.
     */
    private DaggerProgramsComponent(Builder builder) {

        this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);
        this.hiveApiComponentsProvider = new HiveApiComponentsProvider(builder.applicationComponent);
        this.programsPresenterProvider = new ProgramsPresenter_Factory(getUserRepositoryProvider, hiveApiComponentsProvider);
        // DoubleCheck keeps the first presenter, so every inject on this component reuses it; a
        // fresh component gives a fresh presenter.
        this.providePresenterProvider = DoubleCheck.provider(
                new ProgramsModule_ProvidePresenterFactory(builder.programsModule, programsPresenterProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(ProgramsActivity programsActivity) {
        injectProgramsActivity(programsActivity);
    }

    private ProgramsActivity injectProgramsActivity(ProgramsActivity instance) {
        instance.presenter = providePresenterProvider.get();
        return instance;
    }

    public static final class Builder {
        ProgramsModule programsModule;

        ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * A missing module falls back to a new ProgramsModule, but a missing application component
         * is an error, since both providers read from it.
         */
        public ProgramsComponent build() {
            if (programsModule == null) {
                this.programsModule = new ProgramsModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerProgramsComponent(this);
        }

        public Builder programsModule(ProgramsModule programsModule) {
            this.programsModule = Preconditions.checkNotNull(programsModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Defers to the application component on each get and rejects a null result with
     * NullPointerException, so the presenter never receives a null repository.
     */
    private static final class UserRepositoryProvider implements Provider<IUserRepository> {
        private final ApplicationComponent applicationComponent;

        UserRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public IUserRepository get() {
            IUserRepository provided = applicationComponent.getUserRepository();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }

    /**
     * Follows the same null rule for the Hive API components read from the application component.
     */
    private static final class HiveApiComponentsProvider implements Provider<HiveApiComponents> {
        private final ApplicationComponent applicationComponent;

        HiveApiComponentsProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public HiveApiComponents get() {
            HiveApiComponents provided = applicationComponent.hiveApiComponents();
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
