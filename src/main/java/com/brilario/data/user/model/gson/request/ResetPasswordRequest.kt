/*
 * Request body that sends only an email address, under the key email.
 */
package com.brilario.data.user.model.gson.request

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequest(@SerializedName("email") private val email: String)
