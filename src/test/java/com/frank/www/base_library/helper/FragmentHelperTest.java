package com.frank.www.base_library.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

/** Tab switching as the main screens do it: the chosen tab shows, the others stay added but hidden. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHelperTest {

    @Rule
    public final TestRule noCrashes = AppTestSupport.noCrashes();

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }
    }

    @Test
    public void switchShowsOneTabAndKeepsTheOthersHidden() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        int container = android.R.id.content + 1;
        List<Fragment> tabs = Arrays.asList(new Fragment(), new Fragment(), new Fragment());

        FragmentHelper.preAddFragment(host.getSupportFragmentManager(), tabs.subList(0, 2), 1, container);
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(1).isHidden());
        assertFalse(tabs.get(2).isAdded());

        FragmentHelper.switchFragment(host.getSupportFragmentManager(), tabs, 2, container);
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.get(2).isAdded());
        assertFalse(tabs.get(2).isHidden());
        assertTrue(tabs.get(0).isHidden());
        assertTrue(tabs.get(1).isHidden());
    }
}
