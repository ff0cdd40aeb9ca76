package com.quavovex.module.fund.analysis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.pie.PieAccountBean;
import com.quavovex.www.quavovex_library.utils.ListUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.List;

/**
 * Hosts a RecyclerView inflated from bmf_widget_assets_distribution; initData must be called to
 * attach an adapter before anything is shown.
 */
public class AssetsDistributionWidget extends FrameLayout {
    public RecyclerView recyclerView;

    public AssetsDistributionWidget(@NonNull Context context) {
        this(context, null);
    }

    public AssetsDistributionWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.bmf_widget_assets_distribution, this);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Builds a fresh adapter on every call, so calling again replaces the previous list rather
     * than appending. The total is the sum of getAllValue over the whole list; an empty list gives
     * a total of zero, which the delegate receives as is.
     */
    public void initData(List<PieAccountBean> list) {
        Context context = getContext();
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(context, list);
        AssetsDistributionDelegate delegate = new AssetsDistributionDelegate(context);
        // 所有账户资产之和作为总额
        delegate.setTotal(BigDecimal.valueOf(ListUtils.sum(0, list.size(),
                position -> Float.parseFloat(list.get(position).getAllValue()))));

        adapter.addItemViewDelegate(delegate);
        recyclerView.setAdapter(adapter);
    }
}
