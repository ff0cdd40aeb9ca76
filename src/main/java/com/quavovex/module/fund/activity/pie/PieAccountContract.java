package com.quavovex.module.fund.activity.pie;

import android.content.Context;
import android.os.Parcel;

import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.NetCallback;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class PieAccountContract extends PieAccountBean {

  public static final Creator<PieAccountBean> CREATOR = new Creator<PieAccountBean>() {
    @Override
    public PieAccountBean createFromParcel(Parcel in) {
      return new PieAccountContract(in);
    }

    @Override
    public PieAccountBean[] newArray(int size) {
      return new PieAccountBean[size];
    }
  };

  public PieAccountContract() {
  }

  public PieAccountContract(String title, int colorId,int accountType) {
    super(title, colorId,accountType);
  }

  public PieAccountContract(Parcel in) {
    super(in);
  }

  /**
   * Used by the base request path, which this class overrides; these hooks take effect only if
   * that override is removed.
   */
  @Override
  public BaseRequestModel buildRequest(Context context) {
    return NetConfigKt.getGetContractAssets().build(context,CoinContractAssetBean.class);
  }

  @Override
  public Map<String, Object> getParmas() {
    HashMap<String, Object> parms = new HashMap<>();
    // Asks for assets valued in USDT.
    parms.put("coin_symbol","USDT");
    return parms;
  }

  @Override
  public void onRequestSuc(Object o) {
    // request() below delivers the V3 result itself.
    CoinContractAssetBean result = (CoinContractAssetBean) o;
    if(result!=null) {
      setTotal(result.getTotal_balance_btc(),result.getTotal_balance_cny(),result.getTotal_balance_usd());
      setUnit("BTC");
    }
  }

  /**
   * Fetches through RxHttpV3 instead of the shared request model, so rSsetsAll stays unused here.
   */
  @Override
  public void request(Context context, NetCallback netCallback) {

    RxHttpV3.cQueryPostV3("base_u/assets",new HashMap<>())
        .compose(netCallback.bindLifecycle())
        .map(baseModelBeanV3 -> {
          // Each raw response is re-parsed into a typed V3 wrapper before error filtering.
          return (BaseModelBeanV3) GsonUtils.getGson().fromJson((JsonElement) baseModelBeanV3,new TypeToken<BaseModelBeanV3<CoinContractAssetBean> >(){}.getType());
        }).filter(baseModelBeanV3 -> {
          // Failed responses are reported with a null error and dropped from the stream, so onSuc
          // is not called for them.
          boolean b = ErrorUtils.filterError((BaseModelBeanV3) baseModelBeanV3);
          if(!b) {
            netCallback.onFail(null);
          }
          return b;
        }).map(baseModelBeanV3 -> {return ((BaseModelBeanV3) baseModelBeanV3).getResult();})
        .subscribe(o -> {this.onRequestSuc(o);netCallback.onSuc(0);});
  }
}
