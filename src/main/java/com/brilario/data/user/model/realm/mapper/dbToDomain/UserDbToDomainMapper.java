/*
 * Converts a stored User into a UserModel by copying scalar fields and handing each nested object
 * or list to a per-type mapper. Nullable strings fall back to an empty string. A missing single
 * nested object is replaced by a fresh Builder-made default before mapping, so those static
 * mappers never take their null branch. Null lists become Collections.emptyList() before they go
 * to ListUtils.map with an injected element mapper. A null user yields null.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import com.brilario.core.Mapper;
import com.brilario.core.list.ListUtils;
import com.brilario.data.user.model.realm.FeatureFlag;
import com.brilario.data.user.model.realm.User;
import com.brilario.data.user.model.realm.UserAvatar;
import com.brilario.data.user.model.realm.UserHospital;
import com.brilario.data.user.model.realm.UserProfession;
import com.brilario.data.user.model.realm.UserProfessionStatus;
import com.brilario.domain.model.user.UserModel;

import java.util.Collections;

public final class UserDbToDomainMapper implements Mapper<User, UserModel> {

    private final UserProfessionDbToDomainMapper userProfessionMapper;
    private final UserProfessionStatusDbToDomainMapper userProfessionStatusMapper;
    private final UserSpecialtiesDbToDomainMapper userSpecialtiesMapper;
    private final UserSubSpecialtiesDbToDomainMapper userSubSpecialtiesMapper;
    private final UserDistributionGroupDbToDomainMapper userDistributionGroupMapper;
    private final UserAvatarDbToDomainMapper userAvatarMapper;
    private final UserHospitalDbToDomainMapper userHospitalMapper;
    private final UserHiveGroupDbToDomainMapper userHiveGroupMapper;
    private final UserFeatureFlagDbToDomainMapper userFeatureFlagMapper;

    /**
     * Takes one mapper per nested type. Here, the specialty, sub-specialty, distribution group and
     * hive group mappers go to ListUtils.map as instances, while single objects are converted
     * through the static map methods of their classes.
     */
    public UserDbToDomainMapper(final UserProfessionDbToDomainMapper userProfessionMapper,
                                final UserProfessionStatusDbToDomainMapper userProfessionStatusMapper,
                                final UserSpecialtiesDbToDomainMapper userSpecialtiesMapper,
                                final UserSubSpecialtiesDbToDomainMapper userSubSpecialtiesMapper,
                                final UserDistributionGroupDbToDomainMapper userDistributionGroupMapper,
                                final UserAvatarDbToDomainMapper userAvatarMapper,
                                final UserHospitalDbToDomainMapper userHospitalMapper,
                                final UserHiveGroupDbToDomainMapper userHiveGroupMapper,
                                final UserFeatureFlagDbToDomainMapper userFeatureFlagMapper) {
        this.userProfessionMapper = userProfessionMapper;
        this.userProfessionStatusMapper = userProfessionStatusMapper;
        this.userSpecialtiesMapper = userSpecialtiesMapper;
        this.userSubSpecialtiesMapper = userSubSpecialtiesMapper;
        this.userDistributionGroupMapper = userDistributionGroupMapper;
        this.userAvatarMapper = userAvatarMapper;
        this.userHospitalMapper = userHospitalMapper;
        this.userHiveGroupMapper = userHiveGroupMapper;
        this.userFeatureFlagMapper = userFeatureFlagMapper;
    }

    @Override
    public UserModel map(final User user) {
        // A null user short-circuits to null rather than an empty model, so callers must handle a
        // null result.
        if (user != null) {
            final UserModel.Builder builder = new UserModel.Builder();
            // userId and accessToken are read through getters with no null fallback, unlike the
            // realmGet$ fields below.
            builder.userId = user.getUserId();
            // Example: a stored email of null becomes "", while a non-null value is copied
            // unchanged. firstName and lastName follow the same rule.
            builder.email = user.realmGet$email() != null ? user.realmGet$email() : "";
            builder.accessToken = user.getAccessToken();
            builder.firstName = user.realmGet$firstName() != null ? user.realmGet$firstName() : "";
            builder.lastName = user.realmGet$lastName() != null ? user.realmGet$lastName() : "";
            // A missing profession is replaced by a UserProfession.Builder default.
            // UserProfessionDbToDomainMapper.map therefore gets a non-null argument and builds a
            // model instead of returning null.
            builder.profession = UserProfessionDbToDomainMapper.map(user.realmGet$profession() != null ? user.realmGet$profession() : new UserProfession.Builder().build());
            // An absent status maps from a UserProfessionStatus.Builder default, whose name is ""
            // and id is -1.
            builder.professionStatus = UserProfessionStatusDbToDomainMapper.map(user.realmGet$professionStatus() != null ? user.realmGet$professionStatus(): new UserProfessionStatus.Builder().build());
            // A null list is swapped for an empty list before it goes with the injected mapper to
            // ListUtils.map, so an absent specialties list is treated like an empty one.
            builder.userSpecialties = ListUtils.map(user.realmGet$userSpecialties() != null ? user.realmGet$userSpecialties() : Collections.emptyList(), userSpecialtiesMapper);
            builder.userSubSpecialties = ListUtils.map(user.realmGet$userSubSpecialties() != null ? user.realmGet$userSubSpecialties() : Collections.emptyList(), userSubSpecialtiesMapper);
            builder.distributionGroups = ListUtils.map(user.realmGet$distributionGroups() != null ? user.realmGet$distributionGroups() : Collections.emptyList(), userDistributionGroupMapper);
            // The label strings use the same null-to-empty rule as the name fields.
            builder.professionStatusLabel = user.realmGet$professionStatusLabel() != null ? user.realmGet$professionStatusLabel() : "";
            builder.specialtiesLabel = user.realmGet$specialtiesLabel() != null ? user.realmGet$specialtiesLabel() : "";
            builder.subSpecialtiesLabel = user.realmGet$subSpecialtiesLabel() != null ? user.realmGet$subSpecialtiesLabel() : "";
            // A null avatar becomes a UserAvatar.Builder default. UserAvatarDbToDomainMapper.map
            // then turns any null uuid, url or version in it into "", "" and -1.
            builder.avatar = UserAvatarDbToDomainMapper.map(user.realmGet$avatar() != null ? user.realmGet$avatar() : new UserAvatar.Builder().build());
            builder.country = user.realmGet$country() != null ? user.realmGet$country() : "";
            // Same fallback for the hospital. UserHospitalDbToDomainMapper.map then turns a null
            // id or name into -1 or "".
            builder.hospital = UserHospitalDbToDomainMapper.map(user.realmGet$hospital() != null ? user.realmGet$hospital() : new UserHospital.Builder().build());
            builder.hiveGroups = ListUtils.map(user.realmGet$hiveGroups() != null ? user.realmGet$hiveGroups() : Collections.emptyList(), userHiveGroupMapper);
            // A null feature flag becomes a FeatureFlag.Builder default, and a null hiveVisible in
            // it maps to false.
            builder.featureFlag = UserFeatureFlagDbToDomainMapper.map(user.realmGet$featureFlag() != null ? user.realmGet$featureFlag() : new FeatureFlag.Builder().build());

            return builder.build();
        } else {
            return null;
        }
    }
}
