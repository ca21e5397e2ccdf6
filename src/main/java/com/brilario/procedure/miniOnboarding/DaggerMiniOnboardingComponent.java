/*
 * Dagger component that fills the presenter fields of the mini onboarding activity and its two
 * page fragments. The constructor wires providers from the Builder's modules and application
 * component, and each inject call then reads or builds what its target needs. The activity's
 * presenter comes from a double-checked provider, so every activity injected by one component
 * instance shares one presenter. Each fragment injection constructs fresh presenters and
 * repositories from dependencies the application component exposes. Every value taken from the
 * application component passes a non-null check that throws with the shown message.
 */
package com.brilario.procedure.miniOnboarding;

import android.support.v7.app.AppCompatActivity;

import com.brilario.ActivityModule;
import com.brilario.ActivityModule_GetActivityContextFactory;
import com.brilario.ApplicationComponent;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.core.scheduler.SchedulerProviderImpl;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.hospitals.HospitalsRepository;
import com.brilario.data.user.UserRepository;
import com.brilario.data.user.model.gson.mapper.OnBoardingApiToDomainMapper;
import com.brilario.data.user.model.gson.mapper.OnBoardingDomainToApiMapper;
import com.brilario.data.user.model.gson.mapper.OnBoardingIconApiToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserAvatarDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserDistributionGroupDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserFeatureFlagDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserHiveGroupDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserHospitalDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserProfessionDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserProfessionStatusDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserSpecialtiesDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.dbToDomain.UserSubSpecialtiesDbToDomainMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserAvatarDomainToDbMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserDistributionGroupDomainToDbMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserDomainToDbMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserFeatureFlagDomainToDbMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserHiveGroupDomainToDbMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserHospitalDomainToDbMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserProfessionDomainToDbMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserProfessionStatusDomainToDbMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserSpecialtiesDomainToDbMapper;
import com.brilario.data.user.model.realm.mapper.domainToDb.UserSubSpecialtiesDomainToDbMapper;
import com.brilario.procedure.miniOnboarding.hospital.MiniOnboardingHospitalFragment;
import com.brilario.procedure.miniOnboarding.hospital.MiniOnboardingHospitalPresenter;
import com.brilario.procedure.miniOnboarding.name.MiniOnboardingNameFragment;
import com.brilario.procedure.miniOnboarding.name.MiniOnboardingNamePresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMiniOnboardingComponent implements MiniOnboardingComponent {

    /**
     * Kept for the fragment inject methods, which pull repositories, data sources, schedulers,
     * mappers and the context from it.
     */
    private ApplicationComponent applicationComponent;
    /**
     * Raw presenter factory; it is only reached through the double-checked provider, which calls
     * it at most once.
     */
    private MiniOnboardingPresenter_Factory miniOnboardingPresenterProvider;
    private Provider<MiniOnboardingPresenter> providesMiniOnboardingPresenterProvider;
    private Provider<AppCompatActivity> getActivityContextProvider;
    /**
     * Hands out the application component's scheduler provider on demand and is the presenter
     * factory's input.
     */
    private ApplicationSchedulerProvider schedulerProvider;

    DaggerMiniOnboardingComponent(Builder builder) {

        // DoubleCheck memoizes the module's result, so this provider returns the same
        // AppCompatActivity object on every get.
        this.getActivityContextProvider =
                DoubleCheck.provider(ActivityModule_GetActivityContextFactory.create(builder.activityModule));
        // Reads builder.applicationComponent directly rather than the field, which is assigned
        // only at the end of this constructor.
        this.schedulerProvider = new ApplicationSchedulerProvider(builder.applicationComponent);
        this.miniOnboardingPresenterProvider = new MiniOnboardingPresenter_Factory(schedulerProvider);
        // Wrapped in DoubleCheck so the first get creates the presenter and later gets return it,
        // making the presenter a single instance per component.
        this.providesMiniOnboardingPresenterProvider =
                DoubleCheck.provider(
                        new MiniOnboardingModule_ProvidesMiniOnboardingPresenterFactory(
                                builder.miniOnboardingModule, miniOnboardingPresenterProvider));
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public final void inject(MiniOnboardingActivity miniOnboardingActivity) {
        // Repeated injections from the same component receive the same presenter object.
        miniOnboardingActivity.presenter = providesMiniOnboardingPresenterProvider.get();
    }

    @Override
    public final void inject(MiniOnboardingNameFragment miniOnboardingNameFragment) {
        // Builds a new presenter on each call from the application component's user repository and
        // scheduler provider. If either is null, a NullPointerException is thrown with the shown
        // message.
        miniOnboardingNameFragment.presenter =
                new MiniOnboardingNamePresenter(Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public final void inject(MiniOnboardingHospitalFragment miniOnboardingHospitalFragment) {
        // Builds a new presenter from three arguments. The first is a HospitalsRepository fed the
        // component-wide API source, user repository and schedulers. The second is a separately
        // constructed UserRepository with its own sources, full database and API mapper graph, and
        // a ConnectionManager over the app context. The third is a freshly created
        // SchedulerProviderImpl rather than the one from the application component.
        miniOnboardingHospitalFragment.presenter =
                new MiniOnboardingHospitalPresenter(new HospitalsRepository(Preconditions.checkNotNull(applicationComponent.getApiDataSource(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method")), new UserRepository(Preconditions.checkNotNull(applicationComponent.getUserDataSource(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getApiDataSource(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getUserMapper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getSharedCredentialsDataSource(), "Cannot return null from a non-@Nullable component method"), new UserDbToDomainMapper(new UserProfessionDbToDomainMapper(), new UserProfessionStatusDbToDomainMapper(), new UserSpecialtiesDbToDomainMapper(), new UserSubSpecialtiesDbToDomainMapper(), new UserDistributionGroupDbToDomainMapper(), new UserAvatarDbToDomainMapper(), new UserHospitalDbToDomainMapper(), new UserHiveGroupDbToDomainMapper(), new UserFeatureFlagDbToDomainMapper()), new UserDomainToDbMapper(new UserProfessionDomainToDbMapper(), new UserProfessionStatusDomainToDbMapper(), new UserSpecialtiesDomainToDbMapper(), new UserSubSpecialtiesDomainToDbMapper(), new UserDistributionGroupDomainToDbMapper(), new UserAvatarDomainToDbMapper(), new UserHospitalDomainToDbMapper(), new UserHiveGroupDomainToDbMapper(), new UserFeatureFlagDomainToDbMapper()), new OnBoardingApiToDomainMapper(new OnBoardingIconApiToDomainMapper()), new OnBoardingDomainToApiMapper(), new ConnectionManager(Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"))), new SchedulerProviderImpl());
        // The fragment's own schedulerProvider field gets the application component's instance, so
        // it is a different object from the one handed to its presenter.
        miniOnboardingHospitalFragment.schedulerProvider = Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Its fields start null and the constructor reads all three. A null applicationComponent would
     * make both fragment injections fail.
     */
    public static final class Builder {
        ActivityModule activityModule;
        ApplicationComponent applicationComponent;
        MiniOnboardingModule miniOnboardingModule;

        Builder() {
        }
    }

    /**
     * Adapts the application component's scheduler accessor to a Provider. It does not cache, so
     * each get asks the component again and rejects a null result.
     */
    private static final class ApplicationSchedulerProvider implements Provider<ISchedulerProvider> {
        private final ApplicationComponent applicationComponent;

        ApplicationSchedulerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public final ISchedulerProvider get() {
            return Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

}
