/*
 * Stand-in for the exchange backend: what the spot order screens ask besides orders. The bill-type tree
 * (/v3/transfer/bills/getTreeNew) that the order records and the bill screens filter by: one node per account
 * (wallet 1, spot 166, margin 191, USDT contracts 224, coin contracts 264, delivery 521, the ids the app looks
 * up), each holding the kinds of entries this stand-in writes to that account's records.
 */
package com.quavovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SpotOps {

    private SpotOps() {
    }

    /** Account node id, its name, then (bill_type, name) of each kind of entry. */
    private static final Object[][] TREE = {
            {1, "Wallet", 1, "Deposit", 2, "Withdraw", 3, "Transfer"},
            {166, "Spot", 3, "Transfer", 10, "Trade", 11, "Fee"},
            {191, "Margin", 3, "Transfer", 10, "Trade", 20, "Borrow", 21, "Repay"},
            {224, "USDT contracts", 3, "Transfer", 30, "Open", 31, "Close"},
            {264, "Coin contracts", 3, "Transfer", 30, "Open", 31, "Close"},
            {521, "Delivery", 3, "Transfer", 30, "Open", 31, "Close"},
    };

    static void register(Router r) {
        r.on(c -> {
            JsonArray tree = new JsonArray();
            int order = 0;
            for (Object[] account : TREE) {
                int id = (Integer) account[0];
                JsonArray children = new JsonArray();
                for (int i = 2; i < account.length; i += 2) {
                    children.add(node(id * 100 + i / 2, (Integer) account[i], (String) account[i + 1], ++order, id, new JsonArray()));
                }
                tree.add(node(id, 0, (String) account[1], ++order, 0, children));
            }
            return tree;
        }, "bills/getTreeNew");
    }

    private static JsonObject node(int id, int billType, String name, int order, int parent, JsonArray children) {
        return J.obj("id", id, "bill_type", billType, "bill_info_alias", name, "bill_info_comment", name,
                "opt_menu_text", name, "order", order, "belong_to_id", parent, "children_is_hide", 0, "children", children);
    }
}
