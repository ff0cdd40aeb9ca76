package com.quavovex.module.fund.activity.pie;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.ColorRes;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.NetCallback;
import com.frank.www.base_library.net.bean.ResponseError;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for one pie-chart slice per account kind. Subclasses either supply buildRequest, getParmas
 * and onRequestSuc to use the shared request path, or override request entirely.
 */
public abstract class PieAccountBean implements Parcelable {

  private String total_btc, total_cny, total_usd;
  private String allValue;
  private String title;
  private String unit;
  @ColorRes
  private int colorId;
  private boolean isSelect;
  private int accountType;

  public BaseRequestModel rSsetsAll;

  public NetCallback outNetCallback;

  // Lets the subclass consume the response before the outer callback is notified
  private NetCallback mNetCallback = new NetCallback() {

    @Override
    public boolean onFail(ResponseError error) {
      return outNetCallback.onFail(error);
    }

    @Override
    public void onSuc(Object o) {
      onRequestSuc(o);
      // Outer callback gets 0, not the response, so callers must read totals from this bean rather
      // than from the argument.
      outNetCallback.onSuc(0);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
      return outNetCallback.bindLifecycle();
    }
  };

  public void onRequestSuc(Object o) {

  }

  public PieAccountBean() {
  }

  public PieAccountBean(String title, @ColorRes int colorId,int accountType) {
    this.title = title;
    this.colorId = colorId;
    this.accountType = accountType;
  }

  /**
   * Field read order must match writeToParcel exactly; isSelect and the request fields are not
   * parcelled, so a restored bean starts unselected with no cached request.
   */
  public PieAccountBean(Parcel in) {
    total_btc = in.readString();
    total_cny = in.readString();
    total_usd = in.readString();
    title = in.readString();
    unit = in.readString();
    colorId = in.readInt();
    allValue = in.readString();
    accountType = in.readInt();
  }

  public int getAccountType() {
    return accountType;
  }

  public String getAllValue() {
    // Never returns empty or null, so callers can parse the result as a number; unset means "0".
    if (TextUtils.isEmpty(allValue)) {
      return "0";
    }
    return allValue;
  }

  public int getColorId() {
    return colorId;
  }

  public String getMoney() {
    return String.format("≈%s %s", DataUtils.formatThousand(allValue, 2, false),
        CurrencyUtils.getName());
  }

  public BaseRequestModel buildRequest(Context context) {
    return null;
  }

  public Map<String, Object> getParmas() {
    return new HashMap<>();
  }

  public String getTitle() {
    return title;
  }

  /**
   * Uses the placeholder text when no BTC total has been set yet.
   */
  public String getTotalBtcShow(Context context) {
    if (TextUtils.isEmpty(total_btc)) {
      return context.getString(R.string.default_show_text);
    }
    return total_btc + " " + unit;
  }

  public String getTotal_btc() {
    return total_btc;
  }

  public String getTotal_cny() {
    return total_cny;
  }

  public String getTotal_usd() {
    return total_usd;
  }

  public String getUnit() {
    return unit;
  }

  /**
   * True only when all three totals are unset or empty, as before a successful request.
   */
  public boolean isEmpty() {
    return (TextUtils.isEmpty(total_btc) &&
        TextUtils.isEmpty(total_cny) &&
        TextUtils.isEmpty(total_usd));
  }

  public boolean isSelect() {
    return isSelect;
  }

  /**
   * Stores the callback before building, since mNetCallback forwards to outNetCallback. The
   * request model is built once and reused; the base buildRequest returns null, so a subclass
   * using this path must override it.
   */
  public void request(Context context, NetCallback netCallback) {
    this.outNetCallback = netCallback;
    if (rSsetsAll == null) {
      rSsetsAll = buildRequest(context);
    }
    rSsetsAll.request(getParmas(), mNetCallback);
  }

  public void setAccountType(int accountType) {
    this.accountType = accountType;
  }

  public void setAllValue(String allValue) {
    this.allValue = allValue;
  }

  public void setColorId(int colorId) {
    this.colorId = colorId;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTotal(String total_btc, String total_cny, String total_usd) {
    this.total_btc = total_btc;
    this.total_cny = total_cny;
    this.total_usd = total_usd;
    // allValue is derived from the CNY and USD totals at set time; the single-field setters below
    // do not refresh it.
    this.allValue = CurrencyUtils.getRoteMonty(total_cny, total_usd);
  }

  public void setTotal_btc(String total_btc) {
    this.total_btc = total_btc;
  }

  public void setTotal_cny(String total_cny) {
    this.total_cny = total_cny;
  }

  public void setTotal_usd(String total_usd) {
    this.total_usd = total_usd;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  @Override
  public int describeContents() {
    return 0;
  }


  /**
   * Order must stay in step with the Parcel constructor.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(total_btc);
    dest.writeString(total_cny);
    dest.writeString(total_usd);
    dest.writeString(title);
    dest.writeString(unit);
    dest.writeInt(colorId);
    dest.writeString(allValue);
    dest.writeInt(accountType);
  }
}
