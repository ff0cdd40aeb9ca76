package com.quavovex.www.quavovex_library.utils;

import android.content.Context;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.manager.KResManager;

import java.util.List;

public class MarginListStatusUtils {

    /**
     * Packed ARGB ints; getRiskColor(List) adds them in this order.
     */
    private static final int risk_color_1 = -11752116;
    private static final int risk_color_2 = -24525;
    private static final int risk_color_3 = -2413495;

    public static void getRiskColor(List<Integer> colors) {

        colors.add(risk_color_1);
        colors.add(risk_color_2);
        colors.add(risk_color_3);
    }


    /**
     * -1 is treated as unbounded and shown as ">999%", the same as values above 999.
     */
    public static String getRiskShow(float riskLimit) {
        if (riskLimit > 999 || riskLimit == -1) {
            return ">" + 999 + "%";
        } else {
            return riskLimit + "%";
        }
    }

    /**
     * Bands by lower bound: above 170 safe, above 150 low, above 130 medium, and 110 or below
     * high. Zero or negative values count as safe.
     */
    public static String getRiskStatus(Context context, float riskLimit) {
        if (riskLimit > 170) {
            return context.getString(R.string.tv_risk_safe);
        } else if (riskLimit > 150) {
            return context.getString(R.string.tv_risk_low);
        } else if (riskLimit > 130) {
            return context.getString(R.string.lab_risk_mid);
        } else if (riskLimit > 110) {
            return context.getString(R.string.tv_risk_hight);
        } else if (riskLimit > 0) {
            return context.getString(R.string.tv_risk_hight);
        } else {
            return context.getString(R.string.tv_risk_safe);
        }
    }

    /**
     * Uses fewer bands than getRiskStatus: anything above 150 gets the rise color, so 160 is "low"
     * but colored like "safe".
     */
    public static int getRiskColor(float riskLimit) {
        if (riskLimit > 150) {
            return KResManager.INSTANCE.getTcRiseColor();
        } else if (riskLimit > 130) {
            return risk_color_2;
        } else if (riskLimit > 110) {
            return KResManager.INSTANCE.getTcFallColor();
        } else if (riskLimit > 0) {
            return KResManager.INSTANCE.getTcFallColor();
        } else {
            return KResManager.INSTANCE.getTcRiseColor();
        }
    }

    /**
     * margin_state	借币状态	0预订成功	1成功	2部分还款	3完全还款	4申请平仓	5执行平仓	6系统平仓
     */
    public static String getStatusName(Context context, int status) {
        // Unknown status codes give an empty string.
        String statusName = "";
        switch (status) {
            case 0:
                statusName = context.getString(R.string.margin_list_status_reserve);
                break;
            case 1:
                statusName = context.getString(R.string.margin_list_status_suc);
                break;
            case 2:
                statusName = context.getString(R.string.margin_list_status_part_refund);
                break;
            case 3:
                statusName = context.getString(R.string.margin_list_status_refund_suc);
                break;
            case 4:
                statusName = context.getString(R.string.margin_list_status_loan_cancel);
                break;
            case 5:
                statusName = context.getString(R.string.margin_list_status_force_refund);
                break;
            case 6:
                statusName = context.getString(R.string.margin_list_status_system_refund);
                break;

        }
        return statusName;
    }

}
