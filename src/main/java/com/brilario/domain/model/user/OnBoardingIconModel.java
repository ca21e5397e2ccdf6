/*
 * Holds an onboarding item's icon, copied field by field from its Builder, whose version defaults
 * to -1 rather than the 0 used by the library asset model.
 */
package com.brilario.domain.model.user;

public final class OnBoardingIconModel {
    private String uuid;
    private String url;
    private int version;

    private OnBoardingIconModel(Builder builder) {
        this.uuid = builder.uuid;
        this.url = builder.url;
        this.version = builder.version;
    }

    private OnBoardingIconModel() {
    }

    /**
     * Returns an empty string when url is null, which happens only through the no-arg constructor
     * or a Builder whose url was set to null.
     */
    public String getUrl() {
        return this.url != null ? this.url : "";
    }

    public static final class Builder {
        public String uuid = "";
        public String url = "";
        public int version = -1;

        public OnBoardingIconModel build() {
            return new OnBoardingIconModel(this);
        }
    }
}
