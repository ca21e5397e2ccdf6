/*
 * Handles getArticleResponse for the newsfeed target. When present and not null, its source and
 * its item are each wrapped in a one-element array and sent back into Brain.processMessage as a
 * storeSources or storeItems message, for example {"target":"newsfeed","storeSources":[{...}]}.
 * Each is also created in StreamDataSource. Loading an item then sends
 * NOTIFICATION_STREAM_ITEM_LOADED.
 */
package com.brilario.brain;

import com.brilario.brainnotification.NotificationManager;
import com.brilario.brainnotification.NotificationType;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.utils.tsLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorStream extends BrainReceptor {
    @Override
    public String getName() {
        return "newsfeed";
    }

    @Override
    public void processJSON(JSONObject jsonObj) {
        try {
            if (!jsonObj.isNull("getArticleResponse")) {
                JSONObject getArticleResponse = jsonObj.getJSONObject("getArticleResponse");
                if (!getArticleResponse.isNull("source")) {
                    JSONObject source = getArticleResponse.getJSONObject("source");
                    JSONArray sources = new JSONArray();
                    sources.put(source);
                    Brain.processMessage("{\"target\":\"newsfeed\",\"storeSources\":" + sources.toString() + "}");
                    // The source branch runs before the item branch, so when both are present the
                    // source is created first.
                    StreamDataSource.getInstance().createSource(source);
                }

                if (!getArticleResponse.isNull("item")) {
                    JSONObject item = getArticleResponse.getJSONObject("item");
                    tsLog.d(null, "ITEM==" + item.toString());
                    JSONArray items = new JSONArray();
                    items.put(item);
                    Brain.processMessage("{\"target\":\"newsfeed\",\"storeItems\":" + items.toString() + "}");
                    StreamDataSource.getInstance().createItem(item);
                    // The notification follows createItem, so the item is already stored when it
                    // is sent.
                    NotificationManager.sendNotification(NotificationType.NOTIFICATION_STREAM_ITEM_LOADED);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
