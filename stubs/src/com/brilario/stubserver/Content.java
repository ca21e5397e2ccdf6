// Stands in for the app's backend server (the real one can't be had): the home screen, the generic
// BFF pages, the user's videos and invitations. Each account starts with the videos and invitations
// of stubs/data/content.json; accepting, declining and deleting change that account's copy only.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pages are built from the account's state: "my-surgeries" lists its videos, "curriculum" the
 * curriculum groups it joined, "notification-center" its pending invitations. The home screen
 * leads with the newest video as a hero tile, then the tiles of the data file.
 */
final class Content {
    private final JsonObject data;
    private final Map<String, UserContent> byUser = new ConcurrentHashMap<>();

    private static final class UserContent {
        final List<JsonObject> videos = new ArrayList<>();
        final Map<String, JsonObject> invitations = new LinkedHashMap<>();
        final Map<String, JsonObject> accountInvitations = new LinkedHashMap<>();
        final List<String> curricula = new ArrayList<>();
        final List<String> accounts = new ArrayList<>();
    }

    Content(JsonObject data) {
        this.data = data;
    }

    private UserContent of(String userId) {
        return byUser.computeIfAbsent(userId, id -> {
            UserContent content = new UserContent();
            data.getAsJsonArray("videos").forEach(v -> content.videos.add(v.getAsJsonObject().deepCopy()));
            data.getAsJsonArray("invitations").forEach(i -> put(content.invitations, i));
            data.getAsJsonArray("account_invitations").forEach(i -> put(content.accountInvitations, i));
            return content;
        });
    }

    private static void put(Map<String, JsonObject> into, JsonElement invitation) {
        JsonObject copy = invitation.getAsJsonObject().deepCopy();
        copy.addProperty("uuid", copy.get("token").getAsString());
        into.put(copy.get("token").getAsString(), copy);
    }

    JsonObject homescreen(String userId, int limit) {
        UserContent content = of(userId);
        JsonArray results = new JsonArray();
        synchronized (content) {
            if (!content.videos.isEmpty()) {
                JsonObject video = content.videos.get(0);
                JsonObject hero = new JsonObject();
                hero.addProperty("tile_type", "hero");
                hero.addProperty("title", video.get("title").getAsString());
                hero.addProperty("subtitle", video.get("subtitle").getAsString());
                hero.addProperty("url", "https://www.brilario.com/videos/" + video.get("uuid").getAsString());
                results.add(hero);
            }
        }
        data.getAsJsonArray("home_tiles").forEach(tile -> results.add(tile.deepCopy()));
        JsonArray limited = new JsonArray();
        for (int i = 0; i < results.size() && i < limit; i++) {
            limited.add(results.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("results", limited);
        return body;
    }

    /** The generic page named by the path after /bff/apps/generic/; 404 for an unknown page. */
    JsonObject page(String userId, String name) {
        UserContent content = of(userId);
        JsonArray items = new JsonArray();
        String title;
        synchronized (content) {
            switch (name) {
                case "my-surgeries":
                    title = "My Surgeries";
                    for (JsonObject video : content.videos) {
                        JsonObject tile = widget("widescreen", video.get("title").getAsString());
                        tile.addProperty("id", video.get("uuid").getAsString());
                        tile.addProperty("subtitle", video.get("subtitle").getAsString());
                        tile.addProperty("url", "https://www.brilario.com/videos/" + video.get("uuid").getAsString());
                        items.add(tile);
                    }
                    break;
                case "curriculum":
                    title = "Curriculum";
                    content.curricula.forEach(group -> items.add(widget("info_text", group)));
                    break;
                case "notification-center":
                    title = "Notifications";
                    content.invitations.values().forEach(i -> items.add(widget("info_text", label(i))));
                    content.accountInvitations.values().forEach(i -> items.add(widget("info_text", label(i))));
                    break;
                default:
                    throw new ApiError(404, "Not found.");
            }
        }
        if (items.size() == 0) {
            items.add(widget("centered_text", "Nothing here yet."));
        }
        JsonObject page = widget("vertical_list", title);
        page.addProperty("id", name);
        page.addProperty("pull_to_refresh", true);
        page.addProperty("analytics_page_name", name);
        page.add("items", items);
        return page;
    }

    /** A curriculum invitation names its group; an account invitation only its account. */
    private static String label(JsonObject invitation) {
        return (invitation.has("name") ? invitation.get("name") : invitation.get("account")).getAsString();
    }

    private static JsonObject widget(String type, String title) {
        JsonObject widget = new JsonObject();
        widget.addProperty("widget_type", type);
        widget.addProperty("title", title);
        if (type.equals("info_text")) {
            widget.addProperty("truncated", false);
        }
        return widget;
    }

    JsonArray invitations(String userId, boolean account) {
        UserContent content = of(userId);
        JsonArray list = new JsonArray();
        synchronized (content) {
            (account ? content.accountInvitations : content.invitations).values().forEach(i -> list.add(i.deepCopy()));
        }
        return list;
    }

    /** Accepts (joining the group or account) or declines a pending invitation; 404 if none. */
    void answer(String userId, String token, boolean account, boolean accept) {
        UserContent content = of(userId);
        synchronized (content) {
            JsonObject invitation = (account ? content.accountInvitations : content.invitations).remove(token);
            if (invitation == null) {
                throw new ApiError(404, "Not found.");
            }
            if (accept) {
                (account ? content.accounts : content.curricula).add(label(invitation));
            }
        }
    }

    /** False when the user's home holds no such video (the video server may still hold it). */
    boolean deleteVideo(String userId, String uuid) {
        UserContent content = of(userId);
        synchronized (content) {
            return content.videos.removeIf(v -> v.get("uuid").getAsString().equals(uuid));
        }
    }
}
