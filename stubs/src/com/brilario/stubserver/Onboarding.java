// Stands in for the app's backend server (the real one can't be had): the lists the onboarding steps
// offer (professions with their statuses and specialties, sub-specialties, interests) and the
// interests a user picks, from stubs/data/reference.json.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names follow the app's Gson models (UserProfessionResponse, UserProfessionStatusResponse,
 * UserSpecialtyResponse, UserSubSpecialtyResponse, UserInterestOptionResponse, UserInterestsSelection).
 */
final class Onboarding {
    static final int MAX_INTERESTS = 3;
    static final int MAX_SPECIALTIES = 3;
    private final ReferenceData reference;

    Onboarding(ReferenceData reference) {
        this.reference = reference;
    }

    /** GET /api/v3/professions: each profession with its step labels; an empty status label skips that step. */
    JsonArray professions() {
        JsonArray out = new JsonArray();
        for (JsonObject profession : reference.professions()) {
            JsonObject item = ReferenceData.summary(profession);
            item.add("title", profession.get("label"));
            for (String key : new String[] {"name", "profession_status_label", "specialties_label", "sub_specialties_label"}) {
                item.addProperty(key, profession.has(key) ? profession.get(key).getAsString() : "");
            }
            out.add(item);
        }
        return out;
    }

    /** GET /api/v3/professions/{uuid}/statuses */
    JsonArray statuses(String professionUuid) {
        JsonArray out = new JsonArray();
        for (JsonElement status : children(profession(professionUuid), "statuses")) {
            JsonObject item = ReferenceData.summary(status.getAsJsonObject());
            item.add("title", status.getAsJsonObject().get("label"));
            out.add(item);
        }
        return out;
    }

    /** GET /api/v3/professions/{uuid}/specialties, each with its sub-specialties. */
    JsonArray specialties(String professionUuid) {
        JsonArray out = new JsonArray();
        for (JsonElement element : children(profession(professionUuid), "specialties")) {
            JsonObject specialty = element.getAsJsonObject();
            JsonObject item = ReferenceData.summary(specialty);
            item.add("name", specialty.get("label"));
            item.add("sub_specialties", subSpecialties(specialty.get("uuid").getAsString()));
            out.add(item);
        }
        return out;
    }

    /** GET /api/v3/specialties/{uuid}/subspecialties: {uuid, label} each. */
    JsonArray subSpecialties(String specialtyUuid) {
        JsonObject specialty = reference.specialty(specialtyUuid);
        if (specialty == null) {
            throw new ApiError(404, "Not found.");
        }
        JsonArray out = new JsonArray();
        for (JsonElement sub : children(specialty, "sub_specialties")) {
            JsonObject item = new JsonObject();
            item.add("uuid", sub.getAsJsonObject().get("uuid"));
            item.add("label", sub.getAsJsonObject().get("label"));
            out.add(item);
        }
        return out;
    }

    /** GET /api/v3/user-interest-choices */
    JsonArray interests() {
        JsonArray out = new JsonArray();
        reference.interests().forEach(interest -> out.add(interest.deepCopy()));
        return out;
    }

    /**
     * POST /api/v3/user/onboarding-interests ({interest1, interest2, interest3}): replaces the
     * user's interests with the ids given; empty slots are skipped, an unknown id refuses all.
     */
    void saveInterests(Accounts.Account account, JsonObject body) {
        List<String> chosen = new ArrayList<>();
        for (int slot = 1; slot <= MAX_INTERESTS; slot++) {
            String id = Http.string(body, "interest" + slot);
            if (id == null || id.isEmpty()) {
                continue;
            }
            if (reference.interest(id) == null) {
                throw ApiError.badRequest("Unknown interest \"" + id + "\".");
            }
            if (!chosen.contains(id)) {
                chosen.add(id);
            }
        }
        account.interestIds = chosen;
    }

    /**
     * GET /bff/apps/user/onboarding: the middle generation's onboarding as one tree
     * (OnBoardingResponse): the professions, each holding its statuses, which hold the profession's
     * specialties. A node's field_name is the profile field its children's ids set; the app sends
     * the picked ids to PATCH /api/v3/user/{id}.
     */
    JsonArray tree() {
        JsonArray professions = new JsonArray();
        for (JsonObject profession : reference.professions()) {
            JsonArray specialties = new JsonArray();
            for (JsonElement specialty : children(profession, "specialties")) {
                specialties.add(node(specialty.getAsJsonObject(), "", "", new JsonArray()));
            }
            String specialtiesTitle = profession.has("specialties_label") ? profession.get("specialties_label").getAsString() : "";
            JsonArray statuses = new JsonArray();
            for (JsonElement status : children(profession, "statuses")) {
                statuses.add(node(status.getAsJsonObject(), specialtiesTitle, "specialties", specialties.deepCopy()));
            }
            professions.add(statuses.size() == 0 ? node(profession, specialtiesTitle, "specialties", specialties)
                    : node(profession, profession.get("profession_status_label").getAsString(), "profession_status", statuses));
        }
        JsonArray out = new JsonArray();
        out.add(node(new JsonObject(), "Profession", "profession", professions));
        return out;
    }

    /** An onboarding node for a reference entry, whose children set field (specialties allow several). */
    private static JsonObject node(JsonObject entry, String title, String field, JsonArray children) {
        JsonObject node = ReferenceData.summary(entry);
        node.remove("uuid");
        node.addProperty("title", title);
        node.addProperty("field_name", field);
        node.addProperty("layout", "list");
        node.addProperty("max_selectable_items", field.equals("specialties") ? MAX_SPECIALTIES : 1);
        node.add("children", children);
        return node;
    }

    private JsonObject profession(String uuid) {
        JsonObject profession = reference.profession(uuid);
        if (profession == null) {
            throw new ApiError(404, "Not found.");
        }
        return profession;
    }

    private static JsonArray children(JsonObject entry, String name) {
        return entry.has(name) ? entry.getAsJsonArray(name) : new JsonArray();
    }
}
