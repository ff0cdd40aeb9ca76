package com.quavovex.www.module_kline.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述:     通用 rv pop
 */
public class RecyclerOptionPopup extends BasePopupWindow {

    private RecyclerView rv;

    private SelectCallBack mSelectCallBack;
    private List<Object> mDatas;
    private CommonAdapter<Object> mAdapter;

    /**
     * Popup listing one text row per entry of datas; tapping a row reports its index through
     * SelectCallBack and then dismisses the popup.
     */
    public RecyclerOptionPopup(Activity context, List<Object> datas) {
        super(context);
        this.mDatas = datas;

        // Sizing must run first: setWAH builds the popup window and inflates mRootView, which
        // initView then reads.
        setWAH();
        setOutSideTouch(true);
        setScreenAlphaDismissEvent();
        setBackListener();
        setAnimation(R.style.AlphaAnimStyle);
        initDatas();
        initView();
    }

    /**
     * Vertical list by default; a subclass may return another manager, since initView asks for it
     * before the adapter is attached.
     */
    @NonNull
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void initView() {
        rv = mRootView.findViewById(R.id.pop_rv);
        rv.setLayoutManager(getLayoutManager());
        DividerItemDecoration div = new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL);
        div.setDrawable(mActivity.getResources().getDrawable(R.drawable.layer_divider));
        rv.addItemDecoration(div);
        mAdapter = new CommonAdapter<Object>(mActivity, R.layout.kl_item_pop_rv_string,
                mDatas) {
            @Override
            public void convert(ViewHolder holder, Object bean, int i) {
                // Non-string entries show their toString(), so any object list can be passed; a
                // null entry would throw here.
                String item = bean instanceof String ? (String) bean : bean.toString();
                holder.setText(R.id.item_pop_option_tv, item);
            }
        };
        rv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The callback is optional; without one a tap only closes the popup.
                if (mSelectCallBack != null) {
                    mSelectCallBack.select(position);
                }
                dismmis();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                           int position) {
                return false;
            }
        });
    }

    /**
     * Left empty on purpose: the list comes in through the constructor.
     */
    @Override
    public void initDatas() {

    }

    public interface SelectCallBack {
        /**
         * 选择了某项
         *
         * @param position 具体down位置
         */
        void select(int position);
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.mSelectCallBack = selectCallBack;
    }

    /**
     * description:设置宽高
     */
    public void setWAH() {
        // Width is fixed at 80dp converted to pixels, for example 240px at density 3; height wraps
        // the rows.
        int widthDp = (int) ScreenUtils.dp2Px(mActivity, 80);
        int heightDp = ViewGroup.LayoutParams.WRAP_CONTENT;
        builderPopupWindow(R.layout.kl_pop_rv, widthDp, heightDp);
    }

}
