package com.quavovex.module.trade.bot.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.BotMenuBean;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BotMenuPopupWindow extends PopupWindow {

    private final RecyclerView mRecyclerView;
    private final View popupLayout;

    /**
     * The empty background drawable together with outside-touchable and focusable lets touches
     * outside or back dismiss the popup.
     */
    public BotMenuPopupWindow(Context mContext) {
        super(mContext);
        setBackgroundDrawable(new ColorDrawable());
        popupLayout = View.inflate(mContext, R.layout.btr_popup_bot_home, null);
        mRecyclerView = popupLayout.findViewById(R.id.rcv_pop_);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BotMenuAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        setContentView(popupLayout);
        setOutsideTouchable(true);
        setFocusable(true);
        initMenuItem();
    }

    public void showPop(View anchor, List<BotMenuBean> data) {
        showPop(anchor, 12, data);
    }

    public BotMenuAdapter mAdapter;

    /**
     * The menu is refreshed before the showing check, so the data changes even on the tap that
     * only closes the popup.
     */
    public void showPop(View anchor, int offsetY, List<BotMenuBean> data) {
        mAdapter.addMenu(data);
        if (isShowing()) {
            dismiss();
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        Context mContext = BaseApplication.getContext();
        // The top margin is offsetY plus 2 dp, e.g. 14 dp by default; the bottom margin is set
        // from the old top margin.
        params.setMargins(params.leftMargin, ScreenUtils.dp2px(mContext, offsetY + 2), params.rightMargin,
                          params.topMargin);
        super.showAsDropDown(anchor);
    }

    public void initMenuItem() {

    }


    public class BotMenuAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

        private List<BotMenuBean> mList = new ArrayList<>();
        private List<BotMenuBean> mData = new ArrayList<>();
        private Context mContext;
        private LayoutInflater mInflater;

        public BotMenuAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Replaces the items with the given list followed by mList, so a null or empty list leaves
         * only mList.
         */
        public void addMenu(List<BotMenuBean> list) {
            mData.clear();
            if (CollectionUtils.isNotEmpty(list)) {
                mData.addAll(list);
            }
            mData.addAll(mList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        /**
         * Each row's tag holds its bean, set in onBindViewHolder.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            BotMenuBean botMenuBean = (BotMenuBean) v.getTag();
            botMenuBean.click(v);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BotMenuBean bean = mData.get(position);
            holder.setText(R.id.bot_menu_name, bean.getName());
            TextView textView = holder.getView(R.id.bot_menu_name);
            // An icon of -1 means no icon; the drawable is cleared so a reused row loses its old
            // icon.
            if (bean.icon != -1) {
                Drawable mDrawable = mContext.getDrawable(bean.icon);
                // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is
                // used.
                int w = mDrawable.getMinimumWidth();
                int h = mDrawable.getMinimumHeight();
                mDrawable.setBounds(0, 0, w, h);
                textView.setCompoundDrawables(mDrawable, null, null, null);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
            holder.itemView.setTag(bean);
            holder.itemView.setOnClickListener(this);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(mContext, mInflater.inflate(R.layout.btr_popup_bot_menu_item, parent, false));
        }
    }
}
