package com.quavovex.www.module_quavovex_market.ui.market.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.module_quavovex_market.R;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Long-press popup on a market row that adds or removes the pair from favorites and reports the
 * new state through PopupWindowCallback.
 */
public class MarketPopWindows implements CommonConstract.View, View.OnClickListener {
    public LinearLayout mPopMarketRootLayt;
    public ImageView mPopMarketIconIv;
    public TextView mPopMarketHintTv;
    private Context mContext;
    private PopupWindowUtils popupUtils;
    private CommonConstract.Presenter presenter;
    public ProgressDialog dialog;
    public MarketBean.ResultBean data;
    private LifecycleTransformer lifecycleTransformer;
    private PopupWindowCallback callback;
    public MarketPopWindows(Context context, LifecycleTransformer lifecycleTransformer) {
        mContext = context;
        // The progress dialog is shown during a logged-in favorite change and is dismissed by both
        // the change callback and failed().
        dialog = new ProgressDialog(mContext);
        presenter = new CommonPresenter(this);
        // Returned from bindLifecycle so presenter requests are tied to the host's lifecycle.
        this.lifecycleTransformer = lifecycleTransformer;
        initPop();
    }

    private void initPop() {
        popupUtils = new PopupWindowUtils(mContext);
        popupUtils.initPopupWindow(R.layout.pop_market, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupUtils.setOutSideTouch(true);
        View inflate = popupUtils.getWindowView();
        mPopMarketRootLayt = inflate.findViewById(R.id.pop_market_root_layt);
        mPopMarketIconIv = inflate.findViewById(R.id.pop_market_icon_iv);
        mPopMarketHintTv = inflate.findViewById(R.id.pop_market_hint_tv);

        mPopMarketRootLayt.setOnClickListener(this);
        initListener();
    }

    private void initListener() {

    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return lifecycleTransformer;
    }

    @Override
    public void failed(Map<String, Object> err_map, String url, Exception e, String err_msg, String... tags) {
        ToastUtils.showShort(mContext, err_msg);
        dialog.dismiss();
    }

    @Override
    public void suc(Map<String, Object> err_map, String url, String data, String... tags) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.pop_market_root_layt == viewId) {
            optFav();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces any dismiss listener already set on the popup window; the callback always gets
     * null.
     */
    public void setOnDismissCallback(BaseCallback<Object> callback) {
        popupUtils.getPopupWindow().setOnDismissListener(() -> callback.callback(null));
    }

    public void setPopupWindowCallback(PopupWindowCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the row's data for optFav and picks the icon and text from the current local favorite
     * state, so the popup offers the opposite action.
     */
    public void show(View anchor, MarketBean.ResultBean data, int x, int y) {
        this.data = data;
        if (FavoriteLocalUtils.getInstance().isFavorite(data.getCoin_symbol(), data.getCurrency_symbol())) {
            mPopMarketIconIv.setImageResource(R.drawable.vector_favorite_20_20);
            mPopMarketHintTv.setText(mContext.getResources().getString(R.string.pop_mark_cancle));
        } else {
            mPopMarketIconIv.setImageResource(R.drawable.vector_unfavorite_20_20);
            mPopMarketHintTv.setText(mContext.getResources().getString(R.string.pop_mark_add));
        }
        // Centers the popup horizontally on x; getWidth() is 0 before the first layout, so on the
        // first show the left edge sits at x.
        popupUtils.getPopupWindow().showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x - popupUtils.getWindowView().getWidth() / 2, y);
    }

    /**
     * The popup is dismissed before the lookup so it closes even when the pair is unknown.
     */
    private void optFav() {
        if (popupUtils != null) {
            popupUtils.dismissWindow();
        }

        CoinModel symbolPair = CoinModel.getCoinModel(data.getCoin_symbol(), data.getCurrency_symbol());
        // Pairs with no CoinModel are ignored silently, with no dialog and no callback.
        if (symbolPair == null){
            return;
        }

        // The dialog appears only for logged-in users, but dismiss is called in every case.
        if (AccountManager.getInstance().isLogin()){
            dialog.show();
        }
        FavoriteLocalUtils.getInstance().changeFav(symbolPair, isFav -> {
            dialog.dismiss();
            // Reads the stored state again after the change instead of trusting the callback
            // argument, and passes it to the caller as "1" or "0".
            boolean hasFav = FavoriteLocalUtils.getInstance().isFavorite(symbolPair.getCoin_symbol(), symbolPair.getCurrency_symbol());
            if(callback != null) {
                callback.call(hasFav ? "1" : "0");
            }
            ShenCeUtils.trackFav(mContext, hasFav, symbolPair.getSlashPair(), symbolPair.getSlashPair(), "行情列表_长按");
        });
    }

    public interface PopupWindowCallback {
        void call(String isfav);
    }
}
