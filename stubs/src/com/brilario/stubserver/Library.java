// Stands in for the backend's library (specialties, procedures, a procedure's details and the
// user's bookmarks): read from stubs/data/library.json, bookmarks kept in memory.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET api/v3/specialties?type=parent&exclude_empty=1&distgroups=..., GET api/v3/procedures?distgroups=...
 * ({results: [...]}), GET api/v3/procedures/{id}, POST/DELETE api/v3/user/bookmarks ({object_uuids}, procedures or videos).
 * A procedure with "distgroups" is seen only by callers naming one of its groups.
 */
final class Library {
    private final JsonObject data;
    private final Map<String, Set<String>> bookmarks = new ConcurrentHashMap<>();

    Library(JsonObject data) {
        this.data = data;
    }

    private static boolean visible(JsonObject procedure, String distgroups) {
        if (!procedure.has("distgroups")) {
            return true;
        }
        List<String> asked = Arrays.asList(distgroups == null ? new String[0] : distgroups.split(","));
        for (JsonElement group : procedure.getAsJsonArray("distgroups")) {
            if (asked.contains(group.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> procedures(String distgroups) {
        List<JsonObject> seen = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("procedures")) {
            if (visible(element.getAsJsonObject(), distgroups)) {
                seen.add(element.getAsJsonObject());
            }
        }
        return seen;
    }

    /** Headers: phases as their uuids, as the list sends them. */
    JsonObject procedureHeaders(String distgroups) {
        JsonArray results = new JsonArray();
        for (JsonObject procedure : procedures(distgroups)) {
            JsonObject header = procedure.deepCopy();
            header.remove("distgroups");
            JsonArray phases = new JsonArray();
            for (JsonElement phase : procedure.getAsJsonArray("phases")) {
                phases.add(phase.getAsJsonObject().get("uuid"));
            }
            header.add("phases", phases);
            results.add(header);
        }
        JsonObject page = new JsonObject();
        page.add("results", results);
        return page;
    }

    /** Each specialty with the uuids of the procedures the caller sees in it. */
    JsonArray specialties(String distgroups, boolean excludeEmpty) {
        JsonArray answer = new JsonArray();
        List<JsonObject> seen = procedures(distgroups);
        for (JsonElement element : data.getAsJsonArray("specialties")) {
            JsonObject specialty = element.getAsJsonObject().deepCopy();
            JsonArray uuids = new JsonArray();
            for (JsonObject procedure : seen) {
                if (procedure.getAsJsonArray("specialties").contains(specialty.get("uuid"))) {
                    uuids.add(procedure.get("uuid"));
                }
            }
            specialty.add("procedures", uuids);
            if (!excludeEmpty || uuids.size() > 0) {
                answer.add(specialty);
            }
        }
        return answer;
    }

    JsonObject procedure(String uuid) {
        for (JsonElement element : data.getAsJsonArray("procedures")) {
            if (element.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                JsonObject detail = element.getAsJsonObject().deepCopy();
                detail.remove("distgroups");
                return detail;
            }
        }
        throw new ApiError(404, "Not found.");
    }

    /** Adds or removes the listed procedures (or videos and detailed procedures, isVideo) from the user's bookmarks; unknown uuids are refused. */
    void bookmark(String userId, JsonObject body, boolean add, java.util.function.Predicate<String> isVideo) {
        JsonArray uuids = body.has("object_uuids") ? body.getAsJsonArray("object_uuids") : new JsonArray();
        if (uuids.isEmpty()) {
            throw ApiError.badRequest("\"object_uuids\" is required.");
        }
        Set<String> own = bookmarks.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
        for (JsonElement uuid : uuids) {
            if (!isVideo.test(uuid.getAsString())) {
                procedure(uuid.getAsString());
            }
            if (add) {
                own.add(uuid.getAsString());
            } else {
                own.remove(uuid.getAsString());
            }
        }
    }

    Set<String> bookmarks(String userId) {
        return new LinkedHashSet<>(bookmarks.getOrDefault(userId, Set.of()));
    }
}
