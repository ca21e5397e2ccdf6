/*
 * Holds the data common to every news-feed entry and sends its analytics events. Each subclass
 * adds its own details object, overrides init to set its type and look up library data, and
 * overrides updateView to bind a row. The copy constructor lets a plain parsed item be rewrapped
 * as a subclass. After that, init has to run before updateView.
 */
package com.brilario.stream.models;

import com.google.gson.annotations.Expose;
import com.brilario.events.EventManager;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.utils.tsLog;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamItem implements Serializable {

    @Expose
    private int uid;
    @Expose
    private int type;
    @Expose
    private List<String> specialtyUids;
    /**
     * transient keeps this base details out of Java serialization; each subclass declares its own
     * details field, which this one does not see.
     */
    @Expose
    private transient Details details;
    @Expose
    private String dateLabel;
    @Expose
    private boolean saved = false;

    public StreamItem(int id) {
        this.uid = id;
        this.saved = false;
    }

    /**
     * Copies uid, type, date label and saved flag. The specialty list is the same list object, not
     * a copy, and details stays null for the subclass to fill.
     */
    public StreamItem(StreamItem item) {
        this.dateLabel = item.getDateLabel();
        this.type = item.getType();
        this.uid = item.getUid();
        this.saved = item.isSaved();
        this.specialtyUids = item.getSpecialtyUids();
    }

    /**
     * Returns the item unchanged here. Subclasses set their type and resolve library data in their
     * override, so callers should use the returned value.
     */
    public StreamItem init() {
        return this;
    }

    /**
     * Does nothing for item types whose row needs no binding.
     */
    public void updateView(StreamItemAdapter.ViewHolder holder) {

    }

    public void sendNewsFeedViewItemEvent() {
        // Items whose uid is zero or negative send no view event.
        if(uid > 0) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("item_uid", this.uid);
                EventManager.getInstance().logEvent("NewsFeedViewItem", jo);
            } catch (JSONException e) {
                tsLog.e(null, "Error setting up event: " + e.getMessage());
            }
        }
    }

    public void sendStreamItemClickedEvent(String pageId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", this.type);

            // page_id is left out of the payload when null, which is what the subclasses in this
            // document pass.
            if(pageId != null) {
                jo.put("page_id", pageId);
            }
            EventManager.getInstance().logEvent("StreamItemClicked", jo);
        } catch (JSONException e) {
            tsLog.e(null, "Error setting up event: " + e.getMessage());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("date: ");
        sb.append(dateLabel);
        sb.append(", type: ");
        sb.append(type);
        sb.append(", uid: ");
        sb.append(uid);
        return sb.toString();
    }

    public int getType() {
        return type;
    }

    public List<String> getSpecialtyUids() {
        return specialtyUids;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public static class Details {
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
