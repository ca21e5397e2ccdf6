/*
 * Channel types, each with the text form used in channel JSON; fromString matches that text
 * ignoring case and returns null for null or unmatched input.
 */
package com.brilario.library.channels;

public enum LibraryChannelType {

    TOUCH_SURGERY("brilaRio"),
    INSTITUION("institution"),
    COMPANY("company");

    private String text;

    LibraryChannelType(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public static LibraryChannelType fromString(String text) {
        if (text != null) {
            for (LibraryChannelType type : LibraryChannelType.values()) {
                if (text.equalsIgnoreCase(type.text)) {
                    return type;
                }
            }
        }
        return null;
    }

}
