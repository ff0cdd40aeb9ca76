/*
 * Shows the price-alert state of one coin and currency pair as an icon, and opens the alert screen
 * for that pair when tapped. The view registers with EventBus when it is built and unregisters
 * when it is detached from the window. Each ticker message makes it read the cached ticker JSON
 * for its own channel and take the last price from it. If an account is logged in, it then picks
 * one of three icons from the user's stored alerts. setSymbol has to be called first, because the
 * pair and the channel key are only set there.
 */
package com.quavovex.www.module_quavovex_account.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.www.quavovex_library.datasrc.DataContextApplication;
import com.quavovex.www.quavovex_library.db.AlertModel;
import com.quavovex.www.quavovex_library.eventbus.TransactionTickerMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.alert.AlertAddType;
import com.quavovex.www.quavovex_library.model.TransTickerBean;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.alert.AlertActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertImageView extends AppCompatImageView implements View.OnClickListener {
    private String coin;
    private String currency;
    private String tickerChannel;

    public AlertImageView(Context context) {
        this(context,null);
    }

    public AlertImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Returns 1 when the user has alerts for the pair and one has fired, 0 when alerts exist but
     * none has fired, and -1 when there are none.
     */
    public static int judge(String userId,String coin,String currency,String lastPrice){
        if(AlertModel.isAlert(userId,coin,currency)){
            if(isTrigger(userId,coin,currency,lastPrice))
                return 1;
            else
                return 0;
        }else{
            return -1;
        }
    }

    /**
     * Returns true as soon as any enabled alert is crossed. Up alerts fire when the price is
     * strictly above their threshold and every other type fires when it is strictly below. For
     * example, an Up alert at 100 fires at 101 but not at 100. A lastPrice that is not numeric
     * makes parseDouble throw.
     */
    public static boolean isTrigger(String userId,String coin,String currency,String lastPrice){
        Double last = Double.parseDouble(lastPrice);
        List<AlertModel> list = AlertModel.list(userId,coin,currency);
        for (AlertModel m : list) {
            if(!m.isOn())continue;
            double price = m.getPrice();
            if(TextUtils.equals(m.getType(), AlertAddType.Up.getFlag())){
                if(last > price)
                    return true;
            }else {
                if(last < price)
                    return true;
            }
        }
        return false;
    }

    /**
     * Maps the same three-way result to icons, using the pair stored by setSymbol. It returns this
     * so calls can be chained.
     */
    public AlertImageView judge(String userId,String lastPrice){
        if(AlertModel.isAlert(userId,coin,currency)){
            if(isTrigger(userId,coin,currency,lastPrice)){
                setImageResource(R.drawable.vector_tool_get);
            }else {
                setImageResource(R.drawable.vector_tool_selected);
            }
        }else{
            setImageResource(R.drawable.vector_tool_alert);
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AlertActivity.start(getContext(),coin,currency);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recerveTickerDatas(TransactionTickerMsg tickerMsg) {
        // The message payload is not read; the latest ticker is taken from the application's
        // shared ticker map under this view's channel key.
        String ticker_data = DataContextApplication.getInstance().getTickerMap().get(tickerChannel);

        if (TextUtils.isEmpty(ticker_data))
            return;

        TickerData data;
        // A parse failure, or an empty list where get(0) throws, silently drops this update.
        try {
            List<TransTickerBean> ticker = new Gson()
                    .fromJson(ticker_data, new TypeToken<List<TransTickerBean>>() {
                    }.getType());
            data = ticker.get(0).getData();
        } catch (Exception e) {
            return;
        }

        // The icon update is posted to the current thread's looper, which is the main thread here,
        // and the login check runs at that later point.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(AccountManager.getInstance().isLogin()){
                    judge(""+AccountManager.getInstance().getAccount().getUser_id(),data.getLast());
                }
            }
        });
    }

    public AlertImageView setSymbol(String coin,String currency){
        this.coin = coin;
        this.currency = currency;
        // The channel key is built by filling coin and currency into a format string resource.
        tickerChannel = String.format(getContext().getString(R.string.sub_ticker),coin,currency);
        return this;
    }
}
