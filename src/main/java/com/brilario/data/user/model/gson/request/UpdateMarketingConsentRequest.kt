/*
 * Request body that sends the marketing consent flag under the key marketing_consent.
 */
package com.brilario.data.user.model.gson.request

import com.google.gson.annotations.SerializedName

data class UpdateMarketingConsentRequest(
    @SerializedName("marketing_consent") private val marketingConsent: Boolean
)
