/*
 * Gson model of a banner asset with url, uuid and a boxed version that stays null when the key is
 * absent.
 */
package com.brilario.data.library.model.gson.proceduredetail;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class Banner {

    @SerializedName("url")
    public String url;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("version")
    public Integer version;

}
