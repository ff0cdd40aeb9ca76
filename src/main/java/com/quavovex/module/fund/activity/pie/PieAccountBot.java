package com.quavovex.module.fund.activity.pie;

import android.content.Context;
import android.os.Parcel;

import com.quavovex.module.fund.bean.BotAssetBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.NetCallback;
import com.frank.www.base_library.net.bean.ResponseError;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Overrides request instead of using the shared buildRequest and onRequestSuc path.
 */
public class PieAccountBot extends PieAccountBean {

  /**
   * Restores as PieAccountBot so the subclass behaviour survives parcelling.
   */
  public static final Creator<PieAccountBean> CREATOR = new Creator<PieAccountBean>() {
    @Override
    public PieAccountBean createFromParcel(Parcel in) {
      return new PieAccountBot(in);
    }

    @Override
    public PieAccountBean[] newArray(int size) {
      return new PieAccountBean[size];
    }
  };
  public BaseRequestModel requestModel;

  public PieAccountBot() {
  }

  public PieAccountBot(String title, int colorId, int accountType) {
    super(title, colorId, accountType);
  }

  public PieAccountBot(Parcel in) {
    super(in);
  }


  @Override
  public void request(Context context, NetCallback netCallback) {
    if (requestModel == null) {
      // Built on first call and reused for later refreshes.
      requestModel = NetConfigKt.getGridBotAssets().build(context,BotAssetBean.class);
    }
    requestModel.request(new NetCallbackSimple<BotAssetBean>() {
      @Override
      public void onSuc(BaseModelBeanV1.ResultBeanX<BotAssetBean> resultBean) {
        BotAssetBean result = resultBean.getResult();
        // A null result leaves earlier totals in place but still reports success.
        if(result!=null) {
          PieAccountBot.this.setTotal(result.getTotal_btc(),result.getTotal_cny(),result.getTotal_usd());
          PieAccountBot.this.setUnit("BTC");
        }
        // Unlike the base path, the callback receives the actual response object.
        netCallback.onSuc(resultBean);
      }

      @Override
      public boolean onFail(ResponseError error) {
        return netCallback.onFail(error);
      }

      @Override
      public LifecycleTransformer bindLifecycle() {
        return netCallback.bindLifecycle();
      }
    });
  }
}
