/*
 * Stand-in for the exchange backend: the news and notices centre. The backend publishes notices under a few types
 * (message/type/list); messageCenter/list gives a type's notices, newest first, each marked read or unread for the
 * signed-in user; messageCenter/mark/read marks one read, messageCenter/mark/read/all every one; messageCenter/unread/list
 * counts the unread per type.
 * Each notice links to its page on this backend.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

final class NewsCenter {

    private static final long HOUR = 3600L * 1000;
    /** The types: announcements (the home page's notice bar shows these) and product news. */
    static final int NOTICES = 1004, NEWS = 1005;

    private final List<JsonObject> notices = new ArrayList<>();
    /** Per user, the ids of the notices read. */
    private final Map<Long, Set<Long>> read = new ConcurrentHashMap<>();

    private final Router r;

    NewsCenter(Router r) {
        this.r = r;
        long now = System.currentTimeMillis();
        notice(1, NOTICES, "BTC/USDT spot trading is open", now - 50 * HOUR);
        notice(2, NOTICES, "Scheduled maintenance of deposits", now - 26 * HOUR);
        notice(3, NEWS, "New grid bot strategies", now - 3 * HOUR);
        r.on(c -> J.arr(type(NOTICES, "Announcements", 10), type(NEWS, "Product news", 20)), "message/type/list");
        r.on(c -> {
            int type = J.integer(c.body, "alertType", 0);
            Set<Long> mine = readBy(c);
            JsonArray rows = new JsonArray();
            for (int i = notices.size() - 1; i >= 0; i--) {
                JsonObject n = notices.get(i);
                if (n.get("alert_type_one").getAsInt() != type) continue;
                JsonObject row = withPage(n);
                row.addProperty("isRead", mine.contains(n.get("id").getAsLong()) ? 1 : 0);
                rows.add(row);
            }
            return J.obj("rows", rows, "count", rows.size(), "page", 1);
        }, "messageCenter/list");
        // the notices that scroll in the contract page's banner: every type's, newest first
        r.on(c -> {
            JsonArray rows = new JsonArray();
            for (int i = notices.size() - 1; i >= 0; i--) rows.add(withPage(notices.get(i)));
            return rows;
        }, "scroll/list");
        r.on(c -> {
            Exchange.User u = c.user();
            long id = Long.parseLong(c.s("id"));
            if (notices.stream().noneMatch(n -> n.get("id").getAsLong() == id)) throw new ApiError(ApiError.NOT_FOUND, "no such notice");
            read.computeIfAbsent(u.uid, k -> ConcurrentHashMap.newKeySet()).add(id);
            return J.el("success");
        }, "mark/read");
        // the centre's menu marks every notice read (the path's last segments alone would name "read/all")
        r.on(c -> {
            Exchange.User u = c.user();
            Set<Long> mine = read.computeIfAbsent(u.uid, k -> ConcurrentHashMap.newKeySet());
            for (JsonObject n : notices) mine.add(n.get("id").getAsLong());
            return J.el("success");
        }, "messageCenter/mark/read/all", "/v3/public/messageCenter/mark/read/all");
        r.on(c -> {
            Set<Long> mine = readBy(c);
            JsonArray counts = new JsonArray();
            for (int type : new int[]{NOTICES, NEWS}) {
                int unread = 0;
                String latest = "";
                for (JsonObject n : notices) {
                    if (n.get("alert_type_one").getAsInt() != type) continue;
                    latest = n.get("push_time").getAsString();
                    if (!mine.contains(n.get("id").getAsLong())) unread++;
                }
                counts.add(J.obj("alertType", type, "count", unread, "latestTime", latest));
            }
            return counts;
        }, "unread/list");
    }

    /** A copy of the notice that links to its page on this backend. */
    private JsonObject withPage(JsonObject n) {
        JsonObject row = n.deepCopy();
        row.getAsJsonObject("content").addProperty("url", r.selfUrl() + "/notice/" + n.get("id"));
        return row;
    }

    private Set<Long> readBy(Router.Call c) {
        Exchange.User u = c.userOrNull();
        return u == null ? java.util.Collections.emptySet() : read.getOrDefault(u.uid, java.util.Collections.emptySet());
    }

    private static JsonObject type(int id, String name, int order) {
        return J.obj("id", String.valueOf(id), "name", J.arr(J.obj("lang", "EN", "name", name)), "isHidden", 0,
                "sortOrder", order, "parent_id", "0");
    }

    private void notice(long id, int type, String text, long at) {
        String time = iso(at);
        notices.add(J.obj("id", id, "alert_type", type, "alert_type_one", type, "alert_type_two", 0, "android", 1,
                "platform", 0, "status", 1, "notice_scope", 0, "is_operate", 0, "lang", "en",
                "content", J.obj("lang", "en", "title", text, "context", text, "url", ""),
                "createdAt", time, "updatedAt", time, "pushtime", time, "push_time", time));
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
