package com.quavovex.module.trade.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.wdiget.AppCompatEffectTextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.type.TradeEnumType;

/**
 * 登录
 * 买 卖
 */
public class TradeBtnTextView extends AppCompatEffectTextView {

    /**
     * Starts as BUY, so a button that is never given a type shows the buy text and background once
     * logged in.
     */
    private TradeEnumType.TradeType type = TradeEnumType.TradeType.BUY;

    public TradeBtnTextView(Context context) {
        this(context, null);
    }

    public TradeBtnTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeBtnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(getResources().getDrawable(R.drawable.selector_btn_blue_corners_press));
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public TradeBtnTextView setType(TradeEnumType.TradeType types) {
        type = types;
        flush();
        return this;
    }

    public TradeEnumType.TradeType getType() {
        return type;
    }

    /**
     * Recomputes text and background from the login state on every call; logged out always shows
     * the login label on the blue selector, whatever the type.
     */
    public void flush() {
        boolean isLogin = AccountManager.getInstance().isLogin();
        int bg = R.drawable.selector_btn_blue_corners_press;
        int res = R.string.trans_btn_login;
        if (isLogin) {
            if (type == TradeEnumType.TradeType.BUY) {
                res = R.string.trans_buy_btn;
                bg = KResManager.INSTANCE.getBuyBtnBgRes();
            } else {
                res = R.string.trans_sell_btn;
                bg = KResManager.INSTANCE.getSellBtnBgRes();
            }
        }
        setText(res);
        setBackgroundResource(bg);
    }

    /**
     * Kept as an alias of flush, so callers of this name get the same refresh.
     */
    public void RGChange() {
        flush();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-reading the login state each time the view becomes visible keeps the label current
        // after a login or logout made elsewhere.
        if (visibility == View.VISIBLE) {//非可见情况下不进行flush
            flush();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
