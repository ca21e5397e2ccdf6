// Stands in for the videos' media files (no footage can be had): each video's media is a silent
// MPEG audio stream as long as the video's "duration" (ms) in stubs/data/videos.json (or hive.json).
package com.brilario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** GET /media/{video uuid}.mp4, the url the video paths hand out. */
final class Media {
    private static final Pattern MEDIA = Pattern.compile("/media/([^/]+)\\.mp4");
    /** An MPEG-1 Layer III frame at 128 kbit/s, 44.1 kHz, mono: 1152 samples in 417 bytes. */
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;
    private final Map<String, Long> durations = new HashMap<>();

    Media(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            durations.put(video.get("uuid").getAsString(), video.get("duration").getAsLong());
        }
    }

    boolean route(HttpExchange exchange, String method, String path) throws IOException {
        Matcher m = MEDIA.matcher(path);
        if (!m.matches()) {
            return false;
        }
        BackendServer.allow(method, "GET");
        Long duration = durations.get(m.group(1));
        if (duration == null) {
            throw new ApiError(404, "Not found.");
        }
        // Each frame is its header followed by zeros: no side information, so silence.
        byte[] body = new byte[(int) Math.ceil(duration / FRAME_MS) * FRAME_BYTES];
        for (int i = 0; i < body.length; i += FRAME_BYTES) {
            body[i] = (byte) 0xFF;
            body[i + 1] = (byte) 0xFB;
            body[i + 2] = (byte) 0x90;
            body[i + 3] = (byte) 0xC0;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        return true;
    }
}
