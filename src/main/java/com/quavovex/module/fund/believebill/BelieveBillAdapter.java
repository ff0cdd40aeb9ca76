package com.quavovex.module.fund.believebill;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.TokenBillItem;
import com.quavovex.www.quavovex_library.utils.BillUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Binds each bill item row: time, symbol, fee, balance, signed amount, type label and coin icon.
 */
public class BelieveBillAdapter extends CommonAdapter<TokenBillItem> {

    public BelieveBillAdapter(Context context, int layoutId, List<TokenBillItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, TokenBillItem item, int position) {
        holder.setText(R.id.item_bill_time_tv, DateUtils.formatDateAndTime(item.getCreatedAt()));
        holder.setText(R.id.item_bill_token_tv, AliasManager.getAliasSymbol(item.getSymbol()));
        holder.setText(R.id.item_bill_fee_tv, mContext.getResources().getString(R.string.bill_cost) + item.getFee());
        holder.setText(R.id.item_bill_balance_tv, mContext.getResources().getString(R.string.bill_account_remain) + item.getResult_amount());

        // Bill type 11 shows its amount in the primary color instead of the rise or fall color.
        if (item.getBill_type() == 11) {
            TextView trans_tv = holder.getView(R.id.item_bill_trans_tv);
            trans_tv.setTextColor(mContext.getResources().getColor(R.color.tc_primary));
            trans_tv.setText(item.getChange_amount());
        } else {
            String change = item.getChange_amount();
            holder.setText(R.id.item_bill_trans_tv, change);
            // A "+" anywhere in the amount text selects the rise color; anything else, including a
            // plain unsigned number, selects fall. A null amount would throw here.
            holder.setTextColor(R.id.item_bill_trans_tv, change.contains("+") ? KResManager.INSTANCE.getTcRiseColor() :
                    KResManager.INSTANCE.getTcFallColor());
        }

        holder.setText(R.id.item_bill_type_tv, BillUtils.getBelieveBillType(mContext, item.getBill_type()));
        ImageView icon_img = holder.getView(R.id.item_bill_icon_img);
        // The placeholder shows while the icon loads and stays if the symbol has no icon.
        Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(item.getSymbol()))
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(icon_img);

    }
}
