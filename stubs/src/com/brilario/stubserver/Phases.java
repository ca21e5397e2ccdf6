// Stands in for the app's backend server (the real one can't be had): the simulation phases, their
// objectives' test questions and the users' phase attempts, read from stubs/data/phases.json.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A phase is {uuid, name, deep_link, icon, card, objectives}; each objective {id, order, name, steps}
 * also holds its "questions" (MCQ widgets), which the learn phase answer leaves out and the questions path
 * serves by the objective's order. An attempt is the app's UserPhaseProgressModel:
 * {status, questions: [{successfulAnswer, widgetUuid, choiceUuid}]}, checked against the phase's
 * questions and kept per user.
 */
final class Phases {
    private final Map<String, JsonObject> phases = new HashMap<>();
    private final Map<String, List<JsonObject>> attempts = new ConcurrentHashMap<>();

    Phases(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("phases")) {
            JsonObject phase = element.getAsJsonObject();
            phases.put(phase.get("uuid").getAsString(), phase);
        }
    }

    private JsonObject phase(String uuid) {
        JsonObject phase = phases.get(uuid);
        if (phase == null) {
            throw new ApiError(404, "Not found.");
        }
        return phase;
    }

    /**
     * The phase without its answer keys; the test (mode=test) instead makes each objective's
     * questions its steps, one question per step over the art of the objective's last step.
     */
    JsonObject phaseFor(String uuid, boolean test) {
        JsonObject copy = phase(uuid).deepCopy();
        for (JsonElement objective : copy.getAsJsonArray("objectives")) {
            JsonObject o = objective.getAsJsonObject();
            JsonElement questions = o.remove("questions");
            if (test) {
                JsonArray learnSteps = o.getAsJsonArray("steps");
                JsonObject last = learnSteps.get(learnSteps.size() - 1).getAsJsonObject();
                JsonArray steps = new JsonArray();
                for (JsonElement q : questions == null ? new JsonArray() : questions.getAsJsonArray()) {
                    JsonObject step = new JsonObject();
                    step.addProperty("order", steps.size() + 1);
                    step.addProperty("id", o.get("id").getAsInt() * 100 + 50 + steps.size());
                    step.addProperty("name", "Question " + (steps.size() + 1));
                    step.add("image", last.get("image"));
                    JsonArray widgets = new JsonArray();
                    widgets.add(q);
                    step.add("widgets", widgets);
                    steps.add(step);
                }
                o.add("steps", steps);
            }
        }
        return copy;
    }

    /** The MCQ widgets of the phase's objective with that order (the app sends the order). */
    JsonArray questions(String phaseUuid, String order) {
        for (JsonElement objective : phase(phaseUuid).getAsJsonArray("objectives")) {
            JsonObject o = objective.getAsJsonObject();
            if (o.get("order").getAsString().equals(order) || o.get("id").getAsString().equals(order)) {
                return o.has("questions") ? o.getAsJsonArray("questions").deepCopy() : new JsonArray();
            }
        }
        throw new ApiError(404, "Not found.");
    }

    /** Records an attempt; each answer must name a question of the phase and, if given, its right choice. */
    JsonObject recordAttempt(String userId, String phaseUuid, JsonObject body) {
        Map<String, String> rightChoice = new HashMap<>();
        for (JsonElement objective : phase(phaseUuid).getAsJsonArray("objectives")) {
            JsonObject o = objective.getAsJsonObject();
            for (JsonElement q : o.has("questions") ? o.getAsJsonArray("questions") : new JsonArray()) {
                for (JsonElement c : q.getAsJsonObject().getAsJsonArray("choices")) {
                    if (c.getAsJsonObject().get("answer").getAsBoolean()) {
                        rightChoice.put(q.getAsJsonObject().get("uuid").getAsString(), c.getAsJsonObject().get("uuid").getAsString());
                    }
                }
            }
        }
        if (!body.has("questions") || !body.get("questions").isJsonArray()) {
            throw ApiError.badRequest("\"questions\" is required.");
        }
        int correct = 0;
        int total = 0;
        for (JsonElement answer : body.getAsJsonArray("questions")) {
            JsonObject a = answer.getAsJsonObject();
            String widget = Http.string(a, "widgetUuid");
            String choice = Http.string(a, "choiceUuid");
            if (widget == null || !rightChoice.containsKey(widget)) {
                throw ApiError.badRequest("Unknown question \"" + widget + "\".");
            }
            if (choice != null && !choice.equals(rightChoice.get(widget))) {
                throw ApiError.badRequest("\"choiceUuid\" is not the right choice of \"" + widget + "\".");
            }
            total++;
            if (Boolean.TRUE.equals(Http.bool(a, "successfulAnswer"))) {
                correct++;
            }
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("phase_id", phaseUuid);
        attempt.addProperty("status", Http.string(body, "status"));
        attempt.addProperty("correct", correct);
        attempt.addProperty("total", total);
        attempt.addProperty("score", total == 0 ? 0f : (float) correct / total);
        attempts.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(attempt);
        return attempt;
    }

    /** The attempts a user has sent, oldest first. */
    List<JsonObject> attemptsOf(String userId) {
        return new ArrayList<>(attempts.getOrDefault(userId, List.of()));
    }
}
