package com.quavovex.www.module_kline;

import static com.quavovex.testsupport.AppTestSupport.clickRowShowing;
import static com.quavovex.testsupport.AppTestSupport.connectMarketFeed;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.showsText;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.shownTab;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static com.quavovex.module.fund.FundTestSupport.conciseHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.box.cc.R;
import com.google.android.material.tabs.TabLayout;
import com.quavovex.kline.IndicatorType;
import com.quavovex.kline.KLineView;
import com.quavovex.kline.adapter.KLineAdapter;
import com.quavovex.kline.bean.IndicatorBean;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_kline.model.RawDataItem;
import com.quavovex.www.module_kline.ui.drawlayoutkline.DrawLayoutKlineActivity;
import com.quavovex.www.module_kline.ui.portrait.SimpleKLineActivity;
import com.quavovex.www.module_kline.ui.portrait.SimpleKLineAdapter;
import com.quavovex.www.module_kline.ui.portrait.SimpleKLineView;
import com.quavovex.www.module_kline.utils.KLineGlobalSetting;
import com.quavovex.www.module_kline.widget.kline.indexoption.LandscapeIndexOptionView;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The charts: the landscape K-line (opened as the trade page's chart opens it) draws the stand-in's
 * candles with its MA main indicator computed from them, loads another period's candles, and its
 * indicator menu switches the main and sub indicators; the concise chart a market row of the concise home opens
 * draws the pair's line and switches its period.
 */
@RunWith(RobolectricTestRunner.class)
public class KlineJobsTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Before
    public void connectFeed() {
        connectMarketFeed();
    }

    /** The chart settings and the app's mode live in process-wide objects: the next test starts from the defaults. */
    @After
    public void defaultChartSettings() {
        KLineGlobalSetting setting = KLineGlobalSetting.Companion.get();
        setting.setTimeInterval(3);
        setting.setMainIndicatorName("MA");
        setting.setIndicatorName("MACD");
        SharedStatusUtils.setProfession(true);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static float ma(KLineAdapter a, int end, int n) {
        float sum = 0;
        for (int i = end - n + 1; i <= end; i++) sum += a.getClose(i);
        return sum / n;
    }

    @Test
    public void landscapeChartDrawsTheStandInCandlesWithTheirMovingAverages() {
        View root = landscapeChartWithItsCandles();
        KLineView kline = find(root, KLineView.class);
        KLineAdapter candles = kline.getAdapter();
        int last = candles.getCount() - 1;
        // the stand-in's last BTC_USDT trade
        assertEquals(30000f, candles.getClose(last), 1500f);
        float[] averages = {ma(candles, last, 5), ma(candles, last, 10), ma(candles, last, 30), ma(candles, last, 60)};
        float max = Float.NEGATIVE_INFINITY, min = Float.POSITIVE_INFINITY;
        for (float a : averages) {
            max = Math.max(max, a);
            min = Math.min(min, a);
        }
        assertEquals(max, kline.getMainMaxValue(last), 0.01f);
        assertEquals(min, kline.getMainMinValue(last), 0.01f);

        // the 1h period tab loads hourly candles
        TabLayout periods = root.findViewById(R.id.tab_index_option);
        tap(periods.getTabAt(5).view);
        waitFor("the hourly candles", () -> {
            KLineAdapter a = find(root, KLineView.class).getAdapter();
            int n = a.getCount() - 1;
            return n > 60 && a.getDate(n) - a.getDate(n - 1) == TimeUnit.HOURS.toMillis(1);
        });
    }

    /**
     * The landscape BTC/USDT chart's window, once its candles have loaded: the spot area's BTC/USDT row of the market
     * tab opens the trade page's chart, whose landscape button opens it.
     */
    private static View landscapeChartWithItsCandles() {
        MainActivity main = launchMain();
        tap(main, R.id.main_btn_home);
        TabLayout areas = shownTab(main).requireView().findViewById(R.id.tab_main);
        waitFor("the market areas", () -> areas.getTabCount() > 1);
        tap(areas.getTabAt(1).view);
        RecyclerView[] pairs = new RecyclerView[1];
        waitFor("the BTC/USDT row", () -> {
            ViewPager pager = shownTab(main).requireView().findViewById(R.id.vp_main);
            pager.computeScroll();
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
            pairs[0] = page == null ? null : page.findViewById(R.id.nHomeTabMarketRecy);
            return pairs[0] != null && showsText(pairs[0], "BTC");
        });
        clickRowShowing(pairs[0], "BTC");
        View[] landscape = new View[1];
        waitFor("the trade page's chart", () -> (landscape[0] = main.findViewById(R.id.portrait_landscape_img)) != null && landscape[0].isShown());
        tap(landscape[0]);
        View root = startNext(DrawLayoutKlineActivity.class).getWindow().getDecorView();
        waitFor("the candles", () -> {
            KLineView k = find(root, KLineView.class);
            return k != null && k.getAdapter() != null && k.getAdapter().getCount() > 60;
        });
        return root;
    }

    /** Taps an option of the chart's indicator menu. */
    private static void pick(View menu, int list, int position) {
        RecyclerView options = menu.findViewById(list);
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1000, options.getMeasuredHeight());
        tap(options.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void landscapeIndicatorMenuSwitchesTheMainAndSubIndicators() {
        View root = landscapeChartWithItsCandles();
        KLineView kline = find(root, KLineView.class);
        KLineAdapter candles = kline.getAdapter();
        int last = candles.getCount() - 1;

        // the last tab of the option bar opens the indicator menu
        View tab = ((TabLayout) root.findViewById(R.id.tab_index_option)).getTabAt(LandscapeIndexOptionView.INDICATOR_TAB_POS).view;
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // main BOLL: the bands lie evenly around the 20-bar average
        pick(menu, R.id.rv_content_1, 2);
        assertEquals(ma(candles, last, 20), (kline.getMainMaxValue(last) + kline.getMainMinValue(last)) / 2, 0.01f);
        // sub KDJ: the chart holds the KDJ of the candles
        pick(menu, R.id.rv_content_2, 1);
        List<IndicatorBean> sub = ReflectionHelpers.getField(kline, "otherIndicatorList");
        IndicatorBean kdj = kline.getOtherIndicatorList(IndicatorType.KDJ, 0, candles.getCount()).get(last);
        assertArrayEquals(kdj.getIndicatorValues(), sub.get(last).getIndicatorValues(), 0.001f);
        assertEquals("BOLL", KLineGlobalSetting.Companion.get().getMainIndicatorName());
        assertEquals("KDJ", KLineGlobalSetting.Companion.get().getIndicatorName());
    }

    /** The time between the chart's last two bars, or -1 before it holds two. */
    private static long barSpacing(SimpleKLineView chart) {
        if (!(chart.getAdapter() instanceof SimpleKLineAdapter)) return -1;
        List<RawDataItem> bars = ((SimpleKLineAdapter) chart.getAdapter()).getDataList();
        return bars.size() < 2 ? -1 : bars.get(bars.size() - 1).Date - bars.get(bars.size() - 2).Date;
    }

    @Test
    public void conciseChartFromTheConciseHomesMarketRowDrawsThePairAndSwitchesPeriods() {
        signIn("concise");
        View markets = shownTab(conciseHome()).requireView().findViewById(R.id.vp_item_main);
        waitFor("the BTC row", () -> find(markets, RecyclerView.class) != null && showsText(find(markets, RecyclerView.class), "BTC"));
        clickRowShowing(find(markets, RecyclerView.class), "BTC");
        SimpleKLineActivity chart = startNext(SimpleKLineActivity.class);
        SimpleKLineView line = chart.findViewById(R.id.kLineView);
        TextView price = chart.findViewById(R.id.tickerPriceView);
        waitFor("the minute bars and the price", () -> barSpacing(line) == TimeUnit.MINUTES.toMillis(1)
                && price.getText().toString().matches(".*\\d.*"));

        tap(chart, R.id.radio2);
        waitFor("the 5-minute bars", () -> barSpacing(line) == TimeUnit.MINUTES.toMillis(5));
    }
}
