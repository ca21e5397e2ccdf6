/*
 * Gson model of a response listing still-missing fields and an EULA's content and id. toString
 * renders all three fields through commons-lang ToStringBuilder.
 */
package com.brilario.data.library.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("WeakerAccess")
public final class ProcedureAuthRequirements {

    @Override
    public final String toString() {
        return new ToStringBuilder(this)
                .append("missingFields", missingFields)
                .append("eulaContent", eulaContent)
                .append("eulaId", eulaId)
                .toString();
    }

    @SerializedName("missing_fields")
    public List<String> missingFields;

    @SerializedName("eula")
    public String eulaContent;

    /**
     * A primitive int, so a response without the eula_id key leaves this at 0 rather than null.
     */
    @SerializedName("eula_id")
    public int eulaId;
}
