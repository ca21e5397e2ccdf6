/*
 * Holds the missing_fields, eula and eula_id values that Gson reads from JSON. Each value stays
 * null when its key is absent, and toString prints all three.
 */
package com.brilario.data.library.model.gson

import com.google.gson.annotations.SerializedName

class ProcedureAuthRequirements {

    /**
     * Declared as val with null initialisers; Gson fills these fields through reflection.
     */
    @SerializedName("missing_fields")
    val missingFields: List<String>? = null

    @SerializedName("eula")
    val eulaContent: String? = null

    @SerializedName("eula_id")
    val eulaId: Int? = null

    override fun toString(): String {
        return "ProcedureAuthRequirements{" +
                "missingFields=" + missingFields +
                ", eulaContent='" + eulaContent + '\'' +
                ", eulaId=" + eulaId +
                '}'
    }
}
