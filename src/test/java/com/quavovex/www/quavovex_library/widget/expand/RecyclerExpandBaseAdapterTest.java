package com.quavovex.www.quavovex_library.widget.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grid history lists: a group row, then its children while it is open; a tap toggles it. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerExpandBaseAdapterTest {

    static class Adapter extends RecyclerExpandBaseAdapter<String, String, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    private static ExpandGroupItemEntity<String, String> group(boolean open, String... children) {
        ExpandGroupItemEntity<String, String> g = new ExpandGroupItemEntity<>();
        g.setExpand(open);
        g.setChildList(Arrays.asList(children));
        return g;
    }

    @Test
    public void rowsFollowTheOpenGroups() {
        Adapter adapter = new Adapter();
        adapter.setData(Arrays.asList(group(true, "a", "b", "c"), group(false, "d")));
        assertEquals(5, adapter.getItemCount());
        assertEquals(RecyclerExpandBaseAdapter.VIEW_TYPE_GROUP, adapter.getItemViewType(0));
        assertEquals(RecyclerExpandBaseAdapter.VIEW_TYPE_CHILD, adapter.getItemViewType(3));
        assertEquals(2, adapter.mIndexMap.get(3).getChildIndex());
        assertEquals(1, adapter.mIndexMap.get(4).getGroupIndex());
        assertTrue(adapter.isPinnedPosition(4));

        adapter.switchExpand(2);
        assertEquals(2, adapter.getItemCount());
        adapter.switchExpand(1);
        assertEquals(3, adapter.getItemCount());
    }
}
