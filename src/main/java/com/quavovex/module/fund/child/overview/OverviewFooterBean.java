package com.quavovex.module.fund.child.overview;

/**
 * Marker type only; OverviewFooterDelegate picks the footer layout by instanceof on this class.
 */
public class OverviewFooterBean {

    public OverviewFooterBean() {

    }

}
