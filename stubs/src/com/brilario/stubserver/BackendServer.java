// Stands in for the app's backend server (the real one can't be had): a small working server on
// 127.0.0.1 that serves the account, login, OAuth2, profile, onboarding and configuration paths the app calls,
// keeping its state in memory while it runs.
package com.brilario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths, methods and JSON field names are the ones in the app's Retrofit services and Gson models
 * (IUserApiService, UserApiService, ConfigurationSettingsApi, OAuthApiService, HeartbeatApi):
 * <pre>
 *   POST   /api/v3/user                       create an account ({email, password, eula_agreed, age_consent})
 *   POST   /api/v3/user/login                 log in ({email, password}) -> {access_token, user}; 400 for wrong ones
 *   GET    /api/v3/user/me                    the signed-in user -> {access_token, user}
 *   GET    /api/v3/user/{id}                  a user's details
 *   PATCH  /api/v3/user/{id}                  change one's own profile
 *   GET    /api/v3/hospitals                  the hospitals a profile may name ({id, name})
 *   POST   /api/v3/user/{id}/set_default_hospital   one's hospital is none of those (the default one)
 *   DELETE /api/v3/users/{id}?reason=...      delete one's own account
 *   POST   /api/v3/users/heartbeat            keep an OAuth2 session alive -> {expires_in}
 *   POST   /api/user/password/reset           start a password reset ({email})
 *   GET    /api/v3/professions                the professions onboarding offers
 *   GET    /api/v3/professions/{uuid}/statuses | specialties
 *   GET    /api/v3/specialties/{uuid}/subspecialties
 *   GET    /api/v3/user-interest-choices      the interests onboarding offers
 *   GET    /bff/apps/user/onboarding          the middle generation's onboarding tree (professions, statuses, specialties)
 *   POST   /api/v3/user/onboarding-interests  the user's interests ({interest1, interest2, interest3})
 *   POST   /configuration/settings            remote configuration ({platform, app_version, os_version, user_uuid})
 *   GET    /oauth2/authorize/                 the sign-in page the app's web view opens (PKCE)
 *   POST   /api/auth/oauth2/token/            authorization_code and refresh_token grants
 *   POST   /api/auth/oauth2/revoke_token/     token revocation (RFC 7009)
 *   GET    /bff/apps/user/homescreen?limit=N  home tiles ({results})
 *   GET    /bff/apps/generic/{page}           a server-driven page (my-surgeries, curriculum, notification-center,
 *                                             browse, browse/procedures/{n}, browse/search?q=, procedures, videos)
 *   GET    /api/v3/users/me/invitations       pending curriculum invitations; POST /api/v3/invitations/{token}[/decline]
 *   GET    /api/v3/users/me/account-invitations  pending account invitations; POST /api/v3/account-invitations/{token},
 *          POST /api/v3/account-invitations/{uuid}/cancel
 *   GET    /api/v3/phases/{id}                a simulation phase (Phases)
 *   GET    /assets/{file}                     a phase's art and the home tiles' images, from stubs/data/assets
 *   GET    /media/{video}.mp4                 a video's media (Media)
 *   GET    /api/v3/phases/{p}/objectives/{o}/questions   an objective's test questions
 *   POST   /api/v3/phases/{p}/attempts        a user's phase test attempt
 *   POST   /api/v3/contact                    a feedback or support message (Support)
 *   GET    /oauth2/cb/doximity/login/successful?state=   Google and Doximity sign-in (ExternalSignIn)
 *   GET    /{ExternalSignIn.VERIFY_CALLBACK}?code&state  Doximity verification from the profile (ExternalSignIn)
 *   PATCH  /api/v3/user/{id} (multipart avatar), GET /pictures/{id}/{v}.jpeg   profile pictures (Pictures)
 *   GET    /api/v3/user/cpd-certificates/{procedure}/status, POST /api/v3/user/cpd-certificates   CPD (Cpd)
 *   POST   /api/v2/user/login, GET /api/v2/user/{id}, POST /api/v2/devices, POST /api/v2/user/{id}/password   legacy (LegacyUsers)
 *   POST   /api/v2/events, GET /api/v2/ab_tokens/{user}   legacy event log and A/B tokens (LegacyEvents)
 *   GET    /static/content/html/gdpr.html, /help   the privacy notice (and EULA) and help centre pages (stubs/data/pages)
 *   GET    /api/v3/group/{g}/channels, /api/v3/channels/{c}/categories[/{x}], the Hive's videos   legacy Hive (Programs)
 * </pre>
 * The app calls no path to finish a password reset (its mail leads to a web page), so this server
 * adds POST /api/user/password/reset/confirm ({token, password}) in that page's place; the token of
 * the reset mail is written to the log and kept for {@link #lastPasswordResetToken(String)}.
 * Authorised calls take the Authorization header as the app sends it: "Bearer &lt;token&gt;",
 * "Token &lt;token&gt;" or the bare token.
 */
public final class BackendServer {
    public static final int DEFAULT_PORT = 8080;
    private static final Logger LOG = Logger.getLogger(BackendServer.class.getName());

    private static final Pattern USER = Pattern.compile("/api/v3/user/([^/]+)");
    private static final Pattern USERS = Pattern.compile("/api/v3/users/([^/]+)");
    private static final Pattern DEFAULT_HOSPITAL = Pattern.compile("/api/v3/user/([^/]+)/set_default_hospital");
    private static final Pattern PROFESSION_LIST = Pattern.compile("/api/v3/professions/([^/]+)/(statuses|specialties)");
    private static final Pattern SUBSPECIALTIES = Pattern.compile("/api/v3/specialties/([^/]+)/subspecialties");
    private static final Pattern GENERIC_PAGE = Pattern.compile("/bff/apps/generic/(.+)");
    private static final Pattern INVITATION = Pattern.compile("/api/v3/(account-)?invitations/([^/]+?)(/decline|/cancel)?");
    private static final Pattern PHASE = Pattern.compile("/api/v3/phases/([^/]+)(?:/objectives/([^/]+)/questions|/(attempts))?");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Accounts accounts;
    private final Tokens tokens;
    private final OAuthClients clients;
    private final Configuration configuration;
    private final Profiles profiles;
    private final Onboarding onboarding;
    private final Content content;
    private final Videos videos;
    /** The videos' media (Media). */
    private final Media media;
    /** The legacy Hive's programs and videos (Programs). */
    private final Programs programs;
    /** Procedure details, access requirements and procedure EULAs (ProcedureDetails). */
    private final ProcedureDetails procedureDetails;
    private final Assessments assessments;
    private final Library library;
    private final Phases phases;
    /** Live stream rooms and account members (StreamRooms). */
    private final StreamRooms streamRooms;
    /** Automatic sharing settings of accounts (SharingSettings). */
    private final SharingSettings sharingSettings;
    /** Sign-in through Google and Doximity (ExternalSignIn). */
    private final ExternalSignIn externalSignIn;
    /** The legacy user, login, device and password paths (LegacyUsers). */
    private final LegacyUsers legacyUsers;
    /** The contact form (Support). */
    private final Support support = new Support();
    /** The legacy entry screens' email check (LegacyEntry). */
    private final LegacyEntry legacyEntry = new LegacyEntry();
    /** CPD certificate requests (Cpd). */
    private final Cpd cpd = new Cpd();
    /** The legacy event log and A/B tokens (LegacyEvents). */
    private final LegacyEvents legacyEvents = new LegacyEvents();
    /** The phases' art and the home tiles' images (placeholder images), served under /assets/. */
    private final Path assetDir;
    /** The web pages the app's web views open (stubs/data/pages). */
    private final Path pageDir;
    /** When each user's heartbeats arrived, by user id. */
    private final Map<String, java.util.List<java.time.Instant>> heartbeats = new ConcurrentHashMap<>();
    /** The reset token last "mailed" to each address, standing in for the user's inbox. */
    private final Map<String, String> resetMails = new ConcurrentHashMap<>();

    /** A server on 127.0.0.1 at the port (0 picks a free one), reading stubs/data. */
    public BackendServer(int port) throws IOException {
        this(port, defaultDataDir());
    }

    public BackendServer(int port, Path dataDir) throws IOException {
        Clock clock = Clock.systemUTC();
        this.accounts = new Accounts(clock);
        this.tokens = new Tokens(clock);
        this.clients = new OAuthClients(readJson(dataDir, "oauth_clients.json"));
        this.configuration = new Configuration(readJson(dataDir, "configuration.json"));
        ReferenceData reference = new ReferenceData(readJson(dataDir, "reference.json"));
        this.profiles = new Profiles(reference);
        this.onboarding = new Onboarding(reference);
        this.videos = new Videos(readJson(dataDir, "videos.json"));
        this.content = new Content(readJson(dataDir, "content.json"), videos);
        JsonObject hive = readJson(dataDir, "hive.json");
        this.programs = new Programs(hive);
        JsonObject media = readJson(dataDir, "videos.json");
        media.getAsJsonArray("videos").addAll(hive.getAsJsonArray("videos"));
        this.media = new Media(media);
        this.procedureDetails = new ProcedureDetails(readJson(dataDir, "procedure_details.json"));
        this.assessments = new Assessments(readJson(dataDir, "question_sets.json"));
        this.library = new Library(readJson(dataDir, "library.json"));
        this.phases = new Phases(readJson(dataDir, "phases.json"));
        this.streamRooms = new StreamRooms(readJson(dataDir, "streamrooms.json"), accounts);
        this.videos.accounts = accounts;
        this.videos.members = streamRooms;
        this.profiles.memberships = streamRooms;
        this.profiles.programs = programs;
        this.profiles.joined = content;
        this.profiles.library = library;
        this.sharingSettings = new SharingSettings(streamRooms);
        this.externalSignIn = new ExternalSignIn(accounts, tokens, profiles);
        this.legacyUsers = new LegacyUsers(accounts, tokens);
        this.assetDir = dataDir.resolve("assets");
        this.pageDir = dataDir.resolve("pages");
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** stubs/data under the working directory, or the directory named by -Dstubserver.data. */
    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/data"));
    }

    private static JsonObject readJson(Path dataDir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The port the server is bound to. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL, with its trailing slash, as the app's environments are written. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Lifetime of the OAuth2 access tokens issued from now on (one hour unless changed). */
    public void setAccessTokenLifetime(Duration lifetime) {
        tokens.setAccessLifetime(lifetime);
    }

    /** The user's own details (as GET /api/v3/user/{id} answers them), or null without an account. */
    public JsonObject userDetails(String email) {
        Accounts.Account account = accounts.byEmail(email);
        if (account == null) {
            return null;
        }
        synchronized (account) {
            return profiles.details(account, true);
        }
    }

    /** The account's automatic shares ({uuid, user, start_datetime, end_datetime, role}), as GET answers them. */
    public java.util.List<JsonObject> sharingSettings(String accountUuid) {
        return sharingSettings.shares(accountUuid);
    }

    /** The procedures the user has bookmarked (Library.java serves the library paths). */
    public java.util.Set<String> bookmarks(String userId) {
        return library.bookmarks(userId);
    }

    /** The token of the last password-reset mail sent to the address, or null. */
    /** The messages sent to POST /api/v3/contact so far ({department, subject, body, from}). */
    public java.util.List<JsonObject> supportMessages() {
        return support.messages();
    }

    /** The events posted to the legacy event log so far, oldest first. */
    public java.util.List<JsonObject> loggedEvents() {
        return legacyEvents.events();
    }

    /** The CPD certificate requests received so far ({procedure_uuid, email, full_name, license_number, user}). */
    public java.util.List<JsonObject> cpdRequests() {
        return cpd.requests();
    }

    public String lastPasswordResetToken(String email) {
        return resetMails.get(Accounts.normalizeEmail(email));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataDir = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        BackendServer backend = new BackendServer(port, dataDir);
        backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Backend stand-in listening on " + backend.getBaseUrl() + " (data: " + dataDir.toAbsolutePath() + ")");
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        boolean oauth = path.startsWith("/api/auth/oauth2/");
        try {
            route(exchange, method, path);
        } catch (ApiError error) {
            if (error.status == 401 && !oauth) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"api\"");
            }
            JsonObject body = new JsonObject();
            if (error.oauthError != null) {
                body.addProperty("error", error.oauthError);
                body.addProperty("error_description", error.getMessage());
            } else {
                body.addProperty("detail", error.getMessage());
            }
            Http.sendJson(exchange, error.status, body);
        } catch (RuntimeException e) {
            LOG.log(Level.SEVERE, method + " " + path + " failed", e);
            JsonObject body = new JsonObject();
            body.addProperty("detail", "Server error.");
            Http.sendJson(exchange, 500, body);
        } finally {
            LOG.info(method + " " + exchange.getRequestURI().getPath() + " -> " + exchange.getResponseCode());
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String method, String path) throws IOException {
        if (cpd.route(exchange, method, path, ex -> session(ex).account)) {
            return;
        }
        if (profiles.pictures.route(exchange, method, path, ex -> session(ex).account, a -> profiles.details(a, true))) {
            return;
        }
        if (externalSignIn.route(exchange, method, path, getBaseUrl())) {
            return;
        }
        if (support.route(exchange, method, path, ex -> session(ex).account)) {
            return;
        }
        if (legacyEvents.route(exchange, method, path, ex -> session(ex).account)) {
            return;
        }
        if (legacyEntry.route(exchange, method, path, accounts)) {
            return;
        }
        if (procedureDetails.route(exchange, method, path, ex -> session(ex).account)) {
            return;
        }
        if (assessments.route(exchange, method, path, ex -> session(ex).account)) {
            return;
        }
        if (streamRooms.route(exchange, method, path, () -> session(exchange).account)) {
            return;
        }
        if (sharingSettings.route(exchange, method, path, () -> session(exchange).account)) {
            return;
        }
        if (media.route(exchange, method, path)) {
            return;
        }
        if (programs.route(exchange, method, path, () -> session(exchange).account, getBaseUrl())) {
            return;
        }
        if (legacyUsers.route(exchange, method, path, ex -> session(ex).account)) {
            return;
        }
        Matcher user = USER.matcher(path);
        Matcher users = USERS.matcher(path);
        switch (path) {
            case "/api/v3/user":
                allow(method, "POST");
                register(exchange);
                return;
            case "/api/v3/user/login":
                allow(method, "POST");
                login(exchange);
                return;
            case "/api/v3/user/me":
                allow(method, "GET");
                me(exchange);
                return;
            case "/api/v3/users/heartbeat":
                allow(method, "POST");
                heartbeat(exchange);
                return;
            case "/api/user/password/reset":
            case "/api/v2/user/password/reset": // the legacy entry screens (G.Urls.API_PASSWORD_RESET)
                allow(method, "POST");
                requestPasswordReset(exchange);
                return;
            case "/api/user/password/reset/confirm":
                allow(method, "POST");
                confirmPasswordReset(exchange);
                return;
            case "/api/v3/professions":
                allow(method, "GET");
                Http.sendJson(exchange, 200, onboarding.professions());
                return;
            case "/bff/apps/user/onboarding":
                allow(method, "GET");
                Http.sendJson(exchange, 200, onboarding.tree());
                return;
            case "/api/v3/hospitals":
                allow(method, "GET");
                session(exchange);
                Http.sendJson(exchange, 200, profiles.hospitals());
                return;
            case "/api/v3/user-interest-choices":
                allow(method, "GET");
                Http.sendJson(exchange, 200, onboarding.interests());
                return;
            case "/api/v3/user/onboarding-interests":
                allow(method, "POST");
                saveInterests(exchange);
                return;
            case "/configuration/settings":
                allow(method, "POST");
                configurationSettings(exchange);
                return;
            case "/oauth2/authorize":
                allow(method, "GET", "POST");
                authorize(exchange, method);
                return;
            case "/api/auth/oauth2/token":
                allow(method, "POST");
                token(exchange);
                return;
            case "/api/auth/oauth2/revoke_token":
                allow(method, "POST");
                revoke(exchange);
                return;
            case "/bff/apps/user/homescreen":
                allow(method, "GET");
                String limit = Http.query(exchange).get("limit");
                Http.sendJson(exchange, 200, content.homescreen(session(exchange).account,
                        limit == null ? Integer.MAX_VALUE : Integer.parseInt(limit), getBaseUrl()));
                return;
            case "/static/content/html/gdpr.html":
            case "/help":
                allow(method, "GET");
                Http.sendHtml(exchange, 200, Files.readString(pageDir.resolve(path.equals("/help") ? "help.html" : "gdpr.html")));
                return;
            case "/api/v3/users/me/invitations":
            case "/api/v3/users/me/account-invitations":
                allow(method, "GET");
                Http.sendJson(exchange, 200, content.invitations(session(exchange).account.id, path.contains("account-")));
                return;
            default:
                break;
        }
        if (routeLibrary(exchange, method, path)) {
            return;
        }
        Matcher professionList = PROFESSION_LIST.matcher(path);
        Matcher subSpecialties = SUBSPECIALTIES.matcher(path);
        Matcher page = GENERIC_PAGE.matcher(path);
        Matcher invitation = INVITATION.matcher(path);
        if (professionList.matches()) {
            allow(method, "GET");
            Http.sendJson(exchange, 200, professionList.group(2).equals("statuses")
                    ? onboarding.statuses(professionList.group(1)) : onboarding.specialties(professionList.group(1)));
        } else if (subSpecialties.matches()) {
            allow(method, "GET");
            Http.sendJson(exchange, 200, onboarding.subSpecialties(subSpecialties.group(1)));
        } else if (page.matches()) {
            allow(method, "GET");
            Accounts.Account caller = session(exchange).account;
            Http.sendJson(exchange, 200, page.group(1).equals("browse/search")
                    ? content.search(Http.query(exchange).get("q")) : content.page(caller, page.group(1)));
        } else if (invitation.matches()) {
            allow(method, "POST");
            boolean account = invitation.group(1) != null;
            String suffix = invitation.group(3);
            if (suffix != null && !suffix.equals(account ? "/cancel" : "/decline")) {
                throw new ApiError(404, "Not found.");
            }
            Accounts.Account caller = session(exchange).account;
            // The accounts the user's session holds: those the profile lists before this answer.
            JsonArray held = profiles.accounts(caller);
            String joined = content.answer(caller.id, invitation.group(2), account, suffix == null);
            if (account && suffix == null) {
                JsonObject body = new JsonObject();
                // Joining an account the session does not hold yet takes a new login.
                body.addProperty("login_required", held.asList().stream()
                        .noneMatch(a -> joined.equals(Http.string(a.getAsJsonObject(), "name"))));
                Http.sendJson(exchange, 200, body);
            } else {
                Http.sendEmpty(exchange, 204);
            }
        } else if (user.matches()) {
            allow(method, "GET", "PATCH");
            if (method.equals("GET")) {
                userDetails(exchange, user.group(1));
            } else {
                patchUser(exchange, user.group(1));
            }
        } else if (DEFAULT_HOSPITAL.matcher(path).matches()) {
            allow(method, "POST");
            setDefaultHospital(exchange, path.substring("/api/v3/user/".length(), path.lastIndexOf('/')));
        } else if (users.matches()) {
            allow(method, "DELETE");
            deleteUser(exchange, users.group(1));
        } else if (videos.route(exchange, method, path, () -> session(exchange).account, getBaseUrl())) {
            return;
        } else if (path.matches("/assets/[A-Za-z0-9_.-]+") && Files.isRegularFile(assetDir.resolve(path.substring(8)))) {
            allow(method, "GET");
            byte[] bytes = Files.readAllBytes(assetDir.resolve(path.substring(8)));
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } else if (PHASE.matcher(path).matches()) {
            phaseRoute(exchange, method, PHASE.matcher(path));
        } else {
            throw new ApiError(404, "Not found.");
        }
    }

    private static final Pattern PROCEDURE = Pattern.compile("/api/v3/procedures/([^/]+)");

    private boolean routeLibrary(HttpExchange exchange, String method, String path) throws IOException {
        Matcher procedure = PROCEDURE.matcher(path);
        Map<String, String> query = Http.query(exchange);
        if (path.equals("/api/v3/specialties")) {
            allow(method, "GET");
            session(exchange);
            Http.sendJson(exchange, 200, library.specialties(query.get("distgroups"), "1".equals(query.get("exclude_empty"))));
        } else if (path.equals("/api/v3/procedures")) {
            allow(method, "GET");
            session(exchange);
            Http.sendJson(exchange, 200, library.procedureHeaders(query.get("distgroups")));
        } else if (procedure.matches()) {
            allow(method, "GET");
            session(exchange);
            Http.sendJson(exchange, 200, library.procedure(procedure.group(1)));
        } else if (path.equals("/api/v3/user/bookmarks")) {
            allow(method, "POST", "DELETE");
            library.bookmark(session(exchange).account.id, Http.jsonBody(exchange), method.equals("POST"), id -> videos.has(id) || procedureDetails.has(id));
            Http.sendEmpty(exchange, 204);
        } else {
            return false;
        }
        return true;
    }

    /** 405 unless the method is one of those allowed (the handlers share it). */
    static void allow(String method, String... allowed) {
        for (String candidate : allowed) {
            if (candidate.equals(method)) {
                return;
            }
        }
        throw new ApiError(405, "Method \"" + method + "\" not allowed.");
    }

    // ---- authorisation ----

    private static final class Session {
        final Accounts.Account account;
        final String token;

        Session(Accounts.Account account, String token) {
            this.account = account;
            this.token = token;
        }
    }

    /** The caller of an authorised path, from its Authorization header; 401 otherwise. */
    private Session session(HttpExchange exchange) {
        // The answer is the caller's own, so a cache keeps it apart from other callers' answers.
        exchange.getResponseHeaders().set("Vary", "Authorization");
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || header.isBlank()) {
            throw new ApiError(401, "Authentication credentials were not provided.");
        }
        String token = header.trim();
        for (String scheme : new String[] {"Bearer ", "Token "}) {
            if (token.regionMatches(true, 0, scheme, 0, scheme.length())) {
                token = token.substring(scheme.length()).trim();
                break;
            }
        }
        String userId = tokens.userFor(token);
        Accounts.Account account = userId == null ? null : accounts.byId(userId);
        if (account == null) {
            throw new ApiError(401, "Invalid or expired token.");
        }
        return new Session(account, token);
    }

    // ---- accounts and profile ----

    private void register(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        Boolean eula = Http.bool(body, "eula_agreed");
        Boolean age = Http.bool(body, "age_consent");
        Accounts.Account account = accounts.create(Http.string(body, "email"), Http.string(body, "password"),
                Boolean.TRUE.equals(eula), Boolean.TRUE.equals(age));
        Http.sendJson(exchange, 201, profiles.userResponse(account, tokens.issueLoginToken(account.id)));
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        Accounts.Account account;
        try {
            account = accounts.authenticate(Http.string(body, "email"), Http.string(body, "password"));
        } catch (ApiError e) {
            // Wrong credentials are a 400 here: the app that logs in with a password shows its
            // wrong-credentials message for 400, and restarts on any 401 (SessionInterceptor).
            throw e.status == 401 ? ApiError.badRequest(e.getMessage()) : e;
        }
        Http.sendJson(exchange, 200, profiles.userResponse(account, tokens.issueLoginToken(account.id)));
    }

    private void me(HttpExchange exchange) throws IOException {
        Session session = session(exchange);
        JsonObject body;
        synchronized (session.account) {
            body = profiles.userResponse(session.account, session.token);
        }
        Http.sendJson(exchange, 200, body);
    }

    private void userDetails(HttpExchange exchange, String id) throws IOException {
        Session session = session(exchange);
        Accounts.Account account = accounts.byId(id);
        if (account == null) {
            throw new ApiError(404, "Not found.");
        }
        JsonObject body;
        synchronized (account) {
            body = profiles.details(account, account == session.account);
        }
        Http.sendJson(exchange, 200, body);
    }

    private Accounts.Account ownAccount(Session session, String id) {
        if (!session.account.id.equals(id)) {
            throw new ApiError(accounts.byId(id) == null ? 404 : 403,
                    accounts.byId(id) == null ? "Not found." : "You do not have permission to perform this action.");
        }
        return session.account;
    }

    private void patchUser(HttpExchange exchange, String id) throws IOException {
        Accounts.Account account = ownAccount(session(exchange), id);
        JsonObject body = Http.jsonBody(exchange);
        JsonObject answer;
        // Profile fields are read and written under the account's lock.
        synchronized (account) {
            profiles.patch(account, body);
            answer = profiles.details(account, true);
        }
        Http.sendJson(exchange, 200, answer);
    }

    private void setDefaultHospital(HttpExchange exchange, String id) throws IOException {
        Accounts.Account account = ownAccount(session(exchange), id);
        JsonObject answer;
        synchronized (account) {
            profiles.setDefaultHospital(account);
            answer = profiles.details(account, true);
        }
        Http.sendJson(exchange, 200, answer);
    }

    private void saveInterests(HttpExchange exchange) throws IOException {
        Accounts.Account account = session(exchange).account;
        JsonObject body = Http.jsonBody(exchange);
        JsonObject answer = new JsonObject();
        synchronized (account) {
            onboarding.saveInterests(account, body);
            answer.add("onboarding_interests", profiles.details(account, true).get("onboarding_interests"));
        }
        Http.sendJson(exchange, 200, answer);
    }

    private void deleteUser(HttpExchange exchange, String id) throws IOException {
        Accounts.Account account = ownAccount(session(exchange), id);
        String reason = Http.query(exchange).get("reason");
        accounts.delete(account);
        tokens.revokeAll(account.id);
        resetMails.remove(account.email);
        LOG.info("Deleted account " + account.id + (reason == null ? "" : " (reason: " + reason + ")"));
        Http.sendEmpty(exchange, 204);
    }

    private void heartbeat(HttpExchange exchange) throws IOException {
        Session session = session(exchange);
        heartbeats.computeIfAbsent(session.account.id, id -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(java.time.Instant.now());
        long expiresIn = tokens.extend(session.token);
        JsonObject body = new JsonObject();
        if (expiresIn >= 0) {
            body.addProperty("expires_in", expiresIn);
        }
        Http.sendJson(exchange, 200, body);
    }

    // ---- simulation phases (Phases) ----

    private void phaseRoute(HttpExchange exchange, String method, Matcher phase) throws IOException {
        phase.matches();
        if (phase.group(3) != null) {
            allow(method, "POST");
            Session session = session(exchange);
            Http.sendJson(exchange, 201, phases.recordAttempt(session.account.id, phase.group(1), Http.jsonBody(exchange)));
        } else {
            allow(method, "GET");
            Http.sendJson(exchange, 200, phase.group(2) != null
                    ? phases.questions(phase.group(1), phase.group(2))
                    : phases.phaseFor(phase.group(1), "test".equals(Http.query(exchange).get("mode"))));
        }
    }

    /** The phase attempts the account with that address has sent. */
    public java.util.List<JsonObject> phaseAttempts(String email) {
        Accounts.Account account = accounts.byEmail(Accounts.normalizeEmail(email));
        return account == null ? java.util.List.of() : phases.attemptsOf(account.id);
    }

    /** When the heartbeats of the account with that address arrived, oldest first. */
    public java.util.List<java.time.Instant> heartbeats(String email) {
        Accounts.Account account = accounts.byEmail(Accounts.normalizeEmail(email));
        return account == null ? java.util.List.of() : java.util.List.copyOf(heartbeats.getOrDefault(account.id, java.util.List.of()));
    }

    /** The event names (video_play, video_pause, ...) of the playback events that account posted for the video. */
    public java.util.List<String> playbackEvents(String email, String video) {
        Accounts.Account account = accounts.byEmail(Accounts.normalizeEmail(email));
        return account == null ? java.util.List.of() : videos.playbackEvents(account.id, video).stream()
                .map(e -> Http.string(e, "event_name")).collect(java.util.stream.Collectors.toList());
    }

    // ---- password reset ----

    private void requestPasswordReset(HttpExchange exchange) throws IOException {
        String email = Http.string(Http.jsonBody(exchange), "email");
        if (email == null || email.isBlank()) {
            throw ApiError.badRequest("\"email\" is required.");
        }
        String token = accounts.requestPasswordReset(email);
        if (token != null) {
            // Stands in for the reset mail: the link's token goes to the log and the inbox map.
            resetMails.put(Accounts.normalizeEmail(email), token);
            LOG.info("Password reset mail to " + Accounts.normalizeEmail(email) + ": token " + token);
        }
        // The same answer whether or not the address has an account.
        JsonObject body = new JsonObject();
        body.addProperty("detail", "Password reset e-mail has been sent.");
        Http.sendJson(exchange, 200, body);
    }

    private void confirmPasswordReset(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        Accounts.Account account = accounts.completePasswordReset(Http.string(body, "token"), Http.string(body, "password"));
        // A new password ends every session of the account.
        tokens.revokeAll(account.id);
        resetMails.remove(account.email);
        JsonObject answer = new JsonObject();
        answer.addProperty("detail", "Password has been reset with the new password.");
        Http.sendJson(exchange, 200, answer);
    }

    // ---- configuration ----

    private void configurationSettings(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        String userUuid = Http.string(body, "user_uuid");
        // The launch screen of a signed-out app sends an empty one.
        if (userUuid == null) {
            throw ApiError.badRequest("\"user_uuid\" is required.");
        }
        Http.sendJson(exchange, 200, configuration.settings(Http.string(body, "platform"),
                Http.string(body, "app_version"), userUuid));
    }

    // ---- OAuth2 ----

    /**
     * The authorisation request, checked before the sign-in page is shown and again when it is
     * posted. Errors about the client or redirect URI are shown on the page; the others go back to
     * the redirect URI (RFC 6749 4.1.2.1).
     */
    private final class AuthorizeRequest {
        final OAuthClients.Client client;
        final String redirectUri;
        final String state;
        final String challenge;
        final String challengeMethod;
        final Map<String, String> params;

        AuthorizeRequest(Map<String, String> params) {
            this.params = params;
            client = clients.find(params.get("client_id"));
            if (client == null) {
                throw new ApiError(400, "Unknown client.");
            }
            String uri = params.get("redirect_uri");
            if ((uri == null || uri.isEmpty()) && client.redirectUris.size() == 1) {
                uri = client.redirectUris.get(0);
            }
            if (uri == null || !client.redirectUris.contains(uri)) {
                throw new ApiError(400, "The redirect_uri is not registered for this client.");
            }
            redirectUri = uri;
            state = params.get("state");
            String method = params.get("code_challenge_method");
            challenge = params.get("code_challenge") == null || params.get("code_challenge").isEmpty() ? null : params.get("code_challenge");
            challengeMethod = method == null || method.isEmpty() ? "plain" : method;
        }

        /** The checks whose errors go back to the redirect URI. */
        void check() {
            if (!"code".equals(params.get("response_type"))) {
                throw ApiError.oauth(400, "unsupported_response_type", "Only response_type=code is supported.");
            }
            if (challenge == null && client.isPublic()) {
                throw ApiError.oauth(400, "invalid_request", "code_challenge is required for public clients.");
            }
            if (!challengeMethod.equals("S256") && !challengeMethod.equals("plain")) {
                throw ApiError.oauth(400, "invalid_request", "Unsupported code_challenge_method.");
            }
        }

        String callback(String name, String value) {
            String url = redirectUri + (redirectUri.contains("?") ? "&" : "?") + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
            return state == null ? url : url + "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8);
        }
    }

    private void authorize(HttpExchange exchange, String method) throws IOException {
        Map<String, String> params = method.equals("GET") ? Http.query(exchange) : Http.parseForm(Http.body(exchange));
        AuthorizeRequest request;
        try {
            request = new AuthorizeRequest(params);
        } catch (ApiError error) {
            // An unknown client or redirect URI is shown on the page, never redirected to.
            Http.sendHtml(exchange, error.status, page("<p>" + Http.escapeHtml(error.getMessage()) + "</p>"));
            return;
        }
        try {
            request.check();
        } catch (ApiError error) {
            Http.redirect(exchange, request.callback("error", error.oauthError));
            return;
        }
        if (method.equals("GET")) {
            Http.sendHtml(exchange, 200, signInPage(params, null));
            return;
        }
        Accounts.Account account;
        try {
            account = accounts.authenticate(params.get("email"), params.get("password"));
        } catch (ApiError error) {
            Http.sendHtml(exchange, error.status == 429 ? 429 : 200, signInPage(params, error.getMessage()));
            return;
        }
        String code = tokens.createCode(account.id, request.client.id, request.redirectUri, request.challenge, request.challengeMethod);
        Http.redirect(exchange, request.callback("code", code));
    }

    private void token(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.getResponseHeaders().set("Pragma", "no-cache");
        Map<String, String> fields = Http.formBody(exchange);
        OAuthClients.Client client = clients.authenticate(exchange.getRequestHeaders().getFirst("Authorization"),
                fields.get("client_id"), fields.get("client_secret"));
        String grantType = fields.get("grant_type");
        Tokens.Issued issued;
        if ("authorization_code".equals(grantType)) {
            String userId = tokens.redeemCode(fields.get("code"), client.id, fields.get("redirect_uri"), fields.get("code_verifier"));
            if (accounts.byId(userId) == null) {
                throw ApiError.oauth(400, "invalid_grant", "The account no longer exists.");
            }
            issued = tokens.issueOAuth(userId, client.id);
        } else if ("refresh_token".equals(grantType)) {
            issued = tokens.refresh(fields.get("refresh_token"), client.id);
        } else if (grantType == null || grantType.isEmpty()) {
            throw ApiError.oauth(400, "invalid_request", "grant_type is required.");
        } else {
            throw ApiError.oauth(400, "unsupported_grant_type", "Unsupported grant_type \"" + grantType + "\".");
        }
        JsonObject body = new JsonObject();
        body.addProperty("access_token", issued.accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", issued.expiresIn);
        body.addProperty("refresh_token", issued.refreshToken);
        Http.sendJson(exchange, 200, body);
    }

    private void revoke(HttpExchange exchange) throws IOException {
        Map<String, String> fields = Http.formBody(exchange);
        OAuthClients.Client client = clients.authenticate(exchange.getRequestHeaders().getFirst("Authorization"),
                fields.get("client_id"), fields.get("client_secret"));
        String token = fields.get("token");
        if (token == null || token.isEmpty()) {
            throw ApiError.oauth(400, "invalid_request", "token is required.");
        }
        tokens.revoke(token, client.id);
        Http.sendEmpty(exchange, 200);
    }

    private static String signInPage(Map<String, String> params, String error) {
        StringBuilder hidden = new StringBuilder();
        for (String name : new String[] {"client_id", "response_type", "redirect_uri", "state", "code_challenge",
                "code_challenge_method", "source", "analytics_tracker_id"}) {
            if (params.get(name) != null) {
                hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                        .append(Http.escapeHtml(params.get(name))).append("\">");
            }
        }
        return page((error == null ? "" : "<p class=\"error\">" + Http.escapeHtml(error) + "</p>")
                + "<form method=\"post\" action=\"/oauth2/authorize/\">" + hidden
                + "<label>Email <input type=\"email\" name=\"email\" value=\"" + Http.escapeHtml(params.get("email")) + "\"></label>"
                + "<label>Password <input type=\"password\" name=\"password\"></label>"
                + "<button type=\"submit\">Sign in</button></form>");
    }

    private static String page(String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>" + content + "</body></html>";
    }
}
