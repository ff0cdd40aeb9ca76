package com.quavovex.www.quavovex_library.config;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;

/**
 * Market tabs; type is both the index into the coin_option_tab_title array and the number
 * getTabCoinType maps back from, so the order here must match that resource.
 */
public enum TabCoinType {
    USER("自选", 0, 0),
    NewS("讯息", 1, 0),
    BIX("BIX", 2, 0),
    ETH("ETH", 3, 0),
    BTC("BTC", 4, 0),
    STABLE("稳定币", 5, 0),
    /**
     * BOND is the only tab with a nonzero pair_type.
     */
    BOND("债券", 6, 3);
    private String value;
    private int type;        // 在 coin_option_tab_title 中的下标
    private int pair_type;

    TabCoinType(String value, int type, int pair_type) {
        this.value = value;
        this.type = type;
        this.pair_type = pair_type;
    }

    /**
     * Matches only the fixed Chinese or code labels in value, not the localised titles; unknown
     * text returns null, and a null argument throws in isEquals.
     */
    public static TabCoinType getTabByValue(String value) {
        if (isEquals(value, USER)) {
            return USER;
        } else if (isEquals(value, NewS)) {
            return NewS;
        } else if (isEquals(value, BIX)) {
            return BIX;
        } else if (isEquals(value, ETH)) {
            return ETH;
        } else if (isEquals(value, BTC)) {
            return BTC;
        } else if (isEquals(value, STABLE)) {
            return STABLE;
        } else if (isEquals(value, BOND)) {
            return BOND;
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public int getPair_type() {
        return pair_type;
    }

    /**
     * Any index outside 0 to 6 falls back to USER instead of failing.
     */
    public static TabCoinType getTabCoinType(int index) {
        TabCoinType type = USER;
        switch (index) {
            case 0:
                type = USER;
                break;
            case 1:
                type = NewS;
                break;
            case 2:
                type = BIX;
                break;
            case 3:
                type = ETH;
                break;
            case 4:
                type = BTC;
                break;
            case 5:
                type = STABLE;
                break;
            case 6:
                type = BOND;
                break;
        }
        return type;
    }

    /**
     * Throws on a null string because equals is called on it.
     */
    public static boolean isEquals(String string, TabCoinType coinZone) {
        return string.equals(coinZone.getValue());
    }

    /**
     * Slot 0 of the localised titles is the favourites tab.
     */
    public static boolean isFav(Context context, String zone) {
        return TextUtils.equals(zone, context.getResources().getStringArray(R.array.coin_option_tab_title)[0]);
    }

    public static boolean isStable(Context context, String zone) {
        String[] data = context.getResources().getStringArray(R.array.coin_option_tab_title);
        // Slot 5 is the stablecoin tab, matching STABLE's type.
        return TextUtils.equals(zone, data[5]);
    }

    /**
     * Returns an empty string for types outside 0 to 6; the array needs at least 7 entries,
     * otherwise the index throws.
     */
    public static String selectByType(Context context, int type) {
        String[] data = context.getResources().getStringArray(R.array.coin_option_tab_title);
        switch (type) {
            case 0:
                return data[0];
            case 1:
                return data[1];
            case 2:
                return data[2];
            case 3:
                return data[3];
            case 4:
                return data[4];
            case 5:
                return data[5];
            case 6:
                return data[6];
            default:
                break;
        }
        return "";
    }

    /**
     * Looks up a localised title and returns its index, or -1 when none matches, for example "ETH"
     * gives 3 if slot 3 holds that text.
     */
    public static int selectByValue(Context context, String value) {
        String[] data = context.getResources().getStringArray(R.array.coin_option_tab_title);
        if (data[0].equals(value)) {
            return 0;
        } else if (data[1].equals(value)) {
            return 1;
        } else if (data[2].equals(value)) {
            return 2;
        } else if (data[3].equals(value)) {
            return 3;
        } else if (data[4].equals(value)) {
            return 4;
        } else if (data[5].equals(value)) {
            return 5;
        } else if (data[6].equals(value)) {
            return 6;
        }
        return -1;
    }

    /**
     * Works on the fixed enum labels instead of resources; -1 means no tab matched.
     */
    public static int selectByValue(String value) {
        TabCoinType zone = getTabByValue(value);
        if (zone == null) {
            return -1;
        } else {
            return zone.getType();
        }
    }

}
