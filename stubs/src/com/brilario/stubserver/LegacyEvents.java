// Part of the stand-in for the app's backend: the legacy server event log and the A/B test tokens,
// kept in memory.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Paths of the legacy HTTP layer (G.Urls.EVENT_LOG, G.Urls.AB_TOKEN):
 * <pre>
 *   POST /api/v2/events           a batch of logged events ([{event_type, device_uuid, timestamp, user_id, key_values}])
 *                                 -> 201 {received: n}; any event without event_type or timestamp refuses the batch (400)
 *   GET  /api/v2/ab_tokens/{user} the user's A/B test variants, e.g. {"channelEulaTest":"a"} (authorised); a user keeps
 *                                 the variants first handed out
 * </pre>
 */
final class LegacyEvents {
    /** The A/B tests the app knows, each with its variants. */
    private static final Map<String, String[]> TESTS = Map.of("channelEulaTest", new String[] {"a", "b"});

    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();

    boolean route(HttpExchange exchange, String method, String path, Function<HttpExchange, Accounts.Account> caller)
            throws IOException {
        if (path.equals("/api/v2/events")) {
            BackendServer.allow(method, "POST");
            JsonElement body;
            try {
                body = JsonParser.parseString(Http.body(exchange));
            } catch (RuntimeException e) {
                throw ApiError.badRequest("The body must be a JSON array of events.");
            }
            if (!body.isJsonArray()) {
                throw ApiError.badRequest("The body must be a JSON array of events.");
            }
            JsonArray batch = body.getAsJsonArray();
            for (JsonElement e : batch) {
                if (!e.isJsonObject() || Http.string(e.getAsJsonObject(), "event_type") == null
                        || Http.string(e.getAsJsonObject(), "timestamp") == null) {
                    throw ApiError.badRequest("Every event needs event_type and timestamp.");
                }
            }
            for (JsonElement e : batch) {
                events.add(e.getAsJsonObject());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("received", batch.size());
            Http.sendJson(exchange, 201, answer);
            return true;
        }
        if (path.startsWith("/api/v2/ab_tokens/")) {
            BackendServer.allow(method, "GET");
            caller.apply(exchange);
            String user = path.substring("/api/v2/ab_tokens/".length());
            JsonObject variants = tokens.computeIfAbsent(user, u -> {
                JsonObject v = new JsonObject();
                TESTS.forEach((test, choices) ->
                        v.addProperty(test, choices[Math.floorMod((u + test).hashCode(), choices.length)]));
                return v;
            });
            Http.sendJson(exchange, 200, variants);
            return true;
        }
        return false;
    }

    List<JsonObject> events() {
        return events;
    }
}
