package com.quavovex.module.fund.assettransfer.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.activity.TransferChooseCoinActivity;
import com.quavovex.module.fund.bean.FundsSymbolBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.utils.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for single-token accounts: shows the chosen coin and opens a picker to change it.
 */
public class TransTokenFragment extends AcountTypeFragment {
    public TextView tv_choose_coin;
    public ImageView img_token;

    @Override
    public void initToolbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trans_token;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        LinearLayout layoutCoinChose = (LinearLayout) v(R.id.ll_coin_chose, this::onClick);
        tv_choose_coin = (TextView) v(R.id.tv_choose_coin);
        img_token = (ImageView) v(R.id.img_token);
        updateCoinView();
    }

    @Override
    public void initData() {
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ll_coin_chose) {
            // The picker opens only once the symbol list has loaded.
            if (mData != null)
                searchToken(mData);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void searchToken(List<FundsSymbolBean> allTokens) {
        Intent intent = new Intent(getContext(), TransferChooseCoinActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<FundsSymbolBean> token = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(allTokens))
            token.addAll(allTokens);
        // The picker reads the list under the key "coins" and returns its choice in the
        // "intent_for_result" extra.
        bundle.putParcelableArrayList("coins", token);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    public void updateViewData() {
        // Keeps a coin that is already chosen; otherwise it defaults to the first coin in the
        // list.
        if (!TextUtils.isEmpty(mCoinSymbol))
            return;
        if (CollectionUtils.isEmpty(mData))
            return;
        setCoinSymbol(mData.get(0).getSymbol());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            setCoinSymbol(data.getStringExtra("intent_for_result"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every symbol change also refreshes the label and icon.
     */
    @Override
    public void setCoinSymbol(String symbol) {
        super.setCoinSymbol(symbol);
        updateCoinView();
    }

    private void updateCoinView() {
        // Can run before the views exist; initViews calls it again once they are bound.
        if (TextUtils.isEmpty(getCoinSymbol()) || tv_choose_coin == null || img_token == null)
            return;
        tv_choose_coin.setText(AliasManager.getAliasSymbol(getCoinSymbol()));
        String logoUrl = UrlUtils.getSymbolIconUrl(getCoinSymbol());
        if (getContext() == null) return;
        Glide.with(getContext()).load(logoUrl).placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder)).into(img_token);
    }
}
