package com.quavovex.www.quavovex_library.search;

import android.os.Handler;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.manager.SearchHistoryManager;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.CollectionUtils;

import java.util.List;

/**
 * Builds the search-history section for a mixed-type list, with a title item followed by history
 * entries.
 */
public class HistoryPresenter {

    public static class HistoryShowAllBean {
        public boolean isShowAll = false;
    }

    public static class HistoryTitleBean {
        public HistoryTitleBean(String title) {
            this.title = title;
        }

        public String title;
    }

    /**
     * The title is resolved once, when the presenter is created, from the application context.
     */
    private HistoryTitleBean mHistoryTitleBean = new HistoryTitleBean(BaseApplication.getContext().getString(R.string.lab_search_history));

    /**
     * 将标题和搜索历史加入列表
     *
     * @param data 目标列表
     */
    public void addData(List<Object> data) {
        List<CoinModel> dataList = getDataList();
        // When there is no history, neither the title nor any entries are added.
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        data.add(mHistoryTitleBean);
        //最多显示5条记录
        if (dataList.size() < 5) {
            data.addAll(dataList);
        } else {
            // subList is a view of the manager's list, and addAll copies its elements into data.
            data.addAll(dataList.subList(0, 5));
        }

    }

    public void addHistory(String search, String device, String searchType) {
        // A new Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        SearchHistoryManager.INSTANCE.addHistory(new Handler(), search, device, searchType);
    }

    public List<CoinModel> getDataList() {
        return SearchHistoryManager.INSTANCE.getList();
    }

    public void removeAll() {
        SearchHistoryManager.INSTANCE.removeAll();
    }
}
