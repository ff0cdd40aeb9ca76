package com.quavovex.module.fund.internal_transfer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.withdraw.WithdrawActivityV2;
import com.quavovex.module.fund.withdraw.WithdrawPresenter;
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collections;

/**
 * @Description: 内部划转申请状态页面
 * 0: 未申请；1: 审核中；2: 无内容；3: 未通过
 */
@SuppressLint("CheckResult")
public class TransferStateFragment extends LazyFragment {

    /**
     * Set in initView by casting the host, so this fragment must be hosted by WithdrawActivityV2.
     */
    private WithdrawActivityV2 activity;
    private TransferApplyWidget applyWidget;
    private TransferAuditWidget auditWidget;
    private TransferUnpassedWidget unpassedWidget;

    /**
     * After a successful application the page switches to the under-review widget and wires its
     * withdraw link; errors go to ErrorUtils and leave the current widget showing.
     */
    private void applyTransfer() {
        WithdrawPresenter.innerTransfer("applyInnerTransfer", Collections.emptyMap())
                .subscribe(element -> {
                    applyWidget.setVisibility(View.GONE);
                    unpassedWidget.setVisibility(View.GONE);
                    auditWidget.setVisibility(View.VISIBLE);

                    auditWidget.goToWithdraw(v -> {
                        activity.goNetWithdraw();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }, ErrorUtils::onFailure);
    }


    @Override
    public int getLayoutId() {
        return R.layout.bmf_fragment_internal_transfer_state;
    }

    @Override
    public void initView(@NonNull View parentView, @Nullable Bundle savedInstanceState) {
        activity = (WithdrawActivityV2) getActivity();
        applyWidget = parentView.findViewById(R.id.applyWidget);
        auditWidget = parentView.findViewById(R.id.auditingWidget);
        unpassedWidget = parentView.findViewById(R.id.unpassedWidget);

        // Missing state defaults to 0, the not-applied page; getArguments() must not be null.
        int state = getArguments().getInt("key_integer", 0);
        // Each branch shows exactly one of the three widgets and hides the other two.
        if (state == 0) {
            applyWidget.setVisibility(View.VISIBLE);
            auditWidget.setVisibility(View.GONE);
            unpassedWidget.setVisibility(View.GONE);

            // Tapping apply sends the request, then records the click for analytics.
            applyWidget.apply(v -> {
                applyTransfer();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (state == 1) {
            auditWidget.setVisibility(View.VISIBLE);
            applyWidget.setVisibility(View.GONE);
            unpassedWidget.setVisibility(View.GONE);

            auditWidget.goToWithdraw(v -> {
                activity.goNetWithdraw();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (state == 2) {
        } else if (state == 3) {
            // A rejected application can be submitted again, and the tip still offers the normal
            // withdraw path.
            unpassedWidget.setVisibility(View.VISIBLE);
            unpassedWidget.apply(v -> {
                applyTransfer();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            auditWidget.setVisibility(View.GONE);
            applyWidget.setVisibility(View.GONE);
            unpassedWidget.goToWithdraw(v -> {
                activity.goNetWithdraw();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

}
