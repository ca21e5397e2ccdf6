/*
 * Gson model of one procedure phase, holding its name, uuid and the phases-package Icon.
 */
package com.brilario.data.library.model.gson.proceduredetail.phases;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class Phase {

    @SerializedName("name")
    public String name;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("icon")
    public Icon icon;

}
