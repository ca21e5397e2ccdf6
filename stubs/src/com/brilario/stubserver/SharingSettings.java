// Stands in for the automatic sharing part of the app's backend: per account, the members who get
// the account's videos by default (the app's UserSharingSettingsApi). State is kept in memory.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *   GET    /api/v3/videos/user-sharing-settings/account/{a}   {default_shares: [...]}
 *   POST   /api/v3/videos/user-sharing-settings/account/{a}   add {default_shares: [{user, start_datetime, end_datetime, role}]}
 *   DELETE /api/v3/videos/user-sharing-settings/account/{a}   remove {uuids: [...]}
 *   PUT    /api/v3/videos/default-share/{s}                    change {end_datetime, role}
 * </pre>
 * Only the account's members may read or change its settings (403), and only its members can be
 * added (400). Adding a member already shared with replaces the earlier entry.
 */
final class SharingSettings {
    private static final Pattern ACCOUNT = Pattern.compile("/api/v3/videos/user-sharing-settings/account/([^/]+)");
    private static final Pattern SHARE = Pattern.compile("/api/v3/videos/default-share/([^/]+)");
    private static final List<String> ROLES = List.of("read_only", "editor", "owner");

    private final StreamRooms members;
    private final Map<String, List<JsonObject>> shares = new HashMap<>();

    SharingSettings(StreamRooms members) {
        this.members = members;
    }

    synchronized boolean route(HttpExchange exchange, String method, String path, Supplier<Accounts.Account> caller)
            throws IOException {
        Matcher account = ACCOUNT.matcher(path);
        Matcher share = SHARE.matcher(path);
        if (account.matches()) {
            String accountUuid = account.group(1);
            JsonArray people = members.membersFor(accountUuid, caller.get());
            List<JsonObject> list = shares.computeIfAbsent(accountUuid, k -> new ArrayList<>());
            switch (method) {
                case "GET":
                    break;
                case "POST":
                    for (JsonElement e : Http.jsonBody(exchange).getAsJsonArray("default_shares")) {
                        JsonObject in = e.getAsJsonObject();
                        JsonObject user = find(people, Http.string(in, "user"));
                        if (user == null) throw ApiError.badRequest("The user is not a member of this account.");
                        String role = role(Http.string(in, "role"));
                        list.removeIf(s -> s.getAsJsonObject("user").get("uuid").equals(user.get("uuid")));
                        JsonObject out = new JsonObject();
                        out.addProperty("uuid", UUID.randomUUID().toString());
                        out.add("user", user);
                        out.addProperty("start_datetime", Http.string(in, "start_datetime"));
                        out.addProperty("end_datetime", Http.string(in, "end_datetime"));
                        out.addProperty("role", role);
                        list.add(out);
                    }
                    break;
                case "DELETE":
                    JsonArray uuids = Http.jsonBody(exchange).getAsJsonArray("uuids");
                    list.removeIf(s -> uuids.contains(s.get("uuid")));
                    break;
                default:
                    throw new ApiError(405, "Method \"" + method + "\" not allowed.");
            }
            send(exchange, list);
        } else if (share.matches()) {
            BackendServer.allow(method, "PUT");
            for (Map.Entry<String, List<JsonObject>> entry : shares.entrySet()) {
                for (JsonObject s : entry.getValue()) {
                    if (s.get("uuid").getAsString().equals(share.group(1))) {
                        members.membersFor(entry.getKey(), caller.get());
                        JsonObject body = Http.jsonBody(exchange);
                        String role = role(Http.string(body, "role"));
                        s.addProperty("role", role);
                        s.addProperty("end_datetime", Http.string(body, "end_datetime"));
                        send(exchange, entry.getValue());
                        return true;
                    }
                }
            }
            throw new ApiError(404, "Not found.");
        } else {
            return false;
        }
        return true;
    }

    synchronized List<JsonObject> shares(String accountUuid) {
        return new ArrayList<>(shares.getOrDefault(accountUuid, List.of()));
    }

    private static String role(String role) {
        if (!ROLES.contains(role)) throw ApiError.badRequest("Unknown role \"" + role + "\".");
        return role;
    }

    private static JsonObject find(JsonArray people, String uuid) {
        for (JsonElement p : people) {
            if (p.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                JsonObject user = p.getAsJsonObject().deepCopy();
                user.remove("external");
                return user;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, List<JsonObject> list) throws IOException {
        JsonObject out = new JsonObject();
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        out.add("default_shares", array);
        Http.sendJson(exchange, 200, out);
    }
}
