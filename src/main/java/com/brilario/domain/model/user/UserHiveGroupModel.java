/*
 * Holds a hive group's name and slug, copied from its Builder with empty-string defaults. Both
 * getters turn null into an empty string, while toString, built with the commons-lang
 * ToStringBuilder, shows the raw fields, so a null appears there as null rather than empty.
 */
package com.brilario.domain.model.user;

import org.apache.commons.lang3.builder.ToStringBuilder;

public final class UserHiveGroupModel {
    private String name;
    private String slug;

    private UserHiveGroupModel(Builder builder) {
        this.name = builder.name;
        this.slug = builder.slug;
    }

    private UserHiveGroupModel() {
    }

    public String getName() {
        return this.name != null ? this.name : "";
    }

    public String getSlug() {
        return this.slug != null ? this.slug : "";
    }

    public String toString() {
        return new ToStringBuilder(this).append("name", this.name).append("slug", this.slug).toString();
    }

    public static final class Builder {
        public String name = "";
        public String slug = "";

        public UserHiveGroupModel build() {
            return new UserHiveGroupModel(this);
        }
    }
}
