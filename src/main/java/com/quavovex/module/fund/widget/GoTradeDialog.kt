package com.quavovex.module.fund.widget

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.litepal.LitePal

class GoTradeDialog : BaseDialogUtils {
    private lateinit var mSymbol: String
    private lateinit var mList: MutableList<CoinModel>
    private lateinit var mRv: RecyclerView
    private lateinit var mBtn: EnableAlphaButton

    fun getMSymbol(): String {
        return mSymbol
    }

    fun setMSymbol(mSymbol: String) {
        this.mSymbol = mSymbol
    }

    constructor(context: Context, mSymbol: String) : super(context) {
        this.mSymbol = mSymbol;
        setLayout(R.layout.bmf_dialog_go_trade);
        initBuilder();
        setCancel(true);
    }

    override fun initData() {
        mRv = mRoot.findViewById(R.id.rv_dialog_go_trade);
        mBtn = mRoot.findViewById(R.id.eab_dialog_go_trade);
        mList = mutableListOf<CoinModel>();
        // Dialog width is the screen width minus a 24dp margin.
        var width = ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.space_24dp);
        var mLayoutParams = FrameLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        mRoot.layoutParams = mLayoutParams;

        mBtn.setOnClickListener {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        mRv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRv.setAdapter(GoTradeAdapter(mContext, mList));
        // Runs after the adapter is attached, because setSymbol reads mRv.adapter and would fail
        // otherwise.
        setSymbol(mSymbol);

        var window = mDialog.window;
        window?.setGravity(Gravity.BOTTOM);
    }

    fun isHavTokenPair(): Boolean {
        return !mList.isEmpty()
    }

    fun setSymbol(symbol: String): Unit {
        mSymbol = symbol;
        // Loads every stored pair whose coin_symbol matches; the adapter keeps its own list, so
        // its contents are replaced rather than the reference swapped.
        mList = LitePal.where("coin_symbol=?", symbol).find(CoinModel::class.java);
        (mRv.adapter as GoTradeAdapter).datas.clear();
        (mRv.adapter as GoTradeAdapter).datas.addAll(mList);
        (mRv.adapter as GoTradeAdapter).notifyDataSetChanged();
    }

    /**
     * The dialog stays hidden when the current symbol has no trading pairs, so callers can call
     * show without checking.
     */
    override fun show() {
        if (!isHavTokenPair())
            return;
        super.show()
    }
}
