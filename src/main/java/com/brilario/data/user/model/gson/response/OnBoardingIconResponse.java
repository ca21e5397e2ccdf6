/*
 * Holds one icon reference (uuid, url, version) that Gson reads from JSON, or that is built from a
 * Builder whose defaults are empty strings and version -1.
 */
package com.brilario.data.user.model.gson.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class OnBoardingIconResponse {
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("url")
    public String url;
    @SerializedName("version")
    public int version;

    // The extra parameter only distinguishes this constructor from the private one.
    public OnBoardingIconResponse(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * Gson can use this no-arg constructor, so keys missing from the JSON leave uuid and url null
     * and version 0.
     */
    private OnBoardingIconResponse() {
    }

    /**
     * Copies the builder's three fields; only this package can set them, because the Builder
     * fields have package access.
     */
    private OnBoardingIconResponse(Builder builder) {
        this.uuid = builder.uuid;
        this.url = builder.url;
        this.version = builder.version;
    }

    public static final class Builder {
        String uuid;
        String url;
        int version;

        public Builder() {
            this.uuid = "";
            this.url = "";
            this.version = -1;
        }
    }
}
