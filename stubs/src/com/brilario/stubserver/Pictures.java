// Part of the stand-in for the app's backend: profile pictures (the multipart avatar upload and the
// picture files it serves), kept in memory.
package com.brilario.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *   PATCH /api/v3/user/{id}  (multipart, part "avatar")  a new picture -> the user's details
 *   GET   /pictures/{id}/{version}.jpeg                  the picture
 * </pre>
 * A JSON PATCH with "avatar": null (Profiles) removes it. Details carry {"avatar": {uuid, url, version}}.
 */
final class Pictures {
    private static final Pattern UPLOAD = Pattern.compile("/api/v3/user/([^/]+)");
    private static final Pattern FILE = Pattern.compile("/pictures/([^/]+)/(\\d+)\\.jpeg");
    private final Map<String, byte[]> bytes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> avatars = new ConcurrentHashMap<>();

    boolean route(HttpExchange exchange, String method, String path, Function<HttpExchange, Accounts.Account> caller,
                  Function<Accounts.Account, JsonObject> details) throws IOException {
        Matcher file = FILE.matcher(path);
        JsonObject avatar = file.matches() ? avatars.get(file.group(1)) : null;
        if (avatar != null && method.equals("GET") && avatar.get("version").getAsString().equals(file.group(2))) {
            byte[] image = bytes.get(file.group(1));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
            return true;
        }
        Matcher upload = UPLOAD.matcher(path);
        if (!upload.matches() || !method.equals("PATCH") || !Http.contentType(exchange).startsWith("multipart/")) {
            return false;
        }
        Accounts.Account account = caller.apply(exchange);
        if (!account.id.equals(upload.group(1))) {
            throw new ApiError(403, "You can only change your own picture.");
        }
        byte[] image = part(exchange.getRequestBody().readAllBytes(), Http.contentType(exchange), "avatar");
        if (image == null || image.length == 0) {
            throw ApiError.badRequest("The part avatar is required.");
        }
        JsonObject previous = avatars.get(account.id);
        int version = previous == null ? 1 : previous.get("version").getAsInt() + 1;
        JsonObject next = new JsonObject();
        next.addProperty("uuid", account.id);
        next.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pictures/" + account.id + "/" + version + ".jpeg");
        next.addProperty("version", version);
        bytes.put(account.id, image);
        avatars.put(account.id, next);
        Http.sendJson(exchange, 200, details.apply(account));
        return true;
    }

    /** Adds the user's avatar, if any, to the details. */
    void addTo(JsonObject details, String userId) {
        JsonObject avatar = avatars.get(userId);
        if (avatar != null) {
            details.add("avatar", avatar.deepCopy());
        }
    }

    void remove(String userId) {
        avatars.remove(userId);
        bytes.remove(userId);
    }

    /** The content of the named part of a multipart/form-data body, or null. */
    private static byte[] part(byte[] body, String contentType, String name) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int next = indexOf(body, boundary, start + boundary.length);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
