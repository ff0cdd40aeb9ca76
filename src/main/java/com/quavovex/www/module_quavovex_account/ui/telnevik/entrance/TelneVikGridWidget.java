package com.quavovex.www.module_quavovex_account.ui.telnevik.entrance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quavovex.www.quavovex_library.data.HomeEntranceService;
import com.quavovex.www.quavovex_library.data.MainFeature;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.utils.HomeEntranceUtils;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;

import java.util.List;

/**
 * Grid of home entrance shortcuts: the user's own features with a trailing "more" cell (id 0),
 * reloaded each time the view is attached.
 */
@SuppressLint("CheckResult")
public class TelneVikGridWidget extends SuperRecyclerView {
    private final int spanCount = 5;

    public TelneVikGridWidget(@NonNull Context context) {
        this(context, null);
    }

    public TelneVikGridWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 初始化UI逻辑
        initView(HomeEntranceHolder::new);
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));

    }

    /**
     * 开始数据的本地优化
     */
    private void initGridList(List<MainFeature> list) {
        // The local intersection runs before the "more" cell is appended, so that cell never
        // passes through the filter and is always last.
        list = HomeEntranceUtils.intersectLocal(list);
        MainFeature mainFeature = new MainFeature(0);//加上一个<更多>
        list.add(mainFeature);
        initData(list);
    }

    /**
     * 界面显示出来的时候刷新页面
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach issues a new request, so the grid picks up edits made in
        // EditEntranceActivity when it is shown again.
        refreshData();
    }

    public void refreshData() {
        // Type 1 is the user's feature list; only the first element of result is used, and
        // failures retry with binary backoff before reaching ErrorUtils.
        HomeEntranceService.getFeatures(1)
                .retryWhen(RetryStrategy::binaryBackoff)
                .subscribe(value -> initGridList(value.result.get(0)), ErrorUtils::onFailure);
    }
}
