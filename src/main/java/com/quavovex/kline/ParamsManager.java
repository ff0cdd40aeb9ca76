package com.quavovex.kline;

import com.quavovex.kline.bean.IndicatorParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the default period and colour for each indicator line, keyed by indicator type. List order
 * is the order the beans read values and colours in.
 */
public class ParamsManager {
    private final Map<IndicatorType, List<IndicatorParams>> paramsMap = new HashMap<>();

    private static ParamsManager instance;

    /**
     * The colours passed on the first call are the only ones used; later calls return the same
     * instance and ignore their argument. Not synchronized, so the first call should come from one
     * thread.
     */
    public static ParamsManager getInstance(int[] colors) {
        if (instance == null) {
            instance = new ParamsManager(colors);
        }
        return instance;
    }

    /**
     * colors must hold at least four entries, since MA_MAIN reads colors[0] to colors[3]; a
     * shorter array throws ArrayIndexOutOfBoundsException here.
     */
    private ParamsManager(int[] colors) {
        List<IndicatorParams> maMain = new ArrayList<>();
        maMain.add(new IndicatorParams(5, colors[0]));
        maMain.add(new IndicatorParams(10, colors[1]));
        maMain.add(new IndicatorParams(30, colors[2]));
        maMain.add(new IndicatorParams(60, colors[3]));
        paramsMap.put(IndicatorType.MA_MAIN, maMain);

        List<IndicatorParams> emaMain = new ArrayList<>();
        emaMain.add(new IndicatorParams(5, colors[0]));
        emaMain.add(new IndicatorParams(10, colors[1]));
        emaMain.add(new IndicatorParams(20, colors[2]));
        paramsMap.put(IndicatorType.EMA_MAIN, emaMain);

        //布林线参数 20,2
        List<IndicatorParams> bollMain = new ArrayList<>();
        // The second entry is the band width multiplier of 2, not a period, yet it is stored the
        // same way as a period.
        bollMain.add(new IndicatorParams(20, colors[0]));
        bollMain.add(new IndicatorParams(2, colors[1]));
        paramsMap.put(IndicatorType.BOLL_MAIN, bollMain);

        List<IndicatorParams> maVolume = new ArrayList<>();
        maVolume.add(new IndicatorParams(5, colors[0]));
        maVolume.add(new IndicatorParams(10, colors[1]));
        paramsMap.put(IndicatorType.MA_VOLUME, maVolume);

        List<IndicatorParams> macd = new ArrayList<>();
        macd.add(new IndicatorParams(12, colors[0]));
        macd.add(new IndicatorParams(26, colors[1]));
        macd.add(new IndicatorParams(9, colors[2]));
        paramsMap.put(IndicatorType.MACD, macd);

        List<IndicatorParams> kdj = new ArrayList<>();
        kdj.add(new IndicatorParams(9, colors[0]));
        kdj.add(new IndicatorParams(3, colors[1]));
        kdj.add(new IndicatorParams(3, colors[2]));
        paramsMap.put(IndicatorType.KDJ, kdj);

        List<IndicatorParams> psy = new ArrayList<>();
        psy.add(new IndicatorParams(12, colors[0]));
        psy.add(new IndicatorParams(6, colors[1]));
        paramsMap.put(IndicatorType.PSY, psy);

        List<IndicatorParams> rsi = new ArrayList<>();
        rsi.add(new IndicatorParams(6, colors[0]));
        rsi.add(new IndicatorParams(12, colors[1]));
        rsi.add(new IndicatorParams(24, colors[2]));
        paramsMap.put(IndicatorType.RSI, rsi);

        List<IndicatorParams> wr = new ArrayList<>();
        wr.add(new IndicatorParams(10, colors[0]));
        wr.add(new IndicatorParams(6, colors[1]));
        paramsMap.put(IndicatorType.WR, wr);

        List<IndicatorParams> roc = new ArrayList<>();
        roc.add(new IndicatorParams(12, colors[0]));
        roc.add(new IndicatorParams(6, colors[1]));
        paramsMap.put(IndicatorType.ROC, roc);

        List<IndicatorParams> obv = new ArrayList<>();
        obv.add(new IndicatorParams(30, colors[0]));
        paramsMap.put(IndicatorType.OBV, obv);

        List<IndicatorParams> dma = new ArrayList<>();
        dma.add(new IndicatorParams(10, colors[0]));
        dma.add(new IndicatorParams(50, colors[1]));
        dma.add(new IndicatorParams(10, colors[2]));
        paramsMap.put(IndicatorType.DMA, dma);

        List<IndicatorParams> cci = new ArrayList<>();
        cci.add(new IndicatorParams(14, colors[0]));
        paramsMap.put(IndicatorType.CCI, cci);

        List<IndicatorParams> vr = new ArrayList<>();
        vr.add(new IndicatorParams(26, colors[0]));
        vr.add(new IndicatorParams(6, colors[1]));
        paramsMap.put(IndicatorType.VR, vr);

        List<IndicatorParams> mtm = new ArrayList<>();
        mtm.add(new IndicatorParams(12, colors[0]));
        mtm.add(new IndicatorParams(6, colors[1]));
        paramsMap.put(IndicatorType.MTM, mtm);

        List<IndicatorParams> trix = new ArrayList<>();
        trix.add(new IndicatorParams(12, colors[0]));
        trix.add(new IndicatorParams(9, colors[1]));
        paramsMap.put(IndicatorType.TRIX, trix);

        List<IndicatorParams> emv = new ArrayList<>();
        emv.add(new IndicatorParams(14, colors[0]));
        emv.add(new IndicatorParams(9, colors[1]));
        paramsMap.put(IndicatorType.EMV, emv);

        List<IndicatorParams> brar = new ArrayList<>();
        brar.add(new IndicatorParams(26, colors[0]));
        paramsMap.put(IndicatorType.BRAR, brar);
    }

    /**
     * Returns the stored list itself, so edits to it change the defaults for every later caller.
     * Returns null for a type never put.
     */
    public List<IndicatorParams> getIndicatorParams(IndicatorType key) {
        return paramsMap.get(key);
    }

    /**
     * Replaces the whole list for the key; beans built earlier keep the list reference they were
     * given.
     */
    public void setIndicatorParams(IndicatorType key, List<IndicatorParams> value){
        paramsMap.put(key, value);
    }

}
