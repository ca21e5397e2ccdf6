// Stands in for the app's backend server (the real one can't be had): the reference lists that the
// profile edit screens read, from stubs/data/reference.json.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *   GET /api/v3/professions/{uuid}/statuses   a profession's statuses -> [{id, uuid, title}]
 * </pre>
 */
final class ProfileRoutes {
    private static final Pattern STATUSES = Pattern.compile("/api/v3/professions/([^/]+)/statuses");

    private final ReferenceData reference;

    ProfileRoutes(ReferenceData reference) {
        this.reference = reference;
    }

    /** Serves the path when it is one of the above (after authorise has passed); false otherwise. */
    boolean handle(HttpExchange exchange, String method, String path, Runnable authorise) throws IOException {
        Matcher statuses = STATUSES.matcher(path);
        if (!statuses.matches()) {
            return false;
        }
        if (!method.equals("GET")) {
            throw new ApiError(405, "Method \"" + method + "\" not allowed.");
        }
        authorise.run();
        JsonObject profession = reference.profession(statuses.group(1));
        if (profession == null) {
            throw new ApiError(404, "Not found.");
        }
        JsonArray out = new JsonArray();
        for (JsonElement element : profession.getAsJsonArray("statuses")) {
            JsonObject status = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", status.get("id"));
            item.add("uuid", status.get("uuid"));
            item.add("title", status.get("label"));
            out.add(item);
        }
        Http.sendJson(exchange, 200, out);
        return true;
    }
}
