/*
 * Gathers a user's account and profile data: identity and access token, names, profession and its
 * status, specialty and subspecialty lists, distribution and hive groups, avatar, hospital,
 * feature flag and marketing consent. The Builder gives every field except marketingConsent a
 * non-null default, and build() hands itself to the private constructor, which copies each field
 * by reference. Getters replace null fields with empty strings, empty lists or newly built default
 * models, and hasCompletedOnboarding decides from the names and profession status whether
 * onboarding is done.
 */
package com.brilario.domain.model.user;

import java.util.Collections;
import java.util.List;

public final class UserModel {
    private String userId;
    public String email;
    private String accessToken;
    private String firstName;
    private String lastName;
    private UserProfessionModel profession;
    private UserProfessionStatusModel professionStatus;
    private List<UserSpecialtyModel> userSpecialties;
    private List<UserSubSpecialtyModel> userSubSpecialties;
    public List<UserDistributionGroupModel> distributionGroups;
    public String professionStatusLabel;
    public String specialtiesLabel;
    public String subSpecialtiesLabel;
    public UserAvatarModel avatar;
    public String country;
    private UserHospitalModel hospital;
    private List<UserHiveGroupModel> hiveGroups;
    private UserFeatureFlagModel featureFlag;
    private Boolean marketingConsent;

    /**
     * Copies references only, so a list or nested model assigned to the builder is the very object
     * this model holds, and a later change to it is visible here.
     */
    private UserModel(Builder builder) {
        this.userId = builder.userId;
        this.email = builder.email;
        this.accessToken = builder.accessToken;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.profession = builder.profession;
        this.professionStatus = builder.professionStatus;
        this.userSpecialties = builder.userSpecialties;
        this.userSubSpecialties = builder.userSubSpecialties;
        this.distributionGroups = builder.distributionGroups;
        this.professionStatusLabel = builder.professionStatusLabel;
        this.specialtiesLabel = builder.specialtiesLabel;
        this.subSpecialtiesLabel = builder.subSpecialtiesLabel;
        this.avatar = builder.avatar;
        this.country = builder.country;
        this.hospital = builder.hospital;
        this.hiveGroups = builder.hiveGroups;
        this.featureFlag = builder.featureFlag;
        this.marketingConsent = builder.marketingConsent;
    }

    private UserModel() {
    }

    public String getUserId() {
        return this.userId != null ? this.userId : "";
    }

    public String getEmail() {
        return this.email != null ? this.email : "";
    }

    public String getAccessToken() {
        return this.accessToken != null ? this.accessToken : "";
    }

    public String getFirstName() {
        return this.firstName != null ? this.firstName : "";
    }

    public String getLastName() {
        return this.lastName != null ? this.lastName : "";
    }

    /**
     * Each null fallback here and in the other model getters builds a new default instance, with
     * id -1 and an empty name, on every call.
     */
    public UserProfessionModel getProfession() {
        return this.profession != null ? this.profession : new UserProfessionModel.Builder().build();
    }

    public UserProfessionStatusModel getProfessionStatus() {
        return this.professionStatus != null ? this.professionStatus : new UserProfessionStatusModel.Builder().build();
    }

    public List<UserSpecialtyModel> getUserSpecialties() {
        return this.userSpecialties != null ? this.userSpecialties : Collections.emptyList();
    }

    public List<UserSubSpecialtyModel> getUserSubSpecialties() {
        return this.userSubSpecialties != null ? this.userSubSpecialties : Collections.emptyList();
    }

    public List<UserDistributionGroupModel> getDistributionGroups() {
        return this.distributionGroups != null ? this.distributionGroups : Collections.emptyList();
    }

    public UserHospitalModel getHospital() {
        return this.hospital != null ? this.hospital : new UserHospitalModel.Builder().build();
    }

    public List<UserHiveGroupModel> getHiveGroups() {
        return this.hiveGroups != null ? this.hiveGroups : Collections.emptyList();
    }

    public UserFeatureFlagModel getFeatureFlag() {
        return this.featureFlag != null ? this.featureFlag : new UserFeatureFlagModel.Builder().build();
    }

    /**
     * Maps a null consent to false; because the Builder leaves marketingConsent null, a user built
     * without setting it reports no consent.
     */
    public Boolean hasMarketingConsent() {
        return this.marketingConsent != null ? this.marketingConsent.booleanValue() : false;
    }

    /**
     * True only when both names are non-empty and the profession status id is not -1, the
     * Builder's default for an unset status; equals compares values, so any Integer -1 matches. It
     * reads the fields directly rather than through the getters, so firstName, lastName and
     * professionStatus must be non-null. A status whose id is null reads as 0 and counts as set.
     * Example: names "Ann" and "Lee" with the default status give false, and with status id 3 give
     * true.
     */
    public boolean hasCompletedOnboarding() {
        return (this.firstName.isEmpty() || this.lastName.isEmpty() || this.professionStatus.getId().equals(Integer.valueOf(-1))) ? false : true;
    }

    /**
     * Prints raw fields, so nulls appear as null and nested models render through their own
     * toString.
     */
    public String toString() {
        return "UserModel{userId='" + this.userId + '\'' + ", email='" + this.email + '\'' + ", accessToken='" + this.accessToken + '\'' + ", firstName='" + this.firstName + '\'' + ", lastName='" + this.lastName + '\'' + ", profession=" + this.profession + ", professionStatus=" + this.professionStatus + ", userSpecialties=" + this.userSpecialties + ", userSubSpecialties=" + this.userSubSpecialties + ", distributionGroups=" + this.distributionGroups + ", professionStatusLabel='" + this.professionStatusLabel + '\'' + ", specialtiesLabel='" + this.specialtiesLabel + '\'' + ", subSpecialtiesLabel='" + this.subSpecialtiesLabel + '\'' + ", avatar=" + this.avatar + ", country='" + this.country + '\'' + ", hospital=" + this.hospital + ", hiveGroups=" + this.hiveGroups + ", featureFlag=" + this.featureFlag + ", marketingConsent=" + this.marketingConsent + '}';
    }

    public static final class Builder {
        public UserAvatarModel avatar = new com.brilario.domain.model.user.UserAvatarModel.Builder().build();
        public String country = "";
        public List<UserDistributionGroupModel> distributionGroups = Collections.emptyList();
        public String email = "";
        public UserFeatureFlagModel featureFlag = new com.brilario.domain.model.user.UserFeatureFlagModel.Builder().build();
        public String firstName = "";
        public List<UserHiveGroupModel> hiveGroups = Collections.emptyList();
        public UserHospitalModel hospital = new com.brilario.domain.model.user.UserHospitalModel.Builder().build();
        /**
         * The only builder field left null; hasMarketingConsent turns that null into false.
         */
        public Boolean marketingConsent;
        public String lastName = "";
        public UserProfessionModel profession = new com.brilario.domain.model.user.UserProfessionModel.Builder().build();
        /**
         * The default status has id -1, which hasCompletedOnboarding treats as no status chosen
         * yet.
         */
        public UserProfessionStatusModel professionStatus = new com.brilario.domain.model.user.UserProfessionStatusModel.Builder().build();
        public String professionStatusLabel = "";
        public String specialtiesLabel = "";
        public String subSpecialtiesLabel = "";
        public String accessToken = "";
        public List<UserSpecialtyModel> userSpecialties = Collections.emptyList();
        public List<UserSubSpecialtyModel> userSubSpecialties = Collections.emptyList();
        public String userId = "";

        public UserModel build() {
            return new UserModel(this);
        }
    }
}
