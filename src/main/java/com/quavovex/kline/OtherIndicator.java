package com.quavovex.kline;

import com.quavovex.kline.adapter.KLineAdapter;
import com.quavovex.kline.bean.BRARBean;
import com.quavovex.kline.bean.CCIBean;
import com.quavovex.kline.bean.DMABean;
import com.quavovex.kline.bean.EMVBean;
import com.quavovex.kline.bean.IndicatorBean;
import com.quavovex.kline.bean.IndicatorParams;
import com.quavovex.kline.bean.KDJBean;
import com.quavovex.kline.bean.MACDBean;
import com.quavovex.kline.bean.MTMBean;
import com.quavovex.kline.bean.MaxMinBean;
import com.quavovex.kline.bean.OBVBean;
import com.quavovex.kline.bean.PSYBean;
import com.quavovex.kline.bean.ROCBean;
import com.quavovex.kline.bean.RSIBean;
import com.quavovex.kline.bean.TRIXBean;
import com.quavovex.kline.bean.VRBean;
import com.quavovex.kline.bean.VolumeMABean;
import com.quavovex.kline.bean.WRBean;
import com.quavovex.utils.IndicatorUtils;
import com.quavovex.utils.MathUtils;
import com.frank.www.base_library.java8.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes technical-indicator series from the bars exposed by a KLineAdapter, using the
 * per-indicator parameters held in the KLineAttribute. Each init method returns one bean per bar
 * in the range it walks.
 */
public class OtherIndicator {
    private KLineAttribute attribute;

    public OtherIndicator(KLineAttribute attribute) {
        this.attribute = attribute;
    }

    // Percentage of rising bars among the n bars ending at index k.
    public static float getPSY(KLineAdapter adapter, int n, int k) {
        int count = 0;
        int sn = k + 1 - n;
        if (sn < 0) {
            sn = 0;
        }
        for (int i = sn; i <= k; i++) {
            if (adapter.getRise(i) > 0) {
                count++;
            }
        }
        // Divides by n even when fewer than n bars exist near the start, so early values are
        // biased low.
        return count * 100f / n;
    }

    public List<IndicatorBean> initBRARList(KLineAdapter adapter, int ibegin, int iend) {
        List<IndicatorParams> brarParams = attribute.getIndicatorParams(IndicatorType.BRAR);
        int m = brarParams.get(0).value;
        List<IndicatorBean> brarList = new ArrayList<>();
        // Each window reaches back m - 1 bars; the close before bar 0 is taken as bar 0's own
        // close.
        for (int i = ibegin; i < iend; i++) {
            // high / low measured against the previous close
            float br = (float) IndicatorUtils.sum(i - m + 1, i).apply(index -> Math.max(0f,
                    adapter.getHigh(index) - adapter.getClose(index - 1 < 0 ? 0 : index - 1))) /
                    (float) IndicatorUtils.sum(i - m + 1, i).apply(index -> Math.max(0f,
                            adapter.getClose(index - 1 < 0 ? 0 : index - 1) - adapter.getLow(index))) * 100;
            // high / low measured against the open
            float ar = (float) IndicatorUtils.sum(i - m + 1, i).apply(index -> adapter.getHigh(index) - adapter.getOpen(index)) /
                    (float) IndicatorUtils.sum(i - m + 1, i).apply(index -> adapter.getOpen(index) - adapter.getLow(index)) * 100;
            brarList.add(new BRARBean(br, ar, brarParams));
        }
        return brarList;
    }

    public List<IndicatorBean> initCciList(KLineAdapter adapter) {
        List<IndicatorParams> cciParams = attribute.getIndicatorParams(IndicatorType.CCI);
        int n = cciParams.get(0).value;
        List<Float> tpList = new ArrayList<>();
        List<IndicatorBean> cciList = new ArrayList<>();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            float tp = (adapter.getHigh(i) + adapter.getLow(i) + adapter.getClose(i)) / 3f;
            tpList.add(tp);
            float sma = IndicatorUtils.ma2(i, n).apply(tpList::get);
            float md = IndicatorUtils.avedev(i - n + 1, i, tpList::get);
            float cci = (tp - sma) / (0.015f * md);
            cciList.add(new CCIBean(cci, cciParams));
        }
        return cciList;
    }

    public List<IndicatorBean> initDmaList(KLineAdapter adapter) {
        List<IndicatorParams> dmaParams = attribute.getIndicatorParams(IndicatorType.DMA);
        int n1 = dmaParams.get(0).value;
        int n2 = dmaParams.get(1).value;
        int n3 = dmaParams.get(2).value;
        List<IndicatorBean> dmaList = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            float ma1 = IndicatorUtils.ma(i - n1 + 1, i).apply(adapter::getClose);
            float ma2 = IndicatorUtils.ma(i - n2 + 1, i).apply(adapter::getClose);
            float dif = ma1 - ma2;
            DMABean bean = new DMABean(dif, 0, dmaParams);
            dmaList.add(bean);
            // The bean is appended before difMa is computed so the moving average over dif can
            // read this bar's own value from dmaList by index.
            bean.difMa = IndicatorUtils.ma(i - n3 + 1, i).apply(index -> ((DMABean) dmaList.get(index)).dif);
        }
        return dmaList;
    }

    public List<IndicatorBean> initEmvList(KLineAdapter adapter) {

        List<IndicatorParams> emvParams = attribute.getIndicatorParams(IndicatorType.EMV);
        int n = emvParams.get(0).value;
        // m reads the same first parameter as n, so the signal average uses the EMV period.
        int m = emvParams.get(0).value;
        int count = adapter.getCount();
        List<IndicatorBean> emvList = new ArrayList<>();
        List<Float> vl = new ArrayList<>();
        List<Float> mid = new ArrayList<>();
        List<Float> emv = new ArrayList<>();
        for (int i = 0; i < count; i++) {

            // Volume ratio is the n-bar average volume divided by this bar's volume, so a
            // zero-volume bar yields an infinite or NaN ratio.
            vl.add(IndicatorUtils.ma2(i, n).apply(adapter::getVolume) / adapter.getVolume(i));

            // The first bar compares against itself, so its mid value is 0.
            int p1 = Math.max(i - 1, 0);
            mid.add(((adapter.getHigh(i) + adapter.getLow(i)) - (adapter.getHigh(p1) + adapter.getLow(p1))) / (adapter.getHigh(i) + adapter.getLow(i)) * 100);

            // Each term divides by an n-bar average of high minus low, so a run of bars with high
            // equal to low makes the term non-finite.
            float emv1 = IndicatorUtils.ma2(i, n).apply(index -> mid.get(index) * vl.get(index)
                    * (adapter.getHigh(index) - adapter.getLow(index))
                    / IndicatorUtils.ma2(index, n).apply(j -> adapter.getHigh(j) - adapter.getLow(j)));

            emv.add(emv1);
            float malEmv = IndicatorUtils.ma2(i, m).apply(emv::get);
            emvList.add(new EMVBean(emv1, malEmv, emvParams));
        }

        return emvList;
    }

    public List<IndicatorBean> initKdjList(KLineAdapter adapter) {
        List<IndicatorParams> kdjParams = attribute.getIndicatorParams(IndicatorType.KDJ);
        KDJBean lastBean = new KDJBean(0, 0, 0, kdjParams);
        int n = kdjParams.get(0).value;
        int m1 = kdjParams.get(1).value;
        int m2 = kdjParams.get(2).value;
        List<IndicatorBean> kdjList = new ArrayList<>();
        // The first bar is seeded with zeros and the loop starts at 1; every later K and D is
        // smoothed from the previous bean.
        kdjList.add(lastBean);
        for (int i = 1; i < adapter.getCount(); i++) {
            // The window covers the last n bars ending at i inclusive, clipped at 0; with n = 9
            // and i = 3 it spans bars 1 to 3 because the start index gets +1 after clipping.
            MaxMinBean maxMinBean = adapter.getKLineMaxMin(Math.max(i - n, 0) + 1, i + 1);
            float min = maxMinBean.minValue;
            float max = maxMinBean.maxValue;
            float close = adapter.getClose(i);
            // A flat window with max equal to min gives an RSV of 0 rather than dividing by zero.
            float rsv = max == min ? 0 : (close - min) / (max - min) * 100;
            // The weights are 1/m1 and 2/m1, so they sum to 1 only when m1 is 3; with m1 = 3 and
            // rsv = 60, previous K 30 gives K = 20 + 20 = 40.
            float k = (1 / (float) m1 * rsv) + (2 / (float) m1 * lastBean.k);
            float d = (1 / (float) m2 * k) + (2 / (float) m2 * lastBean.d);
            lastBean = new KDJBean(k, d, 3 * k - 2 * d, kdjParams);
            kdjList.add(lastBean);
        }
        return kdjList;
    }

    public List<IndicatorBean> initMacdList(KLineAdapter adapter) {
        List<IndicatorParams> macdParams = attribute.getIndicatorParams(IndicatorType.MACD);
        int sp = macdParams.get(0).value;
        int lp = macdParams.get(1).value;
        int mp = macdParams.get(2).value;
        List<IndicatorBean> macdList = new ArrayList<>();
        // The zero seed means the first EMAs start from 0 rather than from the first close, so
        // early values are pulled toward zero.
        macdList.add(new MACDBean(0, 0, 0, 0, 0, false, macdParams));
        for (int i = 1; i < adapter.getCount(); i++) {
            MACDBean lastBean = (MACDBean) macdList.get(i - 1);
            // Standard EMA with alpha 2/(sp+1); with sp = 12 the previous value gets weight 11/13
            // and the close 2/13.
            float sema = (lastBean.shortEma * (sp - 1)) / (sp + 1) + (2f * adapter.getClose(i)) / (sp + 1);
            float lema = (lastBean.longEma * (lp - 1)) / (lp + 1) + (2f * adapter.getClose(i)) / (lp + 1);
            float dif = sema - lema;
            float dea = (lastBean.dea * (mp - 1)) / (mp + 1) + (2f * dif) / (mp + 1);
            float bar = 2 * (dif - dea);
            // lessZero flags a bar that shrank compared with the previous bar, not a negative bar.
            boolean lessZero = bar - lastBean.bar < 0;
            MACDBean macdBean = new MACDBean(sema, lema, dif, dea, bar, lessZero, macdParams);
            macdList.add(macdBean);
        }
        return macdList;
    }

    public List<IndicatorBean> initMtmList(KLineAdapter adapter, int ibegin, int iend, IndicatorBean lastBean) {
        List<IndicatorParams> mtmParams = attribute.getIndicatorParams(IndicatorType.MTM);
        int n = mtmParams.get(0).value;
        int m = mtmParams.get(1).value;
        List<IndicatorBean> mtmList = new ArrayList<>();
        List<Float> mtms = new ArrayList<>();
        int count = adapter.getCount();
        // The loop walks all bars; ibegin and iend are not read here.
        for (int i = 0; i < count; i++) {
            // For the first n bars the reference close is bar 0, so momentum there is measured
            // from the start of the data.
            int ni = Math.max(i - n, 0);
            float mtm = adapter.getClose(i) - adapter.getClose(ni);
            mtms.add(mtm);
            float mamtm;
            // When a previous MTMBean is given, the average is updated incrementally from it for
            // every bar instead of being recomputed over the window.
            if (lastBean instanceof MTMBean) {
                MTMBean lmtm = (MTMBean) lastBean;
                mamtm = lmtm.mamtm + ((mtm - lmtm.mtm) / m);
            } else {
                mamtm = IndicatorUtils.ma2(i, m).apply(mtms::get);
            }
            MTMBean bean = new MTMBean(mtm, mamtm, mtmParams);
            mtmList.add(bean);
        }
        return mtmList;
    }

    public List<IndicatorBean> initObvList(KLineAdapter adapter) {
        List<IndicatorParams> obvParams = attribute.getIndicatorParams(IndicatorType.OBV);
        int n = obvParams.get(0).value;
        List<IndicatorBean> obvList = new ArrayList<>();
        int count = adapter.getCount();
        float obv = 0;
        for (int i = 0; i < count; i++) {
            float vol = adapter.getVolume(i);
            float rise = adapter.getRise(i);
            if (rise == 0) {
                obv += 0;
            } else if (rise > 0) {
                obv += vol;
            } else {
                obv -= vol;
            }
            OBVBean bean = new OBVBean(obv, 0, obvParams);
            obvList.add(bean);
            // The bean must already be in obvList so the moving average can read the current bar's
            // obv by index.
            bean.maobv = IndicatorUtils.ma2(i, n, index -> ((OBVBean) obvList.get(index)).obv);
        }
        return obvList;
    }

    public List<IndicatorBean> initPSYList(KLineAdapter adapter) {
        List<IndicatorParams> psyParams = attribute.getIndicatorParams(IndicatorType.PSY);
        List<IndicatorBean> psyList = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            PSYBean bean = new PSYBean(0, 0, psyParams);
            bean.psy = getPSY(adapter, psyParams.get(0).value, i);
            psyList.add(bean);
            // The bean is added before psyMa is computed because the average reads psy from
            // psyList by index, including the current bar.
            bean.psyMa = IndicatorUtils.ma2(i, psyParams.get(1).value, index -> ((PSYBean) psyList.get(index)).psy);
        }
        return psyList;
    }

    public List<IndicatorBean> initRocList(KLineAdapter adapter) {
        List<IndicatorParams> rocParams = attribute.getIndicatorParams(IndicatorType.ROC);
        int n = rocParams.get(0).value;
        int m = rocParams.get(1).value;
        List<IndicatorBean> rocList = new ArrayList<>();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            float close = adapter.getClose(i);
            float ncolse = adapter.getClose(i - n < 0 ? 0 : i - n);
            // A reference close of zero makes roc non-finite.
            float roc = (close - ncolse) * 100 / ncolse;
            ROCBean bean = new ROCBean(roc, 0, rocParams);
            rocList.add(bean);
            // The bean is added first so the moving average over roc can include the current bar's
            // value.
            bean.maRoc = IndicatorUtils.ma2(i, m, index -> ((ROCBean) rocList.get(index)).roc);
        }
        return rocList;
    }

    public List<IndicatorBean> initRsiList(KLineAdapter adapter) {
        List<IndicatorParams> rsiParams = attribute.getIndicatorParams(IndicatorType.RSI);
        List<IndicatorBean> rsiList = new ArrayList<>();
        List<List<Float>> list = new ArrayList<>();
        int count = adapter.getCount();
        // One RSI series is built per parameter, each with its own smoothing period.
        for (int i = 0; i < rsiParams.size(); i++) {
            // smoothed upward moves and smoothed absolute moves of the close
            List<Float> a = IndicatorUtils.sma(count, rsiParams.get(i).value, 1).apply(index ->
                    Math.max(adapter.getClose(index) - adapter.getClose(Math.max(index - 1, 0)), 0f));
            List<Float> ab = IndicatorUtils.sma(count, rsiParams.get(i).value, 1).apply(index ->
                    Math.abs(adapter.getClose(index) - adapter.getClose(Math.max(index - 1, 0))));
            List<Float> rsiFV = new ArrayList<>();
            for (int j = 0, k = Math.min(a.size(), ab.size()); j < k; j++) {
                // When the close did not move over the whole smoothed history, ab is 0 and the
                // value is NaN.
                rsiFV.add(a.get(j) / ab.get(j) * 100);
            }
            list.add(rsiFV);
        }
        // Assumes every series in list has at least count entries; each bean holds one value per
        // RSI parameter in parameter order.
        for (int i = 0; i < count; i++) {
            float[] a = new float[list.size()];
            for (int k = 0; k < list.size(); k++) {
                a[k] = list.get(k).get(i);
            }
            RSIBean bean = new RSIBean(a, rsiParams);
            rsiList.add(bean);
        }
        return rsiList;
    }

    public List<IndicatorBean> initTrixList(KLineAdapter adapter) {
        List<IndicatorParams> trixParams = attribute.getIndicatorParams(IndicatorType.TRIX);
        int n = trixParams.get(0).value;
        int m1 = trixParams.get(1).value;
        int count = adapter.getCount();
        List<Float> list = new ArrayList<>();
        List<IndicatorBean> beans = new ArrayList<>();

        List<Float> ema1 = IndicatorUtils.ema(count, n, adapter::getClose);
        List<Float> ema2 = IndicatorUtils.ema(count, n, ema1::get);
        List<Float> ema3 = IndicatorUtils.ema(count, n, ema2::get);
        for (int i = 0; i < count; i++) {
            float ema = ema3.get(i);
            // The first bar uses 0 as the previous EMA, so its trix divides by zero.
            float lema = i - 1 < 0 ? 0 : ema3.get(i - 1);
            float trix = ((ema - lema) / lema) * 100;
            list.add(trix);
            // The moving average reads list, so trix must be added first.
            float ma = IndicatorUtils.ma(i - m1 + 1, i).apply(list::get);
            beans.add(new TRIXBean(trix, ma, trixParams));
        }
        return beans;
    }

    public List<IndicatorBean> initVolumeMaList(KLineAdapter adapter, int ibegin, int iend) {
        List<IndicatorParams> volumeParams = attribute.getIndicatorParams(IndicatorType.MA_VOLUME);
        List<IndicatorBean> beans = new ArrayList<>();
        for (int i = ibegin; i < iend; i++) {
            float[] maVolume = new float[volumeParams.size()];
            for (int j = 0; j < volumeParams.size(); j++) {
                // ma2 returns a function that is then applied to the volume getter to produce this
                // parameter's average.
                Function<Function<Integer, Float>, Float> function = IndicatorUtils.ma2(i, volumeParams.get(j).value);
                maVolume[j] = function.apply(adapter::getVolume);
            }
            VolumeMABean bean = new VolumeMABean(adapter.getVolume(i), maVolume, volumeParams);
            beans.add(bean);
        }
        return beans;
    }

    public List<IndicatorBean> initVrList(KLineAdapter adapter, int ibegin, int iend, IndicatorBean lastBean) {
        List<IndicatorParams> vrParams = attribute.getIndicatorParams(IndicatorType.VR);
        int n = vrParams.get(0).value;
        int m = vrParams.get(1).value;
        List<IndicatorBean> beans = new ArrayList<>();
        for (int i = ibegin; i < iend; i++) {
            // volume on non-falling bars against volume on falling bars
            float vr = 100 * MathUtils.sum(i, n).apply(index -> adapter.getRise(index) >= 0 ? adapter.getVolume(index) : 0f)
                    / (MathUtils.sum(i, n).apply(index -> adapter.getRise(index) < 0 ? adapter.getVolume(index) : 0f));
            VRBean bean = new VRBean(vr, 0, vrParams);
            beans.add(bean);
            float mavr;
            if (lastBean instanceof VRBean) {
                VRBean lmavr = (VRBean) lastBean;
                // The incremental update divides by n, while the window fallback averages over m;
                // both read the same lastBean for every bar.
                mavr = lmavr.mavr + (bean.vr - lmavr.vr) / (float) n;
            } else {
                // Indexes beans by absolute bar index, which matches only when ibegin is 0.
                mavr = IndicatorUtils.ma2(i, m).apply(index -> ((VRBean) beans.get(index)).vr);
            }
            bean.mavr = mavr;
        }
        return beans;
    }

    public List<IndicatorBean> initWrList(KLineAdapter adapter, int ibegin, int iend) {
        List<IndicatorParams> wrParams = attribute.getIndicatorParams(IndicatorType.WR);
        List<IndicatorBean> beans = new ArrayList<>();
        for (int i = ibegin; i < iend; i++) {
            float[] wrVolume = new float[wrParams.size()];
            for (int j = 0; j < wrVolume.length; j++) {
                int n = wrParams.get(j).value;
                float C = adapter.getClose(i);
                // The window runs from i - n to i, so it spans n + 1 bars.
                int ni = i - n;
                float H = MathUtils.max(ni, i, adapter::getHigh);
                float L = MathUtils.min(ni, i, adapter::getLow);
                // A window whose high equals its low makes the result non-finite.
                wrVolume[j] = (H - C) * 100 / (H - L);
            }
            WRBean bean = new WRBean(wrVolume, wrParams);
            beans.add(bean);
        }
        return beans;
    }

}
