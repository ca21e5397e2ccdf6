// Stands in for the app's backend server (the real one can't be had): the user's profile as the app
// reads it (UserDetailsResponse) and the profile changes it sends with PATCH /api/v3/user/{id}.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Field names follow the app's Gson models (data/user/model/gson/**). Entries the user has not set
 * are left out, so the app's models keep their own defaults.
 */
final class Profiles {
    private static final int MAX_NAME_LENGTH = 150;
    private final ReferenceData reference;
    /** Profile pictures (Pictures serves their upload and files). */
    final Pictures pictures = new Pictures();
    /** The accounts users belong to (set by BackendServer once built). */
    StreamRooms memberships;
    /** The legacy Hive's groups (set by BackendServer once built). */
    Programs programs;
    /** The accounts users joined through invitations (set by BackendServer once built). */
    Content joined;
    /** The procedures and videos users bookmarked (set by BackendServer once built). */
    Library library;

    Profiles(ReferenceData reference) {
        this.reference = reference;
    }

    /**
     * The user's details. Another user's view leaves out the e-mail, consents and other private
     * fields.
     */
    JsonObject details(Accounts.Account account, boolean own) {
        JsonObject out = new JsonObject();
        out.addProperty("id", account.id);
        out.addProperty("first_name", account.firstName);
        out.addProperty("last_name", account.lastName);
        out.addProperty("country", account.country);
        out.addProperty("verified_medical_professional", account.verifiedMedicalProfessional);
        JsonObject profession = account.professionUuid == null ? null : reference.profession(account.professionUuid);
        if (profession != null) {
            out.add("profession", ReferenceData.summary(profession));
        }
        // The *_label fields are the profession's headings for its fields (reference.json), not the user's values.
        JsonArray specialties = new JsonArray();
        for (String uuid : account.specialtyUuids) {
            specialties.add(ReferenceData.summary(reference.specialty(uuid)));
        }
        out.add("specialties", specialties);
        out.addProperty("specialties_label", profession == null ? "" : profession.get("specialties_label").getAsString());
        JsonArray subSpecialties = new JsonArray();
        for (String uuid : account.subSpecialtyUuids) {
            subSpecialties.add(ReferenceData.summary(reference.subSpecialty(uuid)));
        }
        out.add("sub_specialties", subSpecialties);
        out.addProperty("sub_specialties_label", profession == null ? "" : profession.get("sub_specialties_label").getAsString());
        pictures.addTo(out, account.id);
        if (!own) {
            return out;
        }
        out.addProperty("email", account.email);
        JsonObject status = account.professionStatusUuid == null ? null : reference.status(account.professionStatusUuid);
        if (status != null) {
            out.add("profession_status", ReferenceData.summary(status));
        }
        out.addProperty("profession_status_label", profession == null ? "" : profession.get("profession_status_label").getAsString());
        if (account.hospitalId != null) {
            out.add("hospital", ReferenceData.summary(reference.hospital(account.hospitalId)));
        }
        out.addProperty("marketing_consent", account.marketingConsent);
        out.addProperty("product_updates_consent", account.productUpdatesConsent);
        out.addProperty("push_notifications_opt_out", account.pushNotificationsOptOut);
        JsonArray interests = new JsonArray();
        account.interestIds.forEach(interests::add);
        out.add("onboarding_interests", interests);
        // The groups the user's status puts its holders in (reference.json), whose procedures the library shows them.
        out.add("distribution_groups", status != null && status.has("distribution_groups") ? status.get("distribution_groups").deepCopy() : new JsonArray());
        out.add("hive_groups", programs == null ? new JsonArray() : programs.groupsOf(account));
        out.add("purchases", new JsonArray());
        JsonArray bookmarks = new JsonArray();
        library.bookmarks(account.id).forEach(bookmarks::add);
        out.add("bookmarks", bookmarks);
        out.add("abilities", new JsonArray());
        out.add("accounts", accounts(account));
        return out;
    }

    /**
     * The accounts the user belongs to: the stream rooms' accounts and those joined through invitations,
     * each once (by name: an invitation may be for an account the user already holds).
     */
    JsonArray accounts(Accounts.Account account) {
        JsonArray accounts = memberships == null ? new JsonArray() : memberships.accountsOf(account);
        if (joined != null) {
            for (JsonElement named : joined.accountsOf(account.id)) {
                String name = Http.string(named.getAsJsonObject(), "name");
                if (accounts.asList().stream().noneMatch(a -> name.equals(Http.string(a.getAsJsonObject(), "name")))) {
                    accounts.add(named);
                }
            }
        }
        return accounts;
    }

    /** GET /api/v3/hospitals: the hospitals a user may choose. */
    JsonArray hospitals() {
        return reference.hospitals();
    }

    /** POST /api/v3/user/{id}/set_default_hospital: the user works at none of the listed hospitals. */
    void setDefaultHospital(Accounts.Account account) {
        account.hospitalId = reference.defaultHospital();
    }

    /** The UserResponse the login, registration and /me calls answer with. */
    JsonObject userResponse(Accounts.Account account, String accessToken) {
        JsonObject out = new JsonObject();
        out.addProperty("access_token", accessToken);
        out.add("user", details(account, true));
        return out;
    }

    /**
     * Applies the fields present in the body (UserProfileRequest, UpdateUserRequest,
     * SelectHospitalRequest, UpdateMarketingConsentRequest). Everything is checked before anything
     * changes, so a rejected request leaves the profile as it was. Unknown fields are ignored.
     */
    void patch(Accounts.Account account, JsonObject body) {
        body = reference.withUuids(body);
        String firstName = name(body, "first_name", account.firstName);
        String lastName = name(body, "last_name", account.lastName);
        String country = body.has("country") ? nonNull(Http.string(body, "country")) : account.country;

        String professionUuid = account.professionUuid;
        if (body.has("profession")) {
            professionUuid = Http.string(body, "profession");
            if (professionUuid != null && professionUuid.isEmpty()) {
                professionUuid = null;
            }
            if (professionUuid != null && reference.profession(professionUuid) == null) {
                throw ApiError.badRequest("Unknown profession \"" + professionUuid + "\".");
            }
        } else if (Http.string(body, "profession_status") != null && reference.status(Http.string(body, "profession_status")) != null) {
            // A status belongs to one profession: choosing it alone (the onboarding status step)
            // chooses that profession too.
            professionUuid = reference.parentOf(Http.string(body, "profession_status"));
        }
        final String profession = professionUuid;

        String statusUuid = account.professionStatusUuid;
        if (body.has("profession_status")) {
            statusUuid = Http.string(body, "profession_status");
            if (statusUuid != null && statusUuid.isEmpty()) {
                statusUuid = null;
            }
            if (statusUuid != null && (reference.status(statusUuid) == null || profession == null
                    || !profession.equals(reference.parentOf(statusUuid)))) {
                throw ApiError.badRequest("\"" + statusUuid + "\" is not a status of the chosen profession.");
            }
        } else if (statusUuid != null && !Objects.equals(reference.parentOf(statusUuid), profession)) {
            // The profession changed: its old status no longer applies.
            statusUuid = null;
        }

        List<String> specialties = new ArrayList<>(account.specialtyUuids);
        if (body.has("specialties")) {
            specialties = uuidList(body, "specialties");
            for (String uuid : specialties) {
                if (reference.specialty(uuid) == null || profession == null || !profession.equals(reference.parentOf(uuid))) {
                    throw ApiError.badRequest("\"" + uuid + "\" is not a specialty of the chosen profession.");
                }
            }
        } else {
            // Specialties of an earlier profession no longer apply.
            specialties.removeIf(uuid -> !Objects.equals(reference.parentOf(uuid), profession));
        }

        List<String> subSpecialties = new ArrayList<>(account.subSpecialtyUuids);
        final List<String> chosenSpecialties = specialties;
        if (body.has("sub_specialties")) {
            subSpecialties = uuidList(body, "sub_specialties");
            for (String uuid : subSpecialties) {
                if (reference.subSpecialty(uuid) == null || !chosenSpecialties.contains(reference.parentOf(uuid))) {
                    throw ApiError.badRequest("\"" + uuid + "\" is not a sub-specialty of the chosen specialties.");
                }
            }
        } else {
            subSpecialties.removeIf(uuid -> !chosenSpecialties.contains(reference.parentOf(uuid)));
        }

        Integer hospitalId = account.hospitalId;
        if (body.has("hospital")) {
            JsonElement value = body.get("hospital");
            if (value.isJsonNull()) {
                hospitalId = null;
            } else {
                try {
                    hospitalId = value.getAsInt();
                } catch (RuntimeException e) {
                    throw ApiError.badRequest("\"hospital\" must be a hospital id.");
                }
                if (reference.hospital(hospitalId) == null) {
                    throw ApiError.badRequest("Unknown hospital " + hospitalId + ".");
                }
            }
        }

        Boolean marketing = Http.bool(body, "marketing_consent");
        Boolean productUpdates = Http.bool(body, "product_updates_consent");
        Boolean pushOptOut = Http.bool(body, "push_notifications_opt_out");

        account.firstName = firstName;
        account.lastName = lastName;
        account.country = country;
        account.professionUuid = profession;
        account.professionStatusUuid = statusUuid;
        account.specialtyUuids = specialties;
        account.subSpecialtyUuids = subSpecialties;
        account.hospitalId = hospitalId;
        if (marketing != null) {
            account.marketingConsent = marketing;
        }
        if (productUpdates != null) {
            account.productUpdatesConsent = productUpdates;
        }
        if (pushOptOut != null) {
            account.pushNotificationsOptOut = pushOptOut;
        }
        if (body.has("avatar") && body.get("avatar").isJsonNull()) {
            pictures.remove(account.id);
        }
    }

    private static String name(JsonObject body, String field, String current) {
        if (!body.has(field)) {
            return current;
        }
        String value = nonNull(Http.string(body, field)).trim();
        if (value.length() > MAX_NAME_LENGTH) {
            throw ApiError.badRequest("\"" + field + "\" must be at most " + MAX_NAME_LENGTH + " characters.");
        }
        return value;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static List<String> uuidList(JsonObject body, String field) {
        JsonElement value = body.get(field);
        List<String> uuids = new ArrayList<>();
        if (value.isJsonNull()) {
            return uuids;
        }
        if (!value.isJsonArray()) {
            throw ApiError.badRequest("\"" + field + "\" must be a list.");
        }
        for (JsonElement element : value.getAsJsonArray()) {
            if (!element.isJsonPrimitive()) {
                throw ApiError.badRequest("\"" + field + "\" must be a list of uuids.");
            }
            if (!uuids.contains(element.getAsString())) {
                uuids.add(element.getAsString());
            }
        }
        return uuids;
    }
}
