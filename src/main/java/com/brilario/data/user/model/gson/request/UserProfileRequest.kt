/*
 * Gson serializes this profile update body, and every field defaults to null, so a caller sets
 * only the fields it changes.
 */
package com.brilario.data.user.model.gson.request

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings null fields are not written, so unset fields are left out of the
 * JSON rather than sent as null. The hospital field goes out as a number here, not as a nested
 * object.
 */
class UserProfileRequest(
    @SerializedName("first_name")
    private var firstName: String? = null,

    @SerializedName("last_name")
    private var lastName: String? = null,

    @SerializedName("profession")
    private var profession: String? = null,

    @SerializedName("profession_status")
    private var professionStatus: String? = null,

    @SerializedName("specialties")
    private var specialties: List<String>? = null,

    @SerializedName("sub_specialties")
    private var subSpecialties: List<String>? = null,

    @SerializedName("hospital")
    private var hospital: Int? = null,

    @SerializedName("push_notifications_opt_out")
    private val pushNotificationsOptOut: Boolean? = null,

    @SerializedName("product_updates_consent")
    private val productUpdatesConsent: Boolean? = null
)
