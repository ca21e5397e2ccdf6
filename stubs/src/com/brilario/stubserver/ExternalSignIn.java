// Part of the stand-in for the app's backend: sign-in through Google and Doximity, kept in memory.
// It also stands in for Doximity's authorize page (auth.doximity.com can't be reached from here).
package com.brilario.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *   POST /doximity/oauth/authorize   Doximity's authorize page ({email, redirect_uri, state}) -> 302 redirect_uri?code&state
 *   GET  /{LOGIN_CALLBACK}?code&state   the redirect_uri the app names: links the session (state) to the account
 *                                       of the Doximity e-mail (found or created) -> 302 /{LOGIN_SUCCESS}
 *   GET  /{LOGIN_SUCCESS}               the page the app's web view waits for
 *   GET  /{VERIFY_CALLBACK}?code&state  the profile's verify redirect_uri: marks the user (state) as a verified
 *                                       medical professional -> a page under the app's host, which ends its flow
 *   GET  /oauth2/cb/doximity/login/successful?state=S   -> {access_token, user}: S is a finished Doximity
 *        session (used once) or a Google ID token, whose e-mail names the account (found or created)
 * </pre>
 * The two page paths are named as the app builds its URLs from its stored strings (kept encoded).
 * Google's token signatures can't be checked offline: only its issuer, expiry and e-mail are read.
 */
final class ExternalSignIn {
    static final String LOGIN_CALLBACK = "/b2F1dGgyL2NiL2RveGltaXR5L2xvZ2lu";
    static final String LOGIN_SUCCESS = "/b2F1dGgyL2NiL2RveGltaXR5L2xvZ2luL3N1Y2Nlc3NmdWw=";
    static final String VERIFY_CALLBACK = "/b2F1dGgyL2NiL2RveGltaXR5";

    private final Accounts accounts;
    private final Tokens tokens;
    private final Profiles profiles;
    /** Doximity's codes to the e-mail they vouch for, used once. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Finished Doximity sign-in sessions (the app's state) to their account id, used once. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    ExternalSignIn(Accounts accounts, Tokens tokens, Profiles profiles) {
        this.accounts = accounts;
        this.tokens = tokens;
        this.profiles = profiles;
    }

    boolean route(HttpExchange exchange, String method, String path, String baseUrl) throws IOException {
        Map<String, String> query = Http.query(exchange);
        switch (path) {
            case "/doximity/oauth/authorize": {
                BackendServer.allow(method, "POST");
                Map<String, String> form = Http.formBody(exchange);
                String redirect = form.get("redirect_uri");
                if (redirect == null || !redirect.equals(baseUrl + LOGIN_CALLBACK.substring(1))
                        && !redirect.equals(baseUrl + VERIFY_CALLBACK.substring(1))) {
                    throw ApiError.badRequest("The redirect_uri is not registered for this client.");
                }
                String code = Tokens.newToken();
                codes.put(code, accounts.external(form.get("email")).email);
                Http.redirect(exchange, redirect + "?code=" + code + "&state="
                        + URLEncoder.encode(String.valueOf(form.get("state")), StandardCharsets.UTF_8));
                return true;
            }
            case LOGIN_CALLBACK: {
                BackendServer.allow(method, "GET");
                String email = query.get("code") == null ? null : codes.remove(query.get("code"));
                String state = query.get("state");
                if (email == null || state == null || state.isEmpty()) {
                    throw ApiError.badRequest("The code is invalid or was already used.");
                }
                sessions.put(state, accounts.external(email).id);
                Http.redirect(exchange, baseUrl + LOGIN_SUCCESS.substring(1));
                return true;
            }
            case VERIFY_CALLBACK: {
                BackendServer.allow(method, "GET");
                String email = query.get("code") == null ? null : codes.remove(query.get("code"));
                Accounts.Account account = query.get("state") == null ? null : accounts.byId(query.get("state"));
                if (email == null || account == null) {
                    throw ApiError.badRequest("The code is invalid or was already used.");
                }
                synchronized (account) {
                    account.verifiedMedicalProfessional = true;
                }
                Http.sendHtml(exchange, 200, "<html><body><p>Verified.</p></body></html>");
                return true;
            }
            case LOGIN_SUCCESS:
                BackendServer.allow(method, "GET");
                Http.sendHtml(exchange, 200, "<html><body><p>Signed in.</p></body></html>");
                return true;
            case "/oauth2/cb/doximity/login/successful": {
                BackendServer.allow(method, "GET");
                String state = query.get("state") == null ? "" : query.get("state");
                String userId = sessions.remove(state);
                Accounts.Account account = userId != null ? accounts.byId(userId) : accounts.external(googleEmail(state));
                if (account == null) {
                    throw new ApiError(401, "The sign-in session is unknown or has expired.");
                }
                JsonObject body;
                synchronized (account) {
                    body = profiles.userResponse(account, tokens.issueLoginToken(account.id));
                }
                Http.sendJson(exchange, 200, body);
                return true;
            }
            default:
                return false;
        }
    }

    /** The e-mail of a Google ID token (a JWT) from Google's issuer that has not expired. */
    private static String googleEmail(String idToken) {
        String[] parts = idToken.split("\\.");
        JsonObject claims;
        try {
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(401, "The sign-in session is unknown or has expired.");
        }
        String issuer = Http.string(claims, "iss");
        if (parts.length != 3 || !("accounts.google.com".equals(issuer) || "https://accounts.google.com".equals(issuer))
                || !claims.has("exp") || claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) {
            throw new ApiError(401, "The Google ID token is not valid.");
        }
        return Http.string(claims, "email");
    }
}
