package com.quavovex.www.module_quavovex_account.ui.sendred

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.redRecordDetail
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.sendred.bean.RedDetailBean
import com.bumptech.glide.Glide
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.BaseUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_red_detail.*

class RedDetailActivity : RxBaseActivity(), View.OnClickListener {

    var mRandom: String = ""
    var mRedDetailBean: RedDetailBean? = null
    var mIsSend = false
    val mData: MutableList<RedDetailBean.RedpacketinBean> = mutableListOf()

    companion object {

        fun start(context: Context, random: String, isSend: Boolean) {
            val intent = Intent(context, RedDetailActivity::class.java)
            intent.putExtra("intent_code", random)
            intent.putExtra("intent_code_1", isSend)
            context.startActivity(intent)
        }

    }

    private val adapter: ConentAdapter by lazy {
        ConentAdapter(mContext!!, R.layout.item_red_fragment, mData)
    }

    private val requestModel by lazy {
        redRecordDetail.build(mContext, RedDetailBean::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_red_detail
    }

    override fun initData() {
        // A missing extra becomes an empty id, which is still sent to the server as is.
        mRandom = intent.getStringExtra("intent_code") ?: ""
        mIsSend = intent.getBooleanExtra("intent_code_1", false)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_light_midGray)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The sender's view hides the received coin, its value and the wallet tip; the receiver's
        // view shows them.
        if (mIsSend) {
            ll_all_coin.visibility = View.GONE
            img_ic_coin.visibility = View.GONE
            tv_coin_value.visibility = View.GONE
            tv_tip_wallet.visibility = View.GONE
        } else {
            ll_all_coin.visibility = View.VISIBLE
            img_ic_coin.visibility = View.VISIBLE
            tv_coin_value.visibility = View.VISIBLE
            tv_tip_wallet.visibility = View.VISIBLE
        }

        nav_back.setOnClickListener(this)
        bt_red_share.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@RedDetailActivity)
        }
        // The request is sent before the adapter is attached; the callback only fills mData and
        // notifies, so it works either way.
        fetchData()
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        val defaultText = getString(R.string.default_show_text)
        // Placeholder text until the request returns; "-/-" is highlighted the same way as the
        // real claimed/total count.
        handleNum(String.format(getString(R.string.txt_tip_received_detail), "-/-", defaultText, defaultText, ""), "-/-")
    }

    private fun fetchData() {
        //获取red信息
        val body: MutableMap<String, Any> = LinkedHashMap()
        body["random"] = mRandom
        requestModel.request(body, netCallback)
    }

    private val netCallback: NetCallbackSimple<RedDetailBean> by lazy {
        object : NetCallbackSimple<RedDetailBean> {
            override fun onSuc(result: BaseModelBeanV1.ResultBeanX<RedDetailBean>) {
                mRedDetailBean = result.result
                updateContect()
            }

            override fun onFail(err: ResponseError?): Boolean {
                // Any failure shows the empty state; returning false leaves further error handling
                // to the caller.
                quavovex_layout.change(LayoutType.EMPTY)
                return false
            }

            override fun bindLifecycle(): LifecycleTransformer<Any> {
                return bindToLifecycle()
            }

        }
    }

    fun updateContect() {
        // Shadows the field with a non-null local so the rest of the method needs no null checks.
        val mRedDetailBean = this.mRedDetailBean ?: return
        val data = mRedDetailBean.redpacketout
        data?.run {
            tv_account_name.text = String.format(getString(R.string.txt_who_red), nickname)
            tv_red_desc.text = desc
            tv_sum_coin.text = user_amount.toString()
            tv_sum_unit.text = AliasManager.getAliasSymbol(data.coin_symbol).toString()
            //当前币价
            tv_coin_value.text = CurrencyUtils.getSymbol() + ' ' + CurrencyUtils.getRoteMonty(data.user_cny, data.user_usd)
            Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(data.coin_symbol))
                    .placeholder(mContext.resources.getDrawable((R.drawable.vector_token_placeholder)))
                    .into(img_ic_coin)
            if (data.isLuckyMode) {
                val drawable = mContext.getDrawable(R.drawable.vector_red_pocket_pin_zh)
                // setCompoundDrawables draws nothing unless bounds are set, so they are set from
                // the drawable's own size.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tv_account_name.setCompoundDrawables(null, null, drawable, null)
            } else {
                // Cleared explicitly so a non-lucky response does not keep the pin icon from an
                // earlier one.
                tv_account_name.setCompoundDrawables(null, null, null, null)
            }
            // Count shown as claimed/total, e.g. 3 of 10 packets gives "3/10", which handleNum
            // then highlights.
            val numStr = "${out_number}/$number"
            handleNum(String.format(getString(R.string.txt_tip_received_detail), numStr, out_amount, amount, coin_symbol), numStr)

        }
        mRedDetailBean.redpacketin?.run {
            // Cleared before refill so a repeated response replaces the list instead of appending.
            mData.clear()
            // An empty claim list switches the page to the empty state rather than showing a blank
            // list.
            if (isEmpty()) {
                quavovex_layout.change(LayoutType.EMPTY)
            } else {
                quavovex_layout.change(LayoutType.NOR)
                mData.addAll(this)
            }
            adapter.notifyDataSetChanged()
        }
        // The share row shows only for the sender, and only when diff_time is exactly 0.
        ll_btn_share.visibility = if (mIsSend && mRedDetailBean.diff_time == 0L) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun handleNum(txt: String, num: String) {
        val builder = SpannableStringBuilder(txt)
        val span = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tc_primary))
        // If the count text is not found, startIndex is -1 and setSpan would throw, so the format
        // string must contain num verbatim.
        val startIndex = txt.indexOf(num, 0, false)
        val copyStartIndex = startIndex
        val copyEndIndex = startIndex + num.length
        // TypefaceSpan taking a Typeface exists only from API 28; older devices keep the default
        // font and get just the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.setSpan(TypefaceSpan(BaseUtils.getFont(0)), copyStartIndex, copyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.setSpan(span, copyStartIndex, copyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_red_num_.text = builder
    }

    class ConentAdapter(context: Context, layoutId: Int, datas: List<RedDetailBean.RedpacketinBean>) : CommonAdapter<RedDetailBean.RedpacketinBean>(context, layoutId, datas) {

        override fun convert(holder: ViewHolder, bean: RedDetailBean.RedpacketinBean, position: Int) {
            val account = holder.getView<TextView>(R.id.tv_red_user_name)
            // Views are recycled, so any drawable left by a previous row is removed first.
            account.setCompoundDrawables(null, null, null, null)
            account.text = bean.account
            holder.setText(R.id.tc_red_time, DateUtils.formatDateAndTime(bean.create_time, "yyyy-MM-dd HH:mm"))
            val alias = AliasManager.getAliasSymbol(bean.coin_symbol)
            holder.setText(R.id.tv_red_coin_num,   "${bean.amount} $alias")
            holder.setText(R.id.tv_red_coin_value, "≈${CurrencyUtils.getRoteMonty(bean.cny, bean.usd)} ${CurrencyUtils.getName()}")
        }

    }

    val sharePop: RedSharePop by lazy {
        RedSharePop(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.nav_back -> finish()
            R.id.bt_red_share -> {
                // Share does nothing until a response has arrived.
                mRedDetailBean?.let {
                    // The id from the intent is copied into the outgoing packet before sharing, so
                    // the share popup has it.
                    it.redpacketout.random = mRandom
                    sharePop.show(it.redpacketout)
                }
            }
        }
    }

}
