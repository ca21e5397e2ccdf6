// Stands in for the video part of the app's backend: the videos read from stubs/data/videos.json,
// their comments and workflow annotations (video labels), kept in memory while the server runs. A user's
// permissions on a video are those of the user's role in its "shared_with" list (the "roles" in videos.json)
// that the video offers (its "permissions"); a user it is not shared with has none.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths and JSON names as in the app's VideoService, CommentApi and InstrumentationService:
 * <pre>
 *   GET/PATCH/DELETE /api/v3/videos/{v}
 *   GET    /api/v3/videos/{v}/comments              top-level comments with their replies inline
 *   PUT    /api/v3/videos/{v}/comments/{c}         post a comment (or reply) under the uuid the app picks
 *   PATCH  /api/v3/videos/{v}/comments/{c}         edit one's own comment ({text})
 *   DELETE /api/v3/videos/{v}/comments/{c}         delete one's own comment
 *   GET    /api/v3/layers/{l}/videolabels          the annotations of a layer
 *   POST   /api/v3/videolabels                     create ({text, tag_level, timestamp, layer, note_type})
 *   PATCH/DELETE /api/v3/videolabels/{a}
 *   POST   /api/v3/proxy-instrumentation           playback events, kept in order per user and video -> {root_span_id}
 *   GET    /api/v3/videos/{v}/analytics            objective timings from the video's annotations
 *   GET/PATCH/DELETE /api/v3/videos/{v}/permissions who the video is shared with; PATCH {state, users: [{uuid,
 *          email, role}]} shares or changes a role (a user matched by uuid, else by e-mail), DELETE {user_uuids}
 *          revokes -> {state, users, ...}
 * </pre>
 */
final class Videos {
    private static final Pattern VIDEO = Pattern.compile("/api/v3/videos/([^/]+)");
    private static final Pattern COMMENTS = Pattern.compile("/api/v3/videos/([^/]+)/comments(?:/([^/]+))?");
    private static final Pattern LAYER_LABELS = Pattern.compile("/api/v3/layers/([^/]+)/videolabels");
    private static final Pattern ANALYTICS = Pattern.compile("/api/v3/videos/([^/]+)/analytics");
    private static final Pattern PERMISSIONS = Pattern.compile("/api/v3/videos/([^/]+)/permissions");
    private static final Pattern LABEL = Pattern.compile("/api/v3/videolabels(?:/([^/]+))?");

    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    /** What each role may do: owner, editor, read_only. */
    private final JsonObject roles;
    /** Comments of each video, oldest first; a reply carries its parent's uuid. */
    private final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    /** Annotations by their uuid; each names its layer. */
    private final Map<String, JsonObject> labels = new LinkedHashMap<>();
    /** The instrumentation events posted so far, by user id and then by the video their traces name, in order. */
    private final Map<String, Map<String, List<JsonObject>>> playbackEvents = new LinkedHashMap<>();
    /** The server's accounts: a user shared with who has signed up is listed under the account's id and names (set by BackendServer). */
    Accounts accounts;
    /** The accounts of the stream rooms' data: a video is shared with any address only as its account allows, and a user
     *  shared with whom the data names as a member is listed under those names (set by BackendServer). */
    StreamRooms memberships;

    Videos(JsonObject data) {
        roles = data.getAsJsonObject("roles");
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject().deepCopy();
            String uuid = video.get("uuid").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : video.getAsJsonArray("comments")) {
                JsonObject comment = c.getAsJsonObject();
                comment.addProperty("uuid", UUID.randomUUID().toString());
                comment.addProperty("date_created", Instant.now().toString());
                list.add(comment);
            }
            comments.put(uuid, list);
            for (JsonElement l : video.getAsJsonArray("labels")) {
                JsonObject label = l.getAsJsonObject();
                label.addProperty("uuid", UUID.randomUUID().toString());
                label.addProperty("layer", video.get("layer").getAsString());
                labels.put(label.get("uuid").getAsString(), label);
            }
            video.remove("comments");
            video.remove("labels");
            videos.put(uuid, video);
        }
    }

    /** Serves the path if it is a video path; false otherwise. */
    synchronized boolean route(HttpExchange exchange, String method, String path, Supplier<Accounts.Account> caller,
                               String baseUrl) throws IOException {
        if (!path.startsWith("/api/v3/videos/") && !path.startsWith("/api/v3/layers/")
                && !path.startsWith("/api/v3/videolabels") && !path.equals("/api/v3/proxy-instrumentation")) {
            return false;
        }
        Accounts.Account user = caller.get();
        Matcher m;
        if ((m = COMMENTS.matcher(path)).matches()) {
            JsonObject video = video(m.group(1));
            if (m.group(2) == null) {
                BackendServer.allow(method, "GET");
                Http.sendJson(exchange, 200, commentList(m.group(1), user));
            } else {
                comment(exchange, method, m.group(1), m.group(2), user, video);
            }
        } else if ((m = ANALYTICS.matcher(path)).matches()) {
            BackendServer.allow(method, "GET");
            Http.sendJson(exchange, 200, analytics(video(m.group(1)), user));
        } else if ((m = PERMISSIONS.matcher(path)).matches()) {
            BackendServer.allow(method, "GET", "PATCH", "DELETE");
            Http.sendJson(exchange, 200, permissions(exchange, method, video(m.group(1)), user));
        } else if ((m = VIDEO.matcher(path)).matches()) {
            video(exchange, method, m.group(1), user, baseUrl);
        } else if ((m = LAYER_LABELS.matcher(path)).matches()) {
            BackendServer.allow(method, "GET");
            String layer = m.group(1);
            JsonArray list = new JsonArray();
            labels.values().stream().filter(l -> l.get("layer").getAsString().equals(layer))
                    .sorted((a, b) -> a.get("timestamp").getAsInt() - b.get("timestamp").getAsInt()).forEach(list::add);
            Http.sendJson(exchange, 200, list);
        } else if ((m = LABEL.matcher(path)).matches()) {
            label(exchange, method, m.group(1), user);
        } else if (path.equals("/api/v3/proxy-instrumentation")) {
            BackendServer.allow(method, "POST");
            JsonObject event = Http.jsonBody(exchange);
            // An event without a root span opens one; the app sends it back with the session's later events.
            String root = Http.string(event, "root_span_id");
            if (root == null || root.isEmpty()) {
                event.addProperty("root_span_id", root = UUID.randomUUID().toString());
            }
            Map<String, List<JsonObject>> own = playbackEvents.computeIfAbsent(user.id, u -> new LinkedHashMap<>());
            java.util.Set<String> named = new java.util.LinkedHashSet<>();
            for (JsonElement trace : event.getAsJsonArray("traces")) {
                named.add(Http.string(trace.getAsJsonObject(), "video_uuid"));
            }
            named.forEach(video -> own.computeIfAbsent(video, v -> new ArrayList<>()).add(event));
            JsonObject answer = new JsonObject();
            answer.addProperty("root_span_id", root);
            Http.sendJson(exchange, 200, answer);
        } else {
            throw new ApiError(404, "Not found.");
        }
        return true;
    }

    /** The instrumentation events the user posted for the video, oldest first. */
    synchronized List<JsonObject> playbackEvents(String userId, String video) {
        return new ArrayList<>(playbackEvents.getOrDefault(userId, Map.of()).getOrDefault(video, List.of()));
    }

    /** Whether a video with this uuid exists (the bookmarks accept videos too). */
    boolean has(String uuid) {
        return videos.containsKey(uuid);
    }

    /** Whether the video is there and shared with the user (in its "shared_with"): then the user's lists hold it. */
    synchronized boolean sharedWith(String uuid, Accounts.Account user) {
        return videos.containsKey(uuid) && videos.get(uuid).getAsJsonArray("shared_with").asList().stream()
                .anyMatch(shared -> holds(shared.getAsJsonObject(), user));
    }

    /** Whether the "shared_with" entry names the user (by e-mail or id). */
    private static boolean holds(JsonObject shared, Accounts.Account user) {
        return user.id.equals(Http.string(shared, "uuid")) || user.email.equalsIgnoreCase(Http.string(shared, "email"));
    }

    private JsonObject video(String uuid) {
        JsonObject video = videos.get(uuid);
        if (video == null) {
            throw new ApiError(404, "Not found.");
        }
        return video;
    }

    /** The user's permissions on the video: those of the user's role in "shared_with" (by e-mail or id). */
    private JsonArray permissions(JsonObject video, Accounts.Account user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : video.getAsJsonArray("shared_with")) {
            JsonObject shared = e.getAsJsonObject();
            if (holds(shared, user)) {
                JsonArray role = roles.getAsJsonArray(Http.string(shared, "role"));
                for (JsonElement p : video.getAsJsonArray("permissions")) {
                    if (role.contains(p)) {
                        out.add(p);
                    }
                }
            }
        }
        return out;
    }

    private void require(JsonObject video, Accounts.Account user, String permission) {
        if (!permissions(video, user).contains(new JsonPrimitive(permission))) {
            throw new ApiError(403, "You do not have permission to perform this action.");
        }
    }

    private void video(HttpExchange exchange, String method, String uuid, Accounts.Account user, String baseUrl) throws IOException {
        BackendServer.allow(method, "GET", "PATCH", "DELETE");
        JsonObject video = video(uuid);
        if (method.equals("DELETE")) {
            require(video, user, "VRP_CONTENT_DELETE");
            videos.remove(uuid);
            comments.remove(uuid);
            labels.values().removeIf(l -> l.get("layer").getAsString().equals(video.get("layer").getAsString()));
            Http.sendEmpty(exchange, 204);
            return;
        }
        if (method.equals("PATCH")) {
            require(video, user, "VRP_CONTENT_UPDATE");
            for (Map.Entry<String, JsonElement> field : Http.jsonBody(exchange).entrySet()) {
                if (List.of("title", "credits", "description", "learning_objectives", "case_tags").contains(field.getKey())) {
                    video.add(field.getKey(), field.getValue());
                }
            }
        }
        Http.sendJson(exchange, 200, videoResponse(video, user, baseUrl));
    }

    private JsonObject videoResponse(JsonObject video, Accounts.Account user, String baseUrl) {
        JsonObject out = video.deepCopy();
        out.add("permissions", permissions(video, user));
        String media = baseUrl + "media/" + video.get("uuid").getAsString() + ".mp4";
        out.addProperty("url", media);
        out.addProperty("thumbnail", baseUrl + "media/thumbnail.png");
        JsonObject mp4 = new JsonObject();
        mp4.addProperty("auto", media);
        JsonObject formats = new JsonObject();
        formats.add("mp4", mp4);
        out.add("formats", formats);
        JsonObject images = new JsonObject();
        images.addProperty("home_card", baseUrl + "media/thumbnail.png");
        out.add("image_assets", images);
        out.addProperty("user_layer", video.get("layer").getAsString());
        out.addProperty("deep_link", baseUrl + "videos/" + video.get("uuid").getAsString());
        out.remove("layer");
        out.remove("file");
        return out;
    }

    private JsonObject commentList(String videoUuid, Accounts.Account user) {
        JsonArray results = new JsonArray();
        List<JsonObject> all = comments.get(videoUuid);
        for (JsonObject c : all) {
            if (c.has("parent_uuid")) {
                continue;
            }
            JsonObject top = commentResponse(c, user);
            JsonArray replies = new JsonArray();
            for (JsonObject r : all) {
                if (r.has("parent_uuid") && r.get("parent_uuid").getAsString().equals(c.get("uuid").getAsString())) {
                    replies.add(commentResponse(r, user));
                }
            }
            top.add("replies", replies);
            top.addProperty("reply_count", replies.size());
            results.add(top);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", all.size());
        out.add("results", results);
        return out;
    }

    private static JsonObject commentResponse(JsonObject comment, Accounts.Account user) {
        JsonObject out = comment.deepCopy();
        out.remove("author_id");
        JsonArray permissions = new JsonArray();
        if (!comment.has("parent_uuid")) {
            permissions.add("reply");
        }
        if (comment.has("author_id") && comment.get("author_id").getAsString().equals(user.id)) {
            permissions.add("edit");
            permissions.add("delete");
        }
        out.add("permissions", permissions);
        return out;
    }

    private void comment(HttpExchange exchange, String method, String videoUuid, String uuid, Accounts.Account user,
                         JsonObject video) throws IOException {
        BackendServer.allow(method, "PUT", "PATCH", "DELETE");
        List<JsonObject> list = comments.get(videoUuid);
        JsonObject existing = list.stream().filter(c -> c.get("uuid").getAsString().equals(uuid)).findFirst().orElse(null);
        if (existing == null && !method.equals("PUT")) {
            throw new ApiError(404, "Not found.");
        }
        if (existing != null && !(existing.has("author_id") && existing.get("author_id").getAsString().equals(user.id))) {
            throw new ApiError(403, "You do not have permission to perform this action.");
        }
        if (method.equals("DELETE")) {
            list.removeIf(c -> c == existing || (c.has("parent_uuid") && c.get("parent_uuid").getAsString().equals(uuid)));
            Http.sendEmpty(exchange, 204);
            return;
        }
        require(video, user, "VRP_WRITE_VIDEO_COMMENTS");
        JsonObject body = Http.jsonBody(exchange);
        String text = Http.string(body, "text");
        if (text == null || text.isBlank()) {
            throw ApiError.badRequest("\"text\" may not be blank.");
        }
        JsonObject comment = existing;
        if (comment == null) {
            comment = new JsonObject();
            comment.addProperty("uuid", uuid);
            comment.addProperty("date_created", Instant.now().toString());
            comment.addProperty("author_id", user.id);
            JsonObject author = new JsonObject();
            author.addProperty("uuid", user.id);
            author.addProperty("first_name", user.firstName);
            author.addProperty("last_name", user.lastName);
            author.addProperty("email", user.email);
            comment.add("author", author);
            String parent = Http.string(body, "parent_uuid");
            if (parent != null) {
                boolean known = list.stream().anyMatch(c -> c.get("uuid").getAsString().equals(parent) && !c.has("parent_uuid"));
                if (!known) {
                    throw ApiError.badRequest("Unknown parent comment.");
                }
                comment.addProperty("parent_uuid", parent);
            }
            list.add(comment);
        } else {
            comment.addProperty("last_edited_at", Instant.now().toString());
        }
        comment.addProperty("text", text);
        Http.sendJson(exchange, existing == null && method.equals("PUT") ? 201 : 200, commentResponse(comment, user));
    }

    private void label(HttpExchange exchange, String method, String uuid, Accounts.Account user) throws IOException {
        if (uuid == null) {
            BackendServer.allow(method, "POST");
            JsonObject body = Http.jsonBody(exchange);
            String layer = Http.string(body, "layer");
            JsonObject video = videos.values().stream().filter(v -> v.get("layer").getAsString().equals(layer))
                    .findFirst().orElseThrow(() -> ApiError.badRequest("Unknown layer."));
            require(video, user, "VRP_VIDEOTAG_CREATE");
            JsonObject label = new JsonObject();
            label.addProperty("uuid", UUID.randomUUID().toString());
            label.addProperty("layer", layer);
            JsonObject author = new JsonObject();
            author.addProperty("first_name", user.firstName);
            author.addProperty("last_name", user.lastName);
            label.add("user", author);
            fill(label, body);
            labels.put(label.get("uuid").getAsString(), label);
            Http.sendJson(exchange, 201, label);
            return;
        }
        BackendServer.allow(method, "PATCH", "DELETE");
        JsonObject label = labels.get(uuid);
        if (label == null) {
            throw new ApiError(404, "Not found.");
        }
        JsonObject video = videos.values().stream()
                .filter(v -> v.get("layer").getAsString().equals(label.get("layer").getAsString())).findFirst().orElseThrow();
        if (method.equals("DELETE")) {
            require(video, user, "VRP_VIDEOTAG_DELETE");
            labels.remove(uuid);
            Http.sendEmpty(exchange, 204);
        } else {
            require(video, user, "VRP_VIDEOTAG_UPDATE");
            fill(label, Http.jsonBody(exchange));
            Http.sendJson(exchange, 200, label);
        }
    }

    private static void fill(JsonObject label, JsonObject body) {
        String text = Http.string(body, "text");
        if (text == null || text.isBlank() || !body.has("timestamp") || body.get("timestamp").isJsonNull()) {
            throw ApiError.badRequest("\"text\" and \"timestamp\" are required.");
        }
        label.addProperty("text", text);
        label.addProperty("timestamp", body.get("timestamp").getAsLong());
        for (String key : new String[] {"tag_level", "note_type"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                label.add(key, body.get(key));
            }
        }
    }

    /** The video's objectives in time order, each lasting until the next one (the last until the video's end). */
    private List<JsonObject> objectiveTimes(JsonObject video) {
        List<JsonObject> list = new ArrayList<>();
        labels.values().stream().filter(l -> l.get("layer").getAsString().equals(video.get("layer").getAsString())
                        && "OBJECTIVE".equals(Http.string(l, "tag_level")))
                .sorted((a, b) -> Long.compare(a.get("timestamp").getAsLong(), b.get("timestamp").getAsLong())).forEach(list::add);
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            long end = i + 1 < list.size() ? list.get(i + 1).get("timestamp").getAsLong() : video.get("duration").getAsLong();
            JsonObject o = new JsonObject();
            o.add("label", list.get(i));
            o.addProperty("duration", Math.max(0, end - list.get(i).get("timestamp").getAsLong()));
            out.add(o);
        }
        return out;
    }

    private static String anomaly(long value, double average) {
        return value > average * 1.5 ? "anomaly_high" : value < average * 0.5 ? "anomaly_low" : "not_anomaly";
    }

    /** Durations against the averages over every video here (objectives compared by their text). */
    private JsonObject analytics(JsonObject video, Accounts.Account user) {
        require(video, user, "VRP_ANALYTICS_RETRIEVE");
        double average = videos.values().stream().mapToLong(v -> v.get("duration").getAsLong()).average().orElse(0);
        JsonObject out = new JsonObject();
        long duration = video.get("duration").getAsLong();
        out.addProperty("duration", duration);
        out.addProperty("average_duration", Math.round(average));
        out.addProperty("is_anomaly", anomaly(duration, average));
        JsonArray objectives = new JsonArray();
        for (JsonObject o : objectiveTimes(video)) {
            JsonObject label = o.getAsJsonObject("label");
            String text = label.get("text").getAsString();
            double same = videos.values().stream().flatMap(v -> objectiveTimes(v).stream())
                    .filter(x -> x.getAsJsonObject("label").get("text").getAsString().equals(text))
                    .mapToLong(x -> x.get("duration").getAsLong()).average().orElse(0);
            JsonObject item = new JsonObject();
            item.addProperty("duration", o.get("duration").getAsLong());
            item.addProperty("average_duration", Math.round(same));
            item.addProperty("is_anomaly", anomaly(o.get("duration").getAsLong(), same));
            JsonObject tag = new JsonObject();
            tag.addProperty("uuid", label.get("uuid").getAsString());
            tag.addProperty("content", text);
            tag.addProperty("tag_level", "OBJECTIVE");
            tag.addProperty("note_type", Http.string(label, "note_type"));
            tag.addProperty("playback_timestamp", label.get("timestamp").getAsLong());
            if (label.has("user")) {
                tag.add("author", label.get("user"));
            }
            item.add("tag", tag);
            objectives.add(item);
        }
        out.add("objectives", objectives);
        return out;
    }

    /** The video's sharing list (its "shared_with" users, the owner among them), changed as asked. */
    private JsonObject permissions(HttpExchange exchange, String method, JsonObject video, Accounts.Account caller) throws IOException {
        JsonArray users = video.getAsJsonArray("shared_with");
        if (!method.equals("GET")) {
            require(video, caller, "VRP_CONTENT_SHARE");
            JsonObject body = Http.jsonBody(exchange);
            if (method.equals("DELETE")) {
                List<String> gone = new ArrayList<>();
                body.getAsJsonArray("user_uuids").forEach(u -> gone.add(u.getAsString()));
                users.asList().removeIf(u -> gone.contains(id(u.getAsJsonObject()))
                        && !"owner".equals(Http.string(u.getAsJsonObject(), "role")));
            } else {
                for (JsonElement e : body.getAsJsonArray("users")) {
                    JsonObject change = e.getAsJsonObject();
                    String role = Http.string(change, "role");
                    if (!List.of("read_only", "editor").contains(role)) {
                        throw ApiError.badRequest("\"role\" must be read_only or editor.");
                    }
                    String uuid = Http.string(change, "uuid");
                    JsonObject user = users.asList().stream().map(JsonElement::getAsJsonObject)
                            .filter(u -> uuid == null || uuid.isEmpty()
                                    ? String.valueOf(Http.string(u, "email")).equalsIgnoreCase(Http.string(change, "email"))
                                    : java.util.Arrays.asList(Http.string(u, "uuid"), id(u)).contains(uuid)).findFirst().orElse(null);
                    if (user == null) {
                        user = new JsonObject();
                        user.addProperty("uuid", uuid == null || uuid.isEmpty() ? UUID.randomUUID().toString() : uuid);
                        user.addProperty("email", Http.string(change, "email"));
                        user.addProperty("share_type", !video.has("account") || memberships.isMember(video.getAsJsonObject("account")
                                .get("account_uuid").getAsString(), Http.string(change, "email")) ? "explicit" : "external");
                        users.add(user);
                    } else if ("owner".equals(Http.string(user, "role"))) {
                        throw ApiError.badRequest("The owner's role can't change.");
                    }
                    user.addProperty("role", role);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("state", video.get("status").getAsString());
        JsonArray listed = users.deepCopy();
        listed.forEach(u -> memberships.listUnderMember(u.getAsJsonObject()));
        out.add("users", listed);
        boolean external = video.has("account")
                && memberships.externalSharing(video.getAsJsonObject("account").get("account_uuid").getAsString());
        out.addProperty("external_sharing_enabled", external);
        out.addProperty("external_sharing_allowed", external);
        return out;
    }

    /** The id the user is listed under: its account's once its address has one, else the id it was shared with. */
    private String id(JsonObject user) {
        Accounts.Account account = accounts.byEmail(Http.string(user, "email"));
        return account == null ? Http.string(user, "uuid") : account.id;
    }
}
