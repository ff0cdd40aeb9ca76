/*
 * Stand-in for the exchange backend: the home page's entrances (appInfo/getFavorFeatures, appInfo/setFeatures).
 * The backend offers a catalogue of functions, each under a kind (0 trade, 1 tools, 2 finance, 3 other): the bots'
 * own entrances (Bots.homeFeatures) and the account side's. With is_user 0 the catalogue is listed; with is_user 1
 * the signed-in user's entrances, in the order the user saved them (appInfo/setFeatures, "[7, 5]"), or, until the
 * user saves some, the bots' entrances. A saved set holds only catalogue functions, at most MAX of them.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class HomeEntrances {

    /** The most entrances the edit screen lets a user keep. */
    static final int MAX = 9;

    /** The account side's functions: id (the app's native page for it), name, kind. */
    private static final Object[][] ACCOUNT_SIDE = {
            {1003, "Quick buy", 0}, {2, "Deposit", 1}, {8, "Red packet", 1},
            {5, "Invite friends", 3}, {207, "Activities", 3}, {208, "Reward centre", 3}};

    private final Map<Long, List<Integer>> chosen = new ConcurrentHashMap<>();

    static void register(Router r) {
        HomeEntrances h = new HomeEntrances();
        r.raw(h::features, "appInfo/getFavorFeatures");
        r.on(h::save, "appInfo/setFeatures");
    }

    private static JsonArray catalogue() {
        JsonArray all = Bots.homeFeatures();
        for (Object[] f : ACCOUNT_SIDE) {
            all.add(J.obj("id", f[0], "feature", f[1], "feature_type", f[2], "link_type", 0, "is_fixed", 0, "weight", all.size()));
        }
        return all;
    }

    private static JsonObject byId(JsonArray features, int id) {
        for (JsonElement e : features) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonElement features(Router.Call c) {
        if (J.integer(c.body, "is_user", 0) != 1) return catalogue();
        Exchange.User u = c.userOrNull();
        List<Integer> ids = u == null ? null : chosen.get(u.uid);
        if (ids == null) return Bots.homeFeatures();
        JsonArray all = catalogue();
        JsonArray mine = new JsonArray();
        for (int id : ids) {
            JsonObject f = byId(all, id).deepCopy();
            f.addProperty("weight", mine.size());
            mine.add(f);
        }
        return mine;
    }

    /** The user's entrances in the order sent: feature_id_sort as the app writes an int array ("[7, 5]"). */
    private JsonElement save(Router.Call c) {
        Exchange.User u = c.user();
        String sort = c.s("feature_id_sort").replace("[", "").replace("]", "").trim();
        JsonArray all = catalogue();
        List<Integer> ids = new ArrayList<>();
        for (String part : sort.isEmpty() ? new String[0] : sort.split(",")) {
            int id = Integer.parseInt(part.trim());
            if (byId(all, id) == null) throw new ApiError(ApiError.BAD_PARAM, "no such function: " + id);
            if (!ids.contains(id)) ids.add(id);
        }
        if (ids.size() > MAX) throw new ApiError(ApiError.BAD_PARAM, "at most " + MAX + " entrances");
        chosen.put(u.uid, ids);
        return J.el("success");
    }
}
