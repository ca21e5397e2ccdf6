/*
 * Carries a single feature flag, copied from its Builder where it defaults to false, and renders
 * it with the commons-lang ToStringBuilder.
 */
package com.brilario.domain.model.user;

import org.apache.commons.lang3.builder.ToStringBuilder;

public final class UserFeatureFlagModel {
    private Boolean hiveVisible;

    private UserFeatureFlagModel(Builder builder) {
        this.hiveVisible = builder.hiveVisible;
    }

    private UserFeatureFlagModel() {
    }

    /**
     * Maps a null flag to false, so the returned Boolean can be unboxed without a
     * NullPointerException.
     */
    public Boolean getHiveVisible() {
        return this.hiveVisible != null ? this.hiveVisible.booleanValue() : false;
    }

    public String toString() {
        return new ToStringBuilder(this).append("hiveVisible", this.hiveVisible).toString();
    }

    public static final class Builder {
        public Boolean hiveVisible = Boolean.valueOf(false);

        public UserFeatureFlagModel build() {
            return new UserFeatureFlagModel(this);
        }
    }
}
