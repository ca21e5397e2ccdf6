/*
 * Gson model of an icon in procedure detail: url, uuid and a boxed version that stays null if
 * absent.
 */
package com.brilario.data.library.model.gson.proceduredetail;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class Icon {

    @SerializedName("url")
    public String url;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("version")
    public Integer version;

}
