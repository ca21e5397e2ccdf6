/*
 * Persists a user's profile as a Realm object keyed by userId. It holds nested Realm objects for
 * profession, status, avatar, hospital and feature flag, and Realm lists for specialties,
 * sub-specialties, distribution groups and hive groups. Values arrive through a Builder, whose
 * constructor fills every field with a non-null default, and the setter-based constructor copies
 * them in; Realm creates instances through the public no-arg constructor. Other methods read
 * through the realmGet$ accessors rather than the fields, so a proxy subclass's overrides are
 * always the ones used.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class User extends RealmObject implements com_brilario_data_user_model_realm_UserRealmProxyInterface {

    /**
     * Marked as Realm's primary key, so stored users are told apart by this value; the Builder
     * defaults it to an empty string rather than null.
     */
    @PrimaryKey
    private String userId;

    private String email;

    private String accessToken;

    private String firstName;

    private String lastName;

    private UserProfession profession;

    private UserProfessionStatus professionStatus;

    /**
     * Each RealmList holds related Realm objects; the Builder starts each one as a new, empty
     * list.
     */
    private RealmList<UserSpecialty> userSpecialties;

    private RealmList<UserSubSpecialty> userSubSpecialties;

    private RealmList<UserDistributionGroup> distributionGroups;

    private String professionStatusLabel;

    private String specialtiesLabel;

    private String subSpecialtiesLabel;

    private UserAvatar avatar;

    private String country;

    private UserHospital hospital;

    private RealmList<HiveGroup> hiveGroups;

    private FeatureFlag featureFlag;

    private Boolean marketingConsent;

    // The extra parameter only distinguishes this constructor from the private one.
    public User(Builder builder, byte ignored) {
        this(builder);
        // Only a Realm-generated proxy subclass implements RealmObjectProxy, so the object context
        // is injected for proxies and skipped for plain instances built here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies all nineteen Builder fields through the setters, so a subclass that overrides any
     * realmSet$ method receives the value. The plain setters store the Builder's own list and
     * object references, not copies.
     */
    private User(Builder builder) {
        this.realmSet$userId(builder.userId);
        this.realmSet$email(builder.email);
        this.realmSet$accessToken(builder.accessToken);
        this.realmSet$firstName(builder.firstName);
        this.realmSet$lastName(builder.lastName);
        this.realmSet$profession(builder.profession);
        this.realmSet$professionStatus(builder.professionStatus);
        this.realmSet$userSpecialties(builder.userSpecialties);
        this.realmSet$userSubSpecialties(builder.userSubSpecialties);
        this.realmSet$distributionGroups(builder.distributionGroups);
        this.realmSet$professionStatusLabel(builder.professionStatusLabel);
        this.realmSet$specialtiesLabel(builder.specialtiesLabel);
        this.realmSet$subSpecialtiesLabel(builder.subSpecialtiesLabel);
        this.realmSet$avatar(builder.avatar);
        this.realmSet$country(builder.country);
        this.realmSet$hospital(builder.hospital);
        this.realmSet$hiveGroups(builder.hiveGroups);
        this.realmSet$featureFlag(builder.featureFlag);
        this.realmSet$marketingConsent(builder.marketingConsent);
    }


    /**
     * Public no-arg constructor for Realm to create instances with; it leaves every field null
     * until the setters run.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Prints every field through the accessors but masks the token: a non-null accessToken, even
     * an empty one, shows as <hidden>, and a null one shows as null. Nested objects and lists
     * print with their own toString.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("userId", this.realmGet$userId())
                .append("email", this.realmGet$email())
                .append("accessToken", this.realmGet$accessToken() != null ? "<hidden>" : null)
                .append("firstName", this.realmGet$firstName())
                .append("lastName", this.realmGet$lastName())
                .append("profession", this.realmGet$profession())
                .append("professionStatus", this.realmGet$professionStatus())
                .append("userSpecialties", this.realmGet$userSpecialties())
                .append("userSubSpecialties", this.realmGet$userSubSpecialties())
                .append("distributionGroups", this.realmGet$distributionGroups())
                .append("professionStatusLabel", this.realmGet$professionStatusLabel())
                .append("specialtiesLabel", this.realmGet$specialtiesLabel())
                .append("subSpecialtiesLabel", this.realmGet$subSpecialtiesLabel())
                .append("avatar", this.realmGet$avatar())
                .append("country", this.realmGet$country())
                .append("hospital", this.realmGet$hospital())
                .append("hiveGroups", this.realmGet$hiveGroups())
                .append("featureFlag", this.realmGet$featureFlag())
                .append("marketingConsent", this.realmGet$marketingConsent())
                .toString();
    }

    /**
     * Collects the values for the constructor; callers overwrite the public fields they know and
     * keep the defaults for the rest.
     */
    public static final class Builder {
        public String userId;

        public String email;

        public String accessToken;

        public String firstName;

        public String lastName;

        public UserProfession profession;

        public UserProfessionStatus professionStatus;

        public RealmList<UserSpecialty> userSpecialties;

        public RealmList<UserSubSpecialty> userSubSpecialties;

        public RealmList<UserDistributionGroup> distributionGroups;

        public String professionStatusLabel;

        public String specialtiesLabel;

        public String subSpecialtiesLabel;

        public UserAvatar avatar;

        public String country;

        public UserHospital hospital;

        public RealmList<HiveGroup> hiveGroups;

        public FeatureFlag featureFlag;

        public Boolean marketingConsent;

        /**
         * Gives every User field a non-null value: empty strings, empty RealmLists,
         * marketingConsent false, and nested objects built by their own builders, such as an
         * avatar with version -1 and a hospital with id -1. Nested objects can still hold nulls.
         */
        public Builder() {
            this.userId = "";
            this.email = "";
            this.accessToken = "";
            this.firstName = "";
            this.lastName = "";
            // UserProfession.Builder sets no defaults, so this profession has a null name and id.
            this.profession = new UserProfession.Builder().build();
            this.professionStatus = new UserProfessionStatus.Builder().build();
            this.userSpecialties = new RealmList<UserSpecialty>();
            this.userSubSpecialties = new RealmList<UserSubSpecialty>();
            this.distributionGroups = new RealmList<UserDistributionGroup>();
            this.professionStatusLabel = "";
            this.specialtiesLabel = "";
            this.subSpecialtiesLabel = "";
            this.avatar = new UserAvatar.Builder().build();
            this.country = "";
            this.hospital = new UserHospital.Builder().build();
            this.hiveGroups = new RealmList<HiveGroup>();
            this.featureFlag = new FeatureFlag.Builder().build();
            // Autoboxed to Boolean.FALSE, so an unset consent reads as false rather than null.
            this.marketingConsent = false;
        }
    }

    /**
     * Returns an empty string instead of null and reads through the accessor, so a subclass
     * override is used. For example, a user made with the no-arg constructor and never set gives
     * "".
     */
    public final String getUserId() {
        if (this.realmGet$userId() != null) {
            return this.realmGet$userId();
        } else {
            return "";
        }

    }

    /**
     * Applies the same null-to-empty rule as getUserId, so callers cannot tell a missing token
     * from an empty one.
     */
    public final String getAccessToken() {
        if (this.realmGet$accessToken() != null) {
            return this.realmGet$accessToken();
        } else {
            return "";
        }
    }

    /**
     * Plain field accessors required by the generated proxy interface; a Realm proxy subclass
     * overrides them, which is why the methods above call them instead of reading the fields.
     */
    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$accessToken() {
        return accessToken;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public UserProfession realmGet$profession() {
        return profession;
    }

    @Override
    public UserProfessionStatus realmGet$professionStatus() {
        return professionStatus;
    }

    /**
     * Declared with the raw RealmList type; on a plain instance the field's own list is returned,
     * so changes made by the caller affect this user.
     */
    @Override
    public RealmList realmGet$userSpecialties() {
        return userSpecialties;
    }

    @Override
    public RealmList realmGet$userSubSpecialties() {
        return userSubSpecialties;
    }

    @Override
    public RealmList realmGet$distributionGroups() {
        return distributionGroups;
    }

    @Override
    public String realmGet$professionStatusLabel() {
        return professionStatusLabel;
    }

    @Override
    public String realmGet$specialtiesLabel() {
        return specialtiesLabel;
    }

    @Override
    public String realmGet$subSpecialtiesLabel() {
        return subSpecialtiesLabel;
    }

    @Override
    public UserAvatar realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public UserHospital realmGet$hospital() {
        return hospital;
    }

    @Override
    public RealmList realmGet$hiveGroups() {
        return hiveGroups;
    }

    @Override
    public FeatureFlag realmGet$featureFlag() {
        return featureFlag;
    }

    @Override
    public Boolean realmGet$marketingConsent() {
        return marketingConsent;
    }

    /**
     * Plain setters assign the reference unchanged, null included; getUserId and getAccessToken
     * are what turn null into an empty string.
     */
    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$accessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$profession(UserProfession profession) {
        this.profession = profession;
    }

    @Override
    public void realmSet$professionStatus(UserProfessionStatus professionStatus) {
        this.professionStatus = professionStatus;
    }

    @Override
    public void realmSet$userSpecialties(RealmList<UserSpecialty> userSpecialties) {
        this.userSpecialties = userSpecialties;
    }

    @Override
    public void realmSet$userSubSpecialties(RealmList<UserSubSpecialty> userSubSpecialties) {
        this.userSubSpecialties = userSubSpecialties;
    }

    @Override
    public void realmSet$distributionGroups(RealmList<UserDistributionGroup> distributionGroups) {
        this.distributionGroups = distributionGroups;
    }

    @Override
    public void realmSet$professionStatusLabel(String professionStatusLabel) {
        this.professionStatusLabel = professionStatusLabel;
    }

    @Override
    public void realmSet$specialtiesLabel(String specialtiesLabel) {
        this.specialtiesLabel = specialtiesLabel;
    }

    @Override
    public void realmSet$subSpecialtiesLabel(String subSpecialtiesLabel) {
        this.subSpecialtiesLabel = subSpecialtiesLabel;
    }

    @Override
    public void realmSet$avatar(UserAvatar avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$hospital(UserHospital hospital) {
        this.hospital = hospital;
    }

    /**
     * The list reference is kept as given, so on a plain instance a later change to the Builder's
     * list also shows up here.
     */
    @Override
    public void realmSet$hiveGroups(RealmList<HiveGroup> hiveGroups) {
        this.hiveGroups = hiveGroups;
    }

    @Override
    public void realmSet$featureFlag(FeatureFlag featureFlag) {
        this.featureFlag = featureFlag;
    }

    @Override
    public void realmSet$marketingConsent(Boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }
}
