/*
 * Builds UserDbToDomainMapper for Dagger from nine Providers, one per nested mapper the
 * constructor takes. create stores the providers in a new factory. Each get call asks every
 * provider for an instance and passes them in constructor order, so every call yields a new
 * UserDbToDomainMapper. The providers decide whether the nested mappers are shared or fresh.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDbToDomainMapper_Factory implements Factory<UserDbToDomainMapper> {
  /**
   * Providers are kept instead of resolved mappers, so nothing is resolved until get is called.
   */
  private final Provider<UserProfessionDbToDomainMapper> userProfessionMapperProvider;

  private final Provider<UserProfessionStatusDbToDomainMapper> userProfessionStatusMapperProvider;

  private final Provider<UserSpecialtiesDbToDomainMapper> userSpecialtiesMapperProvider;

  private final Provider<UserSubSpecialtiesDbToDomainMapper> userSubSpecialtiesMapperProvider;

  private final Provider<UserDistributionGroupDbToDomainMapper> userDistributionGroupMapperProvider;

  private final Provider<UserAvatarDbToDomainMapper> userAvatarMapperProvider;

  private final Provider<UserHospitalDbToDomainMapper> userHospitalMapperProvider;

  private final Provider<UserHiveGroupDbToDomainMapper> userHiveGroupMapperProvider;

  private final Provider<UserFeatureFlagDbToDomainMapper> userFeatureFlagMapperProvider;

  /**
   * Private: instances come only from create, which takes the same nine providers in the same
   * order.
   */
  private UserDbToDomainMapper_Factory(Provider<UserProfessionDbToDomainMapper> userProfessionMapperProvider, Provider<UserProfessionStatusDbToDomainMapper> userProfessionStatusMapperProvider, Provider<UserSpecialtiesDbToDomainMapper> userSpecialtiesMapperProvider, Provider<UserSubSpecialtiesDbToDomainMapper> userSubSpecialtiesMapperProvider, Provider<UserDistributionGroupDbToDomainMapper> userDistributionGroupMapperProvider, Provider<UserAvatarDbToDomainMapper> userAvatarMapperProvider, Provider<UserHospitalDbToDomainMapper> userHospitalMapperProvider, Provider<UserHiveGroupDbToDomainMapper> userHiveGroupMapperProvider, Provider<UserFeatureFlagDbToDomainMapper> userFeatureFlagMapperProvider) {
    this.userProfessionMapperProvider = userProfessionMapperProvider;
    this.userProfessionStatusMapperProvider = userProfessionStatusMapperProvider;
    this.userSpecialtiesMapperProvider = userSpecialtiesMapperProvider;
    this.userSubSpecialtiesMapperProvider = userSubSpecialtiesMapperProvider;
    this.userDistributionGroupMapperProvider = userDistributionGroupMapperProvider;
    this.userAvatarMapperProvider = userAvatarMapperProvider;
    this.userHospitalMapperProvider = userHospitalMapperProvider;
    this.userHiveGroupMapperProvider = userHiveGroupMapperProvider;
    this.userFeatureFlagMapperProvider = userFeatureFlagMapperProvider;
  }

  @Override
  public UserDbToDomainMapper get() {
    // The provider calls match the constructor's parameter order. Each parameter has a distinct
    // type, so a swapped argument fails to compile rather than wiring the wrong mapper. Nothing is
    // cached, so a second get builds a second mapper.
    return new UserDbToDomainMapper(userProfessionMapperProvider.get(), userProfessionStatusMapperProvider.get(), userSpecialtiesMapperProvider.get(), userSubSpecialtiesMapperProvider.get(), userDistributionGroupMapperProvider.get(), userAvatarMapperProvider.get(), userHospitalMapperProvider.get(), userHiveGroupMapperProvider.get(), userFeatureFlagMapperProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the shared INSTANCE factories of the argument-free
   * mappers. Providers are stored without checks, so a null provider shows up only as a
   * NullPointerException when get dereferences it.
   */
  public static UserDbToDomainMapper_Factory create(Provider<UserProfessionDbToDomainMapper> userProfessionMapperProvider, Provider<UserProfessionStatusDbToDomainMapper> userProfessionStatusMapperProvider, Provider<UserSpecialtiesDbToDomainMapper> userSpecialtiesMapperProvider, Provider<UserSubSpecialtiesDbToDomainMapper> userSubSpecialtiesMapperProvider, Provider<UserDistributionGroupDbToDomainMapper> userDistributionGroupMapperProvider, Provider<UserAvatarDbToDomainMapper> userAvatarMapperProvider, Provider<UserHospitalDbToDomainMapper> userHospitalMapperProvider, Provider<UserHiveGroupDbToDomainMapper> userHiveGroupMapperProvider, Provider<UserFeatureFlagDbToDomainMapper> userFeatureFlagMapperProvider) { 
    return new UserDbToDomainMapper_Factory(userProfessionMapperProvider, userProfessionStatusMapperProvider, userSpecialtiesMapperProvider, userSubSpecialtiesMapperProvider, userDistributionGroupMapperProvider, userAvatarMapperProvider, userHospitalMapperProvider, userHiveGroupMapperProvider, userFeatureFlagMapperProvider);
  }
}
