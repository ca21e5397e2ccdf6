// Part of the stand-in for the app's backend: video assessments (the question sets in
// stubs/data/question_sets.json) and the users' attempts at them, kept in memory.
package com.brilario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths as in the app's VideoAssessmentApi:
 * <pre>
 *   GET   /api/v3/question-sets/{q}/questions          the set's questions with their choices
 *   POST  /bff/react/question-sets/{q}/attempts        start an attempt -> {uuid}
 *   PATCH /bff/react/attempts/{a}/questions/{q}        answer a question ({answer: choice uuid}) -> "correct" | "incorrect"
 *   PATCH /bff/react/attempts/{a}                      finish it ({status: "completed"}) -> the status
 *   GET   /bff/react/attempts/{a}                      the attempt {uuid, status, answered, correct}
 * </pre>
 */
final class Assessments {
    private static final Pattern QUESTIONS = Pattern.compile("/api/v3/question-sets/([^/]+)/questions");
    private static final Pattern START = Pattern.compile("/bff/react/question-sets/([^/]+)/attempts");
    /**
     * Group 2 is null when the path has no question part, so "/bff/react/attempts/a1" reaches the
     * finish or read step and "/bff/react/attempts/a1/questions/q7" reaches the answer step for
     * question q7.
     */
    private static final Pattern ATTEMPT = Pattern.compile("/bff/react/attempts/([^/]+)(?:/questions/([^/]+))?");

    /**
     * Question-set uuid to its JSON array of questions, each with a uuid and a "choices" array
     * whose entries carry a uuid and a boolean "correct_answer".
     */
    private final JsonObject sets;
    /**
     * Attempt uuid to the attempt object; its "answers" maps a question uuid to whether the chosen
     * answer was correct.
     */
    private final Map<String, JsonObject> attempts = new ConcurrentHashMap<>();

    Assessments(JsonObject data) {
        this.sets = data.getAsJsonObject("question_sets");
    }

    /**
     * Returns false when the path matches none of these routes, so the caller can try others; a
     * POST-only path reached with another method also falls through to false.
     */
    boolean route(HttpExchange exchange, String method, String path, Function<HttpExchange, Accounts.Account> caller)
            throws IOException {
        Matcher m;
        if ((m = QUESTIONS.matcher(path)).matches()) {
            // The account is not used here; caller is applied only so that whatever check it makes
            // runs before the set is sent.
            caller.apply(exchange);
            Http.sendJson(exchange, 200, set(m.group(1)));
        } else if ((m = START.matcher(path)).matches() && method.equals("POST")) {
            set(m.group(1));
            JsonObject attempt = new JsonObject();
            attempt.addProperty("uuid", UUID.randomUUID().toString());
            attempt.addProperty("question_set", m.group(1));
            attempt.addProperty("user", caller.apply(exchange).id);
            attempt.addProperty("status", "in_progress");
            attempt.add("answers", new JsonObject());
            attempts.put(attempt.get("uuid").getAsString(), attempt);
            Http.sendJson(exchange, 201, attempt);
        } else if ((m = ATTEMPT.matcher(path)).matches()) {
            JsonObject attempt = attempts.get(m.group(1));
            // Another user's attempt gives the same 404 as an unknown one, so the answer does not
            // show that it exists.
            if (attempt == null || !attempt.get("user").getAsString().equals(caller.apply(exchange).id)) {
                throw new ApiError(404, "Not found.");
            }
            // Holding the attempt keeps the status check and the later writes of two concurrent
            // requests on one attempt from interleaving.
            synchronized (attempt) {
                answer(exchange, method, attempt, m.group(2));
            }
        } else {
            return false;
        }
        return true;
    }

    private JsonElement set(String uuid) {
        if (!sets.has(uuid)) {
            throw new ApiError(404, "Not found.");
        }
        return sets.get(uuid);
    }

    private void answer(HttpExchange exchange, String method, JsonObject attempt, String question) throws IOException {
        JsonObject answers = attempt.getAsJsonObject("answers");
        // Counts are worked out on a copy and never stored: answers {q1: true, q2: false} give
        // answered 2 and correct 1.
        if (method.equals("GET") && question == null) {
            JsonObject out = attempt.deepCopy();
            out.addProperty("answered", answers.size());
            out.addProperty("correct", answers.entrySet().stream().filter(e -> e.getValue().getAsBoolean()).count());
            Http.sendJson(exchange, 200, out);
            return;
        }
        BackendServer.allow(method, "PATCH");
        JsonObject body = Http.jsonBody(exchange);
        // Checked after the body is read; a completed attempt takes neither answers nor a second
        // completion.
        if (!"in_progress".equals(attempt.get("status").getAsString())) {
            throw ApiError.badRequest("The attempt is completed.");
        }
        if (question == null) {
            if (!"completed".equals(Http.string(body, "status"))) {
                throw ApiError.badRequest("\"status\" may only become \"completed\".");
            }
            attempt.addProperty("status", "completed");
            Http.sendJson(exchange, 200, new JsonPrimitive("completed"));
            return;
        }
        String choice = Http.string(body, "answer");
        // Looks up the attempt's own set again, so an unknown question gives 404 while an unknown
        // choice of a known question gives 400.
        for (JsonElement q : set(attempt.get("question_set").getAsString()).getAsJsonArray()) {
            if (!q.getAsJsonObject().get("uuid").getAsString().equals(question)) {
                continue;
            }
            for (JsonElement c : q.getAsJsonObject().getAsJsonArray("choices")) {
                if (c.getAsJsonObject().get("uuid").getAsString().equals(choice)) {
                    boolean correct = c.getAsJsonObject().get("correct_answer").getAsBoolean();
                    // Answering the same question again replaces the earlier result, so the last
                    // answer is the one counted.
                    answers.addProperty(question, correct);
                    Http.sendJson(exchange, 200, new JsonPrimitive(correct ? "correct" : "incorrect"));
                    return;
                }
            }
            throw ApiError.badRequest("Unknown choice.");
        }
        throw new ApiError(404, "Not found.");
    }
}
