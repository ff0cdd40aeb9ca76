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
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick exactly five K-line periods; the saved order is the chosen five first, then
 * every other period.
 */
public class SelectKLinePeriodActivity extends RxBaseActivity {

    private ArrayList<String> allPeriodList;
    private List<String> selectedList = new ArrayList<>();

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
        return R.layout.kl_activity_select_kline_period;
    }

    @Override
    public void initData() {
        allPeriodList = SharedStatusUtils.getDefaultTimesOfKline();
        // The first five entries of the stored order are the current selection. subList returns a
        // view backed by the stored list, and it throws if that list has fewer than five entries.
        selectedList = SharedStatusUtils.getSortedTimesOfKline().subList(0, 5);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        resetButton.setOnClickListener(v -> {
            selectedList.clear();
            // Saving an empty list makes the stored order fall back to its default, and the first
            // five of that default become the selection.
            SharedStatusUtils.setSortedTimesOfKline(Collections.emptyList());
            selectedList = SharedStatusUtils.getSortedTimesOfKline().subList(0, 5);
            // Matches the five entries taken just above.
            countTextView.setText("5");
            recyclerView.notifyDataSetChanged();
            confirmButton.setEnabled(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        confirmButton.setOnClickListener(v -> {
            // Puts the chosen periods back into the master list's order, whatever order they were
            // clicked in.
            List<Integer> positionList = new ArrayList<>();
            for (String period : selectedList) {
                // A period that is missing from allPeriodList gives -1 here, and get(-1) below
                // throws.
                positionList.add(allPeriodList.indexOf(period));
            }
            Collections.sort(positionList);

            List<String> sortedTimeList = new ArrayList<>();
            for (Integer position : positionList) {
                sortedTimeList.add(allPeriodList.get(position));
            }

            // Adds the periods that were not chosen after the chosen five, so the first five of
            // the saved list always form the selection.
            for (String period : allPeriodList) {
                if (sortedTimeList.contains(period)) {
                    continue;
                }
                sortedTimeList.add(period);
            }
            SharedStatusUtils.setSortedTimesOfKline(sortedTimeList);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.initView(this::createHolder);
        recyclerView.initData(allPeriodList);
    }

    public SuperViewHolder createHolder(ViewGroup parent) {
        return new CheckPeriodHolder(parent) {
            @Override
            public void updateItem(String period) {
                super.updateItem(period);

                checkItem(selectedList.contains(period));

                itemView.setOnClickListener(v -> {
                    if (!checkBox.isChecked()) {
                        // At most five periods; the limit dialog is shown and nothing is added.
                        if (selectedList.size() < 5) {
                            selectedList.add(period);
                            checkItem(true);
                        } else {
                            PromptDialog.show(
                                    mContext, "", getString(R.string.kl_period_select_limit_5));
                        }
                    } else {
                        selectedList.remove(period);
                        checkItem(false);
                    }
                    countTextView.setText("" + selectedList.size());
                    // Confirm is enabled only at exactly five, since initData and reset both read
                    // the first five of the stored list.
                    confirmButton.setEnabled(selectedList.size() != 5 ? false : true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        };
    }
}
