/*
 * Base record for posts and comments: identity, text, author, timestamps kept as strings, attached
 * images and an offline flag, with JSON output and a sort order. toJSON sends only the @Expose
 * fields and puts the uploaded image objects under "assets". compareTo orders offline records
 * first, then newest modification and creation time first, with uuid deciding only when neither
 * has a modification time; CommunityBoard keeps its post list in this order through binary search.
 * equals and hashCode use uuid alone, so two records with one uuid count as the same entry.
 */
package com.brilario.community.models;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.brilario.utils.SerializableJSONArray;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CommunityObject defines the attributes of any Object in Community.  A parent class for CommunityPost and CommunityComment.
 */
public class CommunityObject implements Serializable, Comparable<CommunityObject> {

    @Expose
    protected String uuid;
    @Expose
    protected String text;
    @Expose
    protected int author;
    @Expose
    protected String date_created;
    @Expose
    protected String date_modified;
    /**
     * JSON objects for attached images; toJSON writes these under the "assets" key.
     */
    @Expose
    protected SerializableJSONArray uploadedImages;
    /**
     * isOffline treats only 1 as offline; compareTo sorts higher values first.
     */
    @Expose
    protected int offline;
    @Expose
    protected ArrayList<String> assets;

    /**
     * New records start offline (flag 1) with author -1 and empty strings, so a fresh draft sorts
     * among offline entries.
     */
    public CommunityObject() {
        uuid = "";
        text = "";
        author = -1;
        date_created = "";
        date_modified = "";
        uploadedImages = new SerializableJSONArray();
        offline = 1;
        assets = new ArrayList<>();
    }

    public CommunityObject(String uuid, String text, int author, String date_created, String date_modified, SerializableJSONArray uploadedImages, int offline, ArrayList<String> assets) throws JSONException {
        this.uuid = uuid;
        this.text = text;
        this.author = author;
        this.date_created = date_created;
        this.date_modified = date_modified;
        this.uploadedImages = new SerializableJSONArray(uploadedImages);
        this.offline = offline;
        // The list is stored by reference, so changes through either holder show in both, unlike
        // the copy constructor.
        this.assets = assets;
    }

    public CommunityObject(CommunityObject other) throws JSONException {
        this.uuid = other.uuid;
        this.text = other.text;
        this.author = other.author;
        this.date_created = other.date_created;
        this.date_modified = other.date_modified;
        this.uploadedImages = new SerializableJSONArray(other.uploadedImages);
        this.offline = other.offline;
        // A new ArrayList, so the copy's asset list can change without touching other's; the
        // strings themselves are shared.
        this.assets = new ArrayList<>(other.assets);
    }

    public String toJSON() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");
        // Only @Expose fields are written, which in this class covers every declared field.
        Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(this);

        try {
            JSONObject jsonObject = new JSONObject(json);
            // The Gson "assets" entry, the string list, is replaced by the image objects; if
            // rebuilding fails, the raw Gson text with the string list is returned.
            jsonObject.put("assets", uploadedImages.getJSONArray());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public int compareTo(CommunityObject another) {
        // Equal uuids return 0 before anything else, which is what lets a binary search find an
        // existing post.
        if (getUuid().equals(another.getUuid())) {
            return 0;
        } else {
            // compare offline first
            int offlineCompare = Integer.compare(another.getOffline(), getOffline());
            if (offlineCompare == 0) {
                // date
                if (getDate_modified().equals("") && another.getDate_modified().equals(""))
                    return getUuid().compareTo(another.getUuid());
                // A record without a modification time goes after one that has it.
                if (getDate_modified().equals("")) return 1;
                if (another.getDate_modified().equals("")) return -1;

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date myDate = format.parse(getDate_modified());
                    Date otherDate = format.parse(another.getDate_modified());
                    // Comparing other to this gives descending order, newest first; equal
                    // modification times fall back to creation times.
                    int datecompare = otherDate.compareTo(myDate);
                    if (datecompare == 0) {
                        myDate = format.parse(getDate_created());
                        otherDate = format.parse(another.getDate_created());
                        datecompare = otherDate.compareTo(myDate);
                    }
                    return datecompare;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reached only after a parse failure; returns 1, placing this after another
                // whatever the order of the call.
                return 1;
            } else {
                return offlineCompare;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        CommunityObject another = (CommunityObject) other;
        // Equality rests on uuid alone, matching hashCode.
        return another.getUuid().equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    public void addAssetObject(JSONObject asset) {
        SerializableJSONArray array = uploadedImages;
        // Appends to the array held inside uploadedImages, changing it in place.
        array.getJSONArray().put(asset);
    }

    public void removeAssetObject(int i) {
        // JSONArray.remove exists on Android from API 19 (KITKAT); older versions go through the
        // wrapper's own removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uploadedImages.getJSONArray().remove(i);
        } else {
            uploadedImages.removeJSONArray(i);
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public SerializableJSONArray getUploadedImages() {
        return uploadedImages;
    }

    public void setUploadedImages(SerializableJSONArray uploadedImages) {
        this.uploadedImages = uploadedImages;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public boolean isOffline() {
        return getOffline() == 1;
    }

    public ArrayList<String> getAssets() {
        return assets;
    }

    public void setAssets(ArrayList<String> assets) {
        this.assets = assets;
    }

}
