package com.quavovex.module.trade.activity.pend.weiget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.dialog.BottomChoosePairDialog;
import com.quavovex.www.quavovex_library.manager.MaginPairManager;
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
import java.util.Map;

/**
 * Bottom-sheet picker over margin pairs; the list is cached in mData and always led by an "all"
 * entry of type -1.
 */
public class ChooseMarginPairDialog {
    public BottomChooseDialog.Model<PairChoseBean> modelType;
    private List<PairChoseBean> mData;
    private BottomChoosePairDialog mBottomChooseDialog;
    public Context mContext;

    public ChooseMarginPairDialog(Context context, BaseCallback<PairChoseBean> iCallback) {
        mContext = context;
        modelType = new BottomChooseDialog.Model<>(mContext.getString(R.string.choose_coin_pair), 1);
        modelType.setCallback(iCallback);
    }

    /**
     * accType selects the cross or isolated margin list on the first fetch only.
     */
    public void show(String coinCode, String pairCode, int accType) {
        show(coinCode + "/" + pairCode, accType);
    }

    public void show(String coinCode, String pairCode) {
        show(coinCode + "/" + pairCode);
    }

    public void show(String pair) {
        // The whole map result is flattened into one list through the manager before the entries
        // are built.
        if (CollectionUtils.isEmpty(mData) || mData.size() == 1) {
            MaginPairManager.Companion.getInstance().getData(new NetCallback<Map<String, Map<String, List<String>>>>() {
                @Override
                public void onSuc(Map<String, Map<String, List<String>>> data) {
                    List<String> list = new ArrayList<>();
                    list.addAll(MaginPairManager.Companion.getInstance().getData(data));
                    initList(list);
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

    public void show(String pair, int accType) {
        // A cached list is reused even if accType differs from the one used to build it.
        if (CollectionUtils.isEmpty(mData) || mData.size() == 1) {
            int type = TradeEnumType.AccountType.isMarginCross(accType) ? MaginPairManager.Companion.getType_margin_cross() :
                    MaginPairManager.Companion.getType_margin();
            MaginPairManager.Companion.getInstance().getData(type, new NetCallback<List<String>>() {
                @Override
                public void onSuc(List<String> list) {
                    initList(list);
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
            // The code before "/" names the icon, e.g. "BTC/USDT" uses "BTC".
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
            // Starts at -1, the type of the "all" entry, so a pair with no match checks "all".
            int index = -1;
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
