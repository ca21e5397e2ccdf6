/*
 * Gson model of a phase icon with the same url, uuid and nullable version fields as the other Icon
 * classes, kept in its own package.
 */
package com.brilario.data.library.model.gson.proceduredetail.phases;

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
