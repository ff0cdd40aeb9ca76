package com.frank.www.base_library.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Paging of the record lists: refresh replaces the rows, load-more appends the next page until a short page. */
public class PageLoadHelperTest {

    @Test
    public void refreshReplacesAndLoadMoreAppendsUntilAShortPage() {
        List<String> rows = new ArrayList<>(Arrays.asList("stale"));
        PageLoadHelper<String> helper = new PageLoadHelper<>(rows, 1, 2);
        List<Integer> asked = new ArrayList<>();
        boolean[] noMore = {false};

        helper.onRefresh(asked::add);
        helper.onSuccess(Arrays.asList("a", "b"), false, list -> { });
        assertEquals(Arrays.asList("a", "b"), rows);

        helper.onLoadMore(asked::add, () -> noMore[0] = true);
        helper.onSuccess(Arrays.asList("c"), true, list -> { });
        assertEquals(Arrays.asList("a", "b", "c"), rows);
        assertEquals(2, helper.getPage());

        helper.onLoadMore(asked::add, () -> noMore[0] = true);
        assertTrue(noMore[0]);
        assertEquals(Arrays.asList(1, 2), asked);

        helper.onRefresh(asked::add);
        helper.onSuccess(null, false, list -> { });
        assertTrue(rows.isEmpty());
        assertEquals(1, helper.getPage());
    }
}
