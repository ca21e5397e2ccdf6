// Part of the stand-in for the app's backend: the procedure-detail side (a procedure's details, its
// access requirements and the acceptance of its EULA), over the procedures in stubs/data.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *   GET  /api/v3/procedures/{id}                             a procedure with its phases
 *   GET  /api/v3/procedures/{id}/authorization_requirements  {missing_fields, eula, eula_id} for the caller
 *   POST /api/v3/procedure_eula/{id}/accepted_users          the caller accepts EULA {id}
 *   GET  /api/v3/information_cards/{n}.html                  an information or key-instrument card's page
 * </pre>
 */
final class ProcedureDetails {
    private static final Pattern DETAIL = Pattern.compile("/api/v3/procedures/([^/]+)");
    private static final Pattern REQUIREMENTS = Pattern.compile("/api/v3/procedures/([^/]+)/authorization_requirements");
    private static final Pattern CARD = Pattern.compile("/api/v3/information_cards/(\\d+)\\.html");
    private static final Pattern EULA = Pattern.compile("/api/v3/procedure_eula/(\\d+)/accepted_users");

    private final Map<String, JsonObject> procedures = new ConcurrentHashMap<>();
    private final JsonObject eulas;
    private final JsonObject cards;
    /** The users (ids) that accepted each EULA. */
    private final Map<String, Set<String>> accepted = new ConcurrentHashMap<>();

    ProcedureDetails(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("procedures")) {
            procedures.put(element.getAsJsonObject().get("uuid").getAsString(), element.getAsJsonObject());
        }
        this.eulas = data.getAsJsonObject("eulas");
        this.cards = data.getAsJsonObject("information_cards");
    }

    /** Answers the request if the path is one of these; the function gives the caller's account (or a 401). */
    boolean route(HttpExchange exchange, String method, String path, Function<HttpExchange, Accounts.Account> caller)
            throws IOException {
        Matcher m;
        if ((m = REQUIREMENTS.matcher(path)).matches()) {
            BackendServer.allow(method, "GET");
            Accounts.Account account = caller.apply(exchange);
            JsonObject procedure = procedure(m.group(1));
            JsonObject body = new JsonObject();
            JsonArray missing = new JsonArray();
            synchronized (account) {
                if (account.firstName.isEmpty()) missing.add("first_name");
                if (account.lastName.isEmpty()) missing.add("last_name");
                if (account.hospitalId == null) missing.add("hospital");
            }
            body.add("missing_fields", missing);
            if (procedure.has("eula_id")) {
                String eulaId = procedure.get("eula_id").getAsString();
                boolean done = accepted.getOrDefault(eulaId, Set.of()).contains(account.id);
                body.addProperty("eula", done ? "" : eulas.get(eulaId).getAsString());
                body.addProperty("eula_id", Integer.parseInt(eulaId));
            }
            Http.sendJson(exchange, 200, body);
        } else if ((m = DETAIL.matcher(path)).matches()) {
            BackendServer.allow(method, "GET");
            Http.sendJson(exchange, 200, procedure(m.group(1)));
        } else if ((m = CARD.matcher(path)).matches()) {
            BackendServer.allow(method, "GET");
            if (!cards.has(m.group(1))) {
                throw new ApiError(404, "Not found.");
            }
            Http.sendHtml(exchange, 200, cards.get(m.group(1)).getAsString());
        } else if ((m = EULA.matcher(path)).matches()) {
            BackendServer.allow(method, "POST");
            Accounts.Account account = caller.apply(exchange);
            if (!eulas.has(m.group(1))) {
                throw new ApiError(404, "Not found.");
            }
            accepted.computeIfAbsent(m.group(1), k -> ConcurrentHashMap.newKeySet()).add(account.id);
            Http.sendEmpty(exchange, 201);
        } else {
            return false;
        }
        return true;
    }

    /** Whether {uuid} is one of these procedures (a bookmark may name it). */
    boolean has(String uuid) {
        return procedures.containsKey(uuid);
    }

    private JsonObject procedure(String uuid) {
        JsonObject procedure = procedures.get(uuid);
        if (procedure == null) {
            throw new ApiError(404, "Not found.");
        }
        return procedure;
    }
}
