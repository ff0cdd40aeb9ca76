package com.quavovex.module.trade.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup for picking decimal precision and depth count; the host Context must be an Activity
 * because the screen dimming casts it.
 */
public class DeepSettingPopWindow {
    public PopupWindowUtils popupWindowUtils;
    public Context mContext;
    /**
     * 精度
     */
    private List<String> dotsText = new ArrayList<>();
    private List<Integer> dotsValue = new ArrayList<>();
    private List<String> numbersText = new ArrayList<>();
    private List<Integer> numberValue = new ArrayList<>();
    private DeepSettingAdapter dotsAdapter;
    private DeepSettingAdapter numberAdapter;
    private int selectDots = 0;
    private int selectNumber = 0;
    private int selectDigit = -1;
    private int number = -1;
    private String current = "";
    private NumberCallBack numberCallBack;
    private DigitCallBack dotsCallBack;
    private TypeCallBack typeCallBack;
    private RecyclerView dotsRecyclerView;
    private RecyclerView numberRecyclerView;
    private int width;

    public DeepSettingPopWindow(Context context) {
        mContext = context;
        popupWindowUtils = new PopupWindowUtils(mContext);
        init();
    }

    private String digistFmt;
    private int mdigit = 0;

    /**
     * Lists at most the four precisions ending at mdigit, clamped at 0; for example mdigit 6 gives
     * 3 through 6, and mdigit 1 gives 0 and 1.
     */
    private void getDotsList() {
        dotsValue.clear();
        dotsText.clear();
        int start = Math.max(mdigit - 3, 0);
        for (int i = start; i <= mdigit; i++) {
            dotsText.add(String.format(digistFmt, i));
            dotsValue.add(i);
        }

    }

    /**
     * The depth choices are fixed at 5, 8 and 10; text and value lists must stay index-aligned.
     */
    private void getNumbersList() {
        numbersText.clear();
        numberValue.clear();
        numbersText.add("5");
        numberValue.add(5);
        numbersText.add("8");
        numberValue.add(8);
        numbersText.add("10");
        numberValue.add(10);
    }

    private void init() {
        digistFmt = mContext.getString(R.string.trade_setting_dots_item_text);
        popupWindowUtils.initPopupWindow(R.layout.pop_deep_setting_option, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowUtils.setOutSideTouch(true);
        View contentView = popupWindowUtils.getWindowView();
        // Read straight after inflation, so it may be 0 if the helper has not measured the view;
        // show relies on this width for its offset.
        width = contentView.getMeasuredWidth();
        dotsRecyclerView = contentView.findViewById(R.id.dots_recyclerView);
        numberRecyclerView = contentView.findViewById(R.id.number_recyclerView);
        // At this point mdigit is 0, so the list holds only precision 0 until setMaxDigit is
        // called.
        getDotsList();
        getNumbersList();
        // Four columns match the at most four precision entries.
        dotsRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        dotsAdapter = new DeepSettingAdapter(mContext, R.layout.view_trade_setting_tab_item, dotsText);
        numberRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        numberAdapter = new DeepSettingAdapter(mContext, R.layout.view_trade_setting_tab_item, numbersText);
        dotsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dismissed before the callback, whereas the number list dismisses after it.
                popupWindowUtils.dismissWindow();
                // The bounds check guards against a click landing after the list was rebuilt to
                // fewer entries.
                if (dotsCallBack != null && dotsValue != null && dotsValue.size() != 0 && dotsValue.size() > position) {
                    dotsCallBack.selectDigit(dotsValue.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        numberAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (numberCallBack != null && numberValue != null && position < numberValue.size()) {
                    numberCallBack.selectNumber(numberValue.get(position));
                }
                popupWindowUtils.dismissWindow();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        dotsRecyclerView.setAdapter(dotsAdapter);
        numberRecyclerView.setAdapter(numberAdapter);
        popupWindowUtils.getPopupWindow().setAnimationStyle(R.style.DeepSettingPop_Top_Right);
        // Restores full brightness, undoing the 0.6 dimming from show.
        popupWindowUtils.setDismissListener(() -> ScreenUtils.setScreenAlpha((Activity) mContext, 1f));
    }

    /**
     * The current string only decides whether to rebuild; the entries depend on mdigit alone.
     */
    public DeepSettingPopWindow setCoinCurrent(String current) {
        if (this.current.equals(current)) {
            return this;
        }
        this.current = current;
        getDotsList();
        dotsAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Rebuilds the list but keeps the adapter's selected position, so call setSelectedDigit
     * afterwards to realign it.
     */
    public DeepSettingPopWindow setMaxDigit(int digit) {
        this.mdigit = digit;
        getDotsList();
        dotsAdapter.notifyDataSetChanged();
        return this;
    }

    public DeepSettingPopWindow setSelectedDigit(int digit) {
        selectDigit = digit;
        // -1 when the digit is outside the current range, which leaves nothing highlighted.
        int index = dotsValue.indexOf(digit);
        dotsAdapter.selectPosition(index);
        return this;
    }

    public DeepSettingPopWindow setSelectedNumber(int number) {
        this.number = number;
        int index = numberValue.indexOf(number);
        numberAdapter.selectPosition(index);
        return this;
    }

    public DeepSettingPopWindow setDigitCallBack(DigitCallBack callBack) {
        dotsCallBack = callBack;
        return this;
    }

    public DeepSettingPopWindow setNumberCallBack(final NumberCallBack callBack) {
        numberCallBack = callBack;
        return this;
    }

    public DeepSettingPopWindow setTypeCallBack(TypeCallBack callBack) {
        typeCallBack = callBack;
        return this;
    }

    /**
     * 以下拉方式显示
     */
    public void show(View view) {
        // Shifts the popup left by its width minus 19.5dp so its right edge sits near the anchor's
        // start.
        int xoff = width - (int) ScreenUtils.dp2Px(mContext, 19.5f);
        int yoff = mContext.getResources().getDimensionPixelOffset(R.dimen.space_10dp);
        popupWindowUtils.getPopupWindow().showAsDropDown(view, -1 * xoff, yoff);
        ScreenUtils.setScreenAlpha((Activity) mContext, 0.6f);
    }


    public interface DigitCallBack {
        void selectDigit(int digit);
    }

    public interface NumberCallBack {
        void selectNumber(int number);
    }

    public interface TypeCallBack {
        void selectType(int type);
    }

}
