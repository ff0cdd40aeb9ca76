package com.quavovex.www.module_kline.utils;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavovex.kline.IndicatorType;
import com.quavovex.kline.KLineAttribute;
import com.quavovex.kline.KLineView;
import com.quavovex.kline.bean.IndicatorParams;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexBRARShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexCCIShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexDMAShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexEMVShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexKDJShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexMACDShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexMTMShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexOBVShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexPSYShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexROCShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexRSIShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexTRIXShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexVRShared;
import com.quavovex.www.module_kline.utils.indexshared.IndexIndexSharedUtils.IndexWRShared;
import com.quavovex.www.module_kline.utils.indexshared.KlineIndexSharedUtils.KlineBOLLShared;
import com.quavovex.www.module_kline.utils.indexshared.KlineIndexSharedUtils.KlineEMAShared;
import com.quavovex.www.module_kline.utils.indexshared.KlineIndexSharedUtils.KlineMAShared;
import com.frank.www.base_library.java8.BiConsumer;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.PairUtils;

import app.kline.settings.KLineIndicatorListConsumer;
import app.kline.settings.KLineIndicatorRemoveConsumer;
import app.kline.settings.KLineStringIndicatorConsumer;
import app.kline.settings.KLineStringIndicatorRemoveConsumer;
import product.lookup.QuavovexProductLookup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KLineSettings {

    private KLineView kLineView;

    public KLineSettings(KLineView kLineView) {
        this.kLineView = kLineView;
    }

    public Consumer<BiConsumer<IndicatorType, List<IndicatorParams>>> getMainIndicatorInfo(String indicatorName){
        return new KLineStringIndicatorRemoveConsumer(this, indicatorName);
    }


    /**
     * Maps a name to the main-chart type by exact, case-sensitive match; anything else gives
     * NULL_MAIN. A null name throws, because switch on a String dereferences it.
     */
    public IndicatorType getMainIndicatorType(String indicatorName){
        switch (indicatorName){
            case "BOLL":
                return IndicatorType.BOLL_MAIN;
            case "EMA":
                return IndicatorType.EMA_MAIN;
            case "MA":
                return IndicatorType.MA_MAIN;
            default:
                return IndicatorType.NULL_MAIN;
        }
    }


    public Consumer<BiConsumer<IndicatorType, List<IndicatorParams>>> getOtherIndicatorInfo(String indicatorName){
        return new KLineStringIndicatorConsumer(this, indicatorName);
    }


    /**
     * Exact, case-sensitive match for sub-chart types; unknown names give NULL_OTHER and a null
     * name throws.
     */
    public IndicatorType getOtherIndicatorType(String indicatorName){
        switch (indicatorName){
            case "WR":
                return IndicatorType.WR;
            case "KDJ":
                return IndicatorType.KDJ;
            case "BRAR":
                return IndicatorType.BRAR;
            case "EMV":
                return IndicatorType.EMV;
            case "MACD":
                return IndicatorType.MACD;
            case "MTM":
                return IndicatorType.MTM;
            case "PSY":
                return IndicatorType.PSY;
            case "ROC":
                return IndicatorType.ROC;
            case "CCI":
                return IndicatorType.CCI;
            case "OBV":
                return IndicatorType.OBV;
            case "VR":
                return IndicatorType.VR;
            case "DMA":
                return IndicatorType.DMA;
            case "TRIX":
                return IndicatorType.TRIX;
            case "RSI":
                return IndicatorType.RSI;
            default:
                return IndicatorType.NULL_OTHER;
        }
    }

    public KLineView getkLineView() {
        return kLineView;
    }

    public boolean readKLineDirection(){
        return SharedStatusUtils.readKLineDirection();
    }

    public void saveKLineDirection(boolean direction){
        SharedStatusUtils.saveKLineDirection(direction);
    }

    /**
     * Persists the current candle width so it can be restored later.
     */
    public void saveKLineWidth(){
        SharedStatusUtils.saveKLineWidth(kLineView.getAttribute().candleWidth);
    }

    public void setKLineStyle(int interval){
        final KLineAttribute attr = kLineView.getAttribute();
        attr.setTimeInterval(interval);

        // For example, an interval of 5 shows "MM-dd HH:mm" labels and an interval of 15 shows
        // "yyyy-MM-dd".
        if (interval < 10) {
            // 小于10的周期带上时分
            attr.setDateFormat("MM-dd HH:mm");
        } else {
            attr.setDateFormat("yyyy-MM-dd");
        }

        // An interval below 1 switches to the timeline (line) style; 1 and above draw candles.
        // Every interval below 10 also gets the hour-and-minute date format, which intervals 1 to
        // 9 share with the timeline.
        if (interval < 1) {
            // 分时模式
            kLineView.setKLineStyle(KLineView.Style.TIMELINE);
        } else {
            // K线模式
            kLineView.setKLineStyle(KLineView.Style.CANDLE);
        }
        // The view is redrawn once, after both the attributes and the style have been set.
        kLineView.notifyDataSetChanged();
    }

    /**
     * Restores the saved candle width but does not redraw; the new width shows on the next refresh
     * of the view.
     */
    public void setKLineWidth(){
        float width = SharedStatusUtils.readKLineWidth();
        final KLineAttribute attr = kLineView.getAttribute();
        attr.candleWidth = width;
    }

    /**
     * Reads the rise and fall colours again from the resource manager each call, so the chart
     * follows the current colour setting.
     */
    public void setLocalRiseFallColor() {
        final KLineAttribute attr = kLineView.getAttribute();
        attr.setRiseFallColor(KResManager.INSTANCE.getKRiseColor(), KResManager.INSTANCE.getKFallColor());
    }

    /**
     * The main indicator is built from the stored settings for this name and then applied to the
     * view through the remove consumer.
     */
    public void setMainIndicator(String indicatorName){
        Consumer<BiConsumer<IndicatorType, List<IndicatorParams>>> consumer = getMainIndicatorInfo(indicatorName);
        KLineIndicatorRemoveConsumer listConsumer = new KLineIndicatorRemoveConsumer(this);
        consumer.accept(listConsumer);
    }

    /**
     * The sub-chart indicator is built for this name and then applied to the view through the list
     * consumer.
     */
    public void setOtherIndicator(String indicatorName){
        Consumer<BiConsumer<IndicatorType, List<IndicatorParams>>> consumer = getOtherIndicatorInfo(indicatorName);
        KLineIndicatorListConsumer listConsumer = new KLineIndicatorListConsumer(this);
        consumer.accept(listConsumer);
    }

    public void setPriceFraction(final String instrument) {
        // Leaves the current price format unchanged when the instrument is empty or cannot be
        // split into symbol and currency.
        if(TextUtils.isEmpty(instrument)) {
            return;
        }
        String main = PairUtils.getSymbol(instrument);
        String sub = PairUtils.getCurrency(instrument);
        if(TextUtils.isEmpty(main) || TextUtils.isEmpty(sub)) {
            return;
        }
        // The price digits come from the product for the full instrument key. Minimum and maximum
        // fraction digits are both set to that count, so prices always show exactly that many
        // decimals, for example 2 gives "1234.50".
        int decimal = QuavovexProductLookup.getProductByKey(instrument).getPriceDigits(main, sub);
        final DecimalFormat df = NumberFormatUtils.createDecimalFormat();
        // 设置数值不需要格式化分隔符
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits(decimal);
        df.setMinimumFractionDigits(decimal);
        final KLineAttribute attr = kLineView.getAttribute();
        attr.setPriceFormat(df);
    }

    public void setWaterMark(int resId) {
        kLineView.post(() -> {
            final RectF rect = new RectF();
            final KLineAttribute attr = kLineView.getAttribute();
            // 按图表区域底部对齐水印
            attr.getChartBounds(1, rect);
            // Assumes the parent is a ViewGroup whose children take FrameLayout.LayoutParams; a
            // parent of another layout type fails on the casts here and below.
            final ViewGroup group = (ViewGroup) kLineView.getParent();
            final View view = group.getChildAt(0);
            // The watermark is always kept as child 0 of the parent, so an ImageView there is
            // treated as the existing watermark and only moved. Any other ImageView placed first
            // in the parent would be moved instead, and resId is then not applied to it.
            if (view instanceof ImageView) {
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Runs inside post() so the chart has been laid out and getChartBounds gives real
                // pixel bounds; called earlier the rectangle would be empty. The watermark's top
                // edge sits 90 px above the bottom of chart area 1, so an image taller than 90 px
                // will overlap the chart's bottom edge.
                params.topMargin = (int) (rect.bottom - 90);
                view.requestLayout();
            } else {
                final ImageView imageView = new ImageView(group.getContext());
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 30;
                params.topMargin = (int) (rect.bottom - 90);
                imageView.setLayoutParams(params);
                imageView.setImageResource(resId);
                // Added at index 0 so the watermark is drawn behind the chart, and so the check
                // above finds it on the next call instead of adding a second one.
                group.addView(imageView, 0);
            }
        });
    }

    public void showMainViewOnly(boolean isMainOnly){
        KLineAttribute attr = kLineView.getAttribute();
        attr.showMainViewOnly(isMainOnly);
    }

    /**
     * Builds the main-chart indicator type and line parameters from stored settings and hands them
     * to the consumer. An unknown name yields NULL_MAIN with a null list.
     */
    private void getMainIndicatorInfo(String indicatorName, BiConsumer<IndicatorType, List<IndicatorParams>> consumer){

        int colorMA1 = KResManager.INSTANCE.getKLineIndicator1();
        int colorMA2 = KResManager.INSTANCE.getKLineIndicator2();
        int colorMA3 = KResManager.INSTANCE.getKLineIndicator3();
        int colorMA4 = KResManager.INSTANCE.getKLineIndicator4();

        switch (indicatorName){
            case "BOLL":

                List<IndicatorParams> booleanParams = new ArrayList<>();

                boolean isShowBoll = KlineBOLLShared.getKLineBollIsShow();
                // BOLL has a single shown flag. When it is off, BOLL_MAIN is still sent but with
                // an empty list, unlike MA and EMA, which switch to NULL_MAIN.
                if(isShowBoll){

                    int bollNValue = KlineBOLLShared.getKLineBoll();

                    booleanParams.add(new IndicatorParams(bollNValue, colorMA1));
                    // The second and third entries are fixed at 2 and 0; only the first value
                    // comes from the stored settings.
                    booleanParams.add(new IndicatorParams(2, colorMA2));
                    booleanParams.add(new IndicatorParams(0, colorMA3));
                }

                consumer.accept(IndicatorType.BOLL_MAIN, booleanParams);
                break;
            case "EMA":

                //EMA
                List<IndicatorParams> emaParams = new ArrayList<>();
                //ma1
                boolean isShowEMA1 = KlineEMAShared.getKLineEMa1IsShow();
                int valueEMA1 = KlineEMAShared.getKLineEMa1();
                // MA and EMA always pass all four lines with their own shown flag, so the list
                // size and colour order stay fixed at four. The oscillators below add only the
                // lines that are shown.
                emaParams.add(new IndicatorParams(valueEMA1, colorMA1, isShowEMA1));
                //ma2
                boolean isShowEMA2 = KlineEMAShared.getKLineEMa2IsShow();
                int valueEMA2 = KlineEMAShared.getKLineEMa2();
                emaParams.add(new IndicatorParams(valueEMA2, colorMA2, isShowEMA2));
                //ma3
                boolean isShowEMA3 = KlineEMAShared.getKLineEMa3IsShow();
                int valueEMA3 = KlineEMAShared.getKLineEMa3();
                emaParams.add(new IndicatorParams(valueEMA3, colorMA3, isShowEMA3));
                //ma4
                boolean isShowEMA4 = KlineEMAShared.getKLineEMa4IsShow();
                int valueEMA4 = KlineEMAShared.getKLineEMa4();
                emaParams.add(new IndicatorParams(valueEMA4, colorMA4, isShowEMA4));

                // When none of the four lines is shown, NULL_MAIN is sent with a null list instead
                // of an EMA list, so the chart clears the main indicator rather than keeping four
                // hidden lines.
                if (!isShowEMA1 && !isShowEMA2 && !isShowEMA3 && !isShowEMA4) {
                    // 无指标
                    consumer.accept(IndicatorType.NULL_MAIN, null);
                } else {
                    consumer.accept(IndicatorType.EMA_MAIN, emaParams);
                }

                break;
            case "MA":

                //MA
                List<IndicatorParams> maParams = new ArrayList<>();
                //ma1
                boolean isShowMA1 = KlineMAShared.getKLineMa1IsShow();
                int valueMA1 = KlineMAShared.getKLineMa1();
                maParams.add(new IndicatorParams(valueMA1, colorMA1, isShowMA1));
                //ma2
                boolean isShowMA2 = KlineMAShared.getKLineMa2IsShow();
                int valueMA2 = KlineMAShared.getKLineMa2();
                maParams.add(new IndicatorParams(valueMA2, colorMA2, isShowMA2));
                //ma3
                boolean isShowMA3 = KlineMAShared.getKLineMa3IsShow();
                int valueMA3 = KlineMAShared.getKLineMa3();
                maParams.add(new IndicatorParams(valueMA3, colorMA3, isShowMA3));
                //ma4
                boolean isShowMA4 = KlineMAShared.getKLineMa4IsShow();
                int valueMA4 = KlineMAShared.getKLineMa4();
                maParams.add(new IndicatorParams(valueMA4, colorMA4, isShowMA4));

                // Same rule as EMA: with every MA line hidden, NULL_MAIN with null is sent.
                if(!isShowMA1 && !isShowMA2 && !isShowMA3 && !isShowMA4){
                    //无指标
                    consumer.accept(IndicatorType.NULL_MAIN, null);
                }else {
                    consumer.accept(IndicatorType.MA_MAIN, maParams);
                }
                break;
            default:
                consumer.accept(IndicatorType.NULL_MAIN, null);
                break;
        }
    }

    /**
     * Builds the sub-chart indicator from stored settings. Only lines whose shown flag is set are
     * added, so the list may be empty while the type stays set. An unknown name yields NULL_OTHER
     * with a null list.
     */
    private void getOtherIndicatorInfo(String indicatorName, BiConsumer<IndicatorType, List<IndicatorParams>> consumer){

        // Colours are handed out by line position, so a hidden first line does not shift the
        // colours of the lines after it; only the list order changes.
        int colorN1 = KResManager.INSTANCE.getKLineIndicator1();
        int colorN2 = KResManager.INSTANCE.getKLineIndicator2();
        int colorN3 = KResManager.INSTANCE.getKLineIndicator3();
        int colorN4 = KResManager.INSTANCE.getKLineIndicator4();

        switch (indicatorName){
            case "WR":
                List<IndicatorParams> wrParams = new ArrayList<>();

                boolean isShowOtherWR1 = IndexWRShared.getIndexN1IsShow();
                if(isShowOtherWR1){
                    int valueOtherWR1 = IndexWRShared.getIndexN1();
                    wrParams.add(new IndicatorParams(valueOtherWR1, colorN1));
                }

                boolean isShowOtherWR2 = IndexWRShared.getIndexN2IsShow();
                if(isShowOtherWR2){
                    int valueOtherWR2 = IndexWRShared.getIndexN2();
                    wrParams.add(new IndicatorParams(valueOtherWR2, colorN2));
                }

                consumer.accept(IndicatorType.WR, wrParams);

                break;
            case "KDJ":

                //kdj
                List<IndicatorParams> kdjParams = new ArrayList<>();

                //other-kdj-ni
                boolean isShowOtherKDJ1 = IndexKDJShared.getIndexNIsShow();
                if(isShowOtherKDJ1){
                    int valueOtherKDJ1 = IndexKDJShared.getIndexN();
                    kdjParams.add(new IndicatorParams(valueOtherKDJ1, colorN1));
                }

                //other-kdj-mi1
                boolean isShowKDJMi1 = IndexKDJShared.getIndexM1IsShow();
                if(isShowKDJMi1){
                    int valueKDJMi1 = IndexKDJShared.getIndexM1();
                    kdjParams.add(new IndicatorParams(valueKDJMi1, colorN2));
                }
                //other-kdj-mi2
                boolean isShowKDJMi2 = IndexKDJShared.getIndexM2IsShow();
                if(isShowKDJMi2){
                    int valueKDJMi2 = IndexKDJShared.getIndexM2();
                    kdjParams.add(new IndicatorParams(valueKDJMi2, colorN3));
                }

                consumer.accept(IndicatorType.KDJ, kdjParams);
                break;
            case "BRAR":

                List<IndicatorParams> brarParams = new ArrayList<>();

                boolean isShowBRAR1 = IndexBRARShared.getIndexN1IsShow();
                if(isShowBRAR1){
                    int valueBRAR11 = IndexBRARShared.getIndexN1();
                    brarParams.add(new IndicatorParams(valueBRAR11, colorN1));
                }
                consumer.accept(IndicatorType.BRAR, brarParams);
                break;
            case "EMV":

                //EMV
                List<IndicatorParams> emvParams = new ArrayList<>();

                //other-emv-ni
                boolean isShowOtherEMV1 = IndexEMVShared.getIndexN1IsShow();
                if(isShowOtherEMV1){
                    int valueOtherEMV1 = IndexEMVShared.getIndexN1();
                    emvParams.add(new IndicatorParams(valueOtherEMV1, colorN1));
                }


                //other-emv-n2
                boolean isShowOtherEMV2 = IndexEMVShared.getIndexN2IsShow();
                if(isShowOtherEMV2){
                    int valueOtherEMV2 = IndexEMVShared.getIndexN2();
                    emvParams.add(new IndicatorParams(valueOtherEMV2, colorN2));
                }

                consumer.accept(IndicatorType.EMV, emvParams);

                break;
            case "MACD":


                List<IndicatorParams> macdParams = new ArrayList<>();

                //macdShort
                boolean isShowMACDShort = IndexMACDShared.getIndexMACDShortIsShow();
                if(isShowMACDShort){
                    int macdShortValue = IndexMACDShared.getIndexMACDShort();
                    macdParams.add(new IndicatorParams(macdShortValue, colorN1));
                }

                //macdLong
                boolean isShowMACDLong = IndexMACDShared.getIndexMACDLongIsShow();
                if(isShowMACDLong){
                    int macdLongValue = IndexMACDShared.getIndexMACDLong();
                    macdParams.add(new IndicatorParams(macdLongValue, colorN2));
                }

                //macdM
                boolean isShowMACDM = IndexMACDShared.getIndexMACDMIsShow();
                if(isShowMACDM){
                    int macdMValue = IndexMACDShared.getIndexMACDM();
                    macdParams.add(new IndicatorParams(macdMValue, colorN3));
                }

                consumer.accept(IndicatorType.MACD, macdParams);

                break;
            case "MTM":

                //MTM
                List<IndicatorParams> mtmParams = new ArrayList<>();

                //other-mtm-n
                boolean isShowOtherMTM1 = IndexMTMShared.getIndexN1IsShow();
                if(isShowOtherMTM1){
                    int valueOtherMTM1 = IndexMTMShared.getIndexN1();
                    mtmParams.add(new IndicatorParams(valueOtherMTM1, colorN1));
                }

                //other-mtm-m
                boolean isShowOtherMTM2 = IndexMTMShared.getIndexN2IsShow();
                if(isShowOtherMTM2){
                    int valueOtherMTM2 = IndexMTMShared.getIndexN2();
                    mtmParams.add(new IndicatorParams(valueOtherMTM2, colorN2));
                }

                consumer.accept(IndicatorType.MTM, mtmParams);

                break;
            case "PSY":
                //PSY
                List<IndicatorParams> psyParams = new ArrayList<>();

                //other-psy-n
                boolean isShowOtherPSY1 = IndexPSYShared.getIndexN1IsShow();
                if(isShowOtherPSY1){
                    int valueOtherPSY1 = IndexPSYShared.getIndexN1();
                    psyParams.add(new IndicatorParams(valueOtherPSY1, colorN1));
                }

                //other-psy-m
                boolean isShowOtherPSY2 = IndexPSYShared.getIndexN2IsShow();
                if(isShowOtherPSY2){
                    int valueOtherPSY2 = IndexPSYShared.getIndexN2();
                    psyParams.add(new IndicatorParams(valueOtherPSY2, colorN2));
                }

                consumer.accept(IndicatorType.PSY, psyParams);

                break;
            case "ROC":
                //ROC
                List<IndicatorParams> rocParams = new ArrayList<>();

                //other-roc-n
                boolean isShowOtherROC1 = IndexROCShared.getIndexN1IsShow();
                if(isShowOtherROC1){
                    int valueOtherROC1 = IndexROCShared.getIndexN1();
                    rocParams.add(new IndicatorParams(valueOtherROC1, colorN1));
                }

                //other-roc-m
                boolean isShowOtherROC2 = IndexROCShared.getIndexN2IsShow();
                if(isShowOtherROC2){
                    int valueOtherROC2 = IndexROCShared.getIndexN2();
                    rocParams.add(new IndicatorParams(valueOtherROC2, colorN2));
                }

                consumer.accept(IndicatorType.ROC, rocParams);

                break;
            case "CCI":
                //CCI
                List<IndicatorParams> cciParams = new ArrayList<>();

                //other-CCI
                boolean isShowOtherCCI1 = IndexCCIShared.getIndexN1IsShow();
                if(isShowOtherCCI1){
                    int valueOtherCCI1 = IndexCCIShared.getIndexN1();
                    cciParams.add(new IndicatorParams(valueOtherCCI1, colorN1));
                }

                consumer.accept(IndicatorType.CCI, cciParams);

                break;
            case "OBV":
                //OBV
                List<IndicatorParams> obvParams = new ArrayList<>();

                //other-OBV
                boolean isShowOtherOBV1 = IndexOBVShared.getIndexNIsShow();
                if(isShowOtherOBV1){
                    int valueOtherOBV1 = IndexOBVShared.getIndexN();
                    obvParams.add(new IndicatorParams(valueOtherOBV1, colorN1));
                }
                consumer.accept(IndicatorType.OBV, obvParams);
                break;
            case "VR":
                //VR
                List<IndicatorParams> vrParams = new ArrayList<>();

                //other-VR-n1
                boolean isShowOtherVR1 = IndexVRShared.getIndexN1IsShow();
                if(isShowOtherVR1){
                    int valueOtherVR1 = IndexVRShared.getIndexN1();
                    vrParams.add(new IndicatorParams(valueOtherVR1, colorN1));
                }

                //other-VR-n2
                boolean isShowOtherVR2 = IndexVRShared.getIndexN2IsShow();
                if(isShowOtherVR2){
                    int valueOtherVR2 = IndexVRShared.getIndexN2();
                    vrParams.add(new IndicatorParams(valueOtherVR2, colorN2));
                }

                consumer.accept(IndicatorType.VR, vrParams);

                break;
            case "DMA":
                //DMA
                List<IndicatorParams> dmaParams = new ArrayList<>();

                //other-DMA-n1
                boolean isShowOtherDMA1 = IndexDMAShared.getIndexN1IsShow();
                if(isShowOtherDMA1){
                    int valueOtherDMA1 = IndexDMAShared.getIndexN1();
                    dmaParams.add(new IndicatorParams(valueOtherDMA1, colorN1));
                }

                //other-DMA-n2
                boolean isShowOtherDMA2 = IndexDMAShared.getIndexN2IsShow();
                if(isShowOtherDMA2){
                    int valueOtherDMA2 = IndexDMAShared.getIndexN2();
                    dmaParams.add(new IndicatorParams(valueOtherDMA2, colorN2));
                }

                //other-DMA-n3
                boolean isShowOtherDMA3 = IndexDMAShared.getIndexN3IsShow();
                if(isShowOtherDMA3){
                    int valueOtherDMA3 = IndexDMAShared.getIndexN3();
                    dmaParams.add(new IndicatorParams(valueOtherDMA3, colorN3));
                }

                consumer.accept(IndicatorType.DMA, dmaParams);

                break;
            case "TRIX":
                //TRIX
                List<IndicatorParams> trixParams = new ArrayList<>();

                //other-trix-n1
                boolean isShowOtherTRIX1 = IndexTRIXShared.getIndexN1IsShow();
                if(isShowOtherTRIX1){
                    int valueOtherTRIX1 = IndexTRIXShared.getIndexN1();
                    trixParams.add(new IndicatorParams(valueOtherTRIX1, colorN1));
                }

                //other-trix-n2
                boolean isShowOtherTRIX2 = IndexTRIXShared.getIndexN2IsShow();
                if(isShowOtherTRIX2){
                    int valueOtherTRIX2 = IndexTRIXShared.getIndexN2();
                    trixParams.add(new IndicatorParams(valueOtherTRIX2, colorN2));
                }

                consumer.accept(IndicatorType.TRIX, trixParams);

                break;
            case "RSI":
                //RSI
                List<IndicatorParams> rsiParams = new ArrayList<>();

                //other-rsi-n1
                boolean isShowOtherRSI1 = IndexRSIShared.getIndexN1IsShow();
                if(isShowOtherRSI1){
                    int valueOtherRSI1 = IndexRSIShared.getIndexN1();
                    rsiParams.add(new IndicatorParams(valueOtherRSI1, colorN1));
                }

                //other-rsi-n2
                boolean isShowOtherRSI2 = IndexRSIShared.getIndexN2IsShow();
                if(isShowOtherRSI2){
                    int valueOtherRSI2 = IndexRSIShared.getIndexN2();
                    rsiParams.add(new IndicatorParams(valueOtherRSI2, colorN2));
                }
                //other-rsi-n3
                boolean isShowOtherRSI3 = IndexRSIShared.getIndexN3IsShow();
                if(isShowOtherRSI3){
                    int valueOtherRSI3 = IndexRSIShared.getIndexN3();
                    rsiParams.add(new IndicatorParams(valueOtherRSI3, colorN3));
                }

                consumer.accept(IndicatorType.RSI, rsiParams);
                break;
            default:
                consumer.accept(IndicatorType.NULL_OTHER, null);
                break;
        }

    }


    /**
     * These take a raw BiConsumer, so any argument types compile here; the consumer is still
     * called with an IndicatorType and a List of IndicatorParams, or null.
     */
    public void setMainIndicatorInfo(String indicatorName, BiConsumer consumer){
        getMainIndicatorInfo(indicatorName, consumer);
    }

    public void setOtherIndicatorInfo(String indicatorName, BiConsumer consumer){
        getOtherIndicatorInfo(indicatorName, consumer);
    }

    /**
     * Setting the indicator and redrawing always happen together, so one call is enough to update
     * the chart.
     */
    public void setMainIndicator(IndicatorType indicatorType, List<IndicatorParams> params){
        kLineView.setMainIndicator(indicatorType, params);
        kLineView.notifyDataSetChanged();
    }

    public void setOtherIndicator(IndicatorType indicatorType, List<IndicatorParams> params){
        kLineView.setOtherIndicator(indicatorType, params);
        kLineView.notifyDataSetChanged();
    }

}
