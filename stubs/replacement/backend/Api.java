// Part of the stand-in for the app's backend API (api/JetFixApi): the in-memory state and every
// endpoint, in the JSON shapes of the app's model classes; errors in the ApiResponse shape.
package replacement.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

final class Api {

    static final Gson GSON = new Gson();
    static final JsonParser PARSER = new JsonParser();
    /** The codes of the app's enums/ErrorCode. */
    static final int USER_NOT_FOUND = 67325, INVALID_CODE = 62971, UNAUTHORIZED = 81876, CODE_EXPIRED = 63259,
            LOGIN_ATTEMPTS = 67530, COMPANY_NOT_FOUND = 76885, TICKET_RATED = 85324, START_AFTER_END = 108320,
            VALIDATION = 61293;
    private static final long CODE_LIFETIME_MS = 180_000;
    private static final int CODE_TRIES = 3;
    private static final int PENDING = 1, IN_PROGRESS = 2, CLOSED = 3;
    private static final Locale TR = new Locale("tr");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final List<String> EDITABLE = Arrays.asList("Firstname", "Lastname", "Email", "Birthday", "Gender",
            "Education", "SendPushNotification", "SendEmail", "SendSms", "Call", "AllowAdvertisement");
    private static final String[] CHANNELS = {"PushNotification", "Email", "Sms", "Call"};

    static final class Err extends RuntimeException {
        final int status, code;

        Err(int status, int code, String message) {
            super(message, null, false, false);
            this.status = status;
            this.code = code;
        }
    }

    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final class Code {
        final String code, owner;
        final long expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
        int tries;

        Code(String code, String owner) {
            this.code = code;
            this.owner = owner;
        }
    }

    private static final class Ticket {
        String id, userId, companyId;
        JsonObject category;
        int status = PENDING, rate;
        long touched;
        final List<JsonObject> messages = new ArrayList<>();
    }

    volatile BackendServer.Listener listener;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final JsonArray sectors, featured, occupations;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), companies = new LinkedHashMap<>(),
            complaints = new LinkedHashMap<>(), notificationSettings = new HashMap<>(), companyRates = new HashMap<>();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>(), sentCodes = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();
    private final Map<String, Map<String, Integer>> votes = new HashMap<>();
    private final List<JsonObject> callRequests = new ArrayList<>();
    private final List<Consumer<BackendServer.Listener>> events = new ArrayList<>();

    private static String cityName(String placeId) {
        try (InputStream in = Api.class.getResourceAsStream("/replacement/places/cities.json")) {
            for (JsonElement c : PARSER.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (placeId.equals(s(c.getAsJsonObject(), "place_id"))) return s(c.getAsJsonObject(), "name");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return placeId;
    }

    Api(String base) {
        this.base = base;
        JsonObject seed;
        try (InputStream in = Objects.requireNonNull(Api.class.getResourceAsStream("/replacement/backend/seed.json"), "seed.json")) {
            seed = PARSER.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sectors = seed.getAsJsonArray("Sectors");
        featured = seed.getAsJsonArray("Featured");
        occupations = seed.getAsJsonArray("Occupations");
        index(seed.getAsJsonArray("Users"), users);
        index(seed.getAsJsonArray("Companies"), companies);
        index(seed.getAsJsonArray("Complaints"), complaints);
    }

    private static void index(JsonArray from, Map<String, JsonObject> into) {
        for (JsonElement e : from) into.put(s(e.getAsJsonObject(), "Id"), e.getAsJsonObject());
    }

    String userIdForToken(String token) {
        if (token == null) return null;
        return tokens.get(token.startsWith("Bearer ") ? token.substring(7).trim() : token.trim());
    }

    String lastCode(String phoneNumber) {
        return phoneNumber == null ? null : sentCodes.get(norm(phoneNumber));
    }

    /** Answers one request; the answer is serialized while the state is locked. */
    synchronized Raw call(BackendServer.Req r) {
        Object res = route(r);
        return res instanceof Raw ? (Raw) res : json((JsonElement) res);
    }

    static Raw json(JsonElement e) {
        return new Raw(GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private Object route(BackendServer.Req r) {
        String uid = userIdForToken(r.token);
        JsonObject b = r.contentType != null && r.contentType.contains("json") ? r.json() : new JsonObject();

        // Account: phone codes, registration, Facebook and Gmail sign-in
        if (r.is("POST", "account/send-code")) {
            String phone = req(b, "PhoneNumber");
            if (byPhone(phone) == null) throw userNotFound();
            sendCode(phone, null);
            return ok(null);
        }
        if (r.is("POST", "account/verify-code")) {
            String phone = req(b, "PhoneNumber");
            JsonObject u = byPhone(phone);
            if (u == null) throw userNotFound();
            checkCode(phone, req(b, "Code"), null);
            return login(u);
        }
        if (r.is("POST", "account/register")) {
            JsonObject u = newUser(b);
            sendCode(s(u, "PhoneNumber"), null);
            return ok(null);
        }
        if (r.is("POST", "account/login-with-facebook")) {
            req(b, "AccessToken");
            return login(find("_FacebookId", req(b, "FacebookId")));
        }
        if (r.is("POST", "account/register-with-facebook")) {
            req(b, "AccessToken");
            String facebookId = req(b, "FacebookId");
            if (find("_FacebookId", facebookId) != null) throw invalid("Bu Facebook hesabı zaten kayıtlı.");
            JsonObject u = newUser(b);
            u.addProperty("_FacebookId", facebookId);
            return login(u);
        }
        if (r.is("POST", "account/login-with-gmail")) {
            String jwt = req(b, "Jwt"), email = s(b, "Email");
            JsonObject u = find("_Jwt", jwt);
            for (JsonObject x : users.values()) {
                if (u == null && email != null && x.has("_Jwt") && email.equalsIgnoreCase(s(x, "Email"))) u = x;
            }
            return login(u);
        }
        if (r.is("POST", "account/register-with-gmail")) {
            String jwt = req(b, "Jwt");
            if (find("_Jwt", jwt) != null) throw invalid("Bu Google hesabı zaten kayıtlı.");
            JsonObject u = newUser(b);
            u.addProperty("_Jwt", jwt);
            return login(u);
        }
        if (r.is("POST", "account/change-phonenumber")) {
            String me = me(uid), phone = req(b, "PhoneNumber");
            phoneFree(phone, me);
            sendCode(phone, me);
            return ok(null);
        }
        if (r.is("POST", "account/verify-phonenumber")) {
            String me = me(uid), phone = req(b, "PhoneNumber");
            checkCode(phone, req(b, "Code"), me);
            phoneFree(phone, me);
            users.get(me).addProperty("PhoneNumber", phone);
            return ok(user(users.get(me)));
        }

        // The user behind the bearer token
        if (r.is("GET", "users/me")) return ok(user(users.get(me(uid))));
        if (r.is("PUT", "users/*")) {
            JsonObject u = users.get(me(uid));
            if (!r.arg[0].equals(uid)) throw unauthorized();
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (EDITABLE.contains(e.getKey())) u.add(e.getKey(), e.getValue());
            }
            if (b.has("OccupationId")) {
                JsonObject o = byId(occupations, s(b, "OccupationId"));
                if (o == null) throw invalid("Meslek bulunamadı.");
                u.add("Occupation", o);
            }
            if (b.has("LocationCode")) {
                // The place id comes from the places replacement's autocomplete: its city is the name.
                String name = cityName(s(b, "LocationCode"));
                u.add("LocationCode", b.get("LocationCode"));
                u.addProperty("Location", name);
                u.addProperty("City", name);
            }
            return ok(user(u));
        }
        if (r.is("POST", "users/uploadphoto")) {
            JsonObject u = users.get(me(uid));
            u.addProperty("ImageUrl", photo(r.file()));
            return ok(u.get("ImageUrl"));
        }
        if (r.is("GET", "users/me/notification-settings/*")) {
            JsonObject u = users.get(me(uid));
            company(r.arg[0]);
            JsonObject n = notificationSettings.get(uid + "/" + r.arg[0]);
            if (n != null) return ok(n);
            n = new JsonObject();
            String[] profileKeys = {"SendPushNotification", "SendEmail", "SendSms", "Call"};
            for (int i = 0; i < CHANNELS.length; i++) n.addProperty(CHANNELS[i], bool(u, profileKeys[i]));
            return ok(n);
        }
        if (r.is("POST", "users/me/notification-settings/*")) {
            me(uid);
            company(r.arg[0]);
            JsonObject n = new JsonObject();
            for (String k : CHANNELS) n.addProperty(k, bool(b, k));
            notificationSettings.put(uid + "/" + r.arg[0], n);
            return ok(n);
        }
        if (r.is("GET", "users/me/favorites")) {
            return page(r, companyList(uid, r.q("q"), r.all("sectors"), favorites(me(uid))));
        }
        if (r.is("POST", "users/me/favorites")) {
            me(uid);
            favorites(uid).add(s(company(req(b, "CompanyId")), "Id"));
            return ok(null);
        }
        if (r.is("DELETE", "users/me/favorites/*")) {
            favorites(me(uid)).remove(r.arg[0]);
            return ok(null);
        }
        if (r.is("GET", "users/me/complaints")) return page(r, complaintList(uid, r.q("q"), null, me(uid)));

        // Sectors and companies
        if (r.is("GET", "sectors")) return page(r, list(sectors));
        if (r.is("GET", "sectors/featured")) return page(r, list(featured));
        if (r.is("GET", "sectors/*/companies")) {
            if (byId(sectors, r.arg[0]) == null) throw notFound();
            return page(r, companyList(uid, null, Collections.singletonList(r.arg[0]), null));
        }
        if (r.is("GET", "companies")) {
            Collection<String> only = "true".equalsIgnoreCase(r.q("only_favorites")) ? favorites(me(uid)) : null;
            return page(r, companyList(uid, r.q("q"), r.all("sectors"), only));
        }
        if (r.is("GET", "companies/*")) return ok(companyView(company(r.arg[0]), uid));
        if (r.is("GET", "companies/*/categories")) return ok(company(r.arg[0]).get("Categories"));
        if (r.is("POST", "companies/*/rate")) {
            me(uid);
            company(r.arg[0]);
            JsonObject rating = new JsonObject();
            rating.addProperty("Rate", rate(b));
            rating.add("Comment", b.get("Comment"));
            rating.addProperty("CreateDate", now());
            companyRates.put(uid + "/" + r.arg[0], rating);
            return ok(rating);
        }
        if (r.is("GET", "companies/*/complaints/*/next-previous")) {
            company(r.arg[0]);
            List<JsonObject> list = sortedComplaints(r.arg[0], null);
            int i = list.indexOf(complaint(r.arg[1]));
            if (i < 0) throw notFound();
            JsonObject p = new JsonObject();
            if (i + 1 < list.size()) p.add("Next", question(list.get(i + 1), uid));
            if (i > 0) p.add("Previous", question(list.get(i - 1), uid));
            return ok(p);
        }

        // Complaints
        if (r.is("GET", "complaints")) return page(r, complaintList(uid, r.q("q"), blankToNull(r.q("companyId")), null));
        if (r.is("POST", "complaints")) {
            me(uid);
            JsonObject c = new JsonObject();
            c.addProperty("Id", id("q"));
            c.addProperty("CompanyId", s(company(req(b, "CompanyId")), "Id"));
            c.addProperty("UserId", uid);
            c.addProperty("Title", req(b, "Title"));
            c.addProperty("Description", req(b, "Description"));
            c.addProperty("CreateDate", now());
            for (String k : new String[]{"ViewCount", "LikeCount", "DislikeCount"}) c.addProperty(k, 0);
            c.add("Answers", new JsonArray());
            complaints.put(s(c, "Id"), c);
            return ok(question(c, uid));
        }
        if (r.is("GET", "complaints/*")) {
            JsonObject c = complaint(r.arg[0]);
            c.addProperty("ViewCount", c.get("ViewCount").getAsInt() + 1);
            return ok(detail(c, uid));
        }
        if ((r.method.equals("POST") || r.method.equals("DELETE"))
                && (r.is(r.method, "complaints/*/like") || r.is(r.method, "complaints/*/dislike"))) {
            me(uid);
            JsonObject c = complaint(r.arg[0]);
            int vote = r.seg[2].equals("like") ? 1 : -1;
            Map<String, Integer> m = votes.computeIfAbsent(r.arg[0], k -> new HashMap<>());
            if (r.method.equals("POST")) m.put(uid, vote);
            else m.remove(uid, vote);
            return ok(question(c, uid));
        }

        // Tickets (conversations with a company) and their messages
        if (r.is("GET", "tickets")) {
            me(uid);
            List<Ticket> mine = new ArrayList<>();
            for (Ticket t : tickets.values()) if (t.userId.equals(uid)) mine.add(t);
            mine.sort(Comparator.comparingLong((Ticket t) -> t.touched).reversed());
            List<JsonElement> out = new ArrayList<>();
            for (Ticket t : mine) out.add(conversation(t));
            return page(r, out);
        }
        if (r.is("POST", "tickets")) {
            me(uid);
            JsonObject c = company(req(b, "CompanyId"));
            JsonObject category = byId(c.getAsJsonArray("Categories"), req(b, "CategoryId"));
            if (category == null) throw invalid("Kategori bulunamadı.");
            if (!bool(c, "ChatAvailable")) throw invalid("Bu firma şu anda canlı destek vermiyor.");
            Ticket t = new Ticket();
            t.id = id("t");
            t.userId = uid;
            t.companyId = s(c, "Id");
            t.category = category;
            tickets.put(t.id, t);
            JsonObject info = message(t, null, "Text");
            info.addProperty("Text", "Talebiniz " + s(c, "Name") + " firmasına iletildi (" + s(category, "Name")
                    + "). En kısa sürede size dönüş yapılacaktır.");
            add(t, info);
            return ok(conversation(t));
        }
        if (r.is("GET", "tickets/*")) return ok(conversation(ticket(r.arg[0], me(uid))));
        if (r.is("GET", "tickets/*/messages")) {
            Ticket t = ticket(r.arg[0], me(uid));
            List<JsonElement> newestFirst = new ArrayList<>();
            for (JsonObject m : t.messages) newestFirst.add(0, m.deepCopy());
            for (JsonObject m : t.messages) m.addProperty("IsRead", true);
            return page(r, newestFirst);
        }
        if (r.is("POST", "tickets/*/messages")) {
            Ticket t = openTicket(r.arg[0], me(uid));
            JsonObject m = message(t, uid, "Text");
            m.addProperty("Text", req(b, "Text"));
            return ok(add(t, m));
        }
        if (r.is("POST", "tickets/*/sendphoto")) {
            Ticket t = openTicket(r.arg[0], me(uid));
            JsonObject m = message(t, uid, "Image");
            m.addProperty("ImageUrl", photo(r.file()));
            return ok(add(t, m));
        }
        if (r.is("POST", "tickets/*/sendlocation")) {
            Ticket t = openTicket(r.arg[0], me(uid));
            double lat = num(b, "Latitude"), lng = num(b, "Longitude");
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw invalid("Konum geçersiz.");
            JsonObject location = new JsonObject(), m = message(t, uid, "Location");
            location.addProperty("Latitude", lat);
            location.addProperty("Longitude", lng);
            m.add("Location", location);
            return ok(add(t, m));
        }
        if (r.is("POST", "tickets/*/rate")) {
            Ticket t = ticket(r.arg[0], me(uid));
            if (t.rate != 0) throw new Err(400, TICKET_RATED, "Bu talep daha önce puanlandı.");
            if (t.status != CLOSED) throw invalid("Yalnızca kapanan talepler puanlanabilir.");
            t.rate = rate(b);
            return ok(conversation(t));
        }

        // Occupations and call-me-back requests
        if (r.is("GET", "occupations")) return ok(occupations);
        if (r.is("POST", "call-requests")) {
            me(uid);
            JsonObject c = company(req(b, "CompanyId"));
            if (!bool(c, "CallMeBackAvailable")) throw invalid("Bu firma geri arama talebi almıyor.");
            if (byId(c.getAsJsonArray("Categories"), req(b, "CategoryId")) == null) throw invalid("Kategori bulunamadı.");
            double way = num(b, "CallRequestType");
            if (way != 1 && way != 2 && way != 3) throw invalid("Arama şekli seçilmelidir.");
            if (way == 3 && (!b.has("Date") || req(b, "StartHour").compareTo(req(b, "EndHour")) >= 0)) {
                throw new Err(400, START_AFTER_END, "Başlangıç saati bitiş saatinden önce olmalıdır.");
            }
            JsonObject request = b.deepCopy();
            request.addProperty("Id", id("r"));
            request.addProperty("UserId", uid);
            callRequests.add(request);
            return ok(request);
        }

        // Files this server hands out: uploaded photos, placeholder images, company web pages
        if (r.is("GET", "photos/*")) {
            byte[] p = photos.get(r.arg[0]);
            if (p == null) throw notFound();
            return new Raw(p, p.length > 3 && p[1] == 'P' && p[2] == 'N' && p[3] == 'G' ? "image/png" : "image/jpeg");
        }
        if (r.is("GET", "images/*")) return new Raw(png(r.arg[0]), "image/png");
        if (r.is("GET", "web/*/*")) {
            String name = s(company(r.arg[0]), "Name");
            return new Raw(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                    + name + "</h1><p>" + r.arg[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        throw new Err(404, VALIDATION, "Bulunamadı: " + r.method + " /" + String.join("/", r.seg));
    }

    synchronized String companyMessage(String ticketId, String text) {
        Ticket t = tickets.get(ticketId);
        if (t == null) throw new IllegalArgumentException("Unknown ticket " + ticketId);
        if (t.status == CLOSED) throw new IllegalStateException("Ticket " + ticketId + " is closed");
        JsonObject m = message(t, t.companyId, "Text");
        m.addProperty("Text", text);
        add(t, m);
        if (t.status == PENDING) status(t, IN_PROGRESS);
        return GSON.toJson(m);
    }

    synchronized void close(String ticketId) {
        Ticket t = tickets.get(ticketId);
        if (t == null) throw new IllegalArgumentException("Unknown ticket " + ticketId);
        status(t, CLOSED);
    }

    /** Tells the listener, outside the lock, what the last calls changed. */
    void fire() {
        List<Consumer<BackendServer.Listener>> run;
        synchronized (this) {
            run = new ArrayList<>(events);
            events.clear();
        }
        BackendServer.Listener l = listener;
        for (Consumer<BackendServer.Listener> e : run) {
            try {
                if (l != null) e.accept(l);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    // ---- tickets

    private Ticket ticket(String id, String uid) {
        Ticket t = tickets.get(id);
        if (t == null || !t.userId.equals(uid)) throw notFound();
        return t;
    }

    private Ticket openTicket(String id, String uid) {
        Ticket t = ticket(id, uid);
        if (t.status == CLOSED) throw invalid("Bu talep kapatılmıştır.");
        return t;
    }

    private JsonObject message(Ticket t, String sender, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", id("m"));
        m.addProperty("TicketId", t.id);
        if (sender != null) m.addProperty("SenderId", sender);
        m.addProperty("Type", type);
        m.addProperty("CreateDate", now());
        m.addProperty("IsRead", t.userId.equals(sender));
        return m;
    }

    private JsonObject add(Ticket t, JsonObject m) {
        t.messages.add(m);
        t.touched = ids.incrementAndGet();
        String json = GSON.toJson(m), user = t.userId, id = t.id;
        events.add(l -> l.messageAdded(user, id, json));
        return m;
    }

    private void status(Ticket t, int status) {
        if (t.status == status) return;
        t.status = status;
        String user = t.userId, id = t.id;
        events.add(l -> l.ticketStatusChanged(user, id, status));
    }

    private JsonObject conversation(Ticket t) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", t.id);
        o.addProperty("Name", "Talep #" + t.id.substring(1));
        o.addProperty("CompanyId", t.companyId);
        o.addProperty("Status", t.status);
        o.addProperty("Rate", t.rate);
        o.add("Category", t.category);
        o.add("Company", companyView(companies.get(t.companyId), t.userId));
        if (!t.messages.isEmpty()) o.add("LastMessage", t.messages.get(t.messages.size() - 1));
        return o;
    }

    // ---- users and codes

    private JsonObject newUser(JsonObject b) {
        String phone = req(b, "PhoneNumber");
        phoneFree(phone, null);
        JsonObject u = new JsonObject();
        u.addProperty("Id", id("u"));
        u.addProperty("Firstname", req(b, "Firstname"));
        u.addProperty("Lastname", req(b, "Lastname"));
        u.add("Email", b.get("Email"));
        u.addProperty("PhoneNumber", phone);
        u.addProperty("AllowAdvertisement", bool(b, "AllowAdvertisement"));
        for (String k : new String[]{"SendPushNotification", "SendEmail", "SendSms", "Call"}) u.addProperty(k, true);
        users.put(s(u, "Id"), u);
        return u;
    }

    private JsonObject login(JsonObject u) {
        if (u == null) throw userNotFound();
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, s(u, "Id"));
        return ok(new JsonPrimitive(token));
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) if (norm(phone).equals(norm(s(u, "PhoneNumber")))) return u;
        return null;
    }

    private void phoneFree(String phone, String owner) {
        JsonObject u = byPhone(phone);
        if (u != null && !s(u, "Id").equals(owner)) throw invalid("Bu telefon numarası başka bir kullanıcıya ait.");
    }

    private JsonObject find(String key, String value) {
        for (JsonObject u : users.values()) if (value.equals(s(u, key))) return u;
        return null;
    }

    private void sendCode(String phone, String owner) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(norm(phone), new Code(code, owner));
        sentCodes.put(norm(phone), code);
        System.out.println("[backend] Doğrulama kodu " + phone + ": " + code);
    }

    private void checkCode(String phone, String code, String owner) {
        Code c = codes.get(norm(phone));
        if (c == null || !Objects.equals(c.owner, owner)) throw new Err(400, INVALID_CODE, "Doğrulama kodu hatalı.");
        if (System.currentTimeMillis() > c.expires) {
            codes.remove(norm(phone));
            throw new Err(400, CODE_EXPIRED, "Doğrulama kodunun süresi doldu. Lütfen yeni kod isteyin.");
        }
        if (!c.code.equals(code)) {
            if (++c.tries < CODE_TRIES) throw new Err(400, INVALID_CODE, "Doğrulama kodu hatalı.");
            codes.remove(norm(phone));
            throw new Err(400, LOGIN_ATTEMPTS, "Çok fazla hatalı deneme yaptınız. Lütfen yeni kod isteyin.");
        }
        codes.remove(norm(phone));
    }

    private Set<String> favorites(String uid) {
        return favorites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** A user in the UserProfile shape (internal keys start with "_"). */
    private static JsonObject user(JsonObject u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        return o;
    }

    // ---- companies and complaints

    private JsonObject company(String id) {
        JsonObject c = id == null ? null : companies.get(id);
        if (c == null) throw new Err(404, COMPANY_NOT_FOUND, "Firma bulunamadı.");
        return c;
    }

    /** A company in the CompanyDetail shape, with the caller's favourite flag. */
    private JsonObject companyView(JsonObject c, String uid) {
        JsonObject o = c.deepCopy();
        o.remove("Categories");
        o.remove("SectorId");
        o.add("Sector", byId(sectors, s(c, "SectorId")));
        o.addProperty("IsFavorited", uid != null && favorites(uid).contains(s(c, "Id")));
        return o;
    }

    private List<JsonElement> companyList(String uid, String q, List<String> sectorIds, Collection<String> only) {
        List<JsonElement> out = new ArrayList<>();
        for (String id : only != null ? only : companies.keySet()) {
            JsonObject c = companies.get(id);
            if (matches(q, s(c, "Name"), s(byId(sectors, s(c, "SectorId")), "Name"))
                    && (sectorIds.isEmpty() || sectorIds.contains(s(c, "SectorId")))) out.add(companyView(c, uid));
        }
        return out;
    }

    private JsonObject complaint(String id) {
        JsonObject c = complaints.get(id);
        if (c == null) throw notFound();
        return c;
    }

    /** Newest first, optionally of one company and/or one author. */
    private List<JsonObject> sortedComplaints(String companyId, String author) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : complaints.values()) {
            if ((companyId == null || companyId.equals(s(c, "CompanyId"))) && (author == null || author.equals(s(c, "UserId")))) list.add(c);
        }
        list.sort(Comparator.comparing((JsonObject c) -> s(c, "CreateDate")).reversed());
        return list;
    }

    private List<JsonElement> complaintList(String uid, String q, String companyId, String author) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : sortedComplaints(companyId, author)) {
            if (matches(q, s(c, "Title"), s(c, "Description"), s(companies.get(s(c, "CompanyId")), "Name"))) out.add(question(c, uid));
        }
        return out;
    }

    /** A complaint in the Question shape; EngagementStatus is the caller's vote (1, 0, -1). */
    private JsonObject question(JsonObject c, String uid) {
        JsonObject q = new JsonObject();
        for (String k : new String[]{"Id", "Title", "Description", "CreateDate", "ViewCount"}) q.add(k, c.get(k));
        q.add("Company", companyView(companies.get(s(c, "CompanyId")), uid));
        q.addProperty("IsNew", Instant.parse(s(c, "CreateDate")).isAfter(Instant.now().minus(Duration.ofDays(3))));
        q.addProperty("Status", c.getAsJsonArray("Answers").size() > 0 ? 1 : 0);
        Map<String, Integer> m = votes.getOrDefault(s(c, "Id"), Collections.emptyMap());
        q.addProperty("EngagementStatus", uid == null ? 0 : m.getOrDefault(uid, 0));
        q.addProperty("LikeCount", c.get("LikeCount").getAsInt() + Collections.frequency(m.values(), 1));
        q.addProperty("DislikeCount", c.get("DislikeCount").getAsInt() + Collections.frequency(m.values(), -1));
        return q;
    }

    /** The QuestionDetail shape: the author's full profile goes only to the author. */
    private JsonObject detail(JsonObject c, String uid) {
        JsonObject q = question(c, uid), author = users.get(s(c, "UserId")), shown = new JsonObject();
        q.add("Answers", c.get("Answers"));
        if (s(author, "Id").equals(uid)) shown = user(author);
        shown.add("Id", author.get("Id"));
        shown.add("ImageUrl", author.get("ImageUrl"));
        q.add("User", shown);
        q.addProperty("UserMaskedFullName", mask(s(author, "Firstname")) + " " + mask(s(author, "Lastname")));
        return q;
    }

    // ---- helpers

    private String photo(byte[] bytes) {
        if (bytes.length == 0) throw invalid("Fotoğraf boş.");
        String id = id("p");
        photos.put(id, bytes);
        return base + "photos/" + id;
    }

    private static byte[] png(String name) {
        int rgb;
        try {
            rgb = Integer.parseInt(name.replaceAll("\\.png$", ""), 16);
        } catch (NumberFormatException e) {
            throw notFound();
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private String id(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    private static String now() {
        return ISO.format(Instant.now());
    }

    private static String mask(String name) {
        return name == null || name.length() < 2 ? name : name.substring(0, 2) + "***";
    }

    private static String norm(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    private static String blankToNull(String v) {
        return v == null || v.trim().isEmpty() ? null : v;
    }

    private static boolean matches(String q, String... fields) {
        if (blankToNull(q) == null) return true;
        String needle = q.trim().toLowerCase(TR).replace('ı', 'i');
        for (String f : fields) if (f != null && f.toLowerCase(TR).replace('ı', 'i').contains(needle)) return true;
        return false;
    }

    private static JsonObject byId(JsonArray a, String id) {
        for (JsonElement e : a) if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        a.forEach(out::add);
        return out;
    }

    /** A DataResponse page: page (from 0) and size (default 20) from the query. */
    private static JsonObject page(BackendServer.Req r, List<? extends JsonElement> all) {
        long page = count(r.q("page"), 0), size = count(r.q("size"), 20);
        if (size < 1) throw invalid("Sayfa boyutu geçersiz.");
        JsonArray a = new JsonArray();
        for (long i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) a.add(all.get((int) i));
        return ok(a);
    }

    private static long count(String v, long fallback) {
        if (blankToNull(v) == null) return fallback;
        try {
            long n = Long.parseLong(v.trim());
            if (n >= 0 && n < 100_000) return n;
        } catch (NumberFormatException ignored) {
        }
        throw invalid("Sayfa bilgisi geçersiz.");
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static double num(JsonObject o, String k) {
        try {
            return o.get(k).getAsDouble();
        } catch (RuntimeException e) {
            throw invalid(k + " alanı geçersiz.");
        }
    }

    private static int rate(JsonObject b) {
        double v = num(b, "Rate");
        if (v < 1 || v > 5 || v != Math.floor(v)) throw invalid("Puan 1 ile 5 arasında olmalıdır.");
        return (int) v;
    }

    private static String req(JsonObject o, String k) {
        String v = blankToNull(s(o, k));
        if (v == null) throw invalid(k + " alanı zorunludur.");
        return v.trim();
    }

    private static String me(String uid) {
        if (uid == null) throw unauthorized();
        return uid;
    }

    static Err invalid(String message) {
        return new Err(400, VALIDATION, message);
    }

    private static Err notFound() {
        return new Err(404, VALIDATION, "Kayıt bulunamadı.");
    }

    private static Err unauthorized() {
        return new Err(401, UNAUTHORIZED, "Oturumunuz geçersiz. Lütfen tekrar giriş yapın.");
    }

    private static Err userNotFound() {
        return new Err(404, USER_NOT_FOUND, "Kullanıcı bulunamadı.");
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("Message", message);
        o.add("Data", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = error(0, "İşlem başarılı.");
        if (data != null) o.add("Data", data);
        return o;
    }
}
