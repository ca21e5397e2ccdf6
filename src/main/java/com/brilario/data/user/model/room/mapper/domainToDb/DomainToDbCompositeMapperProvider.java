/*
 * Builds a UserToDbMapper from eight sub-mappers: profession, profession status, specialties,
 * subspecialties, distribution group, avatar, hospital and account. The constructor binds each
 * field to the shared INSTANCE of the matching single-mapper provider. get() asks each of those
 * providers for a mapper and passes them, in a fixed order, to the UserToDbMapper constructor.
 * Every shown single-mapper provider creates a new object on each get(), so two calls here yield
 * two composites that share no sub-mapper.
 */
package com.brilario.data.user.model.room.mapper.domainToDb;

import javax.inject.Provider;

/**
 * A provider for {@link UserToDbMapper}, which builds each instance from the mappers supplied by
 * the shared single-mapper providers.
 */
public final class DomainToDbCompositeMapperProvider implements Provider {
  /**
   * Held as a Provider rather than a mapper, so each get() below can draw a fresh instance instead
   * of reusing one.
   */
  public final Provider<UserProfessionToDbMapper> userProfessionMapperProvider;

  public final Provider<UserProfessionStatusToDbMapper> userProfessionStatusMapperProvider;

  public final Provider<UserSpecialtiesToDbMapper> userSpecialtiesMapperProvider;

  public final Provider<UserSubSpecialtiesToDbMapper> userSubSpecialtiesMapperProvider;

  public final Provider<UserDistributionGroupToDbMapper> userDistributionGroupMapperProvider;

  public final Provider<UserAvatarToDbMapper> userAvatarMapperProvider;

  public final Provider<UserHospitalToDbMapper> userHospitalMapperProvider;

  public final Provider<UserAccountToDbMapper> userAccountMapperProvider;

  /**
   * Reading InstanceHolder.INSTANCE triggers that holder class's initialization on first use, so
   * each single-mapper provider is created once and shared by every composite provider.
   */
  public DomainToDbCompositeMapperProvider() {
    this.userProfessionMapperProvider = UserProfessionToDbMapperProvider.InstanceHolder.INSTANCE;
    this.userProfessionStatusMapperProvider = UserProfessionStatusToDbMapperProvider.InstanceHolder.INSTANCE;
    this.userSpecialtiesMapperProvider = UserSpecialtiesToDbMapperProvider.InstanceHolder.INSTANCE;
    this.userSubSpecialtiesMapperProvider = UserSubSpecialtiesToDbMapperProvider.InstanceHolder.INSTANCE;
    this.userDistributionGroupMapperProvider = UserDistributionGroupToDbMapperProvider.InstanceHolder.INSTANCE;
    this.userAvatarMapperProvider = UserAvatarToDbMapperProvider.InstanceHolder.INSTANCE;
    this.userHospitalMapperProvider = UserHospitalToDbMapperProvider.InstanceHolder.INSTANCE;
    this.userAccountMapperProvider = UserAccountToDbMapperProvider.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    // The eight get() calls run left to right, in the order the fields are declared.
    return new UserToDbMapper(userProfessionMapperProvider.get(),
        userProfessionStatusMapperProvider.get(), userSpecialtiesMapperProvider.get(),
        userSubSpecialtiesMapperProvider.get(), userDistributionGroupMapperProvider.get(),
        userAvatarMapperProvider.get(), userHospitalMapperProvider.get(),
        userAccountMapperProvider.get());
  }
}
