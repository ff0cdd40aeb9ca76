package com.quavovex.www.module_kline.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.ui.portrait.SetBarIndicatorActivity;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup offering sub indicators not yet shown, plus an entry to the indicator settings screen.
 */
public class MoreIndicatorPop extends BasePopupWindow {

    private List<IndexFlag> list = new ArrayList<>();

    private SuperRecyclerView recyclerView;
    private View indicatorSetView;

    /**
     * alreadyList is not used here; filtering happens in updateUi.
     */
    public MoreIndicatorPop(Context context, List<IndexFlag> alreadyList) {
        super(context);

        // Fixed order of candidates; the displayed order follows this list.
        list.add(IndexFlag.MACD);
        list.add(IndexFlag.KDJ);
        list.add(IndexFlag.RSI);
        list.add(IndexFlag.OBV);
        list.add(IndexFlag.DMA);
        list.add(IndexFlag.TRIX);
        list.add(IndexFlag.VR);
        list.add(IndexFlag.BRAR);
        list.add(IndexFlag.EMV);
        list.add(IndexFlag.WR);
        list.add(IndexFlag.ROC);
        list.add(IndexFlag.MTM);
        list.add(IndexFlag.PSY);
        list.add(IndexFlag.CCI);

        // BasePopup 3.x no longer calls onCreateContentView(): the content view is set here.
        setContentView(onCreateContentView());
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.kl_pop_more_indicator);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        recyclerView = findViewById(R.id.recyclerView);

        indicatorSetView = findViewById(R.id.indicatorSetView);
        indicatorSetView.setOnClickListener(v -> {

            ActivityRouter.router(getContext(), SetBarIndicatorActivity.class);
            dismiss();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void showPopupWindow(View anchor) {

        int[] dropLocation = new int[2];
        anchor.getLocationInWindow(dropLocation);
        int[] rootLocation = new int[2];
        View content = anchor.getRootView().findViewById(android.R.id.content);
        content.getLocationInWindow(rootLocation);
        int totalHeight = content.getHeight();
        int height = totalHeight - (dropLocation[1] - rootLocation[1] + anchor.getHeight());

        // Height never falls below 120dp even when the anchor sits near the bottom.
        int minHeight = ScreenUtils.dp2px(BaseApplication.getContext(),120);
        if (height <= minHeight) {
            height = minHeight;
        }

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

        View bgView = findViewById(R.id.fl_root);
        bgView.setOnTouchListener((v, event) -> {

            dismiss();
            return true;
        });

        super.showPopupWindow(anchor);
    }

    /**
     * Rebuilds the list each call, dropping any indicator already present in alreadyList; requires
     * onViewCreated to have run so recyclerView is set.
     */
    public void updateUi(List<IndexFlag> alreadyList,IndexFlag selectedIndex,Consumer<IndexFlag> consumer) {
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        recyclerView.initView(parent -> createIndicatorHolder(selectedIndex, consumer, parent));

        List<IndexFlag> tempList = new ArrayList<>(list);
        for (IndexFlag indexFlag : alreadyList) {
            tempList.remove(indexFlag);
        }

        recyclerView.initData(tempList);
    }

    /**
     * Static so the holder factory can be reused; consumer is raw-typed and must accept IndexFlag.
     */
    public static SuperViewHolder createIndicatorHolder(IndexFlag selectedIndex, Consumer consumer, ViewGroup parent) {
        MoreIndicatorHolder holder = new MoreIndicatorHolder(parent);
        holder.setSelectIndicator(selectedIndex);
        holder.setOnClickListener(consumer);

        return holder;
    }
}
