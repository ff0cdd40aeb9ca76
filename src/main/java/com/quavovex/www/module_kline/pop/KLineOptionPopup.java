package com.quavovex.www.module_kline.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Popup listing either extra chart periods or main and sub indicators, chosen by the type passed
 * to the constructor.
 */
public class KLineOptionPopup extends BasePopupWindow {

    /**
     * Popup types decide the layout built in initView; any value other than POPUP_TYPE_INDICATOR
     * shows the period list.
     */
    public static final int POPUP_TYPE_MORE_TIME = 0;
    public static final int POPUP_TYPE_INDICATOR = 1;

    /**
     * Option types are reported back through onOptionChanged so the callback knows which list was
     * tapped.
     */
    public static final int OPTION_TYPE_MORE_TIME = 0;
    public static final int OPTION_TYPE_MAIN_INDICATOR = 1;
    public static final int OPTION_TYPE_SUB_INDICATOR = 2;

    private final int mPopupType;
    private final boolean mIsShowInPortrait;
    /**
     * -1 means no item is highlighted in that list.
     */
    private int mSelectedIndex1 = -1;
    private int mSelectedIndex2 = -1;
    private OnEventCallBack mOnEventCallBack;

    public KLineOptionPopup(Activity activity, int type, boolean isShowInPortrait) {
        super(activity);
        mPopupType = type;
        mIsShowInPortrait = isShowInPortrait;
        int width;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Portrait spans the screen less 24dp; landscape uses a fixed 351dp width.
        if (isShowInPortrait) {
            width = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dp2px(mActivity, 24);
        } else {
            width = ScreenUtils.dp2px(mActivity, 351);
            int minHeight = ScreenUtils.dp2px(mActivity, 352);
            int maxHeight = (int) (ScreenUtils.getScreenHeight(mActivity) - ScreenUtils.dp2Px(mActivity, 92));
            // Height stays WRAP_CONTENT unless the screen less 92dp is no taller than 352dp, in
            // which case it is capped to that space.
            if (maxHeight <= minHeight) {
                height = maxHeight;
            }
        }
        builderPopupWindow(R.layout.kl_pop_option, width, height);
        setOutSideTouch(true);
        setScreenAlphaDismissEvent();
        setBackListener();
        setAnimation(R.style.AlphaAnimStyle);
        // initDatas and initView run last, after the window is built, because initView reads views
        // from mRootView.
        initDatas();
        initView();
    }

    @Override
    public void initView() {
        TextView tv_title_1 = mRootView.findViewById(R.id.tv_title_1);
        TextView tv_title_2 = mRootView.findViewById(R.id.tv_title_2);
        RecyclerView rv_content_1 = mRootView.findViewById(R.id.rv_content_1);
        RecyclerView rv_content_2 = mRootView.findViewById(R.id.rv_content_2);
        RelativeLayout rl_button = mRootView.findViewById(R.id.rl_bottom_button);
        TextView tv_button = mRootView.findViewById(R.id.tv_bottom_button);

        int spacing = ScreenUtils.dp2px(mActivity, 8);
        if (mPopupType != POPUP_TYPE_INDICATOR) {
            tv_title_1.setVisibility(View.GONE);
            tv_title_2.setVisibility(View.GONE);
            rv_content_2.setVisibility(View.GONE);
            tv_button.setText(R.string.kl_period_setting);
            rv_content_1.setLayoutManager(new FlexboxLayoutManager(mActivity));
            ArrayList<String> timesOfKline = SharedStatusUtils.getSortedTimesOfKline();
            // Skips the first five periods in the sorted list; the list must hold at least five
            // entries or subList throws.
            CommonAdapter<String> adapter = new CommonAdapter<String>(mActivity, R.layout.kl_item_pop_option, timesOfKline.subList(5, timesOfKline.size())) {
                @Override
                public void convert(ViewHolder holder, String type, int pos) {
                    holder.setText(R.id.tv_option_name, type);
                    // Positions are relative to the sublist, so mSelectedIndex1 must be set in
                    // sublist terms.
                    holder.itemView.setSelected(mSelectedIndex1 == pos);
                }
            };
            rv_content_1.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (mOnEventCallBack != null) {
                        // Picking a period always counts as an add and closes the popup at once.
                        mOnEventCallBack.onOptionChanged(OPTION_TYPE_MORE_TIME, position, adapter.getDatas().get(position), true);
                    }
                    dismmis();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            tv_title_1.setText(R.string.main_indicator);
            tv_title_2.setText(R.string.sub_indicator);
            tv_button.setText(R.string.settings);
            rv_content_1.setLayoutManager(new GridLayoutManager(mActivity, 4));
            rv_content_1.addItemDecoration(new GridSpaceItemDecoration(4, spacing, spacing));
            CommonAdapter<String> adapter1 = new CommonAdapter<String>(mActivity, R.layout.kl_item_pop_option, Arrays.asList(mActivity.getResources().getStringArray(R.array.landscape_ma_list))) {
                @Override
                public void convert(ViewHolder holder, String type, int pos) {
                    holder.setText(R.id.tv_option_name, type);
                    holder.itemView.setSelected(mSelectedIndex1 == pos);
                }
            };
            rv_content_1.setAdapter(adapter1);
            adapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (mOnEventCallBack != null) {
                        // Tapping a selected item reports a removal, an unselected one an add;
                        // only one main indicator stays highlighted.
                        mOnEventCallBack.onOptionChanged(OPTION_TYPE_MAIN_INDICATOR, position, adapter1.getDatas().get(position), !view.isSelected());
                    }
                    // The view's selected state is read before the refresh, so it still reflects
                    // the state prior to this tap.
                    mSelectedIndex1 = view.isSelected() ? -1 : position;
                    adapter1.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            rv_content_2.setLayoutManager(new GridLayoutManager(mActivity, 4));
            rv_content_2.addItemDecoration(new GridSpaceItemDecoration(4, spacing, spacing));
            CommonAdapter<String> adapter2 = new CommonAdapter<String>(mActivity, R.layout.kl_item_pop_option, Arrays.asList(mActivity.getResources().getStringArray(R.array.landscape_index_list))) {
                @Override
                public void convert(ViewHolder holder, String type, int pos) {
                    holder.setText(R.id.tv_option_name, type);
                    holder.itemView.setSelected(mSelectedIndex2 == pos);
                }
            };
            rv_content_2.setAdapter(adapter2);
            adapter2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (mOnEventCallBack != null) {
                        mOnEventCallBack.onOptionChanged(OPTION_TYPE_SUB_INDICATOR, position, adapter2.getDatas().get(position), !view.isSelected());
                    }
                    // Same toggle rule as the main list, tracked separately in mSelectedIndex2.
                    mSelectedIndex2 = view.isSelected() ? -1 : position;
                    adapter2.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        rl_button.setOnClickListener(v -> {
            // With no callback the popup always closes; otherwise the callback's return value
            // decides.
            boolean isDismiss = true;
            if (mOnEventCallBack != null) {
                isDismiss = mOnEventCallBack.onBottomButtonPressed();
            }
            if (isDismiss) {
                dismmis();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setmDismissCallBack(() -> {
            if (mOnEventCallBack != null) {
                mOnEventCallBack.onDismiss();
            }
        });
    }

    @Override
    public void initDatas() {

    }

    public void setEventCallBack(OnEventCallBack onEventCallBack) {
        mOnEventCallBack = onEventCallBack;
    }

    public void setSelectIndex(int index1, int index2) {
        mSelectedIndex1 = index1;
        mSelectedIndex2 = index2;
    }

    public void setSelectIndex(int index1) {
        mSelectedIndex1 = index1;
    }

    /**
     * Dims the screen and places the popup just below the anchor; landscape aligns it 12dp from
     * the right screen edge.
     */
    public void show(View view) {
        setScreenAlpha(.8f);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = 0;
        int y = location[1] + view.getHeight();
        int gravity;
        if (mIsShowInPortrait) {
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            gravity = Gravity.TOP | Gravity.START;
            // Relies on the popup width set at construction, so it must be called after
            // builderPopupWindow.
            x = (int) (ScreenUtils.getScreenWidth(mActivity) - mPopupWindow.getWidth() - ScreenUtils.dp2Px(mActivity, 12));
        }
        mPopupWindow.showAtLocation(view, gravity, x, y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void showAsDropDown(View anchorView) {
        int[] dropLocation = new int[2];
        anchorView.getLocationInWindow(dropLocation);
        int[] rootLocation = new int[2];
        View content = anchorView.getRootView().findViewById(android.R.id.content);
        content.getLocationInWindow(rootLocation);
        // Anchor bottom measured from the content view's top, subtracted from content height; e.g.
        // content 1800, anchor top 300 relative, height 100 gives 1400.
        int height = content.getHeight() - (dropLocation[1] - rootLocation[1] + anchorView.getHeight());
        getmPopupWindow().setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        getmPopupWindow().setHeight(height);
        View flRoot = mRootView.findViewById(R.id.fl_root);
        View scrollView = mRootView.findViewById(R.id.nsv_content);
        flRoot.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_overlay));
        flRoot.setOnTouchListener((v, event) -> {
            dismmis();
            return true;
        });
        scrollView.setBackgroundResource(R.drawable.shape_bg_tertiary_blr_12);
        super.showAsDropDown(anchorView, false);
    }

    public interface OnEventCallBack {

        boolean onBottomButtonPressed();

        void onOptionChanged(int optionType, int index, String optionName, boolean add);

        void onDismiss();
    }

    /**
     * Splits column spacing evenly so every cell keeps equal width; only rows after the first get
     * top spacing.
     */
    public static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int mRowSpacing;
        private final int mColumnSpacing;
        private final int mSpanCount;

        public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
            mSpanCount = spanCount;
            mRowSpacing = rowSpacing;
            mColumnSpacing = columnSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % mSpanCount;

            // With 4 columns and 8px spacing, column 1 gets left 2 and right 4, so adjacent gaps
            // sum to 8.
            outRect.left = column * mColumnSpacing / mSpanCount;
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing;
            }
        }
    }
}
