// Stand-in for the app server's API (https://appserver.example/api/<ApiService endpoint>) and for
// the SMS gateway it sends login codes through: answers from the sample content (Content) and from
// what the app sent before (users, tokens, codes, purchases, support requests, profile images),
// kept in memory for the life of the process. Also the server's own control endpoints (/stub/...)
// that tests and a person use to see and change that state; the app never calls them.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Api {

    private final Content content;
    private final SecureRandom random = new SecureRandom();
    private JsonObject version;
    private final List<JsonObject> users = new ArrayList<>();
    /** api_token -> user; a token is removed at logout. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** mobile -> the last code sent to it and not yet used. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JsonObject> purchases = new ArrayList<>();
    private final List<JsonObject> supportRequests = new ArrayList<>();
    private final List<JsonObject> supportMessages = new ArrayList<>();
    /** Uploaded profile images by name, served at .../files/image/user/<name>. */
    final Map<String, byte[]> userImages = new HashMap<>();
    /** Requests whose path starts with failPath answer failStatus (0: the connection is dropped), until cleared. */
    volatile String failPath;
    volatile int failStatus;

    Api(Content content) {
        this.content = content;
        this.version = content.version.deepCopy();
    }

    /** One ApiService endpoint; token is the one PrefManagerInterceptor sent, or null. */
    synchronized AppServer.Reply answer(String endpoint, Map<String, String> p, String token) {
        JsonObject user = token == null ? null : tokens.get(token);
        switch (endpoint) {
            case "langsdata": {
                JsonObject o = new JsonObject();
                o.add("langs", content.all("langs"));
                o.add("dics", content.all("dics"));
                return AppServer.Reply.json(o);
            }
            case "get_entry_data": {
                int lang = Integer.parseInt(p.get("lang_id"));
                JsonObject o = byLang(lang, "sentences", "grammars", "packages", "prices", "category_packages",
                        "package_offers", "stories", "free_study_categories", "free_studies");
                // The images the app downloads into its image folder right away: the daily sentences'.
                JsonArray images = new JsonArray();
                for (JsonElement s : o.getAsJsonArray("sentences")) {
                    images.add(s.getAsJsonObject().get("image"));
                }
                o.add("url_images", images);
                return AppServer.Reply.json(o);
            }
            // get_stories -> "stories", get_grammars -> "grammars", ...
            case "get_stories":
            case "get_grammars":
            case "get_sentences":
            case "get_settings":
                return AppServer.Reply.json(content.where(endpoint.substring(4), "lang_id", Integer.parseInt(p.get("lang_id"))));
            case "get_advertisement":
                return AppServer.Reply.json(content.where("advertisements", "lang_id", Integer.parseInt(p.get("lang_id"))));
            case "get_free_studies":
                return AppServer.Reply.json(byLang(Integer.parseInt(p.get("lang_id")), "free_studies", "free_study_categories"));
            case "get_packages":
                return AppServer.Reply.json(byLang(Integer.parseInt(p.get("lang_id")), "packages", "category_packages", "prices", "package_offers"));
            case "get_package_content":
                return AppServer.Reply.json(content.where("package_contents", "package_id", Integer.parseInt(p.get("package_id"))));
            case "get_last_version":
                return AppServer.Reply.json(version);
            case "login_mobile": {
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("\\+?[0-9]{7,15}")) {
                    return AppServer.Reply.status(400);
                }
                String code = String.format("%05d", random.nextInt(100000));
                smsCodes.put(mobile, code);
                // The code is printed to standard output and can be read back at /stub/sms; no SMS
                // goes out.
                System.out.println("SMS to " + mobile + ": " + code);
                return AppServer.Reply.status(200);
            }
            case "confirm_activation_mobile_code": {
                String mobile = p.get("mobile");
                String code = smsCodes.get(mobile);
                if (code == null || !code.equals(p.get("verify_code"))) {
                    return AppServer.Reply.status(402);
                }
                smsCodes.remove(mobile);
                return signIn(find("mobile", mobile), "mobile", mobile, null);
            }
            case "googleTokenSingIn": {
                JsonObject claims;
                try {
                    String[] parts = p.get("tokenId").split("\\.");
                    // Only the middle (payload) part of the Google ID token is decoded for its
                    // claims; the signature, audience and expiry that verifying a Google token
                    // checks are not looked at here.
                    claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    return AppServer.Reply.status(401);
                }
                if (!claims.has("email")) {
                    return AppServer.Reply.status(401);
                }
                String email = claims.get("email").getAsString();
                return signIn(find("email", email), "email", email, claims.has("name") ? claims.get("name").getAsString() : null);
            }
            case "get_support_requests":
                return AppServer.Reply.json(requestsOf(p.get("user_uid"), Integer.parseInt(p.get("user_id"))));
            case "submit_support_request": {
                if (isBlank(p.get("title")) || isBlank(p.get("message")) || isBlank(p.get("user_uid"))) {
                    return AppServer.Reply.status(400);
                }
                JsonObject r = stamped(supportRequests.size() + 1);
                r.addProperty("title", p.get("title"));
                r.addProperty("message", p.get("message"));
                r.addProperty("user_uid", p.get("user_uid"));
                r.addProperty("user_id", Integer.parseInt(p.get("user_id")));
                r.addProperty("status", "requested");
                supportRequests.add(r);
                return AppServer.Reply.json(r);
            }
            case "get_support_request_messages":
                return AppServer.Reply.json(messagesOf(Integer.parseInt(p.get("request_support_id"))));
            case "submit_support_message":
            case "close_support_request": {
                JsonObject r = supportRequest(Integer.parseInt(p.get("support_request_id")));
                if (r == null || !ownedBy(r, p.get("user_uid"), Integer.parseInt(p.get("user_id")))) {
                    return AppServer.Reply.status(404);
                }
                if (endpoint.equals("close_support_request")) {
                    setStatus(r, "closed");
                    return AppServer.Reply.status(200);
                }
                if (isBlank(p.get("message"))) {
                    return AppServer.Reply.status(400);
                }
                setStatus(r, "requested");
                return AppServer.Reply.json(addMessage(r, "user", p.get("message")));
            }
            // These act for the signed-in user that the token names.
            case "update_user_name":
            case "update_user_image":
            case "logout":
            case "get_user_purchase_data":
            case "store_purchase_package":
                return user == null ? AppServer.Reply.status(401) : forUser(endpoint, p, user, token);
            default:
                return AppServer.Reply.status(404);
        }
    }

    private AppServer.Reply forUser(String endpoint, Map<String, String> p, JsonObject user, String token) {
        switch (endpoint) {
            case "update_user_name":
                if (isBlank(p.get("user_name"))) {
                    return AppServer.Reply.status(400);
                }
                user.addProperty("name", p.get("user_name"));
                return AppServer.Reply.status(200);
            case "update_user_image": {
                String name = p.get("image_name");
                byte[] image;
                try {
                    image = Base64.getMimeDecoder().decode(p.get("image_file"));
                } catch (RuntimeException e) {
                    return AppServer.Reply.status(400);
                }
                if (name == null || !name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || image.length == 0) {
                    return AppServer.Reply.status(400);
                }
                userImages.put(name, image);
                user.addProperty("profile_image", name);
                return AppServer.Reply.status(200);
            }
            case "logout":
                tokens.remove(token);
                return AppServer.Reply.status(200);
            case "get_user_purchase_data":
                return AppServer.Reply.json(purchasesOf(user.get("id").getAsInt()));
            default:
                storePurchase(user, p);
                return AppServer.Reply.status(200);
        }
    }

    /** One control endpoint under https://appserver.example/stub/ (see AppServer). */
    synchronized AppServer.Reply control(String name, Map<String, String> p) {
        switch (name) {
            case "sms": {
                String code = smsCodes.get(p.get("mobile"));
                return code == null ? AppServer.Reply.status(404) : AppServer.Reply.text(code);
            }
            case "answer": {
                JsonObject r = supportRequest(Integer.parseInt(p.get("support_request_id")));
                if (r == null || isBlank(p.get("message"))) {
                    return AppServer.Reply.status(404);
                }
                setStatus(r, "answered");
                return AppServer.Reply.json(addMessage(r, "admin", p.get("message")));
            }
            case "support": {
                JsonArray list = new JsonArray();
                for (JsonElement e : requestsOf(p.get("user_uid"), Integer.parseInt(p.getOrDefault("user_id", "0")))) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    r.add("messages", messagesOf(r.get("id").getAsInt()));
                    list.add(r);
                }
                return AppServer.Reply.json(list);
            }
            case "version":
                if (p.containsKey("reset")) {
                    version = content.version.deepCopy();
                } else if (p.containsKey("versionCode")) {
                    version.addProperty("versionName", p.get("versionName"));
                    version.addProperty("versionCode", Integer.parseInt(p.get("versionCode")));
                    version.addProperty("forceUpdate", Integer.parseInt(p.getOrDefault("forceUpdate", "0")));
                }
                return AppServer.Reply.json(version);
            case "fail":
                failStatus = Integer.parseInt(p.getOrDefault("status", "500"));
                failPath = p.get("path");
                return AppServer.Reply.text("ok");
            case "purchases":
                return AppServer.Reply.json(purchasesOf(Integer.parseInt(p.get("user_id"))));
            case "user": {
                JsonObject u = find("id", p.get("id"));
                if (u == null) {
                    return AppServer.Reply.status(404);
                }
                JsonObject copy = u.deepCopy();
                copy.addProperty("signed_in", tokens.containsValue(u));
                return AppServer.Reply.json(copy);
            }
            default:
                return AppServer.Reply.status(404);
        }
    }

    private JsonObject byLang(int lang, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, content.where(key, "lang_id", lang));
        }
        return o;
    }

    private JsonObject find(String field, String value) {
        for (JsonObject u : users) {
            if (u.has(field) && !u.get(field).isJsonNull() && u.get(field).getAsString().equals(value)) {
                return u;
            }
        }
        return null;
    }

    /** The User for a mobile or Google sign-in, made on the first one, with a new api_token. */
    private AppServer.Reply signIn(JsonObject user, String field, String value, String name) {
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", users.size() + 1);
            user.addProperty("name", name);
            user.addProperty("email", field.equals("email") ? value : null);
            user.addProperty("mobile", field.equals("mobile") ? value : null);
            user.addProperty("profile_image", (String) null);
            user.addProperty("type", field.equals("email") ? "google" : "mobile");
            users.add(user);
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, user);
        JsonObject reply = user.deepCopy();
        reply.addProperty("api_token", token);
        return AppServer.Reply.json(reply);
    }

    /**
     * Records a purchase the app reports. The app sends no package id, so a single package's id
     * comes from its payload when it holds one, else from the one package of that language sold
     * at that price; the store SKU is that price's, or the all-package price's for all_package.
     */
    private void storePurchase(JsonObject user, Map<String, String> p) {
        int lang = Integer.parseInt(p.get("lang_id"));
        int priceId = Integer.parseInt(p.get("price_id"));
        String type = p.get("type");
        String payload = p.get("payload");
        int packageId = 0;
        if ("single_package".equals(type)) {
            String id = payload == null ? "" : payload.replaceAll("[\\[\\]\" ]", "");
            if (id.matches("[0-9]+")) {
                packageId = Integer.parseInt(id);
            } else {
                JsonArray sold = new JsonArray();
                for (JsonElement e : content.where("packages", "lang_id", lang)) {
                    if (e.getAsJsonObject().get("price_id").getAsInt() == priceId) {
                        sold.add(e);
                    }
                }
                packageId = sold.size() == 1 ? sold.get(0).getAsJsonObject().get("id").getAsInt() : 0;
            }
        }
        String sku = null;
        for (JsonElement e : content.where("prices", "lang_id", lang)) {
            JsonObject price = e.getAsJsonObject();
            if ("all_package".equals(type) ? price.get("name").getAsString().equals("all_package") : price.get("id").getAsInt() == priceId) {
                sku = price.get("cafebazar_id").getAsString();
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", purchases.size() + 1);
        t.addProperty("price_id", priceId);
        t.addProperty("package_id", packageId);
        t.addProperty("gate_name", p.get("gate_name"));
        t.addProperty("gate_order_id", p.get("gate_order_id"));
        t.addProperty("gate_purchase_token", p.get("gate_purchase_token"));
        t.addProperty("time", System.currentTimeMillis());
        t.addProperty("visitAble", true);
        t.addProperty("cafebazar_id", sku);
        t.addProperty("type", type);
        t.addProperty("payload", payload);
        t.addProperty("user_id", user.get("id").getAsInt());
        purchases.add(t);
    }

    private JsonArray purchasesOf(int userId) {
        JsonArray list = new JsonArray();
        for (JsonObject t : purchases) {
            if (t.get("user_id").getAsInt() == userId) {
                JsonObject copy = t.deepCopy();
                copy.remove("user_id");
                list.add(copy);
            }
        }
        return list;
    }

    private static boolean ownedBy(JsonObject request, String uid, int userId) {
        return request.get("user_uid").getAsString().equals(uid) || (userId != 0 && request.get("user_id").getAsInt() == userId);
    }

    private JsonArray requestsOf(String uid, int userId) {
        JsonArray list = new JsonArray();
        for (JsonObject r : supportRequests) {
            if (ownedBy(r, uid, userId)) {
                list.add(r);
            }
        }
        return list;
    }

    private JsonObject supportRequest(int id) {
        return id >= 1 && id <= supportRequests.size() ? supportRequests.get(id - 1) : null;
    }

    private JsonArray messagesOf(int requestId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : supportMessages) {
            if (m.get("support_request_id").getAsInt() == requestId) {
                list.add(m);
            }
        }
        return list;
    }

    private JsonObject addMessage(JsonObject request, String sender, String text) {
        JsonObject m = stamped(supportMessages.size() + 1);
        m.addProperty("support_request_id", request.get("id").getAsInt());
        m.addProperty("sender", sender);
        m.addProperty("message", text);
        supportMessages.add(m);
        return m;
    }

    private static void setStatus(JsonObject request, String status) {
        JsonObject now = stamped(0);
        request.addProperty("status", status);
        request.add("updated_at", now.get("updated_at"));
        request.add("fa_updated_at", now.get("fa_updated_at"));
    }

    /** A new record with its id and created/updated times, Gregorian and Persian (fa_). */
    private static JsonObject stamped(int id) {
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        String time = new SimpleDateFormat("HH:mm").format(now);
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        String fa = persianDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)) + " " + time;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("created_at", at);
        o.addProperty("updated_at", at);
        o.addProperty("fa_created_at", fa);
        o.addProperty("fa_updated_at", fa);
        return o;
    }

    /** Gregorian date to the Persian (Solar Hijri) calendar, as yyyy/mm/dd. */
    static String persianDate(int gy, int gm, int gd) {
        int[] monthStart = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthStart[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        int jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format("%04d/%02d/%02d", jy, jm, jd);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
