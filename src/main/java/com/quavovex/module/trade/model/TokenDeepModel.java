package com.quavovex.module.trade.model;

import com.quavovex.module.trade.contract.model.DeepModel;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.www.quavovex_library.model.DepthDataBean.DataBean;
import com.quavovex.www.quavovex_library.utils.HandlerManager;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.thread.ExecutorUtils;

/**
 * 现货深度数据控制类: the order book of a spot pair, rows merged at the chosen price digits; a
 * row holding one of the user's open orders is marked through the PendCheck.
 */
public class TokenDeepModel extends DeepModel {

    private DeepDataManager.PendCheck mSpotCheckPend;

    public TokenDeepModel() {
        super("", "");
    }

    public void setSpotCheckPend(DeepDataManager.PendCheck spotCheckPend) {
        this.mSpotCheckPend = spotCheckPend;
    }

    @Override
    public PushType getPushType() {
        return PushType.SPOT;
    }

    @Override
    public void processDepthDataBean(BaseCallback<DataBean> baseCallback) {
        ExecutorUtils.getProcessDeepDataSingleExecutor().execute(() -> {
            DataBean dataBean = new DataBean();
            // Asks come lowest first and are reversed, so the best ask sits next to the price;
            // bids come highest first.
            dataBean.setAsks(DeepDataManager.getInstance().getAskListNew(channel, getDigit(), getNumAsk(), true, false, mSpotCheckPend));
            dataBean.setBids(DeepDataManager.getInstance().getAskListNew(channel, getDigit(), getNumBid(), false, true, mSpotCheckPend));
            HandlerManager.getMainHandler().post(() -> baseCallback.callback(dataBean));
        });
    }
}
