package com.quavovex.module.trade.activity.pend.weiget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.BottomChoosePairDialog;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet picker over contract pairs; the list is fetched lazily and cached in mData after
 * the first load.
 */
public class ChooseContractPairDialog {
    public BottomChooseDialog.Model<PairChoseBean> modelType;
    private List<PairChoseBean> mData;
    private BottomChoosePairDialog mBottomChooseDialog;
    public Context mContext;
    /**
     * When true, mData starts with an "all" entry of type -1, so index 0 is never a real pair.
     */
    private boolean hasAll = true;

    public ChooseContractPairDialog(Context context, BaseCallback<PairChoseBean> iCallback) {
        mContext = context;
        modelType = new BottomChooseDialog.Model<>(mContext.getString(R.string.choose_coin_pair), 1);
        modelType.setCallback(iCallback);
    }

    // Variant without the leading "all" entry
    public ChooseContractPairDialog(Context context, BaseCallback<PairChoseBean> iCallback, Boolean withoutAll) {
        this(context, iCallback);
        hasAll = false;
    }

    /**
     * Codes are joined with no separator, unlike the grid and margin dialogs which insert "/".
     */
    public void show(String coinCode, String pairCode) {
        show(coinCode + pairCode);
    }

    public void show(String pair) {
        // A size of 1 means only the "all" entry was built, so an empty earlier result is fetched
        // again.
        if (CollectionUtils.isEmpty(mData) || mData.size() == 1) {
            //合约交易对数据
            QuavovexRouter.getQuavovexMarketService().getContractPairList(list -> {
                initList(list);
                showDialog(pair);
            });
        } else {
            showDialog(pair);
        }
    }

    public void showBaseCoin(String pair) {
        if (CollectionUtils.isEmpty(mData) || mData.size() == 1) {
            //合约交易对数据
            QuavovexRouter.getQuavovexMarketService().getCoinContractPairList(list -> {
                initList(list);
                showDialog(pair);
            });
        } else {
            showDialog(pair);
        }
    }

    private void initList(List<String> list) {
        mData = new ArrayList<>();
        if (hasAll) {
            mData.add(new PairChoseBean(mContext.getString(R.string.lab_all_coins_currency), -1));
        }
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Types start at 1 so they never collide with the -1 of the "all" entry.
        int i = 1;
        for (String p : list) {
            // Only the part before "/" names the icon, e.g. "BTC/USDT" gives the "BTC" icon.
            String[] code = p.split("/");
            PairChoseBean bean = new PairChoseBean(p, i++);
            bean.setPair(p);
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
            // Turns an underscore code into the "/" form held in pair, and drops every '4' and '5'
            // character, e.g. "BTC4_USDT" becomes "BTC/USDT".
            if (pair.contains("_")) {
                pair = pair.replace("_", "/").replace("4", "").replace("5", "");
            }
            // With no match, the first entry stays checked: "all" if present, else the first pair.
            int index = mData.get(0).getType();
            for (PairChoseBean bean : mData) {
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
            mBottomChooseDialog = new BottomChoosePairDialog(mContext);
            // An empty delimiter is set because the pair names already contain "/".
            mBottomChooseDialog.setMDelimiter("");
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
