package com.quavovex.module.fund.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Bottom dialog that lists trading pairs. Each row's tag holds its item, so the one shared
 * listener can tell which row was clicked.
 */
class GoTradeDialog2 : BaseDialogUtils {
    private lateinit var mRv: RecyclerView
    private lateinit var mBtn: EnableAlphaButton


    private lateinit var mList: MutableList<Any>;
    var ocl: View.OnClickListener

    constructor(context: Context, ocl: View.OnClickListener) : super(context) {
        this.ocl = ocl;
        setLayout(R.layout.bmf_dialog_go_trade)
        initBuilder()
        setCancel(true)
    }

    override fun initData() {
        mRv = mRoot.findViewById(R.id.rv_dialog_go_trade)
        mBtn = mRoot.findViewById(R.id.eab_dialog_go_trade)
        mList = mutableListOf()
        // The dialog is the screen width minus 24dp, e.g. 1080px - 72px = 1008px at 3x density.
        var width = ScreenUtils.getScreenWidth(mContext) -
                mContext.resources.getDimensionPixelSize(R.dimen.space_24dp)
        mRoot.layoutParams = FrameLayout.LayoutParams(
                width,
                FrameLayout.LayoutParams.MATCH_PARENT)
        // The button only closes the dialog; row clicks go to ocl instead.
        mBtn.setOnClickListener {
            dismiss()
        }
        mRv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // The adapter starts with this empty list; setData later refills the adapter's own datas.
        mRv.adapter = GoTradeAdapter2(mContext, mList, this.ocl);
        mDialog.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * mRv is lateinit, so initData must have run before this is called. The contents are replaced,
     * not appended.
     */
    fun setData(mList: MutableList<Any>) {
        (mRv.adapter as GoTradeAdapter2).datas.clear()
        (mRv.adapter as GoTradeAdapter2).datas.addAll(mList)
        (mRv.adapter as GoTradeAdapter2).notifyDataSetChanged()
    }

    class GoTradeAdapter2(context: Context, list: MutableList<Any>, var ocl: View.OnClickListener) : CommonAdapter<Any>(context, R.layout.bmf_item_go_trade, list) {
        override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
            if (holder == null) {
                return
            }
            if (t == null) {
                return
            }
            var aliasPair = AliasManager.getAliasPair(t.toString(), "/")
            holder.setText(R.id.tv_item_go_trade_pair, aliasPair)
            // Hides the divider on the last row only.
            holder.setVisible(R.id.v_item_go_trade_line, position != datas.size - 1)
            // ocl reads the clicked item back from this tag.
            holder.itemView.tag = t;
            holder.itemView.setOnClickListener(ocl)
        }
    }
}
