package com.quavovex.module.fund.bill.all

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bill.v2.BillV2Model
import com.quavovex.module.fund.bill.v2.IBillType
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.BillTypeV2Bean
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.TokenBillItem
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.bumptech.glide.Glide
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

open class WalletBillModel(mContext: Context, bean: BillTypeV2Bean) : BillV2Model(mContext,bean) {
    open fun getAccountType(): Int =TradeEnumType.AccountType.TOKEN.flag



    private var preView: TextView?=null


    val condition: MutableMap<String, Any> by lazy { mutableMapOf<String, Any>() }

    val mProDia by lazy {
        ProgressDialog(mContext)
    }

    open fun getData(page: Int) {
        condition.clear()
        condition["coin_id"] = mCurPendParamBean.mCoinId
        condition["in_or_out"] = in_or_out
        // With no bill type chosen, default_type ("-1") is sent as the tree id.
        condition["new_tree_id"] = mCurPendParamBean.billType?.id ?: default_type
        condition["days"] = 0
        condition["size"] = 20
        condition["page"] = page
        condition["account_type"] = getAccountType()
        condition["begin_time"] = mCurPendParamBean.begin_timeTxt
        condition["end_time"] = mCurPendParamBean.end_timeTxt
        // The condition map is shared and rebuilt on every call, so a second request started
        // before the first is sent overwrites its parameters.
        RxHttp.v2Transfer("transfer/bills", condition)
                .map({
                    var array  = it.getAsJsonArray("result")
                    // Only the first element of the "result" array is parsed; a missing array
                    // passes null to Gson, which yields null and fails at the non-null check
                    // below.
                    GsonUtils.getGson().fromJson<BaseModelBeanV1.ResultBeanX<CommPageBean<TokenBillItem>>>(array?.get(0),object :TypeToken<BaseModelBeanV1.ResultBeanX<CommPageBean<TokenBillItem>>>(){}.type)
                })
                .doFinally {
                    mProDia.dismiss()
                }
                .map { it.result }
                .subscribe({

                    // The response result is forced non-null here; a missing result throws inside
                    // onNext, which RxJava routes to the error handler, so the page is reported as
                    // failed.
                    mPageBean.count = it!!.getCount()
                    mPageBean.page = it.page
                    // Only a response for page 1 replaces the list; any other page is appended, so
                    // refresh and load-more share this path.
                    if (mPageBean.page == 1) {
                        mPageBean.mData.clear()
                    }

                    val items = it.items
                    if (items != null) {
                        mPageBean.mData.addAll(items)
                    }
                    mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
                    mCallback.callback(mPageBean)
                }, {
                    mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    mCallback.callback(mPageBean)
                })
    }

    class SpotBillItemDelagate(var mContext: Context, val mFrag:IBillType) : ItemViewDelegate<Any> {
        private val CONTRACT_TYPE_RATE = 12
        override fun convert(holder: ViewHolder?, billBean: Any?, position: Int) {
            // Rows that are not TokenBillItem are left untouched; isForViewType already limits
            // this delegate to them.
            if (billBean !is TokenBillItem) {
                return
            }
            holder!!.setBackgroundColor(R.id.rl_item_bill_root,ContextCompat.getColor(mContext, R.color.transparent))
            holder!!.setText(R.id.item_bill_time_tv, DateUtils.formatDateAndTime(billBean.updatedAt))
            holder!!.setText(R.id.item_bill_token_tv, AliasManager.getAliasSymbol(billBean.symbol))
            holder!!.setText(R.id.item_bill_fee_tv, mContext.resources.getString(R.string.bill_cost)+ DataUtils.getBillFeeFormat(billBean.fee))


            var info = mFrag.getBillType(billBean.bill_type)
            var des: String? = null
            if (info != null) {
                // The bill type's comment is preferred; the alias is used only when the comment is
                // empty, and an unknown type shows an empty label.
                if(TextUtils.isEmpty(info.bill_info_comment)){
                    des = info.bill_info_alias
                }else{
                    des = info.bill_info_comment
                }
            } else {
                des = ""
            }

            holder.setText(R.id.item_bill_type_tv, des)

            // A change amount containing "-" anywhere is treated as an outflow and gets the fall
            // color; all others get the rise color.
            holder.setTextColor(R.id.item_bill_trans_tv, if (billBean.change_amount.contains("-")) KResManager.tcFallColor else KResManager.tcRiseColor)
            holder.setText(R.id.item_bill_trans_tv, billBean.change_amount)
            holder.setText(R.id.item_bill_balance_tv, mContext.resources.getString(R.string.bill_account_remain)+billBean.result_amount)
            // A comment line is shown only for bill types 6, 31 and 32 and only when the comment
            // text is non-empty; otherwise the view is hidden so recycled rows do not keep old
            // text.
            if(!TextUtils.isEmpty(billBean.comment)&&(billBean.bill_type == 6||billBean.bill_type==31||billBean.bill_type==32)){
                holder.setVisible(R.id.item_bill_comment,true)
                holder!!.setText(R.id.item_bill_comment, mContext.getString(R.string.pop_fav_note) + ": "+billBean.comment)
            }else{
                holder.setVisible(R.id.item_bill_comment,false)
            }
            val imageView = holder.getView<ImageView>(R.id.item_bill_icon_img)
            Glide.with(mContext)
                    .load(UrlUtils.getSymbolIconUrl(billBean.symbol))
                    .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                    .into(imageView)
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.item_bill
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is TokenBillItem
        }


    }



    var default_type = "-1"

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(SpotBillItemDelagate(mContext,mBillType))
    }


    override fun onLoadMore() {
        // Load-more asks for the page after the last one returned by the server, not after the
        // last one requested.
        getData((mPageBean.page + 1))
    }

    override fun onRefresh() {
        getData(1)
    }

    open fun choseCoin(view: View) {
    }



}
