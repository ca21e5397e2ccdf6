package com.brilario.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * The legacy entry screens' email check (RegAccountPresenter.CheckEmailHTTP, G.Urls.API_USER_EMAIL):
 * GET /api/v2/user/email/{email} answers 200 while the address is free, and 400 with the JSON string
 * "Invalid email supplied" for a malformed address or "Email already in use" for a taken one.
 */
final class LegacyEntry {
    private static final String PREFIX = "/api/v2/user/email/";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    boolean route(HttpExchange exchange, String method, String path, Accounts accounts) throws IOException {
        if (!path.startsWith(PREFIX)) {
            return false;
        }
        BackendServer.allow(method, "GET");
        String email = Accounts.normalizeEmail(path.substring(PREFIX.length()));
        if (email == null || !EMAIL.matcher(email).matches()) {
            Http.sendJson(exchange, 400, new JsonPrimitive("Invalid email supplied"));
        } else if (accounts.byEmail(email) != null) {
            Http.sendJson(exchange, 400, new JsonPrimitive("Email already in use"));
        } else {
            JsonObject body = new JsonObject();
            body.addProperty("email", email);
            body.addProperty("available", true);
            Http.sendJson(exchange, 200, body);
        }
        return true;
    }
}
