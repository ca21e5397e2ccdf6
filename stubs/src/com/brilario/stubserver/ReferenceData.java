// Stands in for the app's backend server (the real one can't be had): the professions, statuses,
// specialties, hospitals and onboarding interests a profile may name, read from stubs/data/reference.json.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entries are {id, uuid, label}. A profession holds its statuses and specialties; a specialty holds
 * its sub_specialties. Lookups go by uuid (hospitals by id) and check that a status, specialty or
 * sub-specialty belongs to its parent.
 */
final class ReferenceData {
    private final Map<String, JsonObject> professions = new LinkedHashMap<>();
    private final Map<String, JsonObject> interests = new LinkedHashMap<>();
    private final Map<String, String> parentOf = new HashMap<>();
    private final Map<String, JsonObject> statuses = new HashMap<>();
    private final Map<String, JsonObject> specialties = new HashMap<>();
    private final Map<String, JsonObject> subSpecialties = new HashMap<>();
    private final Map<Integer, JsonObject> hospitals = new HashMap<>();

    ReferenceData(JsonObject data) {
        for (JsonElement element : array(data, "professions")) {
            JsonObject profession = element.getAsJsonObject();
            String uuid = profession.get("uuid").getAsString();
            professions.put(uuid, profession);
            for (JsonElement status : array(profession, "statuses")) {
                statuses.put(status.getAsJsonObject().get("uuid").getAsString(), status.getAsJsonObject());
                parentOf.put(status.getAsJsonObject().get("uuid").getAsString(), uuid);
            }
            for (JsonElement specialtyElement : array(profession, "specialties")) {
                JsonObject specialty = specialtyElement.getAsJsonObject();
                String specialtyUuid = specialty.get("uuid").getAsString();
                specialties.put(specialtyUuid, specialty);
                parentOf.put(specialtyUuid, uuid);
                for (JsonElement sub : array(specialty, "sub_specialties")) {
                    subSpecialties.put(sub.getAsJsonObject().get("uuid").getAsString(), sub.getAsJsonObject());
                    parentOf.put(sub.getAsJsonObject().get("uuid").getAsString(), specialtyUuid);
                }
            }
        }
        for (JsonElement element : array(data, "interests")) {
            interests.put(element.getAsJsonObject().get("id").getAsString(), element.getAsJsonObject());
        }
        for (JsonElement element : array(data, "hospitals")) {
            hospitals.put(element.getAsJsonObject().get("id").getAsInt(), element.getAsJsonObject());
        }
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    /** The professions, in the data file's order. */
    List<JsonObject> professions() {
        return new ArrayList<>(professions.values());
    }

    /** The interests offered in onboarding ({id, name}), in the data file's order. */
    List<JsonObject> interests() {
        return new ArrayList<>(interests.values());
    }

    JsonObject interest(String id) {
        return interests.get(id);
    }

    JsonObject profession(String uuid) {
        return professions.get(uuid);
    }

    JsonObject status(String uuid) {
        return statuses.get(uuid);
    }

    JsonObject specialty(String uuid) {
        return specialties.get(uuid);
    }

    JsonObject subSpecialty(String uuid) {
        return subSpecialties.get(uuid);
    }

    JsonObject hospital(int id) {
        return hospitals.get(id);
    }

    /** The hospitals a user picks from ({id, name}, by id), without the default one. */
    JsonArray hospitals() {
        JsonArray out = new JsonArray();
        hospitals.values().stream().filter(h -> !h.has("default")).sorted((x, y) -> x.get("id").getAsInt() - y.get("id").getAsInt())
                .forEach(h -> {
                    JsonObject entry = new JsonObject();
                    entry.add("id", h.get("id"));
                    entry.add("name", h.get("label"));
                    out.add(entry);
                });
        return out;
    }

    /** The id of the hospital that stands for "another hospital" (marked "default" in the data file). */
    Integer defaultHospital() {
        return hospitals.values().stream().filter(h -> h.has("default")).map(h -> h.get("id").getAsInt()).findFirst().orElse(null);
    }

    /** The uuid of the profession (or, for a sub-specialty, the specialty) an entry belongs to. */
    String parentOf(String uuid) {
        return parentOf.get(uuid);
    }

    /**
     * The body with the integer ids that the middle generation's onboarding sends for profession,
     * profession_status and specialties (one id bare, several as a list) replaced by the uuids of
     * those entries of the chosen profession; a body whose profession is no number is returned as is.
     */
    JsonObject withUuids(JsonObject body) {
        JsonElement id = body.get("profession");
        if (id == null || !id.isJsonPrimitive() || !id.getAsJsonPrimitive().isNumber()) {
            return body;
        }
        JsonObject out = body.deepCopy();
        JsonObject profession = byId(professions.values(), id);
        out.add("profession", profession.get("uuid"));
        if (body.has("profession_status")) {
            out.add("profession_status", byId(array(profession, "statuses"), body.get("profession_status")).get("uuid"));
        }
        if (body.has("specialties")) {
            JsonElement chosen = body.get("specialties");
            JsonArray ids = chosen.isJsonArray() ? chosen.getAsJsonArray() : new JsonArray();
            if (!chosen.isJsonArray()) {
                ids.add(chosen);
            }
            JsonArray uuids = new JsonArray();
            for (JsonElement specialty : ids) {
                uuids.add(byId(array(profession, "specialties"), specialty).get("uuid"));
            }
            out.add("specialties", uuids);
        }
        return out;
    }

    /** The entry with the given id; 400 when there is none. */
    private static JsonObject byId(Iterable<? extends JsonElement> entries, JsonElement id) {
        for (JsonElement entry : entries) {
            if (entry.getAsJsonObject().get("id").equals(id)) {
                return entry.getAsJsonObject();
            }
        }
        throw ApiError.badRequest("Unknown id " + id + ".");
    }

    /** The {id, uuid, label} of an entry, without its children. */
    static JsonObject summary(JsonObject entry) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "uuid", "label"}) {
            if (entry.has(key)) {
                out.add(key, entry.get(key).deepCopy());
            }
        }
        return out;
    }
}
