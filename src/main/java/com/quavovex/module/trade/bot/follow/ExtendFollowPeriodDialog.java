package com.quavovex.module.trade.bot.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.pop.ListPopupProxy;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendFollowPeriodDialog extends BaseDialogUtils {

    public interface OnExtendListener {
        void onExtendSuccess(int extendTime);
    }

    // Matches the popup list order; 0 means no time limit
    private final int[] extendPeriods = {30, 60, 120, 0};
    private final TextView followPeriodView;

    @SuppressLint("CheckResult")
    public ExtendFollowPeriodDialog(Context context, BotMyTraderInfo traderInfo, int page, int size, OnExtendListener listener) {
        super(context);
        setLayout(R.layout.btr_dialog_extend_follow_period);
        initBuilder();
        followPeriodView = mRoot.findViewById(R.id.followPeriodView);
        ExtendPeriodPopup popup = new ExtendPeriodPopup(context);
        // The field starts on the first entry, 30, which matches selectedPosition's default of 0.
        // If no item is ever clicked, confirming sends 30.
        followPeriodView.setText(context.getString(R.string.trusteeship_record_item_term, extendPeriods[0] + ""));
        followPeriodView.setOnClickListener(v -> {
            popup.show(followPeriodView, 115, 0);
        });
        mRoot.findViewById(R.id.cancelView).setOnClickListener(v -> dismiss());
        mRoot.findViewById(R.id.confirmButton).setOnClickListener(v -> {
            // The period is captured before the request, so the listener gets exactly the value
            // that was sent, even if the popup changes afterwards.
            final int forWhile = popup.getSelectedPeriod();
            Map<String, Object> params = new HashMap<>();
            params.put("follow_id", traderInfo.getFollow_id());
            params.put("child_id", traderInfo.getId());
            params.put("follow_period", forWhile);
            params.put("page", page);
            params.put("size", size);
            // Responses that fail ErrorUtils.filterError are dropped by the filter. Neither
            // callback then runs, and the dialog stays open.
            final Observable<BaseModelBean> apiObservable = RxHttp.v1Strategy("follow/setFollowPeriodEndTime", params)
                    .map(s -> GsonUtils.toBean(s.toString(), BaseModelBean.class))
                    .filter(baseModelBean -> ErrorUtils.filterError(baseModelBean));
            apiObservable.subscribe(baseModelBean -> {
                listener.onExtendSuccess(forWhile);
                ToastUtils.show(R.string.btr_extend_period_success);
                dismiss();
            }, e -> {
                ErrorUtils.onFailure(e);
            });
        });
    }

    @Override
    public void initData() {

    }

    public class ExtendPeriodPopup extends ListPopupProxy<String> {

        private SuperRecyclerView recyclerView;
        private int selectedPosition = 0;

        public ExtendPeriodPopup(Context context) {
            super(context);
        }

        @Override
        public List<String> getAdapterList() {
            // The entries must line up one to one with extendPeriods. The last one is the no-limit
            // label, not a number of days.
            return Arrays.asList(
                    BaseApplication.getContext().getString(R.string.trusteeship_record_item_term, "30"),
                    BaseApplication.getContext().getString(R.string.trusteeship_record_item_term, "60"),
                    BaseApplication.getContext().getString(R.string.trusteeship_record_item_term, "120"),
                    BaseApplication.getContext().getString(R.string.not_time_limit)
            );
        }

        @Override
        public SuperViewHolder<String> createHolder(ViewGroup parent) {
            return new SuperViewHolder<String>(parent, R.layout.btr_popup_item_extend_time) {
                private TextView textView;

                @Override
                public void initView(View rootView) {
                    textView = ((TextView) itemView);
                    itemView.setOnClickListener(v -> {
                        selectedPosition = getBindingAdapterPosition();
                        // The label is copied from the adapter list, so the check in updateItem
                        // can match it to a row when the popup is opened again.
                        followPeriodView.setText(ExtendPeriodPopup.this.getAdapterList().get(selectedPosition));
                        ExtendPeriodPopup.this.dismiss();
                    });
                }

                @Override
                public void updateItem(String item) {
                    textView.setText(item);
                    if (TextUtils.equals(item, followPeriodView.getText().toString())) {
                        textView.setSelected(true);
                        // The selection is recovered by comparing label text, so a row whose label
                        // equals the field's text takes over selectedPosition. This keeps it in
                        // step after the popup is rebuilt.
                        selectedPosition = getBindingAdapterPosition();
                    } else {
                        textView.setSelected(false);
                    }
                    // The last row has its background cleared, likely a divider, so the list ends
                    // without one.
                    if (getBindingAdapterPosition() == ExtendPeriodPopup.this.getAdapterList().size() - 1) {
                        itemView.setBackground(null);
                    }
                }
            };
        }

        @Override
        public int getLayoutId()                                        { return R.layout.btr_popup_extend_follow_period; }

        @Override
        public SuperRecyclerView getRecyclerView()                      { return recyclerView; }

        public int getSelectedPeriod() {
            // selectedPosition indexes extendPeriods directly, so both lists must keep the same
            // order and length. Index 3 gives 0, meaning no time limit.
            return extendPeriods[selectedPosition];
        }

        @Override
        public void initView(View rootView) {
            recyclerView = ((SuperRecyclerView) rootView.findViewById(R.id.recyclerView));
        }
    }
}
