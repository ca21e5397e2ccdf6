// Stands in for the app's backend server (the real one can't be had): the access tokens, OAuth2
// refresh tokens and authorisation codes it issues and checks, kept in memory while it runs.
package com.brilario.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

/**
 * Tokens are random 256-bit values; only their SHA-256 is stored. Login tokens (the access_token of
 * the user endpoints) last until the password is reset or the account is deleted. OAuth2 access
 * tokens expire and come with a refresh token; a refresh rotates both. Authorisation codes last ten
 * minutes, work once, and are bound to the client, the redirect URI and the PKCE challenge.
 */
final class Tokens {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Duration CODE_LIFETIME = Duration.ofMinutes(10);

    /** An access token and refresh token just issued. */
    static final class Issued {
        final String accessToken;
        final String refreshToken;
        final long expiresIn;

        Issued(String accessToken, String refreshToken, long expiresIn) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expiresIn = expiresIn;
        }
    }

    private static final class Access {
        final String userId;
        final String clientId;
        Instant expiresAt;
        final String refreshHash;

        Access(String userId, String clientId, Instant expiresAt, String refreshHash) {
            this.userId = userId;
            this.clientId = clientId;
            this.expiresAt = expiresAt;
            this.refreshHash = refreshHash;
        }
    }

    private static final class Refresh {
        final String userId;
        final String clientId;
        final String accessHash;

        Refresh(String userId, String clientId, String accessHash) {
            this.userId = userId;
            this.clientId = clientId;
            this.accessHash = accessHash;
        }
    }

    private static final class Code {
        final String userId;
        final String clientId;
        final String redirectUri;
        final String challenge;
        final String challengeMethod;
        final Instant expiresAt;

        Code(String userId, String clientId, String redirectUri, String challenge, String challengeMethod, Instant expiresAt) {
            this.userId = userId;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
            this.challengeMethod = challengeMethod;
            this.expiresAt = expiresAt;
        }
    }

    private final Clock clock;
    private volatile Duration accessLifetime = Duration.ofHours(1);
    private final Map<String, Access> access = new HashMap<>();
    private final Map<String, Refresh> refresh = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();

    Tokens(Clock clock) {
        this.clock = clock;
    }

    static String newToken() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String sha256(String value) {
        return HexFormat.of().formatHex(digest(value));
    }

    private static byte[] digest(String value) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void setAccessLifetime(Duration lifetime) {
        this.accessLifetime = lifetime;
    }

    Duration accessLifetime() {
        return accessLifetime;
    }

    /** A login token for the user endpoints; it has no expiry and no refresh token. */
    synchronized String issueLoginToken(String userId) {
        String token = newToken();
        access.put(sha256(token), new Access(userId, null, null, null));
        return token;
    }

    synchronized Issued issueOAuth(String userId, String clientId) {
        String accessToken = newToken();
        String refreshToken = newToken();
        String accessHash = sha256(accessToken);
        String refreshHash = sha256(refreshToken);
        access.put(accessHash, new Access(userId, clientId, clock.instant().plus(accessLifetime), refreshHash));
        refresh.put(refreshHash, new Refresh(userId, clientId, accessHash));
        return new Issued(accessToken, refreshToken, accessLifetime.getSeconds());
    }

    /** The user the access token belongs to, or null when it is unknown, revoked or expired. */
    synchronized String userFor(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            return null;
        }
        String hash = sha256(accessToken);
        Access entry = access.get(hash);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt != null && !entry.expiresAt.isAfter(clock.instant())) {
            access.remove(hash);
            return null;
        }
        return entry.userId;
    }

    /**
     * Exchanges a refresh token issued to the client for a new pair. The old refresh token and
     * its access token stop working.
     */
    synchronized Issued refresh(String refreshToken, String clientId) {
        if (refreshToken == null || refreshToken.isEmpty()) {
            throw ApiError.oauth(400, "invalid_request", "refresh_token is required.");
        }
        String hash = sha256(refreshToken);
        Refresh entry = refresh.get(hash);
        if (entry == null || !entry.clientId.equals(clientId)) {
            throw ApiError.oauth(400, "invalid_grant", "The refresh token is invalid, revoked or was issued to another client.");
        }
        refresh.remove(hash);
        access.remove(entry.accessHash);
        return issueOAuth(entry.userId, entry.clientId);
    }

    /**
     * Extends an expiring access token by the access lifetime. Returns the seconds it now has
     * left, or -1 for a token that does not expire.
     */
    synchronized long extend(String accessToken) {
        Access entry = access.get(sha256(accessToken));
        if (entry == null || entry.expiresAt == null) {
            return -1;
        }
        entry.expiresAt = clock.instant().plus(accessLifetime);
        return accessLifetime.getSeconds();
    }

    /**
     * Revokes an access or refresh token together with its pair (RFC 7009). A token of another
     * client, or an unknown one, is left alone; a login token (issued to no client) goes for any client.
     */
    synchronized void revoke(String token, String clientId) {
        String hash = sha256(token);
        Access accessEntry = access.get(hash);
        if (accessEntry != null && (accessEntry.clientId == null || clientId.equals(accessEntry.clientId))) {
            access.remove(hash);
            if (accessEntry.refreshHash != null) {
                refresh.remove(accessEntry.refreshHash);
            }
        }
        Refresh refreshEntry = refresh.get(hash);
        if (refreshEntry != null && clientId.equals(refreshEntry.clientId)) {
            refresh.remove(hash);
            access.remove(refreshEntry.accessHash);
        }
    }

    /** Ends every session of the user, e.g. after a password reset or when the account goes. */
    synchronized void revokeAll(String userId) {
        access.values().removeIf(entry -> entry.userId.equals(userId));
        refresh.values().removeIf(entry -> entry.userId.equals(userId));
        codes.values().removeIf(entry -> entry.userId.equals(userId));
    }

    synchronized String createCode(String userId, String clientId, String redirectUri, String challenge, String challengeMethod) {
        String code = newToken();
        codes.put(sha256(code), new Code(userId, clientId, redirectUri, challenge, challengeMethod,
                clock.instant().plus(CODE_LIFETIME)));
        return code;
    }

    /**
     * Uses up an authorisation code and returns its user. The client, the redirect URI and the
     * PKCE verifier must match what the code was issued for.
     */
    synchronized String redeemCode(String code, String clientId, String redirectUri, String codeVerifier) {
        if (code == null || code.isEmpty()) {
            throw ApiError.oauth(400, "invalid_request", "code is required.");
        }
        Code entry = codes.remove(sha256(code));
        if (entry == null || !entry.expiresAt.isAfter(clock.instant()) || !entry.clientId.equals(clientId)) {
            throw ApiError.oauth(400, "invalid_grant", "The authorization code is invalid, expired or was issued to another client.");
        }
        if (redirectUri != null && !redirectUri.equals(entry.redirectUri)) {
            throw ApiError.oauth(400, "invalid_grant", "redirect_uri does not match the authorization request.");
        }
        if (entry.challenge != null) {
            if (codeVerifier == null || codeVerifier.isEmpty()) {
                throw ApiError.oauth(400, "invalid_request", "code_verifier is required.");
            }
            String computed = "S256".equals(entry.challengeMethod)
                    ? Base64.getUrlEncoder().withoutPadding().encodeToString(digest(codeVerifier))
                    : codeVerifier;
            if (!MessageDigest.isEqual(computed.getBytes(StandardCharsets.UTF_8), entry.challenge.getBytes(StandardCharsets.UTF_8))) {
                throw ApiError.oauth(400, "invalid_grant", "The code_verifier does not match the code_challenge.");
            }
        }
        return entry.userId;
    }
}
