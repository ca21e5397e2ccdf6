/*
 * Converts a full domain user into the stored user record, handing each nested part to its own
 * mapper. Single-valued parts (profession, profession status, avatar, hospital, feature flag) go
 * through those mappers' static map methods, while the four lists (specialties, sub-specialties,
 * distribution groups, hive groups) run through ListUtils.map with injected mapper instances and
 * are wrapped in new RealmLists. Plain fields are copied unchanged, labels and country get
 * empty-string defaults, and a null model yields null.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brilario.core.Mapper;
import com.brilario.core.list.ListUtils;
import com.brilario.data.user.model.realm.HiveGroup;
import com.brilario.data.user.model.realm.User;
import com.brilario.data.user.model.realm.UserDistributionGroup;
import com.brilario.data.user.model.realm.UserSpecialty;
import com.brilario.data.user.model.realm.UserSubSpecialty;
import com.brilario.domain.model.user.UserAvatarModel;
import com.brilario.domain.model.user.UserModel;

import io.realm.RealmList;

public final class UserDomainToDbMapper implements Mapper<UserModel, User> {

    @NonNull
    private final UserProfessionDomainToDbMapper userProfessionMapper;
    @NonNull
    private final UserProfessionStatusDomainToDbMapper userProfessionStatusMapper;
    /**
     * The list-element mappers are passed as objects to ListUtils.map, which takes a Mapper
     * instance rather than a static method.
     */
    @NonNull
    private final UserSpecialtiesDomainToDbMapper userSpecialtiesMapper;
    @NonNull
    private final UserSubSpecialtiesDomainToDbMapper userSubSpecialtiesMapper;
    @NonNull
    private final UserDistributionGroupDomainToDbMapper userDistributionGroupMapper;
    @NonNull
    private final UserAvatarDomainToDbMapper userAvatarMapper;
    @NonNull
    private final UserHospitalDomainToDbMapper userHospitalMapper;
    @NonNull
    private final UserHiveGroupDomainToDbMapper userHiveMapper;
    @NonNull
    private final UserFeatureFlagDomainToDbMapper userFeatureFlagMapper;

    /**
     * Only stores the collaborators; all nine are annotated non-null and are supplied by Dagger
     * through the matching factory.
     */
    public UserDomainToDbMapper(@NonNull final UserProfessionDomainToDbMapper userProfessionMapper,
                                @NonNull final UserProfessionStatusDomainToDbMapper userProfessionStatusMapper,
                                @NonNull final UserSpecialtiesDomainToDbMapper userSpecialtiesMapper,
                                @NonNull final UserSubSpecialtiesDomainToDbMapper userSubSpecialtiesMapper,
                                @NonNull final UserDistributionGroupDomainToDbMapper userDistributionGroupMapper,
                                @NonNull final UserAvatarDomainToDbMapper userAvatarMapper,
                                @NonNull final UserHospitalDomainToDbMapper userHospitalMapper,
                                @NonNull final UserHiveGroupDomainToDbMapper userHiveMapper,
                                @NonNull final UserFeatureFlagDomainToDbMapper userFeatureFlagMapper) {
        this.userProfessionMapper = userProfessionMapper;
        this.userProfessionStatusMapper = userProfessionStatusMapper;
        this.userSpecialtiesMapper = userSpecialtiesMapper;
        this.userSubSpecialtiesMapper = userSubSpecialtiesMapper;
        this.userDistributionGroupMapper = userDistributionGroupMapper;
        this.userAvatarMapper = userAvatarMapper;
        this.userHospitalMapper = userHospitalMapper;
        this.userHiveMapper = userHiveMapper;
        this.userFeatureFlagMapper = userFeatureFlagMapper;
    }

    @Nullable
    @Override
    public User map(@Nullable final UserModel userModel) {

        if (userModel != null) {

            User.Builder builder = new User.Builder();

            // Identity, token and name fields are copied as they are, with no empty-string
            // defaults, so null values pass straight into the stored record.
            builder.userId = userModel.getUserId();
            builder.email = userModel.getEmail();
            builder.accessToken = userModel.getAccessToken();
            builder.firstName = userModel.getFirstName();
            builder.lastName = userModel.getLastName();

            builder.profession = UserProfessionDomainToDbMapper.map(userModel.getProfession());
            builder.professionStatus = UserProfessionStatusDomainToDbMapper.map(userModel.getProfessionStatus());
            // Each list is mapped element by element, copied into a typed array presized to the
            // source list's length, and wrapped in a new unmanaged RealmList; for example, a
            // source list of 3 specialties sizes the array at 3.
            builder.userSpecialties = new RealmList<>(
                    ListUtils
                            .map(userModel.getUserSpecialties(), userSpecialtiesMapper)
                            .toArray(new UserSpecialty[userModel.getUserSpecialties().size()]));
            builder.userSubSpecialties = new RealmList<>(
                    ListUtils
                            .map(userModel.getUserSubSpecialties(), userSubSpecialtiesMapper)
                            .toArray(new UserSubSpecialty[userModel.getUserSubSpecialties().size()]));
            builder.distributionGroups = new RealmList<>(
                    ListUtils
                            .map(userModel.getDistributionGroups(), userDistributionGroupMapper)
                            .toArray(new UserDistributionGroup[userModel.getDistributionGroups().size()]));
            // Labels default to an empty string when null, unlike the name fields above.
            builder.professionStatusLabel = userModel.professionStatusLabel != null ? userModel.professionStatusLabel : "";
            builder.specialtiesLabel = userModel.specialtiesLabel != null ? userModel.specialtiesLabel : "";
            builder.subSpecialtiesLabel = userModel.subSpecialtiesLabel != null ? userModel.subSpecialtiesLabel : "";

            // A null avatar is replaced by a default-built model, so the avatar mapper always
            // takes its non-null branch and any null uuid, url or version there becomes "", "" or
            // 0.
            UserAvatarModel userAvatarModel = userModel.avatar != null ? userModel.avatar : new UserAvatarModel.Builder().build();
            builder.avatar = UserAvatarDomainToDbMapper.map(userAvatarModel);
            builder.country = userModel.country != null ? userModel.country : "";
            // A null hospital model stays null in the record; inside a non-null one, a null id
            // becomes 0.
            builder.hospital = UserHospitalDomainToDbMapper.map(userModel.getHospital());
            builder.hiveGroups = new RealmList<>(
                    ListUtils
                            .map(userModel.getHiveGroups(), userHiveMapper)
                            .toArray(new HiveGroup[userModel.getHiveGroups().size()]));
            // A null feature-flag model leaves the stored flag null; marketing consent is copied
            // from hasMarketingConsent().
            builder.featureFlag = UserFeatureFlagDomainToDbMapper.map(userModel.getFeatureFlag());
            builder.marketingConsent = userModel.hasMarketingConsent();

            // The record is constructed directly from the filled builder.
            return new User(builder, (byte) 0);
        }

        return null;
    }
}
