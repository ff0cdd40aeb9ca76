/*
 * Stand-in for the exchange backend: the operation activities of the activity centre (usefulLink/activeList).
 * The backend runs a few campaigns, each with a start and an end; the list splits them, at the time of asking, into
 * upcoming (preheatList), ongoing (liveList) and ended (expiredList); each link list of the centre is empty. The
 * home banners (usefulLink/get) are the campaigns not yet ended: type 5 rows whose url holds, per language, the
 * campaign's page and picture on this backend. Type 6 is the prompt texts: one row whose url holds, as a JSON object,
 * each prompt per language. The search page's hot functions (hotFunc): the functions the backend puts forward, each
 * title per language.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class OperationActivities {

    static final long DAY = 24L * 3600 * 1000;

    private final List<JsonObject> campaigns = new ArrayList<>();

    OperationActivities(Router r) {
        long now = System.currentTimeMillis();
        add(1, "Trading week", now - 20 * DAY, now - 6 * DAY);
        add(2, "Deposit bonus", now - DAY, now + 6 * DAY);
        add(3, "Grid bot contest", now + 3 * DAY, now + 10 * DAY);
        r.on(c -> {
            long at = System.currentTimeMillis();
            JsonArray preheat = new JsonArray(), live = new JsonArray(), expired = new JsonArray();
            for (JsonObject a : campaigns) {
                long start = a.get("start").getAsLong(), end = a.get("end").getAsLong();
                JsonObject row = J.obj("id", a.get("id"), "name", a.get("name"), "global_name", "", "comment", "",
                        "type", 1, "weight", a.get("id"), "is_active", at < end ? 1 : 0, "url", "[]",
                        "start_time", iso(start), "expire_time", iso(end), "createdAt", iso(start), "updatedAt", iso(start));
                (at < start ? preheat : at < end ? live : expired).add(row);
            }
            return J.obj("preheatList", preheat, "liveList", live, "expiredList", expired);
        }, "usefulLink/activeList");
        r.on(c -> {
            long at = System.currentTimeMillis();
            JsonArray items = new JsonArray();
            if ("6".equals(c.s("type"))) {
                JsonObject texts = J.obj("incentive", perLanguage("Invite friends and earn together"),
                        "faceIDMessage", perLanguage("Keep your face inside the frame in good light"),
                        "shareText_incentive", perLanguage("Join me and trade digital assets"),
                        "shareText_vote", perLanguage("Vote for the next listing"), "support_text", new JsonObject());
                items.add(J.obj("id", 6, "name", "prompts", "type", 6, "url", texts.toString()));
                return J.obj("items", items);
            }
            for (JsonObject a : campaigns) {
                if (at >= a.get("end").getAsLong()) continue;
                JsonArray links = new JsonArray();
                for (String lang : new String[]{"zh-cn", "en-ww", "ko-kr"}) {
                    links.add(J.obj("lang", lang, "title", a.get("name"), "url", r.selfUrl() + "/campaign/" + a.get("id"),
                            "imgUrl", "banner/" + a.get("id") + ".png"));
                }
                items.add(J.obj("id", a.get("id"), "name", a.get("name"), "type", 5, "url", J.GSON.toJson(links),
                        "createdAt", iso(a.get("start").getAsLong())));
            }
            return J.obj("items", items);
        }, "usefulLink/get");
        r.on(c -> J.arr(J.obj("id", 12, "link_type", 0, "feature", titles("Novice guide"))), "hotFunc");
    }

    private static String titles(String text) {
        JsonArray t = new JsonArray();
        for (String lang : new String[]{"zh-cn", "en-ww", "ko-kr"}) t.add(J.obj("lang", lang, "title", text));
        return t.toString();
    }

    private static JsonObject perLanguage(String text) {
        return J.obj("lang_CN", text, "lang_EN", text, "lang_KR", text);
    }

    private void add(int id, String name, long start, long end) {
        campaigns.add(J.obj("id", id, "name", name, "start", start, "end", end));
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
