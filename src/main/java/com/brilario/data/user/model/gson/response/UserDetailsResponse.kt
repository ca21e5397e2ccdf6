/*
 * Gson parses the full user profile into this class, which nests sub-entity, avatar, account, hive
 * group and feature flag types. Every property has a default, so Kotlin emits a no-argument
 * constructor, and Gson keeps the default for each key the JSON leaves out. An explicit JSON null
 * still overrides the default, which is why every property type is nullable. The toString method
 * prints most fields in a fixed order for logging.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

/**
 * Defaults differ by kind: strings start empty, lists start empty, and nested objects start as
 * empty instances. The properties verifiedMedicalProfessional, hiveGroups, featureFlags and
 * marketingConsent start null, so for them a missing key reads as null rather than false or empty.
 * Element types such as List<UserSubEntityResponse?> also allow null entries inside the arrays.
 */
data class UserDetailsResponse(
    @SerializedName("id")
    val userId: String? = "",

    @SerializedName("email")
    val email: String? = "",

    @SerializedName("first_name")
    val firstName: String? = "",

    @SerializedName("last_name")
    val lastName: String? = "",

    @SerializedName("profession")
    val profession: UserSubEntityResponse? = UserSubEntityResponse(),

    @SerializedName("profession_status")
    val professionStatus: UserSubEntityResponse? = UserSubEntityResponse(),

    @SerializedName("specialties")
    val specialties: List<UserSubEntityResponse?>? = emptyList(),

    @SerializedName("sub_specialties")
    val subSpecialties: List<UserSubEntityResponse?>? = emptyList(),

    @SerializedName("distribution_groups")
    val distributionGroups: List<String>? = emptyList(),

    @SerializedName("avatar")
    val avatar: AvatarResponse? = AvatarResponse(),

    @SerializedName("hospital")
    val hospital: UserSubEntityResponse? = UserSubEntityResponse(),

    @SerializedName("country")
    val country: String? = "",

    @SerializedName("profession_status_label")
    val professionStatusLabel: String? = "",

    @SerializedName("specialties_label")
    val specialtiesLabel: String? = "",

    @SerializedName("sub_specialties_label")
    val subSpecialtiesLabel: String? = "",

    @SerializedName("product_updates_consent")
    val productUpdatesConsent: Boolean? = false,

    @SerializedName("purchases")
    val purchases: List<String>? = emptyList(),

    @SerializedName("verified_medical_professional")
    val verifiedMedicalProfessional: Boolean? = null,

    @SerializedName("bookmarks")
    val bookmarks: List<String?>? = emptyList(),

    @SerializedName("abilities")
    val abilities: List<String?>? = emptyList(),

    @SerializedName("push_notifications_opt_out")
    val pushNotificationsOptOut: Boolean? = false,

    @SerializedName("profile_picture")
    val profilePictureUrl: String? = "",

    @SerializedName("accounts")
    val accounts: List<UserAccountResponse>? = emptyList(),

    @SerializedName("intercom_user_hash")
    val intercomUserHash: String? = "",

    @SerializedName("hive_groups")
    val hiveGroups: List<UserHiveGroupResponse>? = null,

    @SerializedName("feature_flags")
    val featureFlags: UserFeatureFlagsResponse? = null,

    @SerializedName("marketing_consent")
    val marketingConsent: Boolean? = null
) {
    // Builds the text by hand rather than using the data class default. It shows userId as id and
    // productUpdatesConsent as hasProductUpdatesConsent, and it leaves out hiveGroups,
    // featureFlags and marketingConsent. Null values print as the word null, while nested objects
    // and lists use their own toString.
    override fun toString(): String = buildString {
        // For example, an instance with only email set to x prints "id=, email=x, firstName=, ..."
        // with empty strings and empty lists for the rest, ending with "intercomUserHash=)".
        append("UserDetailsResponse").append('(')
            .append("id=").append(userId).append(", ")
            .append("email=").append(email).append(", ")
            .append("firstName=").append(firstName).append(", ")
            .append("lastName=").append(lastName).append(", ")
            .append("profession=").append(profession).append(", ")
            .append("professionStatus=").append(professionStatus).append(", ")
            .append("specialties=").append(specialties).append(", ")
            .append("subSpecialties=").append(subSpecialties).append(", ")
            .append("distributionGroups=").append(distributionGroups).append(", ")
            .append("avatar=").append(avatar).append(", ")
            .append("hospital=").append(hospital).append(", ")
            .append("country=").append(country).append(", ")
            .append("professionStatusLabel=").append(professionStatusLabel).append(", ")
            .append("specialtiesLabel=").append(specialtiesLabel).append(", ")
            .append("subSpecialtiesLabel=").append(subSpecialtiesLabel).append(", ")
            .append("hasProductUpdatesConsent=").append(productUpdatesConsent).append(", ")
            .append("purchases=").append(purchases).append(", ")
            .append("verifiedMedicalProfessional=").append(verifiedMedicalProfessional).append(", ")
            .append("bookmarks=").append(bookmarks).append(", ")
            .append("abilities=").append(abilities).append(", ")
            .append("pushNotificationsOptOut=").append(pushNotificationsOptOut).append(", ")
            .append("profilePictureUrl=").append(profilePictureUrl).append(", ")
            .append("accounts=").append(accounts).append(", ")
            .append("intercomUserHash=").append(intercomUserHash).append(")")
    }
}
