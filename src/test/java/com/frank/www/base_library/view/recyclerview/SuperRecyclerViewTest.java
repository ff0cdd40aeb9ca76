package com.frank.www.base_library.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import com.quavovex.testsupport.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A SuperRecyclerView list: one empty row while it has no data, then one row per item from the holder function. */
@RunWith(RobolectricTestRunner.class)
public class SuperRecyclerViewTest {

    @Rule
    public final TestRule noCrashes = AppTestSupport.noCrashes();

    static class TextHolder extends SuperViewHolder<String> {
        TextHolder(android.view.ViewGroup parent) {
            super(parent, android.R.layout.simple_list_item_1);
        }

        @Override
        public void updateItem(String s) {
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(s);
        }
    }

    @Test
    public void emptyRowUntilDataThenOneRowPerItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuperRecyclerView list = new SuperRecyclerView(activity, null);
        list.initView(new com.frank.www.base_library.java8.Function<android.view.ViewGroup, SuperViewHolder>() {
            @Override public SuperViewHolder apply(android.view.ViewGroup parent) { return new TextHolder(parent); }
            @Override public com.frank.www.base_library.java8.Function andThen(com.frank.www.base_library.java8.Function after) { return null; }
            @Override public com.frank.www.base_library.java8.Function compose(com.frank.www.base_library.java8.Function before) { return null; }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(800, 1200));
        layout(list);
        assertTrue(list.isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());

        list.initData(Arrays.asList("BTC", "ETH"));
        ShadowLooper.idleMainLooper();
        layout(list);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("BTC", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 800, 1200);
    }
}
