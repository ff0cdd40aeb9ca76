package com.quavovex.www.module_kline.utils.indexshared;

import android.content.SharedPreferences;

public class KlineIndexSharedUtils {

    /**
     * Stores four MA periods and their visibility flags in their own preferences file.
     */
    public static class KlineMAShared extends BaseIndexSharedUtils {
        /**
         * The file name starts with "DA_" while the constant starts with DB_; changing either
         * string orphans saved settings.
         */
        private static final String DB_KLINE_MA = "DA_KLINE_MA";
        private static final String KEY_KLINE_MA1 = "KEY_KLINE_MA1";
        private static final String KEY_KLINE_MA2 = "KEY_KLINE_MA2";
        private static final String KEY_KLINE_MA3 = "KEY_KLINE_MA3";
        private static final String KEY_KLINE_MA4 = "KEY_KLINE_MA4";
        private static final String KEY_KLINE_MA1_IS_SHOW = "KEY_KLINE_MA1_IS_SHOW";
        private static final String KEY_KLINE_MA2_IS_SHOW = "KEY_KLINE_MA2_IS_SHOW";
        private static final String KEY_KLINE_MA3_IS_SHOW = "KEY_KLINE_MA3_IS_SHOW";
        private static final String KEY_KLINE_MA4_IS_SHOW = "KEY_KLINE_MA4_IS_SHOW";

        /**
         * Clears the whole file, so every getter falls back to its default until set again.
         */
        public static void resetKlineMA(){
            clearShared(DB_KLINE_MA);
        }

        /**
         * Each setter commits at once, so writing several values costs one synchronous disk write
         * each.
         */
        public static void setKLineMa1(int ma1) {
            getEd().putInt(KEY_KLINE_MA1,ma1).commit();
        }
        public static void setKLineMa2(int ma2) {
            getEd().putInt(KEY_KLINE_MA2,ma2).commit();
        }
        public static void setKLineMa3(int ma3) {
            getEd().putInt(KEY_KLINE_MA3,ma3).commit();
        }
        public static void setKLineMa4(int ma4) {
            getEd().putInt(KEY_KLINE_MA4,ma4).commit();
        }
        public static void setKLineMa1IsShow(boolean ma1) {
            getEd().putBoolean(KEY_KLINE_MA1_IS_SHOW,ma1).commit();
        }
        public static void setKLineMa2IsShow(boolean ma2) {
            getEd().putBoolean(KEY_KLINE_MA2_IS_SHOW,ma2).commit();
        }
        public static void setKLineMa3IsShow(boolean ma3) {
            getEd().putBoolean(KEY_KLINE_MA3_IS_SHOW,ma3).commit();
        }
        public static void setKLineMa4IsShow(boolean ma4) {
            getEd().putBoolean(KEY_KLINE_MA4_IS_SHOW,ma4).commit();
        }

        /**
         * Defaults for the MA periods are 5, 10, 30 and 60 when nothing is stored.
         */
        public static int getKLineMa1() {
            return getSP().getInt(KEY_KLINE_MA1,5);
        }
        public static int getKLineMa2() {
            return getSP().getInt(KEY_KLINE_MA2, 10);
        }
        public static int getKLineMa3() {
            return getSP().getInt(KEY_KLINE_MA3, 30);
        }
        public static int getKLineMa4() {
            return getSP().getInt(KEY_KLINE_MA4,60);
        }
        /**
         * All four lines are shown unless a false has been saved.
         */
        public static boolean getKLineMa1IsShow() {
            return getSP().getBoolean(KEY_KLINE_MA1_IS_SHOW,true);
        }
        public static boolean getKLineMa2IsShow() {
            return getSP().getBoolean(KEY_KLINE_MA2_IS_SHOW,true);
        }
        public static boolean getKLineMa3IsShow() {
            return getSP().getBoolean(KEY_KLINE_MA3_IS_SHOW,true);
        }
        public static boolean getKLineMa4IsShow() {
            return getSP().getBoolean(KEY_KLINE_MA4_IS_SHOW,true);
        }

        /**
         * Private getSP and getEd hide the inherited ones that take a file name, binding this
         * class to its own file.
         */
        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_KLINE_MA);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_KLINE_MA);
        }

    }

    /**
     * Same layout as the MA store, but in a separate file, so resetting one leaves the other
     * intact.
     */
    public static class KlineEMAShared extends BaseIndexSharedUtils {
        private static final String DB_KLINE_EMA = "DA_KLINE_EMA";
        private static final String KEY_KLINE_EMA1 = "KEY_KLINE_EMA1";
        private static final String KEY_KLINE_EMA2 = "KEY_KLINE_EMA2";
        private static final String KEY_KLINE_EMA3 = "KEY_KLINE_EMA3";
        private static final String KEY_KLINE_EMA4 = "KEY_KLINE_EMA4";
        private static final String KEY_KLINE_EMA1_IS_SHOW = "KEY_KLINE_EMA1_IS_SHOW";
        private static final String KEY_KLINE_EMA2_IS_SHOW = "KEY_KLINE_EMA2_IS_SHOW";
        private static final String KEY_KLINE_EMA3_IS_SHOW = "KEY_KLINE_EMA3_IS_SHOW";
        private static final String KEY_KLINE_EMA4_IS_SHOW = "KEY_KLINE_EMA4_IS_SHOW";

        public static void resetKlineEMA(){
            clearShared(DB_KLINE_EMA);
        }

        public static void setKLineEMa1(int ema1) {
            getEd().putInt(KEY_KLINE_EMA1,ema1).commit();
        }
        public static void setKLineEMa2(int ema2) {
            getEd().putInt(KEY_KLINE_EMA2,ema2).commit();
        }
        public static void setKLineEMa3(int ema3) {
            getEd().putInt(KEY_KLINE_EMA3,ema3).commit();
        }
        public static void setKLineEMa4(int ema4) {
            getEd().putInt(KEY_KLINE_EMA4,ema4).commit();
        }
        public static void setKLineEMa1IsShow(boolean ema1) {
            getEd().putBoolean(KEY_KLINE_EMA1_IS_SHOW,ema1).commit();
        }
        public static void setKLineEMa2IsShow(boolean ema2) {
            getEd().putBoolean(KEY_KLINE_EMA2_IS_SHOW,ema2).commit();
        }
        public static void setKLineEMa3IsShow(boolean ema3) {
            getEd().putBoolean(KEY_KLINE_EMA3_IS_SHOW,ema3).commit();
        }
        public static void setKLineEMa4IsShow(boolean ema4) {
            getEd().putBoolean(KEY_KLINE_EMA4_IS_SHOW,ema4).commit();
        }


        /**
         * Defaults for the EMA periods are 5, 10, 20 and 60; the third differs from the MA default
         * of 30.
         */
        public static int getKLineEMa1() {
            return getSP().getInt(KEY_KLINE_EMA1,5);
        }
        public static int getKLineEMa2() {
            return getSP().getInt(KEY_KLINE_EMA2, 10);
        }
        public static int getKLineEMa3() {
            return getSP().getInt(KEY_KLINE_EMA3, 20);
        }
        public static int getKLineEMa4() {
            return getSP().getInt(KEY_KLINE_EMA4,60);
        }
        /**
         * All four EMA lines are shown unless a false has been saved.
         */
        public static boolean getKLineEMa1IsShow() {
            return getSP().getBoolean(KEY_KLINE_EMA1_IS_SHOW,true);
        }
        public static boolean getKLineEMa2IsShow() {
            return getSP().getBoolean(KEY_KLINE_EMA2_IS_SHOW,true);
        }
        public static boolean getKLineEMa3IsShow() {
            return getSP().getBoolean(KEY_KLINE_EMA3_IS_SHOW,true);
        }
        public static boolean getKLineEMa4IsShow() {
            return getSP().getBoolean(KEY_KLINE_EMA4_IS_SHOW,true);
        }

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_KLINE_EMA);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_KLINE_EMA);
        }

    }

    /**
     * Holds a single BOLL period and one visibility flag in its own file.
     */
    public static class KlineBOLLShared extends BaseIndexSharedUtils {
        private static final String DB_KLINE_BOLL = "DA_KLINE_BOLL";
        private static final String KEY_KLINE_BOLL = "KEY_KLINE_BOLL";
        private static final String KEY_KLINE_BOLL_IS_SHOW = "KEY_KLINE_BOLL_IS_SHOW";

        public static void resetKlineBOLL(){
            clearShared(DB_KLINE_BOLL);
        }

        /**
         * The parameter is named ma1 but holds the BOLL period.
         */
        public static void setKLineBoLL(int ma1) {
            getEd().putInt(KEY_KLINE_BOLL,ma1).commit();
        }

        public static void setKLineBoLLIsShow(boolean ma1) {
            getEd().putBoolean(KEY_KLINE_BOLL_IS_SHOW,ma1).commit();
        }


        /**
         * Defaults to a period of 20 when nothing is stored.
         */
        public static int getKLineBoll() {
            return getSP().getInt(KEY_KLINE_BOLL,20);
        }

        /**
         * Shown by default until a false is saved.
         */
        public static boolean getKLineBollIsShow() {
            return getSP().getBoolean(KEY_KLINE_BOLL_IS_SHOW,true);
        }

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_KLINE_BOLL);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_KLINE_BOLL);
        }

    }

}
