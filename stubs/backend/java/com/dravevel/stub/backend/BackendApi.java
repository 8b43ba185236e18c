// Stand-in for the app's backend, which can't be had here: the endpoints it answers and their state
// (SMS codes, sessions, QR tokens, uploads, saved edits, download counts). Everything comes from the
// data file stubs/backend/data/backend.json (or -Dbackend.data=DIR) and from what earlier requests did.
// BackendStub is the HTTP server in front of it.
package com.dravevel.stub.backend;

import com.dravevel.stub.backend.BackendStub.Request;
import com.dravevel.stub.backend.BackendStub.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class BackendApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    private static final String ATTACHMENT = "app/x_processplatform_assemble_surface/jaxrs/attachment/";

    final File dir;
    private final SecureRandom random = new SecureRandom();
    private JsonObject data;
    private final Map<String, String[]> smsCodes = new HashMap<>();   // phone -> {code, expiry millis}; consumed by login
    private final Map<String, String> lastSms = new HashMap<>();      // phone -> last code sent (the "phone inbox")
    private final Map<String, Session> sessions = new HashMap<>();    // access token -> session
    private final Map<String, String> h5Tokens = new HashMap<>();     // workbench (h5) token -> phone
    private final Map<String, Long> qrTokens = new HashMap<>();       // QR login token -> expiry millis
    private final Map<String, String> qrAuthorized = new HashMap<>(); // used QR token -> phone that scanned it
    private final Map<String, byte[]> uploads = new HashMap<>();      // upload id -> bytes
    private final List<JsonObject> edits = new ArrayList<>();         // saved {originalUrl, editData}
    private final Map<String, Integer> downloads = new HashMap<>();   // version -> download count
    private final Map<String, String> appVersions = new HashMap<>();  // phone -> app version reported

    static final class Session {
        final String token, phone, refreshToken;
        final long expiry;
        Session(String token, String phone, String refreshToken, long expiry) {
            this.token = token; this.phone = phone; this.refreshToken = refreshToken; this.expiry = expiry;
        }
    }

    BackendApi(File dir) throws IOException {
        this.dir = dir;
        load();
    }

    /** -Dbackend.data=DIR, else stubs/backend/data found from the working directory upwards. */
    static File dataDir() {
        String prop = System.getProperty("backend.data");
        if (prop != null) return new File(prop);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/backend/data");
            if (new File(f, "backend.json").isFile()) return f;
        }
        throw new IllegalStateException("stubs/backend/data/backend.json not found (set -Dbackend.data=DIR)");
    }

    private void load() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "backend.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject config() { return data.getAsJsonObject("config"); }

    List<String> tlsNames() {
        List<String> names = new ArrayList<>();
        for (JsonElement e : config().getAsJsonArray("tlsNames")) names.add(e.getAsString());
        return names;
    }

    // ---- test API ----
    public synchronized void reset() {
        try { load(); } catch (IOException e) { throw new IllegalStateException(e); }
        for (Map<?, ?> m : Arrays.asList(smsCodes, lastSms, sessions, h5Tokens, qrTokens, qrAuthorized, uploads, downloads, appVersions)) m.clear();
        edits.clear();
    }
    public synchronized String lastSmsCode(String phone) { return lastSms.get(phone); }
    public synchronized String[] issueSession(String phone, long lifetimeMillis) {
        if (person(phone) == null) throw new IllegalArgumentException("no person with phone " + phone);
        Session s = newSession(phone, UUID.randomUUID().toString(), lifetimeMillis);
        return new String[] {s.token, TIME.format(Instant.ofEpochMilli(s.expiry))};
    }
    public synchronized String issueQrToken() {
        String t = UUID.randomUUID().toString();
        qrTokens.put(t, System.currentTimeMillis() + config().get("qrTokenLifetimeSeconds").getAsLong() * 1000);
        return t;
    }
    public synchronized int downloadCount(String version) { return downloads.getOrDefault(version, 0); }
    public synchronized void setLatestVersion(int versionCode, String versionName, int updateType) {
        JsonObject v = data.getAsJsonObject("latestVersion");
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", versionName);
        v.addProperty("updateType", updateType);
    }
    public synchronized List<JsonObject> savedEdits() { return new ArrayList<>(edits); }
    public synchronized void addStaff(JsonObject person) { data.getAsJsonArray("staff").add(person); }

    // ---- routing ----
    synchronized Response handle(Request r) throws IOException {
        String p = r.path;
        if (p.startsWith("_stub/") && r.method.equals("GET")) return stubPath(p.substring(6));
        if (p.startsWith("files/") && r.method.equals("GET")) return file(p.substring(6), null);
        if (p.startsWith("h5/") && r.method.equals("GET")) return page(p.substring(3));
        if (p.startsWith(ATTACHMENT) && r.method.equals("GET")) return oaAttachment(r, p.substring(ATTACHMENT.length()));
        Map<String, String> q = r.params();
        switch (r.method + " " + p) {
            case "GET rest/sms/send": return sendSms(q.get("phone"));
            case "POST rest/sms/login": return smsLogin(q.get("phone"), q.get("code"));
            case "POST rest/refresh": return refresh(r);
            case "GET oa/sso/token": return ssoToken(q.get("account"));
            case "GET push/culturalNews/topTime": return ok(obj("data", obj("code", "topTime", "value", config().get("topTime"))));
            case "GET push/culturalNews/showTitle": return ok(config().get("shareTitle"));
            case "POST upload": return upload(r);
            case "POST gateway/app-publish/api/developer/h5/login": return versionPage(body(r));
            case "POST gateway/app-publish/api/developer/getLastVersionInfo": return ok(data.getAsJsonObject("latestVersion").deepCopy());
            case "POST gateway/app-publish/api/developer/modifyDownloadNum": return countDownload(body(r));
            default: break;
        }
        Session s = session(r);
        switch (r.method + " " + p) {
            case "GET rest/workbench/apply/token": {
                if (s == null) return fail(401, "token已失效，请重新登录");
                String h5 = UUID.randomUUID().toString().replace("-", "");
                h5Tokens.put(h5, s.phone);
                return ok(obj("token", h5));
            }
            case "GET rest/app/workbench/footmenus": {
                if (s == null) return fail(403, "登录已过期，请重新登录");
                JsonObject site = data.getAsJsonObject("sites").getAsJsonObject(String.valueOf(q.get("siteId")));
                return site == null ? fail(1, "站点不存在") : ok(obj("subMenus", site.getAsJsonArray("subMenus").deepCopy()));
            }
            case "GET rest/config/getByCode": {
                if (s == null) return fail(403, "登录已过期，请重新登录");
                JsonElement c = config().getAsJsonObject("codes").get(String.valueOf(q.get("code")));
                return c == null ? fail(1, "配置不存在") : ok(c.deepCopy());
            }
            case "GET rest/rolesAndMenus":
                return s == null ? fail(403, "登录已过期，请重新登录") : ok(obj("ossKey", config().get("ossKey"), "roles", person(s.phone).get("roles")));
            case "POST rest/authQR": {
                if (s == null) return fail(403, "登录已过期，请重新登录");
                String t = q.get("token");
                Long exp = t == null ? null : qrTokens.remove(t);
                if (exp == null || exp < System.currentTimeMillis()) return fail(1, "二维码无效或已过期");
                qrAuthorized.put(t, s.phone);
                return ok(obj("phone", s.phone));
            }
            case "POST rest/meetingMaterial/editFile/save": {
                if (s == null) return fail(403, "登录已过期，请重新登录");
                JsonObject b = body(r);
                String original = b.has("originalUrl") ? b.get("originalUrl").getAsString() : q.get("originalUrl");
                String edit = b.has("editData") ? b.get("editData").getAsString() : q.get("editData");
                if (original == null || edit == null || original.isEmpty() || edit.isEmpty()) return fail(1, "originalUrl和editData不能为空");
                JsonObject saved = obj("originalUrl", original, "editData", edit, "phone", s.phone, "time", TIME.format(Instant.now()));
                edits.add(saved);
                return ok(saved);
            }
            case "GET rest/workbenchAppUserInfo/save":
                if (s == null) return fail(403, "登录已过期，请重新登录");
                appVersions.put(s.phone, String.valueOf(q.get("version")));
                return ok(obj("phone", s.phone, "version", q.get("version")));
            case "GET rest/user/info": {
                if (s == null) return fail(403, "登录已过期，请重新登录");
                JsonObject who = person(s.phone), user = new JsonObject();
                for (String k : new String[] {"name", "account", "id", "gender", "phone", "idNo", "resourceCode", "userTypeCode", "email"}) user.add(k, who.get(k));
                return ok(obj("user", user));
            }
            case "GET rest/staff/list":
                return s == null ? fail(403, "登录已过期，请重新登录") : ok(data.getAsJsonArray("staff").deepCopy());
            default:
                return Response.text(404, "not found: " + r.method + " /" + p);
        }
    }

    // ---- login and sessions ----
    private Response sendSms(String phone) {
        if (phone == null || person(phone) == null) return fail(1, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        long exp = System.currentTimeMillis() + config().get("smsCodeLifetimeSeconds").getAsLong() * 1000;
        smsCodes.put(phone, new String[] {code, String.valueOf(exp)});
        lastSms.put(phone, code);
        BackendStub.log("SMS to " + phone + ": " + code);
        return ok(JsonNull.INSTANCE);
    }

    private Response smsLogin(String phone, String code) {
        String[] sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code.trim()) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return Response.json(401, base(401, "短信验证码错误", JsonNull.INSTANCE));
        }
        smsCodes.remove(phone);
        return ok(tokenBean(newSession(phone, UUID.randomUUID().toString(), defaultLifetime())));
    }

    /** A live access token gets a new one with a later exp; the old one stays valid until its own exp. */
    private Response refresh(Request r) {
        Session old = session(r);
        if (old == null) return fail(401, "token已失效，请重新登录");
        return ok(tokenBean(newSession(old.phone, old.refreshToken, defaultLifetime())));
    }

    /** OA single sign-on: a session for a known account (or phone); its token doubles as the OA x-token. */
    private Response ssoToken(String account) {
        JsonObject who = account == null ? null : person(account);
        if (who == null) return fail(1, "账号不存在");
        JsonObject bean = tokenBean(newSession(who.get("phone").getAsString(), UUID.randomUUID().toString(), defaultLifetime()));
        bean.add("token", bean.getAsJsonObject("accessToken").get("token"));
        return ok(bean);
    }

    private long defaultLifetime() { return config().get("tokenLifetimeMinutes").getAsLong() * 60_000; }

    private Session newSession(String phone, String refreshToken, long lifetimeMillis) {
        Session s = new Session(UUID.randomUUID().toString(), phone, refreshToken, System.currentTimeMillis() + lifetimeMillis);
        sessions.put(s.token, s);
        return s;
    }

    /** The live session named by "Authorization: Bearer <token>" (or the OA "x-token" header), else null. */
    private Session session(Request r) {
        String auth = r.header("authorization"), token = r.header("x-token");
        if (auth != null) token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expiry < System.currentTimeMillis()) { sessions.remove(token); return null; }
        return s;
    }

    private JsonObject tokenBean(Session s) {
        JsonObject who = person(s.phone);
        return obj("accessToken", obj("token", s.token, "exp", TIME.format(Instant.ofEpochMilli(s.expiry))),
                "refreshToken", obj("token", s.refreshToken),
                "userInfo", obj("userId", who.get("id"), "phone", s.phone, "name", who.get("name")),
                "_extend", obj("region", who.get("region")));
    }

    private JsonObject person(String phoneOrAccount) {
        for (JsonElement e : data.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            if (phoneOrAccount.equals(p.get("phone").getAsString()) || phoneOrAccount.equals(p.get("account").getAsString())) return p;
        }
        return null;
    }

    // ---- version service ----
    private Response versionPage(JsonObject b) {
        JsonObject app = data.getAsJsonObject("app");
        if (!app.get("appKey").equals(b.get("appKey")) || !app.get("appSecret").equals(b.get("appSecret"))) return fail(1, "appKey或appSecret错误");
        String url = app.get("versionPage").getAsString() + "?version=" + enc(str(b, "version")) + "&userId=" + enc(str(b, "userId"));
        return ok(obj("url", url));
    }

    private Response countDownload(JsonObject b) {
        String version = str(b, "version");
        if (version.isEmpty()) return fail(1, "version不能为空");
        downloads.merge(version, 1, Integer::sum);
        return ok(obj("version", version, "downloadNum", downloads.get(version)));
    }

    // ---- files, uploads, pages, OA attachments ----
    private Response upload(Request r) {
        String type = String.valueOf(r.header("content-type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return Response.json(400, base(1, "需要multipart/form-data", JsonNull.INSTANCE));
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), body = r.body;
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int headStart = pos + delim.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"Filedata\"")) {
                String name = Request.decode(attr(head, "filename"), true);
                String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
                String id = "up-" + UUID.randomUUID().toString().substring(0, 8) + ext;
                uploads.put(id, Arrays.copyOfRange(body, headEnd + 4, next - 2));
                String host = r.host != null ? r.host : "file.upload-host.example";
                JsonObject res = obj("datas", obj("url", r.scheme + "://" + host + "/files/" + id, "name", name, "size", next - 2 - headEnd - 4));
                res.addProperty("code", 0);
                return Response.json(200, res.toString());
            }
            pos = next;
        }
        return Response.json(400, base(1, "缺少Filedata", JsonNull.INSTANCE));
    }

    private Response file(String name, String downloadName) throws IOException {
        byte[] bytes = uploads.get(name);
        File f = new File(dir, "files/" + name);
        if (bytes == null && (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile())) {
            return Response.text(404, "no such file: " + name);
        }
        if (bytes == null) bytes = Files.readAllBytes(f.toPath());
        String n = downloadName != null ? downloadName : name;
        Response res = new Response(200, contentType(n), bytes);
        if (downloadName != null) res.headers.put("Content-Disposition", "attachment; filename*=UTF-8''" + enc(downloadName).replace("+", "%20"));
        return res;
    }

    private Response page(String name) {
        JsonObject pg = data.getAsJsonObject("pages").getAsJsonObject(name);
        if (pg == null) return Response.text(404, "no such page: h5/" + name);
        String title = esc(pg.get("title").getAsString());
        return Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + esc(pg.get("text").getAsString()) + "</p></body></html>");
    }

    /** attachment/<id> (metadata) and attachment/download/<id>[/...] (the file), both behind a live x-token. */
    private Response oaAttachment(Request r, String rest) throws IOException {
        boolean download = rest.startsWith("download/");
        String id = (download ? rest.substring(9) : rest).split("/")[0];
        JsonObject att = null;
        for (JsonElement e : data.getAsJsonArray("oaAttachments")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) att = e.getAsJsonObject();
        if (session(r) == null) return Response.json(401, obj("type", "error", "message", "x-token无效或已过期").toString());
        if (att == null) return Response.json(404, obj("type", "error", "message", "附件不存在: " + id).toString());
        if (download) return file(att.get("file").getAsString(), att.get("name").getAsString());
        long length = new File(dir, "files/" + att.get("file").getAsString()).length();
        return Response.json(200, obj("type", "success", "data", obj("id", id, "name", att.get("name"), "length", length)).toString());
    }

    private Response stubPath(String rest) {
        String[] seg = rest.split("/", 2);
        String arg = seg.length > 1 ? seg[1] : "";
        switch (seg[0]) {
            case "sms": {
                String code = lastSms.get(arg);
                return code == null ? Response.text(404, "no SMS sent to " + arg) : Response.text(200, code);
            }
            case "qr":
                if (arg.isEmpty()) return Response.text(200, issueQrToken());
                if (qrAuthorized.containsKey(arg)) return Response.text(200, "authorized:" + qrAuthorized.get(arg));
                return qrTokens.containsKey(arg) ? Response.text(200, "waiting") : Response.text(404, "unknown QR token");
            case "downloads": return Response.text(200, String.valueOf(downloadCount(arg)));
            case "edits": {
                JsonArray a = new JsonArray();
                edits.forEach(a::add);
                return Response.json(200, a.toString());
            }
            default: return Response.text(404, "not found: /_stub/" + rest);
        }
    }

    // ---- small helpers ----
    private static Response ok(JsonElement d) { return Response.json(200, base(0, "success", d)); }
    private static Response fail(int code, String message) { return Response.json(200, base(code, message, JsonNull.INSTANCE)); }

    private static String base(int code, String message, JsonElement d) {
        JsonObject o = obj("code", code, "message", message);
        o.add("data", d == null ? JsonNull.INSTANCE : d);
        return o.toString();
    }

    /** obj("k1", v1, "k2", v2, ...) with String, Number, Boolean or JsonElement values. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            JsonElement e = v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString());
            o.add((String) kv[i], e);
        }
        return o;
    }

    private static JsonObject body(Request r) {
        String t = r.bodyText().trim();
        if (t.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(t);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }
    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static String attr(String head, String name) {
        int i = head.indexOf(name + "=\"");
        return i < 0 ? "" : head.substring(i + name.length() + 2, head.indexOf('"', i + name.length() + 2));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }
}
