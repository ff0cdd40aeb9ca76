package com.quavovex.module.fund.bill.all;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.BottomChoosePairDialog;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for picking a contract pair, with an optional first "all" entry of type -1; the
 * list loads on first show.
 */
public class ChooseContractPairDialog {
    private List<PairChoseBean> mData;
    private BottomChoosePairDialog mBottomChooseDialog;
    public Context mContext;
    private boolean hasAll = true;
    public BottomChooseDialog.Model<PairChoseBean> modelType;

    public ChooseContractPairDialog(Context context, BaseCallback<PairChoseBean> callback) {
        this.mContext = context;
        modelType = new BottomChooseDialog.Model<>(context.getString(R.string.choose_coin_pair), 1);
        modelType.setCallback(callback);
    }

    /**
     * Any value of hideAll, even null or false, drops the "all" entry.
     */
    public ChooseContractPairDialog(Context context, BaseCallback<PairChoseBean> callback, Boolean hideAll) {
        this(context, callback);
        hasAll = false;
    }

    public void show(String s, String s2) {
        show(s + s2);
    }

    public void showBaseCoin(String pair) {
        // A list of size one holds only the "all" entry from an earlier empty load, so it is
        // fetched again.
        if (CollectionUtils.isEmpty(mData) || mData.size() == 1) {
            QuavovexRouter.getQuavovexMarketService().getCoinContractPairList(list -> {
                initList(list);
                showDialog(pair);
            });
        } else {
            showDialog(pair);
        }
    }

    private void initList(List<String> list) {
        // Pair types start at 1 so they never clash with the "all" entry's -1.
        int index = 1;
        mData = new ArrayList();
        if (hasAll)
            mData.add(new PairChoseBean(mContext.getString(R.string.lab_all_coins_currency), -1));
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (String s : list) {
            String[] split = s.split("/");
            PairChoseBean bean = new PairChoseBean(s, index);
            bean.setPair(s);
            // The icon is looked up by the part before "/", so "BTC/USDT" gives the icon for
            // "BTC".
            bean.setIcon(UrlUtils.getSymbolIconUrl(split[0]));
            mData.add(bean);
            index++;
        }
    }

    private void showDialog(String pair) {
        // Nothing is shown until the list is loaded.
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        modelType.setmList(mData);
        if (TextUtils.isEmpty(pair)) {
            showChose(modelType, mData.get(0).getType());
            return;
        }
        // Turns an underscore form into the slash form used in the list, and removes every "4" and
        // "5" character anywhere in the text.
        if (pair.contains("_")) {
            pair = pair.replace("_", "/");
            pair = pair.replace("4", "");
            pair = pair.replace("5", "");
        }
        // If no pair matches, the first entry (the "all" entry when present) is preselected.
        int type = mData.get(0).getType();
        for (PairChoseBean b : mData) {
            if (pair.equals(b.getPair())) {
                type = b.getType();
                break;
            }
        }
        showChose(modelType, type);
    }

    public void showChose(BottomChooseDialog.Model modelType, int type) {
        if (mBottomChooseDialog == null) {
            mBottomChooseDialog = new BottomChoosePairDialog(mContext);
            // The dialog is built once and reused for later shows.
            mBottomChooseDialog.setMDelimiter("");
        }
        mBottomChooseDialog.show(modelType, type);
    }

    public void show(String pair) {
        if (CollectionUtils.isEmpty(mData) || mData.size() == 1) {
            QuavovexRouter.getQuavovexMarketService().getContractPairList(list -> {
                initList(list);
                showDialog(pair);
            });
        } else {
            showDialog(pair);
        }
    }

    @Keep
    public class PairChoseBean implements BottomChooseDialog.IBean {

        public String pair;

        public String getPair() {
            return pair;
        }

        public void setPair(String pair) {
            this.pair = pair;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        private String name;
        private String icon;
        private int type;

        public PairChoseBean(String name, int type) {
            this.name = name;
            this.type = type;
        }


        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
