package com.quavovex.module.fund.allrecord.child;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.RowRecordAdapterBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.utils.CopyUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * One row per deposit or withdrawal. The row and its copy button carry the bean as their tag, and
 * the click handlers read it from there.
 */
public class RecordChildAdapter extends CommonAdapter<RowRecordAdapterBean> implements View.OnClickListener {

    private String addrFmt = "%s….%s";
    private Map<String, String> coinMap;
    private String[] transfers;
    private ClipboardManager clipManager;

    public RecordChildAdapter(Context context, int layoutId, List<RowRecordAdapterBean> datas) {
        super(context, layoutId, datas);
        // This array is indexed by the status code, so every status the server can send needs an
        // entry, or an out-of-range exception is thrown.
        transfers = mContext.getResources().getStringArray(R.array.transfer_status);
        clipManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public Map<String, String> getCoinMap() {
        return coinMap;
    }

    public void setCoinMap(Map<String, String> coinMap) {
        this.coinMap = coinMap;
    }

    @Override
    public void convert(ViewHolder holder, RowRecordAdapterBean rowRecordAdapterBean, int position) {
        holder.setText(R.id.item_row_record_time_tv, DateUtils.formatDateAndTime(rowRecordAdapterBean.getCreatedAt()));
        String addr = rowRecordAdapterBean.getAddress();
        // Addresses longer than 8 characters show the first 7 and the last 8 characters. For
        // example, a 20-character address appears as chars 0-6, then "….", then chars 12-19.
        int length = addr.toCharArray().length;
        if (length > 8) {
            holder.setText(R.id.item_row_record_address_tv, String.format(addrFmt, addr.substring(0, 7), addr.substring(length - 8, length)));
        } else {
            holder.setText(R.id.item_row_record_address_tv, addr);
        }
        holder.setText(R.id.item_row_record_copy_tv, mContext.getString(R.string.row_record_copy));
        LinearLayout llCount = holder.getView(R.id.ll_doing);
        TextView currentCount = holder.getView(R.id.tv_doing_num);
        TextView allCount = holder.getView(R.id.tv_all_num);
        String coin = rowRecordAdapterBean.getCoin();
        if (coinMap != null) {
            // Status 1 shows confirmation progress as "count/required)", with the required number
            // looked up by coin. A coin missing from the map prints "null".
            if (rowRecordAdapterBean.getStatus() == 1) {
                llCount.setVisibility(View.VISIBLE);
                allCount.setText("/" + coinMap.get(coin) + ")");
                // The count is turned into text and any "+" is stripped.
                currentCount.setText("" + ("" + rowRecordAdapterBean.getConfirmCount()).replace("+", ""));
                holder.setText(R.id.item_row_record_status, transfers[rowRecordAdapterBean.getStatus()]);
            } else {
                holder.setText(R.id.item_row_record_status, transfers[rowRecordAdapterBean.getStatus()]);
                llCount.setVisibility(View.GONE);
            }
        } else {
            holder.setText(R.id.item_row_record_status, transfers[rowRecordAdapterBean.getStatus()]);
            llCount.setVisibility(View.GONE);
        }
        String aliasSymbol = AliasManager.getAliasSymbol(coin);
        // Type 0 (deposit) shows the gross amount in the theme color. Withdrawals show the real
        // amount in the error color.
        if (rowRecordAdapterBean.getType() == 0) {
            holder.setTextColorRes(R.id.item_row_record_amount_tv, R.color.tc_theme);
            holder.setText(R.id.item_row_record_amount_tv, rowRecordAdapterBean.getAmount() + "  " + aliasSymbol);
        } else {
            holder.setTextColor(R.id.item_row_record_amount_tv, KResManager.INSTANCE.getErrorColor());
            holder.setText(R.id.item_row_record_amount_tv, rowRecordAdapterBean.getAmountReal() + "  " + aliasSymbol);
        }
        ImageView coinIcon = holder.getView(R.id.row_icon);
        Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(coin))
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(coinIcon);
        holder.getView(R.id.item_row_record_copy_tv).setTag(rowRecordAdapterBean);
        holder.setOnClickListener(R.id.item_row_record_copy_tv, this);
        // The fragment's item click reads this tag to open the details screen.
        holder.getConvertView().setTag(rowRecordAdapterBean);
    }

    @Override
    public void onClick(View v) {
        CopyUtils.copy(mContext, ((RowRecordAdapterBean) v.getTag()).getAddress());
    }
}
