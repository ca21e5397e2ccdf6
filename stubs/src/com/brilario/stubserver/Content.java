// Stands in for the app's backend server (the real one can't be had): the home screen, the generic
// BFF pages, the user's videos and invitations. Each account starts with the invitations of
// stubs/data/content.json; accepting and declining change that account's copy only. Its videos are those of
// content.json's list that Videos shares with it (their "shared_with"), so sharing and deleting show at once.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pages are built from the account's state: "my-surgeries" lists its videos, "curriculum" the
 * curriculum groups it joined, "notification-center" its pending invitations, "browse" tabs over
 * the procedures (paged) and the videos, "procedures" and "videos" each of those lists alone. The home screen
 * leads with the newest video as a hero tile, then the tiles of the data file (their images on this server).
 */
final class Content {
    private final JsonObject data;
    private final Videos shared;
    private final Map<String, UserContent> byUser = new ConcurrentHashMap<>();

    private static final class UserContent {
        final Map<String, JsonObject> invitations = new LinkedHashMap<>();
        final Map<String, JsonObject> accountInvitations = new LinkedHashMap<>();
        final List<String> curricula = new ArrayList<>();
        final List<String> accounts = new ArrayList<>();
    }

    Content(JsonObject data, Videos shared) {
        this.data = data;
        this.shared = shared;
    }

    /** The list entries of content.json's videos that are shared with the user, in the file's order. */
    private List<JsonObject> videos(Accounts.Account user) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray("videos").forEach(v -> {
            if (shared.sharedWith(v.getAsJsonObject().get("uuid").getAsString(), user)) {
                list.add(v.getAsJsonObject());
            }
        });
        return list;
    }

    private UserContent of(String userId) {
        return byUser.computeIfAbsent(userId, id -> {
            UserContent content = new UserContent();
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

    JsonObject homescreen(Accounts.Account user, int limit, String baseUrl) {
        List<JsonObject> videos = videos(user);
        JsonArray results = new JsonArray();
        if (!videos.isEmpty()) {
            JsonObject video = videos.get(0);
            JsonObject hero = new JsonObject();
            hero.addProperty("tile_type", "hero");
            hero.addProperty("title", video.get("title").getAsString());
            hero.addProperty("subtitle", video.get("subtitle").getAsString());
            hero.addProperty("url", "https://www.brilario.com/videos/" + video.get("uuid").getAsString());
            results.add(hero);
        }
        data.getAsJsonArray("home_tiles").forEach(tile -> {
            JsonObject copy = tile.getAsJsonObject().deepCopy();
            if (copy.has("image")) {
                copy.addProperty("image", baseUrl + copy.get("image").getAsString());
            }
            results.add(copy);
        });
        JsonArray limited = new JsonArray();
        for (int i = 0; i < results.size() && i < limit; i++) {
            limited.add(results.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("results", limited);
        return body;
    }

    /** The generic page named by the path after /bff/apps/generic/; 404 for an unknown page. */
    JsonObject page(Accounts.Account user, String name) {
        UserContent content = of(user.id);
        if (name.equals("browse")) {
            return browse(user);
        } else if (name.startsWith("browse/procedures/")) {
            return procedures(Integer.parseInt(name.substring("browse/procedures/".length())));
        } else if (name.equals("procedures") || name.equals("videos")) {
            return toolbarPage(user, name);
        }
        JsonArray items = new JsonArray();
        String title;
        synchronized (content) {
            switch (name) {
                case "my-surgeries":
                    title = "My Surgeries";
                    for (JsonObject video : videos(user)) {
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

    /**
     * "browse": a search header over two tabs (segments), the procedures of the data file a page at
     * a time (a pagination anchor leads to the next page) and the account's videos.
     */
    private JsonObject browse(Accounts.Account user) {
        JsonObject procedures = procedures(1);
        JsonArray first = procedures.getAsJsonArray("results");
        if (!procedures.get("next").isJsonNull()) {
            JsonObject anchor = widget("pagination_anchor", null);
            anchor.add("url", procedures.get("next"));
            first.add(anchor);
        }
        JsonArray videos = new JsonArray();
        videos(user).forEach(v -> videos.add(widget("info_text", v.get("title").getAsString())));
        JsonArray segments = new JsonArray();
        segments.add(segment("procedures", "Procedures", first));
        segments.add(segment("videos", "Videos", videos));
        JsonObject tabs = widget("segmented_control", null);
        tabs.addProperty("selected_segment_id", "procedures");
        tabs.add("items", segments);
        JsonObject header = widget("search_header", "Browse");
        header.addProperty("id", "browse");
        header.addProperty("search_hint", "Search procedures");
        header.addProperty("url", "/bff/apps/generic/browse/search");
        header.addProperty("query_key", "q");
        header.add("items", new JsonArray());
        header.getAsJsonArray("items").add(tabs);
        return header;
    }

    /**
     * The lists of the browse tabs on their own pages: "procedures" (paged) under a collapsing
     * header, "videos" under a plain toolbar.
     */
    private JsonObject toolbarPage(Accounts.Account user, String name) {
        JsonArray segments = browse(user).getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("items");
        JsonObject list = segments.get(name.equals("videos") ? 1 : 0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject page = widget(name.equals("videos") ? "plain_toolbar" : "collapsing_toolbar", name.equals("videos") ? "Videos" : "Procedures");
        page.addProperty("toolbar_text", page.get("title").getAsString());
        page.add("items", name.equals("videos") ? new JsonArray() : list.getAsJsonArray("items"));
        if (name.equals("videos")) {
            page.getAsJsonArray("items").add(list);
        }
        return page;
    }

    private static JsonObject segment(String id, String title, JsonArray items) {
        JsonObject list = widget("vertical_list", null);
        list.add("items", items);
        JsonObject segment = widget("segment", title);
        segment.addProperty("id", id);
        segment.add("items", new JsonArray());
        segment.getAsJsonArray("items").add(list);
        return segment;
    }

    /** Page [number] (from 1) of the procedures, PAGE_SIZE a page: {count, previous, next, results}. */
    private JsonObject procedures(int number) {
        JsonArray all = data.getAsJsonArray("browse_procedures");
        JsonArray results = new JsonArray();
        for (int i = (number - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < number * PAGE_SIZE; i++) {
            results.add(widget("info_text", all.get(i).getAsString()));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", all.size());
        page.addProperty("previous", number > 1 ? "/bff/apps/generic/browse/procedures/" + (number - 1) : null);
        page.addProperty("next", number * PAGE_SIZE < all.size() ? "/bff/apps/generic/browse/procedures/" + (number + 1) : null);
        page.add("results", results);
        return page;
    }

    private static final int PAGE_SIZE = 2;

    /** The procedures whose name holds [query] (in any case), all on one page: {count, previous, next, results}. */
    JsonObject search(String query) {
        JsonArray results = new JsonArray();
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        data.getAsJsonArray("browse_procedures").forEach(name -> {
            if (name.getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                results.add(widget("info_text", name.getAsString()));
            }
        });
        JsonObject page = new JsonObject();
        page.addProperty("count", results.size());
        page.add("previous", JsonNull.INSTANCE);
        page.add("next", JsonNull.INSTANCE);
        page.add("results", results);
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

    /**
     * Accepts (joining the group or account) or declines a pending invitation; 404 if none. Returns
     * the invitation's group or account.
     */
    String answer(String userId, String token, boolean account, boolean accept) {
        UserContent content = of(userId);
        synchronized (content) {
            JsonObject invitation = (account ? content.accountInvitations : content.invitations).remove(token);
            if (invitation == null) {
                throw new ApiError(404, "Not found.");
            }
            if (accept) {
                (account ? content.accounts : content.curricula).add(label(invitation));
            }
            return label(invitation);
        }
    }

    /** The accounts the user joined through invitations, as the profile lists them (only their names are known). */
    JsonArray accountsOf(String userId) {
        UserContent content = of(userId);
        JsonArray list = new JsonArray();
        synchronized (content) {
            content.accounts.forEach(name -> {
                JsonObject joined = new JsonObject();
                joined.addProperty("name", name);
                list.add(joined);
            });
        }
        return list;
    }
}
