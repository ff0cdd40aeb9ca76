package com.quavovex.module.fund.wallettransfer;

import android.content.Context;
import android.widget.ImageView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.TokenBillItem;
import com.quavovex.www.quavovex_library.utils.BillUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * Starts with an empty list, so rows appear only once items are supplied later; every row is bound
 * from the item_bill layout.
 */
public class WalletTransferRecordAdapter extends CommonAdapter<TokenBillItem> {

    public WalletTransferRecordAdapter(Context context) {
        super(context, R.layout.item_bill, new ArrayList<TokenBillItem>());
    }

    @Override
    public void convert(ViewHolder holder, TokenBillItem tokenBillItem, int position) {
        // The background is set on every bind because rows are recycled and a reused row could
        // otherwise keep an earlier background.
        holder.setBackgroundRes(R.id.rl_item_bill_root, R.color.transparent);
        holder.setText(R.id.item_bill_time_tv, DateUtils.formatDateAndTime(tokenBillItem.getCreatedAt()));
        holder.setText(R.id.item_bill_token_tv, AliasManager.getAliasSymbol(tokenBillItem.getSymbol()));
        holder.setText(R.id.item_bill_type_tv, BillUtils.getBillType(mContext, tokenBillItem.getBill_type()));
        holder.setText(R.id.item_bill_fee_tv, mContext.getResources().getString(R.string.bill_cost) + DataUtils.getBillFeeFormat(tokenBillItem.getFee()));

        // negative amounts use the fall color, others the rise color
        int tcSellID = R.id.item_bill_trans_tv;
        // getChange_amount() must not be null here; any string holding a minus sign anywhere
        // counts as negative.
        holder.setTextColor(tcSellID, tokenBillItem.getChange_amount().contains("-") ? KResManager.INSTANCE.getTcFallColor() : KResManager.INSTANCE.getTcRiseColor());
        holder.setText(tcSellID, tokenBillItem.getChange_amount());
        holder.setText(R.id.item_bill_balance_tv, mContext.getResources().getString(R.string.bill_account_remain) + tokenBillItem.getResult_amount());

        ImageView iv = holder.getView(R.id.item_bill_icon_img);
        // The placeholder is shown until the symbol icon loads, and stays if the load fails.
        Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(tokenBillItem.getSymbol()))
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(iv);
    }
}
