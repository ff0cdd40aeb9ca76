package com.quavovex.module.trade.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.frank.www.base_library.toast.ToastUtils;

/**
 * Base for trade widgets built on RelativeLayout; subclasses supply initData and initView, which
 * the two- and three-argument constructors call once, in that order, after initAttrs.
 */
public abstract class BaseTradeRelativeWidgetView extends RelativeLayout {
    public boolean isVisibility;
    public String defTxt;

    public BaseTradeRelativeWidgetView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BaseTradeRelativeWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defTxt is set before the init hooks so subclasses can read it inside initAttrs, initData
        // or initView.
        defTxt = getResources().getString(R.string.default_show_text);
        initAttrs(context, attrs);
        initData();
        initView();
    }

    @TargetApi(21)
    public BaseTradeRelativeWidgetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initAttrs(Context context, AttributeSet attrs) {

    }

    public abstract void initData();

    public abstract void initView();

    public BaseTradeRelativeWidgetView(Context context) {
        this(context, null);
    }

    public boolean isLogin() {
        return AccountManager.getInstance().isLogin();
    }

    public boolean isNotLogin() {
        return !isLogin();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Tracks only the visibility value passed in, which may belong to an ancestor, so it does
        // not alone prove this view is shown on screen.
        isVisibility = isVisibility(visibility);
    }

    /**
     * 判断view是否可见
     */
    public boolean isVisibility(int visibility) {
        return visibility == View.VISIBLE;
    }

    public void toastShort(Context context,String toast) {
        ToastUtils.showShort(context, toast);
    }

    public boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }
}
