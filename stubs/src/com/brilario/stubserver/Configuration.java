// Stands in for the app's backend server (the real one can't be had): the remote configuration it
// serves at POST /configuration/settings, worked out from stubs/data/configuration.json.
package com.brilario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * forced_upgrade is true when the app version is below the platform's minimum version; the
 * upgrade message then comes along. Each experiment puts a user in one of its buckets by a hash of
 * the user uuid and the experiment name, so a user always lands in the same bucket.
 */
final class Configuration {
    private final JsonObject data;

    Configuration(JsonObject data) {
        this.data = data;
    }

    JsonObject settings(String platform, String appVersion, String userUuid) {
        boolean forced = false;
        JsonObject minimums = data.getAsJsonObject("minimum_app_version");
        if (platform != null && appVersion != null && !appVersion.isEmpty() && minimums != null && minimums.has(platform)) {
            forced = compareVersions(appVersion, minimums.get(platform).getAsString()) < 0;
        }
        JsonObject buckets = new JsonObject();
        JsonObject experiments = data.getAsJsonObject("experiments");
        if (experiments != null) {
            for (Map.Entry<String, JsonElement> experiment : experiments.entrySet()) {
                List<String> variants = new ArrayList<>();
                experiment.getValue().getAsJsonArray().forEach(variant -> variants.add(variant.getAsString()));
                if (!variants.isEmpty()) {
                    String digest = Tokens.sha256(experiment.getKey() + ":" + userUuid);
                    int index = Integer.parseUnsignedInt(digest.substring(0, 7), 16) % variants.size();
                    buckets.addProperty(experiment.getKey(), variants.get(index));
                }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("forced_upgrade", forced);
        if (forced && data.has("upgrade_message")) {
            response.add("upgrade_message", data.get("upgrade_message").deepCopy());
        }
        response.add("buckets", buckets);
        response.addProperty("user_uuid", userUuid);
        return response;
    }

    /** Compares dotted versions number by number ("4.9" < "4.15.15"); non-numbers count as 0. */
    static int compareVersions(String left, String right) {
        String[] a = left.split("[.-]");
        String[] b = right.split("[.-]");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
