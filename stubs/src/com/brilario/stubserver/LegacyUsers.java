// Part of the stand-in for the app's backend: the legacy generation's user, login, device and
// password paths, over the same accounts and tokens as the current API.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths of the legacy HTTP layer (G.Urls.API_USER_LOGIN, API_USER, API_DEVICES, API_USER_PASSWORD_CHANGE).
 * Legacy users have whole-number ids, handed out here the first time an account is seen; errors come
 * as {"errors":[{"code":N,"message":...}]}, the shape the legacy worker reads.
 * <pre>
 *   POST /api/v2/user                 the registration's profile {email, password, eula_agreed, first_name,
 *                                     last_name, residence_country, profession_category, medical_occupation,
 *                                     stage, specialty, subSpecialties, interests...}
 *                                     -> 201 {access_token, user_id, user}
 *   POST /api/v2/user/login           form {email, password} -> {access_token, user_id, user}; 400 for wrong ones
 *   GET  /api/v2/user/{id}            a user's profile (authorised)
 *   POST /api/v2/devices              the caller's device (form: uuid, model, form, platform, locale_code,
 *                                     timezone, push_notification_id) -> {device}; one entry per uuid
 *   POST /api/v2/user/{id}/password   form {password, newPassword}: one's own password -> {access_token, user_id, user}
 * </pre>
 */
final class LegacyUsers {
    private static final Pattern USER = Pattern.compile("/api/v2/user/(\\d+)(/password)?");
    /** The registration's profile fields kept as posted and answered under the same names (UserProfile.setInformations). */
    private static final List<String> PROFILE_FIELDS =
            List.of("profession_category", "medical_occupation", "stage", "specialty", "subSpecialties", "interests");

    private final Accounts accounts;
    private final Tokens tokens;
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Map<String, Integer> legacyIds = new ConcurrentHashMap<>();
    private final Map<Integer, String> accountIds = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> devices = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();

    LegacyUsers(Accounts accounts, Tokens tokens) {
        this.accounts = accounts;
        this.tokens = tokens;
    }

    boolean route(HttpExchange exchange, String method, String path, Function<HttpExchange, Accounts.Account> caller)
            throws IOException {
        Matcher user = USER.matcher(path);
        try {
            if (path.equals("/api/v2/user")) {
                BackendServer.allow(method, "POST");
                JsonObject body = Http.jsonBody(exchange);
                // The legacy registration asks for no age consent: its EULA is the only agreement; its passwords follow the legacy rule.
                Accounts.Account account = accounts.create(Http.string(body, "email"), Http.string(body, "password"),
                        Boolean.TRUE.equals(Http.bool(body, "eula_agreed")), true, Accounts.LEGACY_MIN_PASSWORD_LENGTH);
                synchronized (account) {
                    account.firstName = Objects.requireNonNullElse(Http.string(body, "first_name"), "");
                    account.lastName = Objects.requireNonNullElse(Http.string(body, "last_name"), "");
                    account.country = Objects.requireNonNullElse(Http.string(body, "residence_country"), "");
                }
                JsonObject posted = new JsonObject();
                PROFILE_FIELDS.stream().filter(body::has).forEach(name -> posted.add(name, body.get(name)));
                profiles.put(account.id, posted);
                Http.sendJson(exchange, 201, session(account, tokens.issueLoginToken(account.id)));
            } else if (path.equals("/api/v2/user/login")) {
                BackendServer.allow(method, "POST");
                JsonObject body = Http.jsonBody(exchange);
                Accounts.Account account;
                try {
                    account = accounts.authenticate(Http.string(body, "email"), Http.string(body, "password"));
                } catch (ApiError e) {
                    throw e.status == 401 ? ApiError.badRequest(e.getMessage()) : e;
                }
                Http.sendJson(exchange, 200, session(account, tokens.issueLoginToken(account.id)));
            } else if (path.equals("/api/v2/devices")) {
                BackendServer.allow(method, "POST");
                Accounts.Account account = caller.apply(exchange);
                JsonObject device = Http.jsonBody(exchange);
                if (Http.string(device, "platform") == null || Http.string(device, "model") == null) {
                    throw ApiError.badRequest("platform and model are required.");
                }
                device.addProperty("user_id", legacyId(account));
                List<JsonObject> own = devices.computeIfAbsent(account.id, id -> new CopyOnWriteArrayList<>());
                String uuid = Http.string(device, "uuid");
                own.removeIf(d -> uuid != null && uuid.equals(Http.string(d, "uuid")));
                own.add(device);
                JsonObject answer = new JsonObject();
                answer.add("device", device);
                Http.sendJson(exchange, 201, answer);
            } else if (user.matches()) {
                Accounts.Account account = caller.apply(exchange);
                Accounts.Account target = accounts.byId(accountIds.getOrDefault(Integer.parseInt(user.group(1)), ""));
                if (target == null) {
                    throw new ApiError(404, "Not found.");
                }
                if (user.group(2) == null) {
                    BackendServer.allow(method, "GET");
                    Http.sendJson(exchange, 200, profile(target, target == account));
                    return true;
                }
                BackendServer.allow(method, "POST");
                if (target != account) {
                    throw new ApiError(403, "You do not have permission to perform this action.");
                }
                JsonObject body = Http.jsonBody(exchange);
                accounts.changePassword(account, Http.string(body, "password"), Http.string(body, "newPassword"));
                tokens.revokeAll(account.id);
                Http.sendJson(exchange, 200, session(account, tokens.issueLoginToken(account.id)));
            } else {
                return false;
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.status);
            error.addProperty("message", e.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            Http.sendJson(exchange, e.status, body);
        }
        return true;
    }

    /** The devices the account with that id has registered, oldest first. */
    List<JsonObject> devicesOf(String accountId) {
        return List.copyOf(devices.getOrDefault(accountId, List.of()));
    }

    private int legacyId(Accounts.Account account) {
        return legacyIds.computeIfAbsent(account.id, id -> {
            int legacy = nextId.getAndIncrement();
            accountIds.put(legacy, id);
            return legacy;
        });
    }

    private JsonObject session(Accounts.Account account, String token) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("user_id", legacyId(account));
        answer.add("user", profile(account, true));
        return answer;
    }

    private JsonObject profile(Accounts.Account account, boolean own) {
        JsonObject user = new JsonObject();
        synchronized (account) {
            user.addProperty("id", legacyId(account));
            user.addProperty("first_name", account.firstName);
            user.addProperty("last_name", account.lastName);
            if (own) {
                user.addProperty("email", account.email);
            }
            if (!account.country.isEmpty()) {
                user.addProperty("residence_country", account.country);
            }
            if (account.hospitalId != null) {
                user.addProperty("hospital", account.hospitalId);
            }
            profiles.getOrDefault(account.id, new JsonObject()).entrySet().forEach(f -> user.add(f.getKey(), f.getValue().deepCopy()));
        }
        return user;
    }
}
