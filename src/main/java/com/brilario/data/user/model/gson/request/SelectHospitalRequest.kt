/*
 * Request body that sends the chosen hospital id under the key hospital; the id may be null.
 */
package com.brilario.data.user.model.gson.request

import com.google.gson.annotations.SerializedName

data class SelectHospitalRequest(@SerializedName("hospital") @JvmField val hospitalId: Long?)
