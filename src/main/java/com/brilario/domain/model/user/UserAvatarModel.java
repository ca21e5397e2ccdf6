/*
 * Holds an avatar reference copied from its Builder, which defaults url and uuid to empty strings
 * and version to -1; version is a boxed Integer, so it can hold null.
 */
package com.brilario.domain.model.user;

public final class UserAvatarModel {
    public String uuid;
    public String url;
    public Integer version;

    private UserAvatarModel(Builder builder) {
        this.uuid = builder.uuid;
        this.url = builder.url;
        this.version = builder.version;
    }

    private UserAvatarModel() {
    }

    public static final class Builder {
        public String url = "";
        public String uuid = "";
        public Integer version = -1;

        public UserAvatarModel build() {
            return new UserAvatarModel(this);
        }
    }
}
