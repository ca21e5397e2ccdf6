/*
 * Holds a hospital's id and name. The id is a public boxed Integer defaulting to -1 and gets no
 * null handling, while getName maps a null name to an empty string.
 */
package com.brilario.domain.model.user;

public final class UserHospitalModel {
    public Integer id;
    private String name;

    private UserHospitalModel(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
    }

    private UserHospitalModel() {
    }

    public String getName() {
        return this.name != null ? this.name : "";
    }

    public static final class Builder {
        public Integer id = -1;
        public String name = "";

        public UserHospitalModel build() {
            return new UserHospitalModel(this);
        }
    }
}
