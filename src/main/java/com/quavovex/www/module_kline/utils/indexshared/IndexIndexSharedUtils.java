package com.quavovex.www.module_kline.utils.indexshared;

import android.content.SharedPreferences;

/**
 * Groups one nested holder per chart index. Each holder keeps its periods and show flags in its
 * own store, named by its DB_INDEX_* constant.
 */
public class IndexIndexSharedUtils extends BaseIndexSharedUtils {

    /**
     * kline boll
     */
    public static class IndexBOLLShared extends KlineIndexSharedUtils.KlineBOLLShared{

    }

    /**
     * kline kdj
     */
    public static class IndexKDJShared extends BaseIndexSharedUtils {

        /**
         * Names the store file. The key names below repeat across holders and stay apart only
         * because each holder uses a different store name.
         */
        private static final String DB_INDEX_KDJ = "DB_INDEX_KDJ";
        private static final String KEY_INDEX_N = "KEY_INDEX_N";
        private static final String KEY_INDEX_M1 = "KEY_INDEX_M1";
        private static final String KEY_INDEX_M2 = "KEY_INDEX_M2";
        private static final String KEY_INDEX_N_IS_SHOW = "KEY_INDEX_N_IS_SHOW";
        private static final String KEY_INDEX_M1_IS_SHOW = "KEY_INDEX_M1_IS_SHOW";
        private static final String KEY_INDEX_M2_IS_SHOW = "KEY_INDEX_M2_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_KDJ);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_KDJ);
        }

        /**
         * Empties the whole KDJ store. Every getter then falls back to its literal default, which
         * makes this a reset to defaults.
         */
        public static void resetIndexKDJ() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_KDJ);
        }

        //N
        public static int getIndexN() {
            // The second argument is returned only while the key is absent. If this default
            // changes, only users who never saved N see the new value.
            return getSP().getInt(KEY_INDEX_N, 9);
        }

        public static void setIndexN(int index) {
            // commit() writes to disk synchronously on the calling thread. Its success result is
            // dropped, so a failed write goes unreported.
            getEd().putInt(KEY_INDEX_N, index).commit();
        }

        public static boolean getIndexNIsShow() {
            // Show flags default to true, so a line is drawn until it is switched off explicitly.
            return getSP().getBoolean(KEY_INDEX_N_IS_SHOW, true);
        }

        public static void setIndexNIsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N_IS_SHOW, isShow).commit();
        }

        //M1
        public static int getIndexM1() {
            return getSP().getInt(KEY_INDEX_M1, 3);
        }

        public static void setIndexM1(int index) {
            getEd().putInt(KEY_INDEX_M1, index).commit();
        }

        public static boolean getIndexM1IsShow() {
            return getSP().getBoolean(KEY_INDEX_M1_IS_SHOW, true);
        }

        public static void setIndexM1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_M1_IS_SHOW, isShow).commit();
        }

        //M2
        public static int getIndexM2() {
            return getSP().getInt(KEY_INDEX_M2, 3);
        }

        public static void setIndexM2(int index) {
            getEd().putInt(KEY_INDEX_M2, index).commit();
        }

        public static boolean getIndexM2IsShow() {
            return getSP().getBoolean(KEY_INDEX_M2_IS_SHOW, true);
        }

        public static void setIndexM2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_M2_IS_SHOW, isShow).commit();
        }
    }

    /**
     * kline macd
     */
    public static class IndexMACDShared extends BaseIndexSharedUtils {

        private static final String DB_INDEX_MACD = "DB_INDEX_MACD";

        private static final String KEY_INDEX_SHORT = "KEY_INDEX_SHORT";
        private static final String KEY_INDEX_LONG = "KEY_INDEX_LONG";
        private static final String KEY_INDEX_M = "KEY_INDEX_M";

        private static final String KEY_INDEX_SHORT_IS_SHOW = "KEY_INDEX_SHORT_IS_SHOW";
        private static final String KEY_INDEX_LONG_IS_SHOW = "KEY_INDEX_LONG_IS_SHOW";
        private static final String KEY_INDEX_M_IS_SHOW = "KEY_INDEX_M_IS_SHOW";

        private static SharedPreferences getSP(){
            return BaseIndexSharedUtils.getSP(DB_INDEX_MACD);
        }

        private static SharedPreferences.Editor getEd(){
            return BaseIndexSharedUtils.getEd(DB_INDEX_MACD);
        }

        /**
         * Clears the whole MACD store, so all three periods and flags return to their defaults.
         */
        public static void resetKlineMACD(){
            BaseIndexSharedUtils.clearShared(DB_INDEX_MACD);
        }

        //short
        public static int getIndexMACDShort(){
            // The stored value is not checked against the long period. Nothing here keeps short
            // below long.
            return getSP().getInt(KEY_INDEX_SHORT, 12);
        }

        public static void setIndexMACDShort(int value){
            getEd().putInt(KEY_INDEX_SHORT, value).commit();
        }

        public static boolean getIndexMACDShortIsShow(){
            return getSP().getBoolean(KEY_INDEX_SHORT_IS_SHOW, true);
        }

        public static void setIndexMACDShortIsShow(boolean isShow){
            getEd().putBoolean(KEY_INDEX_SHORT_IS_SHOW, isShow).commit();
        }

        //long
        public static int getIndexMACDLong(){
            return getSP().getInt(KEY_INDEX_LONG, 26);
        }

        public static void setIndexMACDLong(int value){
            getEd().putInt(KEY_INDEX_LONG, value).commit();
        }

        public static boolean getIndexMACDLongIsShow(){
            return getSP().getBoolean(KEY_INDEX_LONG_IS_SHOW, true);
        }

        public static void setIndexMACDLongIsShow(boolean isShow){
            getEd().putBoolean(KEY_INDEX_LONG_IS_SHOW, isShow).commit();
        }

        //M
        public static int getIndexMACDM(){
            return getSP().getInt(KEY_INDEX_M, 9);
        }

        public static void setIndexMACDM(int value){
            getEd().putInt(KEY_INDEX_M, value).commit();
        }

        public static boolean getIndexMACDMIsShow(){
            return getSP().getBoolean(KEY_INDEX_M_IS_SHOW, true);
        }

        public static void setIndexMACDMIsShow(boolean isShow){
            getEd().putBoolean(KEY_INDEX_M_IS_SHOW, isShow).commit();
        }
    }

    /**
     * shared rsi
     */
    public static class IndexRSIShared extends BaseIndexSharedUtils {
        private static final String DB_INDEX_RSI = "DB_INDEX_RSI";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";//RSI（N1）
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";//RSI（N1）是否展示
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";//RSI（N2）
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";//RSI（N2）是否展示
        private static final String KEY_INDEX_N3 = "KEY_INDEX_N3";//RSI（N3）
        private static final String KEY_INDEX_N3_IS_SHOW = "KEY_INDEX_N3_IS_SHOW";//RSI（N3）是否展示

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_RSI);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_RSI);
        }

        /**
         * Empties every key in the RSI store, not only the ones named in this holder.
         */
        public static void resetIndexRSI() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_RSI);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 6);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 12);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }

        //N3
        public static int getIndexN3() {
            return getSP().getInt(KEY_INDEX_N3, 24);
        }

        public static void setIndexN3(int index) {
            getEd().putInt(KEY_INDEX_N3, index).commit();
        }

        public static boolean getIndexN3IsShow() {
            return getSP().getBoolean(KEY_INDEX_N3_IS_SHOW, true);
        }

        public static void setIndexN3IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N3_IS_SHOW, isShow).commit();
        }
    }

    /**
     * STORSI（STOchastic Relative Strength Index）随机相对强弱指标SHared
     */
    public static class IndexSTORSIShared extends BaseIndexSharedUtils{
        /**
         * Uses a separate store, so its KEY_INDEX_N1 through N4 do not overlap the RSI keys of the
         * same name.
         */
        private static final String DB_INDEX_STORSI = "DB_INDEX_STORSI";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";
        private static final String KEY_INDEX_N3 = "KEY_INDEX_N3";
        private static final String KEY_INDEX_N3_IS_SHOW = "KEY_INDEX_N3_IS_SHOW";
        private static final String KEY_INDEX_N4 = "KEY_INDEX_N4";
        private static final String KEY_INDEX_N4_IS_SHOW = "KEY_INDEX_N4_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_STORSI);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_STORSI);
        }

        /**
         * Clears the STORSI store, so all four periods and flags return to their defaults.
         */
        public static void resetIndexSTORSI() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_STORSI);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 14);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 14);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }

        //N3
        public static int getIndexN3() {
            return getSP().getInt(KEY_INDEX_N3, 3);
        }

        public static void setIndexN3(int index) {
            getEd().putInt(KEY_INDEX_N3, index).commit();
        }

        public static boolean getIndexN3IsShow() {
            return getSP().getBoolean(KEY_INDEX_N3_IS_SHOW, true);
        }

        public static void setIndexN3IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N3_IS_SHOW, isShow).commit();
        }

        //N4
        public static int getIndexN4() {
            return getSP().getInt(KEY_INDEX_N4, 3);
        }

        public static void setIndexN4(int index) {
            getEd().putInt(KEY_INDEX_N4, index).commit();
        }

        public static boolean getIndexN4IsShow() {
            return getSP().getBoolean(KEY_INDEX_N4_IS_SHOW, true);
        }

        public static void setIndexN4IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N4_IS_SHOW, isShow).commit();
        }
    }

    /**
     * DMI（Direction Movement Index）动向指标Shared
     */
    public static class IndexDMIShared extends BaseIndexSharedUtils{
        private static final String DB_INDEX_DMI = "DB_INDEX_DMI";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW ";
        private static final String KEY_INDEX_MM = "KEY_INDEX_N2";
        private static final String KEY_INDEX_MM_IS_SHOW = "KEY_INDEX_MM_IS_SHOW ";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_DMI);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_DMI);
        }

        /**
         * Clears the DMI store, so N1, MM and both flags return to their defaults.
         */
        public static void resetIndexDMI() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_DMI);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 14);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //MM
        public static int getIndexMM() {
            return getSP().getInt(KEY_INDEX_MM, 6);
        }

        public static void setIndexMM(int index) {
            getEd().putInt(KEY_INDEX_MM, index).commit();
        }

        public static boolean getIndexMMIsShow() {
            return getSP().getBoolean(KEY_INDEX_MM_IS_SHOW, true);
        }

        public static void setIndexMMIsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_MM_IS_SHOW, isShow).commit();
        }
    }

    /**
     * Keeps the VR periods N1 and N2 with show flags. An unset value reads as 26 and 6.
     */
    public static class IndexVRShared extends BaseIndexSharedUtils{
        private static final String DB_INDEX_VR = "DB_INDEX_VR";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_VR);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_VR);
        }

        /**
         * Clears the VR store, so both periods and flags return to their defaults.
         */
        public static void resetIndexVR() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_VR);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 26);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 6);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }
    }

    /**
     * EMV（Ease of Moaemen Value）简易波动指标Shared
     */
    public static class IndexEMVShared extends BaseIndexSharedUtils{
        private static final String DB_INDEX_EMV = "DB_INDEX_EMV";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_EMV);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_EMV);
        }

        /**
         * Clears the EMV store, so both periods and flags return to their defaults.
         */
        public static void resetIndexEMV() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_EMV);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 14);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 9);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }
    }

    /**
     * DMA（Daily Moving Average）平均差指标Shared
     */
    public static class IndexDMAShared extends BaseIndexSharedUtils {
        private static final String DB_INDEX_DMA = "DB_INDEX_DMA";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";
        private static final String KEY_INDEX_N3 = "KEY_INDEX_N3";
        private static final String KEY_INDEX_N3_IS_SHOW = "KEY_INDEX_N3_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_DMA);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_DMA);
        }

        /**
         * Clears the DMA store, so all three periods and flags return to their defaults.
         */
        public static void resetIndexDMA() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_DMA);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 10);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 50);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }

        //N3
        public static int getIndexN3() {
            return getSP().getInt(KEY_INDEX_N3, 10);
        }

        public static void setIndexN3(int index) {
            getEd().putInt(KEY_INDEX_N3, index).commit();
        }

        public static boolean getIndexN3IsShow() {
            return getSP().getBoolean(KEY_INDEX_N3_IS_SHOW, true);
        }

        public static void setIndexN3IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N3_IS_SHOW, isShow).commit();
        }
    }

    /**
     * OBV（ON Balance Volume）能量潮Shared
     */
    public static class IndexOBVShared extends BaseIndexSharedUtils {
        private static final String DB_INDEX_OBV = "DB_INDEX_RSI";
        private static final String KEY_INDEX_N = "KEY_INDEX_N";
        private static final String KEY_INDEX_N_IS_SHOW = "KEY_INDEX_N_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_OBV);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_OBV);
        }

        /**
         * Empties the entire store named by DB_INDEX_OBV, and every key kept in that store is
         * cleared with it.
         */
        public static void resetIndexOBV() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_OBV);
        }

        //N
        public static int getIndexN() {
            return getSP().getInt(KEY_INDEX_N, 30);
        }

        public static void setIndexN(int index) {
            getEd().putInt(KEY_INDEX_N, index).commit();
        }

        public static boolean getIndexNIsShow() {
            return getSP().getBoolean(KEY_INDEX_N_IS_SHOW, true);
        }

        public static void setIndexNIsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N_IS_SHOW, isShow).commit();
        }
    }

    /**
     * TRIX（TRIple Exponential Average）三重指数平滑平均线Shared
     */
    public static class IndexTRIXShared extends BaseIndexSharedUtils {
        private static final String DB_INDEX_TRIX = "DB_INDEX_TRIX";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";//N1
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";//N1是否展示
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";//N2
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";//N2是否展示

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_TRIX);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_TRIX);
        }

        /**
         * Clears the TRIX store, so both periods and flags return to their defaults.
         */
        public static void resetIndexTRIX() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_TRIX);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 12);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 9);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }
    }

    /**
     * BRAR（BR&AR）情绪指标Shared
     */
    public static class IndexBRARShared extends BaseIndexSharedUtils{
        private static final String DB_INDEX_BRAR = "DB_INDEX_BRAR";
        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_BRAR);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_BRAR);
        }

        /**
         * Clears the BRAR store, so N1 and its flag return to their defaults.
         */
        public static void resetIndexBRAR() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_BRAR);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 26);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }
    }

    /**
     * W&R（Williams%R）威廉指标Shared
     */
    public static class IndexWRShared extends BaseIndexSharedUtils{
        private static final String DB_INDEX_WR = "DB_INDEX_WR";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_WR);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_WR);
        }

        /**
         * Clears the W&R store, so both periods and flags return to their defaults.
         */
        public static void resetIndexWR() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_WR);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 10);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 6);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }
    }

    /**
     * Keeps the ROC periods N1 and N2 with show flags. An unset value reads as 12 and 6.
     */
    public static class IndexROCShared extends BaseIndexSharedUtils{
        private static final String DB_INDEX_ROC = "DB_INDEX_ROC";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_ROC);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_ROC);
        }

        /**
         * Clears the ROC store, so both periods and flags return to their defaults.
         */
        public static void resetIndexROC() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_ROC);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 12);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 6);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }
    }

    /**
     * Index PSY（Psychological Line）心理线
     */
    public static class IndexPSYShared extends BaseIndexSharedUtils {
        private static final String DB_INDEX_PSY = "DB_INDEX_PSY";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_PSY);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_PSY);
        }

        /**
         * Clears the PSY store, so both periods and flags return to their defaults.
         */
        public static void resetIndexPSY() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_PSY);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 12);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 6);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }
    }

    /**
     * Index MTM（Momentum）动力指标
     */
    public static class IndexMTMShared extends BaseIndexSharedUtils {
        private static final String DB_INDEX_MTM = "DB_INDEX_MTM";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";
        private static final String KEY_INDEX_N2 = "KEY_INDEX_N2";
        private static final String KEY_INDEX_N2_IS_SHOW = "KEY_INDEX_N2_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_MTM);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_MTM);
        }

        /**
         * Clears the MTM store, so both periods and flags return to their defaults.
         */
        public static void resetIndexMTM() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_MTM);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 12);
        }

        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }

        //N2
        public static int getIndexN2() {
            return getSP().getInt(KEY_INDEX_N2, 6);
        }

        public static void setIndexN2(int index) {
            getEd().putInt(KEY_INDEX_N2, index).commit();
        }

        public static boolean getIndexN2IsShow() {
            return getSP().getBoolean(KEY_INDEX_N2_IS_SHOW, true);
        }

        public static void setIndexN2IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N2_IS_SHOW, isShow).commit();
        }
    }

    /**
     * Index CCI（Commodity Channel Index）商品通道指标
     */
    public static class IndexCCIShared extends BaseIndexSharedUtils {
        private static final String DB_INDEX_CCI = "DB_INDEX_CCI";

        private static final String KEY_INDEX_N1 = "KEY_INDEX_N1";
        private static final String KEY_INDEX_N1_IS_SHOW = "KEY_INDEX_N1_IS_SHOW";

        private static SharedPreferences getSP() {
            return BaseIndexSharedUtils.getSP(DB_INDEX_CCI);
        }

        private static SharedPreferences.Editor getEd() {
            return BaseIndexSharedUtils.getEd(DB_INDEX_CCI);
        }

        /**
         * Clears the CCI store, so N1 and its flag return to their defaults.
         */
        public static void resetIndexCCI() {
            BaseIndexSharedUtils.clearShared(DB_INDEX_CCI);
        }

        //N1
        public static int getIndexN1() {
            return getSP().getInt(KEY_INDEX_N1, 14);
        }

        /**
         * Any int is stored as given, including zero or a negative value. Callers must range-check
         * periods before saving them.
         */
        public static void setIndexN1(int index) {
            getEd().putInt(KEY_INDEX_N1, index).commit();
        }

        public static boolean getIndexN1IsShow() {
            return getSP().getBoolean(KEY_INDEX_N1_IS_SHOW, true);
        }

        public static void setIndexN1IsShow(boolean isShow) {
            getEd().putBoolean(KEY_INDEX_N1_IS_SHOW, isShow).commit();
        }
    }
}
