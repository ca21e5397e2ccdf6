/*
 * Maps a user's details from JSON, including nested sub-entities, lists, an avatar, hive groups
 * and feature flags. Four nested objects are private and reached through getters that return an
 * empty instance when the key was missing, so callers can chain calls such as
 * getProfession().getLabel() without a null check. The remaining fields are public and may be
 * null.
 */
package com.brilario.data.user.model.gson.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class UserDetailsResponse {

    @SerializedName("id")
    public String id;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("email")
    public String email;

    @SerializedName("profession")
    private UserSubEntityResponse profession;

    @SerializedName("profession_status")
    private UserSubEntityResponse professionStatus;

    @SerializedName("specialties")
    public List<UserSubEntityResponse> specialties;

    @SerializedName("specialties_label")
    public String specialtiesLabel;

    @SerializedName("sub_specialties")
    public List<UserSubEntityResponse> subSpecialties;

    @SerializedName("sub_specialties_label")
    public String subSpecialtiesLabel;

    @SerializedName("distribution_groups")
    public List<String> distributionGroups;

    @SerializedName("profession_status_label")
    public String professionStatusLabel;

    @SerializedName("avatar")
    private UserAvatarResponse avatar;

    @SerializedName("country")
    public String country;

    @SerializedName("hospital")
    private UserSubEntityResponse hospital;

    @SerializedName("hive_groups")
    public List<UserHiveGroupResponse> hiveGroups;

    @SerializedName("feature_flags")
    public UserFeatureFlagsResponse featureFlags;

    @SerializedName("marketing_consent")
    public Boolean marketingConsent;

    /**
     * Returns a fresh empty UserSubEntityResponse when the field is null. The fallback is not
     * stored, so each call makes a new one and any change to it is lost. Example: with no
     * "profession" key, getIdentifier() gives -1 and getLabel() gives "".
     */
    public final UserSubEntityResponse getProfession() {
        if (this.profession == null) {
            return new UserSubEntityResponse();
        }
        return UserDetailsResponse.this.profession;
    }

    public final UserSubEntityResponse getProfessionStatus() {
        if (this.professionStatus == null) {
            return new UserSubEntityResponse();
        }
        return professionStatus;
    }

    /**
     * Falls back to an avatar whose uuid, url and version are all null, so callers still need null
     * checks on its fields.
     */
    public final UserAvatarResponse getAvatar() {
        if (this.avatar == null) {
            return new UserAvatarResponse();
        }
        return UserDetailsResponse.this.avatar;
    }

    public final UserSubEntityResponse getHospital() {
        if (this.hospital == null) {
            return new UserSubEntityResponse();
        }
        return UserDetailsResponse.this.hospital;
    }
}
