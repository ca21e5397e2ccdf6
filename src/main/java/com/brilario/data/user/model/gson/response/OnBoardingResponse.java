/*
 * Maps one onboarding node from JSON; children holds nodes of the same type, so a response forms a
 * tree in which each node has its own icon, layout and selection limit.
 */
package com.brilario.data.user.model.gson.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class OnBoardingResponse {
    @SerializedName("id")
    public Integer id;

    /**
     * Gson runs the private no-arg constructor, so a missing key keeps these empty-string
     * initializers, while id stays null and maxSelectableItems 0.
     */
    @SerializedName("title")
    public String title = "";

    @SerializedName("field_name")
    public String field_name = "";

    @SerializedName("label")
    public String label = "";

    @SerializedName("icon")
    public OnBoardingIconResponse icon;

    @SerializedName("layout")
    public String layout = "";

    @SerializedName("children")
    public OnBoardingResponse[] children;

    @SerializedName("max_selectable_items")
    public int maxSelectableItems;

    private OnBoardingResponse() {
    }
}
