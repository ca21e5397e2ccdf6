// Stands in for the app's backend server (the real one can't be had): the OAuth2 clients it knows,
// read from stubs/data/oauth_clients.json.
package com.brilario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A client has an id, the redirect URIs it may use, and, when it is confidential, a secret. Public
 * clients (the app) authenticate with their id alone and must use PKCE.
 */
final class OAuthClients {

    static final class Client {
        final String id;
        final String secret;
        final List<String> redirectUris;

        Client(String id, String secret, List<String> redirectUris) {
            this.id = id;
            this.secret = secret;
            this.redirectUris = redirectUris;
        }

        boolean isPublic() {
            return secret == null;
        }
    }

    private final Map<String, Client> clients = new HashMap<>();

    OAuthClients(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("clients")) {
            JsonObject object = element.getAsJsonObject();
            List<String> uris = new ArrayList<>();
            if (object.has("redirect_uris")) {
                object.getAsJsonArray("redirect_uris").forEach(uri -> uris.add(uri.getAsString()));
            }
            String id = object.get("client_id").getAsString();
            String secret = object.has("client_secret") && !object.get("client_secret").isJsonNull()
                    ? object.get("client_secret").getAsString() : null;
            clients.put(id, new Client(id, secret, uris));
        }
    }

    /** The registered client with this id, or null. */
    Client find(String clientId) {
        return clientId == null ? null : clients.get(clientId);
    }

    /**
     * Authenticates the client of a token request (RFC 6749 2.3.1): HTTP Basic credentials in the
     * Authorization header, or client_id (and client_secret) in the body.
     */
    Client authenticate(String authorizationHeader, String clientId, String clientSecret) {
        if (authorizationHeader != null && authorizationHeader.regionMatches(true, 0, "Basic ", 0, 6)) {
            String decoded;
            try {
                decoded = new String(Base64.getDecoder().decode(authorizationHeader.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw ApiError.oauth(401, "invalid_client", "Malformed client credentials.");
            }
            int colon = decoded.indexOf(':');
            clientId = colon < 0 ? decoded : decoded.substring(0, colon);
            clientSecret = colon < 0 ? null : decoded.substring(colon + 1);
        }
        Client client = find(clientId);
        if (client == null) {
            throw ApiError.oauth(401, "invalid_client", "Unknown client.");
        }
        if (!client.isPublic() && (clientSecret == null || !MessageDigest.isEqual(
                client.secret.getBytes(StandardCharsets.UTF_8), clientSecret.getBytes(StandardCharsets.UTF_8)))) {
            throw ApiError.oauth(401, "invalid_client", "Client authentication failed.");
        }
        return client;
    }
}
