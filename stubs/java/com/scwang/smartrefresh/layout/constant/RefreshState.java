// Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not on Maven Central; the served 2.x kernel is
// support-library based): the states of the refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    Refreshing,
    Loading
}
