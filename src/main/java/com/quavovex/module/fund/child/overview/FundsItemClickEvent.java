package com.quavovex.module.fund.child.overview;

import com.quavovex.www.quavovex_library.utils.rxutils.RxBus;

import org.jetbrains.annotations.NotNull;

/**
 * Bus event carrying the index of a tapped overview row. check always returns true, so it matches
 * every filter string.
 */
public class FundsItemClickEvent implements RxBus.IRxEvent {
    public int position;

    public FundsItemClickEvent(int position) {
        this.position = position;
    }

    @Override
    public boolean check(@NotNull String s) {
        return true;
    }
}
