package com.quavovex.module.fund.activity.pie;

import android.content.Context;
import android.os.Parcel;

import com.quavovex.www.quavovex_library.model.ErrorBeanV2;
import com.quavovex.www.quavovex_library.model.FundsAssetsBeanV2;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.v2.RequestModelV2;
import com.frank.www.base_library.net.NetCallback;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class PieAccountCoin extends PieAccountBean {

  public static final Creator<PieAccountBean> CREATOR = new Creator<PieAccountBean>() {
    @Override
    public PieAccountBean createFromParcel(Parcel in) {
      return new PieAccountCoin(in);
    }

    @Override
    public PieAccountBean[] newArray(int size) {
      return new PieAccountBean[size];
    }
  };

  public RequestModelV2 requestTokenAssets;

  public PieAccountCoin() {
  }

  public PieAccountCoin(String title, int colorId, int accountType) {
    super(title, colorId, accountType);
  }

  public PieAccountCoin(Parcel in) {
    super(in);
  }

  /**
   * The anonymous request model captures the first netCallback. Later calls reuse it, so they
   * still notify the first caller and keep its lifecycle binding.
   */
  @Override
  public void request(Context context, NetCallback netCallback) {
    if (requestTokenAssets == null) {
      (requestTokenAssets = new RequestModelV2<FundsAssetsBeanV2>("33064") {

        @Override
        public boolean onFail(ErrorBeanV2 error) {
          return netCallback.onFail(error);
        }

        @Override
        public Observable<FundsAssetsBeanV2> call(IRequestInterface service,
            RequestBody requestBody) {
          return service.assetToken(requestBody);
        }

        @Override
        public void onSuc(FundsAssetsBeanV2 fundsAssetsBeanV2) {
          FundsAssetsBeanV2.ResultBean result = fundsAssetsBeanV2.getResult();
          // On a null result the totals stay unchanged, yet success is still reported.
          if (result != null) {
            PieAccountCoin.this
                .setTotal(result.getTotal_btc(), result.getTotal_cny(), result.getTotal_usd());
            PieAccountCoin.this.setUnit("BTC");
          }
          netCallback.onSuc(fundsAssetsBeanV2);
        }
      }).setmLifecycleTransformer(netCallback.bindLifecycle());
    }
    requestTokenAssets.request(
        getParmas());
  }
}
