/*
 * Converts user API responses into a UserModel. The single-argument map unwraps a UserResponse
 * into its access token and user details and passes both to the two-argument map. The two-argument
 * map first builds each nested model, namely specialties, sub-specialties, distribution groups,
 * profession, profession status, avatar, hospital, hive groups and feature flags, and then
 * assembles the UserModel. Most optional top-level strings default to "", null lists are treated
 * as empty, and optional booleans default to false.
 */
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

  /**
   * A null access token becomes "", and a missing user is replaced with an empty
   * UserDetailsResponse. On this path, the null check in the two-argument map therefore does not
   * fire.
   */
  @Override
  public UserModel map(final UserResponse userResponse) {
    return map(
        (userResponse.getAccessToken() != null) ? userResponse.getAccessToken() : "",
        (userResponse.getUser() != null) ? userResponse.getUser() : new UserDetailsResponse());
  }

  @Override
  public UserModel map(final String accessToken, final UserDetailsResponse userResponse) {
    // Null details map to null. The access token is stored exactly as given, without the
    // empty-string default that the other overload applies.
    if (userResponse == null) {
      return null;
    }

    // Each specialty takes its label as name and its identifier as id, copied without defaults. A
    // null list is treated as empty.
    final List<UserSpecialtyModel> specialties = ListUtils.map(
        userResponse.getSpecialties() == null ? Collections.<UserSubEntityResponse>emptyList() : userResponse.getSpecialties(),
        input -> {
          final UserSpecialtyModel.Builder userSpecialtyBuilder = new UserSpecialtyModel.Builder();

          userSpecialtyBuilder.name = input.getLabel();
          userSpecialtyBuilder.id = input.getIdentifier();

          return userSpecialtyBuilder.build();
        });

    // Same shape as the specialties mapping, but the results become UserSubSpecialtyModel objects.
    final List<UserSubSpecialtyModel> subSpecialties = ListUtils.map(
        userResponse.getSubSpecialties() == null ? Collections.<UserSubEntityResponse>emptyList() : userResponse.getSubSpecialties(),
        input -> {
          final UserSubSpecialtyModel.Builder userSubSpecialtyBuilder = new UserSubSpecialtyModel.Builder();

          userSubSpecialtyBuilder.name = input.getLabel();
          userSubSpecialtyBuilder.id = input.getIdentifier();

          return userSubSpecialtyBuilder.build();
        });

    // Distribution groups arrive as plain strings, and each string becomes the name of one model.
    // For example, ["a", "b"] gives two UserDistributionGroupModel objects named a and b.
    final List<UserDistributionGroupModel> distributionGroups = ListUtils.map(
        userResponse.getDistributionGroups() == null ? Collections.<String>emptyList() : userResponse.getDistributionGroups(),
        input -> {
          final UserDistributionGroupModel.Builder userDistributionGroupModelBuilder = new UserDistributionGroupModel.Builder();

          userDistributionGroupModelBuilder.name = input;

          return userDistributionGroupModelBuilder.build();
        });

    // Profession, profession status and hospital copy identifier and label as returned, with no
    // defaults applied.
    final UserProfessionModel.Builder userProfessionBuilder = new UserProfessionModel.Builder();
    userProfessionBuilder.id = userResponse.getProfession().getIdentifier();
    userProfessionBuilder.name = userResponse.getProfession().getLabel();

    final UserProfessionModel profession = userProfessionBuilder.build();

    final UserProfessionStatusModel.Builder professionStatusBuilder = new UserProfessionStatusModel.Builder();
    professionStatusBuilder.id = userResponse.getProfessionStatus().getIdentifier();
    professionStatusBuilder.name = userResponse.getProfessionStatus().getLabel();

    final UserProfessionStatusModel professionStatus = professionStatusBuilder.build();

    final UserAvatarModel.Builder userAvatarBuilder = new UserAvatarModel.Builder();

    // Missing uuid or url become "", and a missing version becomes -1. For example, an avatar that
    // has only a url maps to uuid "", that url and version -1.
    userAvatarBuilder.uuid = (userResponse.getAvatar().getUuid() != null) ? userResponse.getAvatar().getUuid() : "";
    userAvatarBuilder.url = (userResponse.getAvatar().getUrl() != null) ? userResponse.getAvatar().getUrl() : "";
    userAvatarBuilder.version = (userResponse.getAvatar().getVersion() != null) ? userResponse.getAvatar().getVersion() : -1;

    final UserAvatarModel userAvatar = userAvatarBuilder.build();

    final UserHospitalModel.Builder userHospitalBuilder = new UserHospitalModel.Builder();
    userHospitalBuilder.id = userResponse.getHospital().getIdentifier();
    userHospitalBuilder.name = userResponse.getHospital().getLabel();

    final UserHospitalModel userHospital = userHospitalBuilder.build();

    // Missing hive group name or slug become "", so each resulting model holds non-null strings.
    final List<UserHiveGroupModel> hiveGroups = ListUtils.map(
        userResponse.getHiveGroups() == null ? Collections.<UserHiveGroupResponse>emptyList() : userResponse.getHiveGroups(),
        input -> {
          final UserHiveGroupModel.Builder userHiveGroupBuilder = new UserHiveGroupModel.Builder();
          userHiveGroupBuilder.name = input.name == null ? "" : input.name;
          userHiveGroupBuilder.slug = input.slug == null ? "" : input.slug;
          return userHiveGroupBuilder.build();
        });

    final UserFeatureFlagModel.Builder userFeatureFlagModelBuilder = new UserFeatureFlagModel.Builder();
    // A missing flags object is replaced by an empty one so the field read below can proceed. A
    // null hiveVisible reads as false, so only an explicit true turns the flag on.
    final UserFeatureFlagsResponse userFeatureFlagsResponse = userResponse.getFeatureFlags() == null ? new UserFeatureFlagsResponse() : userResponse.getFeatureFlags();
    userFeatureFlagModelBuilder.hiveVisible = userFeatureFlagsResponse.hiveVisible == null ? false : userFeatureFlagsResponse.hiveVisible;
    final UserFeatureFlagModel featureFlag = userFeatureFlagModelBuilder.build();

    final UserModel.Builder userBuilder = new UserModel.Builder();

    userBuilder.userId = (userResponse.getUserId() != null) ? userResponse.getUserId() : "";
    userBuilder.email = (userResponse.getEmail() != null) ? userResponse.getEmail() : "";
    // Taken from the parameter rather than from userResponse.
    userBuilder.accessToken = accessToken;
    userBuilder.firstName = (userResponse.getFirstName() != null) ? userResponse.getFirstName() : "";
    userBuilder.lastName = (userResponse.getLastName() != null) ? userResponse.getLastName() : "";
    userBuilder.country = (userResponse.getCountry() != null) ? userResponse.getCountry() : "";
    userBuilder.profession = profession;
    userBuilder.professionStatus = professionStatus;
    userBuilder.userSpecialties = specialties;
    userBuilder.userSubSpecialties = subSpecialties;
    userBuilder.avatar = userAvatar;
    userBuilder.hospital = userHospital;
    userBuilder.distributionGroups = distributionGroups;
    userBuilder.professionStatusLabel = (userResponse.getProfessionStatusLabel() != null) ? userResponse.getProfessionStatusLabel() : "";
    userBuilder.specialtiesLabel = (userResponse.getSpecialtiesLabel() != null) ? userResponse.getSpecialtiesLabel() : "";
    userBuilder.subSpecialtiesLabel = (userResponse.getSubSpecialtiesLabel() != null) ? userResponse.getSubSpecialtiesLabel() : "";
    userBuilder.hiveGroups = hiveGroups;
    userBuilder.featureFlag = featureFlag;
    // The && short-circuits on null, so consent is true only when the response holds true. Both
    // null and false give false.
    userBuilder.marketingConsent = (userResponse.getMarketingConsent() != null) && userResponse.getMarketingConsent();

    return userBuilder.build();
  }
}
