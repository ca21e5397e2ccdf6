package com.brilario.data.library.model.gson.procedures;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ApiProcedure {

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("name")
    public String name;

    @SerializedName("deep_link")
    public String deepLink;

    @SerializedName("icon")
    public Icon icon;

    /**
     * Plain strings, not Phase objects as in ProcedureDetail.
     */
    @SerializedName("phases")
    public List<String> phases = null;

    /**
     * Private, yet Gson still fills it through reflection.
     */
    @SerializedName("specialties")
    private List<String> specialties = null;

}
