package com.quavovex.module.fund.rowrecord.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.RowRecordAdapterBean
import com.quavovex.module.fund.rwdetail.RWDetailsActivity
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CopyUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Renders one deposit or withdrawal row and handles both the copy button and the whole-row tap;
 * both views carry the record as their tag so onClick can read it back.
 */
class RechargeRecordItemDelagate(context:Context) : ItemViewDelegate<Any>, View.OnClickListener {
    lateinit var context: Context
    init {
        this.context = context
    }
    /**
     * The null check never holds because context is a lateinit non-null property set in init, so
     * this returns the application context of the passed context.
     */
    val applicationContext: Context?
        get() = if (context == null) BaseApplication.getContext() else context.applicationContext
    private val transfers: Array<String>
    private val addrFmt = "%s….%s"
    override fun convert(viewHolder: ViewHolder, resultBean: Any, position: Int) {
        if (resultBean !is RowRecordAdapterBean) {
            return
        }
        viewHolder.itemView.tag = resultBean
        val record = resultBean
        viewHolder.setTag(R.id.item_row_record_copy_tv,resultBean)
        viewHolder.setOnClickListener(R.id.item_row_record_copy_tv,this)
        viewHolder.itemView.setOnClickListener(this)
        // The status code indexes the transfer_status string array directly, so a status outside
        // the array bounds throws.
        viewHolder.setText(R.id.item_row_record_status,transfers[record.status])
        if (!TextUtils.isEmpty(record.chain_type)) {
            viewHolder.setVisible(R.id.tv_chain_type,true)
            viewHolder.setText(R.id.tv_chain_type,record.chain_type)
        } else {
            viewHolder.setVisible(R.id.tv_chain_type,false)
        }

        // For a pending record the plain status text set above is replaced by "waiting (count
        // /total)"; the HTML font tag is dropped again by toString(), so only the text survives.
        if (record.status == 1) { //1-等待确认
            var confirmCount: String? = record.confirmCount
            if (null != confirmCount) {
                // The literal string "null" from the server shows as "--", while an empty or
                // missing count shows as "0".
                if ("null" == confirmCount) {
                    confirmCount = "--"
                } else if ("" == confirmCount) {
                    confirmCount = "0"
                }
            } else {
                confirmCount = "0"
            }
            var confirmTotalCount: String? = record.confirmTotalCount
            if (null != confirmTotalCount) {
                confirmTotalCount = if ("null" == confirmTotalCount) "--" else if ("" == confirmTotalCount) "0" else confirmTotalCount
            } else {
                confirmTotalCount = "0"
            }
            viewHolder.setText(R.id.item_row_record_status,
                    Html.fromHtml(
                            (context.resources.getString(
                                    R.string.waiting_ensure
                            ) + "(<font color= '#70a9ff'>" + confirmCount + "</font> /" + confirmTotalCount + ")")).toString()
            )
        }
        val address = record.address
        val charArray = address.toCharArray()
        val length = charArray.size
        // Addresses longer than 19 characters keep the first 7 and last 8, e.g. 34 characters
        // become 7 + "…." + 8.
        if (length > 19) {
            viewHolder.setText(R.id.item_row_record_address_tv, String.format(
                    addrFmt, address.substring(0, 7), address.substring(
                    length - 8, length
            )
            ))
        } else {
            viewHolder.setText(R.id.item_row_record_address_tv,address)
        }

        // Type 0 is incoming and shows the requested amount; any other type shows amountReal, the
        // amount actually sent.
        val sign: String = if (record.type == 0) "+ " else "- "
        val amount: String
        if (record.type == 0) {
            amount = sign + NumberFormatUtils.clearZero(record.amount)
        } else {
            amount = sign + NumberFormatUtils.clearZero(record.amountReal)
        }
        val token = AliasManager.getAliasSymbol(record.coin)
        viewHolder.setText(R.id.item_row_record_amount_tv,amount)
        viewHolder.setText(R.id.item_row_record_amount_unit_tv,token)

        Glide.with(context)
                .load(UrlUtils.getSymbolIconUrl(record.coin))
                .placeholder(
                        context.resources.getDrawable(R.drawable.vector_token_placeholder)
                )
                .into(viewHolder.getView<ImageView>(R.id.row_icon))
        viewHolder.setText(R.id.item_row_record_time_tv,DateUtils.formatDateAndTime(record.createdAt, "yyyy/MM/dd HH:mm:ss"))

    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_recharge_record
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is RowRecordAdapterBean
    }

    override fun onClick(v: View) {
        val tag = v.tag
        if (v.id == R.id.item_row_record_copy_tv && tag is RowRecordAdapterBean) {
            CopyUtils.copy(applicationContext, tag.address)
        } else if (tag is RowRecordAdapterBean) {
            RWDetailsActivity.start(
                    context,
                    tag.coin,
                    tag.id,
                    tag.type,
                    tag.confirmTotalCount
            )
        }
    }

    /**
     * Runs after the earlier init block and property initializers in declaration order, so
     * transfers is ready before convert is ever called.
     */
    init {
        transfers = context.resources.getStringArray(R.array.transfer_status)
    }
}
