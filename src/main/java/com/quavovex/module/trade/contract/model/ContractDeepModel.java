package com.quavovex.module.trade.contract.model;

import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.www.quavovex_library.model.DepthBean;
import com.quavovex.www.quavovex_library.model.DepthDataBean.DataBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.utils.HandlerManager;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.thread.ExecutorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合约深度数据控制类
 */
public class ContractDeepModel extends DeepModel {
    /**
     * This field is set by setUnit, but isUnit() always returns false regardless.
     */
    private boolean isUnit = true;
    public DataBean mDataBean = new DataBean();
    private int mContractDeepNum = 6;
    private int mContractDeepType = DeepModel.deepType_default;
    public DataBean mDataBeanAll;

    public String getFlagPair() {
        return getFlagSymbol() + "_" + mCurrent;
    }

    public String getFlagSymbol() {
        // The leading "4" sets contract symbols apart from spot symbols that share the same name.
        return "4" + mSymbol;
    }

    public boolean isUnit() {
        return false;
    }

    @Override
    public PushType getPushType() {
        return PushType.CBU;
    }

    public int getmContractDeepNum() {
        return mContractDeepNum;
    }

    public ContractDeepModel(String mSymbol, String mCurrent, QuavovexProduct quavovexProduct) {
        super(mSymbol, mCurrent);
    }

    public ContractDeepModel(String mSymbol, String mCurrent) {
        super(mSymbol, mCurrent);

    }


    public DataBean getDataBean() {
        DataBean bean = mDataBeanAll;
        if (bean == null)
            return mDataBean;
        // The default case shows both sides at mContractDeepNum rows each; a one-sided type shows
        // one side at double depth.
        switch (mContractDeepType) {
            default:
                mDataBean.setAsks(getSubDesc(bean.getAsks(), mContractDeepNum));
                mDataBean.setBids(getSub(bean.getBids(), mContractDeepNum));
                break;
            case deepType_bid:
                mDataBean.clearAsks();
                mDataBean.setBids(getSub(bean.getBids(), mContractDeepNum * 2));
                break;
            case deepType_ask:
                mDataBean.setAsks(getSubDesc(bean.getAsks(), mContractDeepNum * 2));
                mDataBean.clearBids();
                break;
        }
        return mDataBean;
    }

    /**
     * Always returns exactly position entries, padding with nulls so the list keeps a fixed row
     * count.
     */
    private List getSub(List list, int position) {
        List result = new ArrayList();
        for (int i = 0; i < position; i++) {
            if (list != null && i < list.size()) {
                result.add(list.get(i));
            } else {
                result.add(null);
            }
        }
        return result;

    }

    /**
     * Asks are kept in descending order, so the last position entries are the ones nearest the
     * price; shorter lists are padded with trailing nulls.
     */
    private List getSubDesc(List list, int position) {
        if (list != null && position < list.size()) {
            List result = new ArrayList();
            for (int i = list.size() - 1; i >= 0; i--) {
                result.add(0, list.get(i));
                // Stops once position items have been taken, e.g. size 10, position 6 keeps
                // indices 4 to 9.
                if (list.size() - i >= position)
                    break;
            }
            return result;
        } else {
            List result = new ArrayList();
            for (int i = 0; i < position; i++) {
                if (list != null && i < list.size()) {
                    result.add(list.get(i));
                } else {
                    result.add(null);
                }
            }
            return result;
        }
    }

    public void setContractDeepNum(int mContractDeepNum) {
        this.mContractDeepNum = mContractDeepNum;
    }

    public void setContractDeepType(int mContractDeepType) {
        this.mContractDeepType = mContractDeepType;
    }

    public void setDataBeanAll(DataBean mDataBeanAll) {
        this.mDataBeanAll = mDataBeanAll;
    }

    public void setUnit(boolean unit) {
        isUnit = unit;
        asyncOption();
    }

    public void clear() {
        if (mDataBeanAll == null)
            return;
        mDataBeanAll.clearAsks();
        mDataBeanAll.clearBids();
    }

    @Override
    public void processDepthDataBean(BaseCallback<DataBean> baseCallback) {
        ExecutorUtils.getProcessDeepDataSingleExecutor().execute(() -> {
            DataBean dataBean = new DataBean();
            // The lists are built on a single background executor and delivered on the main
            // thread, so callbacks arrive in order.
            dataBean.setAsks(DeepDataManager.getInstance().getUCoinList(channel, getDigit(), 0, getNumAsk(), true, true));
            dataBean.setBids(DeepDataManager.getInstance().getUCoinList(channel, getDigit(), 0, getNumBid(), false, false));
            HandlerManager.getMainHandler().post(() -> {
                baseCallback.callback(dataBean);
            });
        });
    }

    /**
     * 按档位(0/1/2 对应第1/5/10档)取出深度价格
     */
    public String getRequestPrice(boolean isSale, int level) {
        DataBean dataBean = mDataBeanAll;
        if (dataBean == null)
            return "";
        List<DepthBean> list = isSale ? dataBean.getAsks() : dataBean.getBids();
        // Needs at least 10 levels so that level 2 (index 9) exists; with fewer, "" is returned
        // for every level.
        if (list.size() < 10)
            return "";
        int num = -1;
        switch (level) {
            case 0:
                num = 0;
                break;
            case 1:
                num = 4;
                break;
            case 2:
                num = 9;
                break;
        }
        if (num == -1) {
            return "";
        }
        if (isSale) {
            // Asks are stored highest first, so the index is counted from the end.
            num = list.size() - 1 - num;
        }
        DepthBean bean = list.get(num);
        if (bean == null)
            return "";
        return bean.getPrice();
    }

    public String getRequestOnePrice(boolean isSale) {
        return getRequestPositionPrice(isSale, 0);
    }

    public String getRequestPositionPrice(boolean isSale, int position) {
        DataBean dataBean = mDataBeanAll;
        if (dataBean == null)
            return "";
        List<DepthBean> list = isSale ? dataBean.getAsks() : dataBean.getBids();
        // The position must be within the list size, or get throws.
        if (list.isEmpty())
            return "";
        if (isSale) {
            // The position is mirrored for asks, e.g. size 12, position 0 gives index 11, the best
            // ask.
            position = list.size() - 1 - position;
        }
        DepthBean bean = list.get(position);
        if (bean == null)
            return "";
        return bean.getPrice();
    }

}
