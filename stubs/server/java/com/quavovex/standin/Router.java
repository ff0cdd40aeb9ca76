/*
 * Stand-in for the exchange backend: HTTP. Decodes the app's request forms (cmds=[{cmd,body}],
 * body=, cmd=, JSON bodies, query strings), routes on the cmd name or the path, and wraps the
 * answer in the envelope of the path family: V1 {"result":[{"cmd","result"}]} / {"error":..},
 * V3 {"state":0,"result"}, V2 {"status":0,"result"}.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Router {

    enum Family { V1, V2, V3, FLAT }

    /** One operation call: its name, its parameters, and who is asking. */
    static final class Call {
        final String name;
        final String path;
        final JsonObject body;
        final String sessionId;
        final Exchange ex;
        String setSession;
        /** The device_id header of the request. */
        String device;

        Call(String name, String path, JsonObject body, String sessionId, Exchange ex) {
            this.name = name;
            this.path = path;
            this.body = body;
            this.sessionId = sessionId;
            this.ex = ex;
        }

        Exchange.User user() {
            Exchange.User u = ex.session(sessionId);
            if (u == null) throw new ApiError(ApiError.NOT_LOGGED_IN, "please log in");
            return u;
        }

        Exchange.User userOrNull() {
            return ex.session(sessionId);
        }

        String s(String key) {
            return J.str(body, key);
        }

        /** The first of the keys that is present and not empty. */
        String any(String... keys) {
            for (String k : keys) {
                String v = J.str(body, k, null);
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }
    }

    interface Op {
        JsonElement run(Call c);
    }

    private final Exchange ex;
    private final StandInServer server;
    final AccountOps account;
    final Earn earn;
    final Map<String, Op> ops = new HashMap<>();
    /** Operations whose fields go straight into result[0] (appInfo/get, addressInfo/get). */
    private final java.util.Set<String> flatOps = new java.util.HashSet<>();

    Router(Exchange ex, StandInServer server) {
        this.ex = ex;
        this.server = server;
        Ops.register(this, ex);
        earn = Earn.register(this, ex);
        SpotOps.register(this);
        account = new AccountOps(this, ex);
    }

    void on(Op op, String... names) {
        for (String n : names) ops.put(n, op);
    }

    void flat(Op op, String name) {
        ops.put(name, op);
        flatOps.add(name);
    }

    /** Operations whose answer is result[0] itself (appInfo/getFavorFeatures: a list of lists). */
    private final java.util.Set<String> rawOps = new java.util.HashSet<>();

    void raw(Op op, String name) {
        ops.put(name, op);
        rawOps.add(name);
    }

    String selfUrl() {
        return server.httpUrl();
    }

    // ---- request decoding ----

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        for (String part : text.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;   // sent without form encoding (addEncoded)
        }
    }

    private static JsonObject asObject(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonObject();
        if (e.isJsonObject()) return e.getAsJsonObject();
        if (e.isJsonPrimitive()) {
            JsonElement inner = J.parse(e.getAsString());
            if (inner != null && inner.isJsonObject()) return inner.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** Turns any request form into a list of (cmd, body); cmd is null where the path names the operation. */
    static List<Object[]> decodeCalls(RecordedRequest r, String text) {
        List<Object[]> calls = new ArrayList<>();
        JsonObject fields = new JsonObject();
        HttpUrl url = r.getRequestUrl();
        if (url != null) {
            for (String n : url.queryParameterNames()) fields.addProperty(n, url.queryParameter(n));
        }
        JsonElement json = J.parse(text);
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) fields.add(e.getKey(), e.getValue());
        } else if (json != null && json.isJsonArray()) {
            fields.add("cmds", json);
        } else if (text != null && !text.isEmpty() && !isMultipart(r)) {
            for (Map.Entry<String, String> e : form(text).entrySet()) fields.addProperty(e.getKey(), e.getValue());
        }
        JsonElement cmds = fields.remove("cmds");
        if (cmds != null) {
            JsonElement list = cmds.isJsonPrimitive() ? J.parse(cmds.getAsString()) : cmds;
            if (list != null && list.isJsonArray()) {
                for (JsonElement item : list.getAsJsonArray()) {
                    JsonObject o = asObject(item);
                    JsonObject body = asObject(o.get("body"));
                    String cmd = J.str(o, "cmd", null);
                    calls.add(new Object[]{cmd, body});
                }
                if (!calls.isEmpty()) return calls;
            }
        }
        JsonObject body = new JsonObject();
        JsonElement b = fields.remove("body");
        JsonElement cmdField = fields.get("cmd");
        String cmd = null;
        if (cmdField != null && cmdField.isJsonPrimitive()) {
            JsonElement inner = J.parse(cmdField.getAsString());
            if (inner != null && inner.isJsonObject()) {
                fields.remove("cmd");
                for (Map.Entry<String, JsonElement> e : inner.getAsJsonObject().entrySet()) body.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) body.add(e.getKey(), e.getValue());
        if (b != null) {
            for (Map.Entry<String, JsonElement> e : asObject(b).entrySet()) body.add(e.getKey(), e.getValue());
        }
        calls.add(new Object[]{cmd, body});
        return calls;
    }

    private static boolean isMultipart(RecordedRequest r) {
        String ct = r.getHeader("Content-Type");
        return ct != null && ct.startsWith("multipart/");
    }

    static String sessionOf(RecordedRequest r, JsonObject body) {
        String cookie = r.getHeader("Cookie");
        if (cookie == null) cookie = r.getHeader("cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith("session_id=")) return p.substring("session_id=".length());
            }
        }
        String s = J.str(body, "session_id", null);
        return s == null || s.isEmpty() ? null : s;
    }

    static Family family(String path, boolean hasCmds) {
        if (hasCmds) return Family.V1;
        if (path.startsWith("/v2/cta") || path.startsWith("/v2/arbitrage") || path.startsWith("/v2/maker")
                || path.startsWith("/v2/spot/account")) return Family.V2;
        if (path.equals(FlashExchange.PATH + "preview")) return Family.FLAT;   // its state and result together
        if (path.startsWith("/v3") || path.startsWith("/v2/assets/transfer") || path.equals("/v1/user/realname/getAuthLicense")) {
            return Family.V3;
        }
        if (path.equals("/v1/captcha/gt") || path.equals("/v1/uploadkey") || path.equals("/v1/cquery")) return Family.FLAT;
        return Family.V1;
    }

    // ---- answering ----

    MockResponse handle(RecordedRequest r) {
        String text = r.getBody().readUtf8();
        HttpUrl url = r.getRequestUrl();
        String path = url == null ? "/" : url.encodedPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.endsWith(".png")) return picture();
        List<Object[]> calls = decodeCalls(r, text);
        boolean hasCmds = calls.size() > 1 || calls.get(0)[0] != null;
        Family fam = family(path, hasCmds);
        MockResponse resp = new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8");
        JsonObject out;
        String setSession = null;
        if (fam == Family.V1) {
            JsonArray results = new JsonArray();
            out = new JsonObject();
            for (Object[] call : calls) {
                JsonObject body = (JsonObject) call[1];
                // a GET or body= request may name its operation in a plain "cmd" field
                String named = call[0] == null ? J.str(body, "cmd", "") : "";
                if (named.contains("/")) call[0] = named;
                String cmd = call[0] == null ? path : (String) call[0];
                Call c = new Call(cmd, path, body, sessionOf(r, body), ex);
                c.device = r.getHeader("device_id");
                try {
                    JsonElement res = run(c);
                    if (rawOps.contains(cmd)) {
                        results.add(res);
                        continue;
                    }
                    JsonObject item = J.obj("cmd", call[0] == null ? "" : cmd);
                    if (flatOps.contains(cmd) && res.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : res.getAsJsonObject().entrySet()) item.add(e.getKey(), e.getValue());
                    } else {
                        item.add("result", res);
                    }
                    results.add(item);
                    if (c.setSession != null) setSession = c.setSession;
                } catch (ApiError e) {
                    // one failing cmd fails the request, as the app reads the top-level error
                    out = J.obj("error", errorObj(e), "cmd", cmd);
                    results = null;
                    break;
                }
            }
            if (results != null) out.add("result", results);
        } else {
            Object[] call = calls.get(0);
            JsonObject body = (JsonObject) call[1];
            Call c = new Call(path, path, body, sessionOf(r, body), ex);
            c.device = r.getHeader("device_id");
            try {
                JsonElement res = run(c);
                if (fam == Family.FLAT) {
                    out = res.getAsJsonObject();
                } else if (fam == Family.V3) {
                    out = J.obj("state", 0, "result", res, "msg", "", "cmd", "");
                } else {
                    out = J.obj("status", 0, "result", res, "msg", "");
                }
                setSession = c.setSession;
            } catch (ApiError e) {
                int code = parseCode(e.code);
                if (fam == Family.V2) {
                    out = J.obj("status", code, "msg", e.getMessage(), "error", errorObj(e));
                } else {
                    out = J.obj("state", code, "msg", e.getMessage(), "left", Math.max(e.left, 0), "error", errorObj(e));
                }
            }
        }
        if (setSession != null) resp.addHeader("Set-Cookie", "session_id=" + setSession + "; Path=/");
        return resp.setBody(J.GSON.toJson(out));
    }

    /** The pictures that the stand-in's answers link to (banners, posters): one plain placeholder image. */
    private static MockResponse picture() {
        try (java.io.InputStream in = Router.class.getClassLoader().getResourceAsStream("standin/picture.png")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().readFrom(in));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement run(Call c) {
        Op op = ops.get(c.name);
        if (op == null && c.name.startsWith("/")) {
            // the last segments of a v3 path name the same operation as a v1 cmd (e.g. base_u/assets)
            String[] seg = c.name.split("/");
            if (seg.length >= 2) op = ops.get(seg[seg.length - 2] + "/" + seg[seg.length - 1]);
        }
        if (op == null) {
            // refused as the exchange refuses a command it does not know; the name shows in the log
            System.out.println("stand-in: unserved operation " + c.name);
            throw new ApiError(ApiError.UNKNOWN_CMD, "unknown command: " + c.name);
        }
        JsonElement res;
        try {
            res = op.run(c);
        } catch (ApiError e) {
            throw e;
        } catch (RuntimeException e) {
            // a malformed parameter (a non-numeric id, a missing object): answered as a bad request
            throw new ApiError(ApiError.BAD_PARAM, "invalid parameters: " + e);
        }
        return res == null ? new JsonObject() : res;
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonObject errorObj(ApiError e) {
        return J.obj("code", e.code, "msg", e.getMessage(), "left", Math.max(e.left, 0), "limit", ApiError.TRIES, "min_amount", 0,
                "symbol", "");
    }
}
