package com.brilario.data.user.model.gson.mapper;

import com.brilario.core.list.ListUtils;
import com.brilario.data.user.model.gson.response.UserDetailsResponse;
import com.brilario.data.user.model.gson.response.UserFeatureFlagsResponse;
import com.brilario.data.user.model.gson.response.UserHiveGroupResponse;
import com.brilario.data.user.model.gson.response.UserResponse;
import com.brilario.data.user.model.gson.response.UserSubEntityResponse;
import com.brilario.domain.model.user.UserAvatarModel;
import com.brilario.domain.model.user.UserDistributionGroupModel;
import com.brilario.domain.model.user.UserFeatureFlagModel;
import com.brilario.domain.model.user.UserHiveGroupModel;
import com.brilario.domain.model.user.UserHospitalModel;
import com.brilario.domain.model.user.UserModel;
import com.brilario.domain.model.user.UserProfessionModel;
import com.brilario.domain.model.user.UserProfessionStatusModel;
import com.brilario.domain.model.user.UserSpecialtyModel;
import com.brilario.domain.model.user.UserSubSpecialtyModel;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link IUserMapper} implementation which translates a {@code UserDetailsResponse} or a {@code UserResponse} object into a {@link UserModel} domain
 * object.
 */
public final class UserApiToDomainMapper implements IUserMapper {

  @Inject
  public UserApiToDomainMapper() {
    // empty
  }

  @Override
  public UserModel map(final UserResponse userResponse) {
    return map(
        (userResponse.accessToken != null) ? userResponse.accessToken : "",
        (userResponse.user != null) ? userResponse.user : new UserDetailsResponse());
  }

  @Override
  public UserModel map(final String accessToken, final UserDetailsResponse userResponse) {
    if (userResponse == null) {
      return null;
    }

    // A null specialties, sub-specialties, distribution groups or hive groups list is mapped as an
    // empty list rather than kept as null.
    final List<UserSpecialtyModel> specialties = ListUtils.map(
        userResponse.specialties == null ? Collections.<UserSubEntityResponse>emptyList() : userResponse.specialties,
        input -> {
          final UserSpecialtyModel.Builder userSpecialtyBuilder = new UserSpecialtyModel.Builder();

          userSpecialtyBuilder.name = input.getLabel();
          userSpecialtyBuilder.id = input.getIdentifier();

          return userSpecialtyBuilder.build();
        });

    final List<UserSubSpecialtyModel> subSpecialties = ListUtils.map(
        userResponse.subSpecialties == null ? Collections.<UserSubEntityResponse>emptyList() : userResponse.subSpecialties,
        input -> {
          final UserSubSpecialtyModel.Builder userSubSpecialtyBuilder = new UserSubSpecialtyModel.Builder();

          userSubSpecialtyBuilder.name = input.getLabel();
          userSubSpecialtyBuilder.id = input.getIdentifier();

          return userSubSpecialtyBuilder.build();
        });

    // Each distribution group string becomes a model whose name is that string, with no null
    // substitution.
    final List<UserDistributionGroupModel> distributionGroups = ListUtils.map(
        userResponse.distributionGroups == null ? Collections.<String>emptyList() : userResponse.distributionGroups,
        input -> {
          final UserDistributionGroupModel.Builder userDistributionGroupModelBuilder = new UserDistributionGroupModel.Builder();

          userDistributionGroupModelBuilder.name = input;

          return userDistributionGroupModelBuilder.build();
        });

    final UserProfessionModel.Builder userProfessionBuilder = new UserProfessionModel.Builder();
    // getProfession(), getProfessionStatus(), getAvatar() and getHospital() are dereferenced
    // without null checks, so they must return non-null objects.
    userProfessionBuilder.id = userResponse.getProfession().getIdentifier();
    userProfessionBuilder.name = userResponse.getProfession().getLabel();

    final UserProfessionModel profession = userProfessionBuilder.build();

    final UserProfessionStatusModel.Builder professionStatusBuilder = new UserProfessionStatusModel.Builder();
    professionStatusBuilder.id = userResponse.getProfessionStatus().getIdentifier();
    professionStatusBuilder.name = userResponse.getProfessionStatus().getLabel();

    final UserProfessionStatusModel professionStatus = professionStatusBuilder.build();

    final UserAvatarModel.Builder userAvatarBuilder = new UserAvatarModel.Builder();

    userAvatarBuilder.uuid = (userResponse.getAvatar().uuid != null) ? userResponse.getAvatar().uuid : "";
    userAvatarBuilder.url = (userResponse.getAvatar().url != null) ? userResponse.getAvatar().url : "";
    // A missing avatar version becomes -1, and a missing uuid or url becomes "".
    userAvatarBuilder.version = (userResponse.getAvatar().version != null) ? userResponse.getAvatar().version : -1;

    final UserAvatarModel userAvatar = userAvatarBuilder.build();

    final UserHospitalModel.Builder userHospitalBuilder = new UserHospitalModel.Builder();
    userHospitalBuilder.id = userResponse.getHospital().getIdentifier();
    userHospitalBuilder.name = userResponse.getHospital().getLabel();

    final UserHospitalModel userHospital = userHospitalBuilder.build();

    final List<UserHiveGroupModel> hiveGroups = ListUtils.map(
        userResponse.hiveGroups == null ? Collections.<UserHiveGroupResponse>emptyList() : userResponse.hiveGroups,
        input -> {
          final UserHiveGroupModel.Builder userHiveGroupBuilder = new UserHiveGroupModel.Builder();
          // Null hive group names and slugs become "".
          userHiveGroupBuilder.name = input.name == null ? "" : input.name;
          userHiveGroupBuilder.slug = input.slug == null ? "" : input.slug;
          return userHiveGroupBuilder.build();
        });

    final UserFeatureFlagModel.Builder userFeatureFlagModelBuilder = new UserFeatureFlagModel.Builder();
    // A missing feature flags object, or a null hiveVisible inside it, yields hiveVisible false.
    final UserFeatureFlagsResponse userFeatureFlagsResponse = userResponse.featureFlags == null ? new UserFeatureFlagsResponse() : userResponse.featureFlags;
    userFeatureFlagModelBuilder.hiveVisible = userFeatureFlagsResponse.hiveVisible == null ? false : userFeatureFlagsResponse.hiveVisible;
    final UserFeatureFlagModel featureFlag = userFeatureFlagModelBuilder.build();

    final UserModel.Builder userBuilder = new UserModel.Builder();

    // Missing text fields become "", so these model strings are never null.
    userBuilder.userId = (userResponse.id != null) ? userResponse.id : "";
    userBuilder.email = (userResponse.email != null) ? userResponse.email : "";
    userBuilder.accessToken = accessToken;
    userBuilder.firstName = (userResponse.firstName != null) ? userResponse.firstName : "";
    userBuilder.lastName = (userResponse.lastName != null) ? userResponse.lastName : "";
    userBuilder.country = (userResponse.country != null) ? userResponse.country : "";
    userBuilder.profession = profession;
    userBuilder.professionStatus = professionStatus;
    userBuilder.userSpecialties = specialties;
    userBuilder.userSubSpecialties = subSpecialties;
    userBuilder.avatar = userAvatar;
    userBuilder.hospital = userHospital;
    userBuilder.distributionGroups = distributionGroups;
    userBuilder.professionStatusLabel = (userResponse.professionStatusLabel != null) ? userResponse.professionStatusLabel : "";
    userBuilder.specialtiesLabel = (userResponse.specialtiesLabel != null) ? userResponse.specialtiesLabel : "";
    userBuilder.subSpecialtiesLabel = (userResponse.subSpecialtiesLabel != null) ? userResponse.subSpecialtiesLabel : "";
    userBuilder.hiveGroups = hiveGroups;
    userBuilder.featureFlag = featureFlag;
    // A null marketingConsent counts as no consent. The null test runs first, so a null Boolean is
    // never unboxed.
    userBuilder.marketingConsent = (userResponse.marketingConsent != null) && userResponse.marketingConsent;

    return userBuilder.build();
  }
}
