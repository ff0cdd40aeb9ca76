package com.quavovex.module.fund.recharge

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog.Model
import com.quavovex.www.quavovex_library.widget.DialogFragmentBase
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Bottom sheet listing the entries of mModel for the user to pick. Call show(manager, model,
 * currentType) so that mModel is set before the view is created.
 */
open class ChooseRechargeChainDialog<T : BottomChooseDialog.IBean> : DialogFragmentBase() {

    var mAccountAdapter: MultiItemTypeAdapter<T>? = null
    var mModel: Model<*>? = null

    //充币
    var mCurrentType = 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_choose_recharge_chain
    }

    @StyleRes
    override fun getWindowAnimations(): Int {
        return R.style.bmf_BottomInAndOutStyle
    }

    open fun initAdapter(): MultiItemTypeAdapter<T> {
        return AccountAdapter(requireContext())
    }

    override fun onViewCreated(v: View?) {
        requireView().findViewById<TextView>(R.id.tv_dialog_title).text = mModel?.getName()
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_chose).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mAccountAdapter = initAdapter()
        // The cast is unchecked, so elements are assumed to be T. If the cast fails, the list
        // stays empty.
        val listData = mModel?.getmList() as? List<T>
        mAccountAdapter?.datas?.clear()
        listData?.let {
            mAccountAdapter?.datas?.addAll(it)
        }
        mAccountAdapter?.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.recycler_chose).adapter = mAccountAdapter

        mAccountAdapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // The dialog is dismissed first, then the chosen entry goes to the model's
                // callback.
                dismiss()
                mModel?.callback(mAccountAdapter!!.datas[position] as BottomChooseDialog.IBean?)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
    }

    fun show(manager: FragmentManager, model: Model<*>, currentType: Int) {
        mModel = model
        mCurrentType = currentType
        // The tag is null, so several instances can be shown without a tag clash.
        super.show(manager, null)
    }

    inner class AccountAdapter(context: Context) : CommonAdapter<T>(context, R.layout.bmf_item_dialog_chain_choose, ArrayList()) {
        override fun convert(holder: ViewHolder, t: T, position: Int) {
            holder.setText(R.id.tv_name, t.name)
            holder.setVisible(R.id.tv_tag, false)
            val bean = t.getType()
            // Only ChainInfo rows get the pause state and the click handling below. Other beans
            // keep whatever listener the base adapter set.
            if (t !is FundsCoinListBeanV2.ChainInfo) return
            // enable_deposit == 0 means the chain is paused. Its row is dimmed, labelled, and
            // can't be clicked.
            if (t.enable_deposit == 0) {
                holder.setText(R.id.tv_name, t.name + "(" + getString(R.string.btr_pause) + ")")
                holder.setAlpha(R.id.item_ll_root, 0.6f)
                holder.itemView.setOnClickListener(null)
            } else {
                holder.setAlpha(R.id.item_ll_root, 1.0f)
                holder.setText(R.id.tv_name, t.name)
                // The listener is set again because the paused branch may have removed it from
                // this recycled row.
                holder.itemView.setOnClickListener(View.OnClickListener {
                    if (mOnItemClickListener != null) {
                        // The current adapter position is read at click time, not the position
                        // passed at bind time.
                        val position_ = holder.getAdapterPosition()
                        mOnItemClickListener.onItemClick(it, holder, position_)
                    }
                })
            }
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
