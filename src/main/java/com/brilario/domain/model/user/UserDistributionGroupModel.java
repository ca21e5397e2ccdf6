/*
 * Holds a distribution group name copied from its Builder; getName returns an empty string in
 * place of null so callers need no null check.
 */
package com.brilario.domain.model.user;

public final class UserDistributionGroupModel {
    private String name;

    private UserDistributionGroupModel(Builder builder) {
        this.name = builder.name;
    }

    private UserDistributionGroupModel() {
    }

    public String getName() {
        return this.name != null ? this.name : "";
    }

    public static final class Builder {
        public String name = "";

        public UserDistributionGroupModel build() {
            return new UserDistributionGroupModel(this);
        }
    }
}
