package com.quavovex.module.trade.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.frank.www.base_library.toast.ToastUtils;

/**
 * LinearLayout base for trade widgets; all three attribute constructors run initAttrs, then
 * initData, then initView.
 */
public abstract class BaseTradeWidgetView extends LinearLayout {
    public boolean isVisibility;
    /**
     * A field initializer, so it runs after super() and before the init hooks, letting subclasses
     * read defTxt during initialization.
     */
    public String defTxt = getResources().getString(R.string.default_show_text);

    public BaseTradeWidgetView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BaseTradeWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The hooks run inside the superclass constructor chain, before subclass field
        // initializers, so values a subclass sets here can be overwritten by its own field
        // defaults afterwards.
        initAttrs(context, attrs);
        initData();
        initView();
    }

    @TargetApi(21)
    public BaseTradeWidgetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
        initData();
        initView();
    }

    public void initAttrs(Context context, AttributeSet attrs) {

    }

    public abstract void initData();

    public abstract void initView();

    public BaseTradeWidgetView(Context context) {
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
        // Reflects the visibility passed in, which can come from an ancestor rather than from this
        // view itself.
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
