/*
 * Holds an id and label pair from JSON, shared by the profession, status, specialty and hospital
 * entries, with getters that replace missing values with -1 and an empty string.
 */
package com.brilario.data.user.model.gson.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class UserSubEntityResponse {

    @SerializedName("id")
    private Integer identifier;

    @SerializedName("label")
    private String label;

    public final Integer getIdentifier() {
        // Unboxes and reboxes the id; for example, a missing "id" yields -1.
        return this.identifier == null ? -1 : this.identifier.intValue();
    }

    public final String getLabel() {
        if (this.label == null) {
            return "";
        }
        return this.label;
    }
}
