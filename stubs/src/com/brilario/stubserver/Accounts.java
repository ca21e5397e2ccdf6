// Stands in for the app's backend server (the real one can't be had): the user accounts it keeps in
// memory while it runs, with their passwords, profiles and password-reset requests.
package com.brilario.stubserver;

import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Accounts by id and by e-mail (compared case-insensitively). Passwords are kept only as PBKDF2
 * hashes. Repeated failed logins for one e-mail are throttled, and password-reset tokens are kept
 * only as hashes, expire, and work once.
 */
final class Accounts {
    static final int MIN_PASSWORD_LENGTH = 8;
    /** The legacy generation's rule (ClientFormValidator, the legacy password change): its routes check this one. */
    static final int LEGACY_MIN_PASSWORD_LENGTH = 6;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int MAX_FAILED_LOGINS = 5;
    private static final Duration FAILED_LOGIN_WINDOW = Duration.ofMinutes(15);
    private static final Duration RESET_TOKEN_LIFETIME = Duration.ofHours(1);

    /** One user of the server, with the profile fields the app reads and writes. */
    static final class Account {
        final String id = UUID.randomUUID().toString();
        String email;
        String passwordHash;
        boolean eulaAgreed;
        boolean ageConsent;
        String firstName = "";
        String lastName = "";
        String country = "";
        String professionUuid;
        String professionStatusUuid;
        List<String> specialtyUuids = new ArrayList<>();
        List<String> subSpecialtyUuids = new ArrayList<>();
        List<String> interestIds = new ArrayList<>();
        Integer hospitalId;
        boolean marketingConsent;
        boolean productUpdatesConsent;
        boolean pushNotificationsOptOut;
        boolean verifiedMedicalProfessional;
    }

    private static final class FailedLogins {
        int count;
        Instant firstAt;
    }

    private static final class ResetRequest {
        final String userId;
        final Instant expiresAt;

        ResetRequest(String userId, Instant expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private final PasswordHasher hasher = new PasswordHasher();
    private final Clock clock;
    private final Map<String, Account> byId = new HashMap<>();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, FailedLogins> failedLogins = new HashMap<>();
    /** SHA-256 of the reset token to its request. */
    private final Map<String, ResetRequest> resetRequests = new HashMap<>();

    Accounts(Clock clock) {
        this.clock = clock;
    }

    static String normalizeEmail(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.ROOT);
    }

    synchronized Account create(String email, String password, boolean eulaAgreed, boolean ageConsent) {
        return create(email, password, eulaAgreed, ageConsent, MIN_PASSWORD_LENGTH);
    }

    /** A new account whose password has at least minPasswordLength characters (the caller's rule). */
    synchronized Account create(String email, String password, boolean eulaAgreed, boolean ageConsent, int minPasswordLength) {
        String normalized = normalizeEmail(email);
        if (normalized == null || !EMAIL.matcher(normalized).matches()) {
            throw ApiError.badRequest("Enter a valid email address.");
        }
        checkPassword(password, minPasswordLength);
        if (!eulaAgreed) {
            throw ApiError.badRequest("The end user licence agreement must be accepted.");
        }
        if (!ageConsent) {
            throw ApiError.badRequest("Age consent is required.");
        }
        if (byEmail.containsKey(normalized)) {
            throw ApiError.badRequest("A user with that email already exists.");
        }
        Account account = new Account();
        account.email = normalized;
        account.passwordHash = hasher.hash(password);
        account.eulaAgreed = true;
        account.ageConsent = true;
        byId.put(account.id, account);
        byEmail.put(normalized, account);
        return account;
    }

    /**
     * The account whose e-mail and password match. Throws 401 for wrong credentials (the same
     * answer whether or not the e-mail is known) and 429 after too many failures in a row.
     */
    synchronized Account authenticate(String email, String password) {
        String normalized = normalizeEmail(email);
        if (normalized == null || password == null) {
            throw ApiError.badRequest("Email and password are required.");
        }
        Instant now = clock.instant();
        FailedLogins failures = failedLogins.get(normalized);
        if (failures != null && failures.firstAt.plus(FAILED_LOGIN_WINDOW).isBefore(now)) {
            failedLogins.remove(normalized);
            failures = null;
        }
        if (failures != null && failures.count >= MAX_FAILED_LOGINS) {
            throw new ApiError(429, "Too many failed login attempts. Try again later.");
        }
        Account account = byEmail.get(normalized);
        if (account == null || !hasher.verify(password, account.passwordHash)) {
            if (failures == null) {
                failures = new FailedLogins();
                failures.firstAt = now;
                failedLogins.put(normalized, failures);
            }
            failures.count++;
            throw new ApiError(401, "Unable to log in with provided credentials.");
        }
        failedLogins.remove(normalized);
        return account;
    }

    /**
     * The account of an e-mail that an outside sign-in (Google, Doximity) vouched for, made
     * without a password when the e-mail is new.
     */
    synchronized Account external(String email) {
        String normalized = normalizeEmail(email);
        if (normalized == null || !EMAIL.matcher(normalized).matches()) {
            throw ApiError.badRequest("The sign-in gave no valid email address.");
        }
        Account account = byEmail.get(normalized);
        if (account == null) {
            account = new Account();
            account.email = normalized;
            byId.put(account.id, account);
            byEmail.put(normalized, account);
        }
        return account;
    }

    synchronized Account byId(String id) {
        return byId.get(id);
    }

    synchronized Account byEmail(String email) {
        return byEmail.get(normalizeEmail(email));
    }

    /** Lists {@code user} (a JSON object with an "email") under its account's id and names once its address has an account here, each name only where the account's is not blank. */
    void listUnderAccount(JsonObject user) {
        Account account = byEmail(Http.string(user, "email"));
        if (account != null) {
            user.addProperty("uuid", account.id);
            if (!account.firstName.isBlank()) user.addProperty("first_name", account.firstName);
            if (!account.lastName.isBlank()) user.addProperty("last_name", account.lastName);
        }
    }

    synchronized void delete(Account account) {
        byId.remove(account.id);
        byEmail.remove(account.email);
        resetRequests.values().removeIf(request -> request.userId.equals(account.id));
    }

    /**
     * Starts a password reset for the e-mail. Returns the one-time token that the reset mail
     * carries, or null when no account has that e-mail.
     */
    synchronized String requestPasswordReset(String email) {
        Account account = byEmail.get(normalizeEmail(email));
        if (account == null) {
            return null;
        }
        Instant now = clock.instant();
        resetRequests.values().removeIf(request -> request.expiresAt.isBefore(now));
        String token = Tokens.newToken();
        resetRequests.put(Tokens.sha256(token), new ResetRequest(account.id, now.plus(RESET_TOKEN_LIFETIME)));
        return token;
    }

    /**
     * Sets a new password with a reset token. The token is used up; other open requests of the
     * same account are dropped too. Returns the account whose password changed.
     */
    synchronized Account completePasswordReset(String token, String newPassword) {
        if (token == null || token.isEmpty()) {
            throw ApiError.badRequest("A reset token is required.");
        }
        ResetRequest request = resetRequests.get(Tokens.sha256(token));
        if (request == null || request.expiresAt.isBefore(clock.instant())) {
            resetRequests.remove(Tokens.sha256(token));
            throw ApiError.badRequest("The reset token is invalid or has expired.");
        }
        checkPassword(newPassword, MIN_PASSWORD_LENGTH);
        Account account = byId.get(request.userId);
        resetRequests.values().removeIf(r -> r.userId.equals(request.userId));
        account.passwordHash = hasher.hash(newPassword);
        failedLogins.remove(account.email);
        return account;
    }

    /**
     * Sets a new password for an account that proves its current one (400 otherwise). Only the legacy
     * password change calls this, so the new password follows the legacy rule.
     */
    synchronized void changePassword(Account account, String current, String newPassword) {
        if (current == null || !hasher.verify(current, account.passwordHash)) {
            throw ApiError.badRequest("The current password is wrong.");
        }
        checkPassword(newPassword, LEGACY_MIN_PASSWORD_LENGTH);
        account.passwordHash = hasher.hash(newPassword);
    }

    private static void checkPassword(String password, int minLength) {
        if (password == null || password.length() < minLength) {
            throw ApiError.badRequest("The password must be at least " + minLength + " characters long.");
        }
    }
}
