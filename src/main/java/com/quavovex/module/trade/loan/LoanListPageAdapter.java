package com.quavovex.module.trade.loan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quavovex.module.trade.contract.CoinOptionPageAdapter;

import java.util.List;

/**
 * Pager of the lending records: one fragment a page, titled by the string at the same index (the
 * titles carry counts that the activity rewrites in the list it passed in).
 */
public class LoanListPageAdapter extends CoinOptionPageAdapter {

    public LoanListPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
