/*
 * Stands in for the company's back end of the fujinfamily app (the /fjzj/ server behind bean/Urls, the
 * version-check hosts, the ccm e-learning URLs) and for the back end's publishing of push messages to the
 * MQTT broker, and for the Baidu face service (no face detector: a frame that decodes as a picture counts as one
 * live face; a face match scores 100 for identical pictures, else 0).
 * WeChat's sns web API (access_token, refresh_token, userinfo) is answered from data entered like any other.
 * One JDK HttpServer, no framework. Every answer is computed from what earlier requests
 * stored; reference data that no screen creates is entered through POST /stub/data/<path of the query
 * that reads it>. Wire forms follow util/HttpJsonAsyncTask, util/FileUploadUtil, util/FileUploader and
 * ccm/net/*; the reply key names come from ReplyKeys (read off the app's callbacks).
 * Queries page by page+pageSize/rows/limit or start+limit and copy "totalCount" onto each returned row; a query
 * reads its own collection plus the collections of its controller named like its reply keys, so what a
 * controller's insert/save endpoints stored comes back from its queries. Counts and groupings the back end
 * computes (unread messages, praises, dating counters, chat threads, salary sums) are computed from stored rows.
 *
 * Run: java -cp <classes>:<fastjson.jar> server.StandInServer [port] [dataDir]
 *      (or -Dstandin.port / -Dstandin.data / -Dstandin.mqtt=tcp://127.0.0.1:1888)
 * Stand-in-only endpoints: POST /stub/data/<path>  (object or array), GET /stub/sms?telphone=,
 *      POST /stub/push {topic,payload}, POST /stub/file/<path> (body stored as that file).
 *      Files are served from <dataDir>/files (= resources/download/).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    static final Set<String> AUTH_NS = new HashSet<>(Arrays.asList("au", "hr", "grouponAu", "party", "groupmember",
            "au_file", "fjAffix", "workflow", "alipay", "aliapy"));
    static final Set<String> NO_FILTER = new HashSet<>(Arrays.asList("page", "pageSize", "limit", "rows", "start",
            "versionFlag", "token", "appNo", "sysNo", "appName", "appVersion", "clientOs", "clientName", "clientImeiNo",
            "clientMacAddress", "loginFlag", "code", "passwd", "password", "_"));
    static final Pattern VERB = Pattern.compile("^(query|find|get|count|is|valid|check|insert|add|save|submit|create|apply"
            + "|join|update|modify|change|set|cancel|affirm|del|delete|remove|upload|send)(?=[A-Z]|$)");
    static final String NOT_LOGGED_IN = "身份驗證失敗，請重新登錄";

    private final HttpServer http;
    private final File dir;
    private final JSONObject db;
    private final KeyPair rsa;
    private final Map<String, String[]> replyKeys = new HashMap<>();
    private final Map<String, String[]> beanIds = new HashMap<>();

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static class Req {
        String method, path, ns = "", ctrl = "", verbName = "", token, contentType;
        byte[] body = new byte[0];
        Object json;
        Map<String, List<String>> params = new LinkedHashMap<>();
        JSONObject user;
        String p(String k) { List<String> v = params.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
    }

    private StandInServer(int port, File dataDir) throws Exception {
        dir = dataDir;
        new File(dir, "files").mkdirs();
        File store = new File(dir, "store.json");
        db = store.exists() ? JSON.parseObject(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        rsa = loadKeys(new File(dir, "rsa.keys"));
        for (String line : ReplyKeys.TABLE) {
            String[] f = line.split("\t");
            replyKeys.put(f[0], new String[]{f[1], f[2], f.length > 3 ? f[3] : "-"});
        }
        for (String line : ReplyKeys.BEAN_IDS) beanIds.put(line.split("\t")[0], line.split("\t")[1].split(","));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
    }

    public static StandInServer start(int port, File dataDir) throws Exception { return new StandInServer(port, dataDir); }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8089"));
        File data = new File(args.length > 1 ? args[1] : System.getProperty("standin.data", "target/standin-data"));
        StandInServer s = start(port, data);
        System.out.println("stand-in server on " + s.baseUrl() + " data " + data.getAbsolutePath());
    }

    // ---------------------------------------------------------------- keys, store

    private static KeyPair loadKeys(File f) throws Exception {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        if (f.exists()) {
            String[] k = new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII).trim().split("\n");
            return new KeyPair(kf.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(k[0]))),
                    kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(k[1]))));
        }
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        KeyPair kp = g.generateKeyPair();
        Files.write(f.toPath(), (Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()) + "\n"
                + Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded()) + "\n").getBytes(StandardCharsets.US_ASCII));
        return kp;
    }

    private long nextId() {
        long id = db.getLongValue("_seq") + 1;
        db.put("_seq", id);
        return id;
    }

    private JSONArray coll(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) db.put(name, a = new JSONArray());
        return a;
    }

    private List<JSONObject> rows(String name) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : coll(name)) l.add((JSONObject) o);
        return l;
    }

    private void save() throws IOException {
        Files.write(new File(dir, "store.json").toPath(), JSON.toJSONString(db, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()); }

    /**
     * Dates the app reads with Gson's yyyy-MM-dd'T'HH:mm:ss: epoch millis and "yyyy-MM-dd HH:mm:ss" are rewritten, in
     * fields named …Date/…Time and in the app's other Date fields (ReplyKeys.DATE_FIELDS, e.g. datBir), also in the
     * objects nested in the row (e.g. a member inside an answered row).
     */
    private static JSONObject dates(JSONObject o) {
        for (Map.Entry<String, Object> e : o.entrySet()) {
            Object v = e.getValue();
            if (v instanceof JSONObject) dates((JSONObject) v);
            else if (v instanceof JSONArray) for (Object x : (JSONArray) v) if (x instanceof JSONObject) dates((JSONObject) x);
            boolean named = ReplyKeys.DATE_FIELDS.contains(e.getKey());
            if (!named && !e.getKey().matches(".*(Date|Time)")) continue;
            if (v instanceof Long || (v instanceof String && ((String) v).matches("\\d{12,}")))
                e.setValue(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(Long.parseLong(v.toString()))));
            else if (v instanceof String && ((String) v).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d(:\\d\\d)?"))
                e.setValue(((String) v).replace(' ', 'T') + (((String) v).length() == 16 ? ":00" : ""));
            else if (v instanceof String && (named || e.getKey().endsWith("Date")) && ((String) v).matches("\\d{4}[-/]\\d\\d[-/]\\d\\d"))
                e.setValue(((String) v).replace('/', '-') + "T00:00:00");
        }
        return o;
    }

    // ---------------------------------------------------------------- decoding

    /** Percent-decoding that accepts both JS escape() (%xx Latin-1, %uxxxx) and UTF-8 percent runs, keeping anything invalid. */
    static String unescape(String s) {
        if (s == null || s.indexOf('%') < 0) return s;
        StringBuilder out = new StringBuilder();
        ByteArrayOutputStream run = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            if (c == '%' && i + 1 < s.length() && s.charAt(i + 1) == 'u' && isHex(s, i + 2, 4)) {
                flush(run, out);
                out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 6;
            } else if (c == '%' && isHex(s, i + 1, 2)) {
                run.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                flush(run, out);
                out.append(c);
                i++;
            }
        }
        flush(run, out);
        return out.toString();
    }

    /** String values inside a JSON body, JS-escaped by the app (AppUtil.escape) in some requests, are decoded too. */
    private static Object unescapeAll(Object o) {
        if (o instanceof JSONObject) for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) e.setValue(unescapeAll(e.getValue()));
        else if (o instanceof JSONArray) for (int i = 0; i < ((JSONArray) o).size(); i++) ((JSONArray) o).set(i, unescapeAll(((JSONArray) o).get(i)));
        else if (o instanceof String) return unescape((String) o);
        return o;
    }

    private static boolean isHex(String s, int from, int n) {
        if (from + n > s.length()) return false;
        for (int i = from; i < from + n; i++) if (Character.digit(s.charAt(i), 16) < 0) return false;
        return true;
    }

    private static void flush(ByteArrayOutputStream run, StringBuilder out) {
        if (run.size() == 0) return;
        byte[] b = run.toByteArray();
        run.reset();
        try {
            out.append(StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b)));
        } catch (java.nio.charset.CharacterCodingException e) {
            out.append(new String(b, StandardCharsets.ISO_8859_1));
        }
    }

    private static void addPairs(Map<String, List<String>> m, String raw, int passes) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            for (int i = 0; i < passes; i++) { k = unescape(k); v = unescape(v); }
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private Req decode(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.body = readAll(ex.getRequestBody());
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        URI uri = ex.getRequestURI();
        String p = uri.getRawPath().replaceAll("/+", "/").replaceAll("^/", "");
        p = p.replaceFirst("^(fjzj|app|pub|ccm)/", "").replaceFirst("\\.action$", "");
        r.path = p;
        addPairs(r.params, uri.getRawQuery(), 2);
        boolean multipart = r.contentType != null && r.contentType.toLowerCase(Locale.ROOT).startsWith("multipart/");
        String text = multipart ? "" : new String(r.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) r.json = unescapeAll(JSON.parse(text));
        else addPairs(r.params, text, 1);
        int slash = p.indexOf('/');
        if (slash > 0) {
            r.ns = p.substring(0, slash);
            String rest = p.substring(slash + 1);
            int us = rest.indexOf('_');
            r.ctrl = us > 0 ? rest.substring(0, us) : "";
            r.verbName = us > 0 ? rest.substring(us + 1) : rest;
        } else r.verbName = p;
        r.token = ex.getRequestHeaders().getFirst("token");
        if (r.token == null || r.token.length() <= 1) r.token = r.p("token");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher sid = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
        if ((r.token == null || r.token.length() <= 1) && sid.find()) r.token = sid.group(1);
        if (r.token != null) {
            for (JSONObject t : rows("token"))
                if (r.token.equals(t.getString("token"))) r.user = findUser(t.getString("userNo"));
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        int code = 200;
        Object reply;
        try {
            synchronized (this) {
                reply = dispatch(decode(ex), ex);
            }
        } catch (Fail f) {
            code = f.code;
            reply = new JSONObject();
            ((JSONObject) reply).put("success", false);
            ((JSONObject) reply).put("errortype", "show");
            ((JSONObject) reply).put("errormessage", f.getMessage());
            ((JSONObject) reply).put("errorMessage", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 599;
            reply = new JSONObject();
            ((JSONObject) reply).put("success", false);
            ((JSONObject) reply).put("errormessage", "服務器內部錯誤: " + e);
        }
        try {
            if (reply instanceof byte[]) send(ex, code, ex.getResponseHeaders().getFirst("Content-Type"), (byte[]) reply);
            else if (reply != null) sendJson(ex, code, (JSONObject) reply);
        } catch (IOException e) {
            System.err.println("stand-in: " + ex.getRequestURI() + ": " + e);
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int code, JSONObject o) throws IOException {
        if (Boolean.TRUE.equals(o.get("loginSuccess")) && o.get("token") != null)
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + o.get("token") + "; Path=/fjzj");
        send(ex, code, "application/json;charset=UTF-8", JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    private Object dispatch(Req r, HttpExchange ex) throws Exception {
        String p = r.path, v = r.verbName;
        if (p.startsWith("stub/")) return stub(r);
        int dl = p.indexOf("resources/download/");
        if (dl >= 0) return download(p.substring(dl + "resources/download/".length()), ex);
        if (p.endsWith("login/queryAVersion")) return version();
        if (p.equals("nw") || p.equals("nw/")) return ok("nw", 1);
        Matcher report = Pattern.compile("n?au/(questionnaire|vote)_queryReport").matcher(p);
        if (report.matches()) {
            // the paper's result page: each question (a vote's candidate) of the paper, with each of its options and
            // how many stored answers chose it (ansX "Y", or the text an "other" option was given); a vote counts ansA
            String kind = report.group(1) + "/";
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + p + "</title></head><body><table>");
            for (String c : db.keySet())
                if (c.startsWith(kind))
                    for (JSONObject b : rows(c))
                        if (noun("paperBodies").equals(noun(b.getString("_entity"))) && Objects.equals(r.p("paperNo"), b.getString("paperNo"))) {
                            boolean options = false;
                            for (char l = 'A'; l <= 'M'; l++) options |= b.getString("answer" + l + "Desc") != null;
                            if (options) html.append("<tr><th>").append(b.getString("questionDesc")).append("</th></tr>");
                            for (char l = 'A'; l <= 'M'; l++) {
                                if (options && b.getString("answer" + l + "Desc") == null || !options && l > 'A') continue;
                                int n = 0;
                                for (String d : db.keySet())
                                    if (d.startsWith(kind))
                                        for (JSONObject x : rows(d))
                                            if (x.get("creater") != null && Objects.equals(r.p("paperNo"), x.getString("paperNo"))
                                                    && Objects.equals(b.getString("paperBodyId"), x.getString("paperBodyId")) && x.get("ans" + l) != null
                                                    && (options || "Y".equals(x.getString("ansA")))) n++;
                                html.append("<tr><td>").append(options ? b.getString("answer" + l + "Desc") : b.getString("questionDesc")).append("</td><td>").append(n).append("</td></tr>");
                            }
                        }
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            return html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        }
        if (p.matches(".*\\.(jsp|html?|htmx)") || ReplyKeys.PAGES.contains(p)) {
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            return ("<html><head><meta charset=\"utf-8\"><title>" + p + "</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (p.startsWith("rest/2.0/face/")) {
            // the Baidu face service (liveness check, face match) without a face detector: each frame that decodes as a
            // picture counts as one face, live at the top of the range (1.0) only because it is a real picture; a match
            // scores 100 for identical pictures, else 0, and the app's own thresholds decide
            JSONArray frames = r.json instanceof JSONArray ? (JSONArray) r.json : new JSONArray();
            List<Object> pics = new ArrayList<>();
            JSONArray faces = new JSONArray();
            for (Object f : frames) { pics.add(facePicture(f)); faces.add(new JSONObject(Collections.singletonMap("face_probability", (Object) 1.0))); }
            JSONObject o = new JSONObject(true), res = new JSONObject(true);
            if (pics.isEmpty() || pics.contains(null)) { o.put("error_code", 222202); o.put("error_msg", "pic not has face"); return o; }
            o.put("error_code", 0);
            o.put("error_msg", "SUCCESS");
            if (p.endsWith("/match")) res.put("score", pics.size() == 2 && Objects.deepEquals(pics.get(0), pics.get(1)) ? 100 : 0);
            else { res.put("face_liveness", 1.0); res.put("face_list", faces); }
            o.put("result", res);
            return o;
        }
        if (AUTH_NS.contains(r.ns) && r.user == null && !p.equals("au/queryPageHintByAppKeyPath"))
            throw new Fail(550, NOT_LOGGED_IN);
        switch (p) {
            case "login/queryPk": { String pk = Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()); return ok("pk", pk, "pubKey", pk); }
            case "nau/forgetpassStepF": case "nau/forgetpassStepS": case "nau/forgetpassStepT": return forgetPass(r);
            case "login/doLogin": case "login/loginFromWeiXinForAndroid": case "nau/autoLogin": return login(r);
            case "au/validToken": return loginReply(r.user, r.token);
            case "au/logout": coll("token").removeIf(t -> r.token.equals(((JSONObject) t).getString("token"))); save(); return ok();
            case "login/validUserDevice": return validDevice(r);
            case "nau/querySmsCode": return smsCode(r);
            case "nau/insertUserAndShopInfo": case "nau/insertUserInfo": return register(r);
            case "nau/queryEmpNameByEmpNo": { JSONObject u = findUser(r.p("userNo")); JSONObject o = ok("existUser", u != null); if (u != null) o.put("empName", u.get("empName")); return o; }
            case "nau/queryTelByUserNo": { JSONObject u = mustUser(r.p("userNo")); return ok("telphone", u.get("mobilePhoneNo")); }
            case "login/login/isNeedLinkUser": {
                boolean linked = false;
                for (JSONObject x : rows("user")) linked |= r.p("wxOpenid") != null && r.p("wxOpenid").equals(x.getString("wxOpenid"));
                return ok("data", new JSONObject(Collections.singletonMap("needLinkUser", (Object) !linked)));
            }
            case "nau/validUserPassword": { JSONObject u = findUser(r.p("userNo")); return ok("loginSuccess", u != null && passwordMatches(u, decrypt(unescape(r.p("passwd"))))); }
            case "au/queryUser": case "au/queryUserInfoByUserNo": case "au/ccm_queryUserInfo": return ok("loginUserInfo", publicUser(r.p("userNo") == null ? r.user : mustUser(r.p("userNo"))));
            case "au/queryEmpInfo": return ok("employee", publicUser(r.user));
            case "au/changeUserPass": return changePass(r);
            case "au/saveFjzjUserHandSecret": case "au/queryFjzjUserHandSecret": return handSecret(r);
            case "nau/updateUserPasswordByIdCard": case "nau/updateUserPasswor": return resetPass(r);
            case "au/updateMobilePhone": case "au/changeEmail": {
                for (String k : r.params.keySet()) if (!NO_FILTER.contains(k)) r.user.put(k, r.p(k));
                if (r.p("telphone") != null) r.user.put("mobilePhoneNo", r.p("telphone"));
                if (r.json instanceof JSONObject && ((JSONObject) r.json).get("telphoneNo") != null) r.user.put("mobilePhoneNo", ((JSONObject) r.json).get("telphoneNo"));
                save();
                return ok("loginUserInfo", publicUser(r.user));
            }
        }
        if (v.matches("(?i)(do|single)?login(single)?")) return login(r);
        if (v.matches("(?i)regist(er|submit)?")) return register(r);
        if (v.matches("(?i)valid_?token")) return loginReply(r.user, r.token);
        if ((r.contentType != null && r.contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) || v.matches("(?i).*upload.*"))
            return upload(r);
        JSONObject sp = computed(r);
        if (sp == null) sp = generic(r);
        if (p.equals("hr/empManualSign_faceManualSign") && sp.getBooleanValue("success")) sp.put("errorMessage", "人臉識別簽卡成功"); // the sign-in was stored
        if (v.matches("queryUserBuyInfos\\w*|queryUserBalance") && sp.get("userBalance") == null) {
            // the user's gold balance: the newest balance row stored for the user, else 0
            Object bal = 0;
            for (String c : db.keySet())
                if (c.contains("balance") && r.user != null)
                    for (JSONObject x : rows(c)) if (mine(x, r.user, "userNo", "empNo") && x.get("userBalance") != null) bal = x.get("userBalance");
            sp.put("userBalance", bal);
        }
        return sp;
    }

    // ---------------------------------------------------------------- values the back end computes

    private boolean mine(JSONObject row, JSONObject u, String... keys) {
        for (String k : keys) {
            String v = row.getString(k);
            if (v != null && (v.equalsIgnoreCase(u.getString("userNo")) || v.equalsIgnoreCase(u.getString("empNo")))) return true;
        }
        return false;
    }

    /** Replies made of counts or groupings of stored rows (unread counts, praise counts, chat threads). */
    private JSONObject computed(Req r) throws IOException {
        String p = r.path, v = r.verbName;
        JSONObject u = r.user;
        if (p.startsWith("au/personalsetupservice_") && v.matches(".*UserMessage.*|.*MessageCount")) {
            String coll = "personalsetupservice/usermessage", type = r.p("messageType");
            List<JSONObject> msgs = new ArrayList<>();
            for (JSONObject m : rows(coll))
                if (u != null && (mine(m, u, "userNo") || m.getString("userNo") == null || m.getString("userNo").isEmpty())
                        && (type == null || type.equals(m.getString("superTaskType")))) msgs.add(m);
            if (v.equals("queryUserSuperTypeMessageCount")) {
                Map<String, JSONObject> byType = new LinkedHashMap<>();
                for (JSONObject m : msgs) {
                    JSONObject t = byType.computeIfAbsent(m.getString("superTaskType"), k -> ok("superTaskType", k, "unreadedNum", 0));
                    t.remove("success");
                    if (t.get("typeName") == null) t.put("typeName", first(m, "typeName", "superTaskTypeName", "superTaskType"));
                    if (!"Y".equals(m.getString("isReaded"))) t.put("unreadedNum", t.getIntValue("unreadedNum") + 1);
                }
                return ok("typeCounts", new JSONArray(new ArrayList<Object>(byType.values())), "total", byType.size());
            }
            if (v.matches("query\\w*(UnReaded|Unread)\\w*Count")) {
                int n = 0;
                for (JSONObject m : msgs) if (!"Y".equals(m.getString("isReaded"))) n++;
                return ok("count", n, "unreadedNum", n, "total", n);
            }
            if (v.matches("(read|update)UserMessage(s|ByType|Readed)?") || v.matches("deleteUserMessageByType")) {
                List<String> ids = r.params.get("userMessageIds") != null ? r.params.get("userMessageIds") : r.params.get("userMessageId");
                int n = 0;
                for (JSONObject m : msgs)
                    if (ids == null ? type != null : ids.contains(m.getString("userMessageId")) || ids.contains(m.getString("id"))) {
                        if (v.startsWith("delete")) coll(coll).remove(m); else m.put("isReaded", "Y");
                        n++;
                    }
                save();
                return ok("count", n);
            }
            return v.startsWith("query") ? listReply(r, msgs) : null;
        }
        if (u != null && p.equals("au/personalsetupservice_batchDeleteFavourite")) {
            // cancels the user's favourites of one type whose source ids are listed in srcIds ("1,2")
            List<String> ids = Arrays.asList(String.valueOf(r.p("srcIds")).split(","));
            int n = 0;
            for (JSONObject f : rows(collection("au/personalsetupservice_insertUserFavorite")))
                if (mine(f, u, "userNo", "empNo") && Objects.equals(r.p("type"), f.getString("type")) && ids.contains(f.getString("sourceId"))) {
                    coll(collection("au/personalsetupservice_insertUserFavorite")).remove(f);
                    n++;
                }
            save();
            return ok("count", n);
        }
        if (u != null && p.equals("grouponAu/userShopingCart_queryByUserNo")) {
            // the user's cart rows, each joined with the stored ware it names, grouped under the ware's shop name
            JSONObject byShop = new JSONObject(true);
            JSONArray shops = new JSONArray();
            for (JSONObject c : rows(collection("grouponAu/userShopingCart_addBean"))) {
                if (!mine(c, u, "userNo", "creater") || "N".equals(c.getString("isEnable"))) continue;
                JSONObject w = null;
                for (String k : db.keySet())
                    if (!k.startsWith("_") && w == null)
                        for (JSONObject x : rows(k))
                            if (x.get("waresName") != null && Objects.equals(x.getString("shopWaresId"), c.getString("shopWaresId"))) { w = x; break; }
                if (w == null) continue;
                w = w.clone();
                w.put("buyQuantity", c.get("quantity"));
                w.put("userShopingCartId", c.get("userShopingCartId"));
                w.put("attrGroupId", c.get("attrGroupId"));
                if (w.get("buyWaresStock") == null) {
                    // the stock of the chosen ware: its own count and purchase limit, none of it bought yet
                    Object limit = w.get("limitPurchaseNum") != null ? w.get("limitPurchaseNum") : w.get("waresNum");
                    w.put("buyWaresStock", ok("shopWaresId", w.get("shopWaresId"), "attrGroupId", c.get("attrGroupId"),
                            "waresNum", w.get("waresNum"), "limitPurchaseNum", limit, "buyNum", 0, "waresPrefPrice", w.get("waresPrefPrice"),
                            "waresAttrGroups", w.get("waresAttrGroups") != null ? w.get("waresAttrGroups") : new JSONArray()));
                    w.getJSONObject("buyWaresStock").remove("success");
                }
                String shop = w.getJSONObject("shopInfo") != null ? w.getJSONObject("shopInfo").getString("shopName") : String.valueOf(w.get("shopInfoId"));
                if (!byShop.containsKey(shop)) { byShop.put(shop, new JSONArray()); shops.add(shop); }
                byShop.getJSONArray(shop).add(w);
            }
            return ok("result", byShop, "shopInfoList", shops);
        }
        if (u != null && p.matches("au/personalsetupservice_query(UserFavoriteByEmpNo|FavoriteExsit)")) {
            // the user's favourites by type (A notices, B wares, C shops), each joined with the stored notice, ware or shop
            // it names (a row carrying that kind's title), not with another row holding the id (a comment, a cart row)
            String[][] types = {{"A", "docs", "htmlDocId", "htmlTitle"}, {"B", "wares", "shopWaresId", "waresName"}, {"C", "shops", "shopInfoId", "shopName"}};
            JSONObject o = ok("saveSate", false);
            int n = 0;
            for (String[] t : types) {
                JSONArray l = new JSONArray();
                for (JSONObject f : rows(collection("au/personalsetupservice_insertUserFavorite"))) {
                    if (!mine(f, u, "userNo", "empNo") || !t[0].equals(f.getString("type"))) continue;
                    if (t[0].equals(r.p("type")) && Objects.equals(r.p("sourceId"), f.getString("sourceId"))) o.put("saveSate", true);
                    JSONObject item = new JSONObject(true);
                    for (String c : db.keySet())
                        if (item.isEmpty() && !c.matches("_.*|personalsetupservice/.*") && db.get(c) instanceof JSONArray)
                            for (Object x : (JSONArray) db.get(c))
                                if (item.isEmpty() && x instanceof JSONObject && Objects.equals(f.getString("sourceId"), ((JSONObject) x).getString(t[2]))
                                        && ((JSONObject) x).get(t[3]) != null) item.putAll(out((JSONObject) x));
                    item.put(t[2], f.get("sourceId"));
                    item.put("userFavoriteId", f.get("userFavoriteId"));
                    l.add(item);
                }
                o.put(t[1], l);
                n += l.size();
            }
            o.put("total", n);
            return o;
        }
        if (v.matches("query\\w*PraiseNum\\w*")) {
            String idKey = null;
            for (String k : r.params.keySet()) if (k.endsWith("Id")) idKey = k;
            int n = 0;
            boolean me = false;
            String ctrl = collection(p).replaceFirst("/.*", "/");
            for (String c : db.keySet())
                if (c.startsWith(ctrl) && c.contains("prai"))
                    for (JSONObject x : rows(c))
                        if (idKey != null && Objects.equals(x.getString(idKey), r.p(idKey))) { n++; me |= u != null && mine(x, u, "userNo"); }
            return ok("praiseNum", n, "isPraise", me ? "Y" : "N");
        }
        if (p.startsWith("hr/dating_") && u != null) {
            JSONObject d = dating(r, v, u);
            if (d != null) return d;
        }
        if (p.equals("au/announcementMsg_saveReply")) {
            // a leave-message on an announcement (keyword = htmlDocId), read back by queryMessageByDocID / ByUserNo
            if (r.p("keyword") != null) r.params.put("htmlDocId", Collections.singletonList(r.p("keyword")));
            if (r.p("message") != null) r.params.put("messageContent", Collections.singletonList(r.p("message")));
            r.params.put("messageTime", Collections.singletonList(now()));
            if (u != null) r.params.put("userNoName", Collections.singletonList(String.valueOf(first(u, "empName", "userName"))));
            return store(r, collection("nau/announcementMsg_queryMessageByDocID"), false);
        }
        if (p.equals("hr/Contribute_submitContributeUserInfo") && r.p("state") != null)
            r.params.put("status", Collections.singletonList(r.p("state")));  // a submitted contribution: state S is its status
        if (p.equals("hr/specialWomanApply_insertWomanApply") && r.json instanceof JSONObject && ((JSONObject) r.json).get("womanB") instanceof JSONObject) {
            // the back end files the body (B) under a new open header (H) with its form number
            JSONObject b = ((JSONObject) r.json).getJSONObject("womanB");
            long h = nextId();
            b.putIfAbsent("specialWomanApplyHId", h);
            b.putIfAbsent("specialWomanApplyBId", nextId());
            b.putIfAbsent("specialWomanFormNo", "SW" + h);
            b.putIfAbsent("specialWomanApplyStatus", "0");
        }
        if (p.equals("hr/certificateApply_insertCashgiftApply") && r.json instanceof JSONObject && ((JSONObject) r.json).get("cerB") instanceof JSONObject) {
            // a new certificate application: the body (B) under a new open header (H) with its form number
            JSONObject b = ((JSONObject) r.json).getJSONObject("cerB");
            long h = nextId();
            b.putIfAbsent("certificateApplyHId", h);
            b.putIfAbsent("certificateApplyBId", nextId());
            b.putIfAbsent("certificateFormNo", "CA" + h);
            b.putIfAbsent("certificateApplyStatus", "0");
        }
        if (p.equals("hr/certificateApply_updateCertificateApplyHState") && r.p("status") != null)
            r.params.put("certificateApplyStatus", Collections.singletonList(r.p("status")));  // the header's status is the application's
        if (p.equals("workflow/workFlow_startProcessByFormNo")) {
            // the form handed to sign-off (its form number is the user order number) is now being signed (S); the form's
            // sign models it sends stay as they were entered (the order's ids are not written into them)
            for (String c : db.keySet())
                if (!c.startsWith("_") && db.get(c) instanceof JSONArray)
                    for (JSONObject x : rows(c))
                        for (String k : new ArrayList<>(x.keySet()))
                            if (k.matches("formNo|\\w+FormNo") && r.p("userOrderNo") != null && r.p("userOrderNo").equals(x.getString(k))) {
                                List<String> st = new ArrayList<>();
                                for (String s : x.keySet()) if (s.matches("status|\\w+Status")) st.add(s);
                                if (st.isEmpty()) st.add("status");
                                for (String s : st) x.put(s, "S");
                            }
            save();
            return ok();
        }
        if (p.equals("party/library_preloanBook") && u != null && r.p("bookCode") != null) {
            // a pre-loan of the book with that code: its name, the day it was asked for, status 0 (預約), the reader
            for (String c : db.keySet())
                if (c.startsWith("library/"))
                    for (JSONObject x : rows(c))
                        if (r.p("bookCode").equals(x.getString("code")) && x.get("name") != null)
                            r.params.putIfAbsent("name", Collections.singletonList(x.getString("name")));
            r.params.putIfAbsent("code", Collections.singletonList(r.p("bookCode")));
            r.params.putIfAbsent("preloaddate", Collections.singletonList(now()));
            r.params.putIfAbsent("status", Collections.singletonList("0"));
            r.params.putIfAbsent("userno", Collections.singletonList(u.getString("userNo")));
        }
        if (p.equals("party/library_reLoan") && r.p("id") != null)
            for (JSONObject x : family(collection(p)))
                if (r.p("id").equals(x.getString("id")) && x.getDate("plandate") != null) {
                    // a renewal: the planned return day moves on by the loan's own period
                    Date plan = x.getDate("plandate"), start = x.getDate("startdate") != null ? x.getDate("startdate") : plan;
                    x.put("plandate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(plan.getTime() + (plan.getTime() - start.getTime()))));
                    x.put("isrenew", 1);
                }
        Matcher papers = Pattern.compile("n?au/(questionnaire|vote)_queryPaper(NoJoin|Joined)When(No)?Login").matcher(p);
        if (papers.matches()) {
            // the papers this user (logged out: this device) answered are the joined ones, the others are still to join
            List<JSONObject> hit = new ArrayList<>();
            for (JSONObject head : source(r, collection(p), replyKeys.get(p))) {
                if (!noun("paperHeads").equals(noun(head.getString("_entity")))) continue;
                boolean joined = false;
                for (String c : db.keySet())
                    if (c.startsWith(papers.group(1) + "/"))
                        for (JSONObject x : rows(c))
                            joined |= x.get("creater") != null && Objects.equals(head.getString("paperNo"), x.getString("paperNo"))
                                    && (papers.group(3) == null ? u != null && mine(x, u, "creater") : Objects.equals(r.p("terminalNo"), x.getString("terminalNo")));
                if (joined == papers.group(2).equals("Joined")) hit.add(head);
            }
            return listReply(r, hit);
        }
        if (p.matches("hr/(insuReimburse_saveSettle|reimburseArchive_saveReport)"))
            r.params.putIfAbsent("status", Collections.singletonList("0"));  // a saved claim or filing is open (開立) until submitted
        if (p.matches("hr/(insuReimburse_submitSettle|reimburseArchive_submitReport)") && r.p("state") != null)
            r.params.put("status", Collections.singletonList(r.p("state")));
        if (p.matches("hr/RequestSong_submitRequestSong") && r.p("playDate") == null)
            r.params.put("playDate", Collections.singletonList(now().substring(0, 10) + "T00:00:00"));
        if (p.equals("grouponAu/Order_insertOrders") && r.json instanceof JSONObject && ((JSONObject) r.json).get("orderShopInfos") instanceof JSONArray)
            for (Object o : ((JSONObject) r.json).getJSONArray("orderShopInfos")) {
                ((JSONObject) o).putIfAbsent("state", "1");  // a new order waits for payment (待付款)
                JSONArray infos = ((JSONObject) o).getJSONArray("waresInfos");
                for (int i = 0; infos != null && i < infos.size(); i++) {
                    // the ordered attributes: the values picked on each of the ware's attributes
                    JSONObject w = infos.getJSONObject(i).getJSONObject("wares");
                    JSONArray attrs = w == null ? null : w.getJSONArray("waresAttributs"), picked = new JSONArray();
                    for (int a = 0; attrs != null && a < attrs.size(); a++)
                        for (Object val : attrs.getJSONObject(a).getJSONArray("waresAttributeValues"))
                            if (((JSONObject) val).getBooleanValue("isSelect")) {
                                JSONObject at = ((JSONObject) val).clone();
                                at.put("attTypeName", attrs.getJSONObject(a).get("attTypeName"));
                                picked.add(at);
                            }
                    if (w != null) w.putIfAbsent("waresOrderAttr", picked);
                }
            }
        if ((u != null || v.equals("queryAllCommets")) && p.matches("grouponAu/(Order_(userConfirmReceive|userDelayConfirmRec|queryOrdersByStatus|queryRefundOrders)|payBackApply_insertPayBackApply)|grouponNau/Shop_queryAllCommets"))
            return orders(r, v, u);
        if (p.equals("alipay/Order_createAlipayOrder"))  // the gateway's pay string for orders already stored; nothing is stored or paid here
            return ok("result", "biz_content=" + JSON.toJSONString(r.json));
        if (p.equals("hr/wageInfo_querySalaryReport")) {
            JSONObject q = generic(r);
            double salary = 0, cash = 0;
            JSONArray l = q.getJSONArray("salaryList");
            for (int i = 0; i < l.size(); i++) {
                salary += l.getJSONObject(i).getDoubleValue("realPaySalary");
                Object c = first(l.getJSONObject(i), "realPayCash", "realPayBonus", "cash", "bonus");
                cash += c == null ? 0 : Double.parseDouble(String.valueOf(c));
            }
            int n = Math.max(1, l.size());
            q.put("salaryCount", salary);
            q.put("avgSalary", salary / n);
            q.put("cashCount", cash);
            q.put("avgCash", cash / n);
            return q;
        }
        if (p.equals("au/employeeSearch_queryCountInfo")) {
            JSONObject q = generic(r);
            // 出勤天數: the days of the user's attendance records (those of the day and week views) from the start up to the end
            Set<String> days = new HashSet<>();
            String from = r.p("startDateStr"), to = r.p("endDateStr");
            for (JSONObject a : rows(collection("au/employeeSearch_queryAtteemploymentByEmpNoAndDateStr")))
                if (u != null && a.getString("attDate") != null && (a.get("empNo") == null && a.get("userNo") == null || mine(a, u, "empNo", "userNo"))
                        && (from == null || inDateRange(a, "startDateStr", from, r)) && (to == null || inDateRange(a, "endDateStr", to, r) && !inDateRange(a, "dateStr", to, r)))
                    days.add(a.getString("attDate").substring(0, 10));
            q.put("dayTotal", (double) days.size());
            return q;
        }
        if (p.equals("hr/CardExceptApply_queryMenJin") && u != null) {
            // the user's stored door record (cardtime, pos) nearest to the picked time strDate within 3 hours: its time
            // (yyyy/MM/dd HH:mm:ss) as cardDate and its place as cardPlace; both empty when there is none
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date at = f.parse(String.valueOf(r.p("strDate")), new ParsePosition(0)), near = null;
            String place = "";
            for (JSONObject m : rows(collection(p))) {
                Date t = m.getString("cardtime") == null ? null : f.parse(m.getString("cardtime").replace('T', ' '), new ParsePosition(0));
                if (at != null && t != null && mine(m, u, "empNo", "userNo") && Math.abs(t.getTime() - at.getTime()) <= 3 * 3600000L
                        && (near == null || Math.abs(t.getTime() - at.getTime()) < Math.abs(near.getTime() - at.getTime()))) {
                    near = t;
                    place = m.getString("pos");
                }
            }
            return ok("cardDate", near == null ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(near), "cardPlace", place);
        }
        if (v.equals("queryFirstCheckYear")) {
            JSONObject q = generic(r);
            Object y = q.getJSONArray("data").isEmpty() ? "" : first(q.getJSONArray("data").getJSONObject(0), "firstCheckYear", "year");
            return ok("firstCheckYear", y == null ? "" : String.valueOf(y));
        }
        if (p.equals("groupmember/promoterShop_queryOrderNum") && u != null) {
            // the promoter's orders counted per status, for the status slots PromoterOrdersFragment shows
            JSONObject n = new JSONObject(true);
            for (String st : "B,C,D,W,G,E,F,H".split(",")) n.put(st, "0");
            for (String c : db.keySet())
                if (c.startsWith("order/") || c.startsWith("promotershop/"))
                    for (JSONObject o : rows(c)) {
                        Object st = first(o, "orderStatus", "status");
                        if (st != null && promoted(o, u))
                            n.put(st.toString(), String.valueOf(Integer.parseInt(n.getString(st.toString()) == null ? "0" : n.getString(st.toString())) + 1));
                    }
            return ok("orderNum", n);
        }
        if (p.startsWith("groupmember/promoterShop_queryOrder") && u != null && !v.contains("ByStatus")) {
            // orders of the shops this user promotes, from the stored orders
            Map<String, JSONObject> days = new TreeMap<>();
            int num = 0;
            double profit = 0;
            String lastMonth = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis() - 31L * 86400000L));
            for (String c : db.keySet())
                if (c.startsWith("order/") || c.startsWith("promotershop/order"))
                    for (JSONObject o : rows(c)) {
                        if (!promoted(o, u)) continue;
                        String day = String.valueOf(first(o, "orderDate", "createDate"));
                        if (v.contains("LastMonth") && !day.startsWith(lastMonth)) continue;
                        Object prv = first(o, "promoterBenefit", "promoterProfit", "profit");
                        double pr = prv == null ? 0 : Double.parseDouble(String.valueOf(prv));
                        num++;
                        profit += pr;
                        JSONObject d = days.computeIfAbsent(day.length() >= 10 ? day.substring(0, 10) : day, k -> ok("orderDate", k, "orderNum", 0, "profit", 0d));
                        d.remove("success");
                        d.put("orderNum", d.getIntValue("orderNum") + 1);
                        d.put("profit", d.getDoubleValue("profit") + pr);
                    }
            JSONObject o = ok("orderNum", num, "profit", profit);
            if (v.contains("ByDay")) o.put("orderCountList", new JSONArray(new ArrayList<Object>(days.values())));
            return o;
        }
        if (p.startsWith("au/ccm_") && u != null) {
            JSONObject c = ccm(r, v, u);
            if (c != null) return c;
        }
        if (p.equals("party/succour_queryLoginUserActor"))
            return ok("isGroupLearder", u == null ? "N" : first(u, "isGroupLearder", "isGroupLeader") != null ? first(u, "isGroupLearder", "isGroupLeader") : "N");
        if (v.matches("setUpTwoChat|queryPrivateMsgCur\\w*Record\\w*") && u != null) {
            String other = first(flatJson(r), "receiver", "receiverNo", "sender") == null ? null : String.valueOf(first(flatJson(r), "receiver", "receiverNo", "sender"));
            List<JSONObject> chat = new ArrayList<>();
            String before = r.p("time") != null ? r.p("time") : r.p("lastTime") != null ? r.p("lastTime") : r.p("createDate");
            for (String c : db.keySet())
                if (c.startsWith(collection(p).replaceFirst("/.*", "/")) && c.contains("chat"))
                    for (JSONObject x : rows(c)) {
                        boolean pair = mine(x, u, "sender", "senderNo") && other != null && other.equalsIgnoreCase(String.valueOf(first(x, "receiver", "receiverNo")))
                                || mine(x, u, "receiver", "receiverNo") && other != null && other.equalsIgnoreCase(String.valueOf(first(x, "sender", "senderNo")));
                        if (pair && (before == null || x.getString("createDate") == null || x.getString("createDate").compareTo(before.replace(' ', 'T')) < 0)) chat.add(x);
                    }
            chat.sort(Comparator.comparing(x -> String.valueOf(x.get("createDate"))));
            int n = v.contains("Five") ? 5 : v.contains("Ten") ? 10 : chat.size();
            JSONArray list = new JSONArray();
            for (JSONObject x : chat.subList(Math.max(0, chat.size() - n), chat.size())) list.add(out(x));
            JSONObject o = ok("isPriChatFirst", chat.isEmpty() ? "Y" : "N", "total", chat.size(), "data", list);
            String[] keys = replyKeys.get(p);
            if (keys != null) for (String k : keys[0].split(",")) if (!"-".equals(k)) o.put(k, list);
            if (v.equals("setUpTwoChat")) {
                List<String> pairKey = new ArrayList<>(Arrays.asList(u.getString("userNo").toUpperCase(Locale.ROOT), String.valueOf(other).toUpperCase(Locale.ROOT)));
                Collections.sort(pairKey);
                JSONObject g = null;
                for (JSONObject x : rows("chatGroup")) if (pairKey.toString().equals(x.getString("members"))) g = x;
                if (g == null) {
                    g = new JSONObject();
                    g.put("groupId", nextId());
                    g.put("members", pairKey.toString());
                    coll("chatGroup").add(g);
                    save();
                }
                o.put("groupId", g.get("groupId"));
            }
            return o;
        }
        return null;
    }

    /** The dating module: requests and answers between members, interests, private chats and the unread counts over them. */
    private JSONObject dating(Req r, String v, JSONObject u) throws IOException {
        String me = u.getString("empNo") != null ? u.getString("empNo") : u.getString("userNo");
        Object myName = first(u, "empName", "userName");
        boolean match = v.matches("insertMatchRec|queryMatchList|updateMatchApplyState");
        String reqColl = match ? "dating/datingfollower" : "dating/datingauthority", reqId = match ? "datingFollowerId" : "datingAuthorityId";
        List<JSONObject> chats = new ArrayList<>(), interests = rows("dating/interest"), hit = new ArrayList<>();
        for (JSONObject c : rows("dating/privatechatmsg")) if (me.equalsIgnoreCase(c.getString("sender")) || me.equalsIgnoreCase(c.getString("receiver"))) chats.add(c);
        switch (v) {
            case "insertMatchRec": case "secretInfoApply": case "insertInterestInfo": case "insertInterestInfoForLookedMe": {
                boolean interest = v.startsWith("insertInterest");
                JSONObject row = new JSONObject(true);
                row.putAll(flatJson(r));
                row.remove("token");
                long id = nextId();
                row.put("id", id);
                row.put(interest ? "datingInterestId" : reqId, id);
                if (interest) {
                    row.put("empNo", me);
                    row.put("empName", myName);
                    row.put("interestType", v.endsWith("LookedMe") ? 2 : 1);
                    row.put("isRead", "N");
                } else {
                    row.put("applyEmpNo", me);
                    row.put("applyEmpName", myName);
                }
                row.put("createDate", now());
                coll(interest ? "dating/interest" : reqColl).add(row);
                save();
                JSONObject o = ok(interest ? "datingInterest" : match ? "datingFollower" : "datingAuthority", out(row));
                JSONObject member = member(interest ? row.getString("interestEmpNo") : row.getString("empNo"));
                if (member != null) o.put("datingMember", out(member));
                return o;
            }
            case "queryMatchList": case "querySecretApplyList":
                for (JSONObject x : rows(reqColl)) if (me.equalsIgnoreCase(x.getString("1".equals(r.p("type")) ? "empNo" : "applyEmpNo"))) hit.add(x);
                return listReply(r, hit);
            case "updateMatchApplyState": case "updateSecretApplyState": {
                int n = 0;
                for (JSONObject x : rows(reqColl)) if (Objects.equals(x.getString(reqId), r.p("applyId"))) { x.put("status", r.p("state")); n++; }
                save();
                return ok("count", n);
            }
            case "queryMemberListByCon": {
                // the age range (each member's age today, from the birth date datBir) and the height range bound the members
                JSONObject o = generic(r);
                Integer[] b = {intParam(r, "minAge"), intParam(r, "maxAge"), intParam(r, "minHeight"), intParam(r, "maxHeight")};
                Calendar today = Calendar.getInstance();
                for (String k : new String[]{"data", "datingMemberList"})
                    o.getJSONArray(k).removeIf(x -> {
                        String bir = ((JSONObject) x).getString("datBir");
                        Integer age = bir == null || !bir.matches("\\d{4}-\\d\\d-\\d\\d.*") ? null : today.get(Calendar.YEAR) - Integer.parseInt(bir.substring(0, 4))
                                - (String.format("%02d-%02d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)).compareTo(bir.substring(5, 10)) < 0 ? 1 : 0);
                        Double height = ((JSONObject) x).getDouble("height");
                        return b[0] != null && (age == null || age < b[0]) || b[1] != null && (age == null || age > b[1])
                                || b[2] != null && (height == null || height < b[2]) || b[3] != null && (height == null || height > b[3]);
                    });
                o.put("total", o.getJSONArray("datingMemberList").size());
                return o;
            }
            case "updateLikeNum": {
                JSONObject m = member(r.p("empNo"));
                if (m != null) { m.put("likeNum", m.getIntValue("likeNum") + 1); save(); }
                return ok("likeNum", m == null ? 0 : m.getIntValue("likeNum"));
            }
            case "updateDatingMember": {
                // the profile comes whole as datingMemberJson (DatingInfoEditFragment) or as plain fields (DatingMineFragment)
                JSONObject in = r.p("datingMemberJson") != null ? JSON.parseObject(r.p("datingMemberJson")) : flatJson(r);
                in.remove("token");
                String empNo = in.getString("empNo") != null ? in.getString("empNo") : me;
                JSONObject m = member(empNo);
                if (m == null) {
                    coll(collection(r.path)).add(m = new JSONObject(true));
                    m.put("id", nextId());
                    m.put("createDate", now());
                }
                m.putAll(dates(in));
                m.put("empNo", empNo);
                save();
                return ok("datingMember", out(m));
            }
            case "queryMemberForMeInterested": case "queryInterestList": case "queryMemberForInterestedMe": case "queryMemberForLookedMe": {
                boolean toMe = !v.contains("MeInterested");
                for (JSONObject x : interests)
                    if (me.equalsIgnoreCase(x.getString(toMe ? "interestEmpNo" : "empNo")) && "2".equals(x.getString("interestType")) == v.contains("Looked")) {
                        JSONObject c = x.clone();
                        JSONObject m = member(x.getString(toMe ? "empNo" : "interestEmpNo"));
                        if (m != null) c.put("memberDetailInfo", out(m));
                        hit.add(c);
                    }
                return listReply(r, hit);
            }
            case "updateInterestInfoReaded":
                for (JSONObject x : interests) if (me.equalsIgnoreCase(x.getString("interestEmpNo"))) x.put("isRead", "Y");
                save();
                return ok();
            case "updatePublicMsgReaded": case "deletePublicMsg": {
                List<String> ids = r.params.get("userMessageIds");
                for (JSONObject x : new ArrayList<>(rows(collection("hr/dating_queryPublicMsg"))))
                    if (ids != null && ids.contains(x.getString("userMessageId"))) {
                        if (v.startsWith("delete")) coll(collection("hr/dating_queryPublicMsg")).remove(x); else x.put("isReaded", "Y");
                    }
                save();
                return ok();
            }
            case "queryInterestMsgList": case "queryStrangeMsgList": {
                Map<String, JSONObject> threads = new LinkedHashMap<>();
                for (JSONObject c : chats) {
                    String other = me.equalsIgnoreCase(c.getString("sender")) ? c.getString("receiver") : c.getString("sender");
                    if (other == null || interested(me, other) != v.equals("queryInterestMsgList")) continue;
                    JSONObject t = threads.get(other.toUpperCase(Locale.ROOT));
                    if (t == null) {
                        threads.put(other.toUpperCase(Locale.ROOT), t = new JSONObject(true));
                        JSONObject m = member(other), ou = findUser(other);
                        t.put("sender", other);
                        t.put("senderName", first(m == null ? new JSONObject() : m, "empName") != null ? m.get("empName") : ou == null ? other : first(ou, "empName", "userName"));
                        t.put("senderSex", m == null ? ou == null ? null : ou.get("empSex") : first(m, "empSex", "sex"));
                        t.put("portraitPath", m != null ? first(m, "portraitPath", "userImgPath") : ou == null ? null : ou.get("portraitPath"));
                        t.put("chartPrivateList", new JSONArray());
                        t.put("chartCount", 0);
                    }
                    t.getJSONArray("chartPrivateList").add(out(c));
                    t.put("msgContent", c.get("msgContent"));
                    t.put("createDate", c.get("createDate"));
                    if (me.equalsIgnoreCase(c.getString("receiver")) && !"Y".equals(c.getString("isReaded"))) t.put("chartCount", t.getIntValue("chartCount") + 1);
                }
                return listReply(r, new ArrayList<>(threads.values()));
            }
            case "updateChartMsgReaded": case "deleteChartPrivateInfo": {
                String other = r.p("sender");
                for (JSONObject c : chats)
                    if (other != null && (other.equalsIgnoreCase(c.getString("sender")) || other.equalsIgnoreCase(c.getString("receiver")))) {
                        if (v.startsWith("delete")) coll("dating/privatechatmsg").remove(c);
                        else if (me.equalsIgnoreCase(c.getString("receiver"))) c.put("isReaded", "Y");
                    }
                save();
                return ok();
            }
            case "queryPartMsgUnReadNum": case "queryWaitNum": {
                int interestMsg = 0, strangeMsg = 0, publicMsg = 0, follower = 0, authority = 0, newInterest = 0;
                for (JSONObject c : chats)
                    if (me.equalsIgnoreCase(c.getString("receiver")) && !"Y".equals(c.getString("isReaded"))) {
                        if (interested(me, c.getString("sender"))) interestMsg++; else strangeMsg++;
                    }
                for (JSONObject x : rows(collection("hr/dating_queryPublicMsg")))
                    if ((x.getString("empNo") == null || me.equalsIgnoreCase(x.getString("empNo")) || me.equalsIgnoreCase(x.getString("userNo")))
                            && !"Y".equals(first(x, "isReaded", "isRead"))) publicMsg++;
                for (JSONObject x : rows("dating/datingfollower")) if (me.equalsIgnoreCase(x.getString("empNo")) && x.get("status") == null) follower++;
                for (JSONObject x : rows("dating/datingauthority")) if (me.equalsIgnoreCase(x.getString("empNo")) && x.get("status") == null) authority++;
                for (JSONObject x : interests) if (me.equalsIgnoreCase(x.getString("interestEmpNo")) && !"Y".equals(x.getString("isRead"))) newInterest++;
                JSONObject m = member(me);
                int like = m == null ? 0 : m.getIntValue("likeNum");
                JSONObject n = new JSONObject(true);
                n.put("publicMsgNum", publicMsg);
                n.put("likeNum", like);
                n.put("followerNum", follower);
                n.put("authorityNum", authority);
                n.put("interestMsgNum", interestMsg);
                n.put("strangeMsgNum", strangeMsg);
                n.put("datingMessageSum", publicMsg + follower + authority + interestMsg + strangeMsg + newInterest);
                if (v.equals("queryWaitNum")) {
                    JSONObject w = new JSONObject(true);
                    w.put("messageSum", publicMsg + interestMsg + strangeMsg);
                    w.put("fundSum", follower + authority + newInterest);
                    return ok("waitNum", w);
                }
                return ok("partWaitNum", n);
            }
        }
        return null;
    }

    /** ccm e-learning: favourites, comments and the user's rank, over the courseware rows entered as reference data. */
    private JSONObject ccm(Req r, String v, JSONObject u) throws IOException {
        String no = r.p("coursewareNo");
        List<JSONObject> favs = new ArrayList<>();
        for (JSONObject f : rows("ccm/fav")) if (mine(f, u, "userNo")) favs.add(f);
        switch (v) {
            case "addFav": case "cancelSingleFav":
                for (JSONObject f : favs) if (Objects.equals(no, f.getString("coursewareNo"))) coll("ccm/fav").remove(f);
                if (v.equals("addFav")) {
                    JSONObject f = new JSONObject(true);
                    f.put("id", nextId());
                    f.put("coursewareNo", no);
                    f.put("userNo", u.getString("userNo"));
                    f.put("createDate", now());
                    coll("ccm/fav").add(f);
                }
                save();
                return ok();
            case "queryFav": {
                List<JSONObject> hit = new ArrayList<>();
                for (JSONObject f : favs)
                    for (String c : new String[]{collection("au/ccm_queryCourseware"), collection("au/ccm_queryDetail")})
                        for (JSONObject w : rows(c))
                            if (Objects.equals(f.getString("coursewareNo"), w.getString("coursewareNo")) && !hit.contains(w) && noun("courseware").equals(noun(w.getString("_entity") == null ? "courseware" : w.getString("_entity")))) hit.add(w);
                return listReply(r, hit);
            }
            case "queryDetail": {
                JSONObject o = generic(r);
                boolean has = false;
                for (JSONObject f : favs) has |= Objects.equals(no, f.getString("coursewareNo"));
                o.put("hasFav", has);
                if (o.get("courseware") == null)
                    for (JSONObject w : rows(collection("au/ccm_queryCourseware"))) if (Objects.equals(no, w.getString("coursewareNo"))) o.put("courseware", out(w));
                return o;
            }
            case "addCoursewareComment": {
                Object id = store(r, collection("au/ccm_queryDetail"), false).get("id");
                for (JSONObject x : rows(collection("au/ccm_queryDetail"))) if (Objects.equals(id, x.get("id"))) {
                    // the back end keeps the comment as commentContent, the score as a whole number, and the commenter's name
                    x.put("_entity", "coursewareGradeLogs");
                    x.put("commentContent", x.get("userComment"));
                    x.put("scoreNum", x.get("scoreNum") == null ? null : Math.round(Float.parseFloat(x.getString("scoreNum"))));
                    x.put("empName", u.get("empName"));
                }
                save();
                List<JSONObject> hit = new ArrayList<>();
                for (JSONObject x : rows(collection("au/ccm_queryDetail")))
                    if (Objects.equals(no, x.getString("coursewareNo")) && (x.get("_idKey") != null || "coursewareGradeLogs".equals(x.getString("_entity")))) hit.add(x);
                JSONArray l = new JSONArray();
                for (JSONObject x : hit) l.add(out(x));
                return ok("coursewareGradeLogs", l, "scoreNum", r.p("scoreNum"));
            }
            case "queryStudyRankings": {
                JSONObject o = generic(r);
                JSONArray l = o.getJSONArray("userStudyRankings");
                for (int i = 0; i < l.size(); i++) if (mine(l.getJSONObject(i), u, "userNo", "empNo")) o.put("userRank", l.getJSONObject(i));
                if (!mine(o.getJSONObject("userRank") == null ? new JSONObject() : o.getJSONObject("userRank"), u, "userNo", "empNo")) o.remove("userRank");
                return o;
            }
        }
        return null;
    }

    private JSONObject member(String empNo) {
        if (empNo == null) return null;
        for (String c : new String[]{collection("hr/dating_updateDatingMember"), collection("hr/dating_queryMembers")})
            for (JSONObject m : rows(c)) if (empNo.equalsIgnoreCase(m.getString("empNo"))) return m;
        return null;
    }

    private boolean interested(String me, String other) {
        for (JSONObject x : rows("dating/interest"))
            if ("1".equals(x.getString("interestType")) && (me.equalsIgnoreCase(x.getString("empNo")) && other.equalsIgnoreCase(x.getString("interestEmpNo"))
                    || other.equalsIgnoreCase(x.getString("empNo")) && me.equalsIgnoreCase(x.getString("interestEmpNo")))) return true;
        return false;
    }

    /**
     * The user's shop orders (stored by Order_insertOrders): listed by the status tab (orderType 1 待付款 = state 1,
     * 2 待发货 / 3 待使用 = state 2 of shipped (B) / voucher (A) wares, 4 待收货 = state 3 or W (物流中), 5 待评价 = state 4) or as refund
     * orders (with a refund application); 确认收货 moves an order to state 4, 延迟收货 moves its latest confirm time
     * 3 days on; a refund application moves its order (sourceId) to state 6 (退款中). A ware's comments are the
     * ones Order_insertWaresCommets stored for it.
     */
    private JSONObject orders(Req r, String v, JSONObject u) throws IOException {
        JSONObject j = flatJson(r);
        if (v.equals("queryAllCommets")) {
            List<JSONObject> hit = new ArrayList<>(), all = new ArrayList<>(rows(collection(r.path)));
            all.addAll(rows(collection("grouponAu/Order_insertWaresCommets")));
            for (JSONObject c : all)
                if (Objects.equals(j.getString("shopWaresId"), c.getString("shopWaresId"))) hit.add(c);
            return listReply(r, hit);
        }
        // the user's orders, with those entered under the query's own path
        List<JSONObject> mine = new ArrayList<>();
        Set<JSONObject> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (String c : new String[]{collection("grouponAu/Order_insertOrders"), collection(r.path)})
            for (JSONObject o : rows(c)) if (seen.add(o) && o.get("state") != null && mine(o, u, "userNo")) mine.add(o);
        if (v.equals("insertPayBackApply")) {
            JSONObject reply = generic(r);
            JSONObject apply = reply.getJSONObject("payBackApply");
            for (JSONObject o : mine)
                if (apply != null && Objects.equals(apply.getString("sourceId"), o.getString("orderShopInfoId"))) {
                    o.put("state", "6");
                    o.put("payBackApply", apply);
                }
            save();
            return reply;
        }
        if (v.startsWith("query")) {
            String[] states = {null, "1", "2", "2", "3|W", "4"};
            String type = j.getString("orderType");
            List<JSONObject> hit = new ArrayList<>();
            for (JSONObject o : mine) {
                JSONArray w = o.getJSONArray("waresInfos");
                Object manner = w == null || w.isEmpty() || w.getJSONObject(0).getJSONObject("wares") == null ? null : w.getJSONObject(0).getJSONObject("wares").get("consumeManner");
                if (v.equals("queryRefundOrders") ? o.get("payBackApply") != null || o.getString("state").matches("6|7")
                        : type == null || !type.matches("[1-5]") || o.getString("state").matches(states[Integer.parseInt(type)])
                        && (!type.matches("2|3") || (type.equals("2") ? "B" : "A").equals(manner))) hit.add(o);
            }
            return listReply(r, hit);
        }
        List<JSONObject> hit = new ArrayList<>();
        for (JSONObject o : mine) if (Objects.equals(j.getString("shopOrderNo"), o.getString("shopOrderNo"))) hit.add(o);
        if (hit.isEmpty()) throw new Fail(551, "没有找到订单 " + j.getString("shopOrderNo"));
        String message = "确认收货成功";
        for (JSONObject o : hit) {
            if (v.equals("userConfirmReceive")) {
                o.put("state", "4");
                o.put("userCnfrmRcvTime", now());
                continue;
            }
            JSONObject task = o.getJSONObject("sysConRecTask") != null ? o.getJSONObject("sysConRecTask") : new JSONObject();
            Date latest = task.getDate("latestConfirmTime") != null ? task.getDate("latestConfirmTime") : new Date();
            task.put("latestConfirmTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(latest.getTime() + 3 * 86400000L)));
            task.put("delayTimes", task.getIntValue("delayTimes") + 1);
            o.put("sysConRecTask", task);
            message = "延迟收货成功，" + task.getString("latestConfirmTime").substring(0, 10) + "前确认收货";
        }
        save();
        return ok("message", message, "result", message);
    }

    /** An order of a shop the user promotes: its promoterShopId names one of the user's promoter shops. */
    private boolean promoted(JSONObject order, JSONObject u) {
        if (mine(order, u, "promoterNo", "promoterUserNo", "promoterEmpNo")) return true;
        Object shop = order.get("promoterShopId");
        if (shop == null) return false;
        for (String c : db.keySet())
            if (c.startsWith("promotershop/"))
                for (JSONObject x : rows(c)) if (x != order && mine(x, u, "userNo") && String.valueOf(shop).equals(String.valueOf(x.get("promoterShopId")))) return true;
        return false;
    }

    private static JSONObject flatJson(Req r) {
        JSONObject o = new JSONObject(flat(r.params));
        if (r.json instanceof JSONObject) o.putAll((JSONObject) r.json);
        return o;
    }

    /** A face-service image entry's picture: its pixels (width, height, ARGB...), its bytes when only the JPEG header
     *  shows it is a picture, or null when the BASE64 is empty or not a picture. */
    private static Object facePicture(Object entry) {
        String s = entry instanceof JSONObject ? ((JSONObject) entry).getString("image") : null;
        byte[] b;
        try { b = s == null ? new byte[0] : Base64.getMimeDecoder().decode(s); } catch (IllegalArgumentException e) { return null; }
        java.awt.image.BufferedImage img = null;
        try { if (b.length > 0) img = javax.imageio.ImageIO.read(new ByteArrayInputStream(b)); } catch (Exception e) { /* header check below */ }
        if (img == null) return b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 ? b : null;
        int[] px = new int[2 + img.getWidth() * img.getHeight()];
        px[0] = img.getWidth();
        px[1] = img.getHeight();
        img.getRGB(0, 0, px[0], px[1], px, 2, px[0]);
        return px;
    }

    private static JSONObject ok(Object... kv) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ---------------------------------------------------------------- users, login, SMS

    private JSONObject findUser(String userNo) {
        if (userNo == null) return null;
        for (JSONObject u : rows("user"))
            if (userNo.equalsIgnoreCase(u.getString("userNo")) || userNo.equalsIgnoreCase(u.getString("empNo"))) return u;
        return null;
    }

    private JSONObject mustUser(String userNo) {
        JSONObject u = findUser(userNo);
        if (u == null) throw new Fail(551, "用戶不存在");
        return u;
    }

    /** loginUserInfo fields the app reads (bean/LoginUser, UserSession, PersonFragment, MainFragment). */
    static final String[] LOGIN_FIELDS = {"userId", "userNo", "empNo", "userName", "empName", "mobilePhoneNo", "deptNo", "empSex",
            "isMarried", "isEnable", "isAgreeEsalary", "isPromoter", "userType", "idFactory", "isCc", "isCaa", "isSecondaryUnit",
            "infoLongevity", "isGuard", "contributeType"};

    private static JSONObject publicUser(JSONObject u) {
        JSONObject o = dates(u.clone());
        for (String k : LOGIN_FIELDS) if (o.get(k) == null && !k.equals("userId")) o.put(k, k.equals("isEnable") ? "Y" : k.matches("is[A-Z].*") ? "N" : "");
        o.remove("password");
        o.remove("devices");
        return o;
    }

    /** RSA/ECB/PKCS1Padding of the password, Base64 (with line breaks), as util/CommonHttpUtil.encrypt does. */
    private String decrypt(String s) {
        if (s == null) return null;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            return s;
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean passwordMatches(JSONObject u, String plain) {
        String stored = u.getString("password");
        return plain != null && stored != null && (stored.equals(plain) || stored.equalsIgnoreCase(md5(plain))
                || stored.equals(Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8))));
    }

    private JSONObject loginReply(JSONObject u, String token) {
        if (u == null) throw new Fail(550, NOT_LOGGED_IN);
        if ("N".equals(u.getString("isEnable"))) throw new Fail(551, "賬號已停用");
        JSONObject o = ok("loginSuccess", true, "validSuccess", true, "token", token, "loginUserInfo", publicUser(u));
        o.put("ownToTestDept", Boolean.TRUE.equals(u.getBoolean("ownToTestDept")));
        return o;
    }

    private JSONObject login(Req r) throws IOException {
        Map<String, Object> in = r.json instanceof JSONObject ? (JSONObject) r.json : flat(r.params);
        String userNo = str(in.get("userNo"));
        String pass = decrypt(unescape(str(in.get("passwd") != null ? in.get("passwd") : in.get("password"))));
        JSONObject u = findUser(userNo);
        String openid = str(in.get("wxOpenid"));
        if (u == null && openid != null && !openid.isEmpty())
            for (JSONObject x : rows("user")) if (openid.equals(x.getString("wxOpenid"))) u = x;
        boolean wxKnown = u != null && openid != null && openid.equals(u.getString("wxOpenid"));
        if (u == null || !(passwordMatches(u, pass) || wxKnown)) {
            JSONObject o = new JSONObject(true);
            o.put("loginSuccess", false);
            o.put("validSuccess", false);
            o.put("loginMessage", "用戶名或密碼錯誤");
            o.put("loginErrorMsg", u == null ? "用戶不存在" : "用戶名或密碼錯誤");
            o.put("errorMessage", "用戶名或密碼錯誤");
            return o;
        }
        if (openid != null && !openid.isEmpty()) u.put("wxOpenid", openid);
        String imei = str(in.get("clientImeiNo"));
        if (imei != null && !imei.isEmpty()) {
            JSONArray d = u.getJSONArray("devices");
            if (d == null) u.put("devices", d = new JSONArray());
            if (!d.contains(imei)) d.add(imei);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject t = new JSONObject();
        t.put("token", token);
        t.put("userNo", u.getString("userNo"));
        t.put("createDate", now());
        coll("token").add(t);
        save();
        return loginReply(u, token);
    }

    private JSONObject validDevice(Req r) {
        JSONObject u = mustUser(r.p("userNo"));
        JSONArray d = u.getJSONArray("devices");
        String imei = r.p("clientImeiNo");
        if (d == null || d.isEmpty() || d.contains(imei)) return ok();
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("data", new JSONObject(Collections.singletonMap("telphone", (Object) u.getString("mobilePhoneNo"))));
        o.put("message", "此設備未綁定，請用短信驗證碼登錄");
        long past = 100;
        for (JSONObject s : rows("sms"))
            if (Objects.equals(s.getString("telphone"), u.getString("mobilePhoneNo")))
                past = Math.min(past, (System.currentTimeMillis() - s.getLongValue("time")) / 1000);
        o.put("past", past);
        return o;
    }

    private JSONObject smsCode(Req r) throws IOException {
        String tel = r.p("telphone");
        JSONObject u = findUser(r.p("userNo"));
        if ((tel == null || tel.isEmpty()) && u != null) tel = u.getString("mobilePhoneNo");
        if (tel == null || tel.isEmpty()) throw new Fail(551, "請輸入手機號碼");
        if (u == null) for (JSONObject x : rows("user")) if (tel.equals(x.getString("mobilePhoneNo"))) u = x;
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        JSONObject s = new JSONObject();
        s.put("telphone", tel);
        s.put("code", code);
        s.put("time", System.currentTimeMillis());
        s.put("smsSourceType", r.p("smsSourceType"));
        coll("sms").add(s);
        save();
        System.out.println("SMS to " + tel + ": " + code);
        return ok("smsCode", md5(code), "existUser", u != null);
    }

    private JSONObject register(Req r) throws IOException {
        JSONObject in = new JSONObject(true);
        if (r.json instanceof JSONObject) in.putAll((JSONObject) r.json);
        JSONObject ccm = in.getJSONObject("registUserInfo");
        if (ccm != null) {
            in.remove("registUserInfo");
            in.putAll(ccm);
            if (in.get("userPassword") != null) in.put("password", in.remove("userPassword"));
            if (in.get("telephone") != null) in.put("mobilePhoneNo", in.remove("telephone"));
        }
        in.putAll(flat(r.params));
        String userNo = str(in.get("userNo"));
        if (userNo == null || userNo.isEmpty()) throw new Fail(551, "請輸入賬號");
        userNo = userNo.toUpperCase(Locale.ROOT);
        if (findUser(userNo) != null) throw new Fail(551, "用戶已存在");
        String pw = str(in.remove("passwd"));
        if (in.get("password") != null) pw = str(in.get("password"));
        JSONObject u = new JSONObject(true);
        u.put("userId", nextId());
        u.put("userNo", userNo);
        u.put("empNo", userNo);
        u.put("userName", userNo);
        u.put("isEnable", "Y");
        for (Map.Entry<String, Object> e : in.entrySet()) if (!NO_FILTER.contains(e.getKey())) u.put(e.getKey(), e.getValue());
        u.put("userNo", userNo);
        u.put("password", decrypt(unescape(pw)));
        if (u.get("mobilePhoneNo") == null) u.put("mobilePhoneNo", in.get("telphoneNo") != null ? in.get("telphoneNo") : in.get("telphone"));
        u.put("createDate", now());
        coll("user").add(dates(u));
        save();
        return ok("userNo", userNo, "registSuccess", true, "loginUserInfo", publicUser(u));
    }

    /** The app sends oldPassword/passwd RSA-encrypted; the ccm screens send oldPass/newPass as they are. */
    private JSONObject changePass(Req r) throws IOException {
        String old = r.p("oldPassword") != null ? r.p("oldPassword") : r.p("oldPass");
        if (!passwordMatches(r.user, decrypt(unescape(old)))) throw new Fail(551, "舊密碼不正確");
        r.user.put("password", decrypt(unescape(r.p("passwd") != null ? r.p("passwd") : r.p("newPass"))));
        save();
        return ok("loginSuccess", true, "validSuccess", true);
    }

    /** The user's gesture password: saved as {"password": md5}, read back as userHandSecret.handPwd. */
    private JSONObject handSecret(Req r) throws IOException {
        JSONObject row = null;
        for (JSONObject x : rows("handsecret")) if (mine(x, r.user, "userNo")) row = x;
        if (r.path.startsWith("au/save")) {
            if (row == null) {
                row = new JSONObject(true);
                row.put("userNo", r.user.getString("userNo"));
                coll("handsecret").add(row);
            }
            row.put("handPwd", r.json instanceof JSONObject ? ((JSONObject) r.json).getString("password") : r.p("password"));
            row.put("updateDate", now());
            save();
        }
        return ok("userHandSecret", row == null ? null : out(row), "isCheck", r.user.get("isCheck"));
    }

    /** ccm's three-step password reset: F checks the account, S sends a code (md5 in the reply), T sets the password. */
    private JSONObject forgetPass(Req r) throws IOException {
        JSONObject u = mustUser(r.p("userNo"));
        String tel = u.getString("mobilePhoneNo") == null ? "" : u.getString("mobilePhoneNo");
        if (r.path.endsWith("F"))
            return ok("validSuccess", true, "telephoneS", tel, "telephone", tel.length() > 4 ? tel.substring(0, 3) + "****" + tel.substring(tel.length() - Math.min(4, tel.length() - 3)) : tel);
        if (r.path.endsWith("S")) {
            if (r.p("telephone") != null && !r.p("telephone").equals(tel)) throw new Fail(551, "手機號碼不正確");
            r.params.put("telphone", Collections.singletonList(tel));
            JSONObject sms = smsCode(r);
            return ok("validSuccess", true, "validCode", sms.get("smsCode"), "sendValidType", "S", "validMail", u.get("email"));
        }
        u.put("password", decrypt(unescape(r.p("password"))));
        save();
        return ok("validSuccess", true);
    }

    private JSONObject resetPass(Req r) throws IOException {
        JSONObject u = findUser(r.p("userNo"));
        if (u == null && r.p("idCardNo") != null)
            for (JSONObject x : rows("user")) if (r.p("idCardNo").equalsIgnoreCase(x.getString("idCardNo"))) u = x;
        if (u == null && r.p("telphone") != null)
            for (JSONObject x : rows("user")) if (r.p("telphone").equals(x.getString("mobilePhoneNo"))) u = x;
        if (u == null) throw new Fail(551, "用戶不存在");
        u.put("password", decrypt(unescape(r.p("passwd") != null ? r.p("passwd") : r.p("password"))));
        save();
        return ok("userNo", u.getString("userNo"));
    }

    // ---------------------------------------------------------------- version, files

    private JSONObject version() {
        JSONObject best = null;
        for (JSONObject v : rows(collection("login/queryAVersion")))
            if (best == null || v.getIntValue("appVersionCode") > best.getIntValue("appVersionCode")) best = v;
        JSONObject o = ok("appVersion", "0.0.0", "appVersionCode", 0, "apkSize", 0, "apkFileName", "");
        if (best != null) o.putAll(best);
        o.put("apkName", o.get("apkFileName"));
        return o;
    }

    private Object download(String rel, HttpExchange ex) throws IOException {
        File root = new File(dir, "files").getCanonicalFile();
        File f = new File(root, unescape(rel)).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath()) || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return null;
        }
        String type = Files.probeContentType(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        return Files.readAllBytes(f.toPath());
    }

    /** Multipart parsed leniently: the app writes an Accept line before the first delimiter, so delimiters are searched anywhere. */
    private JSONObject upload(Req r) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType == null ? "" : r.contentType);
        List<String[]> files = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        if (bm.find()) {
            byte[] b = r.body, delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
                int next = indexOf(b, delim, start);
                int end = next < 0 ? b.length : next;
                int hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (hEnd < 0 || hEnd > end) break;
                String head = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
                int cEnd = end >= 2 && b[end - 2] == '\r' && b[end - 1] == '\n' ? end - 2 : end;
                byte[] content = Arrays.copyOfRange(b, hEnd + 4, Math.max(hEnd + 4, cEnd));
                Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String name = nm.find() ? nm.group(1) : "";
                if (fm.find()) {
                    files.add(new String[]{name, fm.group(1)});
                    data.add(content);
                } else {
                    r.params.computeIfAbsent(name, x -> new ArrayList<>()).add(unescape(new String(content, StandardCharsets.UTF_8)));
                }
                pos = next;
            }
        }
        String group = r.p("affixGroupNo");
        if (group == null || group.isEmpty() || "null".equals(group)) group = "G" + nextId();
        File gdir = new File(new File(dir, "files"), group);
        gdir.mkdirs();
        JSONArray infos = new JSONArray(), paths = new JSONArray();
        for (int i = 0; i < files.size(); i++) {
            String old = files.get(i)[1];
            String ext = old.lastIndexOf('.') >= 0 ? old.substring(old.lastIndexOf('.')) : "";
            String name = UUID.randomUUID().toString().replace("-", "") + ext;
            Files.write(new File(gdir, name).toPath(), data.get(i));
            JSONObject fi = new JSONObject(true);
            fi.put("affixId", nextId());
            fi.put("id", fi.get("affixId"));
            fi.put("imgInfoId", fi.get("affixId"));
            fi.put("isCoverImg", "N");
            fi.put("affixGroupNo", group);
            fi.put("afffixGroupNo", group);
            fi.put("fileName", name);
            fi.put("fileOldName", old);
            fi.put("filePath", group);
            fi.put("fileSize", data.get(i).length);
            fi.put("fileType", ext.replace(".", ""));
            fi.put("fieldName", files.get(i)[0]);
            fi.put("uploadDate", now());
            if (r.user != null) fi.put("userNo", r.user.getString("userNo"));
            coll("affix").add(fi);
            infos.add(fi);
            paths.add(group + "/" + name);
            fi.put("imgUrl", group + "/" + name);
        }
        if (r.path.equals("au/personImgUpload") && r.user != null && !paths.isEmpty()) {
            r.user.put("portraitPath", paths.get(0));
            r.user.put("photoUrl", paths.get(0));
        }
        save();
        JSONObject o = ok("affixGroupNo", group, "pathArray", paths, "fileInfoList", infos, "total", infos.size());
        o.put("filePath", paths.isEmpty() ? null : paths.get(0));
        return o;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- generic store

    /** The entity an endpoint names: controller plus the method's noun (verb, By… and plural stripped), ns dropped. */
    static String collection(String path) {
        path = path.replaceFirst("^/+", "").replaceFirst("\\.action$", "");
        if (!path.contains("AffixDemand") && path.matches("(?i).*(affix|img|imgs)(_|$|[A-Z]).*") || path.matches("(?i).*(queryImgs|removeFileWithImgsUrl)")) return "affix";
        if (path.matches("login/(doLogin|loginFromWeiXinForAndroid)|nau/(insertUserInfo|insertUserAndShopInfo|autoLogin)")) return "user";
        if (path.matches(".*_(queryColumnDesc\\w*|queryColumnTypes)")) return "columndesc";
        String rest = path.substring(path.indexOf('/') + 1);
        int us = rest.indexOf('_');
        String ctrl = us > 0 ? rest.substring(0, us) : "";
        return (ctrl.isEmpty() ? nounOf(path) : ctrl + "/" + nounOf(path)).toLowerCase(Locale.ROOT);
    }

    /** The method's noun, camel case: verb, By…, All/My and common suffixes stripped ("insertUserMovieInfo" gives "userMovie"). */
    static String nounOf(String path) {
        String rest = path.replaceFirst("\\.action$", "").substring(path.indexOf('/') + 1);
        String m = rest.substring(rest.indexOf('_') + 1);
        m = VERB.matcher(m).replaceFirst("");
        m = m.replaceFirst("By[A-Z].*$", "").replaceFirst("^(All|My)(?=[A-Z])", "")
                .replaceFirst("(WithConditions|ForInit|ForApp|ForAndroid|Page|List|H?State|Infos?|Detail|New)$", "");
        if (m.endsWith("s") && !m.endsWith("ss")) m = m.substring(0, m.length() - 1);
        return m.isEmpty() ? "item" : Character.toLowerCase(m.charAt(0)) + m.substring(1);
    }

    private static String kind(String verbName) {
        Matcher m = VERB.matcher(verbName);
        String v = m.find() ? m.group(1) : "";
        if (v.matches("query|find|get|count|is|valid|check")) return "query";
        if (v.matches("insert|add|save|submit|create|apply|join|send")) return "insert";
        if (v.matches("update|modify|change|set|cancel|affirm")) return "update";
        if (v.matches("del|delete|remove")) return "delete";
        return "";
    }

    private JSONObject generic(Req r) throws IOException {
        String kind = kind(r.verbName), coll = collection(r.path);
        if (kind.isEmpty()) kind = r.json != null || "POST".equals(r.method) && r.body.length > 0 ? "update" : "query";
        switch (kind) {
            case "insert": return store(r, coll, false);
            case "update": return store(r, coll, true);
            case "delete": return delete(r, coll);
            default: return query(r, coll);
        }
    }

    /** Entities carried by a request: each object-valued key of a JSON body (a wrapper key), else the body, else the params. */
    private LinkedHashMap<String, List<JSONObject>> entities(Req r, String coll) {
        LinkedHashMap<String, List<JSONObject>> out = new LinkedHashMap<>();
        String[] keys = replyKeys.get(r.path);
        String noun = keys != null && !"-".equals(keys[1]) ? keys[1].split(",")[0] : coll.equals(collection(r.path)) ? nounOf(r.path) : coll.substring(coll.indexOf('/') + 1);
        if (r.json instanceof JSONArray) {
            for (Object o : (JSONArray) r.json) if (o instanceof JSONObject) out.computeIfAbsent(noun, x -> new ArrayList<>()).add((JSONObject) o);
        } else if (r.json instanceof JSONObject) {
            JSONObject j = (JSONObject) r.json;
            for (Map.Entry<String, Object> e : j.entrySet()) {
                if (e.getValue() instanceof JSONObject) out.computeIfAbsent(e.getKey(), x -> new ArrayList<>()).add((JSONObject) e.getValue());
                else if (e.getValue() instanceof JSONArray && !((JSONArray) e.getValue()).isEmpty() && ((JSONArray) e.getValue()).get(0) instanceof JSONObject)
                    for (Object o : (JSONArray) e.getValue()) out.computeIfAbsent(e.getKey(), x -> new ArrayList<>()).add((JSONObject) o);
            }
            if (out.isEmpty()) out.put(noun, new ArrayList<>(Collections.singletonList(j)));
        } else {
            JSONObject ent = new JSONObject(new LinkedHashMap<>(flat(r.params)));
            for (Map.Entry<String, Object> e : ent.entrySet())
                if (e.getValue() instanceof String && ((String) e.getValue()).matches("(?s)\\s*(\\[.*\\]|\\{.*\\})\\s*"))
                    try { e.setValue(JSON.parse((String) e.getValue())); } catch (RuntimeException notJson) { /* kept as text */ }
            out.put(noun, new ArrayList<>(Collections.singletonList(ent)));
        }
        for (List<JSONObject> l : out.values())
            for (JSONObject e : l)
                for (Map.Entry<String, Object> p : flat(r.params).entrySet())
                    if (!NO_FILTER.contains(p.getKey()) && !e.containsKey(p.getKey())) e.put(p.getKey(), p.getValue());
        return out;
    }

    private JSONObject store(Req r, String coll, boolean update) throws IOException {
        JSONObject reply = ok();
        String[] keys = replyKeys.get(r.path);
        JSONArray written = db.getJSONArray("_written");
        if (written == null) db.put("_written", written = new JSONArray());
        for (Map.Entry<String, List<JSONObject>> e : entities(r, coll).entrySet()) {
            JSONArray saved = new JSONArray();
            for (JSONObject ent : e.getValue()) {
                ent.remove("token");
                JSONObject target = findById(coll, ent, r.params, !update);
                boolean fresh = target == null;
                if (!fresh) {
                    Matcher num = Pattern.compile("^update(\\w+Num)$").matcher(r.verbName);
                    if (num.find()) {
                        String f = Character.toLowerCase(num.group(1).charAt(0)) + num.group(1).substring(1);
                        for (String k : target.keySet())
                            if (k.endsWith("Num") && num.group(1).endsWith(Character.toUpperCase(k.charAt(0)) + k.substring(1)) && (!target.containsKey(f) || k.length() > f.length())) f = k;
                        if (ent.get(f) == null) ent.put(f, target.getIntValue(f) + 1);
                    }
                    for (Map.Entry<String, Object> f : ent.entrySet()) {
                        Object was = target.get(f.getKey()), now = f.getValue();
                        if (was instanceof Number && now instanceof String && ((String) now).matches("-?\\d+")) now = Long.valueOf((String) now);
                        target.put(f.getKey(), now);
                    }
                    target.put("updateDate", now());
                } else {
                    target = ent;
                    long id = nextId();
                    if (target.get("id") == null) target.put("id", id);
                    String idKey = e.getKey().replaceFirst("Infos$", "Info") + "Id";  // orderShopInfos: orderShopInfoId
                    if (target.get(idKey) == null || "".equals(target.get(idKey))) target.put(idKey, id);
                    String[] beanIds = beanIdsFor(e.getKey(), target);
                    if (beanIds == null) {
                        // the bean the controller's queries answer with (e.g. {"apply":…} read back as roomApplyInfoList)
                        String ctrlPrefix = r.path.substring(0, r.path.indexOf('_') + 1);
                        for (Map.Entry<String, String[]> k : replyKeys.entrySet())
                            if (beanIds == null && r.path.contains("_") && k.getKey().startsWith(ctrlPrefix))
                                for (String key : (k.getValue()[0] + "," + k.getValue()[1]).split(","))
                                    if (beanIds == null && !"-".equals(key) && (noun(key).contains(noun(e.getKey())) || noun(e.getKey()).contains(noun(key))))
                                        beanIds = beanIdsFor(noun(key), target);
                    }
                    if (beanIds != null) for (String f : beanIds)
                        if (target.get(f) == null || "".equals(target.get(f))) { target.put(f, id); idKey = f; break; }
                    target.put("_idKey", idKey);
                    if (r.user != null) {
                        for (String k : new String[]{"empNo", "userNo", "deptNo", "empName", "userName"})
                            if (target.get(k) == null && r.user.get(k) != null) target.put(k, r.user.get(k));
                        if (target.get("creater") == null) target.put("creater", r.user.get("userNo"));
                        if (r.verbName.matches("(?i).*(msg|message|chat|reply|comment).*")) {
                            if (target.get("sender") == null) target.put("sender", r.user.getString("userNo"));
                            if (target.get("senderName") == null) target.put("senderName", first(r.user, "empName", "userName"));
                        }
                    }
                    if (target.get("createDate") == null) target.put("createDate", now());
                    target.put("_entity", e.getKey());
                    coll(coll).add(target);
                    if (!written.contains(coll)) written.add(coll);
                }
                dates(target);
                saved.add(target);
                notify(r, coll, target, fresh);
            }
            boolean asList = r.json instanceof JSONObject && ((JSONObject) r.json).get(e.getKey()) instanceof JSONArray
                    || keys != null && Arrays.asList(keys[0].split(",")).contains(e.getKey());
            JSONArray copies = new JSONArray();
            for (Object x : saved) copies.add(out((JSONObject) x));
            reply.put(e.getKey(), saved.size() == 1 && !asList ? copies.get(0) : copies);
            if (saved.size() == 1 && saved.getJSONObject(0).get("_entity") != null && !reply.containsKey(saved.getJSONObject(0).getString("_entity"))) reply.put(saved.getJSONObject(0).getString("_entity"), out(saved.getJSONObject(0)));
            if (saved.size() == 1) {
                reply.put("id", saved.getJSONObject(0).get("id"));
                if (keys != null) for (String k : keys[2].split(","))
                    if (!"-".equals(k) && !reply.containsKey(k) && saved.getJSONObject(0).get(k) != null) reply.put(k, saved.getJSONObject(0).get(k));
                if (keys != null) for (String k : keys[1].split(","))
                    if (!"-".equals(k) && !reply.containsKey(k) && (noun(k).contains(noun(e.getKey())) || noun(e.getKey()).contains(noun(k)))) reply.put(k, out(saved.getJSONObject(0)));
            }
        }
        save();
        return reply;
    }

    /** The numeric …Id fields of the app's bean named like the entity, when the entity lacks one of them. */
    private String[] beanIdsFor(String name, JSONObject ent) {
        for (String sfx : new String[]{"", "s", "info", "b", "rec"}) {
            String[] ids = beanIds.get(name.toLowerCase(Locale.ROOT) + sfx);
            if (ids != null) for (String f : ids) if (ent.get(f) == null || "".equals(ent.get(f))) return ids;
        }
        return null;
    }

    /** A copy of a stored row for a reply: bookkeeping fields (leading "_") are left out. */
    private static JSONObject out(JSONObject row) {
        JSONObject o = row.clone();
        o.keySet().removeIf(k -> k.startsWith("_"));
        return dates(o);
    }

    /**
     * The stored row an update names: by any …Id / id / keyword value in the params or the entity. For an insert
     * (strict) only a row's own id counts (the …Id field the stand-in filled when it stored the row), so a
     * save-then-submit of the same record updates it while references to other rows do not.
     */
    private JSONObject findById(String coll, JSONObject ent, Map<String, List<String>> params, boolean strict) {
        Map<String, Object> ids = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ent.entrySet()) if (e.getKey().matches("id|.*Id|keyword") && e.getValue() != null) ids.put(e.getKey(), e.getValue());
        for (Map.Entry<String, List<String>> e : params.entrySet()) if (e.getKey().matches("id|.*Id|keyword")) ids.put(e.getKey(), e.getValue().get(0));
        for (JSONObject row : strict ? rows(coll) : family(coll))
            for (Map.Entry<String, Object> e : ids.entrySet()) {
                if (strict && !e.getKey().equals(row.getString("_idKey")) && !"id".equals(e.getKey())) continue;
                Object have = "keyword".equals(e.getKey()) && !row.containsKey("keyword") ? row.get("id") : row.get(e.getKey());
                if (have != null && String.valueOf(have).equals(String.valueOf(e.getValue()))) return row;
            }
        // an id param naming no stored field (cancelPreloan's preloanId): the row with that (unique) id
        if (!strict) for (JSONObject row : family(coll))
            for (Map.Entry<String, List<String>> e : params.entrySet())
                if (e.getKey().endsWith("Id") && !row.containsKey(e.getKey()) && String.valueOf(row.get("id")).equals(e.getValue().get(0))) return row;
        return null;
    }

    /** All rows of the controller the collection belongs to (updates and deletes find rows across its entities). */
    private List<JSONObject> family(String coll) {
        List<JSONObject> l = new ArrayList<>(rows(coll));
        int s = coll.indexOf('/');
        if (s > 0) for (String c : db.keySet()) if (!c.equals(coll) && !c.startsWith("_") && c.startsWith(coll.substring(0, s + 1))) l.addAll(rows(c));
        return l;
    }

    private JSONObject delete(Req r, String coll) throws IOException {
        Map<String, Set<String>> ids = new HashMap<>();
        for (Map.Entry<String, List<String>> e : r.params.entrySet())
            if (e.getKey().matches("id|ids|.*Ids?|keyword|filePath|fileName|imgsUrl|.*Url")) ids.put(e.getKey().replaceFirst("s$", ""), new HashSet<>(e.getValue()));
        if (r.json instanceof JSONObject)
            for (Map.Entry<String, Object> e : ((JSONObject) r.json).entrySet())
                if (e.getKey().matches("id|ids|.*Ids?|keyword")) {
                    Set<String> s = new HashSet<>();
                    if (e.getValue() instanceof JSONArray) for (Object o : (JSONArray) e.getValue()) s.add(String.valueOf(o));
                    else s.addAll(Arrays.asList(String.valueOf(e.getValue()).split(",")));
                    ids.put(e.getKey().replaceFirst("s$", ""), s);
                }
        int n = 0;
        for (String c : new ArrayList<>(db.keySet())) {
            if (c.startsWith("_") || !(c.equals(coll) || (coll.indexOf('/') > 0 && c.startsWith(coll.substring(0, coll.indexOf('/') + 1))))) continue;
            for (Iterator<Object> it = coll(c).iterator(); it.hasNext(); ) {
                JSONObject row = (JSONObject) it.next();
                for (Map.Entry<String, Set<String>> e : ids.entrySet()) {
                    String k = e.getKey();
                    Object have = row.containsKey(k) ? row.get(k) : k.matches("keyword|id|.*Id") ? row.get("id") : null;
                    boolean hit = have != null && e.getValue().contains(String.valueOf(have));
                    if (!hit && k.matches(".*Url") && row.get("fileName") != null)
                        for (String u : e.getValue()) hit |= u.endsWith(row.getString("fileName"));
                    if (hit) { it.remove(); n++; break; }
                }
            }
        }
        save();
        return ok("count", n);
    }

    /** A reply key or entity name reduced to its noun, to match it against collection names and wrapper keys. */
    static String noun(String k) {
        if (k == null) return "";
        return k.replaceFirst("(List|Map|Array|list)$", "").replaceFirst("(Infos?|infos?|Bs?|Hs?|s)$", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The rows a query reads: its own collection, plus the collections of its controller (and rows saved under a
     * wrapper key) whose noun matches a reply key; with none of these, for a "my records" query (…ByEmpNo, …Record…),
     * the controller's collections that its insert/save endpoints wrote, so a save-then-list round trip finds them.
     */
    private List<JSONObject> source(Req r, String coll, String[] keys) {
        List<JSONObject> all = new ArrayList<>(rows(coll));
        Map<String, String> want = new HashMap<>();
        if (keys != null) for (String k : (keys[0] + "," + keys[1]).split(",")) if (!"-".equals(k) && !noun(k).isEmpty()) want.put(noun(k), k);
        int s = coll.indexOf('/');
        String ctrl = s > 0 ? coll.substring(0, s + 1) : null;
        if (ctrl != null && !want.isEmpty())
            for (String c : db.keySet()) {
                if (c.equals(coll) || c.startsWith("_") || !c.startsWith(ctrl)) continue;
                String byName = want.get(noun(c.substring(s + 1)));
                for (JSONObject row : rows(c)) {
                    // a row of a collection named like a reply key counts as that key's entity; a row entered for another
                    // query under a key (the course files of a courseware detail, courseList) only under that very key
                    if (byName == null && !want.containsKey(noun(row.getString("_entity")))) continue;
                    if (byName == null && row.get("_path") != null && !want.containsValue(row.getString("_entity"))) continue;
                    row = row.clone();
                    row.putIfAbsent("_entity", byName);
                    row.put("_sibling", c);
                    all.add(row);
                }
            }
        if (all.isEmpty() && ctrl != null && r.verbName.matches(".*(ByEmp|ByUser|Record|History|My[A-Z]).*")) {
            JSONArray written = db.getJSONArray("_written");
            for (String c : db.keySet()) if (c.startsWith(ctrl) && written != null && written.contains(c)) all.addAll(rows(c));
        }
        return all;
    }

    private JSONObject query(Req r, String coll) {
        String[] keys = replyKeys.get(r.path);
        List<JSONObject> all = source(r, coll, keys);
        List<JSONObject> hit = new ArrayList<>();
        // a user's own records (applications, orders, "my …" lists) when the request names no employee
        boolean personal = r.user != null && r.p("empNo") == null && r.p("userNo") == null
                && r.path.matches(".*(ByEmp|ByUser|My[A-Z]|Record|Recs|ByStatus|ByState|Apply|Applys|ByPage|Leaves|Complaints|Between|ForInit|EmpDormitories|IsTemp).*")
                && !r.path.matches(".*(RecordByTypeNo|LatestRecords).*");
        // a JSON body's simple fields filter like form params; an id of 0 (shopInfoId 0: every shop) names no row
        Map<String, List<String>> params = new LinkedHashMap<>(r.params);
        if (r.json instanceof JSONObject) for (Map.Entry<String, Object> e : ((JSONObject) r.json).entrySet())
            if (!(e.getValue() instanceof JSON)) params.putIfAbsent(e.getKey(), Collections.singletonList(e.getValue() == null
                    || e.getKey().matches("id|.*Id") && "0".equals(String.valueOf(e.getValue())) ? "" : String.valueOf(e.getValue())));
        boolean own = false;
        for (JSONObject row : all) own |= r.path.equals(row.getString("_path"));
        for (JSONObject row : all) {
            // a row entered for another query of the collection that answers with other things (the meal card's records of
            // a day beside the days of a range, attendance days beside the month's exception counts) is not this query's, while
            // one entered under a key is of that key's kind (a paper's questions entered beside the list of its heads);
            // nor, when rows were entered for this very query, one entered for another (the day view's beside the week's)
            String[] entered = row.get("_path") == null ? null : replyKeys.get(row.getString("_path"));
            if (keys != null && entered != null && !r.path.equals(row.getString("_path"))
                    && !related(keys[0], row.get("_entity") != null ? row.getString("_entity") : entered[0])) continue;
            if (own && entered != null && row.get("_sibling") == null && !r.path.equals(row.getString("_path"))) continue;
            // a department ranking lists department rows; a contribution saved beside them names no department
            if (r.path.matches("hr/Contribute_queryContributeNumBy(Month|Year)") && row.get("topDeptName") == null) continue;
            boolean ok = true;
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                String k = e.getKey();
                if (NO_FILTER.contains(k) || k.startsWith("login") || k.startsWith("client")) continue;
                if (("keyword".equals(k) || "con".equals(k)) && !row.containsKey(k)) {  // a search word (library searches send it as con)
                    String w = e.getValue().get(0);
                    boolean any = w.isEmpty();
                    for (Map.Entry<String, Object> v : row.entrySet()) any |= !v.getKey().startsWith("_") && v.getValue() != null && String.valueOf(v.getValue()).contains(w);
                    ok &= any;
                    continue;
                }
                boolean known = false;
                for (JSONObject x : all) known |= x.containsKey(k);
                if (!known && !e.getValue().get(0).isEmpty()) ok &= inDateRange(row, k, e.getValue().get(0), r);
                if (!known || e.getValue().get(0).isEmpty()) continue;
                ok &= row.get(k) != null && e.getValue().contains(String.valueOf(row.get(k)));
            }
            if (personal && (row.get("userNo") != null || row.get("empNo") != null)) ok &= mine(row, r.user, "userNo", "empNo");
            if (ok) hit.add(row);
        }
        return listReply(r, hit);
    }

    /** Whether two lists of reply keys name the same things: a key's noun is part of a key's noun of the other list. */
    private static boolean related(String keys, String others) {
        for (String k : keys.split(","))
            for (String o : others.split(","))
                if ("-".equals(k) || "-".equals(o) || noun(k).contains(noun(o)) || noun(o).contains(noun(k))) return true;
        return false;
    }

    /**
     * A date param naming no stored field (startDateStr, endDate, dateStr, year, month, yyyy/MM or yyyy-MM-dd values)
     * bounds the row's own date: its "date"/"day" field, else its first …Date/…Day/…Time field, else createDate.
     */
    private static boolean inDateRange(JSONObject row, String k, String v, Req r) {
        String val = v.trim().replace('/', '-').replaceFirst("^(\\d{4})-(\\d)(?!\\d)", "$1-0$2").replaceFirst("^(\\d{4}-\\d\\d)-(\\d)(?!\\d)", "$1-0$2");
        if (k.equals("year") && val.matches("\\d{4}")) val = r.p("month") != null && r.p("month").matches("\\d{1,2}") ? val + "-" + (r.p("month").length() == 1 ? "0" : "") + r.p("month") : val;
        else if (k.equals("month") && r.p("year") != null) return true;
        else if (!val.matches("\\d{4}-\\d\\d(-\\d\\d)?.*") || !k.matches("(?i).*(date|day|month|time|begin|start|end).*")) return true;
        if (val.length() > 10) val = val.substring(0, 10);
        String d = null;
        for (String f : new String[]{"date", "day"}) if (d == null && row.get(f) != null) d = row.getString(f);
        for (String f : row.keySet()) if (d == null && f.matches(".*(Date|Day|Time)") && !f.matches("createDate|updateDate")) d = row.getString(f);
        if (d == null) d = row.getString("createDate");
        if (d == null || !d.matches("\\d{4}[-/].*")) return true;
        d = d.replace('/', '-');
        String cut = d.substring(0, Math.min(d.length(), val.length()));
        if (k.matches("(?i).*(begin|start|from).*")) return cut.compareTo(val) >= 0;
        if (k.matches("(?i).*(end|to)([A-Z].*)?")) return cut.compareTo(val) <= 0;
        return cut.equals(val);
    }

    /** A query's reply: the rows (one page of them) under "data" and under each list key the app reads, the first under each object key. */
    private JSONObject listReply(Req r, List<JSONObject> hit) {
        String[] keys = replyKeys.get(r.path);
        JSONObject o = ok("total", hit.size());
        List<String> listKeys = new ArrayList<>();
        if (keys != null) for (String k : keys[0].split(",")) if (!"-".equals(k)) listKeys.add(k);
        if (collection(r.path).equals("affix") && !listKeys.contains("fileInfoList")) listKeys.add(0, "fileInfoList");
        // several lists in one reply: a row saved under a wrapper key (or entered under a list key) goes to the
        // list of that name only; other rows go to every list no row names
        Map<String, List<JSONObject>> byKey = new LinkedHashMap<>();
        Set<String> claimed = new HashSet<>();
        for (String k : listKeys) byKey.put(k, new ArrayList<>());
        List<JSONObject> rest = new ArrayList<>();
        Set<String> objNouns = new HashSet<>();
        if (keys != null) for (String k : keys[1].split(",")) if (!"-".equals(k)) objNouns.add(noun(k));
        for (JSONObject row : hit) {
            String owner = null;
            if (objNouns.contains(noun(row.getString("_entity")))) continue;
            for (String k : listKeys) if (listKeys.size() > 1 && row.get("_entity") != null && noun(k).equals(noun(row.getString("_entity")))) owner = k;
            // rows borrowed from another collection keep the query's own rows in their list too
            if (owner != null) { byKey.get(owner).add(row); if (row.get("_sibling") == null) claimed.add(owner); } else rest.add(row);
        }
        List<JSONObject> all = new ArrayList<>(hit);
        JSONArray data = page(r, hit);
        o.put("data", data);
        if (!objNouns.isEmpty() && !listKeys.isEmpty()) hit.removeIf(row -> objNouns.contains(noun(row.getString("_entity"))));
        for (String k : listKeys) {
            List<JSONObject> l = byKey.get(k);
            if (!claimed.contains(k)) l.addAll(rest);
            if (k.equals(listKeys.get(0))) o.put("total", l.size());
            o.put(k, page(r, l));
        }
        if (keys != null) for (String k : keys[1].split(",")) {
            if ("-".equals(k)) continue;
            for (JSONObject row : all) if (!o.containsKey(k) && noun(k).equals(noun(row.getString("_entity")))) o.put(k, join(out(row)));
            Set<String> listNouns = new HashSet<>();
            for (String l : listKeys) if (!l.equals("list")) listNouns.add(noun(l));
            for (JSONObject row : all) if (!o.containsKey(k) && !listNouns.contains(noun(row.getString("_entity")))) o.put(k, join(out(row)));
        }
        // single values the caller reads from the reply itself (idNoArea, firstCheckYear…): the matching row's field
        if (keys != null) for (String k : keys[2].split(","))
            for (JSONObject row : all) if (!"-".equals(k) && !o.containsKey(k) && row.get(k) != null) o.put(k, row.get(k));
        return o;
    }

    /**
     * One page of rows, as copies carrying "totalCount" (screens read the count from the first row). Paging by
     * page with pageSize, rows or limit (page is 1-based), or by start with limit; with neither, every row.
     */
    private JSONArray page(Req r, List<JSONObject> l) {
        Integer page = intParam(r, "page"), size = intParam(r, "pageSize"), start = intParam(r, "start");
        if (size == null) size = intParam(r, "rows");
        if (size == null) size = intParam(r, "limit");
        int from = 0, n = l.size();
        if (size != null && size > 0) {
            if (start != null) from = Math.max(start, 0);
            else if (page != null) from = (Math.max(page, 1) - 1) * size;
            n = size;
        }
        JSONArray a = new JSONArray();
        for (JSONObject row : l.subList(Math.min(from, l.size()), Math.min(l.size(), from + n))) {
            JSONObject c = join(out(row));
            c.put("totalCount", l.size());
            a.add(c);
        }
        return a;
    }

    /** A row holding xxxId gets the row it names (from another collection of its controller) as xxx, when absent. */
    private JSONObject join(JSONObject row) {
        for (String k : new ArrayList<>(row.keySet())) {
            if (!k.endsWith("Id") || k.length() < 4 || row.get(k) == null) continue;
            String name = k.substring(0, k.length() - 2);
            if (row.containsKey(name)) continue;
            for (Object c : db.keySet()) {
                if (((String) c).matches("_.*|user|token|sms") || !(db.get(c) instanceof JSONArray)) continue;
                for (JSONObject x : rows((String) c))
                    if (!String.valueOf(x.get("id")).equals(String.valueOf(row.get("id"))) && noun(name).equals(noun(x.getString("_entity") != null ? x.getString("_entity") : ((String) c).replaceFirst(".*/", "")))
                            && String.valueOf(row.get(k)).equals(String.valueOf(x.get(k)))) { row.put(name, out(x)); break; }
                if (row.containsKey(name)) break;
            }
        }
        return row;
    }

    private static Integer intParam(Req r, String k) {
        try { return r.p(k) == null ? null : Integer.valueOf(r.p(k).trim()); } catch (NumberFormatException e) { return null; }
    }

    private static Map<String, Object> flat(Map<String, List<String>> params) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet())
            m.put(e.getKey(), e.getValue().size() == 1 ? e.getValue().get(0) : new JSONArray(new ArrayList<Object>(e.getValue())));
        return m;
    }

    private static String str(Object o) { return o == null ? null : String.valueOf(o); }

    // ---------------------------------------------------------------- stand-in-only endpoints

    private Object stub(Req r) throws IOException {
        if (r.path.startsWith("stub/data/")) {
            String coll = collection(r.path.substring("stub/data/".length()));
            List<Object> in = new ArrayList<>();
            Map<Object, String> entity = new IdentityHashMap<>();
            boolean lists = r.json instanceof JSONObject && !((JSONObject) r.json).isEmpty();
            if (lists) for (Object v : ((JSONObject) r.json).values()) {
                lists &= v instanceof JSONArray;
                if (lists) for (Object x : (JSONArray) v) lists &= x instanceof JSONObject;
            }
            if (lists) {
                // {"listKey":[…], "otherListKey":[…]}: rows of a reply with several lists, each under its key
                for (Map.Entry<String, Object> e : ((JSONObject) r.json).entrySet())
                    for (Object o : (JSONArray) e.getValue()) { in.add(o); entity.put(o, e.getKey()); }
            } else if (r.json instanceof JSONArray) in.addAll((JSONArray) r.json); else if (r.json != null) in.add(r.json);
            for (Object o : in) {
                JSONObject row = dates((JSONObject) o);
                if (entity.containsKey(o)) row.put("_entity", entity.get(o));
                row.put("_path", r.path.substring("stub/data/".length()));
                if (row.get("id") == null) row.put("id", nextId());
                coll(coll).add(row);
                notify(r, coll, row, true);
            }
            save();
            return ok("collection", coll, "count", in.size());
        }
        if (r.path.startsWith("stub/file/")) {
            File root = new File(dir, "files").getCanonicalFile();
            File f = new File(root, unescape(r.path.substring("stub/file/".length()))).getCanonicalFile();
            if (!f.getPath().startsWith(root.getPath() + File.separator)) throw new Fail(551, "bad file path " + r.path);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), r.body);
            return ok("filePath", root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/'));
        }
        if (r.path.equals("stub/sms")) {
            String code = null;
            for (JSONObject s : rows("sms")) if (Objects.equals(r.p("telphone"), s.getString("telphone"))) code = s.getString("code");
            if (code == null) throw new Fail(551, "no code for " + r.p("telphone"));
            return ok("telphone", r.p("telphone"), "code", code);
        }
        if (r.path.equals("stub/push")) {
            JSONObject j = r.json instanceof JSONObject ? (JSONObject) r.json : new JSONObject(flat(r.params));
            Object payload = j.get("payload");
            return ok("published", publish(j.getString("topic"), payload instanceof String ? (String) payload : JSON.toJSONString(payload)));
        }
        throw new Fail(551, "unknown stand-in path " + r.path);
    }

    // ---------------------------------------------------------------- push (MQTT)

    /** Publishes the push the real back end sends when a request creates a chat message, a user message or a notice. */
    private void notify(Req r, String coll, JSONObject row, boolean fresh) {
        if (!fresh) return;
        JSONObject u = r.user;
        if (r.verbName.matches("(?i)send.*Chat.*|.*ChatMsg.*") || coll.matches(".*chat.*") && kind(r.verbName).equals("insert")) {
            JSONObject m = new JSONObject(true);
            for (String k : new String[]{"msgType", "badge", "msgBody", "senderNo", "chatGroupId", "groupName", "receiverNo", "chatBadge",
                    "senderName", "receiverName", "createDate", "affixeGroupNo", "speechDuration", "fileInfos", "taskType", "senderPortraitPath", "chatTotalBadge"})
                if (row.get(k) != null) m.put(k, row.get(k));
            if (m.get("senderNo") == null && u != null) m.put("senderNo", u.getString("userNo"));
            if (m.get("senderName") == null && u != null) m.put("senderName", u.get("empName") != null ? u.get("empName") : u.get("userName"));
            if (m.get("msgBody") == null) m.put("msgBody", first(row, "content", "chatContent", "msgContent"));
            if (m.get("taskType") == null) m.put("taskType", r.verbName.contains("Group") || r.ns.startsWith("groupon") ? "groupChat" : "chat");
            String to = row.getString("receiverNo") != null ? row.getString("receiverNo") : row.getString("receiver");
            if (m.get("receiverNo") == null) m.put("receiverNo", to);
            if (to != null && !to.isEmpty()) publish("fjf/" + to, m.toJSONString());
        } else if (coll.matches(".*(message|announce|notice).*") && (u == null || !mine(row, u, "userNo"))) {
            JSONObject m = new JSONObject(true);
            m.put("pkid", row.get("id"));
            m.put("userNo", row.get("userNo"));
            m.put("msgid", row.get("msgid") != null ? row.get("msgid") : row.get("id"));
            m.put("badge", row.get("badge") != null ? row.get("badge") : 1);
            m.put("msgTitle", first(row, "msgTitle", "title", "htmlTitle", "messageTitle"));
            m.put("msgBody", first(row, "msgBody", "content", "messageContent", "htmlTitle"));
            m.put("taskType", row.get("taskType"));
            String to = row.getString("userNo");
            publish(to == null || to.isEmpty() || coll.matches(".*(announce|notice).*") ? "fjf" : "fjf/" + to, m.toJSONString());
        }
    }

    private static Object first(JSONObject o, String... keys) {
        for (String k : keys) if (o.get(k) != null) return o.get(k);
        return null;
    }

    /** MQTT 3.1.1 CONNECT, PUBLISH at QoS 1, DISCONNECT over a plain socket. A missing broker only logs. */
    static boolean publish(String topic, String payload) {
        URI broker = URI.create(System.getProperty("standin.mqtt", "tcp://127.0.0.1:1888"));
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(broker.getHost(), broker.getPort()), 1000);
            s.setSoTimeout(2000);
            OutputStream out = s.getOutputStream();
            DataInputStream in = new DataInputStream(s.getInputStream());
            ByteArrayOutputStream v = new ByteArrayOutputStream();
            mqttString(v, "MQTT");
            v.write(new byte[]{4, 2, 0, 30});
            mqttString(v, "standin" + System.nanoTime());
            packet(out, 0x10, v.toByteArray());
            byte[] ack = new byte[4];
            in.readFully(ack);
            if (ack[0] != 0x20 || ack[3] != 0) throw new IOException("CONNACK " + ack[3]);
            v.reset();
            mqttString(v, topic);
            v.write(new byte[]{0, 1});
            v.write(payload.getBytes(StandardCharsets.UTF_8));
            packet(out, 0x32, v.toByteArray());
            in.readFully(ack);
            out.write(new byte[]{(byte) 0xE0, 0});
            out.flush();
            return true;
        } catch (IOException e) {
            System.err.println("MQTT publish to " + broker + " " + topic + " failed: " + e);
            return false;
        }
    }

    private static void mqttString(ByteArrayOutputStream o, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        o.write(b.length >> 8);
        o.write(b.length & 0xFF);
        o.write(b, 0, b.length);
    }

    private static void packet(OutputStream out, int type, byte[] body) throws IOException {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(type);
        int len = body.length;
        do {
            int d = len % 128;
            len /= 128;
            p.write(len > 0 ? d | 0x80 : d);
        } while (len > 0);
        p.write(body);
        out.write(p.toByteArray());
        out.flush();
    }
}
