// Part of the stand-in for the app's backend: the contact form (feedback, NPS scores and support
// messages), kept in memory.
package com.brilario.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * <pre>
 *   POST /api/v3/contact   a message to a department ({department, subject, body}) -> 201 with the message
 * </pre>
 */
final class Support {
    private final List<JsonObject> messages = new CopyOnWriteArrayList<>();

    /** Answers the request if the path is this one; the function gives the caller's account (or a 401). */
    boolean route(HttpExchange exchange, String method, String path, Function<HttpExchange, Accounts.Account> caller)
            throws IOException {
        if (!path.equals("/api/v3/contact")) {
            return false;
        }
        BackendServer.allow(method, "POST");
        Accounts.Account account = caller.apply(exchange);
        JsonObject body = Http.jsonBody(exchange);
        JsonObject message = new JsonObject();
        for (String field : new String[] {"department", "subject"}) {
            String value = Http.string(body, field);
            if (value == null || value.isBlank()) {
                throw new ApiError(400, "The field " + field + " is required.");
            }
            message.addProperty(field, value);
        }
        message.addProperty("body", Http.string(body, "body"));
        message.addProperty("from", account.email);
        messages.add(message);
        Http.sendJson(exchange, 201, message);
        return true;
    }

    /** The messages received so far, oldest first. */
    List<JsonObject> messages() {
        return messages;
    }
}
