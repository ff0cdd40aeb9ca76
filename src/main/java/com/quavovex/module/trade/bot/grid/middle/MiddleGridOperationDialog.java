package com.quavovex.module.trade.bot.grid.middle;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridInfoBean;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("CheckResult")
public class MiddleGridOperationDialog extends FullWidthDialog {

    private MiddleGridInfoBean bean;
    private TextView detailView;
    private TextView stopView;

    public MiddleGridOperationDialog() {

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_dialog_operation_middle_gird;
    }

    @Override
    public void onViewCreated(View view) {
        TextView cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        detailView = view.findViewById(R.id.detailView);
        stopView = view.findViewById(R.id.stopView);
        detailView.setOnClickListener(v -> {
            MiddleGridDetailActivity.start(getContext(), bean, true);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        stopView.setOnClickListener(v -> {
            TwoBtnDialog dialog = new TwoBtnDialog(requireActivity());
            dialog.setTitle(getString(R.string.btr_stop_middle_u_grid));
            dialog.setContent(getString(R.string.btr_stop_middle_u_grid_desc));
            dialog.setCallBack(new BaseDialogUtils.CallBack() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void ok() {
                    // Stop request: strategy id and pair identify the grid, and cancelType is sent
                    // as 6.
                    Map<String, Object> map = new HashMap<>();
                    map.put("strategyId", bean.id);
                    map.put("symbol", bean.pair);
                    map.put("cancelType", 6);
                    MiddleGridPresenter.request("baseUGrid/changeGridStatus", map).subscribe(s -> {
                        ToastUtils.show(R.string.operate_suc);
                        // MiddleGridListFragment listens for this key, shows loading and reloads
                        // page 1 three seconds later.
                        RxBus.INSTANCE.post("stop_middle_u_grid");
                        dialog.dismiss();
                    }, ErrorUtils::onFailure);
                }
            });
            dialog.show();
            // The sheet closes at once while the confirm dialog stays open; the confirm dialog
            // closes only on success, so a failed stop leaves it showing.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Use this constructor; with the no-argument one bean stays null and both detail and stop
     * would fail when tapped.
     */
    public MiddleGridOperationDialog(MiddleGridInfoBean bean) {
        this.bean = bean;
    }
}
