/*
 * Gson model of a specialty: uuid, name, an icon given as a plain string rather than an asset
 * object, and the uuids of its procedures.
 */
package com.brilario.data.library.model.gson.specialties;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ApiSpecialty {

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    @SerializedName("procedures")
    public List<String> procedures = null;


}
