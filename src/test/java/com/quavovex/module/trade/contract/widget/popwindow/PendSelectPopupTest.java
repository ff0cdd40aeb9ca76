package com.quavovex.module.trade.contract.widget.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.widget.adapter.PendSelectPopAdapter;
import com.quavovex.module.trade.contract_coin.widget.StopLimitBean;
import com.quavovex.www.quavovex_library.model.ITypeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.quavovex.testsupport.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The contract order-type pop: its list is built while the pop is made, and a tapped row is the chosen type. */
@RunWith(RobolectricTestRunner.class)
public class PendSelectPopupTest {

    @Rule
    public final TestRule noCrashes = AppTestSupport.noCrashes();

    public static class Host extends FragmentActivity {
        View anchor;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            FrameLayout root = new FrameLayout(this);
            anchor = new View(this);
            root.addView(anchor, new FrameLayout.LayoutParams(100, 40));
            setContentView(root);
        }
    }

    @Test
    public void tappedRowIsTheChosenOrderType() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<ITypeModel> types = Arrays.asList(new StopLimitBean(1, "Limit"), new StopLimitBean(2, "Market"));
        List<Object> chosen = new ArrayList<>();
        PendSelectPopAdapter<Object> adapter = new PendSelectPopAdapter<>(host, types, chosen::add);

        PendSelectPopup pop = new PendSelectPopup(host, adapter);
        assertSame(adapter, pop.mRecyclerView.getAdapter());
        pop.showPopupWindow(host.anchor);
        ShadowLooper.idleMainLooper();
        assertTrue(pop.isShowing());

        RecyclerView list = pop.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        assertEquals(2, list.getChildCount());
        View market = list.getChildAt(1);
        assertEquals("Market", ((TextView) market.findViewById(R.id.tv_menu_name)).getText().toString());
        assertEquals(View.GONE, market.findViewById(R.id.img_menu_icon).getVisibility());

        AppTestSupport.tap(market);
        assertEquals(1, chosen.size());
        assertSame(types.get(1), chosen.get(0));
    }
}
