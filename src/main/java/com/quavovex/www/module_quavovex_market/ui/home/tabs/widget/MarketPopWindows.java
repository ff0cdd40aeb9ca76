/*
 * Shows a popup next to a market row whose single action adds the pair to favorites or removes it.
 * show stores the row and picks the icon and text from the local favorite state. A tap runs
 * optFav. Logged-in users go through CommonPresenter, and the local row is flipped only in suc;
 * guests have the local row flipped immediately. Either way, the registered callback then receives
 * the new "1" or "0" flag.
 */
package com.quavovex.www.module_quavovex_market.ui.home.tabs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.db.Account;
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
import com.frank.www.base_library.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

public class MarketPopWindows implements CommonConstract.View, View.OnClickListener {

    private PopupWindowUtils popupUtils;
    public LinearLayout mPopMarketRootLayt;
    public ImageView mPopMarketIconIv;
    public TextView mPopMarketHintTv;
    private Context mContext;


    public ProgressDialog dialog;
    private CommonConstract.Presenter presenter;


    private LifecycleTransformer lifecycleTransformer;

    /**
     * The lifecycle transformer is stored so that bindLifecycle can hand it to the presenter; the
     * popup view is inflated here, once per instance.
     */
    public MarketPopWindows(Context context, LifecycleTransformer lifecycleTransformer) {
        this.mContext = context;
        dialog = new ProgressDialog(mContext);
        presenter = new CommonPresenter(this);
        this.lifecycleTransformer = lifecycleTransformer;
        initPop();
    }

    private void initPop() {
        popupUtils = new PopupWindowUtils(mContext);
        popupUtils.initPopupWindow(R.layout.pop_market, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupUtils.setOutSideTouch(true);
        View contentView = popupUtils.getWindowView();
        mPopMarketRootLayt = contentView.findViewById(R.id.pop_market_root_layt);
        mPopMarketIconIv = contentView.findViewById(R.id.pop_market_icon_iv);
        mPopMarketHintTv = contentView.findViewById(R.id.pop_market_hint_tv);

        mPopMarketRootLayt.setOnClickListener(this);
        initListener();
    }

    /**
     * 操作自选：添加自选或取消自选
     */
    private void optFav() {
        if (null != popupUtils) {
            popupUtils.dismissWindow();
        }
        // Uses the pair stored by the last show call; a pair with no local CoinModel row is
        // ignored after the popup closes.
        CoinModel coinModel = CoinModel.getCoinModel(data.getCoin_symbol(), data.getCurrency_symbol());
        if (null == coinModel) return;

        boolean isLogin = AccountManager.getInstance().isLogin();
        if (isLogin) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("pair_id", coinModel.getCoin_id());
            // Sends the opposite of the stored flag, and passes the local row id as an extra
            // argument so that suc can reload the same row.
            paramMap.put("is_favorite", TextUtils.equals("0", coinModel.getFavorities()) ? "1" : "0");
            presenter.request(paramMap, "updateFavorite", Long.toString(coinModel.getId()));
            dialog.show();
        } else {
            // isCelFav is true when the pair was not a favorite and is now being added.
            boolean isCelFav = TextUtils.equals("0", coinModel.getFavorities());
            coinModel.setFavorities(isCelFav ? "1" : "0");
            FavoriteLocalUtils.getInstance().updateCoinModel(coinModel);
            ShenCeUtils.trackFav(mContext, isCelFav, coinModel.getSlashPair(), coinModel.getSlashPair(), "行情列表_长按");

            if (null != callback) callback.call(coinModel.getFavorities());
        }
    }

    private void initListener() {

    }

    public MarketBean.ResultBean data;

    /**
     * The icon and text show the action the tap will take: remove for a current favorite, add
     * otherwise.
     */
    public void show(View anchor, MarketBean.ResultBean data, int xoff, int yoff) {
        this.data = data;

        boolean isFavorites = FavoriteLocalUtils.getInstance().
                isFavorite(data.getCoin_symbol(), data.getCurrency_symbol());
        if (isFavorites) {
            mPopMarketIconIv.setImageResource(R.drawable.vector_favorite_20_20);
            mPopMarketHintTv.setText(mContext.getResources().getString(R.string.pop_mark_cancle));
        } else {
            mPopMarketIconIv.setImageResource(R.drawable.vector_unfavorite_20_20);
            mPopMarketHintTv.setText(mContext.getResources().getString(R.string.pop_mark_add));
        }

        PopupWindow pop = popupUtils.getPopupWindow();
        // Places the popup's left edge half its measured width left of xoff, which centres it
        // horizontally on that point.
        pop.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, xoff - (popupUtils.getWindowView().getWidth() / 2), yoff);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return lifecycleTransformer;
    }

    /**
     * Reloads the row by the id passed through args[0], flips its flag, stamps it with the user
     * id, saves it, and then notifies the callback and analytics.
     */
    @Override
    public void suc(Map<String, Object> param, String action, String sourceResult, String... args) {
        if (TextUtils.equals(action, "updateFavorite")) {
            Account account = AccountManager.getInstance().getAccount();
            CoinModel coinModel = LitePal.find(CoinModel.class, Long.parseLong(args[0]));
            boolean isCelFav = TextUtils.equals("0", coinModel.getFavorities());
            coinModel.setFavorities(isCelFav ? "1" : "0");
            coinModel.setUsername("" + account.getUser_id());
            FavoriteLocalUtils.getInstance().updateCoinModel(coinModel);
            if (null != callback) callback.call(coinModel.getFavorities());
            ShenCeUtils.trackFav(mContext, isCelFav, coinModel.getSlashPair(), coinModel.getSlashPair(), "行情列表_长按");
            dialog.dismiss();
        }
    }

    /**
     * Shows the server message and closes the progress dialog; the local row is not changed.
     */
    @Override
    public void failed(Map<String, Object> param, String action, Exception error, String sourceMsg, String... arags) {
        ToastUtils.showShort(mContext, sourceMsg);
        dialog.dismiss();
    }

    /**
     * The click is handled first and then reported to the Sensors Data SDK.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.pop_market_root_layt == v.getId()) {
            optFav();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private PopupWindowCallback callback;

    /**
     * The callback receives the pair's new favorites flag after a guest toggle or after a
     * successful server update.
     */
    public void setPopupWindowCallback(PopupWindowCallback callback) {
        this.callback = callback;
    }

    public interface PopupWindowCallback {
        void call(String isFav);
    }
}
