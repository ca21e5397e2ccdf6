/*
 * Gson model of a procedure-list icon with uuid, url and a boxed version that stays null if
 * absent.
 */
package com.brilario.data.library.model.gson.procedures;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class Icon {

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("url")
    public String url;

    @SerializedName("version")
    public Integer version;
}
