// Part of the stand-in for the app's backend: CPD certificate requests, one per user and
// procedure, kept in memory.
package com.brilario.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *   GET  /api/v3/user/cpd-certificates/{procedure_uuid}/status   200 if the caller may ask, 400 once asked
 *   POST /api/v3/user/cpd-certificates   ({procedure_uuid, email, full_name, license_number}) -> 201, or 400
 * </pre>
 */
final class Cpd {
    private static final Pattern STATUS = Pattern.compile("/api/v3/user/cpd-certificates/([^/]+)/status");
    private final List<JsonObject> requests = new CopyOnWriteArrayList<>();

    /** Answers the request if the path is one of these; the function gives the caller's account (or a 401). */
    boolean route(HttpExchange exchange, String method, String path, Function<HttpExchange, Accounts.Account> caller)
            throws IOException {
        Matcher status = STATUS.matcher(path);
        if (status.matches() && method.equals("GET")) {
            Http.sendEmpty(exchange, requested(caller.apply(exchange).id, status.group(1)) ? 400 : 200);
        } else if (path.equals("/api/v3/user/cpd-certificates") && method.equals("POST")) {
            String userId = caller.apply(exchange).id;
            JsonObject body = Http.jsonBody(exchange);
            for (String field : new String[] {"procedure_uuid", "email", "full_name", "license_number"}) {
                String value = Http.string(body, field);
                if (value == null || value.isBlank()) {
                    throw new ApiError(400, "The field " + field + " is required.");
                }
            }
            if (requested(userId, Http.string(body, "procedure_uuid"))) {
                throw new ApiError(400, "A certificate was already requested for this procedure.");
            }
            body.addProperty("user", userId);
            requests.add(body);
            Http.sendEmpty(exchange, 201);
        } else {
            return false;
        }
        return true;
    }

    private boolean requested(String userId, String procedureUuid) {
        return requests.stream().anyMatch(r -> r.get("user").getAsString().equals(userId)
                && r.get("procedure_uuid").getAsString().equals(procedureUuid));
    }

    /** The certificate requests received so far, each with the requesting user's id under "user". */
    List<JsonObject> requests() {
        return requests;
    }
}
