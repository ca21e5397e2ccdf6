/*
 * Dagger factory that assembles the user domain-to-db mapper from nine providers, one per nested
 * mapper. create() is the only way in, since the constructor is private; it stores the providers,
 * and each get() asks every provider for an instance and passes them to the mapper's constructor
 * in its declared order. Whether nested mappers are shared between calls depends on how each
 * provider is scoped, not on this class.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDomainToDbMapper_Factory implements Factory<UserDomainToDbMapper> {

    /**
     * One provider per constructor parameter of the mapper, kept in the same order as that
     * constructor's arguments.
     */
    private final Provider<UserProfessionDomainToDbMapper> userProfessionMapperProvider;
    private final Provider<UserProfessionStatusDomainToDbMapper> userProfessionStatusMapperProvider;
    private final Provider<UserSpecialtiesDomainToDbMapper> userSpecialtiesMapperProvider;
    private final Provider<UserSubSpecialtiesDomainToDbMapper> userSubSpecialtiesMapperProvider;
    private final Provider<UserDistributionGroupDomainToDbMapper> userDistributionGroupMapperProvider;
    private final Provider<UserAvatarDomainToDbMapper> userAvatarMapperProvider;
    private final Provider<UserHospitalDomainToDbMapper> userHospitalMapperProvider;
    private final Provider<UserHiveGroupDomainToDbMapper> userHiveMapperProvider;
    private final Provider<UserFeatureFlagDomainToDbMapper> userFeatureFlagMapperProvider;

    /**
     * Private, so instances come only through create(); it just stores the providers and calls
     * none of them, so building the factory creates no mapper.
     */
    private UserDomainToDbMapper_Factory(
            Provider<UserProfessionDomainToDbMapper> userProfessionMapperProvider,
            Provider<UserProfessionStatusDomainToDbMapper> userProfessionStatusMapperProvider,
            Provider<UserSpecialtiesDomainToDbMapper> userSpecialtiesMapperProvider,
            Provider<UserSubSpecialtiesDomainToDbMapper> userSubSpecialtiesMapperProvider,
            Provider<UserDistributionGroupDomainToDbMapper> userDistributionGroupMapperProvider,
            Provider<UserAvatarDomainToDbMapper> userAvatarMapperProvider,
            Provider<UserHospitalDomainToDbMapper> userHospitalMapperProvider,
            Provider<UserHiveGroupDomainToDbMapper> userHiveMapperProvider,
            Provider<UserFeatureFlagDomainToDbMapper> userFeatureFlagMapperProvider) {
        this.userProfessionMapperProvider = userProfessionMapperProvider;
        this.userProfessionStatusMapperProvider = userProfessionStatusMapperProvider;
        this.userSpecialtiesMapperProvider = userSpecialtiesMapperProvider;
        this.userSubSpecialtiesMapperProvider = userSubSpecialtiesMapperProvider;
        this.userDistributionGroupMapperProvider = userDistributionGroupMapperProvider;
        this.userAvatarMapperProvider = userAvatarMapperProvider;
        this.userHospitalMapperProvider = userHospitalMapperProvider;
        this.userHiveMapperProvider = userHiveMapperProvider;
        this.userFeatureFlagMapperProvider = userFeatureFlagMapperProvider;
    }

    @Override
    public UserDomainToDbMapper get() {
        // Calls get() on all nine providers each time, in constructor order; for example, two
        // get() calls on this factory give two distinct user mappers, though the nested mappers
        // inside may be shared if their providers return the same object.
        return new UserDomainToDbMapper(
                userProfessionMapperProvider.get(),
                userProfessionStatusMapperProvider.get(),
                userSpecialtiesMapperProvider.get(),
                userSubSpecialtiesMapperProvider.get(),
                userDistributionGroupMapperProvider.get(),
                userAvatarMapperProvider.get(),
                userHospitalMapperProvider.get(),
                userHiveMapperProvider.get(),
                userFeatureFlagMapperProvider.get());
    }

    /**
     * Unlike the nested mapper factories, this one is not a singleton: every create() call builds
     * a new factory around the given providers.
     */
    public static UserDomainToDbMapper_Factory create(
            Provider<UserProfessionDomainToDbMapper> userProfessionMapperProvider,
            Provider<UserProfessionStatusDomainToDbMapper> userProfessionStatusMapperProvider,
            Provider<UserSpecialtiesDomainToDbMapper> userSpecialtiesMapperProvider,
            Provider<UserSubSpecialtiesDomainToDbMapper> userSubSpecialtiesMapperProvider,
            Provider<UserDistributionGroupDomainToDbMapper> userDistributionGroupMapperProvider,
            Provider<UserAvatarDomainToDbMapper> userAvatarMapperProvider,
            Provider<UserHospitalDomainToDbMapper> userHospitalMapperProvider,
            Provider<UserHiveGroupDomainToDbMapper> userHiveMapperProvider,
            Provider<UserFeatureFlagDomainToDbMapper> userFeatureFlagMapperProvider) {
        // Arguments are forwarded in the same order as the private constructor's parameters; each
        // has a distinct type, so a swap would fail to compile.
        return new UserDomainToDbMapper_Factory(
                userProfessionMapperProvider,
                userProfessionStatusMapperProvider,
                userSpecialtiesMapperProvider,
                userSubSpecialtiesMapperProvider,
                userDistributionGroupMapperProvider,
                userAvatarMapperProvider,
                userHospitalMapperProvider,
                userHiveMapperProvider,
                userFeatureFlagMapperProvider);
    }
}
