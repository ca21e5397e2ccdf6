/*
 * Gson model of a procedure as listed in the library. It holds identity, deep link and icon, phase
 * uuids and specialties, authorship and publish data, counts and a purchasable flag.
 * Sub-specialties and labels use the nested static classes below.
 */
package com.brilario.data.library.model.gson.procedures;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ApiProcedure {

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("name")
    public String name;

    @SerializedName("deep_link")
    public String deepLink;

    @SerializedName("icon")
    public Icon icon;

    /**
     * Phases arrive here as uuid strings only, unlike ProcedureDetail, which holds full Phase
     * objects.
     */
    @SerializedName("phases")
    public List<String> phases = null;

    /**
     * Gson fills it through reflection; LibraryCacheWriter reads it.
     */
    @SerializedName("specialties")
    public List<String> specialties = null;

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("author")
    public String author;

    @SerializedName("sub_specialties")
    public List<SubSpecialty> subSpecialties = null;

    /**
     * Kept as the raw JSON string; no date parsing happens in this model.
     */
    @SerializedName("date_published")
    public String datePublished;

    @SerializedName("view_count")
    public Integer viewCount;

    /**
     * A primitive boolean, so an absent key reads as false, while the boxed viewCount and
     * videoCount stay null.
     */
    @SerializedName("is_purchasable")
    public boolean isPurchasable;

    @SerializedName("video_count")
    public Integer videoCount;

    @SerializedName("labels")
    public List<Label> labels = null;

    /** A sub-specialty the procedure is filed under. */
    public static final class SubSpecialty {
        @SerializedName("uuid")
        public String uuid;

        @SerializedName("label")
        public String label;
    }

    /** A label of the procedure; search labels carry the category "search". */
    public static final class Label {
        @SerializedName("name")
        public String name;

        @SerializedName("category")
        public String category;

        @SerializedName("code")
        public String code;
    }

}
