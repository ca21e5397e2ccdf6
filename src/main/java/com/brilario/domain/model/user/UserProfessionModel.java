/*
 * Holds a profession id and name copied from its Builder, which defaults them to -1 and an empty
 * string. getId reboxes the id and returns 0 for null, and getName returns an empty string for
 * null.
 */
package com.brilario.domain.model.user;

public final class UserProfessionModel {
    private Integer id;
    private String name;

    private UserProfessionModel(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
    }

    private UserProfessionModel() {
    }

    public Integer getId() {
        return this.id != null ? this.id.intValue() : 0;
    }

    public String getName() {
        return this.name != null ? this.name : "";
    }

    public static final class Builder {
        public Integer id = -1;
        public String name = "";

        public UserProfessionModel build() {
            return new UserProfessionModel(this);
        }
    }
}
