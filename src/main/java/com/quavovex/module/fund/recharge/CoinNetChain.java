package com.quavovex.module.fund.recharge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转账币种网络链
 */
public class CoinNetChain implements Parcelable {

    /**
     * Order of these three fields must match writeToParcel exactly, or unparcelling reads the
     * wrong values.
     */
    public List<FundsCoinListBeanV2.ChainInfo> mChainList;
    public FundsCoinListBeanV2.ChainInfo currentChain;
    private String mChainSymbol;

    /**
     * Reads the list, then the current chain, then the symbol, mirroring writeToParcel.
     */
    public CoinNetChain(Parcel in) {
        mChainList = in.createTypedArrayList(FundsCoinListBeanV2.ChainInfo.CREATOR);
        currentChain = in.readParcelable(FundsCoinListBeanV2.ChainInfo.class.getClassLoader());
        mChainSymbol = in.readString();
    }

    public static final Creator<CoinNetChain> CREATOR = new Creator<CoinNetChain>() {
        @Override
        public CoinNetChain createFromParcel(Parcel in) {
            return new CoinNetChain(in);
        }

        @Override
        public CoinNetChain[] newArray(int size) {
            return new CoinNetChain[size];
        }
    };

    public CoinNetChain() {
    }

    /**
     * 获取币种支持的网络列表
     */
    public void getChainList(String symbol, BaseCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("coin_symbol", symbol);

        RxHttpV3.transferPostV31("transfer/networkList", params).doFinally(() -> {
        }).map((JsonObject response) -> (BaseModelBeanV3<List<FundsCoinListBeanV2.ChainInfo>>) GsonUtils.getGson().fromJson(response,
                new TypeToken<BaseModelBeanV3<List<FundsCoinListBeanV2.ChainInfo>>>() {
                }.getType()))
                .subscribe(model -> {
                            mChainList = model.getResult();
                            callback.callback("");
                        }
                        , throwable -> {
                        });
    }

    public FundsCoinListBeanV2.ChainInfo getCurrentChain() {
        return currentChain;
    }

    /**
     * Throws if the list is null or the position is out of range; check hasChain first.
     */
    public FundsCoinListBeanV2.ChainInfo getmChain(int position) {
        return mChainList.get(position);
    }

    public List<FundsCoinListBeanV2.ChainInfo> getmChainList() {
        return mChainList;
    }

    public String getmChainSymbol() {
        return mChainSymbol;
    }

    /**
     * False both when the list was never loaded and when the server returned no chains.
     */
    public boolean hasChain() {
        return CollectionUtils.isNotEmpty(mChainList);
    }

    public void setCurrentChain(FundsCoinListBeanV2.ChainInfo currentChain) {
        this.currentChain = currentChain;
    }

    public void setmChainList(List<FundsCoinListBeanV2.ChainInfo> mChainList) {
        this.mChainList = mChainList;
    }

    public void setmChainSymbol(String mChainSymbol) {
        this.mChainSymbol = mChainSymbol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing order is list, current chain, symbol; keep it in step with the Parcel
        // constructor.
        dest.writeTypedList(mChainList);
        dest.writeParcelable(currentChain, flags);
        dest.writeString(mChainSymbol);
    }
}
