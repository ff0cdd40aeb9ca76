package com.quavovex.www.quavovex_library.eventbus;

import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;

/**
 * Requests a main tab switch; tab takes one of the INDEX constants below.
 */
public class MainTabChangeEvent extends BaseEventMsg {
    public static final int INDEX_HOME = 0;
    public static final int INDEX_MARKET = 1;
    public static final int INDEX_TRADE = 2;
    public static final int INDEX_CONTRACT = 3;
    public static final int INDEX_FUND = 4;
    /**
     * Lite mode uses its own numbering, so value 1 means fund there but market in the full layout.
     */
    public static final int LITE_MODE_INDEX_HOME = 0;
    public static final int LITE_MODE_INDEX_FUND = 1;
    /**
     * Kept far from the 0 to 4 range so it cannot clash with a normal tab index.
     */
    public static final int INDEX_BOT = 33;
    private int tab;
    private int innerTab;
    private TradeEnumType.AccountType type;

    public int getInnerTab() {
        return innerTab;
    }

    public void setInnerTab(int innerTab) {
        this.innerTab = innerTab;
    }

    public ShenCeUtils.TrackPage getTrackFromPage() {
        return mTrackFromPage;
    }

    public void setTrackFromPage(ShenCeUtils.TrackPage trackFromPage) {
        mTrackFromPage = trackFromPage;
    }

    /**
     * Starts as UNKNOWN_PAGE, so the getter never returns null unless a caller sets null.
     */
    private ShenCeUtils.TrackPage mTrackFromPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE;

    public TradeEnumType.AccountType getType() {
        return type;
    }

    public void setType(TradeEnumType.AccountType type) {
        this.type = type;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void event(){}

}
