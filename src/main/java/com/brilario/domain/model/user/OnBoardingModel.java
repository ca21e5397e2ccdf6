/*
 * Models a node in an onboarding tree: each entry has a title, field name, label, icon, id, layout
 * and a list of child entries of the same type, plus a cap on how many items may be selected. A
 * filled Builder goes to the public constructor, which delegates to the private one that copies
 * every builder field. The getters replace null fields with defaults so callers can read them
 * without null checks.
 */
package com.brilario.domain.model.user;

import java.util.Collections;
import java.util.List;

public final class OnBoardingModel {
    public String title;
    public String fieldName;
    public int maxSelectableItems;
    private String label;
    private OnBoardingIconModel icon;
    private Integer id;
    private String layout;
    private List<OnBoardingModel> children;

    // The builder has no build(); instances are created through this constructor.
    public OnBoardingModel(Builder builder, byte unused) {
        this(builder);
    }

    private OnBoardingModel(Builder builder) {
        this.title = builder.title;
        this.fieldName = builder.fieldName;
        this.maxSelectableItems = builder.maxSelectableItems;
        this.label = builder.label;
        this.icon = builder.icon;
        this.id = builder.id;
        this.layout = builder.layout;
        this.children = builder.children;
    }

    private OnBoardingModel() {
    }

    public String getLabel() {
        return this.label != null ? this.label : "";
    }

    public OnBoardingIconModel getIcon() {
        // A null icon yields a new default OnBoardingIconModel on each call, so two calls do not
        // return the same object.
        return this.icon != null ? this.icon : new OnBoardingIconModel.Builder().build();
    }

    /**
     * Unboxes and reboxes the stored id, returning 0 when it is null; since the Builder default is
     * -1, 0 appears only when id was set to null or the no-arg constructor was used.
     */
    public Integer getId() {
        return this.id != null ? this.id.intValue() : 0;
    }

    public String getLayout() {
        return this.layout != null ? this.layout : "";
    }

    /**
     * Returns the stored list itself when present, so the tree can be walked recursively through
     * getChildren.
     */
    public List<OnBoardingModel> getChildren() {
        return this.children != null ? this.children : Collections.emptyList();
    }

    /**
     * Prints the raw fields, so a null field shows as null here while its getter would give a
     * default.
     */
    public String toString() {
        return "OnBoardingModel{title='" + this.title + '\'' + ", fieldName='" + this.fieldName + '\'' + ", maxSelectableItems=" + this.maxSelectableItems + ", label='" + this.label + '\'' + ", icon=" + this.icon + ", id=" + this.id + ", layout='" + this.layout + '\'' + ", children=" + this.children + '}';
    }

    public static final class Builder {
        public String title = "";
        public String fieldName = "";
        /**
         * -1 marks an unset cap; this class copies the value as is and never checks it.
         */
        public int maxSelectableItems = -1;
        public String label = "";
        public OnBoardingIconModel icon = new com.brilario.domain.model.user.OnBoardingIconModel.Builder().build();
        public Integer id = -1;
        public String layout = "";
        public List<OnBoardingModel> children = Collections.emptyList();
    }
}
