package com.brilario.community.models;

/**
 * Kind of a board row: a plain post, a post about a procedure, or none (the progress row).
 */
public enum PostType {
    normal(0), procedure(1), none(2);

    private final int value;

    PostType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with this value; an unknown value reads as none.
     */
    public static PostType fromInteger(int value) {
        for (PostType type : values()) {
            if (type.value == value)
                return type;
        }
        return none;
    }
}
