package com.quavovex.module.trade.contract.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.widget.popwindow.basepopup.BasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FilterPopup extends BasePopupWindow implements View.OnClickListener {

    @Keep
    public static class MenuBean {
        public int id;
        public String name;

        public MenuBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private Context mContext;
    public RecyclerView mRecyclerView;
    public List<MenuBean> mDatas;
    public MenuBean mCunrent;
    public View windowView;
    private OptionAdapter adapter;

    /**
     * The base constructor calls onCreateContentView, which assigns mRecyclerView, so the recycler
     * is usable here; creating the adapter also replaces mDatas with an empty list.
     */
    public FilterPopup(Context context) {
        super(context);
        mContext = context;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OptionAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The popup closes on every click, even when no callback is set or the position is stale.
        dismiss();
        // The tag is the adapter position stored in onBindViewHolder, so it refers to the list as
        // it was at bind time.
        int position = (int) v.getTag();
        if (mIFilterCallback != null) {
            if (mDatas != null && mDatas.size() != 0) {
                // A position at or past the end means the list shrank after binding; the click is
                // tracked but no callback fires.
                if (mDatas.size() <= position) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mIFilterCallback.onCallback(mRequstCode, mDatas.get(position), position);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateContentView() {
        windowView = createPopupById(R.layout.pop_filter_option);
        mRecyclerView = windowView.findViewById(R.id.recycv_coin_option);
        return windowView;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        // Closing shrinks to 0.618 scale while fading out, all three animators running together
        // for 200 ms.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(windowView, "scaleX", 1f, 0.618f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(windowView, "scaleY", 1f, 0.618f);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(windowView, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(oa1).with(oa2).with(oa4);
        set.setDuration(200);
        return set;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Opening grows from 0.38 scale and fades in over the same 200 ms.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(windowView, "scaleX", 0.38f, 1f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(windowView, "scaleY", 0.38f, 1f);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(windowView, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(oa1).with(oa2).with(oa4);
        set.setDuration(200);
        return set;
    }

    public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.MyViewHolder> {
        private LayoutInflater mInflater;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tcName;
            public View vLine;

            public MyViewHolder(View itemView) {
                super(itemView);
                tcName = itemView.findViewById(R.id.tv_menu_name);
                vLine = itemView.findViewById(R.id.v_line);
            }
        }

        /**
         * Starts with an empty list so getItemCount and binding work before setmDatas is called.
         */
        public OptionAdapter() {
            mDatas = new ArrayList<>();
        }

        private MenuBean getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public int getItemCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            MenuBean menuBean = getItem(position);
            holder.tcName.setText(menuBean.name);
            holder.tcName.setTag(position);
            holder.tcName.setOnClickListener(FilterPopup.this);
            // Selection is matched by id, not by reference, so an equal-id bean from a new list
            // still shows as current.
            holder.tcName.setSelected(mCunrent != null && mCunrent.id == menuBean.id);
            // The divider is hidden only under the last row; rows are rebound on reuse, so both
            // branches are needed.
            if (position == getItemCount() - 1) {
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            return new MyViewHolder(mInflater.inflate(R.layout.item_filter_pop, parent, false));
        }
    }

    /**
     * The request code is stored with the data so the callback can tell which caller opened the
     * popup; passing null data shows an empty list.
     */
    public void setmDatas(List<MenuBean> mDatas, MenuBean cunrent, int requstCode) {
        this.mRequstCode = requstCode;
        this.mDatas = mDatas;
        mCunrent = cunrent;
        adapter.notifyDataSetChanged();
    }

    public int mRequstCode;

    public void setmIFilterCallback(IFilterCallback mIFilterCallback) {
        this.mIFilterCallback = mIFilterCallback;
    }

    public IFilterCallback mIFilterCallback;

    public interface IFilterCallback {
        void onCallback(int requstCode, MenuBean item, int position);
    }
}
