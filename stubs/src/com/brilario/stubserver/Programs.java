// Stands in for the legacy Hive part of the app's backend: the groups' programs (channels, their
// categories, procedures and videos) and the Hive's videos with their tags, read from stubs/data/hive.json.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths and JSON names as in IProgramApiService, IVideoApiService and their Gson models
 * (data/program/model/gson, data/video/model/gson):
 * <pre>
 *   GET /api/v3/group/{g}/channels              the group's channels
 *   GET /api/v3/channels/{c}/categories         {results: the channel's categories}
 *   GET /api/v3/channels/{c}/categories/{x}     a category with its procedures, or a procedure with its videos
 *   GET /api/v3/videos/{v}                      a Hive video (the other videos are Videos')
 *   GET /api/v3/videos/{v}/video-tags           its tags, in time order
 * </pre>
 * Only a group's members (its "members" e-mails) see its channels and their videos. The counts are
 * worked out from the tree: a category's procedures and the videos under it.
 */
final class Programs {
    private static final Pattern CHANNELS = Pattern.compile("/api/v3/group/([^/]+)/channels");
    private static final Pattern CATEGORIES = Pattern.compile("/api/v3/channels/([^/]+)/categories(?:/([^/]+))?");
    private static final Pattern VIDEO = Pattern.compile("/api/v3/videos/([^/]+)(/video-tags)?");

    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();

    Programs(JsonObject data) {
        for (JsonElement group : data.getAsJsonArray("groups")) {
            groups.put(group.getAsJsonObject().get("slug").getAsString(), group.getAsJsonObject());
        }
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject().deepCopy();
            for (JsonElement tag : video.getAsJsonArray("tags")) {
                tag.getAsJsonObject().addProperty("uuid", UUID.randomUUID().toString());
            }
            videos.put(video.get("uuid").getAsString(), video);
        }
    }

    /** The groups the user is a member of, as the user's hive_groups ({name, slug}). */
    synchronized JsonArray groupsOf(Accounts.Account user) {
        JsonArray out = new JsonArray();
        for (JsonObject group : groups.values()) {
            if (member(group, user)) {
                JsonObject summary = new JsonObject();
                summary.add("name", group.get("name"));
                summary.add("slug", group.get("slug"));
                out.add(summary);
            }
        }
        return out;
    }

    /** Serves the path if it is a program path or names a Hive video; false otherwise. */
    synchronized boolean route(HttpExchange exchange, String method, String path, Supplier<Accounts.Account> caller,
                               String baseUrl) throws IOException {
        Matcher m;
        if ((m = CHANNELS.matcher(path)).matches()) {
            BackendServer.allow(method, "GET");
            JsonObject group = groups.get(m.group(1));
            if (group == null) {
                throw new ApiError(404, "Not found.");
            }
            if (!member(group, caller.get())) {
                throw new ApiError(403, "You do not have permission to perform this action.");
            }
            JsonArray out = new JsonArray();
            for (JsonElement channel : group.getAsJsonArray("channels")) {
                JsonObject summary = channel.getAsJsonObject().deepCopy();
                summary.remove("categories");
                out.add(summary);
            }
            Http.sendJson(exchange, 200, out);
        } else if ((m = CATEGORIES.matcher(path)).matches()) {
            BackendServer.allow(method, "GET");
            JsonObject channel = channel(m.group(1), caller.get());
            if (m.group(2) == null) {
                JsonArray results = new JsonArray();
                for (JsonElement category : channel.getAsJsonArray("categories")) {
                    results.add(category(channel, category.getAsJsonObject()));
                }
                JsonObject out = new JsonObject();
                out.add("results", results);
                Http.sendJson(exchange, 200, out);
            } else {
                Http.sendJson(exchange, 200, detail(channel, m.group(2), baseUrl));
            }
        } else if ((m = VIDEO.matcher(path)).matches() && videos.containsKey(m.group(1))) {
            BackendServer.allow(method, "GET");
            JsonObject video = videos.get(m.group(1));
            if (!visible(m.group(1), caller.get())) {
                throw new ApiError(403, "You do not have permission to perform this action.");
            }
            if (m.group(2) == null) {
                Http.sendJson(exchange, 200, videoResponse(video, baseUrl));
            } else {
                List<JsonObject> tags = new ArrayList<>();
                video.getAsJsonArray("tags").forEach(tag -> tags.add(tag.getAsJsonObject()));
                tags.sort(Comparator.comparingLong(tag -> tag.get("timestamp").getAsLong()));
                JsonArray out = new JsonArray();
                tags.forEach(out::add);
                Http.sendJson(exchange, 200, out);
            }
        } else {
            return false;
        }
        return true;
    }

    private static boolean member(JsonObject group, Accounts.Account user) {
        for (JsonElement email : group.getAsJsonArray("members")) {
            if (email.getAsString().equalsIgnoreCase(user.email)) {
                return true;
            }
        }
        return false;
    }

    /** The channel, if the user is a member of its group; 404 for an unknown one, 403 for another group's. */
    private JsonObject channel(String uuid, Accounts.Account user) {
        for (JsonObject group : groups.values()) {
            for (JsonElement channel : group.getAsJsonArray("channels")) {
                if (channel.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                    if (!member(group, user)) {
                        throw new ApiError(403, "You do not have permission to perform this action.");
                    }
                    return channel.getAsJsonObject();
                }
            }
        }
        throw new ApiError(404, "Not found.");
    }

    /** Whether a channel of one of the user's groups holds the video. */
    private boolean visible(String video, Accounts.Account user) {
        for (JsonObject group : groups.values()) {
            if (!member(group, user)) {
                continue;
            }
            for (JsonElement channel : group.getAsJsonArray("channels")) {
                for (JsonElement category : channel.getAsJsonObject().getAsJsonArray("categories")) {
                    for (JsonElement procedure : category.getAsJsonObject().getAsJsonArray("procedures")) {
                        for (JsonElement uuid : procedure.getAsJsonObject().getAsJsonArray("videos")) {
                            if (uuid.getAsString().equals(video)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /** A category as the lists show it (CategoryResponse): its procedures and the videos under them counted. */
    private static JsonObject category(JsonObject channel, JsonObject category) {
        int videoCount = 0;
        for (JsonElement procedure : category.getAsJsonArray("procedures")) {
            videoCount += procedure.getAsJsonObject().getAsJsonArray("videos").size();
        }
        return summary("category", channel, category, category.getAsJsonArray("procedures").size(), videoCount);
    }

    private static JsonObject summary(String type, JsonObject channel, JsonObject node, int categories, int videos) {
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.add("uuid", node.get("uuid"));
        out.add("title", node.get("title"));
        out.add("channel", channel.get("uuid"));
        out.addProperty("count_categories", categories);
        out.addProperty("count_videos", videos);
        out.addProperty("count_workflows", 0);
        return out;
    }

    /** A category of the channel with its procedures, or a procedure with its videos (CategoryDetailResponse, ProcedureDetailResponse). */
    private JsonObject detail(JsonObject channel, String uuid, String baseUrl) {
        for (JsonElement c : channel.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            JsonArray procedures = category.getAsJsonArray("procedures");
            if (category.get("uuid").getAsString().equals(uuid)) {
                JsonObject out = category(channel, category);
                JsonArray children = new JsonArray();
                for (JsonElement p : procedures) {
                    children.add(summary("procedure", channel, p.getAsJsonObject(), 0,
                            p.getAsJsonObject().getAsJsonArray("videos").size()));
                }
                return withChildren(out, children, new JsonArray());
            }
            for (JsonElement p : procedures) {
                JsonObject procedure = p.getAsJsonObject();
                if (procedure.get("uuid").getAsString().equals(uuid)) {
                    JsonArray list = procedure.getAsJsonArray("videos");
                    JsonObject out = summary("procedure", channel, procedure, 0, list.size());
                    JsonArray children = new JsonArray();
                    for (JsonElement v : list) {
                        JsonObject video = videos.get(v.getAsString());
                        JsonObject child = new JsonObject();
                        child.addProperty("type", "video");
                        child.add("uuid", video.get("uuid"));
                        child.add("title", video.get("title"));
                        child.add("author", video.get("author"));
                        child.add("status", video.get("status"));
                        child.add("thumbnail", videoResponse(video, baseUrl).get("thumbnail"));
                        children.add(child);
                    }
                    JsonObject parent = new JsonObject();
                    parent.add("category_uuid", category.get("uuid"));
                    parent.add("title", category.get("title"));
                    parent.addProperty("type", "category");
                    JsonArray parents = new JsonArray();
                    parents.add(parent);
                    return withChildren(out, children, parents);
                }
            }
        }
        throw new ApiError(404, "Not found.");
    }

    private static JsonObject withChildren(JsonObject out, JsonArray children, JsonArray parents) {
        out.add("children", children);
        out.add("workflows", new JsonArray());
        out.add("parent_categories", parents);
        return out;
    }

    /** The video as GET /api/v3/videos/{v} answers it: its media (Media) by quality, here one height. */
    private static JsonObject videoResponse(JsonObject video, String baseUrl) {
        JsonObject out = video.deepCopy();
        out.remove("tags");
        String media = baseUrl + "media/" + video.get("uuid").getAsString() + ".mp4";
        out.addProperty("url", media);
        out.addProperty("thumbnail", baseUrl + "media/thumbnail.png");
        JsonObject mp4 = new JsonObject();
        mp4.addProperty("720", media);
        JsonObject formats = new JsonObject();
        formats.add("mp4", mp4);
        out.add("formats", formats);
        out.add("image_assets", new JsonObject());
        return out;
    }
}
