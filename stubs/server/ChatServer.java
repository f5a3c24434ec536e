/*
 * REPLACEMENT FOR THE CHAT SERVER. The app's own chat server can't be had; this small program (JDK only) stands in
 * for it. It answers every request the app sends (see /work/shared/gaps/data-protocol.md §0: form POST, UTF-8, the
 * path after chat.server.url; uploads send the JPEG as the body with the parameters in the query string) with the
 * XML the app's parsers read, and keeps members, visitors, sessions, dialogs, messages, buddies, blacklists, albums
 * and uploaded pictures in memory. It serves the pictures at their externalUrl, and answers the Selvelor ad SDK's
 * JSON request as a plain ad stand-in (see the comment above ad()).
 *
 *   Start:  java stubs/server/ChatServer.java [port]      (port 8080 by default; the app's default chat.server.url)
 *   Data:   countries.txt beside this file (or stubs/server/countries.txt under the working dir)
 *
 * Reply rules the parsers impose: string values URL-encoded, dates unencoded with an offset (times in Europe/Paris,
 * as the app reads them), no empty numbers (a user always has volatileId, sex, age and media: its Parcelable needs
 * them), <datingInformations> before a user's own <sex>, in a login reply <user> last, in a dialog <otheruser>
 * before its <messages>, in an album its <contents> before the album's own fields.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ChatServer {

    // Result codes: those the app tells apart (data-protocol.md §0.2), then ours, which it shows as a generic error.
    // (FreeEntranceActivity reads 2003 as "login refused" and 2011 as "unavailable"; CreateAccountActivity the reverse.)
    static final int OK = 0, SESSION_LOST = 1001, BIRTH_REFUSED = 2001, BIRTH_INVALID = 2002, LOGIN_TAKEN = 2003,
            EMAIL_INVALID = 2004, PASSWORD_REJECTED = 2007, SEX_REJECTED = 2008, LOGIN_REJECTED = 2011,
            BAD_PASSWORD = 2013, BIRTH_INVALID_UPDATE = 2014, UNKNOWN_LOGIN = 2033,
            BAD_REQUEST = 4000, FORBIDDEN = 4003, NOT_FOUND = 4004;
    static final String AGENCY = "SELVELOR", APP_VERSION = "1.0";
    static final String[] PLACEMENTS = {"connected", "profile", "chat", "search", "resultSearch", "newMessages",
            "chatInProgress", "map", "contacts", "myProfile", "about", "interstitiel"};
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx").withZone(ZoneId.of("Europe/Paris"));

    static final class User {
        String pid, login, password, email, nickname, comment, country, department, lat, lon;
        long volatileId;
        int profileId, sex;
        LocalDate birth;
        Integer serviceType, datingSex, datingType, weight, height;
        Instant connectionDate = Instant.now();
        List<Content> contents = new ArrayList<>();                     // the profile picture
        Map<Integer, List<Content>> albums = new TreeMap<>(Map.of(1, new ArrayList<>(), 2, new ArrayList<>())); // 1 public, 2 private
        Set<String> buddies = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>(), interests = new LinkedHashSet<>();
        boolean member() { return profileId > 0; }
    }

    static final class Content { int dbId, type; byte[] jpeg; }

    static final class Message {
        long id; int index; String from, to, text; Content content; Instant date = Instant.now(); boolean read;
        Set<String> hiddenFor = new HashSet<>();
    }

    /** A request refused with a result code. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String label) { super(label); this.code = code; }
    }

    final Map<String, String[]> countries = new LinkedHashMap<>();      // ISO3 -> labels EN, FRA, ESP, ITA
    final Map<String, Map<String, String>> departments = new HashMap<>(); // ISO3 -> identifier -> label
    final Map<String, User> users = new LinkedHashMap<>();              // by persistent identification
    final Map<String, User> sessions = new HashMap<>();                 // a member may hold several (phone, tablet)
    final Map<Integer, Content> pictures = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    long nextVolatileId = 1, nextMessageId = 1;
    int nextProfileId = 1, nextVisitor = 1, nextPicture = 1, nextAd = 1;
    String host;                                                         // "http://host:port" of the current request

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ChatServer chat = new ChatServer();
        chat.load(dataFile());
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 50);
        server.createContext("/", chat::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Chat server replacement listening on port " + port);
    }

    static Path dataFile() {
        List<Path> candidates = new ArrayList<>();
        ProcessHandle.current().info().arguments().ifPresent(a -> Arrays.stream(a).filter(s -> s.endsWith("ChatServer.java"))
                .forEach(s -> candidates.add(Path.of(s).toAbsolutePath().resolveSibling("countries.txt"))));
        candidates.add(Path.of("stubs/server/countries.txt"));
        candidates.add(Path.of("countries.txt"));
        return candidates.stream().filter(Files::exists).findFirst().orElseThrow(() -> new IllegalStateException("countries.txt not found"));
    }

    void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split(";");
            if (f[0].contains("/")) {
                String[] key = f[0].split("/");
                departments.computeIfAbsent(key[0], k -> new LinkedHashMap<>()).put(key[1], f[1]);
            } else countries.put(f[0], Arrays.copyOfRange(f, 1, 5));
        }
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, List<String>> q = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), q);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
            if (form) parse(new String(body, StandardCharsets.UTF_8), q);
            synchronized (this) {
                host = "http://" + ex.getRequestHeaders().getFirst("Host");
                if (path.startsWith("advertising/")) { ad(ex, path, q); return; }
                if (path.equals("picture")) {
                    Content c = pictures.get(integer(q, "id", 0));
                    if (c == null) reply(ex, 404, "text/plain", "no such picture".getBytes());
                    else reply(ex, 200, "image/jpeg", c.jpeg);
                    return;
                }
                String xml;
                try {
                    xml = answer(path, q, form ? null : body);
                } catch (Fail f) {
                    xml = "<response><errorCode>" + f.code + "</errorCode><errorLabel>" + enc(f.getMessage()) + "</errorLabel></response>";
                }
                System.out.println(path + " " + xml.replaceAll(".*?<errorCode>(\\d+)<.*", "$1"));
                reply(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static void parse(String raw, Map<String, List<String>> q) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.computeIfAbsent(name, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String param(Map<String, List<String>> q, String name) {
        List<String> v = q.get(name);
        return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
    }

    static int integer(Map<String, List<String>> q, String name, int missing) {
        String v = param(q, name);
        try { return v == null ? missing : Integer.parseInt(v.trim()); }
        catch (NumberFormatException e) { throw new Fail(BAD_REQUEST, name + " is not a number"); }
    }

    static boolean flag(Map<String, List<String>> q, String name) { return "true".equalsIgnoreCase(param(q, name)); }

    // ---------------------------------------------------------------- requests (data-protocol.md §0.4)

    String answer(String path, Map<String, List<String>> q, byte[] picture) {
        X x = new X();
        switch (path) {
            case "configuration/get": return configuration(q);
            case "country/list": {
                int column = List.of("EN", "FRA", "ESP", "ITA").indexOf(String.valueOf(param(q, "language")).toUpperCase());
                countries.forEach((code, labels) -> x.open("countries").s("iso3166_alpha3Code", code)
                        .s("label", labels[Math.max(column, 0)]).close("countries"));
                return x.ok();
            }
            case "country/departments":
                departments.getOrDefault(String.valueOf(param(q, "country")).toUpperCase(), Map.of()).forEach((id, label) ->
                        x.open("departments").s("identifier", id).s("label", label).close("departments"));
                return x.ok();
            case "visitor/live/connect": {
                String login = param(q, "login");
                if (login == null || login.isBlank() || login.length() > 30) throw new Fail(LOGIN_TAKEN, "login refused");
                if (nameTaken(login)) throw new Fail(LOGIN_REJECTED, "login unavailable");
                User u = person(q, BIRTH_INVALID);
                u.pid = "V" + nextVisitor++;
                u.nickname = login;
                u.comment = cdata(param(q, "comment"));
                locate(u, param(q, "latitude"), param(q, "longitude"));
                users.put(u.pid, u);
                x.s("sessionIdentifier", open(u));
                user(x, "user", u, false);
                return x.ok();
            }
            case "profile/create": {
                String login = param(q, "login"), password = param(q, "password");
                if (login == null || !login.matches("[\\p{L}\\p{N}_.-]{3,20}")) throw new Fail(LOGIN_REJECTED, "login rejected");
                if (nameTaken(login)) throw new Fail(LOGIN_TAKEN, "login unavailable");
                if (password == null || password.length() < 4) throw new Fail(PASSWORD_REJECTED, "password rejected");
                if (!String.valueOf(param(q, "email")).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+")) throw new Fail(EMAIL_INVALID, "e-mail address not valid");
                User u = person(q, BIRTH_INVALID);
                u.profileId = nextProfileId++;
                u.pid = "M" + u.profileId;
                u.login = u.nickname = login;
                u.password = password;
                u.email = param(q, "email");
                u.comment = cdata(param(q, "comment"));
                users.put(u.pid, u);
                return x.ok();
            }
            case "login": {
                User u = users.values().stream().filter(m -> m.member() && m.login.equalsIgnoreCase(String.valueOf(param(q, "login"))))
                        .findFirst().orElseThrow(() -> new Fail(UNKNOWN_LOGIN, "unknown login"));
                if (!u.password.equals(param(q, "password"))) throw new Fail(BAD_PASSWORD, "wrong password");
                x.s("sessionIdentifier", open(u));
                u.buddies.stream().map(users::get).filter(Objects::nonNull).forEach(b -> user(x, "buddies", b, false));
                u.blacklist.stream().map(users::get).filter(Objects::nonNull).forEach(b -> user(x, "blacklist", b, false));
                user(x, "user", u, false);
                return x.ok();
            }
            case "profile/identifiers": {
                String email = String.valueOf(param(q, "email"));
                users.values().stream().filter(m -> m.member() && email.equalsIgnoreCase(m.email))
                        .findFirst().orElseThrow(() -> new Fail(EMAIL_INVALID, "no account for this address"));
                return x.ok();
            }
        }
        User me = sessions.get(String.valueOf(param(q, "sessionIdentifier")));
        if (me == null) throw new Fail(SESSION_LOST, "session lost");
        switch (path) {
            case "logout":
            case "visitor/live/disconnect":
                sessions.remove(param(q, "sessionIdentifier"));
                return x.ok();
            case "live/connect":
                locate(me, param(q, "latitude"), param(q, "longitude"));
                me.volatileId = nextVolatileId++;
                me.connectionDate = Instant.now();
                return x.n("volatileId", me.volatileId).ok();
            case "live/update": {
                String[] gps = String.valueOf(param(q, "gpsCoordinates")).split(";");
                if (gps.length != 2) throw new Fail(BAD_REQUEST, "gpsCoordinates must be latitude;longitude");
                locate(me, gps[0], gps[1]);
                return x.ok();
            }
            case "visitor/live/update":
            case "profile/update":
                if (path.startsWith("profile") != me.member()) throw new Fail(FORBIDDEN, "wrong update for this user");
                update(me, q);
                return x.ok();
            case "live/get":
                user(x, "user", find(param(q, "persistendIdentification")), false);
                return x.ok();
            case "live/list/online": {
                int max = integer(q, "max", Integer.MAX_VALUE), page = integer(q, "page", 0);
                search(me, q).stream().skip((long) page * max).limit(max).forEach(u -> user(x, "users", u, false));
                return x.ok();
            }
            case "live/list/countwithcriteria":
                return x.n("counter", search(me, q).size()).ok();
            case "dialog/messages/send":
                return x.n("messageId", send(me, q).id).ok();
            case "dialog/messages/get/new/count":
                return x.n("counter", visible(me).stream().filter(m -> m.to.equals(me.pid) && !m.read).count()).ok();
            case "dialog/messages/get/usersonlines": {
                Map<String, List<Message>> dialogs = visible(me).stream()
                        .collect(Collectors.groupingBy(m -> m.from.equals(me.pid) ? m.to : m.from, LinkedHashMap::new, Collectors.toList()));
                dialogs.forEach((other, list) -> {
                    User u = users.get(other);
                    if (u == null || !online(u)) return;
                    x.open("dialogs");
                    user(x, "otheruser", u, false);
                    for (Message m : list) {
                        x.open("messages");
                        if (m.content != null) content(x, "contents", m.content);
                        x.n("id", m.id).n("date", DATE_TIME.format(m.date)).n("indexInDialog", m.index).n("isRead", m.read)
                                .s("senderPersistentIdentification", m.from).s("recipientPersistentIdentification", m.to).s("text", m.text)
                                .close("messages");
                    }
                    x.close("dialogs");
                });
                return x.ok();
            }
            case "dialog/messages/mark/read":
                for (String id : q.getOrDefault("messagesIds", List.of())) { // read up to this message of a dialog
                    Message last = message(id, me);
                    String other = last.from.equals(me.pid) ? last.to : last.from;
                    messages.stream().filter(m -> m.from.equals(other) && m.to.equals(me.pid) && m.id <= last.id).forEach(m -> m.read = true);
                }
                return x.ok();
            case "dialog/messages/abuse": {
                Message m = message(param(q, "messageId"), me);
                if (!m.to.equals(me.pid)) throw new Fail(FORBIDDEN, "only a received message can be reported");
                if (param(q, "text") == null) throw new Fail(BAD_REQUEST, "no reason given");
                return x.ok();
            }
            case "dialog/delete":
                for (String other : q.getOrDefault("otherUserPersistentId", List.of()))
                    messages.stream().filter(m -> between(m, me.pid, other)).forEach(m -> m.hiddenFor.add(me.pid));
                return x.ok();
            case "buddy/add": {
                User u = member(integer(q, "profileId", 0));
                if (u == me) throw new Fail(BAD_REQUEST, "cannot add oneself");
                me.blacklist.remove(u.pid);
                me.buddies.add(u.pid);
                return x.ok();
            }
            case "buddy/remove":
                me.buddies.remove(member(integer(q, "profileId", 0)).pid);
                return x.ok();
            case "blacklist/add": {
                int profileId = integer(q, "profileId", 0);
                String volatileId = String.valueOf(param(q, "volatileId"));
                User u = profileId > 0 ? member(profileId) : users.values().stream().filter(v -> volatileId.equals(String.valueOf(v.volatileId)))
                        .findFirst().orElseThrow(() -> new Fail(NOT_FOUND, "no such user"));
                if (u == me) throw new Fail(BAD_REQUEST, "cannot block oneself");
                me.buddies.remove(u.pid);
                me.blacklist.add(u.pid);
                return x.ok();
            }
            case "blacklist/remove":
                me.blacklist.remove(member(integer(q, "profileId", 0)).pid);
                return x.ok();
            case "reportMail/send":
                if (!me.pid.equals(param(q, "persistendIdentification"))) throw new Fail(FORBIDDEN, "report for another user");
                if (param(q, "commentReport") == null) throw new Fail(BAD_REQUEST, "empty report");
                return x.ok();
        }
        // The remaining requests are for members only.
        if (!me.member()) throw new Fail(FORBIDDEN, "members only");
        switch (path) {
            case "profile/get": {
                User u = member(integer(q, "profileId", 0));
                x.n("showPrivateAlbums", u == me || u.buddies.contains(me.pid));
                user(x, "user", u, true);
                return x.ok();
            }
            case "profile/delete":
                sessions.values().removeIf(u -> u == me);
                users.remove(me.pid);
                users.values().forEach(u -> { u.buddies.remove(me.pid); u.blacklist.remove(me.pid); });
                messages.removeIf(m -> m.from.equals(me.pid) || m.to.equals(me.pid));
                pictures.values().removeIf(c -> owns(me, c));
                return x.ok();
            case "profile/content/upload":
            case "content/album/upload": {
                if (picture == null || picture.length == 0) throw new Fail(BAD_REQUEST, "no picture in the body");
                Content c = new Content();
                c.dbId = nextPicture++;
                c.jpeg = picture;
                if (path.startsWith("profile")) me.contents = new ArrayList<>(List.of(c));
                else {
                    if (integer(q, "userId", 0) != me.profileId) throw new Fail(FORBIDDEN, "not your album");
                    album(me, integer(q, "albumStatus_Id", 0)).add(c);
                }
                pictures.put(c.dbId, c);
                content(x, "contents", c);
                return x.ok();
            }
            case "profile/content/set": {
                Content c = picture(me, param(q, "content"));
                me.contents = new ArrayList<>(List.of(c));
                content(x, "content", c);
                return x.ok();
            }
            case "profile/content/delete":
                me.contents.clear();
                return x.ok();
            case "content/album/move": {
                if (integer(q, "userId", 0) != me.profileId) throw new Fail(FORBIDDEN, "not your album");
                Content c = picture(me, "<databaseId>" + param(q, "contentsDatabaseId") + "</databaseId>");
                List<Content> target = album(me, integer(q, "albumStatusId", 0));
                me.albums.values().forEach(a -> a.remove(c));
                c.type = integer(q, "albumMediaTypeId", 1) - 1;
                target.add(c);
                return x.ok();
            }
            case "content/album/delete/contents": {
                Content c = picture(me, "<databaseId>" + param(q, "contentsDatabaseId") + "</databaseId>");
                me.albums.values().forEach(a -> a.remove(c));
                me.contents.remove(c);
                pictures.remove(c.dbId);
                return x.ok();
            }
        }
        throw new Fail(NOT_FOUND, "unknown request " + path);
    }

    String configuration(Map<String, List<String>> q) {
        if (param(q, "configurationId") == null) throw new Fail(BAD_REQUEST, "no configurationId");
        X x = new X().open("advertisingConfiguration").open("agencies").s("defaultagency", AGENCY);
        for (String p : PLACEMENTS) x.s(p, AGENCY);
        x.s("interstitielRefreshTimerAdmob", "5 12").open("distribution");
        for (String p : PLACEMENTS) x.open(p).open("agencies").s("name", AGENCY).n("percent", 100).close("agencies").close(p);
        x.close("distribution").close("agencies").close("advertisingConfiguration");
        x.open("lastVersionConfiguration").n("optionalUpdate", true).s("versionName", APP_VERSION);
        String[][] popups = {{"en", "New version", "A new version of the app is available."},
                {"fr", "Nouvelle version", "Une nouvelle version de l'application est disponible."}};
        for (String[] p : popups)
            x.open("lastVersionPopupConfiguration").s("language", p[0]).s("title", p[1]).s("text", p[2]).close("lastVersionPopupConfiguration");
        x.close("lastVersionConfiguration");
        return "<configuration><errorCode>0</errorCode>" + x.b + "</configuration>";
    }

    // ---------------------------------------------------------------- state helpers

    /** A new user from the identity fields of visitor/live/connect and profile/create. */
    User person(Map<String, List<String>> q, int invalidBirth) {
        User u = new User();
        u.sex = integer(q, "sex", -1);
        if (u.sex != 0 && u.sex != 1) throw new Fail(SEX_REJECTED, "sex must be 0 or 1");
        u.birth = birth(param(q, "birthdate"), invalidBirth);
        if (u.birth == null) throw new Fail(invalidBirth, "birthdate missing");
        u.country = param(q, "country");
        u.department = param(q, "department");
        u.volatileId = nextVolatileId++;
        return u;
    }

    static LocalDate birth(String yyyymmdd, int invalid) {
        if (yyyymmdd == null) return null;
        LocalDate d;
        try { d = LocalDate.parse(yyyymmdd, DateTimeFormatter.BASIC_ISO_DATE); }
        catch (Exception e) { throw new Fail(invalid, "birthdate invalid"); }
        int age = Period.between(d, LocalDate.now()).getYears();
        if (age > 120 || d.isAfter(LocalDate.now())) throw new Fail(invalid, "birthdate invalid");
        if (age < 13) throw new Fail(BIRTH_REFUSED, "too young");
        return d;
    }

    void update(User me, Map<String, List<String>> q) {
        int sex = integer(q, "sex", me.sex);
        if (sex != 0 && sex != 1) throw new Fail(SEX_REJECTED, "sex must be 0 or 1");
        LocalDate birth = birth(param(q, "birthdate"), BIRTH_INVALID_UPDATE);
        String password = param(q, "password");
        if (password != null && password.length() < 4) throw new Fail(PASSWORD_REJECTED, "password rejected");
        me.sex = sex;
        if (birth != null) me.birth = birth;
        if (password != null) me.password = password;
        if (param(q, "country") != null) me.country = param(q, "country");
        if (param(q, "department") != null) me.department = param(q, "department");
        if (param(q, "comment") != null) me.comment = cdata(param(q, "comment"));
        if (param(q, "serviceType") != null) {
            me.serviceType = integer(q, "serviceType", 0);
            me.datingType = integer(q, "datingType", 0);
            me.datingSex = integer(q, "datingSex", 0);
            me.weight = param(q, "weight") == null ? null : integer(q, "weight", 0);
            me.height = param(q, "height") == null ? null : integer(q, "height", 0);
        }
    }

    static String cdata(String s) {
        return s != null && s.startsWith("<![CDATA[") && s.endsWith("]]>") ? s.substring(9, s.length() - 3) : s;
    }

    boolean nameTaken(String name) {
        return users.values().stream().anyMatch(u -> (online(u) || u.member()) && u.nickname.equalsIgnoreCase(name));
    }

    String open(User u) {
        String session = UUID.randomUUID().toString().replace("-", "");
        u.connectionDate = Instant.now();
        sessions.put(session, u);
        return session;
    }

    boolean online(User u) { return sessions.containsValue(u); }

    static void locate(User u, String lat, String lon) {
        if (lat == null || lon == null) return;
        try { Double.parseDouble(lat); Double.parseDouble(lon); }
        catch (NumberFormatException e) { throw new Fail(BAD_REQUEST, "bad coordinates"); }
        u.lat = lat;
        u.lon = lon;
    }

    User find(String pid) {
        User u = pid == null ? null : users.get(pid);
        if (u == null) throw new Fail(NOT_FOUND, "no such user");
        return u;
    }

    User member(int profileId) {
        return users.values().stream().filter(u -> u.member() && u.profileId == profileId).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "no such member"));
    }

    static List<Content> album(User u, int status) {
        List<Content> album = u.albums.get(status);
        if (album == null) throw new Fail(BAD_REQUEST, "album status must be 1 or 2");
        return album;
    }

    static boolean owns(User u, Content c) {
        return u.contents.contains(c) || u.albums.values().stream().anyMatch(a -> a.contains(c));
    }

    /** One of the user's pictures, named by a fragment "<id>c7</id>" or "<databaseId>7</databaseId>". */
    Content picture(User u, String fragment) {
        Matcher m = Pattern.compile("<(?:databaseId>|id>c)(\\d+)<").matcher(String.valueOf(fragment));
        Content c = m.find() ? pictures.get(Integer.parseInt(m.group(1))) : null;
        if (c == null || !owns(u, c)) throw new Fail(NOT_FOUND, "no such picture");
        return c;
    }

    static double km(User a, User b) {
        double la1 = Math.toRadians(Double.parseDouble(a.lat)), la2 = Math.toRadians(Double.parseDouble(b.lat));
        double dLa = la2 - la1, dLo = Math.toRadians(Double.parseDouble(b.lon) - Double.parseDouble(a.lon));
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static int age(User u) { return u.birth == null ? 0 : Period.between(u.birth, LocalDate.now()).getYears(); }

    /** The users live/list/online and live/list/countwithcriteria give the caller, with the criteria the app sends. */
    List<User> search(User me, Map<String, List<String>> q) {
        boolean offline = flag(q, "withOfflineUsers"), located = me.lat != null;
        int sex = integer(q, "sex", -1), ageMin = integer(q, "ageMin", 0), ageMax = integer(q, "ageMax", 0);
        int service = integer(q, "serviceType", -1), datingSex = integer(q, "datingSex", -1), datingType = integer(q, "datingType", -1);
        int dMin = integer(q, "distanceMin", 0), dMax = integer(q, "distanceMax", 0);
        String country = param(q, "country"), nickname = param(q, "nickname"), keyword = param(q, "keyword");
        List<String> departments = q.getOrDefault("department", List.of());
        boolean byDistance = located && (dMin > 0 || dMax > 0);
        Comparator<User> order = integer(q, "sortType", 0) == 1 && located
                ? Comparator.comparingDouble(u -> u.lat == null ? Double.MAX_VALUE : km(me, u))
                : Comparator.comparing((User u) -> !online(u)).thenComparing(u -> u.connectionDate, Comparator.reverseOrder());
        return users.values().stream()
                .filter(u -> u != me && (online(u) || offline && u.member()) && !me.blacklist.contains(u.pid))
                .filter(u -> sex < 0 || u.sex == sex)
                .filter(u -> (ageMin <= 0 || age(u) >= ageMin) && (ageMax <= 0 || age(u) <= ageMax))
                .filter(u -> country == null || country.equalsIgnoreCase(u.country))
                .filter(u -> departments.isEmpty() || departments.contains(u.department))
                .filter(u -> nickname == null || u.nickname.toLowerCase().contains(nickname.toLowerCase()))
                .filter(u -> keyword == null || u.interests.stream().anyMatch(keyword::equalsIgnoreCase))
                .filter(u -> !flag(q, "onlyUsersWithPicture") || !u.contents.isEmpty())
                .filter(u -> !flag(q, "onlyUsersWithImagesAlbums") || hasAlbumPictures(u))
                .filter(u -> (service <= 0 || Objects.equals(u.serviceType, service)) && (datingSex <= 0 || Objects.equals(u.datingSex, datingSex))
                        && (datingType <= 0 || Objects.equals(u.datingType, datingType)))
                // distanceMin/Max come in metres: the search form sends its bar's kilometres times 1000
                .filter(u -> !byDistance || u.lat != null && km(me, u) * 1000 >= dMin && (dMax <= 0 || km(me, u) * 1000 <= dMax))
                .sorted(order).collect(Collectors.toList());
    }

    static boolean hasAlbumPictures(User u) { return u.albums.values().stream().anyMatch(a -> !a.isEmpty()); }

    static boolean between(Message m, String a, String b) {
        return m.from.equals(a) && m.to.equals(b) || m.from.equals(b) && m.to.equals(a);
    }

    /** The caller's messages, less the dialogs it deleted and the users it blocked. */
    List<Message> visible(User me) {
        return messages.stream().filter(m -> (m.from.equals(me.pid) || m.to.equals(me.pid)) && !m.hiddenFor.contains(me.pid)
                && !me.blacklist.contains(m.from.equals(me.pid) ? m.to : m.from)).collect(Collectors.toList());
    }

    Message message(String id, User me) {
        return messages.stream().filter(m -> String.valueOf(m.id).equals(id) && (m.to.equals(me.pid) || m.from.equals(me.pid))).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "no such message"));
    }

    Message send(User me, Map<String, List<String>> q) {
        String pid = param(q, "recipientPersistentId");
        String volatileId = String.valueOf(param(q, "recipientVolatileId"));
        User to = users.values().stream().filter(u -> pid != null ? u.pid.equals(pid) : volatileId.equals(String.valueOf(u.volatileId))).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "no such recipient"));
        if (to == me) throw new Fail(BAD_REQUEST, "cannot write to oneself");
        if (!online(to) && !to.member()) throw new Fail(NOT_FOUND, "the visitor has left");
        if (to.blacklist.contains(me.pid)) throw new Fail(FORBIDDEN, "the recipient blocked you");
        Message m = new Message();
        m.content = param(q, "contents") == null ? null : picture(me, param(q, "contents"));
        m.text = String.valueOf(param(q, "text")).isBlank() ? "" : param(q, "text");
        if (m.text.isEmpty() && m.content == null) throw new Fail(BAD_REQUEST, "empty message");
        m.id = nextMessageId++;
        m.from = me.pid;
        m.to = to.pid;
        m.index = (int) messages.stream().filter(o -> between(o, me.pid, to.pid)).count() + 1;
        messages.add(m);
        return m;
    }

    // ---------------------------------------------------------------- XML

    /** Reply builder: s() URL-encodes a string, n() writes a number, boolean or date as it is; nulls are left out. */
    static final class X {
        final StringBuilder b = new StringBuilder();
        X open(String tag) { b.append('<').append(tag).append('>'); return this; }
        X close(String tag) { b.append("</").append(tag).append('>'); return this; }
        X s(String tag, String v) { return v == null ? this : open(tag).text(enc(v)).close(tag); }
        X n(String tag, Object v) { return v == null ? this : open(tag).text(String.valueOf(v)).close(tag); }
        X text(String v) { b.append(v); return this; }
        String ok() { return "<response><errorCode>0</errorCode>" + b + "</response>"; }
    }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    /** A user as fillUser reads it; with albums, also its albums and interests (profile/get). */
    void user(X x, String tag, User u, boolean albums) {
        x.open(tag);
        if (u.datingSex != null)
            x.open("datingInformations").n("sex", u.datingSex).n("type", u.datingType).close("datingInformations");
        x.n("volatileId", u.volatileId).s("persistendIdentification", u.pid).s("nickname", u.nickname).n("sex", u.sex)
                .n("age", age(u)).s("country", u.country).s("department", u.department).s("comment", u.comment)
                .n("media", u.contents.size() + u.albums.values().stream().mapToInt(List::size).sum()).n("connected", online(u)).s("latitude", u.lat).s("longitude", u.lon).n("profileId", u.profileId)
                .n("withContentsInMessage", true).n("hasImagesAlbums", hasAlbumPictures(u)).n("serviceType", u.serviceType)
                .n("weight", u.weight).n("height", u.height).n("connectionDate", DATE_TIME.format(u.connectionDate))
                .n("birthDate", u.birth == null ? null : u.birth + "+00:00");
        for (Content c : u.contents) content(x, "contents", c);
        if (albums) {
            u.albums.forEach((status, pictures) -> {
                x.open("contentsAlbums");
                pictures.forEach(c -> content(x, "contents", c));
                x.s("id", "a" + u.profileId + "-" + status).n("isDefault", status == 1).n("status", status)
                        .s("title", status == 1 ? "public" : "private").n("type", 0).close("contentsAlbums");
            });
            u.interests.forEach(i -> x.s("interests", i));
        }
        x.close(tag);
    }

    void content(X x, String tag, Content c) {
        x.open(tag).s("base", "pictures").s("id", "c" + c.dbId).n("type", c.type)
                .s("externalUrl", host + "/picture?id=" + c.dbId).n("databaseId", c.dbId).close(tag);
    }

    // ---------------------------------------------------------------- ad stand-in

    /*
     * Plain ad stand-in for the Selvelor SDK. AdRequestTask asks GET <selvelor.ad.url>?slot=<key>&bundle=..&... (the
     * app swaps its URL's part before the '?' for the system property selvelor.ad.url, e.g.
     * http://localhost:8080/advertising/mobile.json). The reply, in the JSON AdFetchTask parses:
     *  - no slot parameter: {"error":...} (the SDK reports REQUEST_ERROR);
     *  - a slot whose key contains "interstitial" (any case): an image interstitial, type "interstitial", 320x480,
     *    centred, refresh_time 0 (not refreshed);
     *  - any other slot: an image banner, type "standard", 320x50 at the bottom, refreshed every 30 s.
     *  - a slot whose key also contains "confirm": the same, with a confirm_click (the SDK asks before opening the click).
     * Each reply has a new ad id (> 0). Its picture is a solid PNG served at /advertising/<banner|interstitial>.png?id=N
     * and its click lands on /advertising/click?id=N (both URLs hold a '?', as the SDK appends "&emei=...").
     */
    void ad(HttpExchange ex, String path, Map<String, List<String>> q) throws IOException {
        switch (path.replaceFirst("/$", "")) {
            case "advertising/banner.png": reply(ex, 200, "image/png", png(320, 50, 0x1E88E5)); return;
            case "advertising/interstitial.png": reply(ex, 200, "image/png", png(320, 480, 0x43A047)); return;
            case "advertising/click":
                reply(ex, 200, "text/html", ("<html><body>Ad " + param(q, "id") + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            case "advertising/mobile.json": break;
            default: reply(ex, 404, "text/plain", "no such ad resource".getBytes()); return;
        }
        String slot = param(q, "slot"), json;
        if (slot == null) json = "{\"error\":\"no slot\"}";
        else {
            boolean interstitial = slot.toLowerCase().contains("interstitial");
            String kind = interstitial ? "interstitial" : "banner";
            int id = nextAd++;
            json = ("{\"data\":{\"slot\":{\"resizable\":false,\"refresh_time\":%d,\"click_redirection\":\"ctw\",\"width\":320,"
                    + "\"height\":%d,\"offset_x\":0,\"offset_y\":0,\"position\":\"%s\",\"animation\":\"fade\"},"
                    + "\"asset\":{\"type\":\"%s\",\"format\":\"image\",\"network\":\"selvelor\",\"id\":%d,\"html\":\"\","
                    + "\"time_close_button\":5,\"time_before_closed\":15,\"redirection_url\":\"%s/advertising/click?id=%d\","
                    + "\"url\":\"%s/advertising/%s.png?id=%d\",\"mraid\":\"0\",\"confirm_click\":%s}}}")
                    .formatted(interstitial ? 0 : 30, interstitial ? 480 : 50, interstitial ? "center" : "bottom",
                            interstitial ? "interstitial" : "standard", id, host, id, host, kind, id,
                            slot.toLowerCase().contains("confirm") ? "{\"string\":\"Open the advertiser's page?\",\"ok\":\"Open\",\"cancel\":\"Cancel\"}" : "null");
        }
        System.out.println(path + " slot=" + slot);
        reply(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int i = 0; i < width; i++) { row[1 + 3 * i] = (byte) (rgb >> 16); row[2 + 3 * i] = (byte) (rgb >> 8); row[3 + 3 * i] = (byte) rgb; }
        Deflater deflater = new Deflater();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) raw.write(row);
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) zipped.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
