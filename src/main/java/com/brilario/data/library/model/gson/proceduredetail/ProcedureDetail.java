/*
 * Gson model of one procedure's full detail. It holds identity, deep link, icon, card and channel
 * assets, a list of Phase objects, and integer lists for overview and devices.
 */
package com.brilario.data.library.model.gson.proceduredetail;

import com.google.gson.annotations.SerializedName;
import com.brilario.data.library.model.gson.proceduredetail.phases.Phase;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ProcedureDetail {

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("name")
    public String name;

    @SerializedName("deep_link")
    public String deepLink;

    @SerializedName("icon")
    public Icon icon;

    @SerializedName("card")
    public Card card;

    /**
     * Lists start null and stay null when the key is absent from the JSON, so readers must
     * null-check before iterating.
     */
    @SerializedName("phases")
    public List<Phase> phases = null;

    /**
     * Private and without an accessor in this class, so only reflection reaches this field.
     */
    @SerializedName("specialties")
    private List<String> specialties = null;

    @SerializedName("channel")
    public Channel channel;

    @SerializedName("overview")
    public List<Integer> overview = null;

    @SerializedName("devices")
    public List<Integer> devices = null;

}
