/*
 * Gson model of a card asset with url, uuid and a boxed version that stays null if absent.
 */
package com.brilario.data.library.model.gson.proceduredetail;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class Card {

    @SerializedName("url")
    public String url;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("version")
    public Integer version;

}
