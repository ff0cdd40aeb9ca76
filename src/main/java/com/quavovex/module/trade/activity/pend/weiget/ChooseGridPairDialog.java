package com.quavovex.module.trade.activity.pend.weiget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.manager.GridPairManager;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.net.NetCallback;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet picker over grid trading pairs, with a leading "all" entry of type -1.
 */
public class ChooseGridPairDialog {
    public BottomChooseDialog.Model<ChooseGridPairDialog.PairChoseBean> modelType;
    private List<ChooseGridPairDialog.PairChoseBean> mData;
    private BottomChooseDialog mBottomChooseDialog;
    public Context mContext;
    public TradeEnumType.AccountType accountType;

    public ChooseGridPairDialog(Context context, TradeEnumType.AccountType accountType, BaseCallback<ChooseGridPairDialog.PairChoseBean> iCallback) {
        mContext = context;
        this.accountType = accountType;
        modelType = new BottomChooseDialog.Model<>(mContext.getString(R.string.title_chose_trade_pair), 1);
        modelType.setCallback(iCallback);
    }

    public void show(String coinCode, String pairCode) {
        // Entries are stored with "/", so callers pass the two codes and the slash is added here.
        show(coinCode + "/" + pairCode);
    }

    public void show(String pair) {
        // Fetches again while only the "all" entry exists; failures return false and no dialog is
        // shown.
        if (CollectionUtils.isEmpty(mData) || mData.size() == 1) {
            GridPairManager.Companion.getInstance().getData(new NetCallback<List<String>>() {
                @Override
                public void onSuc(List<String> pairs) {
                    initList(pairs);
                    showDialog(pair);
                }

                @Override
                public LifecycleTransformer bindLifecycle() {
                    return null;
                }

                @Override
                public boolean onFail(ResponseError e) {
                    return false;
                }
            });
        } else {
            showDialog(pair);
        }
    }

    private void initList(List<String> list) {
        mData = new ArrayList<>();
        mData.add(new PairChoseBean(mContext.getString(R.string.bill_type_all), -1));
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        int i = 1;
        for (String p : list) {
            // Source pairs use "_"; names and pairs are converted to "/", e.g. "ETH_USDT" becomes
            // "ETH/USDT", and the icon uses "ETH".
            String[] code = p.split("_");
            String p2 = p.replace("_", "/");
            ChooseGridPairDialog.PairChoseBean bean = new ChooseGridPairDialog.PairChoseBean(p2, i++);
            bean.setPair(p2);
            bean.setIcon(UrlUtils.getSymbolIconUrl(code[0]));
            mData.add(bean);
        }
    }

    private void showDialog(String pair) {
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        modelType.setmList(mData);
        if (TextUtils.isEmpty(pair)) {
            showChose(modelType, mData.get(0).getType());
        } else {
            // A pair with no match falls back to the first entry, which is always "all" here.
            int index = mData.get(0).getType();
            for (ChooseGridPairDialog.PairChoseBean bean : mData) {
                if (pair.equals(bean.getPair())) {
                    index = bean.getType();
                    break;
                }
            }
            showChose(modelType, index);
        }
    }

    public void showChose(BottomChooseDialog.Model model, int checkId) {
        if (mBottomChooseDialog == null) {
            mBottomChooseDialog = new BottomChooseDialog(mContext);
        }
        mBottomChooseDialog.show(model, checkId);
    }

    @Keep
    public class PairChoseBean implements BottomChooseDialog.IBean {

        private String name;
        private int type;

        public String pair;

        public PairChoseBean(String name, int type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        private String icon;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPair() {
            return pair;
        }

        public void setPair(String pair) {
            this.pair = pair;
        }
    }
}
