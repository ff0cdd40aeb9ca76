package com.quavovex.www.quavovex_library.utils;

import android.content.Context;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.manager.BillTypeManager;
import com.quavovex.www.quavovex_library.manager.KResManager;

public class BillUtils {
    private static final String TAG = "BillUtils";

    /**
     * The list holds duplicates ("12" appears twice), so callers that need unique codes must
     * dedupe.
     */
    private static String[] TYPE_NUMBER = new String[] { "-1", "0", "2", "31", "32",
            "6", "30", "1", "9", "8", "7", "12", "16", "21", "22", "40",
            "41", "42", "43", "44", "45", "46", "47", "49", "54", "55", "100",
            "89", "91", "87", "88", "125",
            "48", "60", "33", "34", "35", "53", "98", "107", "109", "126", "127", "130", "131",
            "138", "146", "147", "152", "153", "156",
            "157", "158",
            "180", "182", "184",
            "185", "187", "11", "12", "151",
            "163", "164" };
    public static int TYPE_LEND_OUT = 12;
    public static int TYPE_LEND_IN = 16;

    public static int TRANSFER_SPOT_TO_MAIN = 131;
    public static int TRANSFER_MAIN_TO_SPOT = 130;


    /**
     * Any type that is not listed falls back to the rise colour.
     */
    public static int getBillColorRes(int type){

        KResManager resManager = KResManager.INSTANCE;
        int defColor = resManager.getTcRiseColorRes();
        switch (type){
            case -1:
            case 0:
            case 1:
                defColor = resManager.getTcRiseColorRes();
                break;
            case 2:
            case 3:
            case 87:
                defColor = resManager.getTcFallColorRes();
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                defColor = resManager.getTcRiseColorRes();
                break;
            case 30:
            case 31:
                defColor = resManager.getTcRiseColorRes();
                break;
            case 32:
                defColor = resManager.getTcFallColorRes();
                break;
            case 33:
                defColor = resManager.getTcRiseColorRes();
                break;
            case 88:
                defColor = resManager.getTcRiseColorRes();
                break;
            default:
                break;
        }
        return defColor;
    }

    public static String getBillType(Context context, int type) {

        // 根据收付的type类型显示代码
        if (type == 3) return context.getString(R.string.trans_tab_sell);
        if (type == 5) return context.getString(R.string.trans_tab_buy);

        return BillTypeManager.Companion.getInstance().getMapType(BillTypeManager.Companion.getTYPE_WALLET(), String.valueOf(type));
    }


    public static String getTokenBillType(Context context, int type) {

        // 根据收付的type类型显示代码
        if (type == 3) return context.getString(R.string.trans_tab_sell);
        if (type == 5) return context.getString(R.string.trans_tab_buy);

        return BillTypeManager.Companion.getInstance().getMapType(BillTypeManager.Companion.getTYPE_TOKEN(), String.valueOf(type));
    }

    public static String getFuturesBillType(Context context, int type) {

        return BillTypeManager.Companion.getInstance().getMapType(BillTypeManager.Companion.getTYPE_CONTRACT(), String.valueOf(type) );
    }

    public static String getFuturesBaseBillType(Context context, int type) {

        return BillTypeManager.Companion.getInstance().getMapType(BillTypeManager.Companion.getTYPE_CONTRACT_COIN(), String.valueOf(type));
    }

    public static String getBelieveBillType(Context context, int type) {
        return BillTypeManager.Companion.getInstance().getMapType(BillTypeManager.Companion.getTYPE_MARGIN(), String.valueOf(type) );
    }

    public static String[] getTypeNumberArray() {
        // A copy is returned so callers cannot change the shared array.
        return TYPE_NUMBER.clone();
    }
}
