/*
 * Holds a profession status id and name, copied from a Builder that defaults them to -1 and an
 * empty string. UserModel.hasCompletedOnboarding treats an id of -1 as no status chosen, while
 * getId turns a null id into 0, which counts as chosen there.
 */
package com.brilario.domain.model.user;

public final class UserProfessionStatusModel {
    private Integer id;
    private String name;

    private UserProfessionStatusModel(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
    }

    private UserProfessionStatusModel() {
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

        public UserProfessionStatusModel build() {
            return new UserProfessionStatusModel(this);
        }
    }
}
