/*
 * Gson model of a channel whose only content is a nested Banner asset.
 */
package com.brilario.data.library.model.gson.proceduredetail;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class Channel {

    @SerializedName("banner")
    public Banner banner;

}
