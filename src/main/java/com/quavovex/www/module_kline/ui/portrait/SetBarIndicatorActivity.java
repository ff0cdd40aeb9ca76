package com.quavovex.www.module_kline.ui.portrait;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks exactly three sub-chart indicators and saves them to three separate slots.
 */
public class SetBarIndicatorActivity extends RxBaseActivity {

    private List<IndexFlag> indicatorList = new ArrayList<>();//全部指标列表
    private List<IndexFlag> checkedList = new ArrayList<>();//已选指标列表

    private SuperRecyclerView recyclerView;
    private TextView countTextView;
    private Button confirmButton;
    private Button resetButton;


    @Override
    public void bindView() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        countTextView = (TextView) findViewById(R.id.countTextView);
        confirmButton = (Button) findViewById(R.id.okButton);
        resetButton = (Button) findViewById(R.id.resetButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kl_activity_set_bar_indicator;
    }

    @Override
    public void initData() {
        indicatorList.add(IndexFlag.MACD);
        indicatorList.add(IndexFlag.KDJ);
        indicatorList.add(IndexFlag.RSI);
        indicatorList.add(IndexFlag.OBV);
        indicatorList.add(IndexFlag.DMA);
        indicatorList.add(IndexFlag.TRIX);
        indicatorList.add(IndexFlag.VR);
        indicatorList.add(IndexFlag.BRAR);
        indicatorList.add(IndexFlag.EMV);
        indicatorList.add(IndexFlag.WR);
        indicatorList.add(IndexFlag.ROC);
        indicatorList.add(IndexFlag.MTM);
        indicatorList.add(IndexFlag.PSY);
        indicatorList.add(IndexFlag.CCI);
        // Slots default to MACD, KDJ and RSI when nothing has been saved; the order here decides
        // which slot each item is written to.
        checkedList.add(IndexFlag.getFlagByIndex(SharedStatusUtils.getBarIndicator1(IndexFlag.MACD.getIndex())));
        checkedList.add(IndexFlag.getFlagByIndex(SharedStatusUtils.getBarIndicator2(IndexFlag.KDJ.getIndex())));
        checkedList.add(IndexFlag.getFlagByIndex(SharedStatusUtils.getBarIndicator3(IndexFlag.RSI.getIndex())));
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Reset saves right away, unlike period reset, which also saves before confirm.
        resetButton.setOnClickListener(v -> {
            checkedList.clear();
            checkedList.add(IndexFlag.MACD);
            checkedList.add(IndexFlag.KDJ);
            checkedList.add(IndexFlag.RSI);
            countTextView.setText("3");
            recyclerView.notifyDataSetChanged();
            confirmButton.setEnabled(true);
            SharedStatusUtils.saveBarIndicator1(checkedList.get(0).getIndex());
            SharedStatusUtils.saveBarIndicator2(checkedList.get(1).getIndex());
            SharedStatusUtils.saveBarIndicator3(checkedList.get(2).getIndex());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        confirmButton.setOnClickListener(v -> {
            // Needs exactly three entries; confirm is disabled at any other count, and the list's
            // order gives slot 1, 2 and 3.
            SharedStatusUtils.saveBarIndicator1(checkedList.get(0).getIndex());
            SharedStatusUtils.saveBarIndicator2(checkedList.get(1).getIndex());
            SharedStatusUtils.saveBarIndicator3(checkedList.get(2).getIndex());
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.initView(this::createHolder);
        recyclerView.initData(indicatorList);
    }

    public SuperViewHolder createHolder(ViewGroup parent) {
        return new CheckIndicatorHolder(parent) {
            @Override
            public void updateItem(IndexFlag index) {
                super.updateItem(index);

                checkItem(checkedList.contains(index));

                itemView.setOnClickListener(v -> {
                    if (!checkBox.isChecked()) {
                        // At most three indicators; a fourth click only shows the limit dialog.
                        if (checkedList.size() < 3) {
                            checkedList.add(index);
                            checkItem(true);
                        } else {
                            PromptDialog.show(mContext, "", getString(R.string.kl_check_3_indicator_most));
                        }
                    } else {
                        // Removing shifts the later entries up, so after a new pick the slots
                        // follow the current list order.
                        checkedList.remove(index);
                        checkItem(false);
                    }
                    countTextView.setText("" + checkedList.size());
                    confirmButton.setEnabled(checkedList.size() != 3 ? false : true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        };
    }
}
