// Stands in for the live stream room part of the app's backend: the rooms and account members of
// stubs/data/streamrooms.json. Joining issues a token for the stand-in OpenTok SDK
// (stubs/src/com/opentok/android/Session.java): "T1==" and Base64 of {session_id, connection_data}.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths and JSON names as in the app's StreamRoomApi:
 * <pre>
 *   POST /streamroom/join                     join a room ({room_uuid}) -> {role, token, streamroom}
 *   GET  /api/v3/accounts/{a}/members         the members of an account
 *   POST /api/v3/accounts/{a}/members         invite {email} to the account -> the new member, or the
 *                                             invitation ({email}) while the address has no account (201)
 * </pre>
 * Only members of a room's account (matched by e-mail) may join it, list the members or invite (403
 * otherwise); an unknown room is 404 and a room that has ended is 410. A member who has an account here is
 * listed under its account's id and names; one with no names (an invited address with no account yet) is
 * not listed.
 */
final class StreamRooms {
    private static final Pattern MEMBERS = Pattern.compile("/api/v3/accounts/([^/]+)/members");

    private final Map<String, JsonObject> rooms = new HashMap<>();
    private final Map<String, JsonArray> members = new HashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Accounts users;

    StreamRooms(JsonObject data, Accounts users) {
        this.users = users;
        for (JsonElement room : data.getAsJsonArray("rooms")) {
            rooms.put(room.getAsJsonObject().get("uuid").getAsString(), room.getAsJsonObject());
        }
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            JsonObject object = account.getAsJsonObject();
            members.put(object.get("uuid").getAsString(), object.getAsJsonArray("members"));
            accounts.put(object.get("uuid").getAsString(), object);
        }
    }

    /** Serves the path if it is a stream room path; false otherwise. */
    synchronized boolean route(HttpExchange exchange, String method, String path, Supplier<Accounts.Account> caller)
            throws IOException {
        Matcher m = MEMBERS.matcher(path);
        if (path.equals("/streamroom/join")) {
            BackendServer.allow(method, "POST");
            Accounts.Account user = caller.get();
            JsonObject room = rooms.get(Http.string(Http.jsonBody(exchange), "room_uuid"));
            if (room == null) throw new ApiError(404, "Not found.");
            member(room.get("account_uuid").getAsString(), user);
            if (!"live".equals(room.get("status").getAsString())) throw new ApiError(410, "This stream room has ended.");
            JsonObject connectionData = new JsonObject();
            connectionData.addProperty("c_type", "client");
            connectionData.addProperty("u_uuid", user.id);
            JsonObject claims = new JsonObject();
            claims.addProperty("session_id", room.get("session_id").getAsString());
            claims.addProperty("connection_data", connectionData.toString());
            JsonObject body = new JsonObject();
            body.addProperty("role", "publisher");
            body.addProperty("token", "T1==" + Base64.getEncoder().encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)));
            body.add("streamroom", room);
            Http.sendJson(exchange, 200, body);
        } else if (m.matches()) {
            member(m.group(1), caller.get());
            if (method.equals("POST")) {
                Http.sendJson(exchange, 201, invite(m.group(1), Http.string(Http.jsonBody(exchange), "email")));
            } else if (method.equals("GET")) {
                Http.sendJson(exchange, 200, listed(m.group(1)));
            } else {
                throw new ApiError(405, "Method \"" + method + "\" not allowed.");
            }
        } else {
            return false;
        }
        return true;
    }

    /** Adds the address to the account's members (400 if it is not an address or is one already): an invitation until it signs up. */
    private JsonObject invite(String accountUuid, String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.badRequest("Enter a valid email address.");
        for (JsonElement member : members.get(accountUuid)) {
            if (member.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                throw ApiError.badRequest("This person already has access.");
            }
        }
        JsonObject member = new JsonObject();
        member.addProperty("email", email);
        member.addProperty("profile_picture", "");
        members.get(accountUuid).add(member);
        JsonObject listed = listed(member);
        return listed == null ? member : listed;
    }

    /** The account's members as listed: each under its account's id and names once its address has one; the unnamed left out. */
    private JsonArray listed(String accountUuid) {
        JsonArray out = new JsonArray();
        for (JsonElement member : members.get(accountUuid)) {
            JsonObject listed = listed(member.getAsJsonObject());
            if (listed != null) out.add(listed);
        }
        return out;
    }

    /** The member with its account's id and names (those not blank) if its address has an account here; null while it has no names. */
    private JsonObject listed(JsonObject member) {
        JsonObject out = member.deepCopy();
        users.listUnderAccount(out);
        return out.has("first_name") && !out.get("first_name").getAsString().isEmpty() ? out : null;
    }

    /** Lists a user (a JSON object with an "email") as members are: under the data's names of a member at its address, then its account's. */
    synchronized void listUnderMember(JsonObject user) {
        for (JsonArray list : members.values()) {
            for (JsonElement element : list) {
                JsonObject member = element.getAsJsonObject();
                if (member.get("email").getAsString().equalsIgnoreCase(Http.string(user, "email")) && member.has("first_name")) {
                    user.add("first_name", member.get("first_name"));
                    user.add("last_name", member.get("last_name"));
                }
            }
        }
        users.listUnderAccount(user);
    }

    /**
     * The accounts (UserAccountResponse) the user belongs to by e-mail; an "external" member (a
     * guest of the account's rooms) does not count.
     */
    synchronized JsonArray accountsOf(Accounts.Account user) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> account : accounts.entrySet()) {
            if (isMember(account.getKey(), user.email)) {
                JsonObject summary = account.getValue().deepCopy();
                summary.remove("members");
                out.add(summary);
            }
        }
        return out;
    }

    /** Whether the account's videos may be shared with any address ("external_sharing" in the data). */
    synchronized boolean externalSharing(String accountUuid) {
        JsonObject account = accounts.get(accountUuid);
        return account != null && Boolean.TRUE.equals(Http.bool(account, "external_sharing"));
    }

    /** Whether the address is a member of the account; an "external" member (a guest of its rooms) is not. */
    synchronized boolean isMember(String accountUuid, String email) {
        for (JsonElement member : members.getOrDefault(accountUuid, new JsonArray())) {
            JsonObject m = member.getAsJsonObject();
            if (m.get("email").getAsString().equalsIgnoreCase(email) && !m.has("external")) return true;
        }
        return false;
    }

    /** The account's members; 403 unless the user is one, 404 for an unknown account. */
    synchronized JsonArray membersFor(String accountUuid, Accounts.Account user) {
        if (!members.containsKey(accountUuid)) throw new ApiError(404, "Not found.");
        member(accountUuid, user);
        return listed(accountUuid);
    }

    /** The caller's entry among the account's members; 403 if the caller is not one. */
    private JsonObject member(String accountUuid, Accounts.Account user) {
        for (JsonElement member : members.getOrDefault(accountUuid, new JsonArray())) {
            if (member.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(user.email)) {
                return member.getAsJsonObject();
            }
        }
        throw new ApiError(403, "You do not have access to this stream room.");
    }
}
